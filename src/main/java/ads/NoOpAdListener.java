/*
 * AdListener with no overrides, so every ad event is ignored.
 */
package ads;

import com.google.android.gms.ads.AdListener;

public final class NoOpAdListener extends AdListener {}
