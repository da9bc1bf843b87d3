/*
 * Runs the basic calculator screen. The formula and result editors, the parser, history,
 * variables, functions and the last result all belong to the hosting MainActivity, so this
 * fragment only wires them to its views and survives view re-creation without losing data. A
 * keyboard callback or menu item leads to a popup list or to calcAction, which parses the editor
 * text and stores the numeric result on the activity. dataConvert then renders that result in the
 * base chosen by the radio group. While a parse error is highlighted, each edit re-runs the
 * calculation until the error clears.
 */
package com.telviza.programmablecalculator.ui.basicCalculator

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.SettingsActivity
import com.telviza.programmablecalculator.base.MathFuncWrapperKt.cDec2base
import com.telviza.programmablecalculator.base.StringFuncWrapperKt.cDoubleToString
import com.telviza.programmablecalculator.base.MathFuncWrapperKt.cIsInteger
import com.telviza.programmablecalculator.base.StringFuncWrapperKt.cStringToDouble
import com.telviza.programmablecalculator.common.FunctionExpandableListAdapter
import com.telviza.programmablecalculator.common.VariableExpandableListAdapter
import com.telviza.programmablecalculator.databinding.FragmentBasicCalcBinding
import com.telviza.programmablecalculator.parser.ErrorInfo
import com.telviza.programmablecalculator.qrcode.QRCodeActivity
import com.telviza.programmablecalculator.ui.common.BinaryPopupWindow
import com.telviza.programmablecalculator.ui.common.TextPopupWindow
import com.telviza.programmablecalculator.ui.help.HelpViewPageActivity

/**
 * 基础计算器，使用 BasicParser 计算
 */
class BasicCalcFragment : Fragment() {

    private var _binding: FragmentBasicCalcBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!

    /**
     * Set in onCreate by a cast, so this fragment can only be hosted by MainActivity; any other
     * host throws ClassCastException.
     */
    private lateinit var mActivity: MainActivity

    /**
     * Inflated separately from the binding and used only as the parent view passed to
     * showAtLocation and to the popup windows.
     */
    private lateinit var mRootView: View                             // 界面的根 view
    private lateinit var mMySharedPreferences: SharedPreferences     // 共享参数

    /**
     * True only while showError has highlighted a located error; the editor text listeners use it
     * to decide whether to re-run the calculation on each edit.
     */
    private var mIsErrorShow: Boolean = false                        // 是否显示了错误信息

    private lateinit var mDataConvertGroup: RadioGroup               // 数据形式选择按钮
    private lateinit var mDataConvertBinBtn: RadioButton

    /**
     * Both popups are created with the fragment but need init with the activity in onCreate before
     * any showWindow call.
     */
    private val mTextPopupWindow = TextPopupWindow()
    private val mBinaryWindow = BinaryPopupWindow()

    private lateinit var mBasicKeyboard: BasicKeyboard

    private lateinit var mVariableContentView: View                   // 变量的弹出窗
    private lateinit var mVariableContentWindow: PopupWindow
    private lateinit var mVarExpandableListView: ExpandableListView   // 变量的列表

    private lateinit var mFuncContentView: View                       // 函数的弹出窗
    private lateinit var mFuncContentWindow: PopupWindow
    private lateinit var mFuncExpandableListView: ExpandableListView      // 函数的列表

    private lateinit var mHistoryContentView: View                    // 历史记录的弹出窗
    private lateinit var mHistoryContentWindow: PopupWindow
    private lateinit var mHistoryRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)                // 使能菜单

        // Popups, preferences and the help intent all need the activity, so this happens in
        // onCreate instead of waiting for a view.
        mActivity = activity as MainActivity
        mRootView = View.inflate(mActivity, R.layout.fragment_basic_calc, null)
        mMySharedPreferences =
            mActivity.getSharedPreferences("MyCalculator", Context.MODE_PRIVATE)

        // The key defaults to true, so the help pages open whenever it is absent or still true;
        // back navigation is disabled through the extras.
        val isFirstIn = mMySharedPreferences.getBoolean("isBasicCalcFirstIn", true)
        if (isFirstIn) {
            val intent = Intent()
            intent.setClass(mActivity, HelpViewPageActivity::class.java)
            intent.putExtra("helpType", "basic")
            intent.putExtra("didBackEnable", false)
            intent.putExtra("didOnBackPressedEnable", false)
            mActivity.startActivity(intent)
        }

        // The variable and function popups inflate the same list layout separately, so each has
        // its own ExpandableListView and adapters never share one list.
        mVariableContentView = View.inflate(mActivity, R.layout.content_exlist_normal, null)
        // Passing true makes the window focusable, so a back press or an outside touch dismisses it.
        mVariableContentWindow = PopupWindow(mVariableContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mVariableContentWindow.contentView = mVariableContentView
        mVariableContentWindow.isOutsideTouchable = true
        mVariableContentWindow.animationStyle = R.style.popwindow_anim
        mVarExpandableListView =
            mVariableContentView.findViewById<ExpandableListView>(R.id.normal_exlist)

        mFuncContentView = View.inflate(mActivity, R.layout.content_exlist_normal, null)
        mFuncContentWindow = PopupWindow(mFuncContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mFuncContentWindow.contentView = mFuncContentView
        mFuncContentWindow.isOutsideTouchable = true
        mFuncContentWindow.animationStyle = R.style.popwindow_anim
        mFuncExpandableListView =
            mFuncContentView.findViewById<ExpandableListView>(R.id.normal_exlist)

        mHistoryContentView = View.inflate(mActivity, R.layout.content_basic_calc_history, null)
        mHistoryContentWindow = PopupWindow(mHistoryContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mHistoryContentWindow.contentView = mHistoryContentView
        mHistoryContentWindow.isOutsideTouchable = true
        mHistoryContentWindow.animationStyle = R.style.popwindow_anim
        mHistoryRecyclerView =
            mHistoryContentView.findViewById<RecyclerView>(R.id.basic_calc_history_list)
        mHistoryRecyclerView.layoutManager = LinearLayoutManager(mActivity)

        // Each popup dims the activity background through this callback while it is shown.
        mBinaryWindow.init(mActivity)
        mBinaryWindow.onSetBackGroundListener = { value -> mActivity.backgroundAlpha(value) }

        mTextPopupWindow.init(mActivity)
        mTextPopupWindow.onSetBackGroundListener = { value -> mActivity.backgroundAlpha(value) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBasicCalcBinding.inflate(inflater, container, false)

        // Keyboard callbacks are assigned here, but the keyboard's own setup waits for init in
        // onViewCreated.
        mBasicKeyboard = BasicKeyboard(binding.basicCalcKeyboard)

        mBasicKeyboard.onOpenWorkspaceListener = {
            onKeyWorkspaceClick()
        }

        mBasicKeyboard.onOpenFunctionListener = {
            onKeyFunctionClick()
        }

        mBasicKeyboard.onEqualClickListener = {
            onKeyEqualClick()
        }

        // Plain key presses edit the activity-owned editor directly, without triggering a
        // calculation.
        mBasicKeyboard.onInsertStringListener = {
            mActivity.mBasicCalcEditor.insertString(it)
        }

        mBasicKeyboard.onDeleteStringListener = {
            mActivity.mBasicCalcEditor.deleteString()
        }

        mBasicKeyboard.onAllClearClickListener = {
            onKeyAllClearClick()
        }

        return binding.root
    }

    /**
     * 按下键盘的等号键时的执行动作
     */
    private fun onKeyEqualClick() {
        // Only a successful calculation is added to history, using the formula text and the
        // result in decimal, whatever base is shown.
        if (calcAction() == true) {
            // The formula text and the decimal string of the result are captured right after a
            // successful calcAction, so the entry matches what was just computed.
            val basicCalcText = mActivity.mBasicCalcEditor.getText()
            val basicCalcResultText = cDoubleToString(mActivity.mBasicCalcResult)
            mActivity.mBasicHistoryContent.addItem(CalcHistoryItem(basicCalcText, basicCalcResultText))
        }
    }

    /**
     * 按下键盘的清理键时的执行动作
     */
    private fun onKeyAllClearClick() {
        mActivity.mBasicCalcEditor.clearString()
        mActivity.mBasicCalcInfoEditor.clearString()
        mActivity.mBasicCalcSucceed = false
        // mBasicCalcSucceed is set to false first, so if the check fires the change listener,
        // dataConvert writes nothing into the cleared result line. If decimal is already checked,
        // RadioGroup does not call the listener.
        mDataConvertGroup.check(R.id.basic_calc_dec_convert)    // 恢复到十进制
    }

    /**
     * 显示函数选择列表
     */
    private fun onKeyFunctionClick() {
        // A new adapter is built on each open, so the list always reflects the activity's current
        // function content.
        val functionContent = mActivity.mBasicFunctionContent.funcArray
        val listAdapter = FunctionExpandableListAdapter(functionContent, mActivity)
        // cursorBack is handed on to insertFunc together with the function name when an entry is
        // chosen.
        listAdapter.addToScreenListener = { name, cursorBack ->
            mActivity.mBasicCalcEditor.insertFunc(name, cursorBack)
        }
        mFuncExpandableListView.setAdapter(listAdapter)
        val groupCount = listAdapter.groupCount
        for (i in 0 until groupCount) {
            // 默认展开所有分组
            mFuncExpandableListView.expandGroup(i)
        }
        // The background is dimmed before showing, and the dismiss listener restores full opacity
        // however the window closes, whether by back, outside touch or selection.
        mActivity.backgroundAlpha(0.5f)
        mFuncContentWindow.setOnDismissListener {
            // 恢复背景亮度
            mActivity.backgroundAlpha(1f)
        }
        // Integer arithmetic: with displayHigh 1800 the window is 1800 * 2 / 3 = 1200 pixels tall.
        mFuncContentWindow.height = mActivity.displayHigh * 2 / 3
        mFuncContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Opens the variable list. The adapter reads and writes variables through the activity's
     * variable content, and getScreenNumListener gives it the last stored result.
     */
    private fun onKeyWorkspaceClick() {
        val normalContent = mActivity.mBasicVariableContent.getVarInfoList()
        val listAdapter = VariableExpandableListAdapter(mActivity, mRootView, normalContent)
        listAdapter.getVarValueItemListener = { group, child ->
            mActivity.mBasicVariableContent.getVarElement(group, child)
        }
        listAdapter.getScreenNumListener = { mActivity.mBasicCalcResult }
        listAdapter.addVarToScreenListener = { varText ->
            mActivity.mBasicCalcEditor.insertString(varText)
        }
        listAdapter.setVarArrayItemListener = { group, child, value ->
            mActivity.mBasicVariableContent.setVarArrayItemValue(group, child, value)
        }
        // The Data insert format is chosen for variables inserted into this calculator's formula.
        listAdapter.setVarInsertFormat(VariableExpandableListAdapter.VarUseFormat.Data)
        mVarExpandableListView.setAdapter(listAdapter)

        val groupCount = listAdapter.groupCount
        for (i in 0 until groupCount) {
            // 默认展开所有分组
            mVarExpandableListView.expandGroup(i)
        }

        mActivity.backgroundAlpha(0.5f)
        mVariableContentWindow.setOnDismissListener {
            // 恢复背景亮度
            mActivity.backgroundAlpha(1f)
        }
        mVariableContentWindow.height = mActivity.displayHigh * 2 / 3
        mVariableContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 连接两个编辑框
        mActivity.mBasicCalcInfoEditor.connect(binding.basicCalcInfoTextview)
        mActivity.mBasicCalcEditor.connect(binding.basicCalcInputText)

        // While an error is highlighted, the red colouring is removed before the text changes, so
        // stale positions never colour the edited text.
        mActivity.mBasicCalcEditor.beforeTextChangedListener = { _, _, _, _ ->
            if (mIsErrorShow == true) {
                mActivity.mBasicCalcEditor.clearColors()
            }
        }

        // After an edit, the flag is cleared and the formula recalculated. If the error is gone,
        // or the new one has no location, the flag stays false and the result line is emptied, so
        // a value only appears after the equal key.
        mActivity.mBasicCalcEditor.afterTextChangedListener = {
            if (mIsErrorShow == true) {
                mIsErrorShow = false
                calcAction()
                if (mIsErrorShow == false) {
                    mActivity.mBasicCalcInfoEditor.clearString()
                }
            }
        }

        mActivity.mBasicCalcEditor.loadState()
        mActivity.mBasicCalcInfoEditor.loadState()

        mDataConvertGroup = binding.basicCalcDataConvertGroup     // 数据形式选择按钮
        // The checked id is restored from the activity before the listener is attached, so
        // restoring it does not trigger a conversion.
        mDataConvertGroup.check(mActivity.mBasicCalcDataConvertId)
        mDataConvertGroup.setOnCheckedChangeListener { _, checkedId ->
            mActivity.mBasicCalcDataConvertId = checkedId
            dataConvert()
        }

        mDataConvertBinBtn = binding.basicCalcBinConvert
        // The binary popup always receives the raw double result, whichever base is selected.
        mDataConvertBinBtn.setOnClickListener {
            mBinaryWindow.showWindow(mActivity.mBasicCalcResult, mRootView)
        }

        mBasicKeyboard.init()

        binding.basicCalcInputFullScreen.setOnClickListener {
            mTextPopupWindow.showWindow(mActivity.mBasicCalcEditor.getText(), mRootView)
        }
        binding.basicCalcTextInfoFullScreen.setOnClickListener {
            // In binary mode the full-screen view of the result line uses the binary popup with
            // the numeric result, not the rendered text.
            if (mActivity.mBasicCalcDataConvertId == R.id.basic_calc_bin_convert) {
                mBinaryWindow.showWindow(mActivity.mBasicCalcResult, mRootView)
            }
            else {
                mTextPopupWindow.showWindow(mActivity.mBasicCalcInfoEditor.getText(), mRootView)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // create returns null on failure, so the is check both rejects null and smart-casts before
        // tinting.
        val addRes = VectorDrawableCompat.create(resources, R.drawable.ic_baseline_add_circle_24, mActivity.theme)
        if (addRes is VectorDrawableCompat) {
            val color = mActivity.getColor(R.color.dark_orange)
            addRes.setTint(color)
        }

        val settingsRes = VectorDrawableCompat.create(resources, R.drawable.ic_baseline_settings_24, mActivity.theme)

        // The navigation icon becomes the settings entry, which onOptionsItemSelected handles as
        // android.R.id.home.
        mActivity.mMainToolBar.navigationIcon = settingsRes
        mActivity.mMainToolBar.overflowIcon = addRes
    }

    /**
     * 执行计算，根据输入的字符串计算结果
     * True  : 计算成功
     * False : 计算失败
     */
    private fun calcAction(): Boolean {
        // The old result or error text is cleared first, so a failed parse shows only the new
        // error.
        mActivity.mBasicCalcInfoEditor.clearString()
        // Parsing happens in two steps, init then exec, and either one failing stops the
        // calculation with showError, leaving mBasicCalcResult unchanged.
        if (mActivity.mBasicParser.init(mActivity.mBasicCalcEditor.getText()) != ErrorInfo.NoError) {
            showError()
            return false
        }
        if (mActivity.mBasicParser.exec() != ErrorInfo.NoError) {
            showError()
            return false
        }
        // The result is kept on the activity, so history, the variable list and the binary popup
        // all read this same value.
        mActivity.mBasicCalcResult = mActivity.mBasicParser.mCalcNumResult
        mActivity.mBasicCalcSucceed = true
        dataConvert()
        return true
    }

    /**
     * 将当前结果转换到展示的数据形式
     */
    private fun dataConvert() {
        // Nothing is rendered after a failure or a clear, so an error message stays in place.
        if (mActivity.mBasicCalcSucceed) {

            val dResultDec = mActivity.mBasicCalcResult
            if (mActivity.mBasicCalcDataConvertId == R.id.basic_calc_dec_convert) {
                // 直接显示十进制形式
                mActivity.mBasicCalcInfoEditor.setText(cDoubleToString(dResultDec))
            }
            else {
                val lResultDec: Long
                // Non-decimal bases need a Long. Values above the Long range are clamped and
                // reported in a snackbar before conversion.
                if (dResultDec > Long.MAX_VALUE) {
                    lResultDec = Long.MAX_VALUE
                    mActivity.mSnackBar.setText("超过64bit数字最大范围，自动设置为最大值").show()

                }
                else if (dResultDec < Long.MIN_VALUE) {
                    // Below the range the value is set to Long.MIN_VALUE + 1, not Long.MIN_VALUE
                    // itself.
                    lResultDec = Long.MIN_VALUE + 1L
                    mActivity.mSnackBar.setText("超过64bit数字最小范围，自动设置为最小值").show()

                }
                else {
                    // Fractions are truncated toward zero: 10.7 in hex shows a snackbar and passes
                    // 10 with base 16, and -2.5 becomes -2.
                    if (cIsInteger(dResultDec) == false) {
                        mActivity.mSnackBar.setText("当前数值包含小数，自动舍弃小数").show()
                    }
                    lResultDec = dResultDec.toLong()
                }

                // Any id other than the three bases falls back to the decimal string.
                when (mActivity.mBasicCalcDataConvertId) {
                    R.id.basic_calc_bin_convert -> {
                        mActivity.mBasicCalcInfoEditor.setText(cDec2base(lResultDec, 2))
                    }
                    R.id.basic_calc_oct_convert -> {
                        mActivity.mBasicCalcInfoEditor.setText(cDec2base(lResultDec, 8))
                    }
                    R.id.basic_calc_hex_convert -> {
                        mActivity.mBasicCalcInfoEditor.setText(cDec2base(lResultDec, 16))
                    }
                    else -> {
                        mActivity.mBasicCalcInfoEditor.setText(cDoubleToString(dResultDec))

                    }
                }
            }
        }
    }

    /**
     * 显示公式文本错误
     */
    private fun showError() {

        // The parser exposes the error's start position, length and message after a failed init or
        // exec.
        val errLocal = mActivity.mBasicParser.mErrorLocal
        val errLength = mActivity.mBasicParser.mErrorStrLength
        val errStr = mActivity.mBasicParser.mErrorLog

        mActivity.mBasicCalcInfoEditor.setText(errStr)
        mActivity.mBasicCalcSucceed = false
        // Only a located error with a positive length gets highlighted and turns on live
        // re-checking; otherwise only the message is shown.
        if (errLocal >= 0 && errLength > 0) {
            mActivity.mBasicCalcEditor.changeColor(errLocal, errLength,
                Color.RED)
            mIsErrorShow = true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // 清空主页菜单
        menu.clear()
        val inflater = requireActivity().menuInflater
        inflater.inflate(R.menu.menu_basic_calc, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val intent = Intent()
                intent.setClass(mActivity, SettingsActivity::class.java)
                mActivity.startActivity(intent)
            }
            R.id.menu_basic_history -> {
                showHistory()
            }
            R.id.menu_basic_scan -> {
                val intent = Intent()
                intent.setClass(mActivity, QRCodeActivity::class.java)
                mActivity.startActivity(intent)
            }

            // Help navigates inside the activity's nav graph, while settings and scanning start
            // separate activities.
            R.id.menu_basic_using_help -> {
                val navController =
                    mActivity.findNavController(R.id.nav_host_fragment_activity_main)
                navController.navigate(R.id.navigation_help_center)
            }

        }
        // Every item falls through to the superclass result after being handled.
        return super.onOptionsItemSelected(item)
    }

    private fun showHistory() {
        // The adapter reads the activity's history list, so entries added by the equal key appear
        // the next time the window opens.
        val historyContent = mActivity.mBasicHistoryContent.mHistoryList
        val historyAdapter = BasicCalcHistoryListAdapter(mActivity, historyContent)
        // Picking an entry restores the formula and parses the stored decimal result back into the
        // numeric result, shown in the chosen base. Base conversion and the variable screen value
        // then work from that number.
        historyAdapter.onChangeFormulaListener = { formula, result ->
            mActivity.mBasicCalcEditor.setText(formula)
            mActivity.mBasicCalcResult = cStringToDouble(result)
            mActivity.mBasicCalcSucceed = true
            dataConvert()
            mHistoryContentWindow.dismiss()             // 关闭窗体
        }
        mHistoryRecyclerView.adapter = historyAdapter
        mActivity.backgroundAlpha(0.5f)
        mHistoryContentWindow.setOnDismissListener {
            // 恢复背景亮度
            mActivity.backgroundAlpha(1f)
        }
        mHistoryContentWindow.height = mActivity.displayHigh * 2 / 3
        mHistoryContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding prevents the destroyed view hierarchy from being held while the
        // fragment lives on.
        _binding = null
    }
}
