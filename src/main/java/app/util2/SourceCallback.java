/*
 * Callbacks a MediaPeriod uses after preparing and to request more loading.
 */
package app.util2;

public interface SourceCallback {
    void onPrepared(MediaPeriod source);

    void onContinueLoadingRequested(androidx.media3.exoplayer.source.SequenceableLoader source);
}
