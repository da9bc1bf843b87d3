/*
 * Wraps a focusable PopupWindow that shows one text message with a close button. init must run
 * before showWindow, because every view field is lateinit and set there. onSetBackGroundListener
 * receives 0.5 when the window opens and 1.0 when it is dismissed by any route, so a caller can
 * dim and restore its background.
 */
package com.telviza.programmablecalculator.ui.common

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView

import com.telviza.programmablecalculator.R

class TextPopupWindow {
    private lateinit var mShowTextContentView: View
    private lateinit var mShowTextContentWindow : PopupWindow
    private lateinit var mWinText : TextView
    private lateinit var mWinClose : ImageButton
    /**
     * Optional hook that gets a background alpha; a null value skips it.
     */
    var onSetBackGroundListener : ((bg_alpha : Float) -> Unit)? = null
    fun init(context: Context){
        mShowTextContentView = View.inflate(context, R.layout.content_text_popup_win,null)
        // Passing true makes the popup focusable, so it takes touches and the back key while
        // shown.
        mShowTextContentWindow = PopupWindow(mShowTextContentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true)
        mShowTextContentWindow.contentView = mShowTextContentView
        mShowTextContentWindow.isOutsideTouchable = true
        mShowTextContentWindow.animationStyle = R.style.popwindow_anim
        mShowTextContentWindow.setOnDismissListener {
            // Runs for the close button, outside touches and back alike, so the background is
            // always restored on dismiss.
            onSetBackGroundListener?.let { it(1.0f) }
        }

        mWinClose = mShowTextContentView.findViewById(R.id.content_text_popup_win_close)
        mWinClose.setOnClickListener {
            mShowTextContentWindow.dismiss()
        }

        mWinText = mShowTextContentView.findViewById(R.id.content_text_popup_win_textview)
    }
    fun showWindow(text:String,rootView:View){
        mWinText.text = text
        onSetBackGroundListener?.let { it(0.5F) }
        // Centred on the window that holds rootView; offsets are zero.
        mShowTextContentWindow.showAtLocation(rootView,Gravity.CENTER,0,0)
    }
}
