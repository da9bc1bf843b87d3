/*
 * Runs the launcher start once and saves a PNG of the welcome screen and of MainActivity for
 * checking by eye; nothing is asserted. WelcomeActivity gets the launcher intent, the agreement
 * box is ticked and enter is clicked. MainActivity is then built from the intent the welcome
 * screen started, so it sees exactly what the welcome screen passed on.
 */
package com.telviza.programmablecalculator

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import android.widget.CheckBox
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The app's start, as its host (the launcher) does it: opens WelcomeActivity, accepts the
 * agreement, follows into MainActivity and writes a screenshot of each screen to target/screens.
 * Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, launch).setup().get()
        // The sleep and idle let the welcome screen's delayed agreement views appear before the
        // picture is taken.
        Thread.sleep(600)
        ShadowLooper.idleMainLooper()
        screenshot(welcome, "1_welcome")
        welcome.findViewById<CheckBox>(R.id.user_agreement_checkbox).isChecked = true
        welcome.findViewById<Button>(R.id.user_agreement_win_enter).performClick()
        val next = shadowOf(welcome).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        screenshot(main, "2_main")
        println("shown: ${main.javaClass.simpleName}")
    }

    private fun screenshot(activity: Activity, name: String) {
        val view = activity.window.decorView
        // Each size is at least 1 because createBitmap rejects zero, which a view that has not
        // been laid out may report.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and a file of the same name is
        // overwritten on each run.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("shown: ${activity.javaClass.simpleName} -> target/screens/$name.png")
    }
}
