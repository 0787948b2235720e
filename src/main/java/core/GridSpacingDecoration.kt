package core

import app.core.SpacingItemDecoration

/** Even spacing of [spacing] dp around a grid's items (the project's SpacingItemDecoration). */
fun GridSpacingDecoration(spacing: Int) = SpacingItemDecoration(spacing)
