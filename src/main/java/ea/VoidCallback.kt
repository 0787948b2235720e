package ea

/** A callback that takes and returns nothing (the popup kit's and the list models' click/dismiss actions). */
typealias VoidCallback = () -> Unit
