package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Encapsulates the alternate_names configuration parameter.
 */

public class AlternateNames extends FieldElement {
    /**
     * Names are kept in order, and getValue joins them with single spaces.
     */
    private ArrayList altNames = new ArrayList();

    private static String tooltip = "Applications's alternate names: alt_group1 [, ...]";

    public AlternateNames() {
        super(20, tooltip);
    }

    public String toString() {
        return new String("alternate names");
    }

    public String getValue() {
        boolean first = true;
        StringBuffer value = new StringBuffer();

        for (int index = 0; index < altNames.size(); index++) {
            if (!first)
                value.append(" ");
            else
                first = false;

            value.append(altNames.get(index));
        }

        return value.toString();
    }

    /**
     * Replaces the whole list with the validated text split on whitespace.
     */
    public void setValue(String value) throws WLMConfigurationException {
        //  Parse at spaces to arrive at the final alt_names.
        Pattern pattern = Pattern.compile("\\s+");
        String[] names = pattern.split(validate(value));

        //  Clear out any old values.
        altNames.clear();

        //  Store the new values.
        for (int index = 0; index < names.length; index++)
            altNames.add(names[index]);

        valueSet = true;
    }

    public void addName(String name) {
        altNames.add(name);
        valueSet = true;
    }

    public String[] getNames() {
        String[] names = new String[altNames.size()];
        for (int index = 0; index < altNames.size(); index++)
            names[index] = (String)altNames.get(index);

        return names;
    }

    /**
     * Ensure that we meet the constraints.
     *
     * @param value The value to be tested.
     *
     * @return The same string that was passed in.
     *
     * @exception WLMConfigurationException is thrown if something is suspicious.
     */
    public String validate(String value) throws WLMConfigurationException {
        super.validate(value);

        //  If this looks like a quoted string, leave it alone
        //  users can have a name that contains spaces, quotes, etc. return immediately.
        Pattern pattern = Pattern.compile("\\s+");
        String[] tempNames = pattern.split(value);

        // A value whose first token starts with a single quote is returned at once, skipping the
        // wildcard check.
        if (tempNames.length > 0 && tempNames[0].startsWith("'")) {
           return value;
        }

        // Any token containing *, ?, [ or ] must both start and end with a double quote. Example:
        // "app*" in quotes passes, but bare app* is rejected.
        for (int index = 0; index < tempNames.length; index++) {
            if (tempNames[index].matches(".*\\*.*") ||
                tempNames[index].matches(".*\\?.*") ||
                tempNames[index].matches(".*\\[.*") ||
                tempNames[index].matches(".*].*")) {
                if (!(tempNames[index].startsWith("\"") &&
                      tempNames[index].endsWith("\"")))
                    throw new WLMConfigurationException("The text must be " +
                                                        "enclosed in quotes if " +
                                                        "a wildcard (*, ?, [, ]) " +
                                                        "is used.");
            }
        }

        return value;
    }
}
