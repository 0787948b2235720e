package catalog

/** The home filter popup's choices; the filter screen takes one as its FILTER_TYPE argument. */
enum class FilterType {
    NEWEST, RANDOM, FAVORITE, VIP
}
