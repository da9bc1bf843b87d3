/*
 * Draws the popup over a highlighted chart value: a dot bitmap on the point, plus a filled rounded
 * bubble with a small triangular arrow, and the inflated marker layout drawn inside that bubble.
 * refreshContent sets the text first, and the measured width and height then size the bubble in
 * draw. draw places the bubble above the point, or below it when there is too little room above.
 * The dot bitmap is built once in init from a vector drawable.
 */
package com.telviza.programmablecalculator.ui.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.TypedValue
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.Utils
import com.telviza.programmablecalculator.R

class ChartMarker(context: Context) : MarkerView(context, R.layout.content_chart_marker) {
  private val DEFAULT_INDICATOR_COLOR = 0xFFFF8C00.toInt()

  private val ARROW_HEIGHT = dp2px(5)
  private val ARROW_WIDTH = dp2px(10)
  private val ARROW_OFFSET: Float = dp2px(2).toFloat()
  private val BG_CORNER: Float = dp2px(2).toFloat()
  private var tvContent: TextView? = findViewById(R.id.content_chart_marker_text)
  /**
   * Dot image and its pixel size, filled by the init block; a zero size makes the bubble offsets
   * ignore the dot.
   */
  private var bitmapForDot: Bitmap? = null
  private var bitmapWidth = 0
  private var bitmapHeight = 0

  override fun refreshContent(e: Entry, highlight: Highlight) {
    if (e is CandleEntry) {
      // Candle entries show only their high value, with 6 digits and thousands separators; other
      // entries show both coordinates on two lines.
      tvContent!!.text = Utils.formatNumber(e.high, 6, true)
    } else {
      tvContent!!.text = "X:${e.x}\nY:${e.y}"
    }
    // Runs after the text is set so the view is re-measured with the new content, which gives the
    // width and height used in draw.
    super.refreshContent(e, highlight)
  }

  override fun draw(canvas: Canvas, posX: Float, posY: Float) {
    // With no attached chart, fall back to the library's default placement.
    if (chartView == null) {
      super.draw(canvas, posX, posY)
      return
    }

    val bgPaint = Paint()
    bgPaint.style = Paint.Style.FILL
    bgPaint.isAntiAlias = true
    bgPaint.color = DEFAULT_INDICATOR_COLOR

    val arrowPaint = Paint()
    arrowPaint.style = Paint.Style.FILL
    arrowPaint.isAntiAlias = true
    arrowPaint.color = DEFAULT_INDICATOR_COLOR

    val w = width.toFloat()
    val h = height.toFloat()
    // Saved so every translation below is undone at the end and later chart drawing is not
    // shifted.
    val restoreId = canvas.save() // 保存画布

    // draw the marker to the correct position
    // 将标记移动到正确的位置
    canvas.translate(posX, posY)

    bitmapForDot?.also { canvas.drawBitmap(it, -bitmapWidth / 2f, -bitmapHeight / 2f, null) }

    val arrowPath = Path()
    val rect: RectF

    // Too little room above the point for bubble, arrow, gap and half the dot, so the bubble goes
    // below; e.g. h=60, arrow height 10, offset 4, dot height 20 gives a threshold of 84, so
    // posY=50 goes below.
    if (posY < ARROW_HEIGHT + h + ARROW_OFFSET + bitmapHeight / 2f) {
      // Origin moves to the bubble's bottom edge; the arrow tip then sits ARROW_OFFSET under the
      // dot, and its base at -h+BG_CORNER reaches into the rectangle so no gap shows.
      canvas.translate(0f, h + ARROW_HEIGHT + ARROW_OFFSET + bitmapHeight / 2f)
      // Arrow up
      arrowPath.moveTo(0f, -h - ARROW_HEIGHT)
      arrowPath.lineTo(ARROW_WIDTH / 2f, -h + BG_CORNER)
      arrowPath.lineTo(-ARROW_WIDTH / 2f, -h + BG_CORNER)
      arrowPath.lineTo(0f, -h - ARROW_HEIGHT)
      rect = RectF(-w / 2f, -h, w / 2f, 0f)
      canvas.drawPath(arrowPath, arrowPaint)
      canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, bgPaint)
      // Origin moves to the rectangle's top-left so the view content lands inside it.
      canvas.translate(-w / 2f, -h)
    } else {
      canvas.translate(0f, -h - ARROW_HEIGHT - ARROW_OFFSET - bitmapHeight / 2f)
      // Arrow down
      arrowPath.moveTo(0f, h + ARROW_HEIGHT)
      arrowPath.lineTo(ARROW_WIDTH / 2f, h - BG_CORNER)
      arrowPath.lineTo(-ARROW_WIDTH / 2f, h - BG_CORNER)
      arrowPath.lineTo(0f, h + ARROW_HEIGHT)
      rect = RectF(-w / 2f, 0f, w / 2f, h)
      canvas.drawPath(arrowPath, arrowPaint)
      canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, bgPaint)
      // The rectangle already starts at y=0, so only the horizontal shift is needed.
      canvas.translate(-w / 2f, 0f)
    }

    draw(canvas)
    canvas.restoreToCount(restoreId)
  }

  /**
   * Truncates: 5dp at density 2.75 is 13.75 px, returned as 13.
   */
  private fun dp2px(dpValues: Int): Int {
    val metrics = resources.displayMetrics
    val px =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues.toFloat(), metrics)
    return px.toInt()
  }

  companion object {
    /**
     * Rasterizes a vector drawable at its intrinsic size; the !! throws if the resource cannot be
     * loaded.
     */
    private fun getBitmap(context: Context, vectorDrawableId: Int): Bitmap {
      val bitmap: Bitmap
      val vectorDrawable =
              ResourcesCompat.getDrawable(context.resources, vectorDrawableId, null)
      bitmap =
              Bitmap.createBitmap(
                      vectorDrawable!!.intrinsicWidth,
                      vectorDrawable.intrinsicHeight,
                      Bitmap.Config.ARGB_8888
              )
      val canvas = Canvas(bitmap)
      vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
      vectorDrawable.draw(canvas)
      return bitmap
    }
  }

  /**
   * Must stay after the property declarations: initializers run in source order, so bitmapWidth =
   * 0 would otherwise overwrite the sizes set here.
   */
  init {
    bitmapForDot = getBitmap(context, R.drawable.ic_brightness_curve_point)
    bitmapForDot?.let {
      bitmapWidth = it.width
      bitmapHeight = it.height
    }
  }
}
