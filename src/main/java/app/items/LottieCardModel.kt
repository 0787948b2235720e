package app.items

import android.view.ViewGroup
import androidx.annotation.RawRes
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.lottie.LottieAnimationView

/** A full-width card playing the Lottie animation [animationRes] ([repeatCount] more times after the first). */
class LottieCardModel(
    id: String,
    @RawRes private val animationRes: Int,
    private val repeatCount: Int,
) : EpoxyModel<LottieAnimationView>() {

    init {
        id(id)
    }

    override fun getDefaultLayout(): Int = 0

    override fun getViewType(): Int = animationRes

    override fun buildView(parent: ViewGroup): LottieAnimationView = LottieAnimationView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: LottieAnimationView) {
        view.setAnimation(animationRes)
        view.repeatCount = repeatCount
        view.playAnimation()
    }
}
