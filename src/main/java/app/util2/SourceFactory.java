package app.util2;

/**
 * Only createMediaSource is required; configure and setEnabled default to doing nothing.
 */
public interface SourceFactory {
    default void configure(factory.FactoryOptions options) {
    }

    default void setEnabled(boolean enabled) {
    }

    SourceBase createMediaSource(media.MediaItem mediaItem);
}
