/*
 * Base editor code block holding a type, main text and an error flag; subclasses can widen the
 * emptiness check.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.text.SpannableString

open class CodeBlock(var type: CodeBlockType) {
    var codeMainInfo: SpannableString = SpannableString("")
    var isErrorShow = false

    open fun isCodeEmpty(): Boolean { return codeMainInfo.isEmpty() }
}
