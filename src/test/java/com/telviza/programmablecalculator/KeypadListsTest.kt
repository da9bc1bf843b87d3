/*
 * Types formulas through a map from characters to keys and checks the popups the keypad opens:
 * history, the workspace of constants and variables, the function list and the full-screen text
 * views. popup idles first and then takes Robolectric's latest popup window, so it reads the popup
 * opened by the click just before it. History is also kept in a file under the app's external
 * files folder. One test writes that file directly to check how it is cut down on start.
 */
package com.telviza.programmablecalculator

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telviza.programmablecalculator.common.VariableInfoFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Keypad jobs 4-7: history, workspace variables, function list, full-screen views. */
@RunWith(RobolectricTestRunner::class)
class KeypadListsTest {
    /**
     * Only the keys these tests type are mapped, so any other character makes getValue throw. 'C'
     * is clear, 'W' opens the workspace and 'F' opens the function list.
     */
    private val keys = mapOf('0' to R.id.basic_key_0, '1' to R.id.basic_key_1, '2' to R.id.basic_key_2,
        '3' to R.id.basic_key_3, '4' to R.id.basic_key_4, '6' to R.id.basic_key_6, '8' to R.id.basic_key_8,
        '+' to R.id.basic_key_plus, '*' to R.id.basic_key_multiply, '/' to R.id.basic_key_divide,
        '=' to R.id.basic_key_equal, 'C' to R.id.basic_key_clear, 'W' to R.id.basic_key_workspace,
        'F' to R.id.basic_key_function)

    /**
     * type only clicks. Idling is left to popup and to the activity's own click handling.
     */
    private fun type(a: MainActivity, s: String) = s.forEach { a.findViewById<View>(keys.getValue(it)).performClick() }
    private fun formula(a: MainActivity) = a.findViewById<EditText>(R.id.basic_calc_input_text)
    private fun result(a: MainActivity) = a.findViewById<TextView>(R.id.basic_calc_info_textview).text.toString()
    private fun popup(a: MainActivity): View {
        AppStart.idle()
        return shadowOf(a.application).latestPopupWindow.contentView
    }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /** The shown rows of an expandable list (group headers and children alike). */
    private fun rows(list: ExpandableListView) = (0 until list.childCount).map { list.getChildAt(it) }
    private fun row(list: ExpandableListView, nameId: Int, name: String) =
        rows(list).first { it.findViewById<TextView>(nameId)?.text?.toString() == name }

    @Test
    fun historyListsNewestFirstRestoresOnTapAndSurvivesRestart() {
        val first = AppStart.main()
        val a = first.get()
        // This types 1+2*3=, clears, then types 8/2=, leaving two history entries, 1+2*3=7 and
        // 8/2=4.
        type(a, "1+2*3=C8/2=")
        shadowOf(a).clickMenuItem(R.id.menu_basic_history)
        val list = popup(a).findViewById<RecyclerView>(R.id.basic_calc_history_list)
        val shown = { rv: RecyclerView -> (0 until rv.childCount).map {
            text(rv.getChildAt(it), R.id.history_formula) + "=" + text(rv.getChildAt(it), R.id.history_formula_result) } }
        // The newer entry, 8/2=4, comes first.
        assertEquals(listOf("8/2=4", "1+2*3=7"), shown(list))

        // Tapping the older entry's formula brings back both its formula and its result, and
        // closes the popup.
        list.getChildAt(1).findViewById<View>(R.id.history_formula).performClick()
        assertEquals("1+2*3", formula(a).text.toString())
        assertEquals("7", result(a))
        assertFalse(shadowOf(a.application).latestPopupWindow.isShowing)

        // The first activity is destroyed before a new one is started, which shows the history is
        // kept outside the activity.
        first.pause().stop().destroy()
        val b = AppStart.main().get()
        shadowOf(b).clickMenuItem(R.id.menu_basic_history)
        assertEquals(listOf("8/2=4", "1+2*3=7"), shown(popup(b).findViewById(R.id.basic_calc_history_list)))

        // a result taken in HEX is stored in decimal and comes back in the chosen base
        b.findViewById<View>(R.id.basic_calc_hex_convert).performClick()
        type(b, "8+2=")
        shadowOf(b).clickMenuItem(R.id.menu_basic_history)
        val hexList = popup(b).findViewById<RecyclerView>(R.id.basic_calc_history_list)
        // In HEX mode 8+2 gives ten. The history row stores it as 10, and restoring it shows A in
        // the current base, then 10 after switching to DEC.
        assertEquals("8+2=10", shown(hexList).first())
        hexList.getChildAt(0).findViewById<View>(R.id.history_formula).performClick()
        assertEquals("A", result(b))
        b.findViewById<View>(R.id.basic_calc_dec_convert).performClick()
        assertEquals("10", result(b))
    }

    @Test
    fun historyFileOfMoreThanHundredEntriesIsCutToTheNewestFiftyOnStart() {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "history")
        dir.mkdirs()
        // Writes 101 lines, from "1+0=1" to "101+0=101", one more than a hundred.
        File(dir, "basic_calc_history.txt").writeText((1..101).joinToString("") { "$it+0=$it\n" })
        AppStart.main()
        assertEquals((52..101).joinToString("") { "$it+0=$it\n" }, File(dir, "basic_calc_history.txt").readText())
    }

    @Test
    fun workspaceListsConstantsAndVarsSavesResultAndInsertsIt() {
        val a = AppStart.main().get()
        // 3+4 gives 7, then W opens the workspace with 7 as the last result.
        type(a, "3+4=W")
        val list = popup(a).findViewById<ExpandableListView>(R.id.normal_exlist)
        val adapter = list.expandableListAdapter
        assertEquals(listOf("常量", "变量"), (0 until adapter.groupCount).map { adapter.getGroup(it) })
        // Group 0 holds pi and e, and group 1 holds the seven variables var0 to var6.
        assertEquals(listOf("pi", "e") + (0..6).map { "var$it" },
            (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map {
                (adapter.getChild(g, it) as VariableInfoFormat).name } })

        row(list, R.id.variable_item_name, "var1").findViewById<View>(R.id.variable_item_save).performClick()
        AppStart.idle()
        // var1 is looked up again because the list can rebind its rows after a save.
        assertEquals("7", text(row(list, R.id.variable_item_name, "var1"), R.id.variable_item_value))

        // A dynamic variable is inserted as its value, a constant (group 0) by its name.
        type(a, "C")
        row(list, R.id.variable_item_name, "var1").findViewById<View>(R.id.variable_item_export).performClick()
        type(a, "*")
        row(list, R.id.variable_item_name, "pi").findViewById<View>(R.id.variable_item_export).performClick()
        assertEquals("7*pi", formula(a).text.toString())
        type(a, "=")
        // 7 times pi is about 21.99114857512855, shown here as 21.9911485751286.
        assertEquals("21.9911485751286", result(a))
    }

    @Test
    fun functionListsInsertSinWithCursorInsideAndEditorListsBothGroups() {
        val a = AppStart.main().get()
        type(a, "F")
        val list = popup(a).findViewById<ExpandableListView>(R.id.normal_exlist)
        // On the keypad the function list has only the basic-functions group.
        assertEquals(1, list.expandableListAdapter.groupCount)
        assertEquals("基础函数", list.expandableListAdapter.getGroup(0))
        row(list, R.id.function_syntax, "sin(x)").findViewById<View>(R.id.function_export).performClick()
        assertEquals("sin()", formula(a).text.toString())
        // Position 4 in "sin()" is between the parentheses, so the argument can be typed straight
        // away.
        assertEquals(4, formula(a).selectionStart)

        a.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        a.findViewById<View>(R.id.editor_key_function).performClick()
        val editorList = popup(a).findViewById<ExpandableListView>(R.id.normal_exlist).expandableListAdapter
        // The editor's function key lists a second group, program functions, after the basic ones.
        assertEquals(listOf("基础函数", "程序函数"), (0 until editorList.groupCount).map { editorList.getGroup(it) })
    }

    @Test
    fun fullScreenViewsShowFormulaAndResult() {
        val a = AppStart.main().get()
        type(a, "1+2*3=")
        a.findViewById<View>(R.id.basic_calc_input_full_screen).performClick()
        // Each full-screen button shows its own field's text in the same popup text view, so the
        // two checks read the latest popup in turn.
        assertEquals("1+2*3", text(popup(a), R.id.content_text_popup_win_textview))
        a.findViewById<View>(R.id.basic_calc_text_info_full_screen).performClick()
        assertEquals("7", text(popup(a), R.id.content_text_popup_win_textview))
    }
}
