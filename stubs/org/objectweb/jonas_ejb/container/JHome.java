/*
 * Stand-in for the EJB container's home base class (the container is a host program, not rebuilt
 * here): just what the generated ties call.
 */
package org.objectweb.jonas_ejb.container;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;
import javax.rmi.PortableRemoteObject;

/**
 * Base of a bean's home: exports it for RMI-IIOP and gives its metadata and home handle.
 */
public abstract class JHome implements EJBHome {

    private final Class homeClass;
    private final Class remoteClass;

    protected JHome(Class homeClass, Class remoteClass) throws RemoteException {
        this.homeClass = homeClass;
        this.remoteClass = remoteClass;
        PortableRemoteObject.exportObject(this);
    }

    public EJBMetaData getEJBMetaData() {
        return new MetaData(this, homeClass, remoteClass);
    }

    public HomeHandle getHomeHandle() {
        return new HomeHandleImpl(this);
    }

    /**
     * Metadata of a bean; this stand-in hosts stateful session beans only.
     */
    static class MetaData implements EJBMetaData, Serializable {
        private final EJBHome home;
        private final Class homeClass;
        private final Class remoteClass;

        MetaData(EJBHome home, Class homeClass, Class remoteClass) {
            this.home = home;
            this.homeClass = homeClass;
            this.remoteClass = remoteClass;
        }

        public EJBHome getEJBHome() {
            return home;
        }

        public Class getHomeInterfaceClass() {
            return homeClass;
        }

        public Class getRemoteInterfaceClass() {
            return remoteClass;
        }

        public Class getPrimaryKeyClass() {
            throw new UnsupportedOperationException("a session bean has no primary key class");
        }

        public boolean isSession() {
            return true;
        }

        public boolean isStatelessSession() {
            return false;
        }
    }

    static class HomeHandleImpl implements HomeHandle {
        private final EJBHome home;

        HomeHandleImpl(EJBHome home) {
            this.home = home;
        }

        public EJBHome getEJBHome() {
            return home;
        }
    }
}
