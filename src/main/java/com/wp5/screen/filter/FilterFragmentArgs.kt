package com.wp5.screen.filter

import android.os.Bundle
import catalog.FilterType

/** The filter screen's argument (what Safe Args would generate): the FILTER_TYPE the home popup passes. */
data class FilterFragmentArgs(val filterType: FilterType) {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): FilterFragmentArgs {
            bundle.classLoader = FilterFragmentArgs::class.java.classLoader
            val type = bundle.getSerializable("FILTER_TYPE") as? FilterType
                ?: throw IllegalArgumentException("Required argument \"FILTER_TYPE\" is missing")
            return FilterFragmentArgs(type)
        }
    }
}
