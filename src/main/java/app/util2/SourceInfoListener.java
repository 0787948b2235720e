/*
 * Receives a media3 source together with its refreshed timeline.
 */
package app.util2;

public interface SourceInfoListener {
    void onSourceInfoRefreshed(androidx.media3.exoplayer.source.MediaSource source, androidx.media3.common.Timeline timeline);
}
