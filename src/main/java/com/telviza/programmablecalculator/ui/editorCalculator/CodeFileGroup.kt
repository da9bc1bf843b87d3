/*
 * A titled group of code file entries for the file list.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

data class CodeFileGroup(
    var groupTitle: String, var groupCodeFileList: MutableList<CodeFileDefine>
)
