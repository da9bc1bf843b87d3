/*
 * Names the integer status codes returned by the native parsers' init and exec calls.
 */
package com.telviza.programmablecalculator.parser

enum class ErrorInfo(val value: Int) {
    NoError(0),
    Abort(1),
    LoopBreak(2),
    LoopContinue(3),
    Error(4);

    companion object {
        /**
         * A code with no entry here, such as 5, makes first throw NoSuchElementException.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
