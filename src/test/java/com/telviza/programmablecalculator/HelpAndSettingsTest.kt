/*
 * Covers the help screens and the settings. That includes the first-run guides MainActivity starts
 * for the keypad and editor tabs, the help centre rows that open guides, the video and about
 * pages, and the dark-mode preference. clickRow and swipeLeft act like a user on real views.
 * startedHelp reads the intent MainActivity queued and builds HelpViewPageActivity from it by
 * hand, since Robolectric records started activities instead of launching them. State carries
 * between steps through the "MyCalculator" shared preferences and AppCompat's process-wide night
 * mode.
 */
package com.telviza.programmablecalculator

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import androidx.viewpager2.widget.ViewPager2
import com.telviza.programmablecalculator.ui.common.AboutInfoFragment
import com.telviza.programmablecalculator.ui.common.VideoViewFragment
import com.telviza.programmablecalculator.ui.help.HelpViewPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpAndSettingsTest {

    /** Clicks the list row that shows [title]. */
    private fun clickRow(root: View, title: String) {
        val found = ArrayList<View>()
        // findViewsWithText matches any view whose text contains title, ignoring case, so the next
        // line keeps only an exact match. first throws if there is no exact match.
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT)
        var row = found.first { (it as TextView).text.toString() == title }
        // The text view itself is usually not clickable, so the walk goes up through its parents
        // to the row that handles the click.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        AppStart.idle()
    }

    /** A finger swipe from right to left across [view]. */
    private fun swipeLeft(view: View) {
        val y = view.height / 2f
        var time = SystemClock.uptimeMillis()
        // The gesture starts 10 px from the right edge.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, view.width - 10f, y, 0))
        // Moves go left in 20 px steps, so a 100 px wide view gets moves at 70, 50, 30 and 10.
        for (x in view.width - 30 downTo 10 step 20) {
            // Event times rise 10 ms per step, so the drag has a duration and a speed rather than
            // arriving all at once.
            time += 10
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x.toFloat(), y, 0))
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 10f, y, 0))
        AppStart.idle()
    }

    private fun openHelpCentre(main: MainActivity) {
        shadowOf(main).clickMenuItem(R.id.menu_basic_using_help)
        AppStart.idle()
    }

    private fun startedHelp(from: MainActivity): HelpViewPageActivity {
        // nextStartedActivity removes the intent from Robolectric's queue. Each call returns the
        // next started intent, or null when none is left.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(HelpViewPageActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(HelpViewPageActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstRunGuidesShowOnceAndFinishingRecordsIt() {
        val controller = AppStart.main()
        val main = controller.get()
        val prefs = main.getSharedPreferences("MyCalculator", Context.MODE_PRIVATE)
        // The keypad guide has 4 pages and the editor guide 5. Each is paired with the preference
        // flag that finishing it should clear.
        for ((pages, flag) in listOf(4 to "isBasicCalcFirstIn", 5 to "isEditorCalcFirstIn")) {
            // The keypad guide is expected on launch, but the editor guide only once the editor
            // tab is opened.
            if (flag == "isEditorCalcFirstIn") {
                main.findViewById<View>(R.id.navigation_editor).performClick()
                AppStart.idle()
            }
            val help = startedHelp(main)
            val pager = help.findViewById<ViewPager2>(R.id.help_viewpager)
            assertEquals(pages, pager.adapter!!.itemCount)
            // A first-run guide has no close button and ignores the back key.
            assertEquals(View.GONE, help.findViewById<View>(R.id.help_back_button).visibility)
            // The back key is simulated directly. The activity not finishing shows the key is
            // ignored.
            help.onBackPressed()
            assertFalse(help.isFinishing)

            // A swipe turns the page; dragging on past the last page leaves the guide.
            swipeLeft(pager)
            // One swipe from the first page lands on page 1 and, as the next line checks, starts
            // no activity.
            assertEquals(1, pager.currentItem)
            assertEquals(null, shadowOf(help).nextStartedActivity)
            // The jump to the last page skips animation, so the next swipe drags past the end.
            pager.setCurrentItem(pages - 1, false)
            AppStart.idle()
            swipeLeft(pager)
            // MainActivity (singleTask) gets the intent back, as the system delivers it.
            controller.pause().newIntent(shadowOf(help).nextStartedActivity).resume()
            AppStart.idle()
            // The default of true makes this fail if the flag was never written.
            assertFalse(prefs.getBoolean(flag, true))
        }

        // Both flags stored: a new start opens no guide.
        val next = AppStart.main().get()
        next.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        assertEquals(null, shadowOf(next).nextStartedActivity)
    }

    @Test
    fun helpCentreOpensTheGuidesAndTheImportGuide() {
        val main = AppStart.main().get()
        openHelpCentre(main)
        val root = AppStart.shownFragment(main).requireView()
        // Each guide row must start HelpViewPageActivity with the matching helpType. Opened this
        // way, the back button is visible, unlike in the first-run case.
        for ((title, type) in listOf("基础模式指引" to "basic", "编辑模式指引" to "editor")) {
            clickRow(root, title)
            val help = startedHelp(main)
            assertEquals(type, help.intent.getStringExtra("helpType"))
            assertEquals(View.VISIBLE, help.findViewById<View>(R.id.help_back_button).visibility)
        }

        clickRow(root, "如何从计算机导入文件?")
        val import = startedHelp(main)
        // The import guide is a single page.
        assertEquals(1, import.findViewById<ViewPager2>(R.id.help_viewpager).adapter!!.itemCount)
        import.findViewById<View>(R.id.help_back_button).performClick()
        val back = shadowOf(import).nextStartedActivity
        assertEquals(MainActivity::class.java.name, back.component!!.className)
        // Coming back from the import guide carries neither finish extra, so it records no
        // first-run flag.
        assertFalse(back.hasExtra("IsBasicHelpFinish") || back.hasExtra("IsEditorHelpFinish"))
    }

    @Test
    fun unknownHelpTypeGoesStraightBack() {
        val help = Robolectric.buildActivity(HelpViewPageActivity::class.java,
            Intent().putExtra("helpType", "nothing")).setup().get()
        // setup alone is enough for an unknown helpType to start MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(help).nextStartedActivity.component!!.className)
    }

    @Test
    fun videoPageOpensWithThePromotionalVideo() {
        val main = AppStart.main().get()
        openHelpCentre(main)
        clickRow(AppStart.shownFragment(main).requireView(), "视频介绍")
        val page = AppStart.shownFragment(main) as VideoViewFragment
        val video = page.requireView().findViewById<VideoView>(R.id.fragment_page_video_view)
        // The video is a raw resource inside the app package, addressed by an android.resource
        // URI.
        assertEquals("android.resource://com.telviza.programmablecalculator/raw/promotional_video",
            shadowOf(video).videoURIString)
    }

    @Test
    fun aboutPageShowsTheVersion() {
        val main = AppStart.main().get()
        openHelpCentre(main)
        clickRow(AppStart.shownFragment(main).requireView(), "关于")
        val page = AppStart.shownFragment(main) as AboutInfoFragment
        val text = page.requireView().findViewById<TextView>(R.id.about_info_text).text.toString()
        // Passing text as the message prints the whole page text if the check fails.
        assertTrue(text, text.startsWith("版本号\nv1.0.0\n"))
    }

    @Test
    fun darkModeChosenInSettingsIsAppliedOnStart() {
        // An open MainActivity, on its editor tab, is recreated by AppCompat when dark mode is set.
        val open = AppStart.main()
        open.get().findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The preference list is a RecyclerView, so only rows that are laid out can be found by
        // their text.
        val list = (settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat).listView
        val dark = settings.getString(R.string.setting_display_dark_mode)
        // The dark switch shows only once following the system is off.
        assertTrue(ArrayList<View>().also { list.findViewsWithText(it, dark, View.FIND_VIEWS_WITH_TEXT) }.isEmpty())
        clickRow(list, settings.getString(R.string.setting_display_follow_system))
        // The first click turns off following the system, which makes the dark switch appear. This
        // second click turns dark mode on.
        clickRow(list, dark)

        // Night mode is reset before a fresh start, so the next check shows that MainActivity
        // applies the stored choice on start rather than keeping a value left over from the click.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppStart.main()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Night mode is static for the whole process, so it is reset to keep later tests starting
        // from follow-system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
