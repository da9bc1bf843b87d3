/*
 * Presses keypad buttons on the fragment MainActivity shows first, then checks the formula field,
 * the result line and the red mark on a formula error. The second test checks the base radio
 * buttons, which show the last result in hex, octal, binary or decimal; binary also opens a popup
 * of the value's bits. The helpers look views up from the shown fragment's root, so they read the
 * same views the keys update.
 */
package com.telviza.programmablecalculator

import android.graphics.Color
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeypadCalcTest {

    /**
     * Each call starts a new MainActivity, so each test begins with an empty formula.
     */
    private fun keypad(): View = AppStart.shownFragment(AppStart.main().get()).requireView()

    /**
     * Clicks happen in argument order, so a list of ids reads like the formula being typed.
     */
    private fun View.press(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }

    private fun View.text(id: Int): CharSequence = findViewById<TextView>(id).text

    // Job 2
    @Test
    fun keysCalculateShowErrorsAndClear() {
        val root = keypad()
        root.press(R.id.basic_key_1, R.id.basic_key_plus, R.id.basic_key_2, R.id.basic_key_multiply,
            R.id.basic_key_3, R.id.basic_key_equal)
        assertEquals("1+2*3", root.text(R.id.basic_calc_input_text).toString())
        // Multiplication binds tighter, so 1+2*3 is 1+6, which is 7.
        assertEquals("7", root.text(R.id.basic_calc_info_textview).toString())

        root.press(R.id.basic_key_clear)
        assertEquals("", root.text(R.id.basic_calc_input_text).toString())
        assertEquals("", root.text(R.id.basic_calc_info_textview).toString())

        root.press(R.id.basic_key_2, R.id.basic_key_multiply, R.id.basic_key_left_paren, R.id.basic_key_3,
            R.id.basic_key_plus, R.id.basic_key_equal)
        // "2*(3+" ends in an operator, so evaluation reports a missing operand.
        assertEquals("缺少运算数", root.text(R.id.basic_calc_info_textview).toString())
        val formula = root.text(R.id.basic_calc_input_text) as Spanned
        val red = formula.getSpans(0, formula.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, red.foregroundColor)
        // Characters 4 to 5 are the trailing '+': 0 is '2', 1 is '*', 2 is '(', 3 is '3' and 4 is
        // '+'.
        assertEquals(4, formula.getSpanStart(red))
        assertEquals(5, formula.getSpanEnd(red))

        // painting the error keeps the cursor where it is, so keys land there
        root.findViewById<EditText>(R.id.basic_calc_input_text).setSelection(3)
        root.press(R.id.basic_key_1, R.id.basic_key_2)
        // The caret at 3 sits just after '(', so 1 and 2 go in front of the 3: "2*(" + "12" + "3+"
        // gives "2*(123+".
        assertEquals("2*(123+", root.text(R.id.basic_calc_input_text).toString())
    }

    // Job 3
    @Test
    fun radioButtonsShowTheResultInEachBase() {
        val root = keypad()
        // 255 fills exactly one byte: FF in hex, 377 in octal (3*64 + 7*8 + 7), and eight ones in
        // binary.
        root.press(R.id.basic_key_2, R.id.basic_key_5, R.id.basic_key_5, R.id.basic_key_equal)
        root.press(R.id.basic_calc_hex_convert)
        assertEquals("FF", root.text(R.id.basic_calc_info_textview).toString())
        root.press(R.id.basic_calc_oct_convert)
        assertEquals("377", root.text(R.id.basic_calc_info_textview).toString())
        root.press(R.id.basic_calc_bin_convert)
        assertEquals("11111111", root.text(R.id.basic_calc_info_textview).toString())

        // The bits view is a PopupWindow, not part of the activity's views, so it is found through
        // the application shadow.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assert(popup.isShowing)
        val bits = popup.contentView
        assertEquals("FF", bits.findViewById<TextView>(R.id.binary_show_hex).text.toString())
        assertEquals("255", bits.findViewById<TextView>(R.id.binary_show_dec).text.toString())
        // group 15 holds bits 7..4, group 14 bits 11..8
        val high = bits.findViewById<View>(R.id.binary_show_15)
        val low = bits.findViewById<View>(R.id.binary_show_14)
        // 255 has bits 7 to 0 set and bits 11 to 8 clear, so a digit in group 15 reads 1 and a
        // digit in group 14 reads 0.
        assertEquals("1", high.findViewById<TextView>(R.id.binary_show_sub_1).text.toString())
        assertEquals("0", low.findViewById<TextView>(R.id.binary_show_sub_4).text.toString())

        root.press(R.id.basic_calc_dec_convert)
        // Switching back to decimal shows the original 255 again.
        assertEquals("255", root.text(R.id.basic_calc_info_textview).toString())

        // AC in another base leaves the result empty, and so does a later base switch
        root.press(R.id.basic_calc_hex_convert, R.id.basic_key_clear)
        assertEquals("", root.text(R.id.basic_calc_info_textview).toString())
        root.press(R.id.basic_calc_oct_convert)
        assertEquals("", root.text(R.id.basic_calc_info_textview).toString())
    }
}
