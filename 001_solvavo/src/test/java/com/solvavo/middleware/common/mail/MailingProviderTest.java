/*
 * Sends mail alerts through the MailingProvider that the factory chooses, after
 * LoadMailingConfigurations has read the settings, to a GreenMail server running in a child JVM.
 * Each test first empties the mailboxes, then reads each recipient's mailbox back over POP3 and
 * checks sender, subject, text, recipients and reply-to. Every alert must reach its own To list
 * plus the manager in CC and the audit mailbox, which appears in no header.
 */
package com.solvavo.middleware.common.mail;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Mail alerts through the configured provider into GreenMail (MailHost, started as a process of
 * its own), with the SMTP server, recipients and texts of middleware.properties. Each mailbox is
 * read back over POP3.
 */
public class MailingProviderTest {

	private static Process mailHost;
	private static MailingProvider provider;

	@BeforeClass
	public static void startSmtp() throws Exception {
		// Runs MailHost with this JVM's own java binary and classpath.
		mailHost = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), MailHost.class.getName()).redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(mailHost.getInputStream()));
		String line;
		// Waits for MailHost's ready line, printed after its servers start, so no mail is sent
		// before they listen; the loop also ends if the child exits.
		while ((line = out.readLine()) != null && !line.startsWith("SMTP on")) {
			System.out.println(line);
		}
		// Keeps draining the child's output so it cannot block on a full pipe, echoing each
		// delivery it prints.
		new Thread() {
			public void run() {
				try {
					for (String line; (line = out.readLine()) != null;) {
						System.out.println("MailHost: " + line);
					}
				} catch (Exception e) {
				}
			}
		}.start();
		// The settings must be loaded before the factory picks the provider.
		LoadMailingConfigurations.loadProperties();
		provider = MailingProviderFactory.getMailingProvider();
	}

	@AfterClass
	public static void stopSmtp() {
		mailHost.destroy();
	}

	@Before
	public void emptyMailboxes() throws Exception {
		// Reading a mailbox also empties it, so each test starts with no mail.
		for (String address : new String[] { "dev", "admin", "ops", "manager", "audit", "capacity" }) {
			inbox(address + "@localhost");
		}
	}

	@Test
	public void sendMail() throws Exception {
		// The sender name, address and text come from middleware.properties.
		assertEquals(MailingProvider.SENT_SUCCESSFULLY, provider.sendMail("dev@localhost", "Build done", "All green."));
		Message mail = inbox("dev@localhost").get(0);
		assertEquals("Middleware Alerts <middleware@localhost>", InternetAddress.toString(mail.getFrom()));
		assertEquals("Build done", mail.getSubject());
		assertEquals("All green.", ((String) mail.getContent()).trim());
	}

	@Test
	public void alertMails() throws Exception {
		// Each alert has its own To list, checked along with the shared CC, BCC and reply-to
		// below.
		assertAlert(provider.sendLicenceExpiryWarningMail(), "Server licence expiry warning",
				"The server licence is about to expire. Please get it renewed.", "admin@localhost", "ops@localhost");
		assertAlert(provider.sendLicenceExpiredMail(), "Server licence has expired",
				"The server licence has expired. Renew it to keep the service running.", "admin@localhost");
		assertAlert(provider.sendSessionLimitWarningMail(), "Session limit threshold crossed",
				"The session usage has crossed the warning threshold of the licence.", "capacity@localhost");
		assertAlert(provider.sendSessionLimitReachedMail(), "Session limit reached",
				"The server has used all the sessions its licence allows.", "capacity@localhost", "admin@localhost");
	}

	/**
	 * The CC, BCC and reply-to of every alert are the licence expiry warning's; the others leave
	 * them out.
	 */
	private void assertAlert(int status, String subject, String content, String... to) throws Exception {
		assertEquals(MailingProvider.SENT_SUCCESSFULLY, status);
		List<String> recipients = new ArrayList<String>();
		for (String address : to) {
			recipients.add(address);
		}
		// The manager is the CC; the audit mailbox, absent from To and CC, can only be a BCC.
		recipients.add("manager@localhost");
		recipients.add("audit@localhost");
		for (String address : recipients) {
			List<Message> inbox = inbox(address);
			// Exactly one mail per mailbox, since the previous alert's mails were removed when
			// read.
			assertEquals(address, 1, inbox.size());
			Message mail = inbox.get(0);
			assertEquals(subject, mail.getSubject());
			assertEquals(content, ((String) mail.getContent()).trim());
			// The To header lists the expected recipients joined in their order.
			assertEquals(String.join(", ", to), InternetAddress.toString(mail.getRecipients(RecipientType.TO)));
			assertEquals("manager@localhost", InternetAddress.toString(mail.getRecipients(RecipientType.CC)));
			assertEquals("support@localhost", InternetAddress.toString(mail.getReplyTo()));
		}
	}

	/**
	 * Reads and empties the mailbox.
	 */
	private List<Message> inbox(String address) throws Exception {
		// MailHost accepts any password, so the address serves as both login and password.
		Store store = Session.getInstance(new Properties()).getStore("pop3");
		store.connect("127.0.0.1", 3110, address, address);
		Folder folder = store.getFolder("INBOX");
		folder.open(Folder.READ_WRITE);
		List<Message> mails = new ArrayList<Message>();
		for (Message mail : folder.getMessages()) {
			// Copied before deletion, because a message of a closed folder can no longer be read.
			mails.add(new MimeMessage((MimeMessage) mail));
			mail.setFlag(Flags.Flag.DELETED, true);
		}
		// Closing with true expunges the deleted messages, which empties the mailbox.
		folder.close(true);
		store.close();
		return mails;
	}
}
