/*
 * Turns presses on the editor's custom keyboard into editing requests that are sent out through
 * nullable callbacks, so the host decides how to insert text, delete or move the cursor. init must
 * run once before any key is pressed. It inflates three reusable three-button popup views, styles
 * two key labels and wires every key. Plain keys forward one string. The paren, bracket and
 * apostrophe keys build a new PopupWindow around their prebuilt view on each press, while the
 * logic, comparison and keyword keys show a PopupMenu inflated from a menu resource.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import android.widget.Button
import android.widget.PopupMenu
import android.widget.PopupWindow
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.databinding.ContentEditorCalcKeyboardBinding

/**
 * Holds no editor text itself. context is used to inflate the popup views and menus, and
 * keyboardBinding supplies every key that init wires up.
 */
class EditorKeyboard(private val context: Context, private val keyboardBinding: ContentEditorCalcKeyboardBinding) {
    /**
     * 回调函数
     */
    var onInsertStringListener: ((string: String) -> Unit)? = null
    /**
     * Every listener is optional, and a press whose listener is null does nothing. Delete passes
     * no argument, so how much text it removes is left to the host.
     */
    var onDeleteStringListener: (() -> Unit)? = null
    /**
     * The only value ever sent here is -1, and it is sent right after a two-character pair such as
     * "()" has been inserted.
     */
    var onMoveCursorListener: ((position: Int) -> Unit)? = null
    /**
     * These three keys insert nothing themselves; they only tell the host to open the function
     * panel, the workspace or the system soft keyboard.
     */
    var onOpenFunctionListener: (() -> Unit)? = null
    var onOpenWorkspaceListener: (() -> Unit)? = null
    var onOpenSoftKeyboardListener: (() -> Unit)? = null

    /**
     * editorKeyParen相应的一组PopupWindow
     */
    private lateinit var mAddParenView: View
    /**
     * Reassigned on every paren key press in addParenPopupMenu. The popup's buttons call dismiss
     * on this field, which then refers to the window that is currently showing them.
     */
    private lateinit var mAddParenWindow: PopupWindow
    private lateinit var mAddDualParenBtn: Button
    private lateinit var mAddLeftParenBtn: Button
    private lateinit var mAddRightParenBtn: Button

    /**
     * editorKeyBracket相应的一组PopupWindow
     */
    private lateinit var mAddBracketView: View
    /**
     * Rebuilt on each bracket key press, in the same way as the paren window.
     */
    private lateinit var mAddBracketWindow: PopupWindow
    private lateinit var mAddDualBracketBtn: Button
    private lateinit var mAddLeftBracketBtn: Button
    private lateinit var mAddRightBracketBtn: Button

    /**
     * editorKeyApostrophe相应的一组PopupWindow
     */
    private lateinit var mAddApostropheView: View
    /**
     * Rebuilt on each apostrophe key press, in the same way as the paren window.
     */
    private lateinit var mAddApostropheWindow: PopupWindow
    private lateinit var mAddDualApostropheBtn: Button
    private lateinit var mAddLeftApostropheBtn: Button
    private lateinit var mAddRightApostropheBtn: Button


    /**
     * 初始化各个按键点击监听器
     */
    fun init() {
        //初始化组成editorKeyParen弹窗的三个按钮的点击监听
        mAddParenView = View.inflate(context, R.layout.content_three_button_popup, null)
        // All three popups inflate the same layout, so each one finds its buttons under the same
        // three ids. Each view is created once here and reused by every window built later for its
        // key.
        mAddDualParenBtn = mAddParenView.findViewById(R.id.content_three_button_item1)
        mAddDualParenBtn.text = "()"
        // Inserts both characters and then requests a move of -1. If the host moves relative to
        // the caret, "a|" becomes "a()|" and then "a(|)", which leaves the caret between the pair.
        mAddDualParenBtn.setOnClickListener {
            mAddParenWindow.dismiss()
            onInsertStringListener?.invoke("()")
            onMoveCursorListener?.invoke(-1)
        }

        mAddLeftParenBtn = mAddParenView.findViewById(R.id.content_three_button_item2)
        mAddLeftParenBtn.text = "("
        mAddLeftParenBtn.setOnClickListener {
            mAddParenWindow.dismiss()
            onInsertStringListener?.invoke("(")
        }

        mAddRightParenBtn = mAddParenView.findViewById(R.id.content_three_button_item3)
        mAddRightParenBtn.text = ")"
        mAddRightParenBtn.setOnClickListener {
            mAddParenWindow.dismiss()
            onInsertStringListener?.invoke(")")
        }

        //初始化组成editorKeyBracket弹窗的三个按钮的点击监听
        mAddBracketView = View.inflate(context, R.layout.content_three_button_popup, null)
        mAddDualBracketBtn = mAddBracketView.findViewById(R.id.content_three_button_item1)
        mAddDualBracketBtn.text = "[]"
        // Same pattern as the "()" button: insert the pair, then step back one place.
        mAddDualBracketBtn.setOnClickListener {
            mAddBracketWindow.dismiss()
            onInsertStringListener?.invoke("[]")
            onMoveCursorListener?.invoke(-1)
        }

        mAddLeftBracketBtn = mAddBracketView.findViewById(R.id.content_three_button_item2)
        mAddLeftBracketBtn.text = "["
        mAddLeftBracketBtn.setOnClickListener {
            mAddBracketWindow.dismiss()
            onInsertStringListener?.invoke("[")
        }

        mAddRightBracketBtn = mAddBracketView.findViewById(R.id.content_three_button_item3)
        mAddRightBracketBtn.text = "]"
        mAddRightBracketBtn.setOnClickListener {
            mAddBracketWindow.dismiss()
            onInsertStringListener?.invoke("]")
        }

        //初始化组成editorKeyApostrophe弹窗的三个按钮的点击监听
        mAddApostropheView = View.inflate(context, R.layout.content_three_button_popup, null)
        mAddDualApostropheBtn = mAddApostropheView.findViewById(R.id.content_three_button_item1)
        mAddDualApostropheBtn.text = "''"
        // Same pattern again: the two quotes are inserted and the caret is then moved back one
        // place, between them.
        mAddDualApostropheBtn.setOnClickListener {
            mAddApostropheWindow.dismiss()
            onInsertStringListener?.invoke("''")
            onMoveCursorListener?.invoke(-1)
        }

        mAddLeftApostropheBtn = mAddApostropheView.findViewById(R.id.content_three_button_item2)
        mAddLeftApostropheBtn.text = "'"
        mAddLeftApostropheBtn.setOnClickListener {
            mAddApostropheWindow.dismiss()
            onInsertStringListener?.invoke("'")
        }

        mAddRightApostropheBtn = mAddApostropheView.findViewById(R.id.content_three_button_item3)
        // The Kotlin literal holds two characters, a backslash followed by n, and not a line
        // break. Both the label and the inserted text show that escape sequence.
        mAddRightApostropheBtn.text = "\\n"
        mAddRightApostropheBtn.setOnClickListener {
            mAddApostropheWindow.dismiss()
            onInsertStringListener?.invoke("\\n")
        }

        //设置一些按钮的特殊样式
        val sharpString = SpannableString("xn")
        // The span range 1 to 2 covers only the "n", shrinking it to 70% and raising it so the
        // label reads as x to the power n. The key itself inserts "^".
        sharpString.setSpan(RelativeSizeSpan(0.7f), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        sharpString.setSpan(SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        keyboardBinding.editorKeySharp.text = sharpString

        val functionString = SpannableString("f(x)")
        // The range 1 to 4 shrinks "(x)" and leaves the "f" at full size.
        functionString.setSpan(RelativeSizeSpan(0.7f), 1, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        keyboardBinding.editorKeyFunction.text = functionString

        /**
         * 设置点击事件
         */
        keyboardBinding.editorKey0.setOnClickListener {
            // Digit and operator keys forward their single character unchanged. Nothing here
            // checks the current text before inserting.
            onInsertStringListener?.invoke("0")
        }
        keyboardBinding.editorKey1.setOnClickListener {
            onInsertStringListener?.invoke("1")
        }
        keyboardBinding.editorKey2.setOnClickListener {
            onInsertStringListener?.invoke("2")
        }
        keyboardBinding.editorKey3.setOnClickListener {
            onInsertStringListener?.invoke("3")
        }
        keyboardBinding.editorKey4.setOnClickListener {
            onInsertStringListener?.invoke("4")
        }
        keyboardBinding.editorKey5.setOnClickListener {
            onInsertStringListener?.invoke("5")
        }
        keyboardBinding.editorKey6.setOnClickListener {
            onInsertStringListener?.invoke("6")
        }
        keyboardBinding.editorKey7.setOnClickListener {
            onInsertStringListener?.invoke("7")
        }
        keyboardBinding.editorKey8.setOnClickListener {
            onInsertStringListener?.invoke("8")
        }
        keyboardBinding.editorKey9.setOnClickListener {
            onInsertStringListener?.invoke("9")
        }
        keyboardBinding.editorKeyPlus.setOnClickListener {
            onInsertStringListener?.invoke("+")
        }
        keyboardBinding.editorKeyMinus.setOnClickListener {
            onInsertStringListener?.invoke("-")
        }
        keyboardBinding.editorKeyMultiply.setOnClickListener {
            onInsertStringListener?.invoke("*")
        }
        keyboardBinding.editorKeyDivide.setOnClickListener {
            onInsertStringListener?.invoke("/")
        }
        keyboardBinding.editorKeyDelete.setOnClickListener {
            // Deletion is entirely up to the host's callback.
            onDeleteStringListener?.invoke()
        }
        keyboardBinding.editorKeyColon.setOnClickListener {
            onInsertStringListener?.invoke(":")
        }
        keyboardBinding.editorKeyComma.setOnClickListener {
            onInsertStringListener?.invoke(",")
        }
        keyboardBinding.editorKeySharp.setOnClickListener {
            onInsertStringListener?.invoke("^")
        }
        keyboardBinding.editorKeyPoint.setOnClickListener {
            onInsertStringListener?.invoke(".")
        }
        // These three keys open a three-button PopupWindow anchored to the pressed key.
        keyboardBinding.editorKeyParen.setOnClickListener {
            addParenPopupMenu(keyboardBinding.editorKeyParen)
        }
        keyboardBinding.editorKeyBracket.setOnClickListener {
            addBracketPopupMenu(keyboardBinding.editorKeyBracket)
        }
        keyboardBinding.editorKeyApostrophe.setOnClickListener {
            addApostrophePopupMenu(keyboardBinding.editorKeyApostrophe)
        }
        // These keys open a PopupMenu whose items each insert an operator or a keyword.
        keyboardBinding.editorKeyCmpLogic.setOnClickListener {
            addCmpLogicPopupMenu(keyboardBinding.editorKeyCmpLogic)
        }
        keyboardBinding.editorKeyLogic.setOnClickListener {
            addLogicPopupMenu(keyboardBinding.editorKeyLogic)
        }
        keyboardBinding.editorKeyFunction.setOnClickListener {
            onOpenFunctionListener?.invoke()
        }
        keyboardBinding.editorKeyWorkspace.setOnClickListener {
            onOpenWorkspaceListener?.invoke()
        }
        keyboardBinding.editorKeyKeyword.setOnClickListener {
            addKeywordPopupMenu(keyboardBinding.editorKeyKeyword)
        }
        keyboardBinding.editorKeySoftKeyboard.setOnClickListener {
            onOpenSoftKeyboardListener?.invoke()
        }
    }

    private fun addLogicPopupMenu(btn:Button){
        // A new PopupMenu is built and anchored to the key on every press. Returning true marks
        // any item click as handled, including ids that the when does not match.
        val menu = PopupMenu(context, btn)
        menu.menuInflater.inflate(R.menu.menu_logic_popup,menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when(item.itemId){
                R.id.menu_logic_and -> onInsertStringListener?.invoke("&&")
                // "~" is used for logical not, which matches the "~=" not-equal entry in the
                // comparison menu.
                R.id.menu_logic_not -> onInsertStringListener?.invoke("~")
                R.id.menu_logic_or -> onInsertStringListener?.invoke("||")
            }
            true
        }
        menu.show()
    }

    private fun addCmpLogicPopupMenu(btn:Button){
        val menu = PopupMenu(context,btn)
        menu.menuInflater.inflate(R.menu.menu_compare_logic_popup,menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when(item.itemId){
                // "==" compares two values, while a single "=" is offered separately by the
                // keyword menu as assignment.
                R.id.menu_compare_logic_equal -> onInsertStringListener?.invoke("==")
                R.id.menu_compare_logic_greater -> onInsertStringListener?.invoke(">")
                R.id.menu_compare_logic_greater_equal -> onInsertStringListener?.invoke(">=")
                R.id.menu_compare_logic_less -> onInsertStringListener?.invoke("<")
                R.id.menu_compare_logic_less_equal -> onInsertStringListener?.invoke("<=")
                R.id.menu_compare_logic_not_equal -> onInsertStringListener?.invoke("~=")
            }
            true
        }
        menu.show()
    }

    private fun addKeywordPopupMenu(btn:Button){
        val menu = PopupMenu(context,btn)
        menu.menuInflater.inflate(R.menu.menu_keyword_popup,menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when(item.itemId){
                // Keywords are inserted bare, with no spaces around them. The notes item inserts
                // "%".
                R.id.menu_keyword_assign -> onInsertStringListener?.invoke("=")
                R.id.menu_keyword_else -> onInsertStringListener?.invoke("else")
                R.id.menu_keyword_end -> onInsertStringListener?.invoke("end")
                R.id.menu_keyword_for -> onInsertStringListener?.invoke("for")
                R.id.menu_keyword_if -> onInsertStringListener?.invoke("if")
                R.id.menu_keyword_notes -> onInsertStringListener?.invoke("%")
            }
            true
        }
        menu.show()
    }

    /**
     * 绘制 三按钮的PopupWindow
     * @param btn 三按钮PopupWindow的锚点，PopupWindow显示在该Button上方
     */
    private fun addParenPopupMenu(btn: Button) {
        val dy = btn.height
        val dx = btn.width
        // The window is three key widths wide and one key high, so each of its three buttons is
        // about the size of a key. With a 100x80 key the window is 300x80.
        mAddParenWindow = PopupWindow(mAddParenView, dx * 3, dy, true)
        mAddParenWindow.contentView = mAddParenView
        mAddParenWindow.isOutsideTouchable = true
        // The constructor is passed true for focusable, and this line then sets it to false, so
        // false is the value in effect when the window is shown.
        mAddParenWindow.isFocusable = false
        // The offsets are measured from the anchor's bottom-left corner. Shifting left by one
        // width centres the three-wide window over the key, and moving up two heights puts the
        // window's bottom edge at the key's top. For a 100x80 key the window starts 100 px left of
        // the key and 80 px above its top.
        mAddParenWindow.showAsDropDown(btn, -1 * dx, -2 * dy)
    }

    private fun addBracketPopupMenu(btn: Button) {
        val dy = btn.height
        val dx = btn.width
        // The sizing and offsets match the paren popup, so the bracket choices appear centred
        // directly above the bracket key.
        mAddBracketWindow = PopupWindow(mAddBracketView, dx * 3, dy, true)
        mAddBracketWindow.contentView = mAddBracketView
        mAddBracketWindow.isOutsideTouchable = true
        mAddBracketWindow.isFocusable = false
        mAddBracketWindow.showAsDropDown(btn, -1 * dx, -2 * dy)
    }

    private fun addApostrophePopupMenu(btn: Button) {
        val dy = btn.height
        val dx = btn.width
        // This is the same construction and placement as the other two popups, using the
        // apostrophe view with its quote and backslash-n buttons.
        mAddApostropheWindow = PopupWindow(mAddApostropheView, dx * 3, dy, true)
        mAddApostropheWindow.contentView = mAddApostropheView
        mAddApostropheWindow.isOutsideTouchable = true
        mAddApostropheWindow.isFocusable = false
        mAddApostropheWindow.showAsDropDown(btn, -1 * dx, -2 * dy)
    }
}
