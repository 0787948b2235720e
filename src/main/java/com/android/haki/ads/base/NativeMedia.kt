/*
 * Google Mobile Ads MediaView for a native ad's media. It can only be built with attributes, as
 * from XML. Construction throws unless its id is haki_ad_native_media, and an
 * AdjustImageBoundsListener is told of each child added or removed.
 */
package com.android.haki.ads.base

import element.bindNativeView
import app.ads.session.AdjustImageBoundsListener
import element.NativeElement
import haki.R

import android.content.Context
import android.util.AttributeSet

import com.google.android.gms.ads.nativead.MediaView

class NativeMedia(context: Context, attrs: AttributeSet) :
    MediaView(context, attrs), NativeElement {
    init {
        tag = "NativeMedia"

        if (id != R.id.haki_ad_native_media) {
            throw IllegalArgumentException("NativeMedia must have ID: @id/haki_ad_native_media")
        }

        setOnHierarchyChangeListener(AdjustImageBoundsListener())
    }

    override fun bindNative() = bindNativeView()
}
