/*
 * Close control built as a CardView with elevation 1, holding one ImageView that fills it and
 * centres its icon without scaling it up. The icon comes from the first NativeCloseButton
 * styleable attribute: 0 and 1 each pick their own drawable, while the default 2 or any other
 * value keeps the drawable set at creation. The typed array is recycled in finally even if reading
 * fails.
 */
package com.android.haki.ads.base

import haki.R

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.cardview.widget.CardView

class NativeCloseButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs, 0) {
    init {
        cardElevation = 1f
        val imageView = ImageView(context).apply {
            layoutParams = android.widget.FrameLayout.LayoutParams(-1, -1)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(2131231154)
        }
        addView(imageView)
        context.theme.obtainStyledAttributes(attrs, R.styleable.NativeCloseButton, 0, 0).apply {
            try {
                // Icon picked from the size attribute
                imageView.setImageResource(
                    when (getInt(0, 2)) {
                        0 -> 2131231156
                        1 -> 2131231155
                        else -> 2131231154
                    }
                )
            } finally {
                recycle()
            }
        }
    }
}
