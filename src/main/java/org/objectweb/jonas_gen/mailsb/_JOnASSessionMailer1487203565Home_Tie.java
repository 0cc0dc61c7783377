/*
 * Serves CORBA requests for a home object by decoding each operation name and its arguments from
 * the request stream, calling the matching method on the delegate held in target, and writing the
 * result or a declared exception into the reply. The ORB calls _invoke, which routes each name to
 * one private handler per operation. Each handler reads its arguments in order, calls the
 * delegate, and then asks the ResponseHandler for either a normal reply or an exception reply.
 * setTarget must be called before any request arrives, because every handler dereferences target.
 */
package org.objectweb.jonas_gen.mailsb;

import java.io.Serializable;
import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import mailsb.SessionMailer;

import org.objectweb.jonas_ejb.container.JHome;
import org.objectweb.jonas_ejb.container.JSessionHome;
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
 * Tie implementation class for interface mailsb.SessionMailerHome .
 * Inherits from org.omg.PortableServer.Servant.
 */
public class _JOnASSessionMailer1487203565Home_Tie extends Servant implements Tie {

    /**
     * Delegate that receives every dispatched call; it stays null until setTarget, so a request
     * before then fails with a NullPointerException that _invoke wraps in UnknownException.
     */
    private JOnASSessionMailer1487203565Home target = null;

    /**
     * Returns the same repository ids whatever the POA or object id, so every reference served by
     * this tie advertises both the home interface and its EJBHome base.
     */
    public String[] _all_interfaces(POA poa, byte[] oid) {
        return (String[]) _type_ids;
    }

    /**
     * The most specific interface comes first and the EJBHome base interface second.
     */
    private static final String[] _type_ids = {"RMI:mailsb.SessionMailerHome:0000000000000000",
                                       "RMI:javax.ejb.EJBHome:0000000000000000",
                                      };

    private OutputStream _get_EJBMetaData(final InputStream in,
                                          final ResponseHandler reply)
                                          throws SystemException, Throwable {
        // The delegate is cast to JHome here, so this operation works only when the target is also
        // a JHome; otherwise the ClassCastException reaches the client as UnknownException.
        EJBMetaData result = ((JHome) target).getEJBMetaData();
        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
        // The metadata is marshalled by value as a serializable value type rather than as an
        // object reference.
        out.write_value((Serializable) result, EJBMetaData.class);
        return (OutputStream) out;
    }

    private OutputStream _get_homeHandle(final InputStream in,
                                         final ResponseHandler reply)
                                         throws SystemException, Throwable {
        HomeHandle result = ((JHome) target).getHomeHandle();
        OutputStream out = (OutputStream) reply.createReply();
        // The handle is written as an abstract interface, so the stream sends it as an object
        // reference or as a value depending on its runtime type.
        Util.writeAbstractObject(out, result);
        return (OutputStream) out;
    }

    public OutputStream _invoke(final String method,
                                final org.omg.CORBA.portable.InputStream _in,
                                final ResponseHandler reply) throws SystemException {
        try {
            InputStream in = (InputStream) _in;
            // Switching on the name's length narrows each lookup to one or two string comparisons.
            // For example, "create" has length 6 and is compared only with itself, while both
            // 24-character remove names share one case and are told apart by equals.
            switch (method.length()) {
                case 15:
                    if (method.equals("_get_homeHandle")) return this._get_homeHandle(in, reply);
                    break;
                case 24:
                    if (method.equals("remove__java_lang_Object")) return this.remove__java_lang_Object(in, reply);
                    if (method.equals("remove__javax_ejb_Handle")) return this.remove__javax_ejb_Handle(in, reply);
                    break;
                case 6:
                    if (method.equals("create")) return this.create(in, reply);
                    break;
                case 16:
                    if (method.equals("_get_EJBMetaData")) return this._get_EJBMetaData(in, reply);
                    break;
            }
            // Reached by any name that matches no case, including a name whose length matches but
            // whose text differs.
            throw new BAD_OPERATION();
        } catch (SystemException e) {
            throw e;
        } catch (Throwable e) {
            throw new UnknownException(e);
        }
    }

    private OutputStream create(final InputStream in,
                                final ResponseHandler reply)
                                throws SystemException, Throwable {
        // The single String argument is read as a value type, which is how RMI-IIOP encodes
        // java.lang.String.
        String arg0 = (String) in.read_value(String.class);

        SessionMailer result;
        try {
            result = target.create(arg0);
        } catch (CreateException ex) {
            // A CreateException becomes an exception reply: the repository id string goes first so
            // the client can select the exception class, and the exception itself follows as a
            // value.
            String id = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value(ex, CreateException.class);
            return (OutputStream) out;
        }

        /* marshaling of result */
        OutputStream out = (OutputStream) reply.createReply();
        // The new bean object is written as an object reference, so the client receives a stub for
        // it rather than a copy.
        Util.writeRemoteObject(out, result);
        return (OutputStream) out;
    }

    /**
     * Method [deactivate].
     * Calls
     * <code>_poa().deactivate_object(_poa().servant_to_id(this))</code> on this
     * tie object.
     */
    public void deactivate() {
        try {
            // Looks up this servant's object id in its POA and deactivates it; the three POA
            // exceptions are caught and ignored, so the call returns normally even when the
            // servant is not active.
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
        // Registering with an ORB means installing this tie through set_delegate, which only a
        // CORBA 2.3 ORB provides, so any other ORB is rejected with BAD_PARAM.
        try {
            ((org.omg.CORBA_2_3.ORB)orb).set_delegate(this);
        } catch (ClassCastException e) {
            throw new BAD_PARAM("POA Servant needs an org.omg.CORBA_2_3.ORB" );
        }
    }

    private OutputStream remove__java_lang_Object(final InputStream in,
                                                  final ResponseHandler reply)
                                                  throws SystemException, Throwable {
        // The argument's static type is Object, so it is read with readAny, which decodes whatever
        // type the client sent.
        Object arg0 = Util.readAny(in);

        // This overload additionally requires the delegate to be a JSessionHome.
        try {
            ((JSessionHome) target).remove(arg0);
        } catch (RemoveException ex) {
            String id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value(ex, RemoveException.class);
            return (OutputStream) out;
        }

        // A void operation still sends an empty normal reply, so the client knows the call
        // completed.
        OutputStream out = (OutputStream) reply.createReply();

        return (OutputStream) out;
    }

    private OutputStream remove__javax_ejb_Handle(final InputStream in,
                                                  final ResponseHandler reply)
                                                  throws SystemException, Throwable {
        // Handles travel as abstract interfaces, the same encoding _get_homeHandle uses to write
        // them.
        Handle arg0 = (Handle) in.read_abstract_interface(Handle.class);

        try {
            target.remove(arg0);
        } catch (RemoveException ex) {
            // Uses the same exception-reply layout as create: the id string first, then the
            // exception as a value.
            String id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value(ex, RemoveException.class);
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
        // A Remote of any other type fails this cast with ClassCastException, and the previous
        // target is kept.
        this.target = (JOnASSessionMailer1487203565Home) target;
    }

    public org.omg.CORBA.Object thisObject() {
        // Returns the CORBA object reference under which this servant is activated.
        return _this_object();
    }

}
