package app.shake

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.format.IdFormatter
import com.android.haki.ads.base.AdType
import com.android.haki.config.PlacementConfig

/**
 * The debugger's placement list: id, then type / network / enabled, then the masked unit id. A
 * click hands the placement and its position to onClick.
 */
class MaskingTimeline(private val onClick: (Any?, Any?) -> Unit) :
    ListAdapter<PlacementConfig, MaskingTimeline.Row>(Diff) {

    class Row(val layout: LinearLayout, val title: TextView, val detail: TextView) : RecyclerView.ViewHolder(layout)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
        val context = parent.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = DebugCard.dp(context, 12)
            setPadding(pad, pad, pad, pad)
        }
        val title = TextView(context)
        val detail = TextView(context)
        layout.addView(title)
        layout.addView(detail)
        return Row(layout, title, detail)
    }

    override fun onBindViewHolder(holder: Row, position: Int) {
        val config = getItem(position)
        holder.title.text = config.id
        holder.detail.text = "${(config.adType ?: AdType.EMPTY).name} · ${config.network ?: "-"} · enable=${config.enable ?: "-"} · ${IdFormatter.mask(config.unitId ?: "")}"
        holder.layout.setOnClickListener { onClick(config, holder.bindingAdapterPosition) }
    }

    private object Diff : DiffUtil.ItemCallback<PlacementConfig>() {
        override fun areItemsTheSame(oldItem: PlacementConfig, newItem: PlacementConfig) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: PlacementConfig, newItem: PlacementConfig) = oldItem == newItem
    }
}
