/*
 * Registers one shared handler as the process-wide default uncaught exception handler. On a crash
 * it writes a timestamped report to a file under the app's external files directory, made of
 * device info, the stack trace and the cause chain. It then mails that file when the INTERNET
 * permission is granted. init must run first to store the Context, remember the previous default
 * handler and take the device info snapshot. Because handleException returns false, a crash then
 * passes to the previous handler when one was recorded; otherwise the process sleeps three seconds
 * and kills itself.
 */
package com.telviza.programmablecalculator.log

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.content.ContextCompat

import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.mail.SendMailUtil

import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar
import java.util.HashMap

import kotlin.system.exitProcess

/**
 * A crash log capturer, record all unhandled exception
 */
class CrashHandlers private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * The single instance is created eagerly, and the private constructor leaves getInstance as
     * the only way to reach it.
     */
    companion object {
        const val TAG = "CrashHandler"

        private val instance = CrashHandlers()
        fun getInstance(): CrashHandlers {
            return instance
        }
    }

    /**
     * Holds the handler that was the default before init, so crashes can still be forwarded to it.
     */
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    //main context
    private var mContext : Context? = null

    /**
     * Stays empty until init runs, so a report written before that has no device lines.
     */
    private var mInfos: Map<String, String> = HashMap()

    /**
     * Needs a non-null Context because of the !! below; the handler is registered before the
     * device info is collected.
     */
    fun init(context: Context) {
        Log.e(TAG, "msg-2")
        mContext = context
        //set default uncaught exception handle
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)

        val collectDeviceInfo = CollectDeviceInfo()
        collectDeviceInfo.collectInfo(mContext!!)
        mInfos = collectDeviceInfo.getInfo()
    }

    /**
     * when uncaught exception happen
     *
     *
     * use defaultHandler if not handled
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // handleException returns false on every path, so which branch runs depends only on
        // whether a previous handler was recorded.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler!!.uncaughtException(thread, ex)
        } else {
            try {
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "error : ", e)
            }

            // This branch is reached only when there is no previous handler; it kills the process
            // and exits with status 1.
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(1)
        }
    }

    /**
     * customize exception handler
     *
     * @return return true if exception has been handled, false vice versa
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        //used to collect crash log and send mails to developer.
        var absolutePath = saveCrashInfo2File(ex)

        // A null context gives a null result here, and then no mail is sent.
        var netPermission = mContext?.run {
            ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        }
        if(netPermission != null && netPermission == PackageManager.PERMISSION_GRANTED){
            sendMail(absolutePath)
        }
        return false
    }

    private fun sendMail(logPath:String?){
        // A null path means the log file could not be written.
        if(logPath == null){
            return
        }

        val recMail = mContext?.resources?.getString(R.string.feedback_rec_email) ?: return

        // The slice keeps the leading slash, for example "/a/CrashLog/x.txt" gives "/x.txt".
        val logName = logPath.substring(logPath.lastIndexOf('/'), logPath.length)
        val title = "auto feedback [crash log] ${logName}"
        var file = File(logPath)
        if(!file.exists()){
            return
        }
        // Runs on the thread that threw, before control returns to uncaughtException.
        SendMailUtil.blockingSend(file, recMail, title, logPath, true)
    }

    //save exception info into a file
    private fun saveCrashInfo2File(ex: Throwable): String? {

        Log.e(TAG, "msg-1"+ex.message)

        val sb = StringBuffer()
        val currentCal = Calendar.getInstance()
        // Calendar.MONTH starts at 0, hence the +1, so January shows as 1. Fields are not
        // zero-padded, so 9:05:07 ends in "_9_5_7".
        val cts = "${currentCal.get(Calendar.YEAR)}_${currentCal.get(Calendar.MONTH)+1}_${currentCal.get(Calendar.DAY_OF_MONTH)}_${currentCal.get(Calendar.HOUR_OF_DAY)}_${currentCal.get(Calendar.MINUTE)}_${currentCal.get(Calendar.SECOND)}"

        sb.append("\r\n")
        sb.append(cts + "\r\n")
        sb.append("\r\n")

        //device info
        for ((key, value) in mInfos) {
            // Device lines end in a bare \n, while the header lines above use \r\n.
            sb.append("$key=$value\n")
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // Walks the cause chain to its end and prints each cause's trace after the top-level one.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        sb.append(writer.toString())

        var absolutePath: String? = null
        try {
            // the log goes into the app-specific external files directory
            val fileName = "CrashLog_${cts}.txt"
            val logDirPath = mContext?.applicationContext?.getExternalFilesDir("")?.absolutePath + "/CrashLog"
            Log.e(TAG, "log path:" + logDirPath)
            val logDir = File(logDirPath)
            // mkdir creates only the final CrashLog level beneath the external files directory.
            if (!logDir.exists())
                logDir.mkdir()
            val logFile = File(logDirPath + File.separator + fileName)
            if (!logFile.exists())
                logFile.createNewFile()
            // Opens in append mode, so two crashes stamped with the same second go into one file;
            // use closes the writer even if the write throws.
            FileWriter(logFile,true).use { it.write(sb.toString()) }
            // The path is set only after the write succeeds, which is what lets sendMail skip a
            // failed report.
            absolutePath = logFile.toString()
        } catch (e: Exception) {
            // a failed write leaves the path null
        }
        return absolutePath
    }
}
