/*
 * Holds a for-loop block's variable name and its start, step and end values as spans;
 * `isCodeEmpty` is true only when all four and the inherited `codeMainInfo` are empty.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.text.SpannableString

class ForCodeBlock(type: CodeBlockType): CodeBlock(type){

    var loopVarName = SpannableString("")
    var varStartNum = SpannableString("")
    var varStepNum = SpannableString("")
    var varEndNum = SpannableString("")

    override fun isCodeEmpty(): Boolean {
        return loopVarName.isEmpty() &&
                varStartNum.isEmpty() &&
                varStepNum.isEmpty() &&
                varEndNum.isEmpty() &&
                codeMainInfo.isEmpty()
    }
}
