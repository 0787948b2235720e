/*
 * Fades its own alpha between 0.4 and 1 and back, endlessly, from attach until detach; the
 * duration can be changed at any time.
 */
package com.android.haki.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Placeholder container that pulses its content's alpha while an ad loads; the pulse runs while
 * the layout is attached.
 */
class ShimmerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var durationMs = 1500L
    private var animator: ValueAnimator? = null

    fun setShimmerDuration(duration: Long) {
        durationMs = duration
        // While detached only the value is stored, and the next attach starts with it.
        if (isAttachedToWindow) restart()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restart()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    private fun restart() {
        // Cancelling first keeps two animators from writing alpha at once.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0.4f, 1f).apply {
            // Each leg takes half: 1500 ms gives 750 ms up and 750 ms down.
            duration = durationMs / 2
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
    }
}
