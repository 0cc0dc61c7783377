/*
 * Tests the SessionMailer bean end to end. The class-wide setup deploys one home through
 * MailerServer on one ORB and turns its IOR back into a reference on a second ORB. Before each
 * test, the SMTP system properties are pointed at that test's GreenMail server, which setMessage
 * reads through System.getProperties(). The tests check delivered mail, mail failures, metadata,
 * handles, identity, removal and refused operations.
 */
package mailsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.rmi.NoSuchObjectException;
import java.util.Properties;

import javax.ejb.EJBMetaData;
import javax.ejb.RemoveException;
import javax.mail.SendFailedException;
import javax.mail.internet.AddressException;
import javax.mail.internet.MimeMessage;
import javax.rmi.PortableRemoteObject;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.objectweb.jonas_ejb.container.MailerServer;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;

/**
 * Deploys the home on one ORB and calls it from a second one, so that every call goes over IIOP
 * through the ties.
 */
public class SessionMailerTest {

    /**
     * Each test gets its own GreenMail server on a free port, so received-message counts start at
     * zero.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP.dynamicPort());

    /**
     * This home is shared by all tests, so session objects that a test does not remove stay
     * registered in it.
     */
    private static SessionMailerHome home;

    @BeforeClass
    public static void deploy() throws Exception {
        Properties props = new Properties();
        props.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        // Both ORBs are built from the same properties; the IOR string is the only link between
        // the server side and the client side.
        String ior = MailerServer.deploy(ORB.init(new String[0], props));
        home = narrow(ORB.init(new String[0], props).string_to_object(ior), SessionMailerHome.class);
    }

    @Before
    public void mailToGreenMail() {
        // Must run before setMessage, because the bean builds its mail session from the system
        // properties at that call.
        System.setProperty("mail.smtp.host", greenMail.getSmtp().getBindTo());
        System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
    }

    private static <T> T narrow(Object ref, Class<T> type) {
        // PortableRemoteObject.narrow returns Object; the cast gives the typed stub or throws
        // ClassCastException.
        return type.cast(PortableRemoteObject.narrow(ref, type));
    }

    /**
     * Takes a home reference from any route and sends exactly one mail through a new session
     * object, adding one received message.
     */
    private static void mailThrough(Object someHome, String to) throws Exception {
        SessionMailer mailer = narrow(someHome, SessionMailerHome.class).create("mailer");
        mailer.setMessage(to, "Hi", "Text");
        mailer.send();
    }

    @Test
    public void sendsTheMessageToEveryRecipient() throws Exception {
        SessionMailer mailer = home.create("mailer");
        // InternetAddress.parse splits this into two addresses, so GreenMail stores one copy per
        // recipient: 2 in all.
        mailer.setMessage("a@example.org, b@example.org", "Hello", "Body");
        mailer.send();

        for (String to : new String[] {"a@example.org", "b@example.org"}) {
            GreenMailUser user = greenMail.getUserManager().getUserByEmail(to);
            assertEquals(1, greenMail.getManagers().getImapHostManager().getInbox(user).getMessageCount());
        }
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(2, received.length);
        for (MimeMessage message : received) {
            assertEquals("Hello", message.getSubject());
            assertEquals("Body", GreenMailUtil.getBody(message));
        }
    }

    @Test
    public void mailFailuresComeBackToTheCaller() throws Exception {
        SessionMailer mailer = home.create("mailer");
        // The doubled "@" makes parsing fail before any message is stored, while "" parses to zero
        // recipients and only fails at send.
        assertThrows(AddressException.class, () -> mailer.setMessage("a@@example.org", "Hello", "Body"));
        mailer.setMessage("", "Hello", "Body");
        assertThrows(SendFailedException.class, mailer::send);
        assertEquals(0, greenMail.getReceivedMessages().length);
    }

    @Test
    public void metadataAndHandlesGiveBackAWorkingHome() throws Exception {
        EJBMetaData metaData = home.getEJBMetaData();
        assertEquals(SessionMailerHome.class, metaData.getHomeInterfaceClass());
        assertEquals(SessionMailer.class, metaData.getRemoteInterfaceClass());
        // MetaData hard-codes true here and false for stateless.
        assertTrue(metaData.isSession());
        assertFalse(metaData.isStatelessSession());

        // The home is reached three ways (metadata, home handle, a session object), each sending
        // one mail, totalling 3.
        mailThrough(metaData.getEJBHome(), "metadata@example.org");
        mailThrough(home.getHomeHandle().getEJBHome(), "homehandle@example.org");
        mailThrough(home.create("mailer").getEJBHome(), "bean@example.org");
        assertEquals(3, greenMail.getReceivedMessages().length);
    }

    @Test
    public void handleKeyAndIdentityTellSessionObjectsApart() throws Exception {
        SessionMailer mailer = home.create("mailer");
        SessionMailer other = home.create("other");
        // The handle holds the session object itself, so the narrowed reference has the same key;
        // keys come from an incrementing counter, so other differs.
        SessionMailer fromHandle = narrow(mailer.getHandle().getEJBObject(), SessionMailer.class);

        assertTrue(mailer.isIdentical(fromHandle));
        assertEquals(mailer.getPrimaryKey(), fromHandle.getPrimaryKey());
        assertFalse(mailer.isIdentical(other));
        assertNotEquals(mailer.getPrimaryKey(), other.getPrimaryKey());
    }

    @Test
    public void removedSessionObjectsAreGone() throws Exception {
        SessionMailer byItself = home.create("a");
        SessionMailer byHandle = home.create("b");
        SessionMailer byKey = home.create("c");
        Object key = byKey.getPrimaryKey();

        // Each of the three removal routes drops the key from the home's map and unexports the
        // object. Later calls then fail with NoSuchObjectException, and a second removal finds no
        // key and throws RemoveException.
        byItself.remove();
        home.remove(byHandle.getHandle());
        home.remove(key);

        for (SessionMailer gone : new SessionMailer[] {byItself, byHandle, byKey}) {
            assertThrows(NoSuchObjectException.class, gone::getPrimaryKey);
        }
        assertThrows(RemoveException.class, () -> home.remove(key));
    }

    @Test
    public void unknownOperationsAreRefused() throws Exception {
        for (Object ref : new Object[] {home, home.create("mailer")}) {
            // Dynamic invocation of an operation name that neither the home nor the session object
            // defines is refused with BAD_OPERATION.
            assertThrows(BAD_OPERATION.class, () -> ((org.omg.CORBA.Object) ref)._request("nosuch").invoke());
        }
    }
}
