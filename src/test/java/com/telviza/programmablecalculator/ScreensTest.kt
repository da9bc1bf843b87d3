/*
 * Smoke test that opens, in one run, each keypad and editor popup, the file list's QR share flow,
 * several navigation destinations, the settings screen and three help pages. The local helpers
 * click or fire a menu item and then idle the main looper. popup checks that exactly one window
 * root was added, and popupMenu checks that the latest ShadowPopupMenu changed. All steps share
 * one MainActivity and run in order; the list share relies on the demo file having been saved just
 * before it.
 */
package com.telviza.programmablecalculator

import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.navigation.findNavController
import androidx.preference.PreferenceFragmentCompat
import androidx.viewpager2.widget.ViewPager2
import com.telviza.programmablecalculator.ui.common.SharedQrFragment
import com.telviza.programmablecalculator.ui.help.HelpViewPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** Opens every screen and popup once: a missing layout, view, menu or resource fails here. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun everyScreenAndPopupOpens() {
        val main = AppStart.main().get()   // WelcomeActivity, then MainActivity on the keypad
        val windows = WindowManagerGlobal.getInstance()
        fun click(id: Int, root: View = main.window.decorView) { root.findViewById<View>(id).performClick(); AppStart.idle() }
        fun menu(id: Int) { shadowOf(main).clickMenuItem(id); AppStart.idle() }
        // Counts WindowManagerGlobal's root names before and after, so a popup window or dialog
        // must add exactly one.
        fun popup(open: () -> Unit) { val n = windows.viewRootNames.size; open(); assertEquals(n + 1, windows.viewRootNames.size) }
        fun popupMenu(open: () -> Unit): PopupMenu {
            val before = ShadowPopupMenu.getLatestPopupMenu()
            open()
            // assertNotSame against the menu from before the click proves this click made a new
            // one.
            return ShadowPopupMenu.getLatestPopupMenu().also { assertNotSame(before, it) }
        }
        fun openRow(title: String) {
            val list = main.findViewById<ExpandableListView>(R.id.code_file_list)
            // findViewsWithText finds the view holding the title, and first() throws if there is
            // none. Climbing parents until the list itself is reached yields the row that the list
            // can give a position for.
            var row = ArrayList<View>().also { list.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.first()
            while (row.parent != list) row = row.parent as View
            // performItemClick with that row's position opens the file as a tap would.
            list.performItemClick(row, list.getPositionForView(row), 0)
            AppStart.idle()
        }

        for (id in listOf(R.id.basic_key_workspace, R.id.basic_key_function, R.id.basic_calc_input_full_screen,
                R.id.basic_calc_bin_convert)) popup { click(id) }
        popup { menu(R.id.menu_basic_history) }

        click(R.id.navigation_editor)
        for (id in listOf(R.id.editor_calc_info, R.id.editor_key_workspace, R.id.editor_key_function,
                R.id.editor_key_paren, R.id.editor_key_bracket, R.id.editor_key_apostrophe)) popup { click(id) }
        for (id in listOf(R.id.editor_key_cmp_logic, R.id.editor_key_logic, R.id.editor_key_keyword,
                R.id.code_name_button_add)) popupMenu { click(id) }

        // Code files: open a demo, save it as an own file, share that from the list as a QR code.
        menu(R.id.menu_editor_open_file)
        openRow("累加求和")
        menu(R.id.menu_editor_save)
        menu(R.id.menu_editor_open_file)
        val fileMenu = popupMenu { click(R.id.code_file_operation) }
        // The share item is fired through the menu's listener rather than a shown menu, and it
        // must add a window.
        popup { shadowOf(fileMenu).onMenuItemClickListener.onMenuItemClick(fileMenu.menu.findItem(R.id.code_list_share)) }
        // The QR button is looked up in the newest window root, the one just opened.
        click(R.id.shared_select_qr, windows.getRootView(windows.viewRootNames.last()))
        val qr = AppStart.shownFragment(main) as SharedQrFragment
        assertNotNull(qr.requireView().findViewById<ImageView>(R.id.editor_code_shared_qr_image).drawable)

        val nav = main.findNavController(R.id.nav_host_fragment_activity_main)
        for (id in listOf(R.id.navigation_help_center, R.id.navigation_about_info, R.id.navigation_feedback,
                R.id.navigation_feedback_code_file_list, R.id.navigation_fragment_video_view)) {
            // Each destination must become current, and its fragment must have a view.
            nav.navigate(id)
            AppStart.idle()
            assertEquals(id, nav.currentDestination!!.id)
            assertNotNull(AppStart.shownFragment(main).view)
        }

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        AppStart.idle()
        assertEquals(2, (settings.supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat)
            .listView.adapter!!.itemCount)   // the category and the follow-system switch

        // Each helpType extra must yield a pager page whose image has a drawable.
        for (type in listOf("basic", "editor", "importFromComputer")) {
            val help = Robolectric.buildActivity(HelpViewPageActivity::class.java,
                Intent().putExtra("helpType", type)).setup().get()
            AppStart.idle()
            val page = help.findViewById<ViewPager2>(R.id.help_viewpager)
            assertNotNull(page.findViewById<ImageView>(R.id.viewpage_image).drawable)
        }
    }
}
