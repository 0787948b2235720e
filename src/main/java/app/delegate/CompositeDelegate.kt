/*
 * Implements DescriptorContributor by passing each call on to every contributor in a list, in list
 * order. The add methods let each contributor append to the caller's result, the get methods
 * gather their outputs into a new ArrayList, and refinePropertyDescriptor chains the descriptor
 * through them. With the list empty, result is left unchanged, the get methods return empty lists
 * and the refined descriptor is the one passed in.
 */
package app.delegate

import E8.j
import Sa.f_2
import T9.c_2
import ua.e_2
import xa.H_2

class CompositeDelegate : DescriptorContributor {
    // Always empty, so every call is a no-op
    private val contributors: List<DescriptorContributor>
        get() = emptyList()

    override fun addPackageParts(
        thisDescriptor: e_2,
        result: ArrayList<Any>,
        c: j,
    ) {
        contributors.forEach { it.addPackageParts(thisDescriptor, result, c) }
    }

    override fun addFunctionsByName(
        thisDescriptor: e_2,
        name: f_2,
        result: ArrayList<Any>,
        c: j,
    ) {
        contributors.forEach { it.addFunctionsByName(thisDescriptor, name, result, c) }
    }

    override fun addPropertiesByName(
        thisDescriptor: e_2,
        name: f_2,
        result: c_2,
        c: j,
    ) {
        contributors.forEach { it.addPropertiesByName(thisDescriptor, name, result, c) }
    }

    override fun addNestedClassesByName(
        thisDescriptor: Ha.j,
        name: f_2,
        result: ArrayList<Any>,
        c: j,
    ) {
        contributors.forEach { it.addNestedClassesByName(thisDescriptor, name, result, c) }
    }

    override fun getPackageParts(
        thisDescriptor: e_2,
        c: j,
    ): ArrayList<Any> =
        ArrayList<Any>().apply {
            // A fresh list is built on each call, so a caller can change it without affecting
            // later calls.
            contributors.forEach { addAll(it.getPackageParts(thisDescriptor, c)) }
        }

    override fun getFunctionNames(
        thisDescriptor: e_2,
        c: j,
    ): ArrayList<Any> =
        ArrayList<Any>().apply {
            contributors.forEach { addAll(it.getFunctionNames(thisDescriptor, c)) }
        }

    override fun getNestedClassNames(
        thisDescriptor: Ha.j,
        c: j,
    ): ArrayList<Any> =
        ArrayList<Any>().apply {
            contributors.forEach { addAll(it.getNestedClassNames(thisDescriptor, c)) }
        }

    override fun refinePropertyDescriptor(
        original: e_2,
        propertyDescriptor: H_2,
        c: j,
    ): H_2 {
        var descriptor = propertyDescriptor
        // Each contributor receives the previous one's output, so with contributors A then B the
        // result is B applied to A's output, and changing the order can change the outcome.
        contributors.forEach { descriptor = it.refinePropertyDescriptor(original, descriptor, c) }
        return descriptor
    }
}
