/*
 * Native number helpers backed by the ParserKit library, which the init block loads the first time
 * the object is used.
 */
package com.telviza.programmablecalculator.base

object MathFuncWrapperKt {

    external fun cIsInteger(data: Double): Boolean
    external fun cBase2Dec(data: String, r: Int) : Long
    external fun cDec2base(digital: Long, r: Int) : String

    init {
        System.loadLibrary("ParserKit")
    }
}
