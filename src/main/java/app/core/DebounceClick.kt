/*
 * Passes the click handler straight to setSafeClickListener as its click argument.
 */
package app.core

import android.view.View
import extensions.setSafeClickListener

fun View.debounceClick(click: (View) -> Unit) = setSafeClickListener(click = click)
