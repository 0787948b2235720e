package helpers

/** app.strings.CommonUtils under the package the Java comparators import it from, callable statically. */
object CommonUtils {
    @JvmStatic
    fun compareFlags(first: Boolean, second: Boolean): Int = app.strings.CommonUtils.compareFlags(first, second)
}
