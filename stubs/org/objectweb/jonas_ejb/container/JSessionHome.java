/*
 * Stand-in for the EJB container's session home base class (the container is a host program, not
 * rebuilt here): just what the generated ties call.
 */
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

/**
 * Home of session beans: keeps its live session objects by primary key.
 */
public abstract class JSessionHome extends JHome {

    private final Map<Object, JSessionRemote> sessions = new ConcurrentHashMap<>();
    private int lastKey;

    protected JSessionHome(Class homeClass, Class remoteClass) throws RemoteException {
        super(homeClass, remoteClass);
    }

    synchronized Object register(JSessionRemote remote) {
        Integer key = ++lastKey;
        sessions.put(key, remote);
        return key;
    }

    /**
     * This stub removes by key; the EJB spec has session homes throw RemoveException.
     */
    public void remove(Object key) throws RemoveException, RemoteException {
        JSessionRemote remote = sessions.remove(key);
        if (remote == null) {
            throw new RemoveException("no session object has the key " + key);
        }
        PortableRemoteObject.unexportObject(remote);
    }

    public void remove(Handle handle) throws RemoveException, RemoteException {
        remove(handle.getEJBObject().getPrimaryKey());
    }
}
