package com.wp5.views

/** What the filter result screen loads: newest, all (random order), most downloaded, VIP. */
enum class FilterType {
    NEWEST, ALL, DOWNLOAD, VIP
}
