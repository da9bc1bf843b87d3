/*
 * Sets up the expandable code file list so that picking a file stores its location and title on
 * the activity as the feedback file, then returns to the previous screen.
 */
package com.telviza.programmablecalculator.ui.common

import com.telviza.programmablecalculator.ui.editorCalculator.EditorCodeListAdapter
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCodeListFragment

class FeedbackCodeListFragment : EditorCodeListFragment() {

    override fun setupCodeFileList() {
        val adapter = EditorCodeListAdapter(
            false,
            false,
            mActivity.mCodeListContent.codeList,
            mActivity
        )
        mCodeFileExpandableListView.setAdapter(adapter)
        mCodeFileExpandableListView.expandGroup(0)
        // The file's fields are stored on the activity before onBackPressed leaves this screen.
        // Returning true marks the click as handled.
        mCodeFileExpandableListView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val child = mActivity.mCodeListContent.getCodeListArrayItem(groupPosition, childPosition)
            mActivity.mFeedbackFileLocal = child.codeFileLocation
            mActivity.mFeedbackFileTitle = child.titleName
            mActivity.onBackPressed()
            true
        }
    }
}
