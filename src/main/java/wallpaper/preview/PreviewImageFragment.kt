/*
 * Shows a still wallpaper page: it reads the wallpaper from its arguments and loads the full
 * image, with the thumbnail as a quicker placeholder until that arrives.
 */
package wallpaper.preview

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wp5.base.BaseFragment
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentPreviewItemImageBinding

class PreviewImageFragment : BaseFragment<ViewBinding>() {

    private var wallpaper: WallpaperModel? = null

    override fun inflate(inflater: LayoutInflater): ViewBinding {
        return FragmentPreviewItemImageBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: ViewBinding, savedInstanceState: Bundle?) {
        val binding = binding as FragmentPreviewItemImageBinding

        val model = arguments?.getSerializable("wallpaper") as? WallpaperModel
        // A missing or wrongly typed argument leaves the field unchanged, and with no wallpaper
        // nothing is loaded.
        model?.let { this@PreviewImageFragment.wallpaper = it }
        wallpaper?.let { first ->
            Glide.with(binding.root).load(first.primaryUrl)
                .thumbnail(Glide.with(binding.root).load(first.thumbnailUrl)).into(binding.ivImage)
        }
    }
}
