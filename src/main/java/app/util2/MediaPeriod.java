package app.util2;

import player.SeekParameters;

/**
 * A loadable period. It is prepared with a callback, then tracks are selected and it can be read,
 * seeked, or have its buffer discarded.
 */
public interface MediaPeriod extends LoaderCallback {
    void discardBuffer(long positionUs);

    void maybeThrowPrepareError();

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long selectTracks(
            selection.TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters parameters);

    TrackGroups getTrackGroups();

    void prepare(SourceCallback callback, long positionUs);
}
