package app.format

/** Masks the middle of an ad unit or app id for display: "ca-app-pub-1234567890/1033173712" -> "ca-app-pub****3712". */
object IdFormatter {
    fun mask(id: String): String = if (id.length <= 14) id else id.take(10) + "****" + id.takeLast(4)
}
