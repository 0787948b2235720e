package app.util2;

/**
 * Receives each timeline refresh together with the source it came from.
 */
public interface SourceInfoListener {
    void onSourceInfoRefreshed(SourceBase source, media.Timeline timeline);
}
