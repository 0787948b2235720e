/*
 * Builds the debugger screen at runtime from DebugSectionsHolder.cardFactories. Each factory is
 * called with this activity, and each resulting card becomes a MaterialCardView. That view holds a
 * vertical layout with a title followed by one view per section. Cards and sections appear in list
 * order, and colors are resolved from theme attributes so the look follows the current theme. The
 * toolbar's up button closes the activity.
 */
package com.android.haki.debugger

import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.google.android.material.card.MaterialCardView
import app.shake.SystemBarsPadding
import app.databinding.ActivityHakiDebuggerBinding
import app.shake.DebugCard
import app.shake.DebugSectionsHolder
import app.timestamps.ThemeColors
import com.android.haki.R

class HakiDebuggerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHakiDebuggerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding =
            ActivityHakiDebuggerBinding.bind(layoutInflater.inflate(R.layout.activity_haki_debugger, null, false))
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            SystemBarsPadding()
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val container = binding.container

        // Clears any children the inflated layout placed in the container, so it holds only the
        // generated cards.
        container.removeAllViews()
        val cards = DebugSectionsHolder.cardFactories.map { it(this) }

        for (card in cards) {
            // Inside these apply blocks this is the view being built, so the activity is named as
            // this@HakiDebuggerActivity wherever it must be passed instead.
            val cardView = MaterialCardView(this).apply {
                layoutParams = LinearLayout
                    .LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, DebugCard.dp(this@HakiDebuggerActivity, 8), 0,
                            DebugCard.dp(this@HakiDebuggerActivity, 8))
                    }
                radius = DebugCard.dp(this@HakiDebuggerActivity, 12).toFloat()
                cardElevation = DebugCard.dp(this@HakiDebuggerActivity, 2).toFloat()
                // Here this is the card view, so the surface color is resolved through the card
                // rather than through the activity.
                setCardBackgroundColor(ThemeColors.resolveColor(R.attr.colorSurface, this))
            }

            val cardLayout = LinearLayout(this@HakiDebuggerActivity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(
                    DebugCard.dp(this@HakiDebuggerActivity, 16), DebugCard.dp(this@HakiDebuggerActivity, 16),
                    DebugCard.dp(this@HakiDebuggerActivity, 16), DebugCard.dp(this@HakiDebuggerActivity, 16)
                )
            }

            val titleView = TextView(this).apply {
                text = card.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                // As above, this is the TextView, so the primary color is resolved through the
                // title view.
                setTextColor(ThemeColors.resolveColor(
                    R.attr.colorPrimary,
                    this))
                typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL)
                setPadding(0, 0, 0, DebugCard.dp(this@HakiDebuggerActivity, 12))
            }
            cardLayout.addView(titleView)

            for (section in card.sections) {
                // The card layout is passed in as the parent, but the returned view is added here;
                // a view that already had a parent would make addView throw.
                val sectionView = section.createView(this@HakiDebuggerActivity, cardLayout)
                cardLayout.addView(sectionView)
            }

            // The card is attached to the container only after its title and all its sections are
            // in place.
            cardView.addView(cardLayout)
            container.addView(cardView)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        const val DEFAULT_COUNT = 0

    }
}
