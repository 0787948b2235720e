package app.actions

/** A click on a card that carries no value. */
fun interface ClickAction {
    fun call()
}
