/*
 * Drives one EditText as a cursor-based input field. connect stores the field, keeps the system
 * keyboard hidden and installs a TextWatcher that caches the text and forwards changes to optional
 * listeners. Edits happen at selectionStart. Every public method returns early, or returns "",
 * until connect has run. changeColor mutes the listeners while it swaps in colored text. loadState
 * puts back the last cached text.
 */
package com.telviza.programmablecalculator.base

import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.widget.EditText

class TextEditor {
    var afterTextChangedListener: ((Editable?) -> Unit)? = null
    var beforeTextChangedListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    private var _editText: EditText? = null
    /**
     * Non-null accessor that throws if used before connect, which is why each method checks
     * _editText first.
     */
    private val editText: EditText
        get() {
            return _editText!!
        }

    private var isTextChangedListenerEnable = true

    private var stringCache: String = ""

    fun connect(editText: EditText) {
        _editText = editText ?: return
        editText.isFocusable = true
        // The field keeps focus and a visible cursor, but focusing it does not bring up the soft
        // keyboard.
        editText.showSoftInputOnFocus = false;
        editText.requestFocus()
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (isTextChangedListenerEnable) {
                    beforeTextChangedListener?.invoke(s, start, count, after)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The cache is updated before the enable check, so it also follows recoloring and
                // other muted changes.
                stringCache = editText.text.toString()
                if (isTextChangedListenerEnable) {
                    afterTextChangedListener?.invoke(s)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun getCurrentEditText(): EditText? {
        return _editText
    }

    fun clearString() {
        _editText ?: return
        editText.text.clear()
    }

    fun setText(str: String) {
        _editText ?: return
        editText.setText(str)
        editText.setSelection(editText.text.length)
    }

    fun getText(): String {
        _editText ?: return ""
        return editText.text.toString()
    }

    fun insertString(str: String) {
        _editText ?: return
        // With a range selected, nothing is replaced: str goes in before the selection.
        editText.text.insert(editText.selectionStart, str)
    }

    // Inside a pair of single quotes the variable is inserted with a '$' prefix.
    fun insertVariable(str: String) {
        _editText ?: return
        var pos1 = -1
        var pos2 = -1
        // Walks quote pairs left to right, with pos1 as the opening quote and pos2 as the closing
        // one. For "a'bc'd" the quotes are at 1 and 4, so a cursor from 2 to 4 counts as inside,
        // while a cursor at 5 does not. An unclosed quote gives pos2 = -1, so nothing after it
        // counts as inside and the loop stops.
        do {
            pos1 = editText.text.indexOf('\'', startIndex = pos2 + 1)
            if (pos1 >= 0) {
                pos2 = editText.text.indexOf('\'', startIndex = pos1 + 1)
            }
            val isCursorInQuotes = pos1 >= 0 &&
                (pos1 + 1) <= editText.selectionStart && editText.selectionStart <= (pos2)
            if (isCursorInQuotes) {
                editText.text.insert(editText.selectionStart, "\$" + str)
                return
            }
        } while (pos1 >= 0 && pos2 >= 0)
        editText.text.insert(editText.selectionStart, str)
    }

    fun getString(pos: Int, length: Int): String {
        _editText ?: return ""
        // Out-of-range requests yield "" instead of throwing, and a length of 0 also gives "".
        if (pos + length > editText.text.length) {
            return ""
        }
        if (pos < 0) {
            return ""
        }
        return editText.text.subSequence(pos, pos + length).toString()
    }

    fun replaceString(pos: Int, str: CharSequence) {
        _editText ?: return
        // Deletes exactly str.length characters before inserting, so the text length is unchanged.
        // Callers must keep pos + str.length within the text.
        editText.text.delete(pos, pos + str.length)
        editText.text.insert(pos, str)
    }

    fun deleteString() {
        _editText ?: return
        // Works like backspace on the character before the cursor and does nothing at position 0.
        // Any selection end is ignored.
        if (editText.selectionStart > 0) {
            editText.text.delete(editText.selectionStart - 1, editText.selectionStart)
        }
    }

    fun deleteNextString() {
        _editText ?: return
        if (editText.selectionStart < editText.text.length) {
            editText.text.delete(editText.selectionStart, editText.selectionStart + 1)
        }
    }

    fun moveCursor(delta: Int) {
        _editText ?: return
        // Clamps the target to 0..length. For example, with length 5, cursor 3 and delta -10, the
        // cursor goes to 0.
        when {
            (editText.selectionStart + delta) < 0 -> {
                editText.setSelection(0) // Move cursor to the first position
            }
            (editText.selectionStart + delta) > editText.length() -> {
                editText.setSelection(editText.length()) // Move cursor to the last position
            }
            else -> {
                editText.setSelection(editText.selectionStart + delta)
            }
        }
    }

    fun insertFunc(func: String, cursorMoveDelta: Int) {
        _editText ?: return
        editText.text.insert(editText.selectionStart, func)
        // The insert advances the cursor past func, so a negative delta steps back into it.
        // Inserting "sin()" with delta -1 leaves the cursor between the parentheses.
        moveCursor(cursorMoveDelta)
    }

    fun changeColor(pos: Int, length: Int, color: Int) {
        _editText ?: return
        if (pos + length > editText.text.length) {
            return
        }
        if (pos < 0) {
            return
        }
        // Recoloring swaps the range for a colored copy of the same characters, so later positions
        // do not shift; the selection is put back as it was.
        val str = getString(pos, length)

        val spannableString = SpannableString(str)
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(colorSpan, 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Muting keeps the recoloring from reaching callers as an edit. The selection is saved
        // before the replace because the replace moves it.
        isTextChangedListenerEnable = false
        val start = editText.selectionStart
        val end = editText.selectionEnd
        replaceString(pos, spannableString)
        editText.setSelection(start, end)
        isTextChangedListenerEnable = true
    }

    fun clearColors() {
        _editText ?: return
        // Paints the whole text black rather than removing the existing spans.
        changeColor(0, editText.text.length, Color.BLACK)
    }

    fun loadState() {
        _editText ?: return
        // stringCache is a plain String, so color spans are dropped and the cursor goes to the
        // end.
        editText.setText(stringCache)
        editText.setSelection(stringCache.length)
    }
}
