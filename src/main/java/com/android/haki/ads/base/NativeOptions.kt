/*
 * FrameLayout container element of a native ad layout, with no id check or tag; bindNative
 * delegates to bindNativeView.
 */
package com.android.haki.ads.base

import element.bindNativeView
import element.NativeElement

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeOptions @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), NativeElement {
    override fun bindNative() = bindNativeView()
}
