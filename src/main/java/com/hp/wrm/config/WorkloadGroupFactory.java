/*
 * Builds a workload group configuration from a DOM group node. createWorkloadGroup reads the text
 * of pg_config/pg_type and hands the node to the FSS or PSET builder. Each builder first runs
 * parseCommon to fill the name, CPU and memory fields shared by all groups, then scans the
 * pg_config children again for its own elements. A missing pg_config or pg_type, or an unknown
 * type, yields null rather than an exception. Failures from the fields' setValue calls propagate
 * to the caller as WLMConfigurationException.
 */
package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Factory class that produces specific configuration types for different
 * allocation schemes.
 */

public class WorkloadGroupFactory {
    /**
     * The class holds no state and every method is static, so callers never need an instance.
     */
    public WorkloadGroupFactory() {
        super();
    }

    /**
     * Expects the structure group > pg_config > pg_type, and dispatches on the pg_type text.
     */
    public static WorkloadGroupConfig createWorkloadGroup(Node groupNode)
                                                   throws WLMConfigurationException {
        Node pgConfig = GenericParser.getChildNode(groupNode, "pg_config");
        if (pgConfig == null)
            return null;

        //  Now we can determine the type - FSS or PSET.
        Node pgType = GenericParser.getChildNode(pgConfig, "pg_type");
        if (pgType == null)
            return null;

        String type = GenericParser.getNodeTextValue(pgType);
        // The comparison is case-sensitive, so a type of "fss" falls through to null.
        if (type.equals("FSS"))
            return createFSSGroupConfig(groupNode);
        else
        if (type.equals("PSET"))
            return createPSETGroupConfig(groupNode);

        // An unrecognised type ends here, so callers must treat null as "no group built".
        return null;
    }

    /**
     * Fills the fields common to every group type: the name from the node's name attribute, and
     * six tagged children of pg_config. Tags not listed here are ignored, which lets the FSS and
     * PSET builders read their own tags in a separate pass.
     */
    public static void parseCommon(WorkloadGroupConfig element,
                             Node groupNode) throws WLMConfigurationException {
        NamedNodeMap attr = groupNode.getAttributes();
        for (int index = 0, attrCount = attr.getLength(); index < attrCount; index++) {
            Node attribute = attr.item(index);
            // Only the name attribute is used; any other attribute on the group node is skipped.
            if (attribute.getNodeName().equals("name"))
                element.getGroupName().setValue(attribute.getNodeValue());
        }

        Node pgConfig = GenericParser.getChildNode(groupNode, "pg_config");
        // With no pg_config, only the name has been set when this returns.
        if (pgConfig == null)
            return;

        // The child list also holds whitespace text nodes, named "#text", which match no tag and
        // are skipped.
        NodeList child = pgConfig.getChildNodes();
        for (int index = 0, childCount = child.getLength(); index < childCount; index++) {
            Node  childNode = child.item(index);
            String nodeName = childNode.getNodeName();

            // Tag mapping: pg_weight feeds the CPU weight and pg_memweight the memory weight; the
            // min/max tags map to the matching bound.
            if (nodeName.equals("pg_gmincpu"))
                element.getGroupMincpu().setValue(GenericParser.getNodeTextValue(childNode));
            else
            if (nodeName.equals("pg_gmaxcpu"))
                element.getGroupMaxcpu().setValue(GenericParser.getNodeTextValue(childNode));
            else
            if (nodeName.equals("pg_weight"))
                element.getCPUWeight().setValue(GenericParser.getNodeTextValue(childNode));
            else
            if (nodeName.equals("pg_gminmem"))
                element.getGroupMinmem().setValue(GenericParser.getNodeTextValue(childNode));
            else
            if (nodeName.equals("pg_gmaxmem"))
                element.getGroupMaxmem().setValue(GenericParser.getNodeTextValue(childNode));
            else
            if (nodeName.equals("pg_memweight"))
                element.getMemoryWeight().setValue(GenericParser.getNodeTextValue(childNode));
        }
    }

    /**
     * Fills the common fields, then reads pg_groupid and any number of pg_disk children. If
     * pg_config is absent, it returns null and discards the element that parseCommon already
     * partly filled.
     */
    public static FSSGroupConfig createFSSGroupConfig(Node groupNode)
                                               throws WLMConfigurationException {
        //  Initialize the FSSConfig with the attributes for this node
        FSSGroupConfig element = new FSSGroupConfig();
        parseCommon(element, groupNode);

        // pg_config is looked up again because parseCommon does not return the node it found.
        Node pgConfig = GenericParser.getChildNode(groupNode, "pg_config");
        if (pgConfig == null)
            return null;

        NodeList child = pgConfig.getChildNodes();
        for (int index = 0, childCount = child.getLength(); index < childCount; index++) {
            Node  childNode = child.item(index);
            String nodeName = childNode.getNodeName();

            if (nodeName.equals("pg_groupid"))
                element.getGroupID().setValue(GenericParser.getNodeTextValue(childNode));
            else
            if (nodeName.equals("pg_disk")) {
                //  Get the device name
                Node nameNode = childNode.getAttributes().getNamedItem("name");
                // Each pg_disk adds one record: the device comes from its name attribute and the
                // shares from its text. For example, <pg_disk name="d1">30</pg_disk> adds (d1,
                // 30). Text that is not an integer throws NumberFormatException from the Integer
                // constructor.
                String name = nameNode.getNodeValue();

                //  Get the disk allocation
                Integer   shares = new Integer(GenericParser.getNodeTextValue(childNode));

                //  Add the name and value to the disk records.
                element.getDiskRecords().addDiskRecord(name, shares);
            }
        }

        return element;
    }

    /**
     * Follows the same two-pass pattern as the FSS builder, but pg_lcpu is the only type-specific
     * tag it reads.
     */
    public static PSETGroupConfig createPSETGroupConfig(Node groupNode)
                                                 throws WLMConfigurationException {
        PSETGroupConfig element = new PSETGroupConfig();
        parseCommon(element, groupNode);

        Node pgConfig = GenericParser.getChildNode(groupNode, "pg_config");
        if (pgConfig == null)
            return null;

        NodeList child = pgConfig.getChildNodes();
        for (int index = 0, childCount = child.getLength(); index < childCount; index++) {
            Node  childNode = child.item(index);
            String nodeName = childNode.getNodeName();

            if (nodeName.equals("pg_lcpu"))
                element.getLCPU().setValue(GenericParser.getNodeTextValue(childNode));
        }

        return element;
    }
}
