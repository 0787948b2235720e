/*
 * Live wallpaper page: it reads its wallpaper argument and shows the thumbnail. While the view is
 * started, it feeds the preview view model's UI state to a LivePreviewCollector bound to this
 * page's binding. The view model comes from the parent fragment, so every page observes the same
 * flow. onPause and onResume are forwarded to the player's surface when it is a GLSurfaceView.
 */
package wallpaper.preview

import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.ads.HakiSdk
import com.bumptech.glide.Glide
import com.wp5.base.BaseFragment
import com.wp5.data.model.WallpaperModel
import com.wp5.databinding.FragmentPreviewItemLiveBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PreviewLiveFragment : BaseFragment<ViewBinding>() {

    var wallpaper: WallpaperModel? = null
    /**
     * Lazy, so requireParentFragment runs only on first use, after attachment; with no parent, it
     * throws.
     */
    private val viewModel: Lazy<WallpaperViewModel> = lazy {
        // The parent preview's own view model (its store and factory), shared with every page.
        ViewModelProvider(requireParentFragment())[WallpaperViewModel::class.java]
    }

    override fun inflate(inflater: LayoutInflater): ViewBinding {
        return FragmentPreviewItemLiveBinding.inflate(inflater)
    }

    override fun onBindingCreated(binding: ViewBinding, savedInstanceState: Bundle?) {
        val binding = binding as FragmentPreviewItemLiveBinding

        val model = arguments?.getSerializable("wallpaper") as? WallpaperModel
        model?.let { this@PreviewLiveFragment.wallpaper = it }
        val thisOne = wallpaper ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view stops and rerun on each start, so the thumbnail
            // load repeats too.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    binding?.let {
                        // Load thumbnail
                        Glide.with(binding.root).load(thisOne.thumbnailUrl).into(binding.ivImage)
                    }
                    // Collect luồng dữ liệu từ ViewModel
                    viewModel.value.uiStateFlow.collectLatest(LivePreviewCollector(this@PreviewLiveFragment, binding))
                } catch (e: CancellationException) {
                    // Rethrown so cancellation still ends the block; other errors are printed and
                    // reported, which ends collection until the next start.
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    HakiSdk.reportException(e)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Tạm dừng surface của player nếu là GLSurfaceView
        (binding as FragmentPreviewItemLiveBinding?)?.pView?.videoSurfaceView?.let {
            // A GLSurfaceView must be told of the host's pause and resume to stop and restart its
            // rendering; other surface types get no call.
            if (it is GLSurfaceView) {
                it.onPause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tiếp tục surface của player nếu là GLSurfaceView
        (binding as FragmentPreviewItemLiveBinding?)?.pView?.videoSurfaceView?.let {
            if (it is GLSurfaceView) {
                it.onResume()
            }
        }
    }
}
