/*
 * Hosts the calculator's single activity. onCreate loads the preferences, builds the variable,
 * function, history and code-list stores of the basic and editor calculators, then inflates the
 * layout and links the bottom navigation to the navigation controller. Fragments reach the shared
 * editors, contents, parsers, toast and snackbar through its public fields, so onCreate must set
 * these up before any fragment uses them. Incoming intents can carry help-finished flags, QR text
 * or a content URI; onResume handles them each time the activity returns, and onNewIntent swaps in
 * the newest intent first. The activity also shows the share popup, saves screenshots to the media
 * store and mails stored crash logs.
 */
package com.telviza.programmablecalculator

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.telviza.programmablecalculator.base.TextEditor
import com.telviza.programmablecalculator.base.TextViewEditor
import com.telviza.programmablecalculator.common.FunctionContent
import com.telviza.programmablecalculator.common.VariableContent
import com.telviza.programmablecalculator.databinding.ActivityMainBinding
import com.telviza.programmablecalculator.log.CollectDeviceInfo
import com.telviza.programmablecalculator.mail.SendMailUtil
import com.telviza.programmablecalculator.parser.BasicParserKtWrapper
import com.telviza.programmablecalculator.parser.CodeParserKtWrapper
import com.telviza.programmablecalculator.ui.basicCalculator.BasicCalcHistoryContent
import com.telviza.programmablecalculator.ui.chart.MultipleChartListContent
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCalcCodeEditListAdapter
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCodeDetailInfoContent
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCodeListContent
import java.io.File
import java.io.FileNotFoundException
import java.util.Timer
import kotlin.concurrent.schedule

class MainActivity : AppCompatActivity() {
    lateinit var mMainToolBar: Toolbar
    /**
     * Holds an empty map until onCreate fills it from CollectDeviceInfo, which happens before
     * crash logs are sent.
     */
    var mDeviceInfo:Map<String,String> = hashMapOf()

    // 主页面绑定
    private lateinit var binding: ActivityMainBinding

    // 底部导航
    private lateinit var mNavView: BottomNavigationView

    // 全局状态信息提示
    lateinit var mToast: Toast
    /**
     * The toast and the snackbar are each created once and reused: every message sets new text on
     * the same object and shows it. The snackbar is anchored to binding.container, so it exists
     * only after setContentView.
     */
    lateinit var mSnackBar: Snackbar

    // 软件版本相关
    var mVerName=""
    var mParserVerName=""

    // 文件路径
    private var mAppFilePath = ""
    /**
     * The files path falls back to the internal files directory when the external one resolves to
     * nothing. The history, codeFiles and CrashLog folders all sit under it.
     */
    private var mAppCachePath = ""

    // 系统配置文件
    private lateinit var mDefaultSharedPreferences: SharedPreferences
    private lateinit var mMySharedPreferences: SharedPreferences
    /**
     * Both are pixel sizes read once in onCreate from the display metrics, and stay 0 before that.
     */
    var displayHigh = 0
    var displayWidth = 0

    // 基础计算器（BasicCalculator相关数据）
    // BasicCalcOperationFragment、BasicCalcConversionFragment
    val mBasicCalcEditor = TextEditor()
    var mBasicCalcInfoEditor = TextViewEditor()
    var mBasicCalcDataConvertId = R.id.basic_calc_dec_convert
    val mBasicVariableContent = VariableContent()
    val mBasicFunctionContent = FunctionContent()
    var mBasicHistoryContent = BasicCalcHistoryContent()
    var mBasicCalcResult = 0.0
    var mBasicCalcSucceed = false

    // 高级计算器（EditorCalculator相关数据）
    // CodeFragment、CodeListFragment
    val mEditorCalcEditor = TextEditor()
    val mEditorCalcInfoEditor = TextViewEditor()
    val mEditorCalcDetailInfoContent = EditorCodeDetailInfoContent()
    val mEditorVariableContent = VariableContent()
    val mEditorFunctionContent = FunctionContent()
    val mEditorMultipleChartListContent = MultipleChartListContent()
    /**
     * Both are assigned in initEditorCalculator; reading them earlier throws
     * UninitializedPropertyAccessException, so onResume relies on onCreate having run.
     */
    lateinit var mCodeListContent: EditorCodeListContent
    lateinit var mCodeAdapter: EditorCalcCodeEditListAdapter

    // 共享代码
    var mSharedCodeTitle=""
    /**
     * showCodeSharedWindow opens the popup only when both the title and the code string are
     * non-empty.
     */
    var mSharedCodeString=""
    private lateinit var mSharedSelectContentView: View
    private lateinit var mSharedSelectContentWindow: PopupWindow

    // 二维码相关控件
    private lateinit var mSharedSelectQrBtn: ImageButton

    // 反馈文件存储
    var mFeedbackFileLocal=""
    var mFeedbackFileTitle=""

    // 解析器
    var mBasicParser=BasicParserKtWrapper()
    /**
     * Both parsers are released in onDestroy; mParserVerName is taken from mCodeParser.
     */
    var mCodeParser=CodeParserKtWrapper()

    // 主函数，软件启动的入口函数
    override fun onCreate(savedInstanceState: Bundle?) {
        // 基本界面
        super.onCreate(savedInstanceState)
        // 数据存储
        mDefaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Two stores are used: the default preferences hold the display settings read in onStart,
        // and "MyCalculator" holds the first-use flags written in onResume.
        mMySharedPreferences=getSharedPreferences("MyCalculator", Context.MODE_PRIVATE)

        // 文件目录，外部存储不可用时使用内部目录
        mAppFilePath = applicationContext.getExternalFilesDir("")?.absolutePath ?: ""
        if(mAppFilePath==""){
            mAppFilePath=applicationContext.filesDir.toString()
        }
        mAppCachePath = applicationContext.cacheDir.toString()

        // 消息提示
        mToast=Toast.makeText(this, "",Toast.LENGTH_SHORT)

        // 手机信息
        val collectDeviceInfo=CollectDeviceInfo()
        collectDeviceInfo.collectInfo(application.applicationContext)
        mDeviceInfo=collectDeviceInfo.getInfo()

        // 自动发送日志文件
        autoSendCrashLog()

        // 基础计算器初始化
        initBasicCalculator()

        // 高级计算器初始化
        initEditorCalculator()
        // Both calculators are initialized before the layout is inflated, so their contents and
        // the code adapter already exist when the navigation host creates its fragments.
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        mSnackBar = Snackbar.make(binding.container, "", Snackbar.LENGTH_SHORT)

        // 主页toolbar
        mMainToolBar = findViewById(R.id.main_toolbar)
        setSupportActionBar(mMainToolBar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.customView?.backgroundTintList=null
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // 底部导航
        mNavView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        mNavView.setupWithNavController(navController)

        // get localVersion
        mVerName=getVerName()
        mParserVerName=mCodeParser.mVersionName

        // 获取屏幕信息
        val dm = resources.displayMetrics
        displayHigh= dm.heightPixels
        displayWidth= dm.widthPixels

        // 截屏分享
        mSharedSelectContentView= View.inflate(this, R.layout.content_shared_select, null)

        // 1.得到contentView
        // 2.设置大小
        mSharedSelectContentWindow = PopupWindow(mSharedSelectContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        mSharedSelectContentWindow.contentView = mSharedSelectContentView
        // 3.设置动画
        mSharedSelectContentWindow.isOutsideTouchable = true
        mSharedSelectContentWindow.animationStyle = R.style.popwindow_anim

        // 二维码分享
        mSharedSelectQrBtn=mSharedSelectContentView.findViewById(R.id.shared_select_qr)
    }

    /**
     * Picks the night mode on every start: it follows the system when display_follow_system is
     * true or missing; otherwise dark_mode, which defaults to false, forces dark or light. The
     * AppCompat night mode applies app-wide and can recreate activities when it changes.
     */
    override fun onStart() {
        super.onStart()
        if (mDefaultSharedPreferences.getBoolean("display_follow_system",true)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }else{
            if(mDefaultSharedPreferences.getBoolean("dark_mode",false)){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }else{
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 判断是否需要记录已经点击过使用指导
        if(intent.getBooleanExtra("IsBasicHelpFinish",false)){
            // These extras are not removed, so each later resume with the same intent writes the
            // same false again.
            val editor = mMySharedPreferences.edit()
            editor.putBoolean("isBasicCalcFirstIn", false)
            editor.apply()
        }
        if (intent.getBooleanExtra("IsEditorHelpFinish",false)){
            val editor = mMySharedPreferences.edit()
            editor.putBoolean("isEditorCalcFirstIn", false)
            editor.apply()
        }
        // 判断是否是扫码结果，如果是，则加载对应代码到编辑区
        val qrResult =intent.getStringExtra("QrResult")
        // The QR text is loaded once: the extra is removed after loading. An empty string is
        // treated like no result.
        if (qrResult!=null&&qrResult.isNotEmpty()){
            // The code is loaded before the tab switch, so the editor shows it when it opens.
            mCodeAdapter.loadCodeFileFromQr(qrResult)
            intent.removeExtra("QrResult")
            // A click on the bottom navigation item selects the editor destination just as a user
            // tap would.
            val editorTab=mNavView.findViewById<View>(R.id.navigation_editor)
            editorTab.performClick()
        }
        // 判断是否需要从其它应用读取文件到编辑器
        val uriFile = intent.data
        // Only the intent data is checked here; clearing it afterwards stops a later resume from
        // reading the same file again.
        if (uriFile!=null){
            readFileFromUri(uriFile)
            intent.data = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called whenever this activity instance ends, including recreation after a night-mode
        // change; a new instance creates fresh parsers.
        mBasicParser.recycle()
        mCodeParser.recycle()
    }

    /**
     * The title is checked first, so when both title and code are empty only the title message
     * appears. The QR button listener is set again on each call; it closes the popup before
     * navigating to the QR share screen. The window is dimmed to 0.5 while the popup is shown and
     * reset to 1 when it is dismissed.
     */
    fun showCodeSharedWindow(rootView: View){
        if(mSharedCodeTitle.isEmpty()){
            mSnackBar.setText("文件名不能为空").show()
            return
        }else if(mSharedCodeString.isEmpty()){
            mSnackBar.setText("不能分享空代码").show()
            return
        }
        mSharedSelectQrBtn.setOnClickListener {
            mSharedSelectContentWindow.dismiss()
            val navController = findNavController(R.id.nav_host_fragment_activity_main)
            navController.navigate(R.id.navigation_shared_qr)
        }
        backgroundAlpha(0.5f)
        mSharedSelectContentWindow.setOnDismissListener{ backgroundAlpha(1f) }
        mSharedSelectContentWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0)
    }

    /**
     * The window attributes are edited and assigned back, since the change only applies on
     * reassignment. An alpha of 0.5 makes the whole window half transparent, and 1 makes it fully
     * opaque again.
     */
    fun backgroundAlpha(bgAlpha: Float) {
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    // 崩溃日志自动邮件处理结果
    private fun autoSendCrashLog(){
        // Returns without sending anything when the INTERNET permission is not granted.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
            != PackageManager.PERMISSION_GRANTED
        ){
            return
        }
        val crashLogPath="$mAppFilePath/CrashLog"
        val crashLogFileDir= File(crashLogPath)
        if(!crashLogFileDir.exists()){
            return
        }
        // File.list returns null when the path is not a readable directory, and that case ends the
        // method like an empty folder does.
        val crashLogFileList=File("$crashLogPath/").list()
        if(crashLogFileList==null||crashLogFileList.isEmpty()){
            return
        }
        for(item in crashLogFileList){
            val crashLogFile="$crashLogPath/$item"
            // The address comes from the auto_send_email string resource. The subject carries the
            // file name, so a file named crash_1.txt is sent with the subject "[cplc][crash log]
            // crash_1.txt".
            val mailAddr=resources?.getString(R.string.auto_send_email)?:return
            val mailSubject="[cplc][crash log] $item"
            val logFile=File(crashLogFile)
            if(!logFile.exists()){continue}
            // Each file that still exists is passed to the mail utility both as a File and as its
            // path string.
            SendMailUtil.send(logFile,mailAddr,mailSubject,crashLogFile,true)
        }
    }

    // 打开文档，代码文件可以直接作为文本文件打开
    private fun readFileFromUri(uriFile: Uri){
        // Only content URIs are opened, through the content resolver; any other scheme only shows
        // a toast.
        if(uriFile.scheme=="content"){
            val desc: ParcelFileDescriptor? =try {
                this.contentResolver.openFileDescriptor(uriFile, "r")
            }catch (e:FileNotFoundException){
                e.printStackTrace()
                mToast.setText("文件无法打开")
                mToast.show()
                return
            }
            if(desc==null){
                mToast.setText("文件无法打开")
                mToast.show()
                return
            }
            val fileString = try {
                // Read whole and decoded at once, so no character is split between chunks. Closing
                // the stream closes the descriptor too, also when the read fails.
                ParcelFileDescriptor.AutoCloseInputStream(desc).use { fis -> String(fis.readBytes()) }
            }catch (e:Exception){
                e.printStackTrace()
                mToast.setText("文件读取失败")
                mToast.show()
                return
            }
            // The text goes into the editor with an empty first argument, and then the editor tab
            // is selected.
            mCodeAdapter.loadCodeFile("",fileString)
            val editorTab=mNavView.findViewById<View>(R.id.navigation_editor)
            editorTab.performClick()
        }else{
            mToast.setText("无法识别文件路径")
            mToast.show()
        }
    }

    /**
     * Each asset manager is set before its load call, because the load reads from those assets.
     */
    private fun initBasicCalculator(){
        // 变量和函数初始化
        mBasicVariableContent.setAssetManager(assets)
        mBasicVariableContent.loadVariables()
        // Adds seven user variables, var0 to var6, each holding 0.0, readable and writeable.
        for(i in 0..6){
            mBasicVariableContent.addDynamicVarItem(
                "var$i", doubleArrayOf(0.0),isReadable = true,isWriteable = true)
        }
        mBasicFunctionContent.setAssetManager(assets)
        mBasicFunctionContent.loadFunctions(true)

        // 历史记录初始化
        val historyPath="$mAppFilePath/history"
        // Calculation history is kept under the app files path in a "history" folder.
        mBasicHistoryContent.init(historyPath)
    }

    private fun initEditorCalculator(){
        mEditorVariableContent.setAssetManager(assets)
        mEditorVariableContent.loadVariables()
        mEditorFunctionContent.setAssetManager(assets)
        mEditorFunctionContent.loadFunctions(false)
        // Clears the detail information list before the code list and adapter are built.
        mEditorCalcDetailInfoContent.clearInfoList()
        val localCodePath="$mAppFilePath/codeFiles"
        // Code files are stored under the app files path in a "codeFiles" folder.
        mCodeListContent= EditorCodeListContent(localCodePath,this)
        mCodeListContent.init()
        // The adapter's callbacks are set right after construction. They send variable adds and
        // deletes to the editor variable content, connect each EditText to mEditorCalcEditor, and
        // pass title checks to the code list.
        mCodeAdapter= EditorCalcCodeEditListAdapter(this)
        // Variables created from the editor are added with isWriteable false, unlike the seven
        // basic ones.
        mCodeAdapter.onAddDynamicVarListener = {
                varName ->mEditorVariableContent.addDynamicVarItem(
            varName, doubleArrayOf(0.0),isReadable = true,isWriteable = false)
        }
        mCodeAdapter.onDeleteDynamicVarListener = {
                varName ->mEditorVariableContent.deleteDynamicVarItem(varName)
        }
        mCodeAdapter.onConnectEditorListener = {
                editText -> mEditorCalcEditor.connect(editText)
        }
        mCodeAdapter.onValidCodeTitleNameListener = {
                fileName,titleName -> mCodeListContent.validUserCodeTitleName(fileName,titleName)
        }
    }

    /**
     * Uses the decor view's window token; peekDecorView does not create the view, and the keyboard
     * is hidden only when the input method manager reports it is active.
     */
    fun closeInputMethod(){
        val v=window.peekDecorView()
        val imm: InputMethodManager =getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if(imm.isActive){
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Waits 200 ms before asking for the keyboard, so the EditText can take focus first. Because
     * the Timer is not a daemon, its thread keeps running until the task cancels it.
     */
    fun openInputMethod(editText: EditText){
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // After 200 ms the request runs on the Timer's own thread, not the UI thread; the timer
        // then ends that thread.
        val timer = Timer("SettingUp", false)
        //设置ms毫秒后执行由task表示的任务。
        timer.schedule(200) {
            imm.showSoftInput(editText, 0)
            timer.cancel()
        }
    }

    /**
     * Draws the whole decor view into a bitmap of the same size. ARGB_8888 uses 4 bytes per pixel,
     * so a 1080 by 2400 window needs about 10.4 MB.
     */
    fun printScreen(){
        val v = window.decorView

        // 直接获取屏幕图像宽高，不需要获取状态栏高度
        val bitmap = Bitmap.createBitmap(
            v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))

        saveBitmapPhoto(bitmap,"calculator_share")

    }

    /**
     * The display name is the title plus "_" plus the current epoch milliseconds, such as
     * calculator_share_ followed by those digits. That keeps repeated saves apart, and the image
     * is written as JPEG at quality 100.
     */
    private fun saveBitmapPhoto(bm:Bitmap, title:String){
        val values=  ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME,title+"_"+System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg")
        val resolver=this.contentResolver
        val newItemUri=resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values)
        if (newItemUri != null) {
            resolver.openOutputStream(newItemUri).use {
                // use 会自动关闭流
                bm.compress(Bitmap.CompressFormat.JPEG,100,it)
            }
            mSnackBar.setText("图片保存成功").show()
        } else {
            mSnackBar.setText("图片保存失败").show()
        }
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    private fun getVerName(): String {
        var verName =""
        try {
            verName = this
                .packageManager
                .getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return verName
    }

    /**
     * Replacing the activity's intent lets the onResume that follows read the new extras and data,
     * not those of the intent that first started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.intent = intent
    }
}
