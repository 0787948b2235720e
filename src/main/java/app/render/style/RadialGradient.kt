package app.render.style

/**
 * 径向渐变
 */
data class RadialGradient(
    val centerX: gc.a_2,
    val centerY: gc.a_2,
    val colors: List<*>,
    val radius: h2.u_2,
) : M7.G_2()
