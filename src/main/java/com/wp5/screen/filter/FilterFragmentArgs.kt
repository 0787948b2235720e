package com.wp5.screen.filter

import android.os.Bundle
import catalog.FilterType

/** The filter screen's navigation argument FILTER_TYPE (as Safe Args would generate it). */
data class FilterFragmentArgs(val filterType: FilterType) {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): FilterFragmentArgs =
            FilterFragmentArgs(bundle.getSerializable("FILTER_TYPE") as? FilterType
                ?: throw IllegalArgumentException("Required argument \"FILTER_TYPE\" is missing"))
    }
}
