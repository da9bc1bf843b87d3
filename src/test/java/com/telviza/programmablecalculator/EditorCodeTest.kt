/*
 * Robolectric tests of the code editor, driven as a user would drive it. editor switches to the
 * editor tab. row scrolls the block list so a row's view exists. menu and add open a row's add
 * menu and pick an item. fill types into a row's text fields in layout order. The checks use the
 * adapter's codeToString output, the snackbar text, the .mc files on disk and the groups of the
 * file list.
 */
package com.telviza.programmablecalculator

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCalculatorFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Job 8 (the code editor's blocks, row menus and keyboard) and job 12 (code files, demos). */
@RunWith(RobolectricTestRunner::class)
class EditorCodeTest {
    private fun editor(a: MainActivity = AppStart.main().get()): MainActivity {
        a.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        return a
    }
    /**
     * Reads the current Snackbar's message through the Material library's own text view id.
     */
    private fun snack(a: MainActivity) =
        a.mSnackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
    /**
     * list() gives null when the user code folder does not exist, and !! then fails the test
     * outright.
     */
    private fun userFiles(a: MainActivity) = File(a.getExternalFilesDir(""), "codeFiles/0_userCodes").list()!!.filter { it.endsWith(".mc") }
    private fun fileList(a: MainActivity): ExpandableListView {
        AppStart.idle()
        return a.findViewById(R.id.code_file_list)
    }
    private fun groups(list: ExpandableListView) = (0 until list.expandableListAdapter.groupCount).map { list.expandableListAdapter.getGroup(it) }
    /**
     * Searches only rows currently laid out. first throws NoSuchElementException when no row has
     * that title.
     */
    private fun fileRow(list: ExpandableListView, title: String) =
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.code_file_name)?.text?.toString() == title }
    private fun open(list: ExpandableListView, title: String) {
        val r = fileRow(list, title)
        // getPositionForView supplies the flat list position that performItemClick needs for a
        // child row.
        list.performItemClick(r, list.getPositionForView(r), 0)
        AppStart.idle()
    }
    private fun row(a: MainActivity, pos: Int): View {
        val list = a.findViewById<RecyclerView>(R.id.code_block_list)
        // Scrolling then idling binds the row, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(pos)
        AppStart.idle()
        return list.findViewHolderForAdapterPosition(pos)!!.itemView
    }
    /**
     * Collects v and its descendants of the given type, depth-first in child order. fill pairs its
     * texts with fields in this same order.
     */
    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)) else listOf()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: listOf())
    /** Opens the add menu of the row at pos. */
    private fun menu(a: MainActivity, pos: Int): PopupMenu {
        // single throws unless the row holds exactly one ImageButton.
        all(row(a, pos), ImageButton::class.java).single().performClick()
        return ShadowPopupMenu.getLatestPopupMenu()
    }
    private fun add(a: MainActivity, pos: Int, item: Int) = menu(a, pos).menu.performIdentifierAction(item, 0)
    /**
     * zip stops at the shorter side, so extra texts or extra fields are left out without error.
     */
    private fun fill(a: MainActivity, pos: Int, vararg texts: String) =
        all(row(a, pos), EditText::class.java).zip(texts).forEach { (e, t) -> e.setText(t) }

    @Test
    fun blocksAddedFromRowMenusGoIntoCodeToString() {
        val a = editor()
        val title = menu(a, 0).menu
        assertFalse(title.findItem(R.id.menu_add_code_delete).isVisible)
        assertFalse(title.findItem(R.id.menu_add_code_else).isVisible)
        assertFalse(title.findItem(R.id.menu_add_code_end).isVisible)

        add(a, 0, R.id.menu_add_code_for)         // title, for, end
        add(a, 1, R.id.menu_add_code_assign)      // title, for, s=, end
        add(a, 2, R.id.menu_add_code_if)          // ... s=, if, end, end
        // The if row offers else, unlike the title row checked above.
        assertTrue(menu(a, 3).menu.findItem(R.id.menu_add_code_else).isVisible)
        add(a, 3, R.id.menu_add_code_else)        // ... if, else, end, end
        add(a, 4, R.id.menu_add_code_normal)      // ... else, normal, end, end
        add(a, 0, R.id.menu_add_code_notes)       // title, notes, for, ...
        add(a, 6, R.id.menu_add_code_end)         // an extra end after the normal row ...
        // The rows are now title, notes, for, s=, if, else, normal, end, end and the extra end,
        // which makes 10.
        assertEquals(10, a.mCodeAdapter.itemCount)
        add(a, 7, R.id.menu_add_code_delete)      // ... deleted again from its own menu
        assertEquals(9, a.mCodeAdapter.itemCount)

        fill(a, 0, "t")
        fill(a, 1, "note")
        // The for row's four fields take the variable, start, step and end, giving for i=1:1:3 in
        // the output.
        fill(a, 2, "i", "1", "1", "3")
        fill(a, 3, "s", "i")
        fill(a, 4, "s>1")
        fill(a, 6, "print(s)")
        // No fill reached the else row at position 5, so it prints as a bare else.
        assertEquals("#MCTITLE='t'\n%note\nfor i=1:1:3\ns=i\nif s>1\nelse\nprint(s)\nend\nend\n",
            a.mCodeAdapter.codeToString())
    }

    @Test
    fun keyboardKeysAndPopupsInsertIntoTheFocusedRow() {
        val a = editor()
        add(a, 0, R.id.menu_add_code_normal)
        val field = all(row(a, 1), EditText::class.java).single()
        field.requestFocus()
        // key clicks a keypad button. three opens a three-button popup and presses one of its
        // buttons. popupMenu opens a key's PopupMenu and picks an item.
        val key = { id: Int -> a.findViewById<View>(id).performClick() }
        val three = { id: Int, item: Int ->
            key(id)
            AppStart.idle()
            shadowOf(a.application).latestPopupWindow.contentView.findViewById<Button>(item).performClick()
        }
        val popupMenu = { id: Int, item: Int ->
            key(id)
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        }
        // The text is built step by step: if, then () with the cursor between the parens, then 1,
        // ~=, 2, && and [. A 3 is typed and deleted again. Last come the two characters backslash
        // and n, placed before the closing paren.
        popupMenu(R.id.editor_key_keyword, R.id.menu_keyword_if)
        three(R.id.editor_key_paren, R.id.content_three_button_item1)   // "()", cursor inside
        key(R.id.editor_key_1)
        popupMenu(R.id.editor_key_cmp_logic, R.id.menu_compare_logic_not_equal)
        key(R.id.editor_key_2)
        popupMenu(R.id.editor_key_logic, R.id.menu_logic_and)
        three(R.id.editor_key_bracket, R.id.content_three_button_item2)  // "["
        key(R.id.editor_key_3)
        key(R.id.editor_key_delete)
        three(R.id.editor_key_apostrophe, R.id.content_three_button_item3)  // the two characters \n
        assertEquals("if(1~=2&&[\\n)", field.text.toString())
        // lines()[0] is the title line, so the edited row is at index 1.
        assertEquals("if(1~=2&&[\\n)", a.mCodeAdapter.codeToString().lines()[1])

        key(R.id.editor_key_soft_keyboard)   // shown 200 ms later from a timer thread
        Thread.sleep(500)
        assertTrue(shadowOf(a.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
    }

    @Test
    fun savedFileIsListedAfterRestartAndLoadsBackTheSameCode() {
        val first = AppStart.main()
        val a = editor(first.get())
        fill(a, 0, "求和")
        add(a, 0, R.id.menu_add_code_assign)
        fill(a, 1, "s", "1+2")
        add(a, 1, R.id.menu_add_code_assign)
        fill(a, 2, "fortune", "5")     // a name beginning with "for" is no loop
        add(a, 2, R.id.menu_add_code_if)
        fill(a, 3, "fortune>0")        // read back without an added blank
        shadowOf(a).clickMenuItem(R.id.menu_editor_save)
        assertEquals("文件保存成功", snack(a))
        val code = a.mCodeAdapter.codeToString()
        // The first activity is destroyed before a second one is built, so the file list below is
        // read back from storage.
        first.pause().stop().destroy()
        // A copied-in file whose title line is a lone quote is skipped, not a crash.
        File(a.getExternalFilesDir(""), "codeFiles/0_userCodes/lone.mc").writeText("#MCTITLE='\n")

        val b = editor()
        shadowOf(b).clickMenuItem(R.id.menu_editor_open_file)
        val list = fileList(b)
        assertEquals(listOf("我的文件", "例程"), groups(list))
        open(list, "求和")
        assertTrue(AppStart.shownFragment(b) is EditorCalculatorFragment)
        // The reopened file must give back exactly the saved text, including the fortune lines.
        assertEquals(code, b.mCodeAdapter.codeToString())
    }

    @Test
    fun saveRefusesUnnamedAndDuplicateTitlesAndTheListSharesAndDeletes() {
        val a = editor()
        add(a, 0, R.id.menu_add_code_normal)
        fill(a, 1, "print(1)")
        shadowOf(a).clickMenuItem(R.id.menu_editor_save)
        assertEquals("文件未命名", snack(a))
        fill(a, 0, "甲")
        shadowOf(a).clickMenuItem(R.id.menu_editor_save)
        // One .mc file is written once the title is filled in.
        assertEquals(1, userFiles(a).size)

        shadowOf(a).clickMenuItem(R.id.menu_editor_add_new)   // saved, so no question
        // add_new resets the editor to a lone title row with an empty name.
        assertEquals("#MCTITLE=''\n", a.mCodeAdapter.codeToString())
        fill(a, 0, "甲")
        add(a, 0, R.id.menu_add_code_normal)
        fill(a, 1, "print(2)")
        shadowOf(a).clickMenuItem(R.id.menu_editor_save)
        assertEquals("文件名重复", snack(a))
        // The duplicate save is refused without writing, so the folder still holds one file.
        assertEquals(1, userFiles(a).size)

        shadowOf(a).clickMenuItem(R.id.menu_editor_open_file)   // unsaved: asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val list = fileList(a)
        // Each call opens the operation menu of the row titled with the saved name and picks an
        // item.
        val itemMenu = { item: Int ->
            fileRow(list, "甲").findViewById<View>(R.id.code_file_operation).performClick()
            ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
            AppStart.idle()
        }
        itemMenu(R.id.code_list_share)
        assertEquals("甲", a.mSharedCodeTitle)
        // The shared text is the saved content with print(1), not the editor's current print(2).
        assertEquals("#MCTITLE='甲'\nprint(1)\n", a.mSharedCodeString)
        assertTrue(shadowOf(a.application).latestPopupWindow.contentView.findViewById<View>(R.id.shared_select_qr) != null)
        itemMenu(R.id.code_list_delete)
        // Deleting empties group 0 of the list and also removes the file from disk.
        assertEquals(0, list.expandableListAdapter.getChildrenCount(0))
        assertEquals(0, userFiles(a).size)
    }

    @Test
    fun demoOpensFromTheFileListAfterTheUsersGroupAndRuns() {
        val a = editor()
        shadowOf(a).clickMenuItem(R.id.menu_editor_open_file)
        val list = fileList(a)
        assertEquals(listOf("我的文件", "例程"), groups(list))
        open(list, "累加求和")
        assertEquals("累加求和", a.mCodeAdapter.codeFileTitle)
        shadowOf(a).clickMenuItem(android.R.id.home)   // the run icon
        val info = a.findViewById<TextView>(R.id.editor_calc_info)
        // The run finishes outside this call, so the result line is polled for about five seconds,
        // as in the chart test.
        for (i in 0 until 100) {
            AppStart.idle()
            if (info.text.toString() == "1到100的和为5050") break
            Thread.sleep(50)
        }
        assertEquals("1到100的和为5050", info.text.toString())
    }
}
