/*
 * Runs at app start through androidx.startup: create first checks the host app's setup, then calls
 * HakiSdk.instance.initialize and returns that instance. The checks run in a fixed order: hardware
 * acceleration, permissions, SDK levels, manifest metadata, build type and Google Play Services.
 * They only report findings through Log and the SDK logger, and none of them stops startup by
 * itself. The SDK-level, metadata and Play Services checks catch their own exceptions, while an
 * exception from the other steps or from initialize reaches create, which logs and rethrows it.
 */
package com.android.haki.system

import L2.HakiSdk

import androidx.startup.Initializer

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.google.android.gms.common.GoogleApiAvailability

/**
 * HakiInitializer - Initializer tự động khởi tạo Haki SDK
 * 
 * Initializer này được tự động gọi khi ứng dụng khởi động,
 * không cần gọi thủ công trong Application class.
 * 
 * Initializer này cũng thực hiện kiểm tra cấu hình bắt buộc
 * để đảm bảo các yêu cầu của SDK được đáp ứng.
 */
class HakiInitializer : Initializer<Any> {
    
    /**
     * Khởi tạo Haki SDK và thực hiện kiểm tra cấu hình bắt buộc
     */
    override fun create(context: Context): Any {
        Log.i(TAG, "Bắt đầu khởi tạo Haki SDK cho ${context.packageName}")
        
        // Rethrowing means a failure here propagates out of create instead of being swallowed, so
        // the instance is only returned after initialize finishes.
        try {
            // Kiểm tra các cấu hình bắt buộc
            checkRequiredConfigurations(context)

            Log.i(TAG, "Hoàn thành kiểm tra cấu hình")
            
            // Khởi tạo SDK
            HakiSdk.instance.initialize(context)
            
            Log.i(TAG, "Hoàn thành khởi tạo Haki SDK")
        } catch (e: Exception) {
            Log.e(TAG, "Lỗi khi khởi tạo Haki SDK: ${e.message}")
            throw e
        }
        
        // The singleton is the Initializer result; it is returned whether or not any check
        // reported a problem.
        return HakiSdk.instance
    }
    
    /**
     * Kiểm tra tất cả các cấu hình bắt buộc của SDK
     */
    private fun checkRequiredConfigurations(context: Context) {
        Log.i(TAG, "Bắt đầu kiểm tra cấu hình bắt buộc")
        
        // Flags, package manager and package name are read once and passed to the individual
        // checks.
        val applicationInfo = context.applicationInfo
        val packageManager = context.packageManager
        val packageName = context.packageName
        
        Log.v(TAG, "Package: $packageName, App flags: ${applicationInfo.flags}")
        
        // 1. Kiểm tra hardware acceleration
        Log.v(TAG, "Kiểm tra hardware acceleration")
        // Bit test on the manifest flags: with hardwareAccelerated="false" the
        // FLAG_HARDWARE_ACCELERATED bit is clear, the AND yields 0 and a warning is logged.
        val hasHardwareAcceleration = (applicationInfo.flags and ApplicationInfo.FLAG_HARDWARE_ACCELERATED) != 0
        if (!hasHardwareAcceleration) {
            HakiSdk.instance.getLogger().w("⚠️ Hardware acceleration is disabled!\nAdd android:hardwareAccelerated=\"true\" to your manifest\nfor better performance.")
        } else {
            Log.v(TAG, "Hardware acceleration: enabled")
        }
        
        // 2. Kiểm tra permissions bắt buộc
        Log.v(TAG, "Kiểm tra permissions")
        checkPermissions(packageManager, packageName)
        
        // 3. Kiểm tra SDK versions
        Log.v(TAG, "Kiểm tra SDK versions")
        checkSdkVersions(packageManager, packageName)
        
        // 4. Kiểm tra Firebase và Google Services
        Log.v(TAG, "Kiểm tra Firebase configuration")
        checkFirebaseConfiguration(packageManager, packageName)
        
        // 5. Kiểm tra ProGuard cho release builds
        Log.v(TAG, "Kiểm tra ProGuard configuration")
        checkProGuardConfiguration(applicationInfo)
        
        // 6. Kiểm tra Google Play Services
        Log.v(TAG, "Kiểm tra Google Play Services")
        checkGooglePlayServices(context)
        
        Log.i(TAG, "Hoàn thành kiểm tra cấu hình")
    }
    
    /**
     * Kiểm tra các permission bắt buộc và tùy chọn
     */
    private fun checkPermissions(packageManager: PackageManager, packageName: String) {
        Log.v(TAG, "Kiểm tra permissions cho $packageName")
        
        // Required permissions cho Haki SDK
        val requiredPermissions = arrayOf(
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            "com.google.android.gms.permission.AD_ID"
        )
        
        // Optional permissions
        val optionalPermissions = arrayOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.VIBRATE
        )
        
        var missingRequired = 0
        var missingOptional = 0
        
        // Kiểm tra required permissions
        for (permission in requiredPermissions) {
            // These are all install-time permissions, so checking them against the app's own
            // package effectively tells whether the manifest declares them.
            val result = packageManager.checkPermission(permission, packageName)
            if (result != PackageManager.PERMISSION_GRANTED) {
                // Each missing required permission is logged as an error with the exact
                // uses-permission line to add; missing optional ones below only get warnings.
                missingRequired++
                HakiSdk.instance.getLogger().e("""
                    ❌ Required permission missing: $permission
                    Add this permission to your AndroidManifest.xml:
                    <uses-permission android:name="$permission" />
                """.trimIndent())
            }
        }
        
        // Kiểm tra optional permissions
        for (permission in optionalPermissions) {
            val result = packageManager.checkPermission(permission, packageName)
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingOptional++
                HakiSdk.instance.getLogger().w("""
                    ⚠️ Optional permission missing: $permission
                    Consider adding this permission for better functionality:
                    <uses-permission android:name="$permission" />
                """.trimIndent())
            }
        }
        
        // The counters only feed this summary, e.g. "1 required missing, 2 optional missing";
        // nothing is thrown for missing permissions.
        Log.i(TAG, "Permission check completed: $missingRequired required missing, $missingOptional optional missing")
    }
    
    /**
     * Kiểm tra SDK version compatibility
     */
    private fun checkSdkVersions(packageManager: PackageManager, packageName: String) {
        try {
            // Flags 0 requests no extra package details; only applicationInfo is read from the
            // result.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // A null applicationInfo throws here and lands in the catch below, which only logs, so
            // both version checks are skipped.
            val applicationInfo = packageInfo.applicationInfo!!
            
            val targetSdk = applicationInfo.targetSdkVersion
            val deviceSdk = Build.VERSION.SDK_INT
            val minSdk = applicationInfo.minSdkVersion
            
            Log.i(TAG, "SDK versions - Target: $targetSdk, Min: $minSdk, Device: $deviceSdk")
            
            // Kiểm tra target SDK
            if (targetSdk < 33) {
                HakiSdk.instance.getLogger().w("""
                    ⚠️ Target SDK version ($targetSdk) is below recommended (33+)
                    Consider updating your targetSdkVersion for better compatibility.
                """.trimIndent())
            } else {
                Log.v(TAG, "Target SDK version is up to date")
            }
            
            // Kiểm tra min SDK
            if (minSdk > 0 && minSdk < 21) {
                HakiSdk.instance.getLogger().w("""
                    ⚠️ Min SDK version ($minSdk) is below recommended (21+)
                    Consider updating your minSdkVersion for better performance.
                """.trimIndent())
            } else {
                Log.v(TAG, "Min SDK version is acceptable")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check SDK versions: ${e.message}")
        }
    }
    
    /**
     * Kiểm tra Firebase và Google Services configuration
     */
    private fun checkFirebaseConfiguration(packageManager: PackageManager, packageName: String) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; without it the bundle stays
            // null.
            val applicationInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            
            val metadata = applicationInfo.metaData
            if (metadata == null) {
                Log.w(TAG, "No metadata found in AndroidManifest.xml")
                // Returning here also skips the Analytics check below, since both read the same
                // bundle.
                return
            }
            
            Log.v(TAG, "Found metadata with ${metadata.size()} entries")
            
            // Kiểm tra Google AdMob App ID
            val adMobAppId = metadata.getString("com.google.android.gms.ads.APPLICATION_ID")
            if (adMobAppId.isNullOrEmpty()) {
                HakiSdk.instance.getLogger().e("""
                    ❌ Google AdMob App ID is missing!
                    Add this to your AndroidManifest.xml:
                    <meta-data android:name="com.google.android.gms.ads.APPLICATION_ID"
                               android:value="ca-app-pub-xxxxxxxxxxxxxxxx~yyyyyyyyyy"/>
                """.trimIndent())
            } else if (adMobAppId.contains("sample", ignoreCase = false) || adMobAppId.contains("test", ignoreCase = false)) {
                HakiSdk.instance.getLogger().w("""
                    ⚠️ Using sample/test AdMob App ID: $adMobAppId
                    Replace with your actual App ID for production.
                """.trimIndent())
            } else {
                // Only the first 20 characters of the ID are logged.
                Log.i(TAG, "AdMob App ID configured: ${adMobAppId.take(20)}...")
            }
            
            // Kiểm tra Firebase Analytics
            val firebaseDisabled = metadata.getBoolean("firebase_analytics_collection_deactivated", false)
            if (firebaseDisabled) {
                HakiSdk.instance.getLogger().i("ℹ️ Firebase Analytics collection is deactivated")
            } else {
                Log.v(TAG, "Firebase Analytics collection is active")
            }
            
        } catch (e: Exception) {
            Log.e(TAG, "Failed to check Firebase configuration: ${e.message}")
        }
    }
    
    /**
     * Kiểm tra ProGuard configuration cho release builds
     */
    private fun checkProGuardConfiguration(applicationInfo: ApplicationInfo) {
        // FLAG_DEBUGGABLE mirrors android:debuggable; any build without it is treated as release,
        // and only a reminder is logged, with no rules inspected.
        val isDebug = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        
        Log.i(TAG, "Build type: ${if (isDebug) "debug" else "release"}")
        
        if (!isDebug) {
            HakiSdk.instance.getLogger().i("""
                ℹ️ Release build detected
                Make sure ProGuard rules are configured correctly!
            """.trimIndent())
        } else {
            Log.v(TAG, "Debug build - ProGuard checks skipped")
        }
    }
    
    /**
     * Kiểm tra Google Play Services availability
     */
    private fun checkGooglePlayServices(context: Context) {
        try {
            val googlePlayServicesVersionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
            // getInstance and isGooglePlayServicesAvailable are called via reflection; a missing
            // method, a failing call or a non-Int result throws into the catch below, which only
            // warns.
            val googleApiAvailability = GoogleApiAvailability::class.java.getMethod("getInstance").invoke(null)
            val connectionResult = GoogleApiAvailability::class.java.getMethod("isGooglePlayServicesAvailable", Context::class.java)
                .invoke(googleApiAvailability, context) as Int
            
            // Any nonzero ConnectionResult code, such as services missing or needing an update,
            // gets the warning; the raw code is logged first.
            if (connectionResult != 0) { // SUCCESS = 0
                Log.w(TAG, "Google Play Services status code: $connectionResult")
                HakiSdk.instance.getLogger().w("""
                    ⚠️ Google Play Services is not available or outdated!
                    Some ad features may not work properly.
                """.trimIndent())
            } else {
                Log.i(TAG, "Google Play Services is available and up to date")
            }
        } catch (e: Exception) {
            Log.w(TAG, "Could not check Google Play Services availability: ${e.message}")
        }
    }
    
    /**
     * HakiInitializer không phụ thuộc vào Initializer nào khác
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list tells androidx.startup that no other initializer has to run before this
        // one.
        val emptyList = emptyList<Class<out Initializer<*>>>()
        Log.v(TAG, "HakiInitializer has no dependencies")
        return emptyList
    }
    
    companion object {
        /**
         * The tag is the simple class name, "HakiInitializer".
         */
        private val TAG = HakiInitializer::class.java.simpleName
    }
}
