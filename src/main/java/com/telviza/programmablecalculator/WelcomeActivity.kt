/*
 * Gates the app behind a user and privacy agreement before handing off to MainActivity. On launch
 * it shows the splash screen and hides the enter button and the agreement row. A short background
 * thread later messages a main-thread Handler to reveal them. Accepting with the checkbox ticked
 * saves AGREEMENT_VERSION in the MyCalculator preferences, and a matching stored version skips
 * this screen on later launches. Any data URI from the launching or newest intent is copied into
 * the intent that starts MainActivity.
 */
package com.telviza.programmablecalculator

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import com.telviza.programmablecalculator.databinding.ActivityWelcomeBinding

class WelcomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWelcomeBinding

    // 主界面启动标记
    private lateinit var mMySharedPreferences: SharedPreferences


    //用户协议
    private lateinit var mCheckBox: CheckBox
    private lateinit var mUserAgreementText: TextView
    private lateinit var mPrivacyAgreementText: TextView//用户隐私协议
    private lateinit var mAgreementLayout: LinearLayout
    /**
     * Runs on the main looper so the views can be shown from the message sent by the worker
     * thread; messages other than SHOW_ENTER are ignored.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == SHOW_ENTER) {
                mEnterButton.visibility = View.VISIBLE
                mAgreementLayout.visibility = View.VISIBLE
            }
        }
    }
    private lateinit var mEnterButton: Button
    private var mIntentUri: Uri? = null

    private lateinit var mToast: Toast
    companion object {
        /**
         * Compared with the stored AgreementVersion; changing this string makes earlier
         * acceptances stop matching, so the agreement is shown again.
         */
        private const val AGREEMENT_VERSION = "0.1"
        private const val PERMISSION_REQ_CODE = 111
        private const val SHOW_ENTER = 1
    }
//onCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        installSplashScreen()
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mIntentUri = intent.data
        // One Toast is reused, so repeated taps without the checkbox update the same toast.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT)

        mMySharedPreferences = getSharedPreferences("MyCalculator", MODE_PRIVATE)
//Agreement
        mCheckBox = binding.userAgreementCheckbox
        mUserAgreementText = binding.userAgreementText
        mUserAgreementText.setOnClickListener{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(getString(R.string.uri_agreement))
            startActivity(intent)
        }
        mPrivacyAgreementText = binding.userPrivacyAgreementText
        mPrivacyAgreementText.setOnClickListener{
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(getString(R.string.uri_privacypolicy))
            startActivity(intent)
        }
        mAgreementLayout = binding.userAgreementTextLayout
        mAgreementLayout.visibility = View.INVISIBLE
        mEnterButton = binding.userAgreementWinEnter
        mEnterButton.visibility = View.INVISIBLE
        mEnterButton.setOnClickListener {
//            Check for checkbox.
            if (mCheckBox.isChecked) {
                val edit = mMySharedPreferences.edit()
                edit.putString("AgreementVersion", AGREEMENT_VERSION)
                edit.apply()
                startMainActivity()
            } else {
                mToast.setText("未勾选同意《用户协议》《隐私协议》")
                mToast.show()
            }
        }
        // If the agreement was already accepted at this version, skip straight to MainActivity.
        // onCreate still runs to the end, so the delay thread below also starts.
        if (mMySharedPreferences.getString("AgreementVersion", "") == AGREEMENT_VERSION) {
            startMainActivity()
        }
//延迟0.5s显示开始体验
        object : Thread() {
            override fun run() {
                super.run()

                // Waits 500 ms off the main thread, then posts SHOW_ENTER for the Handler to
                // reveal the button.
                sleep(500)
                mHandler.sendEmptyMessage(SHOW_ENTER)
            }
        }.start()
    }

    override fun onResume() {
        super.onResume()
        // Repeats the hand-off on resume when the agreement is accepted and the current intent
        // carries a data URI; that intent may have been replaced in onNewIntent.
        if (mMySharedPreferences.getString("AgreementVersion", "") == AGREEMENT_VERSION) {
            mIntentUri = intent.data
            if (mIntentUri != null) {
                startMainActivity()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result for this request code leads to MainActivity; grantResults are not checked.
        if (requestCode == PERMISSION_REQ_CODE) {
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        val intent = Intent()
        intent.setClass(this@WelcomeActivity, MainActivity::class.java)
        mIntentUri?.run {
            intent.data = mIntentUri
        }
        startActivity(intent)
        // Finishing removes the welcome screen, so Back from MainActivity does not return here.
        finish()
    }
}
