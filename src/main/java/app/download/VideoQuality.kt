package app.download

/** The file quality picked in the download sheet. */
enum class VideoQuality { FULL_HD, _4K }
