package app.search

import app.ads.slot.AdSlotType
import app.epoxy.models.HomeCardModel

/** The search state under the name the builders use. */
typealias StateUi = StateUI

/** An inline ad card of the search grid: placement tag, its position, its slot. */
fun HomeCardModel(tag: String, drawableRes: Int, ad: AdSlotType) = app.epoxy.models.HomeCardModel(tag, drawableRes, ad)
