/*
 * Shows the code files from `MainActivity.mCodeListContent` as an expandable list with every group
 * opened. Once the view exists, `setupCodeFileList` builds the adapter, wiring share and delete
 * callbacks back to that content object. A child click loads the chosen code into the activity's
 * `mCodeAdapter` and goes back. The options menu is emptied, and the toolbar home button also goes
 * back.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.telviza.programmablecalculator.MainActivity
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.databinding.FragmentEditorCodeFileListBinding

/**
 * Open so subclasses can override `setupCodeFileList`.
 */
open class EditorCodeListFragment: Fragment() {

    private var _binding: FragmentEditorCodeFileListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Set in `onCreateView` and used by `setupCodeFileList`.
     */
    lateinit var mCodeFileExpandableListView : ExpandableListView

    lateinit var mActivity: MainActivity

    private lateinit var mRootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for `onPrepareOptionsMenu` and `onOptionsItemSelected` to be called.
        setHasOptionsMenu(true)

        // The host must be `MainActivity`, or this cast throws.
        mActivity = activity as MainActivity

        // Inflated with no parent and never displayed; it is only passed to
        // `showCodeSharedWindow`.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_editor_code_file_list,
            null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEditorCodeFileListBinding.inflate(inflater, container, false)
        mCodeFileExpandableListView = binding.codeFileList
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after `onCreateView`, so the list view is already set.
        setupCodeFileList()
    }

    override fun onStart() {
        super.onStart()

        val drawable = VectorDrawableCompat.create(
            resources, R.drawable.ic_baseline_arrow_back_ios_24, mActivity.theme)
        // Replaces the toolbar navigation icon with a back arrow on each start.
        mActivity.mMainToolBar.navigationIcon = drawable
    }

    open fun setupCodeFileList() {
        //代码列表adapter
        val codeFileListAdapter = EditorCodeListAdapter(true,
            true,
            mActivity.mCodeListContent.codeList,
            mActivity)
        // Always returns true; the share window opens only if code was read.
        codeFileListAdapter.onSharedCodeFileListener = { groupPosition, childPosition ->
            if (mActivity.mCodeListContent.shareCodeFile(groupPosition, childPosition)) {
                mActivity.showCodeSharedWindow(mRootView)
            }
            true
        }
        // The value is used as the index within group 0's file list.
        codeFileListAdapter.onDeleteUserCodeFileListener = { groupPosition ->
            mActivity.mCodeListContent.deleteUserCodeFile(groupPosition)
        }
        mCodeFileExpandableListView.setAdapter(codeFileListAdapter)

        //列表展开
        for (i in 0 until codeFileListAdapter.groupCount) {
            mCodeFileExpandableListView.expandGroup(i)
        }
        mCodeFileExpandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val codeFile = mActivity.mCodeListContent.getCodeListArrayItem(groupPosition, childPosition)
            // Groups above 0 pass an empty fileName, so saving demo code makes a new user file
            // rather than overwriting anything.
            mActivity.mCodeAdapter.loadCodeFile(
                fileName = if (groupPosition > 0) { "" } else { codeFile.fileName },
                str = mActivity.mCodeListContent.readCodeFile(groupPosition, childPosition)
            )
            // Leaves the list after the code is loaded.
            mActivity.onBackPressed()
            true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Clears all items, so this screen shows no menu entries.
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow goes back like the back key.
            android.R.id.home -> {
                mActivity.onBackPressed()
                return super.onOptionsItemSelected(item)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not held.
        _binding = null
    }

}
