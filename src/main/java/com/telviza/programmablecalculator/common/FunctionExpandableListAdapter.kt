/*
 * Shows function groups in an ExpandableListView: each group row shows its title, and each child
 * row shows a function's syntax and description beside an export button. Rows are recycled through
 * view-holder objects kept in each view's tag, so inflation and findViewById happen only for new
 * views. Tapping export passes the function's nameText and cursorBack to addToScreenListener,
 * which the owner assigns. The group list is fixed at construction, so a fresh load from
 * FunctionContent needs a new adapter.
 */
package com.telviza.programmablecalculator.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageButton
import android.widget.TextView
import com.telviza.programmablecalculator.R

class FunctionExpandableListAdapter(
    private val mFuncArray: List<FunctionGroup>,
    private val context: Context
    ) : BaseExpandableListAdapter() {

        override fun getGroupCount(): Int {
            return mFuncArray.size
        }

        /**
         * Returns 0 for a position past the end instead of throwing; a negative position still
         * throws.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            return if (groupPosition < groupCount)
                mFuncArray[groupPosition].groupFunction.size
            else
                0
        }

        /**
         * Returns the title string, not the FunctionGroup object.
         */
        override fun getGroup(groupPosition: Int): String {
            return mFuncArray[groupPosition].groupTitle
        }

        override fun getChild(groupPosition: Int, childPosition: Int): FunctionDefine {
            return mFuncArray[groupPosition].groupFunction[childPosition]
        }

        /**
         * Ids are plain positions, which is why hasStableIds reports false.
         */
        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        /**
         * Child ids repeat across groups, since only the child position is used.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun hasStableIds(): Boolean {
            return false
        }



    /**
     * Caches the title view so a recycled group row skips the lookup.
     */
    private class ViewHolderGroup{
        var titleGroupName : TextView? = null
    }

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val convert: View
            val holder: ViewHolderGroup
            if (convertView == null) {
                holder = ViewHolderGroup()
                convert = LayoutInflater.from(context)
                    .inflate(R.layout.content_exlist_group_normal, parent, false)
                holder.titleGroupName = convert.findViewById(R.id.normal_exlist_group_name)
                convert.tag = holder
            } else {
                convert = convertView
                // The cast holds only because every view this adapter recycles was tagged with
                // this holder type.
                holder = convert.tag as ViewHolderGroup
            }
            holder.titleGroupName?.text = mFuncArray[groupPosition].groupTitle

            return convert
        }


        private class ViewHolderItem{
            var funcSyntax : TextView? = null
            var funcDescription: TextView? = null
            var exportButton: ImageButton? = null
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            val convert: View
            val holder : ViewHolderItem
            if (convertView == null){
                holder = ViewHolderItem()
                convert = LayoutInflater.from(context)
                    .inflate(R.layout.content_exlist_item_function, parent, false)
                holder.funcSyntax = convert.findViewById(R.id.function_syntax)
                holder.funcDescription = convert.findViewById(R.id.function_description)
                holder.exportButton = convert.findViewById(R.id.function_export)
                convert.tag = holder
            } else {
                // The same holder-in-tag arrangement as for group rows, with a different holder
                // type per row kind.
                holder = convertView.tag as ViewHolderItem
                convert = convertView
            }
            holder.funcSyntax?.text = mFuncArray[groupPosition].groupFunction[childPosition].syntax
            holder.funcDescription?.text =
                mFuncArray[groupPosition].groupFunction[childPosition].description
            // Reassigned on every bind so a recycled row's button acts on its current position.
            // The listener property is read at click time, so assigning it after rows are built
            // still works, and a null listener makes taps do nothing.
            holder.exportButton?.setOnClickListener {
                addToScreenListener?.invoke(
                    mFuncArray[groupPosition].groupFunction[childPosition].nameText,
                    mFuncArray[groupPosition].groupFunction[childPosition].cursorBack
                )
            }
            return convert
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }


        /**
         * Receives the function's nameText and cursorBack when an export button is tapped.
         */
        var addToScreenListener : ((String,Int) -> Unit)? = null

    }
