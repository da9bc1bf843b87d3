/*
 * Drives a TextView as an append-only display. connect installs a TextWatcher that caches the text
 * and forwards changes to optional listeners, and every method does nothing, or returns "", until
 * then. There is no cursor: insertString adds to the end. changeColor rebuilds the whole text as a
 * SpannableString and sets it with the listeners muted.
 */
package com.telviza.programmablecalculator.base

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.TextView

class TextViewEditor {
    var afterTextChangedListener: ((Editable?) -> Unit)? = null
    var beforeTextChangedListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    private var _textView: TextView? = null
    private val textView: TextView
        get() {
            return _textView!!
        }

    private var isTextChangedListenerEnable = true

    private var stringCache: String = ""

    fun connect(textView: TextView) {
        _textView = textView ?: return
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isTextChangedListenerEnable) {
                    beforeTextChangedListener?.invoke(s, start, count, after)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                stringCache = textView.text.toString()
                if (isTextChangedListenerEnable) {
                    afterTextChangedListener?.invoke(s)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun getCurrentTextView(): TextView? {
        return _textView
    }

    fun clearString() {
        _textView ?: return
        textView.text = ""
    }

    fun setText(str: String) {
        _textView ?: return
        textView.text = str
    }

    fun getText(): String {
        _textView ?: return ""
        return textView.text.toString()
    }

    fun insertString(str: String) {
        _textView ?: return
        // Rebuilding from toString drops any color spans already on the text.
        val newStr = textView.text.toString() + str
        textView.text = newStr
    }

    fun getString(pos: Int, length: Int): String {
        _textView ?: return ""
        if (pos + length > textView.text.length) {
            return ""
        }
        if (pos < 0) {
            return ""
        }
        return textView.text.subSequence(pos, pos + length).toString()
    }

    fun changeColor(pos: Int, length: Int, color: Int) {
        _textView ?: return
        if (pos + length > textView.text.length) {
            return
        }
        if (pos < 0) {
            return
        }
        // SpannableString copies spans from a Spanned source, so earlier colors are kept and the
        // new span is added over the range.
        val str = textView.text
        val spannableString = SpannableString(str)
        val colorSpan = ForegroundColorSpan(color)
        // Unlike TextEditor, the span covers only pos until pos + length of the full copied text,
        // so no characters are replaced.
        spannableString.setSpan(colorSpan, pos, pos + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        isTextChangedListenerEnable = false
        textView.text = spannableString
        isTextChangedListenerEnable = true
    }

    fun clearColors() {
        _textView ?: return
        // Adds a black span over the whole text on top of the existing ones.
        changeColor(0, textView.text.length, Color.BLACK)
    }

    fun loadState() {
        _textView ?: return
        // The cached value is plain text, so this also removes all coloring.
        textView.text = (stringCache)
    }
}
