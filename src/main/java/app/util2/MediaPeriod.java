/*
 * Contract for one playable period of a media source. It extends media3's SequenceableLoader with
 * the calls a player makes for preparation, track selection, seeking and discontinuities. prepare
 * takes a SourceCallback, whose methods report that the period is prepared and that it requests
 * more loading.
 */
package app.util2;

import androidx.media3.exoplayer.SeekParameters;

public interface MediaPeriod extends androidx.media3.exoplayer.source.SequenceableLoader {
    void discardBuffer(long positionUs);

    void maybeThrowPrepareError();

    long readDiscontinuity();

    long seekToUs(long positionUs);

    long selectTracks(
            androidx.media3.exoplayer.trackselection.ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, androidx.media3.exoplayer.source.SampleStream[] streams, boolean[] streamResetFlags, long positionUs);

    long getAdjustedSeekPositionUs(long positionUs, SeekParameters parameters);

    androidx.media3.exoplayer.source.TrackGroupArray getTrackGroups();

    void prepare(SourceCallback callback, long positionUs);
}
