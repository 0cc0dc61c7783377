/*
 * Stand-in for the EJB container's start (the container is a host program, not rebuilt here):
 * deploys the SessionMailer home on an ORB and prints its IOR.
 */
package org.objectweb.jonas_ejb.container;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.objectweb.jonas_gen.mailsb.JOnASSessionMailer1487203565Home;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

public class MailerServer {

    /**
     * Activates the ORB's RootPOA, deploys a new home on the ORB and returns the home's IOR.
     */
    public static String deploy(ORB orb) throws Exception {
        POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
        Tie tie = Util.getTie(new JOnASSessionMailer1487203565Home());
        tie.orb(orb);
        return orb.object_to_string(tie.thisObject());
    }

    public static void main(String[] args) throws Exception {
        ORB orb = ORB.init(args, System.getProperties());
        System.out.println(deploy(orb));
        orb.run();
    }
}
