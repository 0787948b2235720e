/*
 * Gives DialogActionListener a second name in the update package.
 */
package app.update

typealias DialogClickListener = DialogActionListener
