/*
 * Wraps an MPAndroidChart LineChart so calculator variables can be drawn as curves. init must run
 * first, because it stores the chart and sets its touch, zoom, grid and marker behaviour. After
 * that, addData turns variables into LineDataSets and collects them in mDataSets, and update hands
 * the whole collection to the chart and redraws it. The sets keep adding up across addData calls
 * until clearData empties them, and that running count also picks each line's colour.
 */
package com.telviza.programmablecalculator.ui.chart

import android.content.Context
import android.graphics.Color
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.telviza.programmablecalculator.parser.VarElement

class PlotLineChart {
    /**
     * Assigned only in init; calling update or fitScreen before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLineChart: LineChart
    //绘制的数据线段
    private val mDataSets = ArrayList<ILineDataSet>()

    //初始化lineChart视图,得到该视图
    fun init(lineChart: LineChart,context:Context){
        mLineChart = lineChart
        //禁用背景灰色区域
        mLineChart.setDrawGridBackground(false)
        //禁用描述
        mLineChart.description.isEnabled = false
        //设置是否能触屏
        mLineChart.isTouchEnabled = true
        //设置是否可以拖拽
        mLineChart.isDragEnabled = true
        //设置缩放
        mLineChart.setScaleEnabled(true)
        mLineChart.setPinchZoom(true)
        //不显示X轴网格线
        mLineChart.xAxis.setDrawGridLines(false)
        //不显示右侧Y轴网格线
        mLineChart.axisRight.setDrawGridLines(false)
        //不显示左侧Y轴网格线
        mLineChart.axisLeft.setDrawGridLines(false)
        //点击标志由自定义的实现
        val mv = ChartMarker(context)
        mv.chartView = mLineChart
        mLineChart.marker = mv

    }
    /**
     * With one variable, its values are plotted against their index. Otherwise consecutive
     * elements pair up as (x, y), the legend takes the y element's name, and an odd trailing
     * element is ignored.
     */
    fun addData(data:List<VarElement>){
        if(data.isEmpty())return
        if(data.size==1){
            addDataToChart(singleDataToEntry(data[0].value),data[0].name)
        }else{
            //两个为一组数据，得到数量
            val varCount = data.size/2
            if(varCount>0){
                var i = 0
                //最多绘制15条线
                do{
                    val j = i*2
                    addDataToChart(
                        vectorDataToEntry(data[j].value, data[j+1].value),
                        data[j+1].name
                    )
                    i++
                }while (i<15 && i<varCount)
            }
        }
    }
    //根据已经加入的数据集绘制图
    fun update(){
        // Rebuilds LineData from every set added since the last clearData, so repeated update
        // calls show all of them.
        mLineChart.data = LineData(mDataSets)
        mLineChart.invalidate()
        //图例
        val l: Legend = mLineChart.legend
        l.form = Legend.LegendForm.LINE
        l.textSize = 14f
    }
    fun clearData(){
        mDataSets.clear()
    }
    fun fitScreen(){
        mLineChart.fitScreen()
    }
    private fun singleDataToEntry(data:DoubleArray):ArrayList<Entry>{
        val listData = ArrayList<Entry>()
        // Index i becomes x, so values [3.0, 5.0] plot as (0,3) and (1,5).
        data.indices.mapTo(listData) { Entry(it.toFloat(), data[it].toFloat()) }
        return listData
    }
    /**
     * Indexes come from x, so y must hold at least as many values as x.
     */
    private fun vectorDataToEntry(x:DoubleArray,y:DoubleArray):ArrayList<Entry>{
        val listData = ArrayList<Entry>()
        x.indices.mapTo(listData) { Entry(x[it].toFloat(), y[it].toFloat()) }
        return listData
    }
    private fun addDataToChart(dataList:List<Entry>,dataLegend:String){
        val lineDataSet = LineDataSet(dataList,dataLegend)
        //颜色用完后循环使用
        lineDataSet.color = LINE_COLOR_ARRAY[mDataSets.size % LINE_COLOR_ARRAY.size]
        lineDataSet.lineWidth = 2f
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        mDataSets.add(lineDataSet)
    }
    companion object{
        private val LINE_COLOR_ARRAY = intArrayOf(
            Color.parseColor("#1E90FF"),//道奇蓝
            Color.parseColor("#B22222"),//耐火砖红
            Color.parseColor("#FFFF00"),//黄色
            Color.parseColor("#9400D3"),//深紫罗兰
            Color.parseColor("#228B22"),//森林绿
            Color.parseColor("#00FFFF"),//青色
            Color.parseColor("#FF0000"),//红色
            Color.parseColor("#191970")//午夜蓝
        )
    }
}
