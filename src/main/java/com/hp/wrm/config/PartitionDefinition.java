/*
 * Holds the connection settings for one partition: hostname, communications port, login, password
 * and a global arbiter flag. The constructor puts the first four fields, in that order, into
 * parFields, which callers and subclasses loop over to build forms and check required values.
 * Settings can be loaded from a Vector, read back as a Vector row, or written as a partition XML
 * element. After destroy every field is null, so the object must not be used again.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.CommunicationsPort;
import com.hp.wrm.config.fields.GlobalArbiter;
import com.hp.wrm.config.fields.Hostname;
import com.hp.wrm.config.fields.Login;
import com.hp.wrm.config.fields.Password;
import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMTreeNode;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class PartitionDefinition extends WLMTreeNode {

    // The field elements
    protected Hostname          hostname        = new Hostname();
    protected CommunicationsPort    comPort         = new CommunicationsPort();
    protected Login             login           = new Login();
    protected Password          password        = new Password();
    protected GlobalArbiter     globalArbiter   = new GlobalArbiter();


    /**
     * Ordered list of the editable fields; globalArbiter is kept out of it, so any loop over
     * parFields skips the arbiter flag. Subclasses append their own fields after this constructor
     * has run.
     */
    protected ArrayList         parFields;

    /*****************************************************************************
     * Constructors
     *****************************************************************************/
    public PartitionDefinition() {

        super();

        // Mandatory fields
        hostname.setRequired(true);
        login.setRequired(true);
        password.setRequired(true);
        
        // The fields
        parFields  = new ArrayList();
        // The order of these adds sets the order in which loops over parFields show and check the
        // fields.
        parFields.add(hostname);
        parFields.add(comPort);
        parFields.add(login);
        parFields.add(password);
    }

    /**
     * Constructor that initializes contents beginning with values in the
     * passed Vector.
     *
     * @param values vector initializes input fields, in index order: hostname, commport, login, password, global arbiter.
     */
    public PartitionDefinition(Vector values) {
        // Calling this() first builds the fields and parFields before any value is set. Only
        // WLMConfigurationException is caught and reported, and the values after the failing one
        // keep their defaults. A Vector with fewer than five elements, or a non-Boolean at index
        // 4, throws out of this constructor.
        this();
        try {
            hostname.setValue(values.get(0).toString());
            comPort.setValue(values.get(1).toString());
            login.setValue(values.get(2).toString());
            password.setValue(values.get(3).toString());
            Boolean arb = (Boolean)values.get(4);
            globalArbiter.setBooleanValue(arb);

        } catch (WLMConfigurationException ex) {
            WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, ex);
        }
    }

    public String getMessageText() {
    	return new String("partition");
    }
    /*****************************************************************************
     * Get methods
     *****************************************************************************/
    public Hostname getHostname() {
        return hostname;
    }

    public CommunicationsPort getCommunicationsPort() {
        return comPort;
    }

    public Login getLogin() {
        return login;
    }

    public Password getPassword() {
        return password;
    }

    public GlobalArbiter getGlobalArbiter() {
        return globalArbiter;
    }


    /**
     * Builds a row in the same index order the Vector constructor reads. An unset hostname, login
     * or password becomes an empty string. The port is added as whatever getValue returns, set or
     * not.
     */
    public Vector getDataVector() {

        Vector data = new Vector();

        if (hostname.isValueSet()) {
            data.add(hostname.getValue());
        } else {
            data.add(new String(""));
        }

        data.add(comPort.getValue());

        if (login.isValueSet()) {
            data.add(login.getValue());
        } else {
            data.add(new String(""));
        }

        if (password.isValueSet()) {
            data.add(password);
        } else {
            data.add(new String(""));
        }

        // Wrapped as a Boolean so that the cast at index 4 in the Vector constructor accepts the
        // row.
        data.add(new Boolean(globalArbiter.getBooleanValue()));

        return data;
    }

    /**
     * This method writes this partition definition as a
     * <b>partition</b> XML element.
     * 
     * @param writer the writer to write to
     * @throws IOException if writing fails
     */
    public void  writeXMLDefinition(BufferedWriter writer) 
    	throws IOException {

        StringBuffer buffer = new StringBuffer();
        
        // the <partition> element carries the partition hostname
        buffer.append("<partition hostname=");
        buffer.append("\"");
        buffer.append(hostname.getValue());
        buffer.append("\"");
        if (getGlobalArbiter().getBooleanValue()) {
        	buffer.append(" global_arbiter=\"1\"");
        }
        buffer.append(">");
        writer.write(buffer.toString());
        writer.newLine();
        // The buffer is cleared after each write so that no line is written twice.
        buffer.delete(0, buffer.length());
        // The p_config block appears only when a port or login is set, and the password is never
        // written.
        if (comPort.isValueSet() || login.isValueSet()) {
        	buffer.append("<p_config>");
        	writer.write(buffer.toString());
        	writer.newLine();
        	buffer.delete(0, buffer.length());
        	if (comPort.isValueSet()) {
        		buffer.append("<p_port>");
        		buffer.append(comPort.getValue());
        		buffer.append("</p_port>");
        		writer.write(buffer.toString());
        		writer.newLine();
        		buffer.delete(0, buffer.length());
        	}
        	if (login.isValueSet()) {
        		buffer.append("<p_user>");
        		buffer.append(login.getValue());
        		buffer.append("</p_user>");
        		writer.write(buffer.toString());
        		writer.newLine();
        		buffer.delete(0, buffer.length());
        	}
        	buffer.append("</p_config>");
        	writer.write(buffer.toString());
        	writer.newLine();
        	buffer.delete(0, buffer.length());
        }
        buffer.append("</partition>");
        writer.write(buffer.toString());
        writer.newLine();
        buffer.delete(0, buffer.length());
    }
    
    /*****************************************************************************
     * destroy this object immediate, release all used resources
     *****************************************************************************/
    public void destroy() {

        parFields.clear();

        hostname        = null;
        comPort         = null;
        login           = null;
        password        = null;
        globalArbiter   = null;
        parFields       = null;
    }

}
