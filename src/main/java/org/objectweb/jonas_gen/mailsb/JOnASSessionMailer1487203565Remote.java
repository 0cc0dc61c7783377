package org.objectweb.jonas_gen.mailsb;

import java.rmi.RemoteException;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import mailsb.SessionMailer;

import org.objectweb.jonas_ejb.container.JSessionHome;
import org.objectweb.jonas_ejb.container.JSessionRemote;

/**
 * A SessionMailer session object, served by _JOnASSessionMailer1487203565Remote_Tie: keeps the
 * message last set and mails it through the SMTP server that the mail.smtp.host and
 * mail.smtp.port system properties name.
 */
public class JOnASSessionMailer1487203565Remote extends JSessionRemote implements SessionMailer {

    private MimeMessage message;

    public JOnASSessionMailer1487203565Remote(JSessionHome home) throws RemoteException {
        super(home);
    }

    /**
     * Method [setMessage].
     * Builds the message; to is one address or a comma-separated list.
     */
    public void setMessage(String to, String subject, String content) throws Exception {
        // A new Session per message reads the system properties at this call, so a later change of
        // mail.smtp.host or port applies to the next message.
        MimeMessage message = new MimeMessage(Session.getInstance(System.getProperties()));
        // Throws AddressException on a malformed list; an empty string parses to no recipients,
        // which send then refuses.
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject);
        message.setText(content);
        // Kept only once fully built, so a failed call leaves the previous message in place.
        this.message = message;
    }

    /**
     * Method [send].
     * Mails the message last set.
     */
    public void send() throws Exception {
        Transport.send(message);
    }
}
