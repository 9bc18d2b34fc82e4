package com.hp.wrm.utils;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This factory provides various items needed for GUI depictions.
 * This provides a single place to change how certain elements are rendered.
 */

public class WLMGraphicsFactory
{
    /**
     * Minimum and maximum are both set to size, so layouts that honour them keep the block at
     * exactly that size.
     */
    public static JComponent createColorBlock(Color color, Dimension size)
    {
        JComponent block = new JPanel();
        block.setMinimumSize(size);
        block.setMaximumSize(size);
        block.setBackground(color);
        return block;
    }
}
