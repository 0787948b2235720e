/*
 * Plain CardView subclass; HakiAdView's applyNativeStyles finds it by id and styles it as a
 * CardView.
 */
package com.android.haki.ads.base

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

class NativeCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs, 0)
