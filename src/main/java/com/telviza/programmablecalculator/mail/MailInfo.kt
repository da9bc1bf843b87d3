package com.telviza.programmablecalculator.mail

/**
 * What one mail needs: the SMTP server, the login used when isValidate is set, the addresses and
 * the text. The port is kept as text, as SendMailUtil gives it.
 */
class MailInfo {
    var mailServerHost: String = ""
    var mailServerPort: String = "25"
    var isValidate: Boolean = false
    var userName: String = ""
    var password: String = ""
    var fromAddress: String = ""
    var toAddress: String = ""
    var subject: String = ""
    var content: String = ""
}
