package gov.pelvovio.nwis.components;

import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import javax.mail.internet.AddressException;

import org.junit.jupiter.api.Test;

/**
 * MailHandler sends to its hard-coded host mailhost.example on the SMTP port 25. The test JVM maps
 * that name to this machine (surefire argLine -Djdk.net.hosts.file=src/test/resources/test-hosts),
 * where GreenMail listens on port 25.
 */
class MailHandlerTest
{
	@Test
	void sendsAPlainTextMessageThroughTheMailHost() throws Exception
	{
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		smtp.start();
		try
		{
			new MailHandler().sendMailMessage("lead@example.gov", "Nightly run", "All programs ran.", "nwis@example.gov");
			assertTrue(smtp.waitForIncomingEmail(5000, 1));
			MimeMessage message = smtp.getReceivedMessages()[0];
			assertEquals("Nightly run", message.getSubject());
			assertEquals("nwis@example.gov", message.getFrom()[0].toString());
			assertEquals("lead@example.gov", message.getAllRecipients()[0].toString());
			assertTrue(message.getContentType().startsWith("text/plain"));
			assertEquals("All programs ran.", GreenMailUtil.getBody(message).trim());
		}
		finally
		{
			smtp.stop();
		}
		assertThrows(AddressException.class,
			() -> new MailHandler().sendMailMessage("not an address", "s", "b", "nwis@example.gov"));
	}
}
