package com.hp.wrm.config.fields;

/**
 * Name by which the user will be identified to the WLMD infrastructure.
 *
 * This class is used to hold the input identification name by which the
 * user of this class will be known within the WLMD infrastructure.
 */
public class Username extends StringElement
{
    private static String tooltip = "Username";
    
    public Username()
    {
	// The field size is 20, matching the other name fields.
	super(20, tooltip);
    }

    public String toString()
    {
	return new String("username");
    }
}
