/*
 * Builds a MailInfo from a fixed sender account and SMTP server plus the caller's recipient,
 * subject and body, then hands it to a MailSender. Both send overloads return at once and run the
 * actual send on a new thread, while blockingSend does the same attachment work on the caller's
 * thread. Only the attachment paths can delete the file, and only when the caller asks for it and
 * sendFileMail reports success.
 */
package com.telviza.programmablecalculator.mail

import java.io.File

object SendMailUtil {

    private const val FROM_ADD = "sender@mail.example"
    private const val FROM_PSW = "YOUR_MAIL_PASSWORD"
    private const val HOST = "smtp.163.com"
    private const val PORT = "25"

    fun send(
        file: File?, toAdd: String, subject: String, content: String,
        didDeleteFile: Boolean
    ) {
        val mailInfo = createMail(toAdd, subject, content)
        val mailSender = MailSender()
        // Send on a background thread; the file is removed only after a successful send
        val thread = Thread {
            // A null file means nothing is sent at all; it does not fall back to a text-only mail.
            file?.let {
                val isSuccess = mailSender.sendFileMail(mailInfo, it)
                if (didDeleteFile && isSuccess) {
                    it.delete()
                }
            }
        }
        thread.start()
    }

    fun blockingSend(
        file: File?, toAdd: String, subject: String, content: String,
        didDeleteFile: Boolean
    ) {
        val mailInfo = createMail(toAdd, subject, content)
        val mailSender = MailSender()
        // Same steps as the threaded send, but this returns only after sendFileMail finishes.
        file?.let {
            val isSuccess = mailSender.sendFileMail(mailInfo, it)
            if (didDeleteFile && isSuccess) {
                it.delete()
            }
        }
    }

    fun send(
        toAdd: String, subject: String, content: String
    ) {
        val mailInfo = createMail(toAdd, subject, content)
        val mailSender = MailSender()
        val thread = Thread {
            mailSender.sendTextMail(mailInfo)
        }
        thread.start()
    }

    private fun createMail(toAdd: String, subject: String, content: String): MailInfo {
        val mailInfo = MailInfo()
        mailInfo.mailServerHost = HOST
        mailInfo.mailServerPort = PORT
        mailInfo.isValidate = true
        mailInfo.userName = FROM_ADD
        mailInfo.password = FROM_PSW
        mailInfo.fromAddress = FROM_ADD
        mailInfo.toAddress = toAdd
        mailInfo.subject = subject
        mailInfo.content = content
        return mailInfo
    }

}
