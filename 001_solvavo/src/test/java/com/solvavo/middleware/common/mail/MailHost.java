package com.solvavo.middleware.common.mail;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.user.MessageDeliveryHandler;
import com.icegreen.greenmail.user.UserManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.Message.RecipientType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * The SMTP host of the mail alerts: GreenMail in a JVM of its own (Mailing keeps the process's
 * default mail session, which GreenMail also takes), with SMTP on 127.0.0.1:3025 as
 * middleware.properties names it and POP3 on 127.0.0.1:3110 (a mailbox's login is its address, any
 * password). Prints each delivery to a mailbox. Runs until killed.
 */
public class MailHost {

	public static void main(String[] args) throws InterruptedException {
		GreenMail greenMail = new GreenMail(new ServerSetup[] {
				new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
				new ServerSetup(3110, "127.0.0.1", ServerSetup.PROTOCOL_POP3) })
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		UserManager users = greenMail.getUserManager();
		final MessageDeliveryHandler delivery = users.getMessageDeliveryHandler();
		users.setMessageDeliveryHandler((mail, address) -> {
			MimeMessage message = mail.getMessage();
			System.out.println(address.getEmail() + " <- \"" + message.getSubject() + "\" To: "
					+ InternetAddress.toString(message.getRecipients(RecipientType.TO)) + " Cc: "
					+ InternetAddress.toString(message.getRecipients(RecipientType.CC)) + " Reply-To: "
					+ InternetAddress.toString(message.getReplyTo()));
			return delivery.handle(mail, address);
		});
		greenMail.start();
		System.out.println("SMTP on 127.0.0.1:3025, POP3 on 127.0.0.1:3110");
		Thread.currentThread().join();
	}
}
