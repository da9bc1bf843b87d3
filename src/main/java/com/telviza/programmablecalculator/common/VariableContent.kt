/*
 * Holds the calculator's variables as two parallel group lists, one with display info (names,
 * value text, read and write flags) and one with numeric VarElement values, kept at matching group
 * and child indices. setAssetManager must be called before loadVariables, which rebuilds both
 * lists from JSON asset folders and appends a final group for variables added at runtime. The
 * dynamic-variable methods add, update, delete and clear entries in that group, always changing
 * both lists at the same index so lookups by group and child stay aligned. Before loading, each
 * list holds one empty unnamed group and the dynamic index is 0.
 */
package com.telviza.programmablecalculator.common

import android.content.res.AssetManager

import com.telviza.programmablecalculator.base.StringFuncWrapperKt
import com.telviza.programmablecalculator.parser.VarElement

import org.json.JSONObject

class VariableContent {
    companion object {
        const val DYNAMIC_VARIABLE_TITLE = "变量"
        const val VARIABLE_DIR = "variables/"
    }

    /**
     * Null until setAssetManager is called; reading mAssetManager before then throws
     * NullPointerException.
     */
    private var _mAssetManager: AssetManager? = null
    /**
     * Index of the runtime group, set by loadVariables to the position just after the last loaded
     * asset group.
     */
    private var mDynamicVarGroup = 0
    private val mAssetManager
        get() = _mAssetManager!!
    private var mVarInfoArray: MutableList<VariableInfoGroup> = arrayListOf(VariableInfoGroup("", arrayListOf()))
    private var mVarValueArray: MutableList<VariableValueGroup> = arrayListOf(VariableValueGroup("", arrayListOf()))

    fun setAssetManager(assetManager: AssetManager) {
        _mAssetManager = assetManager
    }

    fun getVarInfoList(): List<VariableInfoGroup> {
        return mVarInfoArray.toList()
    }

    /**
     * Indices past the end give an empty VarElement instead of throwing; group and child must not
     * be negative.
     */
    fun getVarElement(group: Int, child: Int): VarElement =
        if (group >= mVarValueArray.size) VarElement("", doubleArrayOf()) else
            if (child >= mVarValueArray[group].groupVar.size) VarElement("", doubleArrayOf()) else
                mVarValueArray[group].groupVar[child]

    /**
     * Only writeable entries change: the value becomes a one-element array and its text is
     * regenerated from the same number, so both lists agree.
     */
    fun setVarArrayItemValue(group: Int, child: Int, num: Double) {
        if (mVarInfoArray[group].groupVar[child].isWriteable) {
            mVarValueArray[group].groupVar[child].value = doubleArrayOf(num)
            mVarInfoArray[group].groupVar[child].valueStr = StringFuncWrapperKt.cDoubleToString(num)
        }
    }

    fun addDynamicVarItem(name: String, num: DoubleArray, isReadable: Boolean, isWriteable: Boolean) {
        if (name.isEmpty()) return
        val groupSize = mVarInfoArray[mDynamicVarGroup].groupVar.size
        var sameFlag = false
        var index = 0
        // Position for a new entry: the number of existing names that compare as 0 or 1 against it
        var insertIndex = 0
        if (groupSize > 0)
            do {
                // A match stops the scan with index pointing at that entry, and insertIndex is
                // then unused.
                if (mVarInfoArray[mDynamicVarGroup].groupVar[index].textName == name) {
                    sameFlag = true
                    break
                }
                // Example: against existing names where this returns 1 for the first and -1 for
                // the second, insertIndex ends at 1, so the new entry lands between them.
                val compareValue = StringFuncWrapperKt.cCompareVariableName(name, mVarInfoArray[mDynamicVarGroup].groupVar[index].textName)
                if (compareValue == 0 || compareValue == 1) insertIndex++
                ++index
            } while (index < groupSize)
        // An existing entry keeps its flags; isReadable and isWriteable from this call only apply
        // to new entries.
        if (sameFlag) {
            mVarInfoArray[mDynamicVarGroup].groupVar[index].valueStr = StringFuncWrapperKt.cDoubleArrayToString(num)
            mVarValueArray[mDynamicVarGroup].groupVar[index].value = num
        } else {
            mVarInfoArray[mDynamicVarGroup].groupVar.add(insertIndex, VariableInfoFormat(name, name, StringFuncWrapperKt.cDoubleArrayToString(num), isReadable, isWriteable))
            mVarValueArray[mDynamicVarGroup].groupVar.add(insertIndex, VarElement(name, num))
        }
    }

    /**
     * Removes the first entry with this name only if it is writeable; a read-only match or no
     * match leaves both lists unchanged.
     */
    fun deleteDynamicVarItem(name: String) {
        if (name.isEmpty()) return
        val groupSize = mVarInfoArray[mDynamicVarGroup].groupVar.size
        if (groupSize > 0) {
            var index = 0
            do {
                if (mVarInfoArray[mDynamicVarGroup].groupVar[index].textName == name) {
                    if (mVarInfoArray[mDynamicVarGroup].groupVar[index].isWriteable) {
                        mVarInfoArray[mDynamicVarGroup].groupVar.removeAt(index)
                        mVarValueArray[mDynamicVarGroup].groupVar.removeAt(index)
                    }
                    break
                } else
                    ++index
            } while (index < groupSize)
        }
    }

    fun clearDynamicVar() {
        mVarInfoArray[mDynamicVarGroup].groupVar.clear()
        mVarValueArray[mDynamicVarGroup].groupVar.clear()
    }

    /**
     * Keeps names and flags but blanks every value: empty text and an array with no elements.
     */
    fun clearDynamicVarValue() {
        for (varInfo in mVarInfoArray[mDynamicVarGroup].groupVar)
            varInfo.valueStr = ""
        for (varValue in mVarValueArray[mDynamicVarGroup].groupVar)
            varValue.value = doubleArrayOf()
    }

    /**
     * Clearing first makes repeated calls rebuild rather than append, and it also drops every
     * dynamic variable added before. The runtime group is added last, so its index equals the
     * number of loaded asset groups.
     */
    fun loadVariables(): Boolean {
        mVarInfoArray.clear()
        mVarValueArray.clear()
        loadVarFromFiles(VARIABLE_DIR)
        mDynamicVarGroup = mVarInfoArray.size
        mVarInfoArray.add(VariableInfoGroup(DYNAMIC_VARIABLE_TITLE, arrayListOf()))
        mVarValueArray.add(VariableValueGroup(DYNAMIC_VARIABLE_TITLE, arrayListOf()))
        return true
    }

    private fun loadVarFromFiles(fileDir: String) {
        // Each subfolder of fileDir is one group; a null listing ends loading with no asset
        // groups.
        val groupNames = mAssetManager.list(fileDir) ?: return
        for (group in groupNames) {
            val groupDir = fileDir + group + "/"
            val varItems = mAssetManager.list(groupDir) ?: continue
            val itemsArray: MutableList<VariableInfoFormat> = arrayListOf()
            val itemsValue: MutableList<VarElement> = arrayListOf()
            var groupName = ""
            for (varItem in varItems) {
                val inputStream = mAssetManager.open(groupDir + varItem)
                val buffer = inputStream.readBytes()
                inputStream.close()
                // Malformed JSON or a missing key makes JSONObject or its getters throw
                // JSONException, which propagates out of loadVariables.
                val jObj = JSONObject(String(buffer, charset("UTF-8")))
                // The file 0_title.json supplies the group title instead of a variable; every
                // other file adds one variable.
                if (varItem == "0_title.json") {
                    groupName = jObj.getString("title")
                } else {
                    val name = jObj.getString("name")
                    val nameText = jObj.getString("nameText")
                    val valueStr = jObj.getString("value")
                    val value = StringFuncWrapperKt.cStringToDoubleArray(valueStr)
                    val isReadable = jObj.getBoolean("isReadable")
                    val isWriteable = jObj.getBoolean("isWriteable")
                    itemsArray.add(VariableInfoFormat(name, nameText, valueStr, isReadable, isWriteable))
                    // The value list names the element by nameText, while the info list keeps both
                    // name and nameText.
                    itemsValue.add(VarElement(nameText, value))
                }
            }
            // Folders with no variable files are skipped, so group indices count only non-empty
            // folders.
            if (itemsArray.isNotEmpty()) {
                mVarInfoArray.add(VariableInfoGroup(groupName, itemsArray))
                mVarValueArray.add(VariableValueGroup(groupName, itemsValue))
            }
        }
    }
}
