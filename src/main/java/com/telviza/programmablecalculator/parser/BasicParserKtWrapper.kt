/*
 * Wraps a native parser object reached through the handle that nativeCreate returns, and loads the
 * ParserKit library when the class is first initialised. A caller passes an expression to init,
 * runs exec, then reads the result or error properties. Each of those properties calls into native
 * code on every access rather than caching a value. recycle frees the native object and zeroes the
 * handle.
 */
package com.telviza.programmablecalculator.parser

class BasicParserKtWrapper {

    private var mHandle: Long

    init {
        mHandle = nativeCreate()
    }

    fun init(cmd: String): ErrorInfo {
        return ErrorInfo.fromInt(cInit(cmd, mHandle))
    }

    fun exec(): ErrorInfo {
        return ErrorInfo.fromInt(cExec(mHandle))
    }

    val mErrorLocal: Int
        get() = cGetErrorLocal(mHandle)

    val mErrorStrLength: Int
        get() = cGetErrorStrLength(mHandle)

    val mErrorLog: String
        get() = cGetErrorLog(mHandle)

    val mCalcStrResult: String
        get() = cGetCalcStrResult(mHandle)

    val mCalcNumResult: Double
        get() = cGetCalcNumResult(mHandle)

    val mVersionName: String
        get() = cGetVersionName(mHandle)

    fun recycle() {
        // Zero marks a released handle, so calling recycle again does nothing.
        if (mHandle != 0L) {
            nativeRelease(mHandle)
            mHandle = 0
        }
    }

    private external fun nativeCreate(): Long
    private external fun cInit(cmd: String, handle: Long): Int
    private external fun nativeRelease(handle: Long)
    private external fun cExec(handle: Long): Int
    private external fun cGetErrorLocal(handle: Long): Int
    private external fun cGetErrorStrLength(handle: Long): Int
    private external fun cGetErrorLog(handle: Long): String
    private external fun cGetCalcStrResult(handle: Long): String
    private external fun cGetCalcNumResult(handle: Long): Double
    private external fun cGetVersionName(handle: Long): String

    companion object {
        init {
            System.loadLibrary("ParserKit")
        }
    }
}
