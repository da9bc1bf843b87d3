package com.telviza.programmablecalculator.mail

import android.util.Log

import java.io.File
import java.util.Date
import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

/**
 * Sends a MailInfo over SMTP. Both calls block until the server has answered, so they belong on a
 * worker thread, and both return false (and log) when anything fails.
 */
class MailSender {

    companion object {
        const val TAG = "MailSender"
    }

    fun sendTextMail(mailInfo: MailInfo): Boolean {
        return try {
            val message = createMessage(mailInfo)
            message.setText(mailInfo.content, "UTF-8")
            Transport.send(message)
            true
        } catch (e: Exception) {
            Log.e(TAG, "send text mail failed", e)
            false
        }
    }

    /**
     * The content goes in as the text part and the file as an attachment under its own name.
     */
    fun sendFileMail(mailInfo: MailInfo, file: File): Boolean {
        return try {
            val message = createMessage(mailInfo)
            val textPart = MimeBodyPart()
            textPart.setText(mailInfo.content, "UTF-8")
            val filePart = MimeBodyPart()
            filePart.attachFile(file)
            val multipart = MimeMultipart()
            multipart.addBodyPart(textPart)
            multipart.addBodyPart(filePart)
            message.setContent(multipart)
            Transport.send(message)
            true
        } catch (e: Exception) {
            Log.e(TAG, "send file mail failed", e)
            false
        }
    }

    /**
     * The system properties mail.smtp.host and mail.smtp.port, when set, take the place of the
     * MailInfo server; this is how a run or a test points the mail at a local SMTP server.
     */
    private fun createMessage(mailInfo: MailInfo): MimeMessage {
        val props = Properties()
        props.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host") ?: mailInfo.mailServerHost)
        props.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port") ?: mailInfo.mailServerPort)
        props.setProperty("mail.smtp.auth", mailInfo.isValidate.toString())
        val authenticator = if (mailInfo.isValidate) {
            object : Authenticator() {
                override fun getPasswordAuthentication(): PasswordAuthentication {
                    return PasswordAuthentication(mailInfo.userName, mailInfo.password)
                }
            }
        } else null
        val session = Session.getInstance(props, authenticator)
        val message = MimeMessage(session)
        message.setFrom(InternetAddress(mailInfo.fromAddress))
        message.setRecipient(Message.RecipientType.TO, InternetAddress(mailInfo.toAddress))
        message.setSubject(mailInfo.subject, "UTF-8")
        message.sentDate = Date()
        return message
    }
}
