/*
 * Test helpers that start the app through Robolectric. welcome builds and sets up WelcomeActivity
 * from a launcher intent. main passes the agreement when needed, then builds MainActivity from the
 * intent that WelcomeActivity started.
 */
package com.telviza.programmablecalculator

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as the launcher does: WelcomeActivity, the agreement accepted, then the
 * MainActivity that it opens.
 */
object AppStart {
    fun welcome(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)): WelcomeActivity =
        Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()

    fun main(intent: Intent? = null): ActivityController<MainActivity> {
        val welcome = welcome(intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // If WelcomeActivity already finished during setup, the agreement step is skipped and the
        // intent it started is used as is.
        if (!welcome.isFinishing) {
            welcome.findViewById<CheckBox>(R.id.user_agreement_checkbox).isChecked = true
            welcome.findViewById<Button>(R.id.user_agreement_win_enter).performClick()
        }
        // nextStartedActivity takes the intent off Robolectric's queue, so a second read would not
        // see it.
        val next = shadowOf(welcome).nextStartedActivity
        val controller = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
        return controller
    }

    /**
     * Runs the tasks queued on the main looper so far.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The fragment the navigation host shows now. */
    fun shownFragment(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment!!
}
