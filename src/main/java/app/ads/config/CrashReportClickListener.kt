/*
 * Handles clicks on the crash handler screen, with the behaviour chosen by the mode given at
 * construction. Mode 0 sends analytics events, relaunches the package's launcher activity and ends
 * the process. Every other mode builds a text report and shows it in a dialog with Close and Copy
 * buttons. Both paths read the activity's statusMessage and the stack trace extra from its intent,
 * so they report the same crash data.
 */
package app.ads.config

import analytics.AnalyticsProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.haki.system.HakiCrashHandlerActivity
import com.google.firebase.analytics.FirebaseAnalytics.Event
import com.google.firebase.analytics.FirebaseAnalytics.Param
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipFile

/**
 * The mode is compared only against 0 in onClick; any other value, including negative ones, opens
 * the details dialog.
 */
class CrashReportClickListener internal constructor(private val activity: HakiCrashHandlerActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {

        when (mode) {
            0 -> {
                // The crash report event is sent only when the user typed a non-blank message.
                if (activity.statusMessage.isNotBlank()) {
                    AnalyticsProvider.analytics.a(
                        Bundle().apply {
                            // If the stack trace extra is missing, string concatenation inserts
                            // the text "null". The combined text is then cut to its first 1000
                            // characters.
                            putString(Param.PAGE_LOCATION, (activity.statusMessage + ", error:" + activity.intent.getStringExtra("com.android.haki.EXTRA_STACK_TRACE")).take(1000))
                        },
                        "user_crash_report"
                    )
                }
                AnalyticsProvider.analytics.a(Bundle(), "scCrashHandler_Restart_CLICK")
                AnalyticsProvider.analytics.a(
                    Bundle().apply {
                        putString(Param.SCREEN_NAME, "scCrashHandler")
                        putString(Param.SCREEN_CLASS, "scCrashHandler_Restart_CLICK")
                    },
                    Event.SCREEN_VIEW
                )
                // Resolve the launcher activity class of this package
                var restartActivityClass: Class<*>? = null
                // This returns null when the package has no launcher entry, and the restart class
                // then stays null.
                val launchIntent: Intent? =
                    activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                if (launchIntent != null && launchIntent.component != null) {
                    try {
                        val componentName = launchIntent.component!!
                        // The class is loaded by name so that an explicit Intent can target it. A
                        // missing class is only logged and leaves restartActivityClass null.
                        restartActivityClass = Class.forName(componentName.className)
                    } catch (e: ClassNotFoundException) {
                        Log.e(
                            activity.logTag,
                            "Lỗi khi xác định lớp restart activity qua getLaunchIntentForPackage, chi tiết sau:",
                            e
                        )
                    }
                }

                // Without a resolved class, the Intent has no component, so the check below skips
                // startActivity and the app simply exits.
                val restartIntent = restartActivityClass?.let { Intent(activity, it) } ?: Intent()
                // CLEAR_TASK only takes effect together with NEW_TASK. Together they make the
                // relaunch start on a fresh task instead of on top of the crash screen.
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                if (restartIntent.getComponent() != null) {
                    restartIntent.setAction(Intent.ACTION_MAIN)
                    restartIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                }

                // startActivity is called before the process is killed, so the launch request is
                // handed off while this process is still alive.
                if (restartIntent.component != null) activity.startActivity(restartIntent)
                activity.finish()
                // Killing the process discards whatever state the crash left behind;
                // exitProcess(10) follows as a second way to end the process.
                android.os.Process.killProcess(android.os.Process.myPid())
                kotlin.system.exitProcess(10)
            }

            else -> {
                val text = getErrorDetails(
                    activity
                )
                val builder = AlertDialog.Builder(activity)
                    .setTitle("Error details")
                builder.setMessage(text)
                builder.setPositiveButton("Close", null)
                builder.setNeutralButton("Copy", CopyToClipboardListener(activity, text))
                val dialog = builder.create()
                dialog.show()

                // The message TextView exists only after show(), so the lookup has to come after
                // it.
                var textView = dialog.findViewById<View?>(android.R.id.message) as TextView?
                if (textView != null) {
                    // The size is set in pixels as densityDpi / 160 × 8, which is 8 dp on the
                    // system display. For example, densityDpi 480 gives 24 px.
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, Resources.getSystem().displayMetrics.densityDpi / 160f * 8
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Builds the report in a fixed order: build version, build date (optional), current date,
         * device, OS version, user feedback (optional), then the stack trace.
         */
        private fun getErrorDetails(activity: HakiCrashHandlerActivity): String {
            val intent: Intent = activity.intent
            val detailsBuilder = StringBuilder()
            val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // get package build date
            var buildDate: Long = 0
            try {
                val applicationInfo = activity.packageManager.getApplicationInfo(
                    activity.packageName, 0
                )

                val apkFileSourceDir = applicationInfo.sourceDir

                // The build date is taken from the timestamp of the classes.dex entry in the
                // installed APK. If the entry is absent, reading it throws, and the catch leaves
                // buildDate at 0.
                val zipFile = ZipFile(apkFileSourceDir)
                val zipEntry = zipFile.getEntry("classes.dex")
                buildDate = zipEntry.time
                zipFile.close()
            } catch (ignored: Exception) {
            }
            var stringBuildDate: String? = null
            // if the build date is older than 1990 discard it
            if (buildDate > 631152000000L) {
                // Only a timestamp above the 631152000000 ms threshold is formatted, so the 0 left
                // by a failed read produces no Build date line.
                stringBuildDate = dateFormat.format(Date(buildDate))
            }
            // get MANUFACTURER
            val manufacturer = Build.MANUFACTURER
            // get MODEL
            // Detail about device version
            val model: String? = Build.MODEL
            val modelName: String?
            modelName = if (!model!!.startsWith(manufacturer!!, ignoreCase = true)) {
                "$manufacturer $model"
            } else {
                // The manufacturer is prefixed unless the model already starts with it, ignoring
                // case. For example, manufacturer "Maker" with model "X1" gives "Maker X1", while
                // model "maker X1" is kept as it is.
                model
            }
            val appPackageVersion: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Only versionName is read. The flag differs by SDK level, and the older call
                // carries a deprecation suppression.
                appPackageVersion = activity.packageManager.getPackageInfo(activity.packageName,
                    PackageManager.GET_SIGNING_CERTIFICATES).versionName
            } else {
                @Suppress("DEPRECATION")
                appPackageVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
            }
            // add version name to build
            detailsBuilder.append("Build version: ").append(appPackageVersion).append(" \n")
            // add build date
            if (stringBuildDate != null) {
                detailsBuilder.append("Build date: ").append(stringBuildDate).append(" \n")
            }
            // get current date
            val currentDate = Date()
            // add current date to string builder
            detailsBuilder.append("Current date: ").append(dateFormat.format(currentDate)).append(" \n")
            // add device model to string builder
            detailsBuilder.append("Device: ").append(modelName).append(" \n")
            // get android os version
            val osVersion =
                "Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ")"
            // add android version to string builder
            detailsBuilder.append("OS version: ").append(osVersion).append(" \n \n")
            // add user feedback in case they wrote it
            if (activity.statusMessage.isNotBlank()) {
                detailsBuilder.append("User feedback: ").append(activity.statusMessage).append(
                    " \n \n"
                )
            }
            // add stack
            detailsBuilder.append("Stack trace:  \n")
            // A missing extra makes StringBuilder append the text "null".
            detailsBuilder.append(intent.getStringExtra("com.android.haki.EXTRA_STACK_TRACE"))

            // return result
            return detailsBuilder.toString()
        }
    }
}
