/*
 * Code block with an extra variable name; it is empty only when the name and the main text are
 * both empty.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.text.SpannableString

class AssignCodeBlock(type: CodeBlockType) : CodeBlock(type) {
    var varName: SpannableString = SpannableString("")

    override fun isCodeEmpty(): Boolean {
        return varName.isEmpty() && super.isCodeEmpty()
    }
}
