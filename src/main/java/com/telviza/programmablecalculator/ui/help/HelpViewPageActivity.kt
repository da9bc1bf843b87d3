/*
 * Shows a fixed series of help images in a swipeable ViewPager2, choosing the set from the
 * helpType extra of the launching intent. Each resume rereads the intent, rebuilds the page list
 * and adapter, and swaps in a fresh page-change callback. onNewIntent stores a new intent so that
 * a reused instance shows the new set on its next resume. The callback tracks whether the last
 * page is selected and whether the user is dragging, and calls goBack, which starts MainActivity,
 * when the user drags beyond the end. Two boolean extras control whether the on-screen back button
 * is shown and whether the system back key closes the screen.
 */
package com.telviza.programmablecalculator.ui.help

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.common.ImageViewPageAdapter
import com.telviza.programmablecalculator.databinding.ActivityHelpViewPageBinding

class HelpViewPageActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHelpViewPageBinding
    private var mHelpType = ""
    private lateinit var mImageViewPage: ViewPager2
    private lateinit var mBackButton: ImageButton
    /**
     * Both flags default to true when the launching intent omits the extra, as
     * HelpCenterFragment's intent does.
     */
    private var mDidBackEnable = false
    private var mDidOnBackPressedEnable = false
    /**
     * Written by the page-change callback and read together with mIsLastPage in onPageScrolled to
     * detect a drag past the final page.
     */
    private var mIsDragPage = false
    private var mIsLastPage = false
    private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpViewPageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mImageViewPage = binding.helpViewpager
        mBackButton = binding.helpBackButton
    }

    override fun onResume() {
        super.onResume()

        var helpPageRes = arrayListOf<Drawable>()

        mHelpType = intent.getStringExtra("helpType").toString()
        mDidBackEnable = intent.getBooleanExtra("didBackEnable", true)
        mDidOnBackPressedEnable = intent.getBooleanExtra("didOnBackPressedEnable", true)

        helpPageRes.clear()
        // Page order is the order of the add calls, and a drawable that resolves to null is left
        // out. Basic yields four pages, editor five and importFromComputer one. Any other value,
        // including "null" from toString on a missing extra, goes straight to goBack.
        when (mHelpType) {
            "basic" -> {
                ContextCompat.getDrawable(this, R.drawable.basic_help_page1)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.basic_help_page2)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.basic_help_page3)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.basic_help_page4)
                    ?.let { helpPageRes.add(it) }
            }
            "editor" -> {
                ContextCompat.getDrawable(this, R.drawable.editor_help_page1)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.editor_help_page2)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.editor_help_page3)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.editor_help_page4)
                    ?.let { helpPageRes.add(it) }
                ContextCompat.getDrawable(this, R.drawable.editor_help_page5)
                    ?.let { helpPageRes.add(it) }
            }
            "importFromComputer" -> {
                ContextCompat.getDrawable(this, R.drawable.import_from_computer_page1)
                    ?.let { helpPageRes.add(it) }
            }
            else -> goBack()
        }

        // helpPageRes is captured by the callback below, so the last-page test uses the list built
        // in this same resume.
        mImageViewPage.adapter = ImageViewPageAdapter(this, helpPageRes)
        // The callback of an earlier resume goes, so only one is registered at a time.
        mPageChangeCallback?.let { mImageViewPage.unregisterOnPageChangeCallback(it) }
        mPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // On the last page a drag toward a next page cannot move the pager, so the offset
                // stays at 0 pixels. For example, with four basic pages, index 3 selected and a
                // finger dragging, the next scroll report leaves the screen through goBack.
                if (mIsLastPage && mIsDragPage && positionOffsetPixels == 0) {
                    goBack()
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With n pages the last index is n - 1; for the single import page, index 0 is
                // already the last.
                mIsLastPage = (position == helpPageRes.size - 1)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // True only during an active finger drag; settling or idle states clear it, so a
                // scroll at offset 0 that is not a drag does not trigger goBack.
                mIsDragPage = (state == ViewPager2.SCROLL_STATE_DRAGGING)

            }
        }
        mImageViewPage.registerOnPageChangeCallback(mPageChangeCallback!!)

        if (mDidBackEnable) {
            mBackButton.visibility = View.VISIBLE
            mBackButton.setOnClickListener { goBack() }
        } else {
            mBackButton.visibility = View.GONE
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * Starts MainActivity with a completion flag for the basic or editor tutorial; other help
     * types get no extra.
     */
    private fun goBack() {
        var intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        if (mHelpType == "basic") {
            intent.putExtra("IsBasicHelpFinish", true)
        } else if (mHelpType == "editor") {
            intent.putExtra("IsEditorHelpFinish", true)
        }
        startActivity(intent)
    }

    override fun onBackPressed() {
        // When disabled, the system back key is swallowed, and the screen must be left another
        // way, such as the back button or dragging past the last page.
        if (mDidOnBackPressedEnable) {
            super.onBackPressed()
        }
    }
}
