package app.ui3

/** A card-swap host: the next swap step starts only while [isActive]. */
interface SwapAnimationHost {
    val isActive: Boolean
}
