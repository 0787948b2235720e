package callback

import com.wp5.data.model.TagModel

/** A tap on a hashtag chip: the tag and whether it was selected when bound. */
typealias TagClickCallback = (TagModel, Boolean) -> Unit
