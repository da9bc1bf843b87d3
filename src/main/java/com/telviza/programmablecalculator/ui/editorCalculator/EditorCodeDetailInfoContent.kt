/*
 * Keeps an in-memory log of messages, newest first, each stamped with the time it was added.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import java.text.SimpleDateFormat
import java.util.Date

class EditorCodeDetailInfoContent {
    private val mutableInfoList: MutableList<DetailInfo> = mutableListOf(); init { mutableInfoList.clear() }
    /**
     * Returns a copy, so callers cannot change the log through it.
     */
    val infoList: List<DetailInfo> get() = mutableInfoList.toList()

    fun clearInfoList() { mutableInfoList.clear() }

    // Newest entries go to the top of the list
    fun addInfo(info: String) {
        // Uses the default locale and time zone of the device.
        val timeFormat = SimpleDateFormat("HH:mm:ss")
        val time = timeFormat.format(Date())

        mutableInfoList.add(0, DetailInfo(time, info))
    }
}
