/*
 * Serves CORBA requests for one session bean object: it decodes the operation name and arguments,
 * calls the matching method on the delegate in target, and marshals the result or exception into
 * the reply. _invoke routes each name to a private handler. The EJBObject operations (handle,
 * home, primary key, identity) go through a JSessionRemote cast, while remove, send and setMessage
 * call the target directly. setTarget must run before the first request, since every handler uses
 * target.
 */
package org.objectweb.jonas_gen.mailsb;

import java.rmi.Remote;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.objectweb.jonas_ejb.container.JSessionRemote;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.ServantNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;
import org.omg.PortableServer.Servant;

/**
 * Tie implementation class for interface mailsb.SessionMailer .
 * Inherits from org.omg.PortableServer.Servant.
 */
public class _JOnASSessionMailer1487203565Remote_Tie extends Servant implements Tie {

    /**
     * Delegate for all calls; it stays null until setTarget, so earlier requests end in
     * UnknownException wrapping a NullPointerException.
     */
    private JOnASSessionMailer1487203565Remote target = null;

    /**
     * Returns the same ids for any POA and object id: the bean's interface and its EJBObject base.
     */
    public String[] _all_interfaces(POA poa, byte[] oid) {
        return (String[]) _type_ids;
    }

    private static final String[] _type_ids = {"RMI:mailsb.SessionMailer:0000000000000000",
                                       "RMI:javax.ejb.EJBObject:0000000000000000",
                                      };

    private OutputStream _get_EJBHome(final InputStream in,
                                      final ResponseHandler reply)
                                      throws SystemException, Throwable {
        // The home is written as an object reference, so the client gets a stub to the home rather
        // than a copy.
        EJBHome result = ((JSessionRemote) target).getEJBHome();
        OutputStream out = (OutputStream) reply.createReply();
        Util.writeRemoteObject(out, result);
        return (OutputStream) out;
    }

    private OutputStream _get_handle(final InputStream in,
                                     final ResponseHandler reply)
                                     throws SystemException, Throwable {
        Handle result = ((JSessionRemote) target).getHandle();
        OutputStream out = (OutputStream) reply.createReply();
        // The handle is written as an abstract interface, sent as a reference or a value depending
        // on its runtime type.
        Util.writeAbstractObject(out, result);
        return (OutputStream) out;
    }

    private OutputStream _get_primaryKey(final InputStream in,
                                         final ResponseHandler reply)
                                         throws SystemException, Throwable {
        Object result = ((JSessionRemote) target).getPrimaryKey();
        OutputStream out = (OutputStream) reply.createReply();
        // The primary key's static type is Object, so writeAny tags it with its runtime type for
        // the client to decode.
        Util.writeAny(out, result);
        return (OutputStream) out;
    }

    public OutputStream _invoke(final String method,
                                final org.omg.CORBA.portable.InputStream _in,
                                final ResponseHandler reply) throws SystemException {
        try {
            InputStream in = (InputStream) _in;
            // Dispatch first by name length, then by equals. For example, "isIdentical" and
            // "_get_handle" both have 11 characters and share case 11, while "send" alone falls
            // under case 4.
            switch (method.length()) {
                case 11:
                    if (method.equals("isIdentical")) return this.isIdentical(in, reply);
                    if (method.equals("_get_handle")) return this._get_handle(in, reply);
                    break;
                case 6:
                    if (method.equals("remove")) return this.remove(in, reply);
                    break;
                case 15:
                    if (method.equals("_get_primaryKey")) return this._get_primaryKey(in, reply);
                    break;
                case 12:
                    if (method.equals("_get_EJBHome")) return this._get_EJBHome(in, reply);
                    break;
                case 10:
                    if (method.equals("setMessage")) return this.setMessage(in, reply);
                    break;
                case 4:
                    if (method.equals("send")) return this.send(in, reply);
                    break;
            }
            // Any unmatched name, including one of a known length but with different text, is
            // reported as BAD_OPERATION.
            throw new BAD_OPERATION();
        } catch (SystemException e) {
            throw e;
        } catch (Throwable e) {
            throw new UnknownException(e);
        }
    }

    /**
     * Method [deactivate].
     * Calls
     * <code>_poa().deactivate_object(_poa().servant_to_id(this))</code> on this
     * tie object.
     */
    public void deactivate() {
        try {
            // Deactivates this servant in its POA, ignoring the three POA exceptions, so the call
            // returns normally even if the servant is already inactive.
            _poa().deactivate_object(_poa().servant_to_id(this));
        } catch (WrongPolicy ex) {
        } catch (ObjectNotActive ex) {
        } catch (ServantNotActive ex) {
        }
    }

    /**
     * Method [getTarget].
     * Gets the implementation or target object that the tie is delegating to.
     * @return a java.rmi.Remote value, the implementation of this CORBA remote
     *         object.
     */
    public Remote getTarget() {
        return this.target;
    }

    private OutputStream isIdentical(final InputStream in,
                                     final ResponseHandler reply)
                                     throws SystemException, Throwable {
        // The argument is read as a CORBA object reference and converted to an EJBObject stub
        // before the identity comparison.
        EJBObject arg0 = (EJBObject) in.read_Object(EJBObject.class);

        // The boolean comparison result is the whole reply body.
        boolean result = ((JSessionRemote) target).isIdentical(arg0);
        OutputStream out = (OutputStream) reply.createReply();
        out.write_boolean(result);
        return (OutputStream) out;
    }

    /**
     * Method [orb].
     * Gets the ORB on which this tie object is registered.
     * @return an ORB value - the ORB to which this servant is registered.
     */
    public ORB orb() {
        return _orb();
    }

    /**
     * Method [orb].
     * Sets the ORB for this tie object.
     */
    public void orb(ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB)orb).set_delegate(this);
        } catch (ClassCastException e) {
            throw new BAD_PARAM("POA Servant needs an org.omg.CORBA_2_3.ORB" );
        }
    }

    private OutputStream remove(final InputStream in,
                                final ResponseHandler reply)
                                throws SystemException, Throwable {
        try {
            target.remove();
        } catch (RemoveException ex) {
            // A RemoveException is answered with an exception reply: the id string first, then the
            // exception as a value.
            String id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value(ex, RemoveException.class);
            return (OutputStream) out;
        }

        OutputStream out = (OutputStream) reply.createReply();

        // remove returns nothing, so a successful reply has an empty body.
        return (OutputStream) out;
    }

    private OutputStream send(final InputStream in,
                              final ResponseHandler reply)
                              throws SystemException, Throwable {
        try {
            // Every checked or runtime Exception from send is caught here and returned as a
            // user-exception reply; errors that are not Exceptions still reach _invoke and become
            // UnknownException.
            target.send();
        } catch (Exception ex) {
            // The id is written before the value so the client can choose the exception class when
            // unmarshalling.
            String id = "IDL:java/lang/Ex:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value(ex, Exception.class);
            return (OutputStream) out;
        }

        OutputStream out = (OutputStream) reply.createReply();

        return (OutputStream) out;
    }

    private OutputStream setMessage(final InputStream in,
                                    final ResponseHandler reply)
                                    throws SystemException, Throwable {
        // The three strings are read in declaration order, which must match the order the client
        // wrote them; any mismatch swaps the arguments silently.
        String arg0 = (String) in.read_value(String.class);
        String arg1 = (String) in.read_value(String.class);
        String arg2 = (String) in.read_value(String.class);

        try {
            // As with send, any Exception from the delegate is returned as an exception reply
            // rather than propagated.
            target.setMessage(arg0, arg1, arg2);
        } catch (Exception ex) {
            String id = "IDL:java/lang/Ex:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value(ex, Exception.class);
            return (OutputStream) out;
        }

        OutputStream out = (OutputStream) reply.createReply();

        return (OutputStream) out;
    }

    /**
     * Method [setTarget].
     * Sets the implementation or target object that this tie is delegating to.
     */
    public void setTarget(Remote target) {
        // The cast rejects a Remote of any other type with ClassCastException, leaving the old
        // target unchanged.
        this.target = (JOnASSessionMailer1487203565Remote) target;
    }

    public org.omg.CORBA.Object thisObject() {
        // Returns the object reference under which this servant is activated in its POA.
        return _this_object();
    }

}
