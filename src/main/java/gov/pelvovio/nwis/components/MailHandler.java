/*
 * Sends one plain-text message from one sender to one recipient through the SMTP host set in the
 * constructor.
 */
package gov.pelvovio.nwis.components;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailHandler {
   private Properties mailProperties = new Properties();
   
   public MailHandler() {
      mailProperties.put("mail.smtp.host", "mailhost.example");
   }

	/**
	 * Session.getDefaultInstance builds the JVM-wide default session on its first call and returns
	 * that same session afterwards.
	 */
	public void sendMailMessage(String toAddress, String mailSubject,
	                            String mailBody, String fromAddress) throws MessagingException {
		   boolean debug = false;
		
			// get the default Session
			
			Session mailSession = Session.getDefaultInstance(mailProperties, null);
			mailSession.setDebug(debug);
			
			// create a message
			Message mailMessage = new MimeMessage(mailSession);
			mailMessage.setFrom(new InternetAddress(fromAddress));
			// InternetAddress parses the address when constructed and throws AddressException, a
			// MessagingException, on malformed input.
			InternetAddress[] addressTo = new InternetAddress[1];
			addressTo[0] = new InternetAddress(toAddress);
			mailMessage.setRecipients(Message.RecipientType.TO, addressTo);
				mailMessage.addHeader("MyHeaderName", "myHeaderValue");
				mailMessage.setSubject(mailSubject);
				mailMessage.setContent(mailBody, "text/plain");
				// Transport.send connects, sends and closes, and reports any failure as a
				// MessagingException.
				Transport.send(mailMessage);
				
		
	}
}
