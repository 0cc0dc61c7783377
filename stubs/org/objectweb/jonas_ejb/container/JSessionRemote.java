/*
 * Stand-in for the EJB container's session object base class (the container is a host program,
 * not rebuilt here): just what the generated ties call.
 */
package org.objectweb.jonas_ejb.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

/**
 * A session object: exported for RMI-IIOP and registered with its home under a primary key.
 */
public abstract class JSessionRemote implements EJBObject {

    private final JSessionHome home;
    private final Object key;

    protected JSessionRemote(JSessionHome home) throws RemoteException {
        this.home = home;
        PortableRemoteObject.exportObject(this);
        key = home.register(this);
    }

    public EJBHome getEJBHome() {
        return home;
    }

    public Handle getHandle() {
        return new HandleImpl(this);
    }

    /**
     * This stub gives a key; the EJB spec has session objects throw RemoteException here.
     */
    public Object getPrimaryKey() {
        return key;
    }

    public boolean isIdentical(EJBObject other) throws RemoteException {
        return PortableRemoteObject.toStub(this).equals(other);
    }

    public void remove() throws RemoveException, RemoteException {
        home.remove(key);
    }

    static class HandleImpl implements Handle {
        private final EJBObject object;

        HandleImpl(EJBObject object) {
            this.object = object;
        }

        public EJBObject getEJBObject() {
            return object;
        }
    }
}
