/*
 * A stateless function object that inflates the double wallpaper item binding, passing the parent
 * and the attach flag straight to the binding's inflate.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import com.wp5.databinding.LayoutItemDoubleWallpaperBinding

/**
 * Inflates [LayoutItemDoubleWallpaperBinding] for a list item.
 */
object InflateDoubleWallpaperFunction : Function3<LayoutInflater, ViewGroup?, Boolean, LayoutItemDoubleWallpaperBinding> {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): LayoutItemDoubleWallpaperBinding {
        return LayoutItemDoubleWallpaperBinding.inflate(p0, p1, p2)
    }
}
