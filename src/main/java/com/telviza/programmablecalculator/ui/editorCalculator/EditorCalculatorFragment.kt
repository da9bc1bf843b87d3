/*
 * Runs the screen where users edit and execute calculator programs. It wires a custom keyboard to
 * the code editor held by MainActivity, shows popup windows for the info history, variables,
 * variable details, functions and charts, and runs the program through the activity's parser. The
 * toolbar's home item starts a run: calcAction does its work on a worker thread and sends every UI
 * update as a message to the main-looper handler. A second thread shows the abort dialog only if
 * the run is still going 100 ms later. Parser commands collect chart data during a run and set
 * mIsPlotNeedShow, so the chart window opens when the run ends.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.app.AlertDialog
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.common.FunctionExpandableListAdapter
import com.telviza.programmablecalculator.common.VariableDetailListAdapter
import com.telviza.programmablecalculator.common.VariableExpandableListAdapter
import com.telviza.programmablecalculator.databinding.FragmentEditorCalcBinding
import com.telviza.programmablecalculator.parser.ErrorInfo
import com.telviza.programmablecalculator.parser.VarElement
import com.telviza.programmablecalculator.qrcode.QRCodeActivity
import com.telviza.programmablecalculator.ui.chart.ChartType
import com.telviza.programmablecalculator.ui.chart.MultipleChartListAdapter
import com.telviza.programmablecalculator.ui.help.HelpViewPageActivity

class EditorCalculatorFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView. The popups, handler and dialogs never read
     * it, so handler messages that arrive after the view is gone do not go through the throwing
     * binding getter.
     */
    private var _binding: FragmentEditorCalcBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Cast in onCreate, which throws if the fragment is hosted by any other activity. Nearly all
     * shared state (editor, code adapter, parser, variable, chart and info contents) is reached
     * through it.
     */
    private lateinit var mActivity: MainActivity
    /**
     * A separate inflation of the same layout, not the binding's view. It is used only as the
     * parent passed to every showAtLocation call and to VariableExpandableListAdapter.
     */
    private lateinit var mRootView: View
    private lateinit var mMySharedPreferences: SharedPreferences
    private lateinit var mEditorKeyboard: EditorKeyboard
    /**
     * Reset to false at the start of each run and set by the Plot and PlotAddData commands. It
     * decides whether the chart window opens after a run and whether the chart menu item shows
     * charts.
     */
    private var mIsPlotNeedShow = false
    /**
     * Read and written only inside synchronized(this) blocks. It is true from the check-and-set in
     * calcAction until that run returns on any path.
     */
    private var mRunningState: Boolean = false
    /**
     * Built once in onCreate and not cancelable, so only its abort button or a HIDE_RUNNING_DIALOG
     * message closes it.
     */
    private lateinit var mRunningDialog: AlertDialog

    private lateinit var mInfoContentView: View
    private lateinit var mInfoContentWindow: PopupWindow
    private lateinit var mInfoWinTextRecyclerView: RecyclerView
    private lateinit var mInfoWinClearButton: ImageView

    private lateinit var mVariableContentView: View
    private lateinit var mVariableContentWindow: PopupWindow
    private lateinit var mVarExpandableListView: ExpandableListView

    private lateinit var mVarDetailContentWindow: PopupWindow
    private lateinit var mVarDetailContentView: View
    private lateinit var mVarDetailListBack: ImageView
    private lateinit var mVarDetailListTitle: TextView
    private lateinit var mVarDetailRecyclerView: RecyclerView

    private lateinit var mFuncContentWindow: PopupWindow
    private lateinit var mFuncContentView: View
    private lateinit var mFuncExpandableListView: ExpandableListView

    private lateinit var mPlotContentWindow: PopupWindow
    private lateinit var mPlotView: View
    private lateinit var mPlotRecyclerView: RecyclerView
    private lateinit var mPlotBack:ImageButton


    private lateinit var mRecyclerView: RecyclerView

    /**
     * Message codes for mHandler. SHOW_SNACKBAR and APPEND_INFO carry their text in msg.obj; the
     * others carry no data.
     */
    companion object {
        const val SHOW_SNACKBAR = 1
        const val SHOW_ERROR = 2
        const val CLEAR_ERROR = 3
        const val CLEAR_SCREEN = 4
        const val APPEND_INFO = 5
        const val SHOW_PLOT_WINDOW = 6
        const val SHOW_RUNNING_DIALOG = 7
        const val HIDE_RUNNING_DIALOG = 8
    }

    /**
     * Bound to the main looper, so each branch runs on the UI thread even when the message was
     * sent from calcAction's worker thread.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SHOW_SNACKBAR -> {
                    mActivity.mSnackBar.setText(msg.obj.toString()).show()
                }
                SHOW_ERROR -> {
                    showError()
                }
                CLEAR_ERROR -> {
                    mActivity.mCodeAdapter.clearErrorString()
                }
                CLEAR_SCREEN -> {
                    mActivity.mEditorCalcInfoEditor.clearString()
                }
                APPEND_INFO -> {
                    appendTextInfo(msg.obj.toString())
                }
                SHOW_PLOT_WINDOW -> {
                    showDataPlot()
                }
                SHOW_RUNNING_DIALOG -> {
                    mRunningDialog.show()
                }
                HIDE_RUNNING_DIALOG -> {
                    // The guard is needed because calcAction sends HIDE_RUNNING_DIALOG on every
                    // exec outcome, even when a run finished before the 100 ms delay and the
                    // dialog was never shown.
                    if(mRunningDialog.isShowing){
                        mRunningDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Builds all popup windows and the running dialog once per fragment instance, not once per
     * view, so they outlive onDestroyView and onCreateView cycles.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        mActivity = this.activity as MainActivity
        mRootView = View.inflate(mActivity, R.layout.fragment_editor_calc, null)
        mMySharedPreferences = mActivity.getSharedPreferences("MyCalculator", MODE_PRIVATE)
        // The flag defaults to true, so the editor help pages open when no value is stored. This
        // fragment only reads the flag.
        if (mMySharedPreferences.getBoolean("isEditorCalcFirstIn", true)) {
            val intent = Intent()
            intent.setClass(mActivity, HelpViewPageActivity::class.java)
            intent.putExtra("helpType", "editor")
            intent.putExtra("didBackEnable", false)
            intent.putExtra("didOnBackPressedEnable", false)
            mActivity.startActivity(intent)
        }
        //<editor-fold defaultstate="init contentView and Setting">
        //<editor-fold defaultstate="info window">
        mInfoContentView = View.inflate(mActivity, R.layout.content_editor_info_window, null)
        // The fourth argument makes the popup focusable, so it takes key input and the back key
        // closes it. Its height is replaced by two thirds of the display each time it is shown.
        mInfoContentWindow = PopupWindow(
            mInfoContentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )
        mInfoContentWindow.contentView = mInfoContentView
        mInfoContentWindow.isOutsideTouchable = true
        mInfoContentWindow.animationStyle = R.style.popwindow_anim
        mInfoWinTextRecyclerView = mInfoContentView.findViewById(R.id.editor_detail_info_recycler_view)
        mInfoWinTextRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mInfoWinClearButton = mInfoContentView.findViewById(R.id.editor_detail_info_clear)
        //</editor-fold>

        //<editor-fold defaultstate="dynamic variable list">
        mVariableContentView = View.inflate(mActivity, R.layout.content_exlist_normal, null)
        mVariableContentWindow = PopupWindow(
            mVariableContentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )
        mVariableContentWindow.contentView = mVariableContentView
        mVariableContentWindow.isOutsideTouchable = true
        mVariableContentWindow.animationStyle = R.style.popwindow_anim
        mVarExpandableListView = mVariableContentView.findViewById(R.id.normal_exlist)
        //</editor-fold>

        //<editor-fold defaultstate="dynamic variable info list">
        mVarDetailContentView = View.inflate(mActivity, R.layout.content_var_detail_list, null)
        // Unlike the other popups, this one gets no outside-touch setting and no animation. It
        // closes through its back image, whose listener is attached each time a variable is
        // opened.
        mVarDetailContentWindow = PopupWindow(
            mVarDetailContentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )
        mVarDetailContentWindow.contentView = mVarDetailContentView
        mVarDetailRecyclerView = mVarDetailContentView.findViewById(R.id.var_detail_list)
        mVarDetailRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mVarDetailListTitle = mVarDetailContentView.findViewById(R.id.var_detail_list_title)
        mVarDetailListBack = mVarDetailContentView.findViewById(R.id.var_detail_list_back)
        //</editor-fold>

        //<editor-fold defaultstate="Function List">
        mFuncContentView = View.inflate(mActivity, R.layout.content_exlist_normal, null)
        mFuncContentWindow = PopupWindow(
            mFuncContentView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )
        mFuncContentWindow.contentView = mFuncContentView
        mFuncContentWindow.isOutsideTouchable = true
        mFuncContentWindow.animationStyle = R.style.popwindow_anim
        mFuncExpandableListView = mFuncContentView.findViewById(R.id.normal_exlist)
        //</editor-fold>

        //<editor-fold defaultstate="Draw Line Window">
        mPlotView = View.inflate(mActivity, R.layout.content_multiple_chart_win, null)
        // Fills the screen in both directions and is shown centered, with no background dimming.
        mPlotContentWindow = PopupWindow(
            mPlotView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            true
        )
        mPlotContentWindow.contentView = mPlotView
        mPlotContentWindow.isOutsideTouchable = true
        mPlotContentWindow.animationStyle = R.style.popwindow_anim
        mPlotBack = mPlotView.findViewById(R.id.content_multiple_chart_win_back)
        mPlotBack.setOnClickListener {
            mPlotContentWindow.dismiss()
        }
        mPlotRecyclerView = mPlotView.findViewById(R.id.content_multiple_chart_win_list)
        val manager = LinearLayoutManager(mActivity)
        // Horizontal, so multiple charts sit side by side and scroll sideways.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mPlotRecyclerView.layoutManager = manager
        //</editor-fold>

        // <editor-fold defaultstate="Running Dialog">
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage("运行中")
        builder.setCancelable(false)
        val positiveSpannable = SpannableString("中止")
        // Colours the whole button label red. The span covers index 0 to the string's length.
        positiveSpannable.setSpan(ForegroundColorSpan(Color.RED), 0, positiveSpannable.length, Spanned.SPAN_COMPOSING)
        builder.setPositiveButton(positiveSpannable){
            _, _ ->
            mActivity.mCodeParser.abort()

        }
        mRunningDialog = builder.create()

        //</editor-fold>
        //</editor-fold>
    }

    /**
     * Creates a new keyboard for each view and points its callbacks at the activity's editor.
     * Every callback has to be set before mEditorKeyboard.init() runs in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditorCalcBinding.inflate(inflater, container, false)
        mEditorKeyboard = EditorKeyboard(mActivity,binding.editorCalcKeyboard)
        //<editor-fold defaultstate="Keyboard Key Setting">
        mEditorKeyboard.onOpenWorkspaceListener = {
            onKeyWorkspaceClick()
        }
        mEditorKeyboard.onOpenFunctionListener = {
            onKeyFunctionClick()
        }
        // Does nothing when the editor has no current text field.
        mEditorKeyboard.onOpenSoftKeyboardListener = {
            val editText = mActivity.mEditorCalcEditor.getCurrentEditText()
            if (editText != null) {
                mActivity.openInputMethod(editText)
            }
        }
        mEditorKeyboard.onInsertStringListener = {
            mActivity.mEditorCalcEditor.insertString(it)
        }
        mEditorKeyboard.onDeleteStringListener = {
            mActivity.mEditorCalcEditor.deleteString()
        }
        mEditorKeyboard.onMoveCursorListener = {
            mActivity.mEditorCalcEditor.moveCursor(it)
        }
        // Replaces any listener set earlier, so parser commands reach the fragment whose view was
        // created last.
        mActivity.mCodeParser.onCmdCallListener = {
            cmd, varElement ->
            onCmdCallBack(cmd, varElement)
        }
        //</editor-fold>

        return binding.root
    }

    /**
     * Connects the info line to this view, restores its saved text, and attaches the shared code
     * adapter to the new RecyclerView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mActivity.mEditorCalcInfoEditor.connect(binding.editorCalcInfo)
        mActivity.mEditorCalcInfoEditor.loadState()
        binding.editorCalcInfo.setOnClickListener { showTextInfo() }
        mRecyclerView = binding.codeBlockList
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        // Guarantees at least one code item, so an empty adapter never leaves the editor list
        // blank.
        if(mActivity.mCodeAdapter.isItemEmpty){
            mActivity.mCodeAdapter.createNewCode()
        }
        mRecyclerView.adapter = mActivity.mCodeAdapter
        mEditorKeyboard.init()

    }

    /**
     * Recolours the toolbar for this screen. The navigation icon becomes a green run button,
     * handled as android.R.id.home, and the overflow icon becomes an orange add icon.
     */
    override fun onStart() {
        super.onStart()
        val resources = this.resources
        val addIcon = VectorDrawableCompat.create(resources, R.drawable.ic_baseline_add_circle_24, mActivity.theme)
        addIcon?.setTint(mActivity.getColor(R.color.dark_orange))

        val runIcon = VectorDrawableCompat.create(resources, R.drawable.ic_baseline_play_arrow_24, mActivity.theme)
        runIcon?.setTint(mActivity.getColor(R.color.green))
        mActivity.mMainToolBar.navigationIcon = runIcon

        mActivity.mMainToolBar.overflowIcon = addIcon
    }

    /**
     * Only Plot clears earlier data. A Plot followed by a PlotAddData leaves both data sets in the
     * chart content. Figure, Close and CloseAll change the chart list without marking a plot as
     * needed, and any other command name is ignored.
     */
    private fun onCmdCallBack(cmd:String,varElement:Array<VarElement>){
        when(cmd){
            "Plot"-> {
                mActivity.mEditorMultipleChartListContent.clearData()
                mActivity.mEditorMultipleChartListContent.addData(varElement.toList())
                mIsPlotNeedShow = true
            }
            "PlotAddData"->{
                mActivity.mEditorMultipleChartListContent.addData(varElement.toList())
                mIsPlotNeedShow = true
            }
            "Figure"-> mActivity.mEditorMultipleChartListContent.newChart(ChartType.LineChart)
            "Close"->mActivity.mEditorMultipleChartListContent.closeChart()
            "CloseAll"->mActivity.mEditorMultipleChartListContent.closeAllChart()
        }
    }

    /**
     * Builds a new adapter over the current info list on each open. Dimming is set before showing
     * and undone in the dismiss listener, so every way of closing the window restores full alpha.
     */
    private fun showTextInfo() {
        val infoList = mActivity.mEditorCalcDetailInfoContent.infoList
        mInfoWinTextRecyclerView.adapter = EditorCodeDetailInfoAdapter(mActivity, infoList)
        mInfoWinClearButton.setOnClickListener {
            mActivity.mEditorCalcDetailInfoContent.clearInfoList()
            mInfoContentWindow.dismiss()
        }
        mActivity.backgroundAlpha(0.5f)
        mInfoContentWindow.setOnDismissListener {
            mActivity.backgroundAlpha(1f)
        }
        // Multiplying before dividing keeps precision under integer division. A displayHigh of
        // 1000 gives 2000 / 3 = 666 px, while 1000 / 3 * 2 would give 666 only by chance and loses
        // more on other sizes.
        mInfoContentWindow.height = mActivity.displayHigh * 2 / 3
        mInfoContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Rebuilds the variable adapter from fresh data on each open, so values from the latest run
     * appear. All groups are expanded. Tapping a variable inserts its name, because of the Name
     * format.
     */
    private fun onKeyWorkspaceClick() {

        val elements = mActivity.mEditorVariableContent.getVarInfoList()
        val adapter = VariableExpandableListAdapter(mActivity,mRootView,elements)
        adapter.getVarValueItemListener = {
            groupPosition, childPosition ->
            mActivity.mEditorVariableContent.getVarElement(groupPosition,childPosition)
        }
        adapter.addVarToScreenListener = {
            mActivity.mEditorCalcEditor.insertVariable(it)
        }
        adapter.setVarInsertFormat(VariableExpandableListAdapter.VarUseFormat.Name)
        mVarExpandableListView.setAdapter(adapter)
        for (i in 0 until adapter.groupCount) {
            mVarExpandableListView.expandGroup(i)
        }
        mVarExpandableListView.setOnChildClickListener {
            _, _, groupPosition, childPosition, _ ->
            if(groupPosition == 1){
                val item = mActivity.mEditorVariableContent.getVarElement(groupPosition,childPosition)
                val detailAdapter = VariableDetailListAdapter(mActivity,item)
                mVarDetailRecyclerView.adapter = detailAdapter
                mVarDetailListTitle.text = item.name
                mVarDetailListBack.setOnClickListener {
                    mVarDetailContentWindow.dismiss()
                }
                // Opens on top of the variable window, which stays open underneath. Closing the
                // detail window returns to the list.
                mVarDetailContentWindow.height = mActivity.displayHigh * 2 / 3
                mVarDetailContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
            }
            true
        }

        mActivity.backgroundAlpha(0.5f)
        mVariableContentWindow.setOnDismissListener {
            mActivity.backgroundAlpha(1f)
        }
        mVariableContentWindow.height = mActivity.displayHigh * 2 / 3
        mVariableContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Creates a new adapter over the current chart list each time, so charts opened or closed
     * during the last run are reflected.
     */
    private fun showDataPlot(){
        val charts = mActivity.mEditorMultipleChartListContent.getCharts()
        mPlotRecyclerView.adapter = MultipleChartListAdapter(mActivity,charts)
        mPlotContentWindow.showAtLocation(mRootView,Gravity.CENTER,0,0)
    }

    /**
     * Like the variable list, the function list is rebuilt and fully expanded on each open.
     * Selecting an entry passes the name and cursorBack to insertFunc.
     */
    private fun onKeyFunctionClick() {
        val funcArray = mActivity.mEditorFunctionContent.funcArray
        val adapter = FunctionExpandableListAdapter(funcArray, mActivity)
        adapter.addToScreenListener = {
            name, cursorBack ->
            mActivity.mEditorCalcEditor.insertFunc(name,cursorBack)
        }
        mFuncExpandableListView.setAdapter(adapter)
        for (i in 0 until adapter.groupCount) {
            mFuncExpandableListView.expandGroup(i)
        }

        mActivity.backgroundAlpha(0.5f)
        mFuncContentWindow.setOnDismissListener {
            mActivity.backgroundAlpha(1f)
        }
        mFuncContentWindow.height = mActivity.displayHigh * 2 / 3
        mFuncContentWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * The title and code text are copied into the activity fields before showCodeSharedWindow is
     * called, because that window reads them from there.
     */
    private fun showCodeSharedWindow(){
        mActivity.mSharedCodeTitle = mActivity.mCodeAdapter.codeFileTitle
        mActivity.mSharedCodeString = mActivity.mCodeAdapter.codeToString()
        mActivity.showCodeSharedWindow(mRootView)
    }

    /**
     * Clearing first keeps items from earlier inflations or other fragments from stacking up in
     * the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.clear()
        val menuInflater = this.requireActivity().menuInflater
        menuInflater.inflate(R.menu.menu_editor_calc, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The soft keyboard is closed for every menu item before it is handled.
        mActivity.closeInputMethod()
        when(item.itemId){
            android.R.id.home->{
                // The run goes on a worker thread so the UI stays responsive. The second thread
                // waits 100 ms and asks for the running dialog only if mRunningState is still
                // true. A run that ends in 60 ms therefore shows no dialog; one taking 2 s shows
                // it after about 100 ms.
                Thread{
                    calcAction()
                }.start()
                Thread{
                    Thread.sleep(100)
                    showActionDialog()
                }.start()

            }
            R.id.menu_editor_open_file->{
                showOpenDialog()
            }
            R.id.menu_editor_using_help->{
                mActivity.findNavController(R.id.nav_host_fragment_activity_main)
                    .navigate(R.id.navigation_help_center)
            }
            R.id.menu_editor_add_new->{
                showAddNewDialog()
            }
            R.id.menu_editor_share->{
                showCodeSharedWindow()
            }
            R.id.menu_editor_save->{
                // Whatever message the save returns, success or failure, is shown as a snackbar.
                val msg = mActivity.mCodeAdapter.saveCodeFile()
                mActivity.mSnackBar.setText(msg).show()
            }
            R.id.menu_editor_scan->{
                val intent = Intent()
                intent.setClass(mActivity,QRCodeActivity::class.java)
                mActivity.startActivity(intent)
            }
            R.id.menu_editor_chart->{
                // True only after a Plot or PlotAddData command in the latest run, since
                // calcAction resets it at the start of every run.
                if(mIsPlotNeedShow){
                    showDataPlot()
                }else{
                    mActivity.mSnackBar.setText("当前没有打开的绘图").show()
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns false when a run is already going, when init reports an error, or when exec reports
     * an error; otherwise it returns true. Only the short bookkeeping steps hold the fragment's
     * monitor.
     */
    private fun calcAction():Boolean{
        synchronized(this){
            // A second run request while one is active only shows a snackbar. The running state
            // and the running run are left untouched.
            if(mRunningState){
                val msg = mHandler.obtainMessage()
                msg.what = SHOW_SNACKBAR
                msg.obj = "当前程序正在运行"
                mHandler.sendMessage(msg)
                return false
            }
            // The flag is set under the lock before anything else, so a concurrent calcAction sees
            // it. The screen, variable values, error marks, charts and plot flag are all reset
            // before the new program is parsed.
            mRunningState = true
            mHandler.sendEmptyMessage(CLEAR_SCREEN)
            mActivity.mEditorVariableContent.clearDynamicVarValue()
            mHandler.sendEmptyMessage(CLEAR_ERROR)
            mActivity.mEditorMultipleChartListContent.closeAllChart()
            mIsPlotNeedShow = false
            val codeString = mActivity.mCodeAdapter.codeToString()
            val err = mActivity.mCodeParser.init(codeString)
            // An init error ends the run here. The error is shown through the handler and the
            // running state is released.
            if(err != ErrorInfo.NoError){
                mHandler.sendEmptyMessage(SHOW_ERROR)
                mRunningState = false
                return false
            }
        }

        // exec runs without holding the lock. Otherwise showActionDialog's synchronized block
        // would wait for the whole run and could never show the abort dialog while it mattered.
        val err = mActivity.mCodeParser.exec()
        synchronized(this){
            if(err != ErrorInfo.NoError){
                mHandler.sendEmptyMessage(SHOW_ERROR)
                mRunningState = false
                mHandler.sendEmptyMessage(HIDE_RUNNING_DIALOG)
                return false
            }
        }
         synchronized(this){
            val out = mActivity.mCodeParser.getOutputString()
            // With empty output, the same fixed message goes to both the snackbar and the info
            // history. Otherwise the snackbar gets a short notice and the full output is appended,
            // and the info line then shows only its last line.
            if(out.isEmpty()){
                val msg = mHandler.obtainMessage()
                msg.what = SHOW_SNACKBAR
                msg.obj = "执行成功，未添加任何输出"
                mHandler.sendMessage(msg)

                val msg2 = mHandler.obtainMessage()
                msg2.what = APPEND_INFO
                msg2.obj = "执行成功，未添加任何输出"
                mHandler.sendMessage(msg2)
            }else{

                val msg = mHandler.obtainMessage()
                msg.what = SHOW_SNACKBAR
                msg.obj = "执行成功"
                mHandler.sendMessage(msg)

                val msg2 = mHandler.obtainMessage()
                msg2.what = APPEND_INFO
                msg2.obj = out
                mHandler.sendMessage(msg2)
            }


            // Replaces the dynamic variable list with the parser's variables after each successful
            // run.
            mActivity.mEditorVariableContent.clearDynamicVar()
            val gVarList = mActivity.mCodeParser.getVarList()
            for (item in gVarList){
                mActivity.mEditorVariableContent.addDynamicVarItem(item.name,item.value,true,false)
            }
            // The running state is cleared and the dialog hidden before the plot window is
            // requested. The handler processes these messages in the order they were sent.
            mRunningState = false
            mHandler.sendEmptyMessage(HIDE_RUNNING_DIALOG)
            if(mIsPlotNeedShow){
                mHandler.sendEmptyMessage(SHOW_PLOT_WINDOW)
            }
        }
        return true
    }

    private fun showActionDialog(){
        // Checks the flag under the same lock calcAction uses. A run that has already finished, or
        // failed in init, sends no show request.
        synchronized(this){
           if(mRunningState){
                mHandler.sendEmptyMessage(SHOW_RUNNING_DIALOG)
            }
        }
    }

    private fun showError(){
        val errLine = mActivity.mCodeParser.mErrorLine
        val errLocal = mActivity.mCodeParser.mErrorLocal
        val errLen = mActivity.mCodeParser.mErrorStrLength
        val errMsg = mActivity.mCodeParser.mErrorLog + "(第${errLine+1}行)"
        mActivity.mEditorCalcInfoEditor.setText(errMsg)
        appendTextInfo(errMsg)
        mActivity.mSnackBar.setText(mActivity.mCodeParser.mErrorLog).show()
        // The error is highlighted in the code only when the position is usable: line and column
        // at least 0 and length above 0. Otherwise only the message is shown.
        if(errLine >= 0 && errLocal >= 0 && errLen > 0){
            mActivity.mCodeAdapter.addErrorString(errLine,errLocal,errLen)
        }
    }

    /**
     * The whole text goes to the info history, while the one-line info screen shows only what
     * follows the last newline.
     */
    private fun appendTextInfo(info:String){
        mActivity.mEditorCalcDetailInfoContent.addInfo(info)
        // only the last line is shown on the info screen
        val index = info.lastIndexOf('\n')
        // For "x=1\ny=2", index is 3 and the screen shows "y=2". Text ending in "\n" leaves an
        // empty last line, which clears the screen.
        if (index < 0) {
            mActivity.mEditorCalcInfoEditor.setText(info)
        } else {
            val lastLine = info.substring(index + 1, info.length)
            mActivity.mEditorCalcInfoEditor.setText(lastLine)
        }
    }

    /**
     * With no unsaved changes, it goes straight to the file list. Otherwise it asks whether to
     * discard changes, save first, or cancel; cancel only closes the dialog.
     */
    private fun showOpenDialog(){
        if(!mActivity.mCodeAdapter.isNeedSaved()){
            mActivity.findNavController(R.id.nav_host_fragment_activity_main)
                .navigate(R.id.navigation_code_file_list)
            return
        }
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage("关闭当前文件并打开?")
        val positiveSpannable = SpannableString("关闭并打开")
        positiveSpannable.setSpan(ForegroundColorSpan(Color.RED), 0, positiveSpannable.length, Spanned.SPAN_COMPOSING)
        builder.setPositiveButton(positiveSpannable){
            _, _ ->
            mActivity.findNavController(R.id.nav_host_fragment_activity_main)
                .navigate(R.id.navigation_code_file_list)
        }
        builder.setNegativeButton("保存并打开"){
            _, _ ->
            val msg = mActivity.mCodeAdapter.saveCodeFile()
            mActivity.mSnackBar.setText(msg).show()
            // Success is detected by exact equality with the saved-successfully text that
            // saveCodeFile returns. Any other text is treated as a failure: it stays on this
            // screen and records the message in the info history.
            if(msg == "文件保存成功"){
                mActivity.findNavController(R.id.nav_host_fragment_activity_main)
                    .navigate(R.id.navigation_code_file_list)
            }else{
                appendTextInfo(msg)
            }

        }
        builder.setNeutralButton("取消"){
            _, _ ->

        }
        builder.show()
    }

    /**
     * Same flow as showOpenDialog, except that each confirming choice creates a blank code file in
     * the adapter instead of navigating.
     */
    private fun showAddNewDialog(){
        if(!mActivity.mCodeAdapter.isNeedSaved()){
            mActivity.mCodeAdapter.createNewCode()
            return
        }
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage("关闭当前文件并新建空白文件?")
        val positiveSpannable = SpannableString("关闭并新建")
        positiveSpannable.setSpan(ForegroundColorSpan(Color.RED), 0, positiveSpannable.length, Spanned.SPAN_COMPOSING)
        builder.setPositiveButton(positiveSpannable){
            _, _ ->
            mActivity.mCodeAdapter.createNewCode()
        }
        builder.setNegativeButton("保存并新建"){
            _, _ ->
            val msg = mActivity.mCodeAdapter.saveCodeFile()
            mActivity.mSnackBar.setText(msg).show()
            // The same exact-text success check as in showOpenDialog. A new file is created only
            // when the save reported success.
            if(msg == "文件保存成功"){
                mActivity.mCodeAdapter.createNewCode()
            }else{
                appendTextInfo(msg)
            }

        }
        builder.setNeutralButton("取消"){
            _, _ ->

        }
        builder.show()
    }

    /**
     * Only the binding is released. The popups, dialogs and activity references stay valid for the
     * fragment's lifetime.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
