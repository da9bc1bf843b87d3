/*
 * Shows a popup that renders one number in hexadecimal, decimal and octal, plus a 64-digit binary
 * grid. init must run once first. It inflates the layout and builds the PopupWindow, labels the
 * sixteen four-digit groups with their lowest bit index, and caches the text views. showWindow
 * then fills those views from a Double and centers the popup over a given root view. The owner
 * dims and restores its background through onSetBackGroundListener, which gets 0.5 just before the
 * popup shows and 1 whenever it is dismissed.
 */
package com.telviza.programmablecalculator.ui.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.base.MathFuncWrapperKt

class BinaryPopupWindow {
    /**
     * Backing field for the inflated layout. It is null until init runs, so the non-null getter
     * below throws if any member touches the view before init.
     */
    private var _mShowBinContentView: View? = null
    private val mShowBinContentView get() = _mShowBinContentView!!
    /**
     * The three result views are lateinit and assigned at the end of init, so showWindow throws if
     * it is called before init.
     */
    private lateinit var mHexText: TextView
    private lateinit var mOctText: TextView
    private lateinit var mDecText: TextView
    /**
     * Same pattern as the content view: the popup exists only after init, and the getter throws
     * before that.
     */
    private var _mShowBinContentWindow: PopupWindow? = null
    private val mShowBinContentWindow get() = _mShowBinContentWindow!!
    /**
     * Lets the hosting screen set its background alpha. showWindow sends 0.5 before showing, and
     * the dismiss listener sends 1 afterwards. Left null, the popup still works but nothing is
     * dimmed.
     */
    var onSetBackGroundListener: ((alpha: Float) -> Unit)? = null

    /**
     * Must run once, before showWindow. Calling it again replaces the view, the popup and the
     * cached text views held by this object.
     */
    fun init(context: Context) {
        _mShowBinContentView = View.inflate(context, R.layout.content_binary_show_window, null)
        _mShowBinContentWindow =
            PopupWindow(mShowBinContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mShowBinContentWindow.contentView = mShowBinContentView
        mShowBinContentWindow.isOutsideTouchable = true
        mShowBinContentWindow.animationStyle = R.style.popwindow_anim
        // Each of the sixteen GridLayout groups holds four binary digits. Its sub mark shows the
        // bit index of its lowest digit, from 60 for group 1 down to 0 for group 16. These labels
        // must stay in step with the mapping in showWindow, where group 16 receives bits 0 to 3
        // and group 1 receives bits 60 to 63.
        val binary1 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_1)
        binary1.findViewById<TextView>(R.id.binary_show_sub_mark).text = "60"
        val binary2 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_2)
        binary2.findViewById<TextView>(R.id.binary_show_sub_mark).text = "56"
        val binary3 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_3)
        binary3.findViewById<TextView>(R.id.binary_show_sub_mark).text = "52"
        val binary4 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_4)
        binary4.findViewById<TextView>(R.id.binary_show_sub_mark).text = "48"
        val binary5 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_5)
        binary5.findViewById<TextView>(R.id.binary_show_sub_mark).text = "44"
        val binary6 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_6)
        binary6.findViewById<TextView>(R.id.binary_show_sub_mark).text = "40"
        val binary7 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_7)
        binary7.findViewById<TextView>(R.id.binary_show_sub_mark).text = "36"
        val binary8 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_8)
        binary8.findViewById<TextView>(R.id.binary_show_sub_mark).text = "32"
        val binary9 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_9)
        binary9.findViewById<TextView>(R.id.binary_show_sub_mark).text = "28"
        val binary10 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_10)
        binary10.findViewById<TextView>(R.id.binary_show_sub_mark).text = "24"
        val binary11 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_11)
        binary11.findViewById<TextView>(R.id.binary_show_sub_mark).text = "20"
        val binary12 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_12)
        binary12.findViewById<TextView>(R.id.binary_show_sub_mark).text = "16"
        val binary13 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_13)
        binary13.findViewById<TextView>(R.id.binary_show_sub_mark).text = "12"
        val binary14 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_14)
        binary14.findViewById<TextView>(R.id.binary_show_sub_mark).text = "8"
        val binary15 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_15)
        binary15.findViewById<TextView>(R.id.binary_show_sub_mark).text = "4"
        val binary16 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_16)
        binary16.findViewById<TextView>(R.id.binary_show_sub_mark).text = "0"

        // Runs on every dismissal, whether from the close button, an outside tap or back, so the
        // background is restored to full opacity in one place for all of those paths.
        mShowBinContentWindow.setOnDismissListener {
            onSetBackGroundListener?.invoke(1F)
        }
        mShowBinContentView.findViewById<ImageButton>(R.id.content_binary_show_win_close).setOnClickListener {
            mShowBinContentWindow.dismiss()
        }
        // Cached once so that showWindow can set them directly; the binary digit cells are instead
        // looked up on every call.
        mHexText = mShowBinContentView.findViewById(R.id.binary_show_hex)
        mDecText = mShowBinContentView.findViewById(R.id.binary_show_dec)
        mOctText = mShowBinContentView.findViewById(R.id.binary_show_oct)
    }

    /**
     * Requires init. It converts value to a Long, fills the hex, decimal and octal views and all
     * 64 binary cells, then dims the background and shows the popup. Any fraction is dropped, so
     * only the integer part is displayed.
     */
    fun showWindow(value: Double, rootView: View) {
        // Clamps to the range ±Long.MAX_VALUE before converting; the lower bound is one above
        // Long.MIN_VALUE. In-range values are truncated toward zero, so 3.9 becomes 3 and -3.9
        // becomes -3. NaN fails both comparisons and reaches toLong, which yields 0. A magnitude
        // such as 1e30 becomes Long.MAX_VALUE or its negative.
        var tempDec =
            if (value > java.lang.Long.MAX_VALUE) Long.MAX_VALUE else if (value < -java.lang.Long.MAX_VALUE) -java.lang.Long.MAX_VALUE else value.toLong()
        // All three conversions start from the same clamped tempDec, so every view describes the
        // same integer. Only the binary string is reused below, where it is read from its last
        // character.
        val tempHex = MathFuncWrapperKt.cDec2base(tempDec, 16)
        val tempOct = MathFuncWrapperKt.cDec2base(tempDec, 8)
        val tempBin = MathFuncWrapperKt.cDec2base(tempDec, 2)
        mHexText.text = tempHex
        mDecText.text = tempDec.toString()
        mOctText.text = tempOct
        // Within each group, sub_4 receives the lowest of its four bits and sub_1 the highest.
        val binary1 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_1)
        val binary2 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_2)
        val binary3 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_3)
        val binary4 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_4)
        val binary5 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_5)
        val binary6 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_6)
        val binary7 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_7)
        val binary8 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_8)
        val binary9 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_9)
        val binary10 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_10)
        val binary11 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_11)
        val binary12 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_12)
        val binary13 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_13)
        val binary14 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_14)
        val binary15 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_15)
        val binary16 = mShowBinContentView.findViewById<GridLayout>(R.id.binary_show_16)

        // Walks bit positions from 0, the least significant, to 63. All 64 cells are written on
        // every call, so digits left from an earlier, longer value never linger.
        for (i in 0..63) {
            // Reads tempBin from its end, so index i is bit i, and positions past the string's
            // length are padded with '0'. For tempBin "101", i = 0 gives '1', i = 1 gives '0', i =
            // 2 gives '1', and i = 3 to 63 give '0'. Characters before the last 64 are not shown.
            val tempChar = if (i < tempBin.length) tempBin[tempBin.length - i - 1] else '0'
            // Bit i goes to group 16 - i / 4, in cell sub_(4 - i % 4). For example, i = 5 lands in
            // group 15, cell sub_3, and i = 63 lands in group 1, cell sub_1.
            when (i) {
                0 -> binary16.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                1 -> binary16.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                2 -> binary16.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                3 -> binary16.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                4 -> binary15.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                5 -> binary15.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                6 -> binary15.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                7 -> binary15.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                8 -> binary14.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                9 -> binary14.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                10 -> binary14.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                11 -> binary14.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                12 -> binary13.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                13 -> binary13.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                14 -> binary13.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                15 -> binary13.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                16 -> binary12.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                17 -> binary12.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                18 -> binary12.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                19 -> binary12.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                20 -> binary11.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                21 -> binary11.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                22 -> binary11.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                23 -> binary11.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                24 -> binary10.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                25 -> binary10.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                26 -> binary10.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                27 -> binary10.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                28 -> binary9.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                29 -> binary9.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                30 -> binary9.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                31 -> binary9.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                32 -> binary8.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                33 -> binary8.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                34 -> binary8.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                35 -> binary8.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                36 -> binary7.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                37 -> binary7.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                38 -> binary7.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                39 -> binary7.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                40 -> binary6.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                41 -> binary6.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                42 -> binary6.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                43 -> binary6.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                44 -> binary5.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                45 -> binary5.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                46 -> binary5.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                47 -> binary5.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                48 -> binary4.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                49 -> binary4.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                50 -> binary4.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                51 -> binary4.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                52 -> binary3.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                53 -> binary3.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                54 -> binary3.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                55 -> binary3.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                56 -> binary2.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                57 -> binary2.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                58 -> binary2.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                59 -> binary2.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
                60 -> binary1.findViewById<TextView>(R.id.binary_show_sub_4).text = tempChar.toString()
                61 -> binary1.findViewById<TextView>(R.id.binary_show_sub_3).text = tempChar.toString()
                62 -> binary1.findViewById<TextView>(R.id.binary_show_sub_2).text = tempChar.toString()
                63 -> binary1.findViewById<TextView>(R.id.binary_show_sub_1).text = tempChar.toString()
            }
        }
        // Dims the background before the popup appears; the matching reset to 1 comes from the
        // dismiss listener set in init.
        onSetBackGroundListener?.invoke(0.5F)
        // Centers the popup in rootView's window with no offset; rootView supplies the window, not
        // the position.
        mShowBinContentWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }
}
