package com.wp5.screen.category

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView

/** Builds the list's models with [block] (EpoxyRecyclerView.withModels). */
internal fun EpoxyRecyclerView.m(block: EpoxyController.() -> Unit) = withModels(block)
