/*
 * Shorthands: onClick and singleClick both hand their handler to setSafeClickListener, and visible
 * sets View.VISIBLE.
 */
package app.ext

import android.view.View
import extensions.setSafeClickListener

fun View.onClick(click: (View) -> Unit) = setSafeClickListener(click = click)

fun View.singleClick(click: (View) -> Unit) = setSafeClickListener(click = click)

fun View.visible() {
    visibility = View.VISIBLE
}
