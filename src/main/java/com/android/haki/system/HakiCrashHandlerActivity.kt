/*
 * Builds a screen with a text input, a button and an underlined link, laid out edge to edge.
 * onCreate picks a theme, inflates the layout, records screen events and wires listeners. The
 * input watcher and both click listeners get this activity, and the click listeners are told apart
 * by index: 0 for the button and 1 for the link.
 */
package com.android.haki.system

import app.ads.config.CrashInputWatcher

import P4.ScreenUtils

import analytics.AnalyticsProvider

import androidx.core.view.ViewCompat

import com.wp5.databinding.ActivityCrashHandlerBinding

import android.graphics.Paint
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat

import app.ads.config.CrashReportClickListener

import com.google.firebase.analytics.FirebaseAnalytics

import androidx.activity.enableEdgeToEdge

class HakiCrashHandlerActivity : AppCompatActivity() {
    val TAG = HakiCrashHandlerActivity::class.java.simpleName
    var inputText = ""

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Index 0 of the returned array is the single attribute requested; when the current theme
        // lacks it, a fixed theme is applied before any view is inflated.
        val obtainStyledAttributes = theme.obtainStyledAttributes(intArrayOf(2130968876))
        if (obtainStyledAttributes.hasValue(DEFAULT_INDEX)) {
            // Theme đã có thuộc tính cần thiết
        } else {
            setTheme(2132083337)
        }
        // The typed array is recycled on both paths, after the check has read it.
        obtainStyledAttributes.recycle()

        enableEdgeToEdge()
        val inflate = ActivityCrashHandlerBinding.inflate(layoutInflater)

        // System bar insets become padding on the root, so content is not drawn under the status
        // or navigation bars once edge-to-edge is on.
        ViewCompat.setOnApplyWindowInsetsListener(inflate.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setContentView(inflate.root)
        ScreenUtils.setup(this)
        AnalyticsProvider.getAnalytics().a(Bundle(), "scCrashHandler")
        AnalyticsProvider.getAnalytics().a(Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "scCrashHandler")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "scCrashHandler")
        }, "screen_view")
        inflate.input.addTextChangedListener(CrashInputWatcher(this))
        inflate.button.setOnClickListener(CrashReportClickListener(this, DEFAULT_INDEX))
        inflate.linkText.paintFlags = inflate.linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        inflate.linkText.setOnClickListener(CrashReportClickListener(this, 1))
    }

    // Names the click listener reads.
    val statusMessage: String get() = inputText
    val logTag: String get() = TAG
}
