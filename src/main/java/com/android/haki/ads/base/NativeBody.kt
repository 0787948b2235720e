/*
 * Text view for a native ad's body text. Construction throws unless its id is haki_ad_native_body,
 * and its tag is set to its class name; bindNative delegates to bindNativeView.
 */
package com.android.haki.ads.base

import element.bindNativeView
import element.NativeElement
import haki.R

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class NativeBody @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, 0), NativeElement {
    init {
        tag = "NativeBody"

        if (id != R.id.haki_ad_native_body) {
            throw IllegalArgumentException("NativeBody must have ID: @id/haki_ad_native_body")
        }
    }

    override fun bindNative() = bindNativeView()
}
