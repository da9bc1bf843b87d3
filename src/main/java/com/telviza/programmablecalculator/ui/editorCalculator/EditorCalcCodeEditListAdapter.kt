/*
 * Backs a RecyclerView code editor in which the program is a list of typed code blocks in mItems,
 * and each block type has its own view holder and layout. When a file or scanned QR text is
 * loaded, stringToCode parses the text into blocks, and codeToString writes the blocks back one
 * per line in the same syntax. Text watchers copy edits in the rows back into the blocks and set
 * the shared dirty flag that isNeedSaved reads; a successful save clears it. Error positions
 * reported from outside are shown as red spans by addErrorString and removed by clearErrorString.
 * Row 0 is expected to be the title block, which createNewCode inserts and both loaders start
 * from.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.base.StringFuncWrapperKt.cCompareVersionName
import com.telviza.programmablecalculator.base.StringFuncWrapperKt.cIsVarName

/**
 * Adapter whose rows are the blocks in mItems. The Context must be a MainActivity for QR loading
 * and saving, because those paths cast it and use its snackbar, parser version name, code list and
 * code adapter.
 */
class EditorCalcCodeEditListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Program blocks in display order, where a row's adapter position equals its index here. After
     * createNewCode, index 0 holds the CodeTitle block that the title parser and codeFileTitle
     * read.
     */
    internal val mItems: MutableList<CodeBlock> = ArrayList()
    //成员变量
    private var mVarPreDeleted: String = ""
    /**
     * Name of the stored file the code came from or was last saved as, empty for new or scanned
     * code. It is passed as the old name both to the duplicate-title check and to
     * saveUserCodeFile.
     */
    private var mCodeFileName: String = ""
    /**
     * Dirty flag set by any text edit that changes a stored value and by deleting a non-empty
     * block. It is cleared by loadCodeFile and by a successful save.
     */
    internal var mIsNeedSaved: Boolean = false

    //公有事件
    var onConnectEditorListener: ((editText: EditText) -> Unit)? = null//连接外侧编辑窗口
    /**
     * Called with the new name when an assignment's variable name has changed by the time its
     * field loses focus.
     */
    var onAddDynamicVarListener: ((varName: String) -> Unit)? = null
    /**
     * Called with the old name in the same case, always just before the add listener.
     */
    var onDeleteDynamicVarListener: ((varName: String) -> Unit)? = null
    /**
     * Receives mCodeFileName as the old name and the title being saved as the new one.
     */
    var onValidCodeTitleNameListener: ((oldName: String, newName: String) -> Boolean)? = null//返回验证结果，如重名则为假

    init {
        mItems.clear()
    }

    /**
     * Resets the editor to a single empty title row. The old rows are reported removed before the
     * title is inserted, so the RecyclerView's counts stay in step with mItems. The dirty flag is
     * not touched here; the loaders set it afterwards.
     */
    fun createNewCode() {
        val size = mItems.size
        mItems.clear()
        notifyItemRangeRemoved(0, size)
        mItems.add(CodeBlock(CodeBlockType.CodeTitle))//新建时自动创建程序名栏位
        notifyItemInserted(0)
        mCodeFileName = ""//清空文件名
    }


    /**
     * True only while the list holds no rows, as right after construction; createNewCode always
     * leaves the title row behind.
     */
    val isItemEmpty: Boolean
        get() = mItems.size <= 0


    /**
     * An empty list counts as empty code, and one block whose isCodeEmpty is false is enough to
     * return false.
     */
    fun isAllCodeEmpty(): Boolean{
        for(block in mItems){
            if(!block.isCodeEmpty())return false
        }
        return true
    }

    /**
     * Code with no content never asks to be saved, even when mIsNeedSaved is true.
     */
    fun isNeedSaved(): Boolean {
        if(isAllCodeEmpty())return false
        return mIsNeedSaved
    }


    /**
     * Colors errorStrLength characters from errorLocal in row errorLine red and flags the row for
     * clearErrorString. The span is clamped to the text end: in the text "abc", errorLocal 1 with
     * length 5 colors "bc". For rows other than Title, Normal and Assignment no span is added, but
     * the row is still flagged and refreshed.
     */
    fun addErrorString(errorLine: Int, errorLocal: Int, errorStrLength: Int) {
        if (errorLine >= mItems.size || errorLocal < 0 || errorStrLength < 0) return
        if (mItems[errorLine].type == CodeBlockType.CodeTitle || mItems[errorLine].type == CodeBlockType.Normal) {

            val errorEnd = errorLocal + errorStrLength
            // An offset at or past the end of the text returns without flagging the row, so an
            // empty text never gets marked.
            if (errorLocal < 0 || errorLocal >= mItems[errorLine].codeMainInfo.length) return
            val end = if (errorEnd > mItems[errorLine].codeMainInfo.length) mItems[errorLine].codeMainInfo.length else errorEnd
            mItems[errorLine].codeMainInfo.setSpan(ForegroundColorSpan(Color.RED), errorLocal, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // For assignments, errorLocal counts over "varName=code", the form codeToString writes.
        // Offsets inside the name color the name field; later offsets skip the name and the '='.
        if (mItems[errorLine].type == CodeBlockType.Assignment) {
            if (errorLocal < (mItems[errorLine] as AssignCodeBlock).varName.length) {
                val errorEnd = errorStrLength + errorLocal
                if (errorLocal < 0 || errorLocal >= (mItems[errorLine] as AssignCodeBlock).varName.length) return
                val end = if (errorEnd > (mItems[errorLine] as AssignCodeBlock).varName.length) (mItems[errorLine] as AssignCodeBlock).varName.length else errorEnd
                (mItems[errorLine] as AssignCodeBlock).varName.setSpan(ForegroundColorSpan(Color.RED),
                        errorLocal, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Example: with the name "ab" and errorLocal 3, start is 3 - (2 + 1) = 0, the
                // first character of the code part. With errorLocal 2, which points at the '=',
                // start is -1 and the method returns early.
                val start = errorLocal - ((mItems[errorLine] as AssignCodeBlock).varName.length + 1)
                val errorEnd = errorStrLength + start
                if (start < 0 || start >= mItems[errorLine].codeMainInfo.length) return
                val end = if (errorEnd > mItems[errorLine].codeMainInfo.length) mItems[errorLine].codeMainInfo.length else errorEnd
                mItems[errorLine].codeMainInfo.setSpan(ForegroundColorSpan(Color.RED),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // This flag is what clearErrorString() looks for. It is set whenever none of the branches
        // above has returned.
        mItems[errorLine].isErrorShow = true
        notifyItemChanged(errorLine)
    }

    /**
     * Strips every span, of any kind, from each flagged row's code text and, for assignments, from
     * its name as well. It then unflags and refreshes just those rows; unflagged rows keep their
     * spans.
     */
    fun clearErrorString() {
        val itemCount = mItems.size
        if (itemCount > 0) {
            var i = 0
            do {
                if (mItems[i].isErrorShow) {//清空错误内容
                    var str = mItems[i].codeMainInfo
                    var spans = str.getSpans(0, str.length, Any::class.java)
                    for (span in spans) {
                        str.removeSpan(span)
                    }
                    if (mItems[i].type == CodeBlockType.Assignment) {
                        str = (mItems[i] as AssignCodeBlock).varName
                        spans = str.getSpans(0, str.length, Any::class.java)
                        for (span in spans) {
                            str.removeSpan(span)
                        }
                    }
                    mItems[i].isErrorShow = false
                    notifyItemChanged(i)
                }
                i++
            } while (i < itemCount)
        }
    }

    /**
     * Does the same stripping for one row, whether or not that row was flagged. Lines past the end
     * are ignored.
     */
    fun clearErrorString(line: Int) {
        if (line >= mItems.size) return
        var str = mItems[line].codeMainInfo
        var spans = str.getSpans(0, str.length, Any::class.java)
        for (span in spans) {
            str.removeSpan(span)
        }
        if (mItems[line].type == CodeBlockType.Assignment) {
            str = (mItems[line] as AssignCodeBlock).varName
            spans = str.getSpans(0, str.length, Any::class.java)
            for (span in spans) {
                str.removeSpan(span)
            }
        }
        mItems[line].isErrorShow = false
        notifyItemChanged(line)
    }

    /**
     * createNewCode must run first, because it clears the rows and the file name; the file name is
     * then set to fileName. The flag is cleared last, so leftover edits from the previous code
     * don't mark the loaded file dirty.
     */
    fun loadCodeFile(fileName: String, str: String) {
        createNewCode()
        mCodeFileName = fileName
        stringToCode(str)
        mIsNeedSaved = false
    }

    /**
     * Expects scanned text of the form "PMV=<version>\n<code>". The header is recognized only when
     * the text starts with "PMV=" and contains a line break.
     */
    fun loadCodeFileFromQr(str: String) {
        createNewCode()
        mCodeFileName = ""//清空文件名
        // endIndex is the first line break, which ends the version; -1 means there is no header.
        val endIndex = if (str.length >= 4 && str.substring(0, 4) == "PMV=") {
            str.indexOf("\n")
        } else -1
        var fileVerIsOK = false
        if (endIndex >= 4) {
            val fileParserVerName = str.subSequence(4, endIndex).toString()
            val app = context as MainActivity
            // A compare result of 0 or 1 against the app's parser version counts as compatible;
            // any other result shows the warning.
            val result = cCompareVersionName(app.mParserVerName, fileParserVerName)
            fileVerIsOK = result == 0 || result == 1
        }
        // With no header, fileVerIsOK stays false, so the warning also appears for text that has
        // no header at all.
        if (!fileVerIsOK) {
            (context as MainActivity).mSnackBar.setText("识别到文件版本较高，部分代码可能无法执行，建议升级版本后继续").show()
        }
        val codeString: String
        // Decoded code has no file yet, so it is marked as unsaved. Without a header, the scanned
        // text is wrapped as comment lines and the editor is not marked dirty.
        if (endIndex >= 4) {
            // The code starts right after the header's line break.
            codeString = str.subSequence(endIndex + 1, str.length).toString()
            mIsNeedSaved = true
        } else {
            // Example: scanned "ab\ncd" becomes three '%' lines, which stringToCode turns into
            // three Notes blocks: the fixed heading, "ab" and "cd".
            codeString = "%未找到代码,扫描到信息:\n%" + str.replace("\n", "\n%")
            mIsNeedSaved = false
        }
        stringToCode(codeString)
    }

    /**
     * @return 提示信息，可用于程序弹窗
     */
    fun saveCodeFile(): String {
        // The save steps run in order: a title is required, the listener must accept it, and then
        // the text from codeToString is written.
        val codeTitle = codeFileTitle
        // An empty title, or no title row at all, stops the save before the listener is asked.
        if (codeTitle.isEmpty()) return "文件未命名"
        //检查是否存在程序名相同的项目
        if (!onValidCodeTitleNameListener?.invoke(mCodeFileName, codeTitle)!!) {
            (context as MainActivity).mCodeAdapter.addErrorString(0, 0, codeTitle.length)
            return "文件名重复"
        } else {
            // saveUserCodeFile gets the old file name, the title and the program text. An empty
            // result means failure, in which case the flag and the file name stay unchanged.
            val savedFileName = (context as MainActivity).mCodeListContent.saveUserCodeFile(mCodeFileName, codeTitle, codeToString())
            if (savedFileName.isNotEmpty()) {
                // The returned name becomes the old name for the next save, so saving again under
                // the same title is checked against this file.
                mCodeFileName = savedFileName
                mIsNeedSaved = false
                (context as MainActivity).mCodeAdapter.clearErrorString(0)
                return "文件保存成功"
            }
            return "文件保存失败"
        }
    }

    /**
     * Writes one line per block, each ending in "\n", in the syntax stringToCode reads back;
     * EmptyCode rows write nothing, not even a line break. Example: title "t", assignment x=1 and
     * an If with "x>0" give "#MCTITLE='t'\nx=1\nif x>0\n".
     */
    fun codeToString(): String {
        var finalResult = ""
        for (block in mItems) {

            when (block.type) {
                CodeBlockType.EmptyCode -> continue
                CodeBlockType.CodeTitle -> finalResult += "#MCTITLE='" + block.codeMainInfo + "'"
                CodeBlockType.Normal -> finalResult += block.codeMainInfo
                CodeBlockType.Notes -> finalResult += "%" + block.codeMainInfo
                // The name and the code are joined by a single '=', which matches the offset
                // arithmetic in addErrorString.
                CodeBlockType.Assignment -> finalResult += (block as AssignCodeBlock).varName.toString() + "=" + block.codeMainInfo
                CodeBlockType.If -> finalResult += "if " + block.codeMainInfo
                CodeBlockType.Else -> finalResult += "else"
                CodeBlockType.For -> {
                    block as ForCodeBlock
                    // For blocks are written as start:step:end, e.g. "for i=1:1:10", and
                    // stringToCode reads the middle part back as the step.
                    finalResult += "for " + block.loopVarName + "=" + block.varStartNum + ":" + block.varStepNum + ":" + block.varEndNum
                }
                CodeBlockType.End -> finalResult += "end"
                else -> {
                }
            }
            finalResult += "\n"
        }
        return finalResult
    }

    /**
     * Appends blocks parsed from inString to mItems, one per non-blank line. The title line is the
     * exception: it overwrites row 0's text instead. The tests run in a fixed order (title, note,
     * if, else, for, end, assignment), and anything else becomes a Normal block, so moving a test
     * changes which lines it catches.
     */
    private fun stringToCode(inString: String) {
        // A "...\n" joins a line to the next, so "a=1+...\n2" is read as "a=1+2". Tabs and
        // carriage returns are dropped anywhere in the text.
        val finalResult = inString.replace("\r", "").replace("\t", "").replace("...\n", "")

        if (finalResult.isEmpty()) return
        // point holds the index of the line break that ended the previous line and starts at -1,
        // so the first line begins at 0. When no break remains, point becomes the text length and
        // the loop ends after that line.
        var point = -1
        var lineString: String
        do {
            val nextPoint = point + 1
            point = finalResult.indexOf("\n", nextPoint)
            if (point < 0) {
                point = finalResult.length
            }
            lineString = finalResult.subSequence(nextPoint, point).toString()
            if (lineString.isEmpty()) continue
            // Leading spaces are removed, and a line of only spaces is skipped.
            val pS = lineString.indexOfFirst { it != ' ' }
            if (pS < 0) continue
            lineString = lineString.substring(pS, lineString.length)
            // The line must start with #MCTITLE=' and end with a quote, so "#MCTITLE='abc'" sets
            // the title to "abc". This needs a row 0 to write into; without one, the line falls
            // through to the later tests.
            if (lineString.length >= 11 && mItems.size > 0 && lineString.subSequence(0, 10) == "#MCTITLE='" && lineString.last() == '\'') {//判断为程序名
                val item = mItems[0]
                item.codeMainInfo = SpannableString(lineString.subSequence(10, lineString.length - 1).toString())
                continue
            }

            // A note needs text after the '%', so a lone "%" fails here and ends up as a Normal
            // block.
            if (lineString.length >= 2 && lineString.subSequence(0, 1) == "%") {//判断为注释
                val item = CodeBlock(CodeBlockType.Notes)
                item.codeMainInfo = SpannableString(lineString.subSequence(1, lineString.length).toString())
                mItems.add(item)
                continue
            }
            // The text after "if" is kept without its leading blanks, so "if x>1" stores "x>1" and
            // "if(x)" stores "(x)".
            if (lineString.length >= 3 && (lineString.subSequence(0, 3) == "if " || lineString.subSequence(0, 3) == "if(")) {//判断条件
                val item = CodeBlock(CodeBlockType.If)
                item.codeMainInfo = SpannableString(lineString.subSequence(2, lineString.length).trimStart(' '))
                mItems.add(item)
                continue
            }
            // Only an exact "else" matches; trailing spaces or anything else on the line make it a
            // Normal block instead.
            if (lineString.length == 4 && lineString == "else") {
                mItems.add(CodeBlock(CodeBlockType.Else))
                continue
            }
            // A line that starts with "for " or "for(" is taken as a loop. It is dropped entirely if
            // it has no '=' after the keyword or no ':' after that.
            if (lineString.length >= 4 && (lineString.subSequence(0, 4) == "for " || lineString.subSequence(0, 4) == "for(")) {//类型for 需要进行多次值的提取，需要先排除空格

                // The search for '=' starts after "for", and the variable name is the text in
                // between with all whitespace removed.
                val varEndPoint = lineString.indexOf("=", 3)
                if (varEndPoint < 0) continue
                val varName = Regex("\\s").replace(lineString.subSequence(3, varEndPoint), "")
                var forPoint = varEndPoint + 1
                val step1EndPoint = lineString.indexOf(":", forPoint)
                if (step1EndPoint < 0) continue
                forPoint = step1EndPoint + 1 //游标对齐剩余的第一截内容区
                val step2EndPoint = lineString.indexOf(":", forPoint)

                val item = ForCodeBlock(CodeBlockType.For)
                item.loopVarName = SpannableString(varName)//第一截内容
                item.varStartNum = SpannableString(lineString.substring(varEndPoint + 1, step1EndPoint))//第二截内容
                // Example: "for i=1:10" has no second ':', so the step defaults to "1" and the end
                // is "10". "for i=1:2:10" gives start "1", step "2" and end "10". Start, step and
                // end keep any spaces around them.
                if (step2EndPoint > 0) {//跨过第二截内容查找第三截内容
                    item.varStepNum = SpannableString(lineString.substring(forPoint, step2EndPoint))
                    forPoint = step2EndPoint + 1
                    item.varEndNum = SpannableString(lineString.substring(forPoint, lineString.length))
                } else {
                    item.varStepNum = SpannableString("1")//第三截默认内容
                    item.varEndNum = SpannableString(lineString.substring(forPoint, lineString.length))
                }
                mItems.add(item)


                continue
            }
            // As with else, only an exact "end" matches.
            if (lineString.length == 3 && lineString == "end") {
                mItems.add(CodeBlock(CodeBlockType.End))
                continue
            }
            if (lineString.length >= 3) {
                var pEnd = lineString.indexOf("=")
                if (pEnd >= 0 && pEnd > 0 && lineString.length - pEnd > 1) {
                    //最靠前的等号，但不能顶格，等号后内容不能为空
                    //去除变量名中的空白后检查是否为合法变量名
                    val item = AssignCodeBlock(CodeBlockType.Assignment)
                    // For "x = y+1", the name is "x" and the code keeps its leading space, " y+1".
                    // A name that cIsVarName rejects sends the whole line to a Normal block.
                    val varName = Regex("\\s").replace(lineString.subSequence(0, pEnd), "")
                    if (cIsVarName(varName)) {
                        item.varName = SpannableString(varName)
                        pEnd++
                        item.codeMainInfo = SpannableString(lineString.subSequence(pEnd, lineString.length).toString())
                        mItems.add(item)
                        continue
                    }
                }
            }

            //不能进行判断，进行默认输出
            val item = AssignCodeBlock(CodeBlockType.Normal)
            item.codeMainInfo = SpannableString(lineString)
            mItems.add(item)
        } while (point < finalResult.length)
    }

    /**
     * Text of row 0 when that row is a CodeTitle block, otherwise empty; saveCodeFile treats empty
     * as unnamed.
     */
    val codeFileTitle: String
        get() {
            if (mItems.size < 1) return ""
            if (mItems[0].type != CodeBlockType.CodeTitle) return ""
            return mItems[0].codeMainInfo.toString()
        }

    /**
     * Each holder looks up its views once, at creation. The view ids must exist in the layout that
     * onCreateViewHolder inflates for that type.
     */
    open inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_empty_button_add)
    }

    open inner class CodeNameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val codeFileName: EditText = itemView.findViewById(R.id.code_name_text)
        val addButton: ImageButton = itemView.findViewById(R.id.code_name_button_add)
    }

    inner class NormalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_normal_button_add)
        val codeNormalText: EditText = itemView.findViewById(R.id.code_normal_text)
    }

    inner class NotesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_notes_button_add)
        val codeNotesText: EditText = itemView.findViewById(R.id.code_notes_text)
    }

    inner class AssignmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_assign_button_add)
        val assignVarName: EditText = itemView.findViewById(R.id.assignment_var_name)
        val assignCode: EditText = itemView.findViewById(R.id.assignment_code)
    }

    inner class IfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_if_button_add)
        val condition: EditText = itemView.findViewById(R.id.if_condition)
    }

    /**
     * The four fields mirror the four parts of ForCodeBlock: loop variable, start, step and end.
     */
    inner class ForViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_for_button_add)
        val loopVarName: EditText = itemView.findViewById(R.id.for_var_name)
        val varStartNum: EditText = itemView.findViewById(R.id.for_start_num)
        val varStepNum: EditText = itemView.findViewById(R.id.for_step_num)
        val varEndNum: EditText = itemView.findViewById(R.id.for_end_num)
    }

    inner class ElseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_else_button_add)
    }

    inner class EndViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val addButton: ImageButton = itemView.findViewById(R.id.code_end_button_add)
    }

    /**
     * viewType is the block type's value from getItemViewType, turned back into a CodeBlockType.
     * Each type gets its own layout, inflated without attaching it to parent, as RecyclerView
     * requires.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val codeBlockType = CodeBlockType.fromInt(viewType)
        when (codeBlockType) {
            CodeBlockType.EmptyCode -> {
                val codeEmptyView = LayoutInflater.from(context).inflate(R.layout.content_code_empty, parent, false);
                return EmptyViewHolder(codeEmptyView)
            }
            CodeBlockType.CodeTitle -> {
                val codeNameView = LayoutInflater.from(context).inflate(R.layout.content_code_name, parent, false);
                return CodeNameViewHolder(codeNameView)
            }
            CodeBlockType.Normal -> {
                val codeNormalView = LayoutInflater.from(context).inflate(R.layout.content_code_normal, parent, false);
                return NormalViewHolder(codeNormalView)
            }
            CodeBlockType.Notes -> {
                val codeNotesView = LayoutInflater.from(context).inflate(R.layout.content_code_notes, parent, false);
                return NotesViewHolder(codeNotesView)
            }
            CodeBlockType.Assignment -> {
                val codeAssignView = LayoutInflater.from(context).inflate(R.layout.content_code_assignment, parent, false);
                return AssignmentViewHolder(codeAssignView)
            }
            CodeBlockType.Else -> {
                val codeElseView = LayoutInflater.from(context).inflate(R.layout.content_code_else, parent, false);
                return ElseViewHolder(codeElseView)
            }
            CodeBlockType.For -> {
                val codeForView = LayoutInflater.from(context).inflate(R.layout.content_code_for, parent, false);
                return ForViewHolder(codeForView)
            }
            CodeBlockType.If -> {
                val codeIfView = LayoutInflater.from(context).inflate(R.layout.content_code_if, parent, false);
                return IfViewHolder(codeIfView)
            }
            CodeBlockType.End -> {
                val codeEndView = LayoutInflater.from(context).inflate(R.layout.content_code_end, parent, false);
                return EndViewHolder(codeEndView)
            }
        }
    }

    /**
     * Binds by block type. Every text field gets a focus listener that hands it to
     * onConnectEditorListener, its stored text, and a watcher that copies edits back into the
     * block. Every row's add button opens addItemPopupMenu.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val codeBlockType = CodeBlockType.fromInt(getItemViewType(position))
        when (codeBlockType) {
            CodeBlockType.EmptyCode -> (holder as EmptyViewHolder).addButton.setOnClickListener {
                addItemPopupMenu(holder.addButton,holder)
            }
            CodeBlockType.CodeTitle -> {
                holder as CodeNameViewHolder
                holder.codeFileName.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.codeFileName)
                }
                holder.codeFileName.setText(mItems[position].codeMainInfo)
                holder.codeFileName.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // The watcher reads adapterPosition at edit time rather than the bound
                        // position, because inserts and deletes above the row shift its index. A
                        // position of -1, or an index past the list, is ignored.
                        val index = holder.adapterPosition
                        // Only a real change of text marks the code dirty and replaces the stored
                        // text. Writing back identical text, as setText does with the stored
                        // value, leaves the flag alone.
                        if (index >= 0 && index < mItems.size && mItems[index].codeMainInfo.toString() != s.toString()) {
                            mIsNeedSaved = true
                            mItems[index].codeMainInfo = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.addButton.setOnClickListener {
                    addItemPopupMenu(holder.addButton,holder)
                }
            }
            CodeBlockType.Normal -> {
                holder as NormalViewHolder
                holder.codeNormalText.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.codeNormalText)
                }
                holder.codeNormalText.setText(mItems[position].codeMainInfo)
                holder.codeNormalText.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && mItems[index].codeMainInfo.toString() != s.toString()) {
                            mIsNeedSaved = true
                            mItems[index].codeMainInfo = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.addButton.setOnClickListener {
                    addItemPopupMenu(holder.addButton,holder)
                }
            }
            CodeBlockType.Notes -> {
                holder as NotesViewHolder
                holder.codeNotesText.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.codeNotesText)
                }
                holder.codeNotesText.setText(mItems[position].codeMainInfo)
                holder.codeNotesText.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && mItems[index].codeMainInfo.toString() != s.toString()) {
                            mIsNeedSaved = true
                            mItems[index].codeMainInfo = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.addButton.setOnClickListener {
                    addItemPopupMenu(holder.addButton,holder)
                }
            }
            CodeBlockType.Assignment -> {
                holder as AssignmentViewHolder
                holder.assignVarName.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus){
                        mVarPreDeleted = holder.assignVarName.text.toString()
                        onConnectEditorListener?.invoke(holder.assignVarName)
                    }else{//失去焦点过程中进行变量的新增与删除
                        val curName = holder.assignVarName.text.toString()
                        if(mVarPreDeleted != curName){
                            onDeleteDynamicVarListener?.invoke(mVarPreDeleted)
                            onAddDynamicVarListener?.invoke(curName)
                        }
                    }
                }

                // The two fields of an assignment row write back separately, the name into varName
                // and the code into codeMainInfo, each with the same position and equality checks.
                holder.assignVarName.setText((mItems[position] as AssignCodeBlock).varName)
                holder.assignVarName.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && (mItems[index] as AssignCodeBlock).varName.toString() != s.toString()) {
                            mIsNeedSaved = true
                            (mItems[index] as AssignCodeBlock).varName = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.assignCode.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.assignCode)
                }
                holder.assignCode.setText(mItems[position].codeMainInfo)
                holder.assignCode.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && mItems[index].codeMainInfo.toString() != s.toString()) {
                            mIsNeedSaved = true
                            mItems[index].codeMainInfo = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.addButton.setOnClickListener {
                    addItemPopupMenu(holder.addButton,holder)
                }
            }
            CodeBlockType.If -> {
                holder as IfViewHolder
                holder.condition.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.condition)
                }
                holder.condition.setText(mItems[position].codeMainInfo)
                holder.condition.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && mItems[index].codeMainInfo.toString() != s.toString()) {
                            mIsNeedSaved = true
                            mItems[index].codeMainInfo = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.addButton.setOnClickListener {
                    addItemPopupMenu(holder.addButton,holder)
                }
            }
            CodeBlockType.Else -> (holder as ElseViewHolder).addButton.setOnClickListener {
                addItemPopupMenu(holder.addButton,holder)
            }
            CodeBlockType.For -> {
                holder as ForViewHolder
                holder.loopVarName.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.loopVarName)
                }
                // Each of the four for fields binds and writes back only its own part of the
                // ForCodeBlock.
                holder.loopVarName.setText((mItems[position] as ForCodeBlock).loopVarName)
                holder.loopVarName.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && (mItems[index] as ForCodeBlock).loopVarName.toString() != s.toString()) {
                            mIsNeedSaved = true
                            (mItems[index] as ForCodeBlock).loopVarName = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.varStartNum.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.varStartNum)
                }
                holder.varStartNum.setText((mItems[position] as ForCodeBlock).varStartNum)
                holder.varStartNum.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && (mItems[index] as ForCodeBlock).varStartNum.toString() != s.toString()) {
                            mIsNeedSaved = true
                            (mItems[index] as ForCodeBlock).varStartNum = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.varStepNum.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.varStepNum)
                }
                holder.varStepNum.setText((mItems[position] as ForCodeBlock).varStepNum)
                holder.varStepNum.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && (mItems[index] as ForCodeBlock).varStepNum.toString() != s.toString()) {
                            mIsNeedSaved = true
                            (mItems[index] as ForCodeBlock).varStepNum = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.varEndNum.setOnFocusChangeListener { view, hasFocus ->
                    if(hasFocus)onConnectEditorListener?.invoke(holder.varEndNum)
                }
                holder.varEndNum.setText((mItems[position] as ForCodeBlock).varEndNum)
                holder.varEndNum.addTextChangedListener(object :TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        val index = holder.adapterPosition
                        if (index >= 0 && index < mItems.size && (mItems[index] as ForCodeBlock).varEndNum.toString() != s.toString()) {
                            mIsNeedSaved = true
                            (mItems[index] as ForCodeBlock).varEndNum = SpannableString(s)
                        }
                    }

                    override fun afterTextChanged(s: Editable?) {

                    }
                })

                holder.addButton.setOnClickListener {
                    addItemPopupMenu(holder.addButton,holder)
                }
            }
            CodeBlockType.End -> (holder as EndViewHolder).addButton.setOnClickListener {
                addItemPopupMenu(holder.addButton,holder)
            }
        }

    }

    /**
     * Shows the add menu for a row and applies the chosen item just below it. Which items are
     * visible depends on the nearest control block at or above the row, which findNextKey finds by
     * walking upward: Else appears only under an If, and End appears under an If, Else or For.
     * Example: with rows title, if, normal, the menu on the normal row finds the If and offers
     * both.
     */
    private fun addItemPopupMenu(btn: ImageButton,holder: RecyclerView.ViewHolder){
        val popupMenu = PopupMenu(context,btn)
        popupMenu.menuInflater.inflate(R.menu.menu_code_block_add_popup,popupMenu.menu)
        val nextKey = findNextKey(-1,holder.adapterPosition)
        popupMenu.menu.findItem(R.id.menu_add_code_else).isVisible = (nextKey == CodeBlockType.If)
        popupMenu.menu.findItem(R.id.menu_add_code_end).isVisible = (nextKey == CodeBlockType.If || nextKey == CodeBlockType.Else || nextKey == CodeBlockType.For)

        // The title row cannot be deleted from the menu, and deleteItem also refuses position 0.
        if(CodeBlockType.fromInt(getItemViewType(holder.adapterPosition)) == CodeBlockType.CodeTitle)popupMenu.menu.findItem(R.id.menu_add_code_delete).isVisible=false

        popupMenu.setOnMenuItemClickListener { menuItem ->
            when(menuItem.itemId){
                R.id.menu_add_code_assign->{
                    // New blocks go at adapterPosition+1, read when the item is clicked, so the
                    // block appears right under the row whose button was pressed.
                    mItems.add(holder.adapterPosition+1,AssignCodeBlock(CodeBlockType.Assignment))
                    notifyItemInserted(holder.adapterPosition+1)
                }
                R.id.menu_add_code_delete->{
                    deleteItem(holder.adapterPosition)
                }
                R.id.menu_add_code_else->{
                    mItems.add(holder.adapterPosition+1,CodeBlock(CodeBlockType.Else))
                    notifyItemInserted(holder.adapterPosition+1)
                }
                R.id.menu_add_code_end->{
                    mItems.add(holder.adapterPosition+1,CodeBlock(CodeBlockType.End))
                    notifyItemInserted(holder.adapterPosition+1)
                }
                R.id.menu_add_code_for->{
                    // For and If are inserted with their closing End right after them, reported as
                    // one range of two rows: pressed at row 3, the new block becomes row 4 and the
                    // End row 5.
                    mItems.add(holder.adapterPosition+1,ForCodeBlock(CodeBlockType.For))
                    mItems.add(holder.adapterPosition+2,CodeBlock(CodeBlockType.End))
                    notifyItemRangeInserted(holder.adapterPosition+1,2)
                }
                R.id.menu_add_code_if->{
                    mItems.add(holder.adapterPosition+1,CodeBlock(CodeBlockType.If))
                    mItems.add(holder.adapterPosition+2,CodeBlock(CodeBlockType.End))
                    notifyItemRangeInserted(holder.adapterPosition+1,2)
                }
                R.id.menu_add_code_normal->{
                    mItems.add(holder.adapterPosition+1,CodeBlock(CodeBlockType.Normal))
                    notifyItemInserted(holder.adapterPosition+1)
                }
                R.id.menu_add_code_notes->{
                    mItems.add(holder.adapterPosition+1,CodeBlock(CodeBlockType.Notes))
                    notifyItemInserted(holder.adapterPosition+1)
                }
            }
            // Returning true marks the click as handled for every item.
            true
        }
        popupMenu.show()
    }

    /**
     * Walks from pos in steps of step (-1 goes up, 1 goes down) and returns the type of the first
     * If, Else, For, End or CodeTitle it meets, counting pos itself. It returns EmptyCode when the
     * walk leaves the list. step must not be 0, or a non-matching start row would be checked
     * forever.
     */
    private fun findNextKey(step:Int, pos:Int): CodeBlockType{
        var codeType: CodeBlockType = CodeBlockType.EmptyCode
        var index = pos
        while (index < mItems.size && index >= 0) {
            if(mItems[index].type == CodeBlockType.If ||
                mItems[index].type == CodeBlockType.Else||
                mItems[index].type == CodeBlockType.For||
                mItems[index].type == CodeBlockType.End||
                mItems[index].type == CodeBlockType.CodeTitle){
                codeType = mItems[index].type
                break
            }else index+=step
        }

        return codeType
    }
    /**
     * Removes one row; position 0 (the title) and positions past the end are ignored. Only
     * removing a block with content marks the code dirty, and an If or For is removed without its
     * End.
     */
    private fun deleteItem(position: Int) {
        if (position > 0 && position < mItems.size){

            if (!mItems[position].isCodeEmpty())
                mIsNeedSaved = true
            mItems.removeAt(position)
            notifyItemRemoved(position);
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * The block type's value serves as the view type, so onCreateViewHolder and onBindViewHolder
     * get the type back through CodeBlockType.fromInt.
     */
    override fun getItemViewType(position: Int): Int {
        return mItems[position].type.value
    }
}
