/*
 * Builds and keeps the grouped list of code files shown by the editor, where group 0 is treated as
 * the user's own files and later groups as demo code from the app assets. `init` must run before
 * the other methods: it clears the list, makes the user directories and title file, then scans the
 * user path and the "demos" asset path. Each sub-directory with a titled 0_title.json becomes one
 * `CodeFileGroup` of its parsed .mc files. Save, delete and the name checks work on group 0 only,
 * while read and share pick the file system for group 0 and assets for the rest.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.content.Context
import com.telviza.programmablecalculator.MainActivity
import java.io.File
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject

/**
 * `context` must be a `MainActivity` for `shareCodeFile`, which casts it.
 */
class EditorCodeListContent(private val userFilePath: String, var context: Context){

    companion object {
        const val USER_CODE_SUB_DIR = "0_userCodes"

        const val DEMO_CODE_DIR = "demos"
    }

    /**
     * Starts with one empty untitled group so index 0 exists before `init`, which clears it.
     */
    private val mCodeListArray: MutableList<CodeFileGroup> = mutableListOf(CodeFileGroup("",
        arrayListOf()))

    private val mAssetManager = context.assets

    /**
     * Recomputed on each read, e.g. userFilePath "/u" gives "/u/0_userCodes".
     */
    private val mUserSubDirPath get() = "$userFilePath/$USER_CODE_SUB_DIR"

    /**
     * `toList` copies only the outer list; the groups and their file lists are the same objects
     * that save and delete change.
     */
    val codeList: List<CodeFileGroup> get() = mCodeListArray.toList()

    //获取列表指定项
    fun getCodeListArrayItem(group: Int, child: Int) : CodeFileDefine{
        // No bounds check here, unlike `readCodeFile`, so bad indices throw.
        return mCodeListArray[group].groupCodeFileList[child]
    }

    //验证 用户自定义列表 Title不能重复
    fun validUserCodeTitleName(fileName: String, titleName: String): Boolean{
        // With no groups loaded, every title counts as invalid.
        if (mCodeListArray.size < 1){
            return false
        }
        mCodeListArray[0].groupCodeFileList.forEach{
            // A match on the entry with the same fileName is allowed, so keeping a file's own
            // title while editing it passes.
            if (it.titleName == titleName &&
                it.fileName != fileName){
                return false
            }
        }
        return true
    }

    //验证 用户自定义列表 文件名不能重复
    fun validUserCodeFileName(fileName: String): Boolean{
        // With no groups loaded, every name counts as invalid.
        if (mCodeListArray.size < 1){
            return false
        }
        mCodeListArray[0].groupCodeFileList.forEach{
            if (it.fileName == fileName){
                return false
            }
        }
        return true
    }

    //创建程序目录
    //载入 用户代码
    //载入 例程代码
    fun init(): Boolean{
        //承载列表组清零，用以接收当前用户自定义代码组
        mCodeListArray.clear()

        // `mkdir` makes only one level and its result is not checked.
        val userCodeFileDir =  File(userFilePath)
        //用户文件路径
        if (!userCodeFileDir.exists()){
            userCodeFileDir.mkdir()
        }
        val userCodeFileSubDir = File(mUserSubDirPath)
        //用户 代码子目录
        if (!userCodeFileSubDir.exists()){
            userCodeFileSubDir.mkdir()
        }
        //若标题文件不存在，则创建用户目录Title。如：“我的文件”。
        val userDirTitleFile = File("$userCodeFileSubDir/0_title.json")
        // Written only once, so an existing title is kept across runs.
        if (!userDirTitleFile.exists()){
            val userDirTitle = JSONObject()
            userDirTitle.put("title","我的文件")
            userDirTitleFile.createNewFile()
            userDirTitleFile.writeText(userDirTitle.toString())
        }
        //载入用户代码
        loadCodeFilesFromDir("$userFilePath/", false)
        //载入例程代码
        loadCodeFilesFromDir("$DEMO_CODE_DIR/", true)

        // Always true; I/O and JSON exceptions from loading propagate instead.
        return true
    }

    /**
     * Entries loaded from disk store fileName with its ".mc" ending, entries added here store it
     * without; the lookup compares the string exactly as given. An empty or unmatched name creates
     * a new file and the returned name identifies it.
     */
    fun saveUserCodeFile(fileName: String, titleName: String, code: String) : String{
        //判断是否新建代码
        var fileIdx = -1
        // An empty name skips the search and always creates a new file.
        if (fileName != ""){
            for (i in mCodeListArray[0].groupCodeFileList.indices){
                if (mCodeListArray[0].groupCodeFileList[i].fileName == fileName){
                    fileIdx = i
                    break
                }
            }
        }

        var newFileName = fileName
        if (fileIdx >= 0){
            //父行代码更改
            val codeFile = File(mCodeListArray[0].groupCodeFileList[fileIdx].codeFileLocation)
            codeFile.writeText(code)
            // Only the in-memory title changes; on the next `init` the title is read again from
            // the file's #MCTITLE first line.
            mCodeListArray[0].groupCodeFileList[fileIdx].titleName = titleName
        }
        else {
            // Format is year_month_day_hour_minute_second, so two saves in one second differ only
            // by the random suffix.
            val nowDate = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
                .format(Date())

            var codeFileName: String
            // Retries with a new 0..999 suffix until no group 0 entry has the same fileName.
            do {
                codeFileName = "${nowDate}_${(0..999).random()}"
            } while (!validUserCodeFileName(codeFileName))

            //子行代码更改，或父行代码新建
            newFileName = codeFileName

            // New files always go into the 0_userCodes sub-directory, and the full path string is
            // stored as the entry's location.
            val codeNewFile = File("$mUserSubDirPath/$codeFileName.mc")
            codeNewFile.createNewFile()
            codeNewFile.writeText(code)
            mCodeListArray[0].groupCodeFileList.add(CodeFileDefine(codeFileName,
                titleName,
                codeNewFile.toString()))
        }
        return newFileName
    }

    /**
     * `position` indexes group 0's file list.
     */
    fun deleteUserCodeFile(position: Int): Boolean{
        if (mCodeListArray.size < 1){
            return false
        }
        if (mCodeListArray[0].groupCodeFileList.size <= position){
            return false
        }
        val tarFile = mCodeListArray[0].groupCodeFileList[position].codeFileLocation

        // The entry is removed before the file is deleted; true is returned even if the file was
        // already gone.
        mCodeListArray[0].groupCodeFileList.removeAt(position)

        val file = File(tarFile)
        if (file.exists()){
            file.delete()
        }
        return true
    }

    /**
     * Passes the title and code to the activity through its mSharedCode fields; true only when the
     * read code is non-empty.
     */
    fun shareCodeFile(group: Int, child: Int) : Boolean{
        if (group >= mCodeListArray.size){
            return false
        }
        if (child >= mCodeListArray[group].groupCodeFileList.size){
            return false
        }
        (context as MainActivity).mSharedCodeTitle =
            mCodeListArray[group].groupCodeFileList[child].titleName
        (context as MainActivity).mSharedCodeString =
            readCodeFile(group, child)

        return (context as MainActivity).mSharedCodeString.isNotEmpty()
    }

    /**
     * Returns "" for out-of-range indices.
     */
    fun readCodeFile(group: Int, child: Int) : String{
        if (group >= mCodeListArray.size){
            return ""
        }
        if (child >= mCodeListArray[group].groupCodeFileList.size){
            return ""
        }

        val codeLocation =
            mCodeListArray[group].groupCodeFileList[child].codeFileLocation

        // Group 0 is read from the file system, any other group from assets, matching the load
        // order in `init`.
        return if (group == 0){
            loadFileString(codeLocation, false)
        }
        else{
            loadFileString(codeLocation, true)
        }
    }

    /**
     * `fileDir` must end with "/" since paths are joined by plain concatenation. A null listing
     * ends the scan, and an entry whose listing is null is skipped.
     */
    private fun loadCodeFilesFromDir(fileDir: String, isAssetDir: Boolean){
        //获取目录
        val dirList = if (isAssetDir){
            mAssetManager.list(fileDir)
        }
        else{
            File(fileDir).list()
        } ?: return
        //遍历目录，获取代码子目录
        for (dir in dirList) {
            //子目录路径
            val dirPath = "$fileDir$dir/"
            //子目录文件
            val dirFiles = if (isAssetDir){
                mAssetManager.list(dirPath)
            }
            else{
                File(dirPath).list()
            } ?: continue
            //载入代码文件
            val codeFiles = arrayListOf<CodeFileDefine>()
            var dirTitleName = ""
            for (f in dirFiles) {
                // `getString` throws if the title key is missing.
                if (f == "0_title.json") {
                    //目录标题名
                    val titleText = loadFileString("$dirPath$f", isAssetDir)
                    val titleJson = JSONObject(titleText)
                    dirTitleName = titleJson.getString("title")
                }
                else {
                    // Accepts names ending in ".mc" with a non-empty stem: "a.mc" has index 1 =
                    // 4-3, while "x.mc.mc" finds index 1 ≠ 4 and is skipped.
                    val dotIndex = f.indexOf(".mc")

                    if ((dotIndex > 0) and (dotIndex == (f.length - 3))){
                        //载入代码文件标题名
                        val codeText = loadFileString("$dirPath$f", isAssetDir)
                        // The first line must be exactly #MCTITLE='title'. For "#MCTITLE='Sum'\n",
                        // index 9 is the opening quote and substring(10, 13) gives "Sum". A "\r\n"
                        // ending, a missing newline or a lone quote makes the file be skipped.
                        val firstLineEndIndex = codeText.indexOf("\n")
                        val codeTitleStartIndex = codeText.indexOf("#MCTITLE=")
                        if (codeTitleStartIndex == 0){
                            if (firstLineEndIndex >= (codeTitleStartIndex+11)){
                                if ( codeText[codeTitleStartIndex+9] == '\'' &&
                                    codeText[firstLineEndIndex-1] == '\''){
                                    codeFiles.add(
                                        CodeFileDefine(
                                            f,
                                            codeText.substring((codeTitleStartIndex+10), (firstLineEndIndex-1)),
                                            "$dirPath$f"
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // A directory with no title, or an empty one, is dropped together with its code files.
            if (dirTitleName != "") {
                mCodeListArray.add(CodeFileGroup(dirTitleName, codeFiles))
            }
        }
    }

    /**
     * Assets are read in full as UTF-8; `readText` also uses UTF-8 by default.
     */
    private fun loadFileString(filePath: String, isAssetDir: Boolean) : String{
        return if (isAssetDir){
            val inStr = mAssetManager.open(filePath)
            val buffer = inStr.readBytes()
            inStr.close()
            String(buffer, Charset.forName("UTF-8"))
        }
        else{
            File(filePath).readText()
        }
    }
}
