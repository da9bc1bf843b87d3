/*
 * Wraps a native code interpreter behind a handle, used in the same create, init, exec, recycle
 * order as BasicParserKtWrapper, and adds abort, the variable list and the output text. Native
 * code calls onCmdCallBack with a command string and an array of variables, and that call is
 * passed on to onCmdCallListener if one is set. The error, line and version values are fetched
 * from native code on each access rather than stored on this side.
 */
package com.telviza.programmablecalculator.parser

class CodeParserKtWrapper {

    var onCmdCallListener:
            ((cmd: String, varList: Array<VarElement>) -> Unit)? = null

    private var mHandle: Long

    init {
        mHandle = nativeCreate()
    }

    private external fun nativeCreate(): Long
    private external fun cInit(cmd: String, handle: Long): Int
    private external fun cAbort(handle: Long)
    private external fun cGetErrorLocal(handle: Long): Int
    private external fun cGetErrorStrLength(handle: Long): Int
    private external fun cGetErrorLog(handle: Long): String
    private external fun nativeRelease(handle: Long)
    private external fun cExec(handle: Long): Int
    private external fun cGetVarList(handle: Long): Array<VarElement>
    private external fun cGetOutputString(handle: Long): String
    private external fun cGetVersionName(handle: Long): String
    private external fun cGetErrorLine(handle: Long): Int

    fun getVarList(): Array<VarElement> {
        return cGetVarList(mHandle)
    }

    fun getOutputString(): String {
        return cGetOutputString(mHandle)
    }

    fun init(code: String): ErrorInfo {
        return ErrorInfo.fromInt(cInit(code, mHandle))
    }

    // Called from native code
    private fun onCmdCallBack(cmd: String, varList: Array<VarElement>) {
        // With no listener set, the command is silently dropped.
        onCmdCallListener?.invoke(cmd, varList)
    }

    fun abort() {
        cAbort(mHandle)
    }

    fun exec(): ErrorInfo {
        return ErrorInfo.fromInt(cExec(mHandle))
    }

    val mErrorLine: Int
        get() = cGetErrorLine(mHandle)

    val mErrorLocal: Int
        get() = cGetErrorLocal(mHandle)

    val mErrorStrLength: Int
        get() = cGetErrorStrLength(mHandle)

    val mErrorLog: String
        get() = cGetErrorLog(mHandle)

    val mVersionName: String
        get() = cGetVersionName(mHandle)

    fun recycle() {
        // Zeroing the handle below keeps a second recycle from freeing the same native object
        // twice.
        if (mHandle != 0L) {
            nativeRelease(mHandle)
            mHandle = 0
        }
    }

    companion object {
        init {
            System.loadLibrary("ParserKit")
        }
    }
}
