/*
 * Sends notification mails by writing the recipients, subject and body into one shared Properties
 * object and passing it to Mailing.sendMail, together with the sender address, display name and
 * password read at class load. The static block seeds the SMTP settings and the
 * licence-expiry-warning values. Each template method then overwrites the message keys with values
 * held by MailingProviderFactory, while sendMail overwrites only the keys whose arguments are
 * given. Every method writes to the same object, so a key not rewritten by a call keeps the value
 * left by the last call or by the static block. The returned int is Mailing's status code.
 */
package com.solvavo.middleware.common.mail;

import com.solvavo.middleware.utilities.ConfigUtility;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;

import org.apache.log4j.Logger;

public class DefaultMailingProviderImpl implements MailingProvider {

	private static final Logger logger = Logger
			.getLogger(DefaultMailingProviderImpl.class);
	/**
	 * Holds the object returned by System.getProperties(), the JVM-wide system properties, so
	 * every SMTP and message key put here is shared with the rest of the process and by every
	 * instance of this class.
	 */
	public static Properties props;
	static final String fromMailId;
	static final String fromMailPassword;
	static final String fromDisplayName;

	static {
		// Properties.put throws a NullPointerException for a null value, so the five SMTP keys and
		// the warning recipients must be defined or class initialisation fails; the optional CC,
		// BCC, subject and content keys are null-checked for that reason.
		props = System.getProperties();
		props.put("mail.smtp.host", ConfigUtility
				.getProperty("mail.smtp.host"));
		props.put("mail.smtp.auth", ConfigUtility
				.getProperty("mail.smtp.auth"));
		props.put("mail.debug", ConfigUtility
				.getProperty("mail.debug"));
		props.put("mail.smtp.port", ConfigUtility
				.getProperty("mail.smtp.port"));
		props.put("mail.smtp.starttls.enable", ConfigUtility
				.getProperty("mail.smtp.starttls.enable"));
		props.put("toMailIds", ConfigUtility
				.getProperty("license.expiry.warning.mail.recipients"));
		if (ConfigUtility.getProperty("license.expiry.warning.mail.cc") != null) {
			props.put("ccMailIds", ConfigUtility
					.getProperty("license.expiry.warning.mail.cc"));
		}
		if (ConfigUtility.getProperty("license.expiry.warning.mail.bcc") != null) {
			props.put("bccMailIds", ConfigUtility
					.getProperty("license.expiry.warning.mail.bcc"));
		}
		if (ConfigUtility.getProperty("license.expiry.warning.mail.subject") != null) {
			props.put("subjectToMail", ConfigUtility
					.getProperty("license.expiry.warning.mail.subject"));
		}
		if (ConfigUtility.getProperty("license.expiry.warning.mail.content") != null) {
			props.put("mailContent", ConfigUtility
					.getProperty("license.expiry.warning.mail.content"));
		}
		// These three values are read once at class initialisation and are passed unchanged to
		// every send.
		fromMailId = ConfigUtility.getProperty("license.mail.from");
		fromDisplayName = ConfigUtility .getProperty("license.mail.fromDisplayName");
		fromMailPassword = ConfigUtility .getProperty("license.mail.fromPwd");
	}

	@Override
	public int sendMail(String toMailIDs, String subject, String message)
			throws MessagingException {
		Mailing mail = new Mailing();

		// A null or empty recipient argument keeps the previous toMailIds, e.g. sendMail(null,
		// "Hi", "Body") goes to whatever addresses the static block or the last call stored; CC,
		// BCC and reply-to are not touched here, so they carry over from earlier template mails.
		if (toMailIDs != null && !"".equals(toMailIDs)) {
			props.put("toMailIds", toMailIDs);
		}
		if (subject != null) {
			props.put("subjectToMail", subject);
		}
		if (message != null) {
			props.put("mailContent", message);
		}

		return Mailing.sendMail(props, fromMailId, fromDisplayName,
				fromMailPassword);
	}

	@Override
	public int sendLicenceExpiryWarningMail() throws MessagingException {
		Mailing mail = new Mailing();
		// The values come from MailingProviderFactory, filled by
		// LoadMailingConfigurations.loadProperties, which gives unset CC, BCC, reply-to, subject
		// and content empty or default text before storing them.
		props.put("toMailIds", MailingProviderFactory
				.getLicenceExpiryWarningMailRecipients());
		props.put("ccMailIds", MailingProviderFactory
				.getLicenceExpiryWarningMailCC());
		props.put("bccMailIds", MailingProviderFactory
				.getLicenceExpiryWarningMailBCC());
		props.put("subjectToMail", MailingProviderFactory
				.getLicenceExpiryWarningMailSubject());
		props.put("mailContent", MailingProviderFactory
				.getLicenceExpiryWarningMailContent());
		props.put("replyToMail", MailingProviderFactory
				.getLicenceExpiryWarningMailReplyTo());
		return Mailing.sendMail(props, fromMailId, fromDisplayName,
				fromMailPassword);
	}

	@Override
	public int sendLicenceExpiredMail() throws MessagingException {
		Mailing mail = new Mailing();
		// Recipients, CC, BCC and reply-to for this mail fall back in loadProperties to the
		// licence-expiry-warning values when their own keys are unset or empty.
		props.put("toMailIds", MailingProviderFactory
				.getLicenceExpiredMailRecipients());
		props.put("ccMailIds", MailingProviderFactory.getLicenceExpiredMailCC());
		props.put("bccMailIds", MailingProviderFactory
				.getLicenceExpiredMailBCC());
		props.put("replyToMail", MailingProviderFactory
				.getLicenceExpiredMailReplyTo());
		props.put("subjectToMail", MailingProviderFactory
				.getLicenceExpiredMailSubject());
		props.put("mailContent", MailingProviderFactory
				.getLicenceExpiredMailContent());

		return Mailing.sendMail(props, fromMailId, fromDisplayName,
				fromMailPassword);
	}

	@Override
	public int sendSessionLimitWarningMail() throws MessagingException {
		Mailing mail = new Mailing();
		props.put("toMailIds", MailingProviderFactory
				.getSessionLimitWarningMailRecipients());
		props.put("ccMailIds", MailingProviderFactory
				.getSessionLimitWarningMailCC());
		props.put("bccMailIds", MailingProviderFactory
				.getSessionLimitWarningMailBCC());
		props.put("replyToMail", MailingProviderFactory
				.getSessionLimitWarningMailReplyTo());
		props.put("subjectToMail", MailingProviderFactory
				.getSessionLimitWarningMailSubject());
		props.put("mailContent", MailingProviderFactory
				.getSessionLimitWarningMailContent());
		return Mailing.sendMail(props, fromMailId, fromDisplayName,
				fromMailPassword);
	}

	@Override
	public int sendSessionLimitReachedMail() throws MessagingException {
		Mailing mail = new Mailing();
		// All six message keys are rewritten from the session-limit-exceeded settings, so no
		// earlier mail's recipients or text carry into this one.
		props.put("toMailIds", MailingProviderFactory.getSessionLimitExceededMailRecipients());
		props.put("ccMailIds", MailingProviderFactory.getSessionLimitExceededMailCC());
		props.put("bccMailIds", MailingProviderFactory.getSessionLimitExceededMailBCC());
		props.put("replyToMail", MailingProviderFactory.getSessionLimitExceededMailReplyTo());
		props.put("subjectToMail", MailingProviderFactory.getSessionLimitExceededMailSubject());
		props.put("mailContent", MailingProviderFactory.getSessionLimitExceededMailContent());

		return Mailing.sendMail(props, fromMailId, fromDisplayName,
				fromMailPassword);
	}

	@Override
	public Message getReceivedMails() {
		Message receivedMessage = null;
		return receivedMessage;
	}

}
