/*
 * Loads and saves the basic calculator's history as a text file of "formula=result" lines. init
 * must run first: it creates the directory and the file, fills mHistoryList from the file, and
 * stores the file path. addItem then appends to both the list and the file, and it does nothing
 * while that path is still empty.
 */
package com.telviza.programmablecalculator.ui.basicCalculator

import java.io.File
import java.io.FileWriter

class BasicCalcHistoryContent {
    var mHistoryList = mutableListOf<CalcHistoryItem>()
    private var mFilePath = ""

    fun init(filePath: String) {
        val path = File(filePath)
        if (!path.exists())
            path.mkdir()
        mFilePath = "$filePath/$FILE_NAME"
        val currentFilePath = File(mFilePath)

        if (currentFilePath.exists()) {
            mHistoryList.clear()
            // Each line is stored as "formula=result"
            val readText = currentFilePath.readText()
            val keyWord = "="
            var startIndex = 0
            var endIndex = readText.indexOf(keyWord, startIndex)

            // Each entry is split at its first "=", so "2+3=5\n" gives formula "2+3" and result
            // "5". An entry with no trailing newline ends the loop and is not loaded.
            while (endIndex >= 0) {
                val nextLineIndex = readText.indexOf("\n", endIndex)
                if (nextLineIndex < 0)
                    break
                else {
                    val formula = readText.slice(startIndex until endIndex)
                    val result = readText.slice(endIndex + 1 until nextLineIndex)
                    mHistoryList.add(CalcHistoryItem(formula, result))
                    startIndex = nextLineIndex + 1
                    endIndex = readText.indexOf(keyWord, startIndex)
                }
            }

            // Once the file holds more than 100 entries, rewrite it with only the newest 50
            val itemCount = mHistoryList.size
            if (itemCount > 100) {
                var keptText = ""
                // Keeps indices itemCount-50 through itemCount-1, so with 120 items it keeps 70
                // through 119.
                for (i in itemCount-MAX_NUM until itemCount) {
                    keptText += "${mHistoryList[i].formula}=${mHistoryList[i].result}\n"
                }
                currentFilePath.writeText(keptText)
            }
        } else {
            currentFilePath.createNewFile()
            mHistoryList.clear()
        }
    }

    fun addItem(item: CalcHistoryItem){
        if (mFilePath.isEmpty()){
            return
        }
        mHistoryList.add(item)

        // The file is opened in append mode and closed after each write, so each entry is written
        // out and the file is released on every call.
        val fileWriter = FileWriter(mFilePath, true)
        fileWriter.write("${item.formula}=${item.result}\n")
        fileWriter.close()
    }

    companion object {
        const val FILE_NAME = "basic_calc_history.txt"
        const val MAX_NUM = 50
    }
}
