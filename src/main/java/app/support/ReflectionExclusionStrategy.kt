package app.support

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Bỏ qua các trường (field) tên `ClassLoader` và `mFlags` (không phân biệt hoa
 * thường) khi Gson serialize. `shouldSkipClass` luôn false.
 */
class ReflectionExclusionStrategy : ExclusionStrategy {

    /**
     * Matching ignores case, so "classloader" or "MFLAGS" are skipped as well.
     */
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.name.equals("ClassLoader", ignoreCase = true) ||
               f.name.equals("mFlags", ignoreCase = true)
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
