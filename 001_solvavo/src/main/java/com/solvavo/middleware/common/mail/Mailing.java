/*
 * Builds and sends one plain-text message over SMTP from a Properties object. The JavaMail
 * settings in that object configure the session, and the keys toMailIds, ccMailIds, bccMailIds,
 * replyToMail, subjectToMail and mailContent supply the message. Address lists may be separated by
 * commas or semicolons. Every JavaMail failure is caught and turned into one of MailingProvider's
 * int status codes, so callers get a code from here rather than an exception.
 */
package com.solvavo.middleware.common.mail;

import java.util.Properties;

import javax.mail.Address;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class Mailing {

	public static int sendMail(Properties props, final String fromMailId,
			String fromDisplayName, final String fromMailPassword) {
		// getInstance creates a new session for each call, so the authenticator and
		// settings passed on this call are the ones used.
		Session session = Session.getInstance(props,
				new Authenticator() {
					// JavaMail calls this when the server asks for authentication, as with
					// mail.smtp.auth set to true; it returns the sender address and password
					// captured from the arguments.
					protected PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(fromMailId,
								fromMailPassword);
					}
				});
		MimeMessage message = new MimeMessage(session);

		String toMailIds = props.getProperty("toMailIds");
		String ccMailIds = props.getProperty("ccMailIds");
		String bccMailIds = props.getProperty("bccMailIds");
		// Subject and content default to empty text when their key is missing, so setSubject and
		// setText always receive a non-null value.
		String subjectToMail = props.getProperty("subjectToMail", "");
		String mailContent = props.getProperty("mailContent", "");
		String replyToMail = props.getProperty("replyToMail");
		try {
			// With a display name, the sender is parsed from text of the form Name<address>;
			// without one, the bare address is used.
			if (fromDisplayName != null && !"".equals(fromDisplayName)) {
				message.setFrom(new InternetAddress(fromDisplayName + "<"
						+ fromMailId + ">"));
			} else {
				message.setFrom(new InternetAddress(fromMailId));
			}
			// Set reply-to
			if (null != replyToMail && !"".equals(replyToMail)) {
				Address[] toAddress;
				// Example: three addresses joined by ';' and ',' split into three parts, giving
				// one InternetAddress each; String.split drops trailing empty parts, so a final
				// separator adds no address.
				if (replyToMail.indexOf(",") != -1
						|| replyToMail.indexOf(";") != -1) {
					String replyToIds[] = replyToMail.split(";|,");
					toAddress = new Address[replyToIds.length];
					for (int i = 0; i < replyToIds.length; i++) {
						toAddress[i] = new InternetAddress(replyToIds[i]);
					}
					message.setReplyTo(toAddress);
				} else if (replyToMail.length() > 0) {
					toAddress = new Address[1];
					toAddress[0] = new InternetAddress(replyToMail);
					message.setReplyTo(toAddress);
				}
			}

			// Set To:
			if (null != toMailIds && !"".equals(toMailIds)) {
				Address[] toAddress;
				if (toMailIds.indexOf(",") != -1
						|| toMailIds.indexOf(";") != -1) {
					String toIds[] = toMailIds.split(";|,");
					toAddress = new Address[toIds.length];
					for (int i = 0; i < toIds.length; i++) {
						toAddress[i] = new InternetAddress(toIds[i]);
					}
					message.addRecipients(Message.RecipientType.TO, toAddress);
				} else if (toMailIds.length() > 0) {
					toAddress = new Address[1];
					toAddress[0] = new InternetAddress(toMailIds);
					message.addRecipients(Message.RecipientType.TO, toAddress);
				}
			}
			// Set CC
			if (null != ccMailIds && !"".equals(ccMailIds)
					&& ccMailIds.length() > 0) {
				Address[] ccAddress;
				if (ccMailIds.indexOf(",") != -1
						|| ccMailIds.indexOf(";") != -1) {
					String ccIds[] = ccMailIds.split(";|,");
					ccAddress = new Address[ccIds.length];
					for (int i = 0; i < ccIds.length; i++) {
						ccAddress[i] = new InternetAddress(ccIds[i]);
					}
					message.addRecipients(Message.RecipientType.CC, ccAddress);
				} else {
					ccAddress = new Address[1];
					// A single CC or BCC is passed as text for JavaMail to parse, rather than as a
					// prebuilt address as is done for To and reply-to.
					message.addRecipients(Message.RecipientType.CC, ccMailIds);
				}
			}
			// BCC
			if (null != bccMailIds && !"".equals(bccMailIds)
					&& bccMailIds.length() > 0) {
				Address[] bccAddress;
				if (bccMailIds.indexOf(",") != -1
						|| bccMailIds.indexOf(";") != -1) {
					String bccIds[] = bccMailIds.split(";|,");
					bccAddress = new Address[bccIds.length];
					for (int i = 0; i < bccIds.length; i++) {
						bccAddress[i] = new InternetAddress(bccIds[i]);
					}
					message.addRecipients(Message.RecipientType.BCC, bccAddress);
				} else {
					bccAddress = new Address[1];
					message.addRecipients(Message.RecipientType.BCC, bccMailIds);
				}
			}
			// Set Subject: subject of the email

			message.setSubject(subjectToMail);
			// Set Content: text of the email
			message.setText(mailContent);

			// Transport.send connects using the session's settings and authenticator, sends the
			// message, and closes the connection.
			Transport.send(message);

			return MailingProvider.SENT_SUCCESSFULLY;
		} catch (AuthenticationFailedException ex) {
			// These three specific exceptions extend MessagingException, so they must be caught
			// before it; the last handler also receives address parse errors from InternetAddress,
			// and those map to the unknown-reason code.
			ex.printStackTrace();
			return MailingProvider.SENDING_FAILED_AUTHENTICATION_FAILED;
		} catch (NoSuchProviderException ex) {
			ex.printStackTrace();
			return MailingProvider.SENDING_FAILURE_NO_SUCH_PROVIDER_EXCEPTION;
		} catch (SendFailedException ex) {
			ex.printStackTrace();
			return MailingProvider.SENDING_FAILURE_SEND_FAILED_EXCEPTION;
		} catch (MessagingException ex) {
			ex.printStackTrace();
			return MailingProvider.SENDING_FAILURE_UNKNOWN_REASON;
		}
	}

}
