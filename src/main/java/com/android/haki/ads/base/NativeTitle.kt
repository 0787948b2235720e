/*
 * Text view for a native ad's title; unlike NativeBody it sets no tag and checks no id, and
 * bindNative delegates to bindNativeView.
 */
package com.android.haki.ads.base

import element.bindNativeView
import element.NativeElement

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class NativeTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, 0), NativeElement {
    override fun bindNative() = bindNativeView()
}
