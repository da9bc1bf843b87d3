/*
 * Runs programs through the editor tab and checks what the run leaves behind. run loads a program
 * text into the code adapter, taps the toolbar's run button and polls with waitFor until the run
 * adds an info entry. The tests then read the info line, the red mark on a faulty name in the code
 * rows, the workspace popup and the detail popup it opens for one variable. AppStart.idle is
 * called between steps and before each check.
 */
package com.telviza.programmablecalculator

import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class EditorRunTest {

    /** Opens the editor tab with the program loaded and taps the run icon; waits for the run's info entry. */
    private fun run(program: String): MainActivity {
        val activity = AppStart.main().get()
        activity.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        activity.mCodeAdapter.loadCodeFile("", program)
        AppStart.idle()
        val toolbar = activity.mMainToolBar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // The result is polled for rather than read right away, so this works whether the run ends
        // during the click or later.
        waitFor { activity.mEditorCalcDetailInfoContent.infoList.isNotEmpty() }
        return activity
    }

    private fun waitFor(done: () -> Boolean) {
        // 500 tries with a 20 ms sleep give the run about 10 seconds before the test fails.
        repeat(500) {
            AppStart.idle()
            // done is checked only after idling, so work posted by the run is handled before each
            // check.
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the run did not end")
    }

    private fun infoLine(activity: MainActivity) =
        activity.findViewById<TextView>(R.id.editor_calc_info).text.toString()

    // Job 9
    @Test
    fun loopSumIsPrinted() {
        // The loop adds 1 through 10, so s ends at 55. The backslash stops Kotlin from filling in
        // $s, so the program text itself contains $s.
        val activity = run("#MCTITLE='sum'\ns=0\nfor i=1:1:10\ns=s+i\nend\nprint('s=\$s')\n")
        assertEquals("s=55", infoLine(activity))
        // single() also checks that the run produced exactly one info entry.
        assertEquals("s=55", activity.mEditorCalcDetailInfoContent.infoList.single().info)
    }

    // Job 9: the error names its line and the faulty name is painted in the row's code field
    @Test
    fun undefinedNameIsShownOnItsLine() {
        // zz is never assigned, and its use is on the third program line when the title line is
        // counted.
        val activity = run("#MCTITLE='bad'\nx=1\ny=x+zz\n")
        assertEquals("未定义的变量：zz(第3行)", infoLine(activity))
        val list = activity.findViewById<RecyclerView>(R.id.code_block_list)
        // Adapter position 2 is the y=x+zz row. Scrolling there first gets it bound, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(2)
        AppStart.idle()
        val code = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<EditText>(R.id.assignment_code).text
        // single() also checks that the field has exactly one coloured span.
        val red = code.getSpans(0, code.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, red.foregroundColor)
        assertEquals("zz", code.subSequence(code.getSpanStart(red), code.getSpanEnd(red)).toString())

        // a failed run that outlasts the 100 ms before the running dialog shows closes it as well
        run("#MCTITLE='slow'\nfor i=1:1:30000000\nend\nprint(nope)\n")
        // This is the latest dialog Robolectric recorded, which is expected to be the running
        // dialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        waitFor { !dialog.isShowing }
    }

    // Job 10
    @Test
    fun workspaceListsVariablesAndArrayElements() {
        // 0:0.5:2 gives the five values 0, 0.5, 1, 1.5 and 2, which the detail rows check later.
        val activity = run("#MCTITLE='arr'\nx=0:0.5:2\nn=length(x)\n")
        // Group 1 holds the program's variables. Waiting until it has both x and n means the
        // workspace is filled before it is opened.
        waitFor { activity.mEditorVariableContent.getVarInfoList()[1].groupVar.size == 2 }
        activity.findViewById<View>(R.id.editor_key_workspace).performClick()
        AppStart.idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val vars = app.latestPopupWindow.contentView.findViewById<ExpandableListView>(R.id.normal_exlist)
        val adapter = vars.expandableListAdapter
        assertEquals(listOf("n", "x"), (0 until adapter.getChildrenCount(1)).map {
            (adapter.getChild(1, it) as com.telviza.programmablecalculator.common.VariableInfoFormat).name
        })
        // Child 1 of group 1 is x, since the names come as n then x. getChildAt indexes only the
        // shown rows, so the flat position is offset by the first visible position.
        val x = vars.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1))
        vars.performItemClick(vars.getChildAt(x - vars.firstVisiblePosition), x, adapter.getChildId(1, 1))
        AppStart.idle()
        val detail = app.latestPopupWindow.contentView
        assertTrue(app.latestPopupWindow.isShowing)
        assertEquals("x", detail.findViewById<TextView>(R.id.var_detail_list_title).text.toString())
        val rows = detail.findViewById<RecyclerView>(R.id.var_detail_list)
        assertEquals(listOf("0.0", "0.5", "1.0", "1.5", "2.0"), (0 until rows.adapter!!.itemCount).map {
            rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.var_detail_var_value).text.toString()
        })

        // a name inserted before a quoted string gets no '$'
        val field = activity.findViewById<RecyclerView>(R.id.code_block_list).findViewHolderForAdapterPosition(2)!!
            .itemView.findViewById<EditText>(R.id.assignment_code)
        // Row 2's text is replaced outright, so the insert check does not depend on what the row
        // held before.
        field.setText("print(, ' apples')")
        field.requestFocus()
        // Position 6 is just after "print(", in front of the comma.
        field.setSelection(6)
        // Child 0 of group 0 is the constant pi. The workspace list from earlier is still used
        // after the detail popup has opened.
        val pi = vars.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
        vars.getChildAt(pi - vars.firstVisiblePosition).findViewById<View>(R.id.variable_item_export).performClick()
        assertEquals("print(pi, ' apples')", field.text.toString())
    }
}
