/*
 * Text view for the attribution label of a native ad layout. Construction throws unless its id is
 * haki_ad_native_attribution. It gets a default background resource only when the XML gave none,
 * and its text is always set to "Ad", replacing any XML text; bindNative delegates to
 * bindNativeView.
 */
package com.android.haki.ads.base

import element.bindNativeView
import element.NativeElement
import haki.R

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class NativeAttribution @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs, 0), NativeElement {
    init {
        tag = "NativeAttribution"

        if (id != R.id.haki_ad_native_attribution) {
            throw IllegalArgumentException("NativeAttribution must have ID: @id/haki_ad_native_attribution")
        }

        if (background == null) {
            setBackgroundResource(2131231141)
        }

        text = "Ad"
    }

    override fun bindNative() = bindNativeView()
}
