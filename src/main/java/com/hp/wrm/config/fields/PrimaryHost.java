package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;
import com.hp.wrm.utils.WLMObject;

import java.util.regex.Pattern;

/**
 * Primary host field.
 *
 * Holds a host name with an optional port number, written as
 * <hostname> [ : <port_number> ].
 */

public class PrimaryHost extends FieldElement {
    private String hostname;
    private boolean hostnameSet;
    private int port;
    private boolean portSet;
    private static String tooltip = "<hostname> [ : <port_number> ]";

    public PrimaryHost()
    {
        super(30, tooltip);
        hostnameSet = false;
        portSet = false;
    }

    public String toString()
    {
        return "primary_host";
    }

    public void setValue(String value)
        throws WLMConfigurationException
    {
        // Validation runs before any field changes, so a value with a non-integer port throws and
        // leaves the stored host and port as they were.
        value = validate(value);

        // A blank or whitespace-only value clears the field instead of storing an empty host name.
        if (value.matches("\\s*"))
        {
            reset(); // a blank value unsets the field
            return;
        }

        // The port flag is cleared first so that a new value without a port does not keep the port
        // from an earlier value.
        portSet = false;
        // The limit of 2 keeps everything after the first ':' as port text, so "host:80:1" gives
        // the port text "80:1", which validate rejects.
        String[] tokens = Pattern.compile(":").split(value, 2);
        setHostname(tokens[0].trim());

        if (tokens.length > 1)
        {
            try
            {
                setPort(Integer.parseInt(tokens[1].trim()));
            }
            catch(NumberFormatException e)
            {
                WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
            }
        }
    }

    public String getValue()
    {
        StringBuffer temp = new StringBuffer();
        if (hostnameSet)
        {
            temp.append(hostname);
            if (portSet)
            {
                // The result has spaces around the colon, e.g. "host : 80". Both parts are trimmed
                // on input, so this text can be passed back to setValue.
                temp.append(" : ").append(port);
            }
        }

        return temp.toString();
    }

    /**
     * Check to see if this field has been set.
     *
     * The field counts as set once a host name has been assigned.
     */
    public boolean isValueSet()
    {
        return hostnameSet;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
        hostnameSet = true;
    }

    public void setPort(int port)
    {
        this.port = port;
        portSet = true;
    }

    /**
     * Mark the host name and port as unassigned.
     */
    public void reset()
    {
        super.reset();
        hostnameSet = false;
        portSet = false;
    }

    /**
     * Validate the user input.
     *
     * A blank value is accepted. Otherwise, if a port follows the
     * host name after a ':', it must be an integer.
     *
     * @exception WLMConfigurationException If the port is not an integer.
     */
    public String validate(String value) throws WLMConfigurationException
    {
        super.validate(value);

        // A blank value needs no port check.
        if (value.matches("\\s*"))
        { return value; }

        String[] tokens = Pattern.compile(":").split(value, 2);

        if (tokens.length > 1)
        {
            try
            {
                Integer.parseInt(tokens[1].trim());
            }
            catch(NumberFormatException e)
            {
                throw new WLMConfigurationException("The primary host port must be an integer.");
            }
        }

        return value;
    }
}
