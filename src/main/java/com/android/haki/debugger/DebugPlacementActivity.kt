/*
 * Lists the placement configs held by HakiSettings in a RecyclerView and narrows them by search
 * text and by checkable ad-type chips. The search, chip and click listeners each receive this
 * activity. The public query, selectedAdTypes and filterPlacements let them change the criteria
 * and then rebuild the list from the full placements snapshot taken in onCreate. filterPlacements
 * reads the lateinit adapter and binding, so it works only after onCreate has set both.
 */
package com.android.haki.debugger

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ads.config.HakiSettings
import app.shake.SystemBarsPadding
import app.databinding.ActivityDebugPlacementBinding
import app.shake.ChipFilterListener
import app.shake.MaskingTimeline
import app.shake.PlacementSearchListener
import app.shake.PlacementClickCallback
import com.android.haki.R
import com.android.haki.ads.base.AdType
import com.android.haki.config.PlacementConfig
import com.google.android.material.chip.Chip

class DebugPlacementActivity : AppCompatActivity() {

    private lateinit var adapter: MaskingTimeline
    var query = ""
    val selectedAdTypes = mutableSetOf<AdType>()

    private lateinit var binding: ActivityDebugPlacementBinding

    private var placements = emptyList<PlacementConfig>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding =
            ActivityDebugPlacementBinding.bind(layoutInflater.inflate(R.layout.activity_debug_placement, null, false))
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            SystemBarsPadding()
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        adapter = MaskingTimeline(PlacementClickCallback(this))
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        binding.searchView.setOnQueryTextListener(PlacementSearchListener(this))

        // One chip is made per distinct ad type, with a null adType shown as EMPTY, and chips
        // follow enum declaration order; placements typed X, null, X give two chips, X and EMPTY.
        val adTypes = HakiSettings.getInstance().placements.placements.map { it.adType ?: AdType.EMPTY }.distinct().sortedBy { it.ordinal }
        for (adType in adTypes) {
            val chip = Chip(this)
            chip.text = adType.name
            chip.isCheckable = true
            chip.setOnCheckedChangeListener(ChipFilterListener(this, adType))
            binding.chipGroup.addView(chip)
        }

        // The adapter already exists at this point, so this first filterPlacements call can submit
        // the unfiltered list.
        placements = HakiSettings.getInstance().placements.placements
        filterPlacements()
    }

    /**
     * Each step runs only when its criterion is set, so an empty query and no checked chips show
     * every placement. A placement passes the text step if the query occurs, ignoring case, in its
     * id, its ad type name or its network name; a null id or network counts as no match. It then
     * passes the chip step only if its ad type, with null read as EMPTY, is among the checked
     * types, so checked chips are combined with OR.
     */
    fun filterPlacements() {
        var filtered = placements

        if (query.isNotEmpty()) {
            filtered = filtered.filter {
                it.id?.contains(query, ignoreCase = true) == true ||
                        (it.adType ?: AdType.EMPTY).name.contains(query, ignoreCase = true) ||
                        it.network()?.name?.contains(query, ignoreCase = true) == true
            }
        }

        if (selectedAdTypes.isNotEmpty()) {
            filtered = filtered.filter { config ->
                (config.adType ?: AdType.EMPTY) in selectedAdTypes
            }
        }

        adapter.submitList(filtered)
        binding.summary.text = "Total: ${filtered.size} placements"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val DEFAULT_INDEX = 0

    }
}
