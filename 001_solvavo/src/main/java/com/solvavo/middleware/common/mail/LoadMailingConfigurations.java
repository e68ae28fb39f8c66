/*
 * Reads the mail provider class name, plus the recipients, CC, BCC, reply-to, subject and content
 * of four notification mails, from ConfigUtility when the class is initialised. loadProperties
 * then normalises these values and stores each one in MailingProviderFactory. The
 * licence-expiry-warning settings act as the base: they are defaulted first, and the
 * licence-expired and both session-limit mails copy its recipients, CC, BCC and reply-to whenever
 * their own are null or empty. Subjects and contents fall back instead to fixed English text, and
 * only when null. DefaultMailingProviderImpl's send methods later read the stored values.
 */
package com.solvavo.middleware.common.mail;

import com.solvavo.middleware.utilities.ConfigUtility;

import org.apache.log4j.Logger;

public class LoadMailingConfigurations {
	private static final Logger logger = Logger
			.getLogger(LoadMailingConfigurations.class);
	/**
	 * Each of these fields is filled from configuration once, at class initialisation;
	 * loadProperties overwrites the null ones with defaults in place, so calling it again stores
	 * the same results.
	 */
	static String mailingProviderImplClassName = ConfigUtility
			.getProperty("mail.Provider.Impl");
	static String licenceExpiryWarningMailRecipients = ConfigUtility
			.getProperty("license.expiry.warning.mail.recipients");
	static String licenceExpiryWarningMailCC = ConfigUtility
			.getProperty("license.expiry.warning.mail.cc");
	static String licenceExpiryWarningMailBCC = ConfigUtility
			.getProperty("license.expiry.warning.mail.bcc");
	static String licenceExpiryWarningMailReplyTo = ConfigUtility
			.getProperty("license.expiry.warning.mail.replyto");
	static String licenceExpiryWarningMailSubject = ConfigUtility
			.getProperty("license.expiry.warning.mail.subject");
	static String licenceExpiryWarningMailContent = ConfigUtility
			.getProperty("license.expiry.warning.mail.content");
	static String licenceExpiredMailRecipients = ConfigUtility
			.getProperty("license.expired.mail.recipients");
	static String licenceExpiredMailCC = ConfigUtility
			.getProperty("license.expired.mail.cc");
	static String licenceExpiredMailBCC = ConfigUtility
			.getProperty("license.expired.mail.bcc");
	static String licenceExpiredMailReplyTo = ConfigUtility
			.getProperty("license.expired.mail.replyto");
	static String licenceExpiredMailSubject = ConfigUtility
			.getProperty("license.expired.mail.subject");
	static String licenceExpiredMailContent = ConfigUtility
			.getProperty("license.expired.mail.content");
	static String sessionLimitWarningMailRecipients = ConfigUtility
			.getProperty("session.Limit.warning.mail.recipients");
	static String sessionLimitWarningMailCC = ConfigUtility
			.getProperty("session.limit.warning.mail.cc");
	static String sessionLimitWarningMailBCC = ConfigUtility
			.getProperty("session.limit.warning.mail.bcc");
	static String sessionLimitWarningMailReplyTo = ConfigUtility
			.getProperty("session.limit.warning.mail.replyto");
	static String sessionLimitWarningMailSubject = ConfigUtility
			.getProperty("session.limit.warning.mail.subject");
	static String sessionLimitWarningMailContent = ConfigUtility
			.getProperty("session.limit.warning.mail.content");
	static String sessionLimitExceededMailRecipients = ConfigUtility
			.getProperty("session.Limit.exceeded.mail.recipients");
	static String sessionLimitExceededMailCC = ConfigUtility
			.getProperty("session.limit.exceeded.mail.cc");
	static String sessionLimitExceededMailBCC = ConfigUtility
			.getProperty("session.limit.exceeded.mail.bcc");
	static String sessionLimitExceededMailReplyTo = ConfigUtility
			.getProperty("session.limit.exceeded.mail.replyto");
	static String sessionLimitExceededMailSubject = ConfigUtility
			.getProperty("session.limit.exceeded.mail.subject");
	static String sessionLimitExceededMailContent = ConfigUtility
			.getProperty("session.limit.exceeded.mail.content");

	/**
	 * Statement order matters: the base mail's CC, BCC and reply-to are turned from null into
	 * empty text before the other three mails copy them, so those copies are never null.
	 */
	public static void loadProperties() {
		// Handling of Provider Implementation
		if ((mailingProviderImplClassName != null)
				&& (!("".equals(mailingProviderImplClassName)))) {
			// Failures of the three checked exceptions are only logged, so the mail settings below
			// are still stored even when no provider class could be set.
			try {
				MailingProviderFactory
						.setMailingProvider(mailingProviderImplClassName);
			} catch (ClassNotFoundException ex) {
				logger
						.info("Provider Implementation fully qualified ClassName is not defined properly, you may add the following in to midddleware.properties\n\t mail.Provider.Impl=com.solvavo.middleware.common.mail.DefaultMailingProviderImpl");
				logger.fatal(ex);
			} catch (IllegalAccessException ex) {
				logger.fatal(ex);
			} catch (InstantiationException ex) {
				logger.fatal(ex);
			}
		} else {
			logger
					.info("Provider Implementation fully qualified ClassName is not defined, you may add the following in to midddleware.properties\n\t mail.Provider.Impl=com.solvavo.middleware.common.mail.DefaultMailingProviderImpl");
		}

		// Handling of MailProperties
		if (licenceExpiryWarningMailRecipients != null
				&& !"".equals(licenceExpiryWarningMailRecipients)) {
			// An unset or empty recipient list is only logged, not passed to the factory, and the
			// fallbacks below then copy that null or empty value into the other three mails'
			// recipient lists.
			MailingProviderFactory
					.setLicenceExpiryWarningMailRecipients(licenceExpiryWarningMailRecipients);
		} else {
			logger
					.fatal("license.expiry.warning.mail.recipients is not defined in middleware.properties or either it is set empty.");
		}
		// CC, BCC and reply-to default to empty text rather than null, which Mailing treats as no
		// address; they are stored even when empty.
		if (licenceExpiryWarningMailCC == null) {
			licenceExpiryWarningMailCC = "";
		}
		MailingProviderFactory.setLicenceExpiryWarningMailCC(licenceExpiryWarningMailCC);
		if (licenceExpiryWarningMailBCC == null) {
			licenceExpiryWarningMailBCC = "";
		}
		MailingProviderFactory.setLicenceExpiryWarningMailBCC(licenceExpiryWarningMailBCC);
		if (licenceExpiryWarningMailReplyTo == null) {
			licenceExpiryWarningMailReplyTo = "";
		}
		MailingProviderFactory.setLicenceExpiryWarningMailReplyTo(licenceExpiryWarningMailReplyTo);
		// Subject and content are replaced only when null, so a configured empty string is stored
		// as it is and Mailing sends an empty subject or body.
		if (licenceExpiryWarningMailSubject == null) {
			licenceExpiryWarningMailSubject = "Server licence expiry warning.";
		}
		MailingProviderFactory.setLicenceExpiryWarningMailSubject(licenceExpiryWarningMailSubject);
		if (licenceExpiryWarningMailContent == null) {
			licenceExpiryWarningMailContent = "The server licence is about to expire. Please get it renewed.";
		}
		MailingProviderFactory.setLicenceExpiryWarningMailContent(licenceExpiryWarningMailContent);
		// Example: with the expired-mail recipients unset and the warning recipients set to two
		// addresses, the expired mail goes to those same two addresses; unlike the subject check,
		// this fallback also catches an empty value.
		if (licenceExpiredMailRecipients == null
				|| "".equals(licenceExpiredMailRecipients)) {
			licenceExpiredMailRecipients = licenceExpiryWarningMailRecipients;
		}

		MailingProviderFactory
				.setLicenceExpiredMailRecipients(licenceExpiredMailRecipients);
		// Because the warning CC was already made non-null above, this copy is at worst empty and
		// never null; the same holds for BCC and reply-to here and in the session-limit blocks.
		if (licenceExpiredMailCC == null || "".equals(licenceExpiredMailCC)) {
			licenceExpiredMailCC = licenceExpiryWarningMailCC;
		}
		MailingProviderFactory.setLicenceExpiredMailCC(licenceExpiredMailCC);
		if (licenceExpiredMailBCC == null || "".equals(licenceExpiredMailBCC)) {
			licenceExpiredMailBCC = licenceExpiryWarningMailBCC;
		}
		MailingProviderFactory.setLicenceExpiredMailBCC(licenceExpiredMailBCC);
		if (licenceExpiredMailReplyTo == null
				|| "".equals(licenceExpiredMailReplyTo)) {
			licenceExpiredMailReplyTo = licenceExpiryWarningMailReplyTo;
		}
		MailingProviderFactory.setLicenceExpiredMailReplyTo(licenceExpiredMailReplyTo);
		if (licenceExpiredMailSubject == null) {
			licenceExpiredMailSubject = "Server licence has expired.";
		}
		MailingProviderFactory.setLicenceExpiredMailSubject(licenceExpiredMailSubject);
		if (licenceExpiredMailContent == null) {
			licenceExpiredMailContent = "The server licence has already expired. Renew the licence with priority to avail uninterrupted service.";
		}
		MailingProviderFactory.setLicenceExpiredMailContent(licenceExpiredMailContent);
		// Session-limit mails fall back to the licence-expiry-warning values, not to the
		// licence-expired ones, so setting only the license.expired keys leaves session mails
		// unchanged.
		if (sessionLimitWarningMailRecipients == null
				|| "".equals(sessionLimitWarningMailRecipients)) {
			sessionLimitWarningMailRecipients = licenceExpiryWarningMailRecipients;
		}
		MailingProviderFactory.setSessionLimitWarningMailRecipients(sessionLimitWarningMailRecipients);
		if (sessionLimitWarningMailCC == null
				|| "".equals(sessionLimitWarningMailCC)) {
			sessionLimitWarningMailCC = licenceExpiryWarningMailCC;
		}
		MailingProviderFactory.setSessionLimitWarningMailCC(sessionLimitWarningMailCC);
		if (sessionLimitWarningMailBCC == null
				|| "".equals(sessionLimitWarningMailBCC)) {
			sessionLimitWarningMailBCC = licenceExpiryWarningMailBCC;
		}
		MailingProviderFactory.setSessionLimitWarningMailBCC(sessionLimitWarningMailBCC);
		if (sessionLimitWarningMailReplyTo == null
				|| "".equals(sessionLimitWarningMailReplyTo)) {
			sessionLimitWarningMailReplyTo = licenceExpiryWarningMailReplyTo;
		}
		MailingProviderFactory.setSessionLimitWarningMailReplyTo(sessionLimitWarningMailReplyTo);
		if (sessionLimitWarningMailSubject == null) {
			sessionLimitWarningMailSubject = "Session limit threshold has crossed.";
		}
		MailingProviderFactory.setSessionLimitWarningMailSubject(sessionLimitWarningMailSubject);
		if (sessionLimitWarningMailContent == null) {
			sessionLimitWarningMailContent = "Your usage of session has already crossed the threshold, please plan your refill of session in to your license.";
		}
		MailingProviderFactory.setSessionLimitWarningMailContent(sessionLimitWarningMailContent);
		// The exceeded values stored from here on are the ones
		// DefaultMailingProviderImpl.sendSessionLimitReachedMail reads back.
		if (sessionLimitExceededMailRecipients == null
				|| "".equals(sessionLimitExceededMailRecipients)) {
			sessionLimitExceededMailRecipients = licenceExpiryWarningMailRecipients;
		}
		MailingProviderFactory.setSessionLimitExceededMailRecipients(sessionLimitExceededMailRecipients);
		if (sessionLimitExceededMailCC == null
				|| "".equals(sessionLimitExceededMailCC)) {
			sessionLimitExceededMailCC = licenceExpiryWarningMailCC;
		}
		MailingProviderFactory.setSessionLimitExceededMailCC(sessionLimitExceededMailCC);
		if (sessionLimitExceededMailBCC == null
				|| "".equals(sessionLimitExceededMailBCC)) {
			sessionLimitExceededMailBCC = licenceExpiryWarningMailBCC;
		}
		MailingProviderFactory.setSessionLimitExceededMailBCC(sessionLimitExceededMailBCC);
		if (sessionLimitExceededMailReplyTo == null
				|| "".equals(sessionLimitExceededMailReplyTo)) {
			sessionLimitExceededMailReplyTo = licenceExpiryWarningMailReplyTo;
		}
		MailingProviderFactory.setSessionLimitExceededMailReplyTo(sessionLimitExceededMailReplyTo);
		// As for the other three mails, the default text applies only when the key is absent.
		if (sessionLimitExceededMailSubject == null) {
			sessionLimitExceededMailSubject = "Already exceed the session maximum count.";
		}
		MailingProviderFactory.setSessionLimitExceededMailSubject(sessionLimitExceededMailSubject);
		if (sessionLimitExceededMailContent == null) {
			sessionLimitExceededMailContent = "The server has already used the allowed no of sessions, please refill your licence with more sessions.";
		}
		MailingProviderFactory.setSessionLimitExceededMailContent(sessionLimitExceededMailContent);
	}
}
