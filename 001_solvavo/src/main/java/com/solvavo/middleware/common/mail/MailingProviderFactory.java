/*
 * Keeps, in static fields shared by the whole webapp, one mailing provider object and four groups
 * of six mail settings. Each group has recipients, CC, BCC, reply-to, subject and content, and the
 * groups are for the licence expiry warning, licence expired, session limit warning and session
 * limit exceeded mails. The provider is created by reflection from a class name, while every mail
 * setting is stored and returned unchanged through a plain static setter and getter pair. The
 * class fills in nothing itself, so each getter returns null until its setter has run, and a later
 * set replaces the value for all readers.
 */
package com.solvavo.middleware.common.mail;

/**
 * Holds the configured mailing provider and, for each alert mail, its recipients, CC, BCC,
 * reply-to, subject and content, as LoadMailingConfigurations sets them.
 */
public class MailingProviderFactory {

	/**
	 * Null until setMailingProvider succeeds; a later call replaces it for every caller.
	 */
	private static MailingProvider mailingProvider;
	/**
	 * The first group, the licence expiry warning; each field is null until its setter runs and is
	 * kept exactly as given, without trimming or checks.
	 */
	private static String licenceExpiryWarningMailRecipients;
	private static String licenceExpiryWarningMailCC;
	private static String licenceExpiryWarningMailBCC;
	private static String licenceExpiryWarningMailReplyTo;
	private static String licenceExpiryWarningMailSubject;
	private static String licenceExpiryWarningMailContent;
	/**
	 * The licence expired group, with the same six parts as the warning group above.
	 */
	private static String licenceExpiredMailRecipients;
	private static String licenceExpiredMailCC;
	private static String licenceExpiredMailBCC;
	private static String licenceExpiredMailReplyTo;
	private static String licenceExpiredMailSubject;
	private static String licenceExpiredMailContent;
	/**
	 * The session limit warning group, again recipients, CC, BCC, reply-to, subject and content.
	 */
	private static String sessionLimitWarningMailRecipients;
	private static String sessionLimitWarningMailCC;
	private static String sessionLimitWarningMailBCC;
	private static String sessionLimitWarningMailReplyTo;
	private static String sessionLimitWarningMailSubject;
	private static String sessionLimitWarningMailContent;
	/**
	 * The session limit exceeded group, laid out the same way.
	 */
	private static String sessionLimitExceededMailRecipients;
	private static String sessionLimitExceededMailCC;
	private static String sessionLimitExceededMailBCC;
	private static String sessionLimitExceededMailReplyTo;
	private static String sessionLimitExceededMailSubject;
	private static String sessionLimitExceededMailContent;

	/**
	 * Instantiates the named MailingProvider implementation and makes it the one in use.
	 */
	public static void setMailingProvider(String className) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException {
		// Class.forName resolves the name with this class's class loader, and newInstance needs an
		// accessible no-argument constructor. If the class is not a MailingProvider, the cast
		// throws ClassCastException before the assignment, so the provider in use stays as it was.
		mailingProvider = (MailingProvider) Class.forName(className).newInstance();
	}

	public static MailingProvider getMailingProvider() {
		// Null when no provider has been set yet, so callers see null rather than a default
		// provider.
		return mailingProvider;
	}

	public static String getLicenceExpiryWarningMailRecipients() {
		return licenceExpiryWarningMailRecipients;
	}

	public static void setLicenceExpiryWarningMailRecipients(String value) {
		// Kept as one unparsed string; a list of addresses is neither split nor validated here.
		licenceExpiryWarningMailRecipients = value;
	}

	public static String getLicenceExpiryWarningMailCC() {
		return licenceExpiryWarningMailCC;
	}

	public static void setLicenceExpiryWarningMailCC(String value) {
		// CC and BCC use the same unparsed form as the recipients.
		licenceExpiryWarningMailCC = value;
	}

	public static String getLicenceExpiryWarningMailBCC() {
		return licenceExpiryWarningMailBCC;
	}

	public static void setLicenceExpiryWarningMailBCC(String value) {
		licenceExpiryWarningMailBCC = value;
	}

	public static String getLicenceExpiryWarningMailReplyTo() {
		return licenceExpiryWarningMailReplyTo;
	}

	public static void setLicenceExpiryWarningMailReplyTo(String value) {
		licenceExpiryWarningMailReplyTo = value;
	}

	public static String getLicenceExpiryWarningMailSubject() {
		return licenceExpiryWarningMailSubject;
	}

	public static void setLicenceExpiryWarningMailSubject(String value) {
		// Subject and content stay as given; this class fills in no placeholders.
		licenceExpiryWarningMailSubject = value;
	}

	public static String getLicenceExpiryWarningMailContent() {
		return licenceExpiryWarningMailContent;
	}

	public static void setLicenceExpiryWarningMailContent(String value) {
		licenceExpiryWarningMailContent = value;
	}

	public static String getLicenceExpiredMailRecipients() {
		return licenceExpiredMailRecipients;
	}

	public static void setLicenceExpiredMailRecipients(String value) {
		// Replaces any earlier value; passing null clears it.
		licenceExpiredMailRecipients = value;
	}

	public static String getLicenceExpiredMailCC() {
		return licenceExpiredMailCC;
	}

	public static void setLicenceExpiredMailCC(String value) {
		licenceExpiredMailCC = value;
	}

	public static String getLicenceExpiredMailBCC() {
		return licenceExpiredMailBCC;
	}

	public static void setLicenceExpiredMailBCC(String value) {
		licenceExpiredMailBCC = value;
	}

	public static String getLicenceExpiredMailReplyTo() {
		return licenceExpiredMailReplyTo;
	}

	public static void setLicenceExpiredMailReplyTo(String value) {
		licenceExpiredMailReplyTo = value;
	}

	public static String getLicenceExpiredMailSubject() {
		return licenceExpiredMailSubject;
	}

	public static void setLicenceExpiredMailSubject(String value) {
		licenceExpiredMailSubject = value;
	}

	public static String getLicenceExpiredMailContent() {
		return licenceExpiredMailContent;
	}

	public static void setLicenceExpiredMailContent(String value) {
		licenceExpiredMailContent = value;
	}

	public static String getSessionLimitWarningMailRecipients() {
		return sessionLimitWarningMailRecipients;
	}

	public static void setSessionLimitWarningMailRecipients(String value) {
		// Same contract as the licence setters: stored as given, and null clears it.
		sessionLimitWarningMailRecipients = value;
	}

	public static String getSessionLimitWarningMailCC() {
		return sessionLimitWarningMailCC;
	}

	public static void setSessionLimitWarningMailCC(String value) {
		sessionLimitWarningMailCC = value;
	}

	public static String getSessionLimitWarningMailBCC() {
		return sessionLimitWarningMailBCC;
	}

	public static void setSessionLimitWarningMailBCC(String value) {
		sessionLimitWarningMailBCC = value;
	}

	public static String getSessionLimitWarningMailReplyTo() {
		return sessionLimitWarningMailReplyTo;
	}

	public static void setSessionLimitWarningMailReplyTo(String value) {
		sessionLimitWarningMailReplyTo = value;
	}

	public static String getSessionLimitWarningMailSubject() {
		return sessionLimitWarningMailSubject;
	}

	public static void setSessionLimitWarningMailSubject(String value) {
		sessionLimitWarningMailSubject = value;
	}

	public static String getSessionLimitWarningMailContent() {
		return sessionLimitWarningMailContent;
	}

	public static void setSessionLimitWarningMailContent(String value) {
		sessionLimitWarningMailContent = value;
	}

	public static String getSessionLimitExceededMailRecipients() {
		return sessionLimitExceededMailRecipients;
	}

	public static void setSessionLimitExceededMailRecipients(String value) {
		// Last group; each setter here likewise overwrites the shared value at once for every
		// reader.
		sessionLimitExceededMailRecipients = value;
	}

	public static String getSessionLimitExceededMailCC() {
		return sessionLimitExceededMailCC;
	}

	public static void setSessionLimitExceededMailCC(String value) {
		sessionLimitExceededMailCC = value;
	}

	public static String getSessionLimitExceededMailBCC() {
		return sessionLimitExceededMailBCC;
	}

	public static void setSessionLimitExceededMailBCC(String value) {
		sessionLimitExceededMailBCC = value;
	}

	public static String getSessionLimitExceededMailReplyTo() {
		return sessionLimitExceededMailReplyTo;
	}

	public static void setSessionLimitExceededMailReplyTo(String value) {
		sessionLimitExceededMailReplyTo = value;
	}

	public static String getSessionLimitExceededMailSubject() {
		return sessionLimitExceededMailSubject;
	}

	public static void setSessionLimitExceededMailSubject(String value) {
		sessionLimitExceededMailSubject = value;
	}

	public static String getSessionLimitExceededMailContent() {
		return sessionLimitExceededMailContent;
	}

	public static void setSessionLimitExceededMailContent(String value) {
		// The content is kept as one string, whatever its length or line breaks.
		sessionLimitExceededMailContent = value;
	}
}
