/*
 * Stateless singleton that adapts ItemStarBinding.inflate to the inflater, parent and
 * attach-to-parent function that getBindingInflater returns.
 */
package app.download

import android.view.LayoutInflater
import android.view.ViewGroup
import com.wp5.databinding.ItemStarBinding

object StarBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemStarBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean,
    ): ItemStarBinding = ItemStarBinding.inflate(p1, p2, p3)
}
