/*
 * Feeds an ExpandableListView with groups of code files, where group 0 holds user files and later
 * groups appear only when demo files are shown. Views are recycled through holders stored in each
 * view's tag. When the list is editable, user-file rows get a button that opens a popup menu, and
 * its delete and share choices go to callbacks set by the owner. A delete that the callback
 * reports as done refreshes the list.
 */
package com.telviza.programmablecalculator.ui.editorCalculator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import com.telviza.programmablecalculator.R

class EditorCodeListAdapter(
    private val isEditable: Boolean,
    private val isDemoFileShow: Boolean,
    private val codeList: List<CodeFileGroup>,
    private val context: Context
): BaseExpandableListAdapter() {
    /**
     * Receives the group and child position when Share is picked in a row's menu.
     */
    var onSharedCodeFileListener: ((Int, Int) -> Boolean)? = null
    /**
     * Receives the child position within group 0 on delete and returns true if it removed the
     * file, which triggers a refresh.
     */
    var onDeleteUserCodeFileListener: ((Int) -> Boolean)? = null

    private class ViewHolderGroup {
        var titleGroupName: TextView? = null
    }

    private class ViewHolderItem {
        var codeFileName: TextView? = null
        var operationButton: ImageButton? = null
    }

    // Without demo files only the first (user) group is shown
    override fun getGroupCount(): Int {
        return if (isDemoFileShow) { codeList.size } else { 1 }
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Guards positions past the shown groups; for example, group 1 gives 0 children when demo
        // files are hidden.
        if (groupPosition < groupCount) {
            return codeList[groupPosition].groupCodeFileList.size
        }
        return 0
    }

    override fun getGroup(groupPosition: Int): String {
        return codeList[groupPosition].groupTitle
    }

    override fun getChild(groupPosition: Int, childPosition: Int): CodeFileDefine {
        return codeList[groupPosition].groupCodeFileList[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Child ids are only unique within a group, and hasStableIds returns false, so the list does
     * not rely on them.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ViewHolderGroup
        val view: View
        // A recycled view already carries its holder in its tag, so inflating and view lookups
        // happen only for new views.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.content_exlist_group_normal, parent, false)
            holder = ViewHolderGroup()
            holder.titleGroupName = view.findViewById(R.id.normal_exlist_group_name)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolderGroup
        }

        holder.titleGroupName?.text = getGroup(groupPosition)

        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ViewHolderItem
        val view: View
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.content_exlist_item_code_file, parent, false)
            holder = ViewHolderItem()
            holder.codeFileName = view.findViewById(R.id.code_file_name)
            holder.operationButton = view.findViewById(R.id.code_file_operation)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolderItem
        }

        holder.codeFileName?.text = codeList[groupPosition].groupCodeFileList[childPosition].titleName
        // Visibility and the listener are set on every bind because a recycled row may come from a
        // different group.
        if (groupPosition == 0 && isEditable) {
            holder.operationButton?.visibility = View.VISIBLE
            holder.operationButton?.setOnClickListener {
                // The positions are captured at bind time, so the menu acts on the row as it is
                // shown now.
                itemPopupMenu(holder.operationButton!!, groupPosition, childPosition)
            }
        } else {
            // INVISIBLE keeps the button's space, so titles line up the same in every group.
            holder.operationButton?.visibility = View.INVISIBLE
        }

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    private fun itemPopupMenu(btn: ImageButton, groupPosition: Int, childPosition: Int) {
        val menu = PopupMenu(context, btn)
        menu.menuInflater.inflate(R.menu.menu_code_list_popup, menu.menu)
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.code_list_delete -> { deleteItem(groupPosition, childPosition) }
                R.id.code_list_share -> { onSharedCodeFileListener?.let { listener -> listener(groupPosition, childPosition) } }
            }
            // Returning true marks every click as handled, including ids not matched above.
            true
        }
        menu.show()
    }

    private fun deleteItem(groupPosition: Int, childPosition: Int) {
        // Positions are re-checked because the list may change while the menu is open. Only user
        // files in group 0 can be deleted; for example, child 5 in a group of 5 files returns
        // early.
        if (groupPosition >= groupCount) { return }
        if (groupPosition != 0) { return }
        if (childPosition >= getChildrenCount(groupPosition)) { return }

        onDeleteUserCodeFileListener?.let { listener ->
            if (listener(childPosition)) {
                // The list redraws only when the callback confirms the removal, since codeList is
                // read directly and must show the change.
                notifyDataSetChanged()
            }
        }
    }
}
