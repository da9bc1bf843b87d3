/*
 * Holds a named variable and its values, compared and hashed by array contents, because a data
 * class would otherwise compare the DoubleArray by reference.
 */
package com.telviza.programmablecalculator.parser

data class VarElement(
    var name: String,
    var value: DoubleArray,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VarElement

        if (name != other.name) return false
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.contentHashCode()
        return result
    }

}
