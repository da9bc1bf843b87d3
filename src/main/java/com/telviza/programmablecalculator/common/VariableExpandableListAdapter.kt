/*
 * Turns a list of titled variable groups into an expandable list whose child rows show a
 * variable's name and value, with save, export and plot buttons. Rows are inflated once and then
 * recycled, with their widgets kept in view holders stored in each view's tag. The buttons do not
 * change data themselves: they call the nullable listener properties, which the owner must assign
 * before clicks have any effect. Plotting reuses one full-screen popup chart that is built when
 * the adapter is constructed and shown centred over popupParentView.
 */
package com.telviza.programmablecalculator.common

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.telviza.programmablecalculator.R
import com.telviza.programmablecalculator.parser.VarElement
import com.telviza.programmablecalculator.ui.chart.PlotLineChart

class VariableExpandableListAdapter(private val context: Context, private val popupParentView: View, private val varInfoList: List<VariableInfoGroup>) : BaseExpandableListAdapter() {

    /**
     * Decides what the export button inserts. It starts as Data and is changed only through
     * setVarInsertFormat.
     */
    private var varInsertFormat : VarUseFormat = VarUseFormat.Data

    enum class VarUseFormat {
        Name,
        Data,
    }

    fun setVarInsertFormat (format : VarUseFormat) : Unit {
        varInsertFormat = format

    }

    /**
     * The chart popup and its views are built once per adapter and shared by every row. Each plot
     * clears the chart first, so only one variable is drawn at a time.
     */
    private val mPlotLineChart : PlotLineChart = PlotLineChart()
    private val mPlotView : View = View.inflate(context, R.layout.content_line_chart_win, null)
    private val mPlotContentWindow : PopupWindow = PopupWindow(mPlotView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true)
    private val mPlotBack : ImageButton = mPlotView.findViewById(R.id.content_line_chart_win_back)
    private val mPlotFitScreen : ImageButton = mPlotView.findViewById(R.id.content_line_chart_win_fit_screen)
    private val mLineChart : LineChart = mPlotView.findViewById(R.id.content_line_chart_win_chart)

    /**
     * The back button closes the popup and the fit-screen button resets the chart's zoom. The
     * chart is set up once here, before any row can ask for a plot.
     */
    init {
        mPlotContentWindow.contentView = mPlotView
        mPlotContentWindow.isOutsideTouchable = true
        mPlotContentWindow.animationStyle = R.style.popwindow_anim
        mPlotBack.setOnClickListener {
            mPlotContentWindow.dismiss()
        }
        mPlotFitScreen.setOnClickListener {
            mLineChart.fitScreen()
        }
        mPlotLineChart.init(mLineChart, context)
    }

    private class ViewHolderGroup {
        var titleGroupName : TextView? = null
    }

    private class ViewHolderItem {
        var varName : TextView? = null
        var varValue : TextView? = null
        var saveButton : ImageButton? = null
        var plotButton : ImageButton? = null
        var exportButton : ImageButton? = null
    }

    /**
     * Any of these listeners may be left null. Export and plot then do nothing, and save falls
     * back to a screen number of 0.0 or skips the write, though it still refreshes the list.
     */
    var addVarToScreenListener : ((name : String) -> Unit)? = null
    var getScreenNumListener : (() -> Double)? = null
    var setVarArrayItemListener : ((groupNum : Int, itemNum : Int, screenNum : Double) -> Unit)? = null
    var getVarValueItemListener : ((groupNum : Int, itemNum: Int) -> VarElement)? = null

    override fun getGroupCount(): Int {
        return varInfoList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A group position past the end gives no children instead of throwing, but a negative
        // position is not guarded.
        return if (groupPosition >= groupCount) 0 else varInfoList[groupPosition].groupVar.size
    }

    override fun getGroup(groupPosition: Int): String {
        return if (groupPosition >= groupCount) "" else varInfoList[groupPosition].groupTitle
    }

    /**
     * Unlike the group methods, this does no bounds check, so a bad index throws.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): VariableInfoFormat {
        return varInfoList[groupPosition].groupVar[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * The id is only the position within its group, so ids repeat across groups. This matches
     * hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view : View
        val titleGroupStyleHolder : ViewHolderGroup

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.content_exlist_group_normal, parent, false)
            titleGroupStyleHolder = ViewHolderGroup()
            titleGroupStyleHolder.titleGroupName = view.findViewById(R.id.normal_exlist_group_name)
            view.tag = titleGroupStyleHolder
        } else {
            view = convertView
            titleGroupStyleHolder = view.tag as ViewHolderGroup
        }
        titleGroupStyleHolder.titleGroupName?.text = varInfoList[groupPosition].groupTitle
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var view : View? = convertView
        var viewHolder : ViewHolderItem?


        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.content_exlist_item_variable, parent, false)
            viewHolder = ViewHolderItem()
            viewHolder.varName = view?.findViewById(R.id.variable_item_name)
            viewHolder.varValue = view?.findViewById(R.id.variable_item_value)
            viewHolder.saveButton = view?.findViewById(R.id.variable_item_save)
            viewHolder.plotButton = view?.findViewById(R.id.variable_item_plot)
            viewHolder.exportButton = view?.findViewById(R.id.variable_item_export)
            view?.tag = viewHolder
        } else {
            viewHolder = view?.tag as ViewHolderItem
        }


        viewHolder.varName?.text = getChild(groupPosition, childPosition).name
        viewHolder.varValue?.text = getChild(groupPosition, childPosition).valueStr
        // Save is shown only for writeable variables and export only for readable ones. GONE
        // removes the button from the layout rather than just hiding it.
        if (getChild(groupPosition, childPosition).isWriteable) {
            viewHolder.saveButton?.visibility = LinearLayout.VISIBLE
        } else {
            viewHolder.saveButton?.visibility = LinearLayout.GONE
        }
        if(getChild(groupPosition, childPosition).isReadable) {
            viewHolder.exportButton?.visibility = LinearLayout.VISIBLE
        } else {
            viewHolder.exportButton?.visibility = LinearLayout.GONE
        }
        // The plot button appears only when the value text contains a '[' character anywhere in
        // it.
        if (getChild(groupPosition, childPosition).valueStr.indexOf("[",0,false) >= 0) {
            viewHolder.plotButton?.visibility = LinearLayout.VISIBLE
        } else {
            viewHolder.plotButton?.visibility = LinearLayout.GONE
        }

        // Listeners are replaced on every bind, so a recycled view's lambdas capture this row's
        // positions rather than the old ones. The repeated isWriteable check guards against a
        // stale row. notifyDataSetChanged makes every row re-read its valueStr after the write.
        viewHolder.saveButton?.setOnClickListener {
            if (getChild(groupPosition, childPosition).isWriteable) {
                val screenNum : Double = getScreenNumListener?.invoke() ?: 0.0
                setVarArrayItemListener?.invoke(groupPosition, childPosition, screenNum)
                notifyDataSetChanged()
            }
        }
        viewHolder.exportButton?.setOnClickListener {
            if (getChild(groupPosition, childPosition).isReadable) {
                // Data format inserts the value itself, except for the first group
                if (varInsertFormat == VarUseFormat.Data && groupPosition > 0) {
                    addVarToScreenListener?.invoke(getChild(groupPosition, childPosition).valueStr)
                } else {
                    addVarToScreenListener?.invoke(getChild(groupPosition, childPosition).textName)
                }
            }
        }
        // Plotting asks the owner for the variable's VarElement by group and child position. If no
        // getter is assigned, the click is ignored and the popup stays closed.
        viewHolder.plotButton?.setOnClickListener {
            getVarValueItemListener?.let { getVarValueItem ->
                mPlotLineChart.clearData()
                mPlotLineChart.addData(listOf(getVarValueItem(groupPosition, childPosition)))
                mPlotLineChart.update()
                mPlotContentWindow.showAtLocation(popupParentView, Gravity.CENTER, 0,0)
            }
        }
        // The view is never null here, because it is either the recycled convertView or the
        // freshly inflated layout.
        return view!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
