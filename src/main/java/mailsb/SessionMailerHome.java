package mailsb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the SessionMailer bean.
 */
public interface SessionMailerHome extends EJBHome {

    /**
     * The name is not kept; each call makes a new session object.
     */
    SessionMailer create(String name) throws CreateException, RemoteException;
}
