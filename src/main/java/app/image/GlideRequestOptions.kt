package app.image

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.wp5.R

/** The request options the wallpaper thumbnails load with. */
object GlideRequestOptions {
    fun defaultOptions(): RequestOptions = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.ic_placeholder)
}
