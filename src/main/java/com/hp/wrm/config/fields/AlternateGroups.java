/*
 * Holds a user's alternate groups as a list. setValue validates its text, splits it on whitespace
 * and replaces the list. getValue joins the entries with single spaces, addGroup appends one
 * entry, and getGroups copies the list into an array. Both setValue and addGroup mark the field as
 * set.
 */
package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Encapsulates the alternate_groups configuration parameter.
 */

public class AlternateGroups extends FieldElement {
    private ArrayList altGroups = new ArrayList();

    private static String tooltip = "Users's alternate groups: alt_group1 [, ...]";

    public AlternateGroups() {
        super(20, tooltip);
    }

    public String toString() {
        return new String("alternate groups");
    }

    /**
     * Joins the entries with single spaces: [staff, dev] gives "staff dev", and an empty list
     * gives "".
     */
    public String getValue() {
        boolean first = true;
        StringBuffer value = new StringBuffer();

        for (int index = 0; index < altGroups.size(); index++) {
            if (!first)
                value.append(" ");
            else
                first = false;

            value.append(altGroups.get(index));
        }

        return value.toString();
    }

    public void setValue(String value) throws WLMConfigurationException {
        //  Parse at spaces to arrive at the final alt_groups.
        Pattern pattern = Pattern.compile("\\s+");
        // Pattern.split keeps a leading empty string, so " staff dev" yields ["", "staff", "dev"].
        // An empty input yields one empty entry, yet the field is still marked set.
        String[] groups = pattern.split(validate(value));

        //  Clear out any old values.
        altGroups.clear();

        //  Store the new values.
        for (int index = 0; index < groups.length; index++)
            altGroups.add(groups[index]);

        valueSet = true;
    }

    public void addGroup(String group) {
        altGroups.add(group);
        valueSet = true;
    }

    public String[] getGroups() {
        String[] groups = new String[altGroups.size()];
        for (int index = 0; index < altGroups.size(); index++)
            groups[index] = (String)altGroups.get(index);

        return groups;
    }
}
