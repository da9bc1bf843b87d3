/*
 * Collects a feedback subject, body and contact email, builds a plain-text report that starts with
 * the host activity's device info, and mails it through SendMailUtil, attaching a code file when
 * the activity holds one. A file is picked on a separate code-file list screen. The chosen title
 * and local path are read back from MainActivity fields, both in onStart and on submit, so the
 * activity carries the state shared between the two screens. The view binding exists only between
 * onCreateView and onDestroyView. The EditText and Button fields are assigned in onViewCreated and
 * must not be touched before it runs.
 */
package com.telviza.programmablecalculator.ui.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.databinding.FragmentFeedbackBinding
import com.telviza.programmablecalculator.mail.SendMailUtil
import java.io.File

class FeedbackFragment : Fragment() {
    /**
     * Set in onCreate by casting the host, so the fragment only works inside MainActivity; any
     * other host makes the cast throw ClassCastException.
     */
    private lateinit var mActivity: MainActivity

    /*
        binding
     */
    private var _binding: FragmentFeedbackBinding? = null
    /**
     * Non-null accessor that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var mSubjectView: EditText
    private lateinit var mContentView: EditText
    private lateinit var mConnectEmailView: EditText
    private lateinit var mSubmitButton: Button
    private lateinit var mSelectCodeFileButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enables the menu callbacks below, which clear the toolbar menu and handle the home
        // arrow.
        setHasOptionsMenu(true)
        mActivity = activity as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSubjectView = binding.feedbackSubject
        mContentView = binding.feedbackContent
        mConnectEmailView = binding.feedbackConnectEmail
        mSubmitButton = binding.feedbackSubmitButton
        mSelectCodeFileButton = binding.feedbackCodeFileButton
        mSubmitButton.setOnClickListener {
            // With an empty body the click does nothing; the subject and contact email may be
            // blank.
            if (mContentView.text.isNotEmpty()) {
                val sendToEmail = mActivity.resources.getString(R.string.auto_send_email)
                val subject = "[cplc][User Feedback] ${mSubjectView.text}"
                val sb = StringBuffer()
                sb.append("device info:\r\n")
                // Each device-info entry becomes one key=value line ending in CRLF, for example
                // "model=X\r\n".
                for (item in mActivity.mDeviceInfo) {
                    sb.append("${item.key}=${item.value}\r\n")
                }
                sb.append("user content:\r\n" + mContentView.text + "\r\n")
                sb.append("Connect Email: ${mConnectEmailView.text}\r\n")
                // A non-empty local path selects the send overload with an attachment. The title
                // line is appended before the buffer is turned into a string, so it also appears
                // in the body.
                if (mActivity.mFeedbackFileLocal.isNotEmpty()) {
                    sb.append("add file: ${mActivity.mFeedbackFileTitle}\r\n")
                    val file = File(mActivity.mFeedbackFileLocal)
                    val content = sb.toString()
                    SendMailUtil.send(file, sendToEmail, subject, content, false)
                } else {
                    val content = sb.toString()
                    SendMailUtil.send(sendToEmail, subject, content)
                }
                // Shown as soon as send returns, after which the fragment leaves the screen.
                mActivity.mSnackBar.setText("问题反馈成功").show()
                mActivity.onBackPressed()
            }
        }
        mSelectCodeFileButton.setOnClickListener {
            val navController = mActivity.findNavController(R.id.nav_host_fragment_activity_main)
            // The list screen is expected to fill mFeedbackFileTitle and mFeedbackFileLocal.
            // onStart runs again on return and refreshes the button label.
            navController.navigate(R.id.navigation_feedback_code_file_list)
        }
    }

    override fun onStart() {
        super.onStart()
        val upArrow = VectorDrawableCompat.create(
            resources,
            R.drawable.ic_baseline_arrow_back_ios_24,
            mActivity.theme
        )
        // Replaces the toolbar navigation icon with a back arrow each time the fragment becomes
        // visible.
        mActivity.mMainToolBar.navigationIcon = upArrow

        // When the permission is not granted, a dialog is shown whose only button leaves the
        // screen.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.INTERNET)
            != PackageManager.PERMISSION_GRANTED) {
            val builder = AlertDialog.Builder(mActivity)
            builder.setMessage("请在手机系统设置中打开联网权限")
            builder.setPositiveButton("确定") { dialog, which ->
                mActivity.onBackPressed()
            }
            builder.show()
        }

        // An empty title means no file was chosen, so the button shows a placeholder hint in
        // black_13; otherwise it shows the title in black_11.
        if (mActivity.mFeedbackFileTitle.isEmpty()) {
            mSelectCodeFileButton.text = "选择代码文件（可选）"
            mSelectCodeFileButton.setTextColor(ContextCompat.getColor(mActivity, R.color.black_13))
        } else {
            mSelectCodeFileButton.text = mActivity.mFeedbackFileTitle
            mSelectCodeFileButton.setTextColor(ContextCompat.getColor(mActivity, R.color.black_11))
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Removes all items so menu actions from other screens do not show here.
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home arrow acts as back; the result comes from the superclass either way.
                mActivity.onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held through it.
        _binding = null
    }
}
