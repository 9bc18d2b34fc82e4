package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

/**
 * A variable length string field.
 *
 * This class is meant to hold values that are strings with no formatting
 * restrictions and as such there are no set values for this class.
 */

public abstract class StringElement extends FieldElement {

	private String stringValue;
	
	public StringElement(int size, String tooltip) {
		super(size, tooltip);
	}

	public String getValue() {
		// This is null until setValue succeeds.
		return stringValue;
	}

	public void setValue(String value) throws WLMConfigurationException {
		// Validation runs before assignment, so failing input throws and leaves both the stored
		// string and valueSet unchanged.
		stringValue = validate(value);
		valueSet = true;
	}
}
