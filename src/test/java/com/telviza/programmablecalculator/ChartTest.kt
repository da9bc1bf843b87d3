/*
 * Robolectric tests that drive the app to a chart popup and check the plotted points. The sets
 * helper renders each data set of a LineChart as text, so a whole chart compares in one assertion.
 * screenshot draws a chart into a bitmap and saves it as a PNG under target/screens.
 */
package com.telviza.programmablecalculator

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Charts: a program's plot commands (job 11) and an array variable's plot button (job 5). */
@RunWith(RobolectricTestRunner::class)
class ChartTest {
    /** Each data set as "label: x,y x,y ...". */
    private fun sets(chart: LineChart) = chart.data.dataSets.map { s ->
        s.label + ":" + (0 until s.entryCount).joinToString("") { " " + s.getEntryForIndex(it).x + "," + s.getEntryForIndex(it).y } }
    /**
     * createBitmap throws on a zero width or height, so the chart must already be laid out when
     * this is called.
     */
    private fun bitmapOf(chart: LineChart) = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
    private fun screenshot(chart: LineChart, name: String) {
        val bitmap = bitmapOf(chart)
        chart.draw(Canvas(bitmap))
        // The path is relative to the working directory the tests run in.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun programPlotCommandsOpenTheChartWindowWithThePlottedPoints() {
        val a = AppStart.main().get()
        a.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        // closeall drops the first chart; the second figure gets a line and is closed again.
        a.mCodeAdapter.loadCodeFile("", "#MCTITLE='绘图'\nx=[1,2,3]\ny=[2,4,8]\nplot(y,y)\ncloseall()\n" +
            "figure()\nplot(x,y)\nplotadd(x,x)\nfigure()\nplotadd(y,x)\nclose()\n")
        shadowOf(a).clickMenuItem(android.R.id.home)   // the run icon
        // The program result arrives outside this call, so the loop idles the looper and sleeps
        // until a popup shows. It gives up after 100 rounds of 50 ms, about five seconds, and the
        // assertion below then fails.
        for (i in 0 until 100) {
            AppStart.idle()
            if (shadowOf(a.application).latestPopupWindow?.isShowing == true) break
            Thread.sleep(50)
        }
        val window = shadowOf(a.application).latestPopupWindow
        assertTrue(window.isShowing)
        val charts = window.contentView.findViewById<RecyclerView>(R.id.content_multiple_chart_win_list)
        assertEquals(1, charts.adapter!!.itemCount)
        val chart = charts.getChildAt(0).findViewById<LineChart>(R.id.content_line_chart_item_view)
        // Each set is labelled by the plot call's second argument. plot(x,y) gives y with points
        // (1,2), (2,4), (3,8), and plotadd(x,x) adds x on the diagonal.
        assertEquals(listOf("y: 1.0,2.0 2.0,4.0 3.0,8.0", "x: 1.0,1.0 2.0,2.0 3.0,3.0"), sets(chart))
        screenshot(chart, "program_chart")
        // A highlight's marker draws its box and arrow in the indicator colour above the point's
        // dot, which reaches 4dp up.
        val marker = bitmapOf(chart).also { chart.marker.refreshContent(Entry(2f, 4f), Highlight()) }
        chart.marker.draw(Canvas(marker), chart.width / 2f, chart.height / 2f)
        // The checked rows run from the top down to 5dp above the centre, which stays clear of the
        // dot's 4dp reach. At density 1 with a 400-pixel-tall chart, that is rows 0 to 194.
        val above = chart.height / 2 - (5 * chart.resources.displayMetrics.density).toInt()
        // The colour is compared as an opaque ARGB int, the form that getPixels fills in.
        assertTrue(IntArray(chart.width * above).also { marker.getPixels(it, 0, chart.width, 0, 0, chart.width, above) }
            .contains(0xFFFF8C00.toInt()))

        window.contentView.findViewById<View>(R.id.content_multiple_chart_win_back).performClick()
        assertFalse(window.isShowing)
        // The same PopupWindow object is shown again, so the window reference taken above still
        // applies.
        shadowOf(a).clickMenuItem(R.id.menu_editor_chart)   // the menu reopens it
        assertTrue(window.isShowing)
    }

    @Test
    fun plotButtonOfAnArrayVariableInTheKeypadWorkspaceShowsItsPoints() {
        val a = AppStart.main().get()
        // The keypad itself only stores single numbers; an array comes in the way var0..var6 do.
        a.mBasicVariableContent.addDynamicVarItem("arr", doubleArrayOf(1.0, 4.0, 9.0), isReadable = true, isWriteable = true)
        a.findViewById<View>(R.id.basic_key_workspace).performClick()
        AppStart.idle()
        // Only rows currently laid out are searched, so the arr row must be visible in the list.
        val list = shadowOf(a.application).latestPopupWindow.contentView.findViewById<ExpandableListView>(R.id.normal_exlist)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.variable_item_name)?.text?.toString() == "arr" }
        row.findViewById<View>(R.id.variable_item_plot).performClick()
        AppStart.idle()
        val window = shadowOf(a.application).latestPopupWindow
        assertTrue(window.isShowing)
        val chart = window.contentView.findViewById<LineChart>(R.id.content_line_chart_win_chart)
        // An array is plotted against its indices, so the values 1, 4, 9 become the points (0,1),
        // (1,4), (2,9).
        assertEquals(listOf("arr: 0.0,1.0 1.0,4.0 2.0,9.0"), sets(chart))
        screenshot(chart, "variable_chart")
    }
}
