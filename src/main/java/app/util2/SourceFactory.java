/*
 * Builds media3 MediaSources from MediaItems; configure and setEnabled do nothing unless an
 * implementation overrides them.
 */
package app.util2;

public interface SourceFactory {
    default void configure(androidx.media3.extractor.text.SubtitleParser.Factory options) {
    }

    default void setEnabled(boolean enabled) {
    }

    androidx.media3.exoplayer.source.MediaSource createMediaSource(androidx.media3.common.MediaItem mediaItem);
}
