/*
 * Drives MainActivity under Robolectric through sharing an editor program as a QR code and
 * scanning one back. Programs are loaded with mCodeAdapter.loadCodeFile and shared through the
 * editor share menu and its popup; the QR code is then checked by decoding the shown bitmap with
 * the ZXing reader. A scan starts from a menu item, builds QRCodeActivity from the started intent,
 * and feeds it a picked photo or a camera preview frame. The scanner's outgoing intent is then
 * handed to MainActivity as a new intent. Outcomes are read from the snackbar text, the latest
 * toast and the adapter's codeToString.
 */
package com.telviza.programmablecalculator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.provider.MediaStore
import android.view.SurfaceView
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telviza.programmablecalculator.qrcode.QRCodeActivity
import com.telviza.programmablecalculator.qrcode.QRCodeUtil
import com.telviza.programmablecalculator.ui.common.SharedQrFragment
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCalculatorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Jobs 13 (share a program as a QR code) and 14 (scan one into the editor). */
@RunWith(RobolectricTestRunner::class)
class QrShareScanTest {
    /**
     * The program has a title line, a % comment line and a loop. The escaped \$s leaves a literal
     * $s in the text, so the app receives it as written.
     */
    private val program = "#MCTITLE='二维码'\n%求和\ns=0\nfor i=1:1:10\ns=s+i\nend\nprint('s=\$s')\n"

    /**
     * Starts the app, switches to the editor tab, waits for it to settle and loads the code under
     * an empty name. The controller is returned so tests can drive lifecycle steps.
     */
    private fun editor(code: String): ActivityController<MainActivity> {
        val controller = AppStart.main()
        val activity = controller.get()
        activity.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        activity.mCodeAdapter.loadCodeFile("", code)
        return controller
    }

    /**
     * Reads the activity's single snackbar text; the scan test expects "" when no message should
     * have appeared.
     */
    private fun snack(activity: MainActivity) =
        activity.mSnackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    /**
     * Decodes as UTF-8 so the Chinese title and comment come back intact. ZXing throws when it
     * finds no code, which fails the test.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(
            BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.CHARACTER_SET to "UTF-8")
        ).text
    }

    /**
     * Clicks the share menu, then the QR button in the most recent popup. The idle lets the
     * fragment switch finish before the caller looks.
     */
    private fun shareAsQr(activity: MainActivity) {
        shadowOf(activity).clickMenuItem(R.id.menu_editor_share)
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<ImageButton>(R.id.shared_select_qr).performClick()
        AppStart.idle()
    }

    /** The keypad's or the editor's scan menu opens the scanner; what it decodes goes back to MainActivity. */
    private fun scanner(controller: ActivityController<MainActivity>, menuId: Int): QRCodeActivity {
        shadowOf(controller.get()).clickMenuItem(menuId)
        val intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(QRCodeActivity::class.java.name, intent.component!!.className)
        // MainActivity is paused and stopped as it would be behind the scanner, so deliver can
        // restart it.
        controller.pause().stop()
        return Robolectric.buildActivity(QRCodeActivity::class.java, intent).setup().get()
    }

    private fun pickPhoto(scanner: QRCodeActivity, bitmap: Bitmap) {
        // nanoTime keeps each URI distinct, so a second pick in one test gets its own registered
        // stream.
        val uri = Uri.parse("content://media/picked/${System.nanoTime()}")
        // PNG at quality 100 is lossless, so the modules reach the scanner unchanged through the
        // shadow content resolver.
        val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(scanner.contentResolver).registerInputStream(uri, ByteArrayInputStream(png.toByteArray()))
        scanner.findViewById<ImageButton>(R.id.qr_code_activity_photo).performClick()
        val request = shadowOf(scanner).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The photo button must start a GET_CONTENT request, which is answered with the URI as a
        // picker would.
        shadowOf(scanner).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun deliver(controller: ActivityController<MainActivity>, scanner: QRCodeActivity) {
        // The scanner finishes once it has a result; the intent it started is the one MainActivity
        // receives.
        assertTrue(scanner.isFinishing)
        // singleTask MainActivity comes back to the front with the scanner's intent
        controller.restart().newIntent(shadowOf(scanner).nextStartedActivity).resume()
        AppStart.idle()
    }

    @Test
    fun savedProgramIsSharedAsQrCodeAndScreenshotSaved() {
        val activity = editor(program).get()
        shadowOf(activity).clickMenuItem(R.id.menu_editor_save)
        assertEquals("文件保存成功", snack(activity))
        shareAsQr(activity)

        val fragment = AppStart.shownFragment(activity) as SharedQrFragment
        val image = fragment.requireView().findViewById<ImageView>(R.id.editor_code_shared_qr_image)
        assertTrue(activity.mParserVerName.isNotEmpty())
        // The shared text is a PMV= line carrying the parser version, then the program. The
        // version must be non-empty, so the header is more than a bare PMV=.
        assertEquals("PMV=${activity.mParserVerName}\n$program", decode((image.drawable as BitmapDrawable).bitmap))

        val resolver = shadowOf(activity.contentResolver)
        val jpeg = ByteArrayOutputStream()
        // An output stream is registered at EXTERNAL_CONTENT_URI/1 to catch the JPEG the
        // screenshot writes there.
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), jpeg)
        shadowOf(activity).clickMenuItem(R.id.menu_editor_shared_print_screen)
        // Exactly one MediaStore insert is expected, named with the calculator_share_ prefix and
        // typed as JPEG.
        val values = resolver.insertStatements.single().contentValues
        assertTrue(values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("calculator_share_"))
        assertEquals("image/jpeg", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        val shot = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size())
        // The image is as wide as the window's decor view, so the whole screen is captured.
        assertEquals(activity.window.decorView.width, shot.width)
        assertEquals("图片保存成功", snack(activity))
    }

    @Test
    fun untitledAndOversizedProgramsAreRefused() {
        // x=1 has no title, so sharing is refused with a snackbar before any popup opens.
        val activity = editor("x=1\n").get()
        shadowOf(activity).clickMenuItem(R.id.menu_editor_share)
        assertEquals("文件名不能为空", snack(activity))
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing ?: false)

        // 700 Chinese characters are 2100 bytes: the limit counts UTF-8 bytes, not characters
        activity.mCodeAdapter.loadCodeFile("", "#MCTITLE='长'\n%" + "长".repeat(700) + "\n")
        shareAsQr(activity)
        assertEquals("文件大小超过可分享最大限制", snack(activity))
        // The editor stays on screen, with no QR fragment replacing it.
        assertTrue(AppStart.shownFragment(activity) is EditorCalculatorFragment)
    }

    @Test
    fun scannedPhotoLoadsProgramIntoEditor() {
        val controller = AppStart.main()
        val activity = controller.get()
        val scanner = scanner(controller, R.id.menu_basic_scan)
        // The code comes from the app's own QRCodeUtil at 400x400 with the current version header,
        // so no warning is expected.
        pickPhoto(scanner, QRCodeUtil().createQRCodeBitmap("PMV=${activity.mParserVerName}\n$program", 400, 400)!!)
        deliver(controller, scanner)

        assertTrue(AppStart.shownFragment(activity) is EditorCalculatorFragment)
        // The PMV header line is dropped and the editor holds the program exactly.
        assertEquals(program, activity.mCodeAdapter.codeToString())
        assertEquals("", snack(activity))
        // edits stay when the app comes back: the scan is not loaded again
        activity.mCodeAdapter.loadCodeFile("", "x=2\n")
        controller.pause().resume()
        // Loading with an empty name still writes a #MCTITLE='' line first.
        assertEquals("#MCTITLE=''\nx=2\n", activity.mCodeAdapter.codeToString())
    }

    @Test
    fun cameraFrameHeaderlessTextNewerVersionAndPhotoWithoutCode() {
        val controller = AppStart.main()
        val activity = controller.get()
        // Camera permission is granted before the scanner opens, so the camera path is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        // a camera frame (NV21: the luminance plane first) holding a QR code of a newer version
        var scanner = scanner(controller, R.id.menu_basic_scan)
        val holder = shadowOf(scanner.findViewById<SurfaceView>(R.id.previewView)).fakeSurfaceHolder
        // The fake holder's callbacks are run by hand; mCamera is read by reflection only after
        // that.
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val device = ReflectionHelpers.getField<Camera>(scanner, "mCamera")
        val camera = shadowOf(device)
        val size = device.parameters.previewSize
        // NV21 holds width*height luminance bytes plus half as many chroma bytes, so 3/2 of the
        // pixel count. All-white luminance carries no code, so the first callback must leave the
        // scanner open.
        val frame = ByteArray(size.width * size.height * 3 / 2) { 0xFF.toByte() }
        camera.invokePreviewCallback(frame.copyOf())
        assertFalse(scanner.isFinishing)
        val qr = QRCodeUtil().createQRCodeBitmap("PMV=99.0.0\nx=1\n", 300, 300)!!
        for (y in 0 until 300) for (x in 0 until 300) {
            // Dark modules become luminance 0 in the Y plane, 20 pixels in from the top-left, with
            // rows at width stride; the chroma bytes stay untouched.
            if (qr.getPixel(x, y) == Color.BLACK) frame[(y + 20) * size.width + x + 20] = 0
        }
        camera.invokePreviewCallback(frame)
        deliver(controller, scanner)
        // Version 99.0.0 is above the app's, so a snackbar warns, and the code still loads without
        // its header.
        assertEquals("识别到文件版本较高，部分代码可能无法执行，建议升级版本后继续", snack(activity))
        assertEquals("#MCTITLE=''\nx=1\n", activity.mCodeAdapter.codeToString())

        // a photo without a QR code keeps the scanner open; a QR code without the header loads as "no code found" comment lines
        scanner = scanner(controller, R.id.menu_editor_scan)
        // A plain white photo gives a toast, and the scanner stays open for another pick.
        pickPhoto(scanner, Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) })
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast())
        assertFalse(scanner.isFinishing)
        // Text without a PMV header is not loaded as code: a notice line comes first, then each
        // scanned line as a % comment.
        pickPhoto(scanner, QRCodeUtil().createQRCodeBitmap("WIFI 3B\n密码=abc 123", 300, 300)!!)
        deliver(controller, scanner)
        assertEquals("#MCTITLE=''\n%未找到代码,扫描到信息:\n%WIFI 3B\n%密码=abc 123\n", activity.mCodeAdapter.codeToString())
    }
}
