package com.android.haki.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of a full-screen ad page: a plain FrameLayout that fills its parent. */
class FullscreenFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
