/*
 * Wires the basic calculator's keyboard buttons to callbacks. After init, the digit, operator,
 * point, parenthesis and power keys pass their text to onInsertStringListener. The delete, clear,
 * function, workspace and equal keys each fire their own callback with no arguments. Each click
 * reads the listener field at the moment it happens, so listeners can be set before or after init,
 * and a key whose listener is null does nothing.
 */
package com.telviza.programmablecalculator.ui.basicCalculator

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import com.telviza.programmablecalculator.databinding.ContentBasicCalcKeyboardBinding

class BasicKeyboard(private val keyboardBinding: ContentBasicCalcKeyboardBinding) {

    var onInsertStringListener: ((insertString: String)-> Unit)? = null

    var onDeleteStringListener: (()-> Unit)? = null

    var onAllClearClickListener: (()->Unit)? = null

    var onOpenFunctionListener: (()-> Unit)? = null

    var onOpenWorkspaceListener: (()->Unit)? = null

    var onEqualClickListener: (()-> Unit)? = null

    /**
     * Call this once the binding is inflated; until then no key has a click handler.
     */
    fun init() {
        val spanString = SpannableString("xn")
        // The range 1 until 2 covers only the "n". It is shrunk to 70% here and raised by the next
        // span, so the key reads as x to the power n.
        spanString.setSpan(
            RelativeSizeSpan(0.7f),
            1, 2,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanString.setSpan(SuperscriptSpan(), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        keyboardBinding.basicKeySharp.text = spanString

        val functionString = SpannableString("f(x)")
        // The range 1 until 4 shrinks "(x)" and leaves the "f" at full size.
        functionString.setSpan(RelativeSizeSpan(0.7f), 1,4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        keyboardBinding.basicKeyFunction.text = functionString

        // Each digit key inserts its own digit as a one-character string.
        keyboardBinding.basicKey0.setOnClickListener { onInsertStringListener?.invoke("0") }

        keyboardBinding.basicKey1.setOnClickListener { onInsertStringListener?.invoke("1") }

        keyboardBinding.basicKey2.setOnClickListener { onInsertStringListener?.invoke("2") }

        keyboardBinding.basicKey3.setOnClickListener { onInsertStringListener?.invoke("3") }

        keyboardBinding.basicKey4.setOnClickListener { onInsertStringListener?.invoke("4") }

        keyboardBinding.basicKey5.setOnClickListener { onInsertStringListener?.invoke("5") }

        keyboardBinding.basicKey6.setOnClickListener { onInsertStringListener?.invoke("6") }

        keyboardBinding.basicKey7.setOnClickListener { onInsertStringListener?.invoke("7") }

        keyboardBinding.basicKey8.setOnClickListener { onInsertStringListener?.invoke("8") }

        keyboardBinding.basicKey9.setOnClickListener { onInsertStringListener?.invoke("9") }

        keyboardBinding.basicKeyPlus.setOnClickListener { onInsertStringListener?.invoke("+") }

        keyboardBinding.basicKeyMinus.setOnClickListener { onInsertStringListener?.invoke("-") }

        // The multiply and divide keys insert the ASCII characters "*" and "/", not display
        // symbols.
        keyboardBinding.basicKeyMultiply.setOnClickListener { onInsertStringListener?.invoke("*") }

        keyboardBinding.basicKeyDivide.setOnClickListener { onInsertStringListener?.invoke("/") }

        keyboardBinding.basicKeyBackDel.setOnClickListener { onDeleteStringListener?.invoke() }

        // The power key, labelled by the span set above, inserts "^".
        keyboardBinding.basicKeySharp.setOnClickListener { onInsertStringListener?.invoke("^") }

        keyboardBinding.basicKeyPoint.setOnClickListener { onInsertStringListener?.invoke(".") }

        keyboardBinding.basicKeyLeftParen.setOnClickListener { onInsertStringListener?.invoke("(") }

        keyboardBinding.basicKeyRightParen.setOnClickListener { onInsertStringListener?.invoke(")") }

        keyboardBinding.basicKeyFunction.setOnClickListener {
            onOpenFunctionListener?.invoke()
        }

        keyboardBinding.basicKeyWorkspace.setOnClickListener {
            onOpenWorkspaceListener?.invoke()
        }

        keyboardBinding.basicKeyClear.setOnClickListener {
            onAllClearClickListener?.invoke()
        }

        keyboardBinding.basicKeyEqual.setOnClickListener {
            onEqualClickListener?.invoke()
        }
    }
}
