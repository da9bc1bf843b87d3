/*
 * Tests WelcomeActivity's agreement gate and the opening of a text file sent by another app. The
 * first test checks the delayed agreement row, the refusal when the box is not ticked, the two
 * browser links, and that a later start goes straight to MainActivity. The second test registers
 * TextFileProvider under the authority files.test and checks that the manifest routes a text/plain
 * VIEW to WelcomeActivity. It then checks that starting with that intent loads the file into the
 * editor only once.
 */
package com.telviza.programmablecalculator

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.telviza.programmablecalculator.ui.editorCalculator.EditorCalculatorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    /** Serves one text file, as a file manager would for "open with". */
    class TextFileProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Opens, read-only, the cache-directory file named by the URI's last segment; the other
         * operations return null or 0.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "text/plain"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun agreementGatesFirstStartAndIsRememberedAfter() {
        val welcome = AppStart.welcome()
        val enter = welcome.findViewById<Button>(R.id.user_agreement_win_enter)
        // The row and the button show after a short delay.
        Thread.sleep(600)
        AppStart.idle()
        assertEquals(View.VISIBLE, welcome.findViewById<View>(R.id.user_agreement_text_layout).visibility)
        assertEquals(View.VISIBLE, enter.visibility)

        enter.performClick()
        assertEquals("未勾选同意《用户协议》《隐私协议》", ShadowToast.getTextOfLatestToast())
        // Without the tick, no activity is started.
        assertEquals(null, shadowOf(welcome).nextStartedActivity)

        for ((link, uri) in listOf(R.id.user_agreement_text to R.string.uri_agreement,
                R.id.user_privacy_agreement_text to R.string.uri_privacypolicy)) {
            // Each link must start a browsable VIEW intent carrying the URI from the matching
            // string resource.
            welcome.findViewById<TextView>(link).performClick()
            val browse = shadowOf(welcome).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browse.action)
            assertTrue(browse.hasCategory(Intent.CATEGORY_BROWSABLE))
            assertEquals(welcome.getString(uri), browse.dataString)
        }

        welcome.findViewById<CheckBox>(R.id.user_agreement_checkbox).isChecked = true
        enter.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
        // Entering also finishes the welcome screen.
        assertTrue(welcome.isFinishing)

        // A second welcome screen finishes at once and moves on to MainActivity, so the acceptance
        // is kept between starts.
        val again = AppStart.welcome()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun textFileSentByAnotherAppOpensInTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        // over 1024 bytes, with a character across the 1024-byte edge
        val text = "a=1\n%" + "中".repeat(400) + "\nb=a+2\n"
        File(app.cacheDir, "sum.txt").writeText(text)
        Robolectric.setupContentProvider(TextFileProvider::class.java, "files.test")
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://files.test/sum.txt"), "text/plain")
        // The manifest must route a text/plain VIEW of a content URI to WelcomeActivity.
        assertEquals(WelcomeActivity::class.java.name,
            app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)

        val controller = AppStart.main(view)
        val main = controller.get()

        // The editor holds the file text unchanged after an empty title line.
        assertEquals("#MCTITLE=''\n$text", main.mCodeAdapter.codeToString())
        assertTrue(AppStart.shownFragment(main) is EditorCalculatorFragment)
        // edits stay when the app comes back: the file is not read again
        main.mCodeAdapter.loadCodeFile("", "c=3\n")
        controller.pause().resume()
        assertEquals("#MCTITLE=''\nc=3\n", main.mCodeAdapter.codeToString())

        // Only content URIs are read.
        AppStart.main(Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/sum.txt")))
        // A file: URI is refused with a toast instead of being read.
        assertEquals("无法识别文件路径", ShadowToast.getTextOfLatestToast())
    }
}
