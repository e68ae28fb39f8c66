package com.solvavo.middleware.common.mail;

import javax.mail.Message;
import javax.mail.MessagingException;

/**
 * Mailing provider interface. The implementation in use is chosen by its
 * class name in the configuration.
 */
public interface MailingProvider {
	// status code or Return parameter of sending response
	int SENT_SUCCESSFULLY = 0;
	/**
	 * Nonzero values are failures, each tied to the exception type caught in Mailing.sendMail. 4
	 * covers any other MessagingException.
	 */
	int SENDING_FAILED_AUTHENTICATION_FAILED = 1;
	int SENDING_FAILURE_SEND_FAILED_EXCEPTION = 2;
	int SENDING_FAILURE_NO_SUCH_PROVIDER_EXCEPTION = 3;
	int SENDING_FAILURE_UNKNOWN_REASON = 4;

	int sendMail(String toMailIDs, String subject, String message)
			throws MessagingException;

	int sendLicenceExpiryWarningMail() throws MessagingException;

	int sendLicenceExpiredMail() throws MessagingException;

	int sendSessionLimitWarningMail() throws MessagingException;

	int sendSessionLimitReachedMail() throws MessagingException;

	Message getReceivedMails();
}
