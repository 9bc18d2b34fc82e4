/*
 * String field named condition by toString, whose text is a condition expression, as its tooltip
 * shows.
 */
package com.hp.wrm.config.fields;

/**
 * Encapsulates the condition configuration parameter.
 */

public class ConditionExpression extends StringElement {
    private static String  tooltip = "<condition_expression>";

    public ConditionExpression() {
        super(30, tooltip);
    }

    public String toString() {
        return "condition";
    }
}
