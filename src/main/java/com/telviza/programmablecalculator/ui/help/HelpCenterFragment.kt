/*
 * Builds a help menu of three vertical lists, each filled from a fixed string list in the
 * companion object and shown through PreferenceListAdapter. A tap reports the row position to one
 * of three click handlers. Each handler either starts HelpViewPageActivity with a helpType extra
 * naming an image set, or navigates MainActivity's navigation graph to the video, feedback or
 * about destinations. The fragment must be hosted by MainActivity, whose toolbar, back handling
 * and feedback fields it uses directly. While it is shown, it clears the options menu and sets a
 * back arrow as the toolbar's navigation icon.
 */
package com.telviza.programmablecalculator.ui.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.common.PreferenceListAdapter
import com.telviza.programmablecalculator.databinding.FragmentHelpCenterBinding

class HelpCenterFragment : Fragment() {

    /**
     * Holds the view binding only while the view exists; onDestroyView sets it back to null so the
     * released views are not held.
     */
    private var _binding: FragmentHelpCenterBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Set in onCreate by casting the host; the cast throws if the fragment is attached to any
     * other activity, and every handler below relies on it.
     */
    lateinit var mActivity: MainActivity
    private lateinit var mRootView: View

    private lateinit var mTutorialRecyclerView: RecyclerView
    private lateinit var mQuestionRecyclerView: RecyclerView
    private lateinit var mOtherRecyclerView: RecyclerView

    /**
     * Row order matters: the click handlers match on the index into these lists, so reordering or
     * inserting an entry changes which action a row triggers.
     */
    companion object {
        private val TutorialMenuList = listOf("基础模式指引", "编辑模式指引", "视频介绍")
        private val QuestionMenuList = listOf("如何从计算机导入文件?")
        private val OtherList = listOf("问题反馈", "关于")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true);
        mActivity = activity as MainActivity
        mRootView = View.inflate(mActivity, R.layout.fragment_help_center, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var tutorialRecyclerAdapter: PreferenceListAdapter
        var questionRecyclerAdapter: PreferenceListAdapter
        var otherRecyclerAdapter: PreferenceListAdapter

        _binding = FragmentHelpCenterBinding.inflate(inflater, container, false)

        mTutorialRecyclerView = binding.helpCenterTutorialList
        mTutorialRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        tutorialRecyclerAdapter = PreferenceListAdapter(mActivity, TutorialMenuList)
        // The adapter hands back the tapped row's position, for example the third tutorial row
        // gives 2, which opens the video page.
        tutorialRecyclerAdapter.onItemClickListener = {
            clickTutorialMenu(it)
        }
        mTutorialRecyclerView.adapter = tutorialRecyclerAdapter

        mQuestionRecyclerView = binding.helpCenterQuestionList
        mQuestionRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        questionRecyclerAdapter = PreferenceListAdapter(mActivity, QuestionMenuList)
        questionRecyclerAdapter.onItemClickListener = {
            clickQuestionMenu(it)
        }
        mQuestionRecyclerView.adapter = questionRecyclerAdapter

        mOtherRecyclerView = binding.helpCenterOther
        mOtherRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        otherRecyclerAdapter  = PreferenceListAdapter(mActivity, OtherList)
        otherRecyclerAdapter.onItemClickListener = {
            clickOtherMenu(it)
        }
        mOtherRecyclerView.adapter = otherRecyclerAdapter

        return binding.root
    }

    /**
     * Only index 0 has an action; a position without a branch is ignored.
     */
    private fun clickQuestionMenu(pos: Int) {
        when (pos) {
            0 -> jumpToViewPage("importFromComputer")
        }
    }

    private fun clickTutorialMenu(pos: Int) {
        when (pos) {
            0 -> jumpToViewPage("basic")
            1 -> jumpToViewPage("editor")
            2 -> mActivity.findNavController(R.id.nav_host_fragment_activity_main).navigate(R.id.navigation_fragment_video_view)
        }
    }

    private fun clickOtherMenu(pos: Int) {
        when (pos) {
            // The feedback fields on MainActivity are reset to empty strings before navigating, so
            // values left there by an earlier visit are not reused.
            0 -> {
                mActivity.mFeedbackFileLocal = ""
                mActivity.mFeedbackFileTitle = ""
                mActivity.findNavController(R.id.nav_host_fragment_activity_main).navigate(R.id.navigation_feedback)
            }
            1 -> mActivity.findNavController(R.id.nav_host_fragment_activity_main).navigate(R.id.navigation_about_info)
        }
    }

    /**
     * Passes only helpType, so HelpViewPageActivity falls back to true for both back-related
     * extras; the value must be one of the strings that activity's when block handles, or it
     * returns straight to MainActivity.
     */
    private fun jumpToViewPage(helpString: String) {
        val intent = Intent()
        intent.setClass(mActivity, HelpViewPageActivity::class.java)
        intent.putExtra("helpType", helpString)
        mActivity.startActivity(intent)
    }

    override fun onStart() {
        super.onStart()

        // Runs on each start, so the back arrow is set again whenever the fragment becomes
        // visible.
        val back = VectorDrawableCompat.create(resources, R.drawable.ic_baseline_arrow_back_ios_24, mActivity.theme)
        mActivity.mMainToolBar.navigationIcon = back

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Removes every item from the menu, so no options show while this screen is up.
        menu.clear()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar navigation icon arrives as the home item; it triggers the activity's
            // back handling and then still returns the default result.
            android.R.id.home -> {
                mActivity.onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
