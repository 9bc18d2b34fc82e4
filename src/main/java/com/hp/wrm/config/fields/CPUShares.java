/*
 * Holds a cpushares entry made of a float share value, a type of more or total, an optional metric
 * name and an optional offset. setValue validates its text, splits it on whitespace and fills
 * these parts by token position. getValue rebuilds the text in the same token order. Both optional
 * flags are cleared at the start of each setValue, so optional parts from an earlier value never
 * carry over.
 */
package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.regex.Pattern;

/**
 * Encapsulates the cpushares configuration parameter.
 */
public class CPUShares extends FieldElement {
    private static String tooltip = "<value> { more | total } [ per metric <met> [ plus <offset>] ]";

    private float sharesValue;
    private String  type;

    private String  metricName;
    /**
     * Together with offsetValueSet, this decides which optional clauses getValue emits.
     */
    private boolean metricNameSet = false;

    private float   offsetValue;
    private boolean offsetValueSet = false;

    public CPUShares() {
        super(30, tooltip);
    }

    public String toString() {
        return "cpushares";
    }

    /**
     * Floats are appended in Java's float form. Shares 20, type total, metric m1 and offset 5 give
     * "20.0 total per metric m1 plus 5.0", even when the input was "20 total per metric m1 plus
     * 5".
     */
    public String getValue() {
        StringBuffer buf = new StringBuffer();

        buf.append(sharesValue);
        buf.append(" ");
        buf.append(type);

        if (metricNameSet) {
            buf.append(" per metric ");
            buf.append(getMetricName());
        }

        if (offsetValueSet) {
            buf.append(" ");
            buf.append("plus");
            buf.append(" ");
            buf.append(getOffsetValue());
        }

        return buf.toString();
    }

    public void setValue(String value) throws WLMConfigurationException {
        //  Format is <value> { more | total } [ per metric <met> [ plus <offset> ] ]
        metricNameSet = false;
        offsetValueSet = false;
        Pattern pattern = Pattern.compile("\\s+");

        // Token positions: [0] value, [1] type, [2] and [3] "per metric", [4] metric name, [5]
        // "plus", [6] offset. validate accepts only 2, 5 or 7 tokens. So length > 2 guarantees
        // share[4] exists, and length > 5 means exactly 7 tokens, so share[6] exists.
        String[] share = pattern.split(validate(value));

        //  share[0] = value
        //  share[1] = more | total

        setSharesValue(Float.parseFloat(share[0]));
        setType(share[1]);

        //  if we've got at least five elements, the metric name is OK.
        if (share.length > 2)
            setMetricName(share[4]);

        //  if we've got 7 elements, the offset value is OK.
        if (share.length > 5)
            setOffsetValue(Float.parseFloat(share[6]));
    }

    /**
     * Only the shares value marks the field as set; setType never does.
     */
    public void setSharesValue(float value) {
        sharesValue = value;
        valueSet = true;
    }

    public void setType(String value) {
        type = value;
    }

    public String getMetricName() {
        return metricName;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
        metricNameSet = true;
    }

    public boolean isMetricNameSet() {
        return metricNameSet;
    }

    public float getOffsetValue() {
        return offsetValue;
    }

    public void setOffsetValue(float offsetValue) {
        this.offsetValue = offsetValue;
        offsetValueSet = true;
    }

    public boolean isOffsetValueSet() {
        return offsetValueSet;
    }

    /**
     * Returns the input unchanged after the checks. It is not trimmed, so leading whitespace makes
     * share[0] empty and fails the float check.
     */
    public String validate(String value) throws WLMConfigurationException {
        //  Are enough elements present?

        Pattern pattern = Pattern.compile("\\s+");

        String[] share = pattern.split(value);

        //  Need either "<value> { more | total }" or "<value> { more | total }
        //  [ per metric <met> [ plus <offset> ] ].
        if (share.length < 2)
            throw new WLMConfigurationException("cpushares format: <value> " +
                                                "{ more | total } [ per metric " +
                                                "<met> [plus <offset>]].");

        //  See if value is a float.
        try {
            Float.parseFloat(share[0]);
        }
        catch (NumberFormatException e) {
            throw new WLMConfigurationException("The cpushares value must " +
                                                "be a floating-point number.");
        }

        //  See if type is "more" or "total".
        if (!share[1].equals("more") && !share[1].equals("total"))
            throw new WLMConfigurationException("The cpushares type must " +
                                                "be either more or total.");

        // Any extra tokens need at least five in all, with "per metric" in positions 2 and 3. For
        // example, "10 more per metric" has four tokens and is rejected.
        if (share.length > 2 && (share.length < 5 ||
                                 !share[2].equals("per") ||
                                 !share[3].equals("metric"))) {
            throw new WLMConfigurationException("cpushares format: <value> " +
                                                "{ more | total } [ per metric " +
                                                "<met> [plus <offset>]].");
        }

        //  If there's a 6th elt, it should be "plus".
        if (share.length > 5) {
            // A sixth token requires exactly seven, with "plus" at position 5. This rejects a
            // six-token input such as "10 more per metric m plus".
            if (share.length != 7 || !share[5].equals("plus"))
                throw new WLMConfigurationException("cpushares format: " +
                                                    "<value> { more | " +
                                                    "total } [ per metric " +
                                                    "<met> [plus <offset>]].");

            //  And the 7th is a float.
            try {
                Float.parseFloat(share[6]);
            }
            catch (NumberFormatException e) {
                throw new WLMConfigurationException("The cpushares offset " +
                                                    "value must be a " +
                                                    "floating-point number.");
            }
        }

        return value;
    }
}
