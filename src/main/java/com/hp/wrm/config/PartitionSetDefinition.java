package com.hp.wrm.config;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A named list of partition definitions (hosts, ports, logins and the
 * global arbiter flag): the Monitor tab saves and loads partition sets in
 * this form, and a global arbiter lists its partitions in it.
 */
public class PartitionSetDefinition {

    private String name;
    /**
     * Definitions in insertion order: with the constructor below, the arbiter comes first if there
     * is one.
     */
    private Vector definitions = new Vector();

    public PartitionSetDefinition() {
    }

    /**
     * Defines the partitions of a partition set configuration: the global
     * arbiter first, then each partition.
     *
     * @param config the partition set configuration
     */
    public PartitionSetDefinition(PartitionSetConfiguration config) {
        setName(config.getName());
        if (config.hasPartitionManager()) {
            // Added first, so getFirstDefinition returns the arbiter whenever the set has one.
            addDefinition(config.getPartitionManager());
        }
        for (Enumeration e = config.getPartitions(); e.hasMoreElements();) {
            // Each partition must also be a PartitionDefinition, or this cast fails.
            addDefinition((PartitionDefinition) e.nextElement());
        }
    }

    public void addDefinition(PartitionDefinition definition) {
        definitions.add(definition);
    }

    public int getDefinitionCount() {
        return definitions.size();
    }

    public PartitionDefinition getFirstDefinition() {
        // Vector.firstElement throws NoSuchElementException when the list is empty.
        return (PartitionDefinition) definitions.firstElement();
    }

    public Enumeration getDefinitions() {
        return definitions.elements();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the name of the partition set
     */
    public String toString() {
        // Null when no name was set.
        return name;
    }

    /**
     * Writes this definition as a <b>partition_set</b> XML element.
     *
     * @param writer the writer to write to
     * @throws IOException if writing fails
     */
    public void writeXMLDefinition(BufferedWriter writer) throws IOException {
        writer.write("<partition_set>");
        writer.newLine();
        writer.write("<ps_config>");
        writer.newLine();
        // Written in list order, so a reader gets the arbiter first again.
        for (Enumeration e = getDefinitions(); e.hasMoreElements();) {
            ((PartitionDefinition) e.nextElement()).writeXMLDefinition(writer);
        }
        writer.write("</ps_config>");
        writer.newLine();
        writer.write("</partition_set>");
        writer.newLine();
    }
}
