/*
 * Reads the accepted MIME types from the picker activity's intent extras when constructed, falling
 * back to an empty array when they are absent.
 */
package app.picker

import android.os.Bundle
import com.github.dhaval2404.imagepicker.ImagePickerActivity

class MimeTypeHolder(activity: ImagePickerActivity) :
    PickerBase(activity) {
    @JvmField
    val mimeTypes: Array<String>

    init {
        val extras = activity.intent.extras ?: Bundle()
        mimeTypes = extras.getStringArray("extra.mime_types") ?: emptyArray()
    }
}
