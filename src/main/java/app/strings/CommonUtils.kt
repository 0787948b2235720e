/*
 * Gathers small unrelated helpers. It maps HTTP method names and SVG unit names to fixed integer
 * codes, and it concatenates strings in fixed orders. It also builds maps and reflection
 * references, and it shows toasts. The helpers share no state.
 */
package app.strings

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.handler.ClassHandler
import app.result.ResolvedValue
import app.result.ResultProvider
import java.util.Collections
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1
import org.json.JSONObject
import org.xml.sax.Attributes

object CommonUtils {
    /**
     * Returns 0 for null or unknown names and the code from parseHttpMethod otherwise. For
     * example, "PATCH" gives 9, while "patch" gives 0 because matching is case-sensitive.
     */
    fun safeParseHttpMethod(name: String?): Int = try {
        if (name == null) null else parseHttpMethod(name)
    } catch (e: IllegalArgumentException) {
        null
    } ?: 0

    fun parseHttpMethod(name: String?): Int = when (name) {
        "GET" -> 1
        "PUT" -> 2
        "POST" -> 3
        "DELETE" -> 4
        "HEAD" -> 5
        "OPTIONS" -> 6
        "TRACE" -> 7
        "CONNECT" -> 8
        "PATCH" -> 9
        "PROPFIND" -> 10
        "PROPPATCH" -> 11
        "MKCOL" -> 12
        "MOVE" -> 13
        "COPY" -> 14
        "LOCK" -> 15
        "UNLOCK" -> 16
        // Both failure cases throw, so callers that want a fallback should use
        // safeParseHttpMethod.
        null -> throw NullPointerException("Name is null")
        else -> throw IllegalArgumentException("No enum constant fi.iki.elonen.NanoHTTPD.Method.$name")
    }

    /**
     * Multiplication overflows silently. For example, value 5, seed 17 and multiplier 31 give (5 +
     * 17) * 31 = 682.
     */
    @JvmStatic
    fun hashCombine(seed: Int, multiplier: Int, value: Long): Int = (value.hashCode() + seed) * multiplier

    fun getAttributeOrdinal(attributes: Attributes, index: Int): Int = SvgAttribute.fromName(attributes.getLocalName(index)).ordinal

    /**
     * The result comes only from resolver.resolve(), whatever key, json and tag are passed.
     */
    fun resolveWithJson(resolver: ResultProvider, key: String, json: JSONObject, tag: String): ResolvedValue = resolver.resolve()

    fun resolveWithJsonSwapped(json: JSONObject, key: String, resolver: ResultProvider, tag: String): ResolvedValue = resolver.resolve()

    /**
     * The character is appended last, despite coming first in the parameters: ('!', "a", "b")
     * gives "ab!".
     */
    fun concatWithChar(ch: Char, first: String, second: String): String = StringBuilder(first).append(second).append(ch).toString()

    /**
     * The output order is left, x, right, y: (1, 2, "a=", ",b=") gives "a=1,b=2".
     */
    fun concatWithInts(x: Int, y: Int, left: String, right: String): String = StringBuilder(left).append(x).append(right).append(y).toString()

    fun concatWithInt(value: Int, prefix: String, suffix: String): String = StringBuilder(prefix).append(value).append(suffix).toString()

    fun concatWithLong(value: Long, prefix: String, suffix: String): String = StringBuilder(prefix).append(value).append(suffix).toString()

    /**
     * The fragment's toString() result is inserted.
     */
    fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String): String = StringBuilder(prefix).append(fragment).append(suffix).toString()

    fun concatFour(a: String, b: String, c: String, d: String): String = StringBuilder(a).append(b).append(c).append(d).toString()

    /**
     * The caller's builder is changed in place, and the returned string includes everything it
     * already held.
     */
    @JvmStatic
    fun appendLong(builder: StringBuilder, value: Long, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendList(builder: StringBuilder, items: List<*>, separator: Char): String {
        // The list's toString() result is appended, for example "[1, 2]".
        builder.append(items)
        builder.append(separator)
        return builder.toString()
    }

    @JvmStatic
    fun appendMessage(e: Throwable, builder: StringBuilder): String {
        // A throwable with no message appends the text "null".
        builder.append(e.message)
        return builder.toString()
    }

    /**
     * The builder itself is returned, not a string, so callers can keep appending.
     */
    fun newBuilderWith(value: Int, prefix: String, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)

    fun newClassMap(type: Class<*>, handler: ClassHandler): HashMap<Class<*>, ClassHandler> {
        val map = HashMap<Class<*>, ClassHandler>()
        map[type] = handler
        return map
    }

    fun synchronizedEmptyMap(): Map<Any?, Any?> = Collections.synchronizedMap(HashMap<Any?, Any?>())

    /**
     * The source is copied first, so later changes to it do not show in the returned read-only
     * map.
     */
    fun unmodifiableCopy(source: HashMap<Any?, Any?>): Map<Any?, Any?> = Collections.unmodifiableMap(HashMap<Any?, Any?>(source))

    fun reflectClassRef(type: Class<*>, first: String, second: String, factory: ReflectionFactory): KProperty1<*, *> = factory.property1(PropertyReference1Impl(type, first, second, 0))

    fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String) {
        builder.append(type.name)
        builder.append(suffix)
    }

    fun concatFourStrings(a: String, b: String, c: String, d: String): String = a + b + c + d

    /**
     * Matching is case-sensitive, and percentages must be passed as "percent", not "%".
     */
    fun parseUnit(name: String?): Int = when (name) {
        "px" -> 1
        "em" -> 2
        "ex" -> 3
        "in" -> 4
        "cm" -> 5
        "mm" -> 6
        "pt" -> 7
        "pc" -> 8
        "percent" -> 9
        null -> throw NullPointerException("Name is null")
        else -> throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$name")
    }

    /**
     * Orders false before true, as Boolean.compare does.
     */
    @JvmStatic
    fun compareFlags(first: Boolean, second: Boolean): Int = first.compareTo(second)

    /**
     * The toast uses the short duration. Toast.makeText needs a thread with a Looper, so this is
     * normally called on the main thread.
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
