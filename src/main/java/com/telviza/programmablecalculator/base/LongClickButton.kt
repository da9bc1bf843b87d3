/*
 * A button that, once long-pressed, keeps clicking itself for as long as it stays held. The
 * long-click listener starts a worker thread that polls isPressed. That thread posts messages to a
 * main-looper Handler, which then calls performClick. At the 20 ms tick this gives one click about
 * every 100 ms, until the finger lifts.
 */
package com.telviza.programmablecalculator.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class LongClickButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    companion object {
        const val INTERVAL_TIME = 100L
        const val ON_CLICK_EVENT = 1
    }

    /**
     * Bound to the main looper so that performClick runs on the UI thread, even though the
     * messages are sent from the worker thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == ON_CLICK_EVENT) {
                this@LongClickButton.performClick()
            }
        }
    }

    init {
        init()
    }

    private fun init() {
        setOnLongClickListener { _ ->
            Thread(LongClickThread()).start()
            // Returning true consumes the long press, so the release does not fire an extra normal
            // click.
            true
        }
    }

    // While the button stays pressed, fires a click every fifth 20 ms tick.
    private inner class LongClickThread : Runnable {
        private var tickCount = 0
        override fun run() {
            // The loop ends on the first tick after the button is no longer pressed, so a release
            // never leaves the thread running.
            while (isPressed) {
                ++tickCount
                if (tickCount % 5 == 0) {
                    mHandler.sendEmptyMessage(ON_CLICK_EVENT)
                }
                SystemClock.sleep(20)
            }
        }
    }
}
