/*
 * Holds one code file's name, shown title and storage location.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

data class CodeFileDefine(
    var fileName: String, var titleName: String, var codeFileLocation: String
)
