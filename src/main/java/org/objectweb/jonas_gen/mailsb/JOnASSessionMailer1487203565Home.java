package org.objectweb.jonas_gen.mailsb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import mailsb.SessionMailer;
import mailsb.SessionMailerHome;

import org.objectweb.jonas_ejb.container.JSessionHome;

/**
 * Home of the SessionMailer bean, served by _JOnASSessionMailer1487203565Home_Tie.
 */
public class JOnASSessionMailer1487203565Home extends JSessionHome implements SessionMailerHome {

    public JOnASSessionMailer1487203565Home() throws RemoteException {
        // These two interfaces are what the home's metadata later reports.
        super(SessionMailerHome.class, SessionMailer.class);
    }

    /**
     * Method [create].
     * Makes a new session object of this home.
     */
    public SessionMailer create(String name) throws CreateException, RemoteException {
        // The name goes unused; each object registers itself with this home under a fresh key.
        return new JOnASSessionMailer1487203565Remote(this);
    }
}
