/*
 * Loads calculator function definitions from JSON asset files into titled groups, one candidate
 * group per subdirectory under functions/. setAssetManager must run before loadFunctions, or the
 * first asset access throws a NullPointerException. loadFunctions rebuilds the group list:
 * 0_title.json supplies a group's title, every other file becomes a FunctionDefine, and the
 * isBasicOnly filter decides which are kept. funcArray then hands callers a fresh list of the
 * groups.
 */
package com.telviza.programmablecalculator.common

import android.content.res.AssetManager
import org.json.JSONObject

class FunctionContent {

    companion object {
        /**
         * The trailing slash matters because subdirectory and file names are appended directly to
         * this path.
         */
        const val FUNCTION_DIR = "functions/"
    }



    private var assetManager: AssetManager? = null

    /**
     * Throws a NullPointerException if read before setAssetManager has been called.
     */
    private val mAssetManager
        get() = assetManager!!

    /**
     * Until the first load, funcArray shows this single untitled, empty group; loadFunctions
     * clears it.
     */
    private val mFuncArray = mutableListOf(
        FunctionGroup(
            "", mutableListOf()
        )
    )

    /**
     * A new list on each read, so a list already handed out is not changed by later loads, though
     * the group objects inside are shared.
     */
    val funcArray
        get() = mFuncArray.toList()



    fun setAssetManager(assetManager: AssetManager) {
        this.assetManager = assetManager
    }

    /**
     * 载入函数，清空已有的函数分组后重新读取。
     * @param isBasicOnly 仅载入基础函数
     * @return Boolean 执行结果
     */
    fun loadFunctions(isBasicOnly: Boolean): Boolean {
        // Clearing first keeps repeated loads from stacking duplicate groups.
        mFuncArray.clear()
        loadFuncFromFiles(FUNCTION_DIR, isBasicOnly)
        // Always true; bad assets surface as IOException or JSONException from the loader instead.
        return true
    }


    /**
     * 仅从文件加载函数包含的部分
     */
    private fun loadFuncFromFiles(fileDir: String, isBasicOnly: Boolean) {
        //添加普通文件夹内容
        val subDirNames = mAssetManager.list(fileDir) ?: return
        for (subDirName in subDirNames) {
            //对这个文件夹操作
            val subDir = fileDir + subDirName + "/"
            //subDir内的文件构成一个函数分组，分组非空时才加入
            val fileNames = mAssetManager.list(subDir)
            if (fileNames != null) {
                val groupFunctions = mutableListOf<FunctionDefine>()
                // Stays empty when the directory has no 0_title.json, giving an untitled group.
                var groupName = ""
                for (file in fileNames){
                    //获取文件内容
                    val inputStream = mAssetManager.open(subDir + file)
                    val buffer = inputStream.readBytes()
                    inputStream.close()
                    // Each file must hold one JSON object; any missing key below throws
                    // JSONException.
                    val jsonObject = JSONObject(String(buffer, Charsets.UTF_8))
                    if (file == "0_title.json") {
                        //标题用的文件，读取内容并作为标题显示
                        groupName = jsonObject.getString("title")
                    } else {
                        val name = jsonObject.getString("name")
                        val nameText = jsonObject.getString("nameText")
                        val cursorBack = jsonObject.getInt("cursorBack")
                        val isBasicFunc = jsonObject.getBoolean("isBasicFunc")
                        val description = jsonObject.getString("description")
                        val image = jsonObject.getString("image")
                        val syntax = jsonObject.getString("syntax")
                        val input = jsonObject.getJSONArray("input")
                        val inputList = mutableListOf<String>()
                        // Elements pass through toString, so a numeric entry such as 2 is stored
                        // as the text "2".
                        for (i in 0 until input.length()){
                            inputList.add(input.get(i).toString())
                        }
                        val output = jsonObject.getJSONArray("output")
                        val outputList = mutableListOf<String>()
                        for (i in 0 until output.length()){
                            outputList.add(output.get(i).toString())
                        }
                        // With isBasicOnly true, only entries whose isBasicFunc is true are kept;
                        // with false, all are. Every file is parsed fully before this check, so a
                        // malformed non-basic file still fails a basic-only load.
                        if (!isBasicOnly || isBasicFunc){
                            groupFunctions.add(
                                FunctionDefine(
                                    name,
                                    nameText,
                                    cursorBack,
                                    isBasicFunc,
                                    description,
                                    image,
                                    syntax,
                                    inputList,
                                    outputList,
                                )
                            )
                        }
                    }
                }
                // In basic-only mode a group whose functions are all non-basic is dropped, so
                // group counts can differ between modes.
                if (groupFunctions.isNotEmpty()) {
                    mFuncArray.add(FunctionGroup(groupName, groupFunctions))
                }
            }
        }
    }
}
