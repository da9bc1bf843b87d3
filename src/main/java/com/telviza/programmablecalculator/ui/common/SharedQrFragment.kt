/*
 * Shows the program code held by MainActivity as a QR image, under the code's title. onCreate
 * keeps the host activity and onCreateView binds the title and image views. onViewCreated then
 * checks the title, the code and the encoded size, in that order. Each failed check shows a
 * snackbar, goes back and returns before anything is rendered. onStart puts a back arrow on the
 * shared toolbar. The menu offers a screenshot through MainActivity.printScreen.
 */
package com.telviza.programmablecalculator.ui.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.common.GZipUtil
import com.telviza.programmablecalculator.databinding.FragmentSharedQrBinding
import com.telviza.programmablecalculator.qrcode.QRCodeUtil

class SharedQrFragment : Fragment() {

    private var _binding : FragmentSharedQrBinding? = null

    private lateinit var mActivity: MainActivity

    private lateinit var mTitleTextView : TextView
    private lateinit var mQrImageView : ImageView

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that span.
     */
    private val binding get() = _binding!!

    private val mQrCoder = QRCodeUtil()
    private val mGZip = GZipUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The `as` cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = activity as MainActivity
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSharedQrBinding.inflate(inflater, container, false)
        mTitleTextView = binding.editorCodeSharedTitle
        mQrImageView = binding.editorCodeSharedQrImage
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Calling onBackPressed does not stop this method, so each check returns itself to keep
        // later steps from running.
        if(mActivity.mSharedCodeTitle.isEmpty()){
            mActivity.mSnackBar.setText("文件名未命名").show()
            mActivity.onBackPressed()
            return
        }

        mTitleTextView.text = mActivity.mSharedCodeTitle
        if(mActivity.mSharedCodeString.isEmpty()){
            mActivity.mSnackBar.setText("不能分享空代码").show()
            mActivity.onBackPressed()
            return
        }

        // QR code side is three quarters of the shorter display dimension
        val imageSize:Int = if(mActivity.displayHigh > mActivity.displayWidth) mActivity.displayWidth*3/4
        else  mActivity.displayHigh*3/4

        // The version header lets the payload be tagged with the parser version. For example,
        // version "1.0" and code "x=1" give "PMV=1.0\nx=1".
        val sharedText = "PMV=${mActivity.mParserVerName}"+'\n'+mActivity.mSharedCodeString
        // The limit counts UTF-8 bytes, not characters. 700 three-byte CJK characters make 2100
        // bytes, which is over 2048 and is rejected.
        if(sharedText.toByteArray().size > 2048){
            mActivity.mSnackBar.setText("文件大小超过可分享最大限制").show()
            mActivity.onBackPressed()
            return
        }
        mQrImageView.setImageBitmap(mQrCoder.createQRCodeBitmap(sharedText, imageSize, imageSize))
    }

    override fun onStart() {
        super.onStart()
        val drawable =
                VectorDrawableCompat.create(
                        resources,
                        R.drawable.ic_baseline_arrow_back_ios_24,
                        mActivity.theme
                )
        mActivity.mMainToolBar.navigationIcon = drawable
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Clearing first drops the activity's own items, so only the share menu is shown.
        menu.clear()
        val inflater = requireActivity().menuInflater
        inflater.inflate(R.menu.menu_editor_code_shared, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Screenshot capture is left to the activity, which owns the whole screen.
            R.id.menu_editor_shared_print_screen -> {
                mActivity.printScreen()
            }
            android.R.id.home -> {
                mActivity.onBackPressed()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree while the fragment itself may still live on
        // the back stack.
        _binding = null
    }
}
