/*
 * Native string helpers backed by ParserKit: checks on a string's characters, conversions between
 * number strings and doubles, and two Int-returning comparisons.
 */
package com.telviza.programmablecalculator.base

object StringFuncWrapperKt {
    external fun cIsAllNum(str: String, isSigned: Boolean): Boolean
    external fun cStringToDouble(str: String): Double
    external fun cStringToDoubleArray(str: String): DoubleArray
    external fun cDoubleArrayToString(num: DoubleArray): String
    external fun cDoubleToString(num: Double): String
    external fun cIsAllHexNum(str: String): Boolean
    external fun cCompareVersionName(verA: String, verB: String): Int
    external fun cIsAllCharacters(str: String): Boolean
    external fun cCompareVariableName(varA: String, varB: String): Int
    external fun cIsVarName(str: String): Boolean

    /**
     * MathFuncWrapperKt loads the same library. System.loadLibrary ignores a library already
     * loaded by this class loader, so either object can be used first.
     */
    init {
        System.loadLibrary("ParserKit")
    }
}
