/*
 * Runs the feedback mail and crash-log mail flows against a GreenMail SMTP server on a local port.
 * Before each test the server is started and the mail.smtp.host and mail.smtp.port system
 * properties are set to it. After each test the server is stopped and the properties cleared, so
 * every test starts with no received mail. The feedback test saves a program, fills in the
 * feedback form from the help centre and checks the one mail received. The crash test installs a
 * recording default handler, starts MyApplication, then throws on a background thread while the
 * port is unreachable and again once it points at the server.
 */
package com.telviza.programmablecalculator

import android.Manifest
import android.os.Build
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.icegreen.greenmail.configuration.GreenMailConfiguration
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import com.telviza.programmablecalculator.ui.common.FeedbackCodeListFragment
import com.telviza.programmablecalculator.ui.common.FeedbackFragment
import com.telviza.programmablecalculator.ui.help.HelpCenterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import javax.mail.Part
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

/** Jobs 18 (feedback mail) and 21 (crash logs mailed), against a local SMTP server. */
@RunWith(RobolectricTestRunner::class)
class MailTest {
    // The app logs in with its own sender account; this server takes any login
    private val smtp = GreenMail(ServerSetup(0, "127.0.0.1", "smtp"))
        .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication())

    @Before
    fun pointMailAtLocalServer() {
        // INTERNET is a normal permission: a device grants it at install, Robolectric doesn't
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET)
        smtp.start()
        System.setProperty("mail.smtp.host", "127.0.0.1")
        // The server was set up on port 0, so the port it actually picked is read from the running
        // server.
        System.setProperty("mail.smtp.port", smtp.smtp.port.toString())
    }

    @After
    fun stopServer() {
        smtp.stop()
        System.clearProperty("mail.smtp.host")
        System.clearProperty("mail.smtp.port")
    }

    private fun mails(count: Int): List<MimeMessage> {
        // This waits up to 10 seconds for count mails in total. receivedMessages holds every mail
        // since start, so the newest is at index count minus one.
        assertTrue(smtp.waitForIncomingEmail(10000, count))
        return smtp.receivedMessages.toList()
    }

    /**
     * Body part 0 is the text and part 1 the attached file. Content that is not multipart makes
     * the cast fail.
     */
    private fun attachment(mail: MimeMessage): Part = (mail.content as MimeMultipart).getBodyPart(1)

    // SMTP carries text lines with CRLF endings
    private fun attached(mail: MimeMessage) = attachment(mail).inputStream.readBytes().decodeToString().replace("\r\n", "\n")

    @Test
    fun feedbackWithPickedCodeFileArrivesAsMail() {
        val activity = AppStart.main().get()
        activity.findViewById<View>(R.id.navigation_editor).performClick()
        AppStart.idle()
        activity.mCodeAdapter.loadCodeFile("", "#MCTITLE='反馈程序'\nx=1\n")
        // Saving writes the loaded program to a code file that the feedback picker can list.
        shadowOf(activity).clickMenuItem(R.id.menu_editor_save)

        // help centre -> 问题反馈
        shadowOf(activity).clickMenuItem(R.id.menu_editor_using_help)
        AppStart.idle()
        val help = AppStart.shownFragment(activity) as HelpCenterFragment
        help.requireView().findViewById<RecyclerView>(R.id.help_center_other)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.idle()
        var page = (AppStart.shownFragment(activity) as FeedbackFragment).requireView()
        page.findViewById<Button>(R.id.feedback_submit_button).performClick()
        // Submitting the empty form leaves the feedback page in place.
        assertTrue(AppStart.shownFragment(activity) is FeedbackFragment)

        page.findViewById<EditText>(R.id.feedback_subject).setText("无法运行")
        page.findViewById<EditText>(R.id.feedback_content).setText("程序报错\n第二行")
        page.findViewById<EditText>(R.id.feedback_connect_email).setText("me@mail.example")
        page.findViewById<Button>(R.id.feedback_code_file_button).performClick()
        AppStart.idle()
        val list = (AppStart.shownFragment(activity) as FeedbackCodeListFragment).requireView()
            .findViewById<ExpandableListView>(R.id.code_file_list)
        // Flat position 1 is taken to be the saved file's row in the picker.
        list.performItemClick(list.getChildAt(1), 1, 0)
        AppStart.idle()
        page = (AppStart.shownFragment(activity) as FeedbackFragment).requireView()
        // Picking a file returns to the feedback page, and its file button now shows the program's
        // title.
        assertEquals("反馈程序", page.findViewById<Button>(R.id.feedback_code_file_button).text.toString())
        page.findViewById<Button>(R.id.feedback_submit_button).performClick()
        AppStart.idle()
        assertTrue(AppStart.shownFragment(activity) is HelpCenterFragment)

        val mail = mails(1).single()
        // The subject is a fixed tag prefix followed by the typed subject.
        assertEquals("[cplc][User Feedback] 无法运行", mail.subject)
        // Line ends are turned into \n to undo the CRLF that SMTP uses.
        val body = ((mail.content as MimeMultipart).getBodyPart(0).content as String).replace("\r\n", "\n")
        for (line in listOf("device info:", "MODEL=${Build.MODEL}", "user content:\n程序报错\n第二行\n",
                "Connect Email: me@mail.example", "add file: 反馈程序")) {
            assertTrue(line, body.contains(line))
        }
        // The attachment is named after the local feedback file.
        assertEquals(File(activity.mFeedbackFileLocal).name, attachment(mail).fileName)
        assertEquals("#MCTITLE='反馈程序'\nx=1\n", attached(mail))
        assertEquals("问题反馈成功",
            activity.mSnackBar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test
    fun crashIsLoggedAndMailedAndALeftOverLogIsMailedOnNextStart() {
        // the platform's own handler (which would end the process) is there before the app starts
        val platform = mutableListOf<Throwable>()
        // This is set before app.onCreate. The assertions expect each crash to be passed on to
        // this handler after the app has logged it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> platform += e }
        val app = RuntimeEnvironment.getApplication() as MyApplication
        app.onCreate()
        val logDir = File(app.getExternalFilesDir(""), "CrashLog")
        // join waits for the thread to end, so the uncaught-exception handling is done by the time
        // crash returns.
        fun crash(message: String) = Thread { throw IllegalStateException(message) }.apply { start(); join() }

        // mail server unreachable: the log stays in the folder
        System.setProperty("mail.smtp.port", "1")
        crash("first crash")
        val log = logDir.listFiles()!!.single()
        // The name is CrashLog_ followed by six numbers joined by underscores, for example
        // CrashLog_1_2_3_4_5_6.txt.
        assertTrue(log.name, log.name.matches(Regex("CrashLog_\\d+(_\\d+){5}\\.txt")))
        val text = log.readText()
        for (line in listOf("MODEL=${Build.MODEL}", "VERSION_SDK_INT=${Build.VERSION.SDK_INT}",
                "java.lang.IllegalStateException: first crash", "at ${javaClass.name}")) {
            assertTrue(line, text.contains(line))
        }
        assertEquals("first crash", platform.single().message)

        // next start: the left-over log is mailed, then deleted
        System.setProperty("mail.smtp.port", smtp.smtp.port.toString())
        // Starting the main activity is what sends the left-over log. mails(1) waits until it
        // arrives.
        AppStart.main()
        assertEquals(log.name, attachment(mails(1)[0]).fileName)
        assertEquals(text.replace("\r\n", "\n"), attached(mails(1)[0]))
        // The log may be deleted a little after sending, so this checks up to 50 times, 100 ms
        // apart, which is about 5 seconds.
        for (i in 0 until 50) if (log.exists()) Thread.sleep(100)
        assertTrue(logDir.list()!!.isEmpty())

        // with the server up a crash is mailed at once, and its log deleted
        crash("second crash")
        // The second crash is the second mail overall, so it is at index 1.
        assertTrue(attached(mails(2)[1]).contains("IllegalStateException: second crash"))
        assertTrue(logDir.list()!!.isEmpty())
        // Both crashes reached the handler that was set before the app started.
        assertEquals(2, platform.size)
    }
}
