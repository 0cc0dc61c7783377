package mailsb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SessionMailer bean: takes a message, then mails it.
 */
public interface SessionMailer extends EJBObject {

    /**
     * Replaces any message set before; to may be a comma-separated list of addresses.
     */
    void setMessage(String to, String subject, String content) throws RemoteException, Exception;

    void send() throws RemoteException, Exception;
}
