/*
 * Shows the about screen for the app and expects to be hosted by MainActivity, which it reads for
 * the version name and toolbar. onCreate turns on options-menu callbacks and caches the activity.
 * onCreateView inflates the view binding, and onViewCreated fills in the version and contact email
 * and makes two text views open web links. The binding is released in onDestroyView, so the
 * binding getter only works between those two callbacks. The menu is cleared while this screen
 * shows, and the toolbar's home arrow acts as back.
 */
package com.telviza.programmablecalculator.ui.common

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.databinding.FragmentAboutInfoBinding

/**
 *关于界面的碎片
 */
class AboutInfoFragment : Fragment() {
    private lateinit var mRootView:View
    private lateinit var mActivity:MainActivity

    private lateinit var mInfoTextView:TextView
    private lateinit var mAgreementTextView:TextView
    private lateinit var mPrivacyPolicyTextView:TextView
    
    private var _binding:FragmentAboutInfoBinding? = null
    /**
     * Throws NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding
    get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //必须加上这行才能在选项菜单上有菜单
        setHasOptionsMenu(true)
        // requireActivity throws if the fragment is not attached, and the cast fails if the host
        // is any activity other than MainActivity.
        mActivity = requireActivity() as MainActivity
        mRootView = View.inflate(mActivity, R.layout.fragment_about_info,null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentAboutInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInfoTextView = binding.aboutInfoText
        val email = mActivity.resources.getString(R.string.feedback_rec_email)
        // Gives four lines: a version label, "v" followed by mVerName, a blank line, then an email
        // label and the address.
        val text = "版本号\nv${mActivity.mVerName}\n\n"+"联系邮箱\n${email}\n"
        mInfoTextView.text = text

        mAgreementTextView = binding.aboutInfoAgreementText
        mAgreementTextView.setOnClickListener {
            // ACTION_VIEW with the browsable category lets a browser open the agreement URI; if no
            // app can handle it, startActivity throws ActivityNotFoundException.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(getString(R.string.uri_agreement))
            startActivity(intent)
        }
        mPrivacyPolicyTextView = binding.aboutInfoPrivacyPolicyText
        mPrivacyPolicyTextView.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(getString(R.string.uri_privacypolicy))
            startActivity(intent)
        }
    }

    /**
     * Runs each time the fragment becomes visible, so the back-arrow icon is set again after
     * returning to this screen.
     */
    override fun onStart() {
        super.onStart()
        //设置图标
        mActivity.mMainToolBar.navigationIcon = VectorDrawableCompat.create(resources,R.drawable.ic_baseline_arrow_back_ios_24,mActivity.theme)
    }
    /**
     * Called whenever the menu is prepared, so items the activity adds are removed again each
     * time.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        //隐藏菜单
        menu.clear()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //home是左上角箭头的 相当于按下了返回键
        if (item.itemId == android.R.id.home){
            mActivity.onBackPressed()
            return super.onOptionsItemSelected(item)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone at this point, so the reference is dropped and later access through
        // binding fails.
        _binding = null
    }
}
