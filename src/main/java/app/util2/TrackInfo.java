/*
 * Immutable record of one track: its index, its media3 Format, and its startUs and endUs bounds,
 * all set once in the constructor.
 */
package app.util2;

public final class TrackInfo {
    public final int index;
    public final androidx.media3.common.Format format;
    public final long startUs;
    public final long endUs;

    public TrackInfo(int index, androidx.media3.common.Format format, long startUs, long endUs) {
        this.index = index;
        this.format = format;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
