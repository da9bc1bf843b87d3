/*
 * Gathers a snapshot of the app's version name, screen size, android.os.Build fields, OS version
 * and default language into a string map. Each device value is logged at debug level as it is
 * stored. A caller runs collectInfo with a Context first and then reads the map through getInfo;
 * before that the map is empty. The two try blocks are independent, so a missing package entry
 * still lets the device fields be collected, but an exception in the second block stops it partway
 * and keeps only the entries written before it.
 */
package com.telviza.programmablecalculator.log

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import java.util.HashMap
import java.util.Locale

class CollectDeviceInfo {

    companion object {
        const val TAG = "CollectDeviceInfo"
    }

    /**
     * Keys are fixed literal names, so calling collectInfo again overwrites the same entries
     * instead of adding new ones.
     */
    private val infos = HashMap<String, String>()

    @SuppressLint("HardwareIds")
    fun collectInfo(ctx: Context) {
        try {
            // package info
            val pi = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            if (pi != null) {
                // versionName may be null; the literal text "null" is stored then, so every value
                // in the map is a non-null string.
                val versionName = pi.versionName ?: "null"
                infos["versionName"] = versionName
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "an error occured when collect package info", e)
        }

        try {
            //device info
            infos["widthPixels"] = ctx.resources.displayMetrics.widthPixels.toString()
            Log.d(TAG, "widthPixels : " + infos["widthPixels"])

            infos["heightPixels"] = ctx.resources.displayMetrics.heightPixels.toString()
            Log.d(TAG, "heightPixels : " + infos["heightPixels"])

            infos["MANUFACTURER"] = android.os.Build.MANUFACTURER
            Log.d(TAG, "MANUFACTURER : " + infos["MANUFACTURER"])

            infos["PRODUCT"] = android.os.Build.PRODUCT
            Log.d(TAG, "PRODUCT : " + infos["PRODUCT"])

            infos["BRAND"] = android.os.Build.BRAND
            Log.d(TAG, "BRAND : " + infos["BRAND"])

            infos["MODEL"] = android.os.Build.MODEL
            Log.d(TAG, "MODEL : " + infos["MODEL"])

            infos["BOARD"] = android.os.Build.BOARD
            Log.d(TAG, "BOARD : " + infos["BOARD"])

            infos["DEVICE"] = android.os.Build.DEVICE
            Log.d(TAG, "DEVICE : " + infos["DEVICE"])

            infos["FINGERPRINT"] = android.os.Build.FINGERPRINT
            Log.d(TAG, "FINGERPRINT : " + infos["FINGERPRINT"])

            infos["HARDWARE"] = android.os.Build.HARDWARE
            Log.d(TAG, "HARDWARE : " + infos["HARDWARE"])

            infos["HOST"] = android.os.Build.HOST
            Log.d(TAG, "HOST : " + infos["HOST"])

            infos["DISPLAY"] = android.os.Build.DISPLAY
            Log.d(TAG, "DISPLAY : " + infos["DISPLAY"])

            infos["ID"] = android.os.Build.ID
            Log.d(TAG, "ID : " + infos["ID"])

            infos["USER"] = android.os.Build.USER
            Log.d(TAG, "USER : " + infos["USER"])


            //os info
            infos["VERSION_SDK_INT"] = android.os.Build.VERSION.SDK_INT.toString()
            Log.d(TAG, "VERSION_SDK_INT : " + infos["VERSION_SDK_INT"])

            infos["VERSION_RELEASE"] = android.os.Build.VERSION.RELEASE
            Log.d(TAG, "VERSION_RELEASE : " + infos["VERSION_RELEASE"])


            //language
            infos["language"] = Locale.getDefault().language
            Log.d(TAG, "language : " + infos["language"])

        } catch (e: Exception) {
            Log.e(TAG, "an error occured when collect device info", e)
        }

    }

    /**
     * Returns the backing map itself, so a later collectInfo call changes what earlier callers
     * already hold.
     */
    fun getInfo(): Map<String, String> {
        return infos
    }
}
