/*
 * Image view for a native ad's icon. Construction throws unless its id is haki_ad_native_icon, and
 * its tag is set to its class name; bindNative delegates to bindNativeView.
 */
package com.android.haki.ads.base

import element.bindNativeView
import element.NativeElement
import haki.R

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class NativeIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs), NativeElement {
    init {
        tag = "NativeIcon"

        if (id != R.id.haki_ad_native_icon) {
            throw IllegalArgumentException("NativeIcon must have ID: @id/haki_ad_native_icon")
        }
    }

    override fun bindNative() = bindNativeView()
}
