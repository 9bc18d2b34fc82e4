package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 * Base class for boolean elements.
 */

public abstract class BooleanElement extends FieldElement {
    /**
     * The stored flag. valueSet tracks separately whether a value was ever supplied.
     */
    private boolean   booleanValue;

    private static String tooltip = "Off: 0, On: 1";

    public BooleanElement(boolean booleanValue) {
        super(10, tooltip);

        this.booleanValue = booleanValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
        valueSet = true;
    }

    /**
     * For use when initializing a boolean FieldElement from something other
     * that that element's getBooleanValue() method. This method does not
     * change valueSet. Useful for initial population of lists whose initial
     * values aren't predetermined.
     *
     * @param booleanValue to be assigned to booleanValue.
     *
     */
    public void implyValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public String getValue() {
        if (getBooleanValue())
            return new String("1");

        return new String("0");
    }

    public void setValue(String value) throws WLMConfigurationException {
        // "0" clears the flag and blank resets to the default. "1", the only other value validate
        // lets through, sets the flag.
        if (validate(value).equals("0"))
            setBooleanValue(false);
        else if (value.matches("\\s*"))
            reset(); // a blank value unsets the field
        else
            setBooleanValue(true);
    }

    public String validate(String value) throws WLMConfigurationException {
        super.validate(value);

        // Blank passes here so setValue can treat it as unset.
        if (value.matches("\\s*"))
            return value;

        if (!value.equals("0") && !value.equals("1"))
            throw new WLMConfigurationException(toString() + " must be set to 0 or 1");

        return value;
    }
}
