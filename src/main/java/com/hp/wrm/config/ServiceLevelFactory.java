/*
 * Builds service-level configuration objects from a parsed XML import tree. createServiceLevel
 * reads the s_goaltype text under s_config and hands the whole node to one of four creators. Each
 * creator makes an empty config of its kind and runs parseCommon to fill the name, CPU bounds,
 * priority, entity, condition and exception. It then walks the same s_config children again for
 * its own goal fields. parseExpression renders an s_exp subtree as condition text by recursion,
 * returning null when a binary expression does not have exactly two operands or an operand cannot
 * be rendered.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.CPUShares;
import com.hp.wrm.config.fields.Entity;
import com.hp.wrm.config.fields.PerformanceGoal;
import com.hp.wrm.config.fields.UsageGoal;
import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds only static methods and no state, so callers need no instance or setup before use.
 */
public class ServiceLevelFactory {

    /**
     * Creates a service level based on the parse XML node.
     * Determines the type of service level to create based on the s_goaltype.
     * 
     * @param node parse XML node from import.
     * @return a new service level configuration based on the parsed node
     * values, or null for an unknown goal type.
     * @throws WLMConfigurationException
     */
    public static ServiceLevelConfig createServiceLevel( Node node ) throws WLMConfigurationException {
        //determine the node type
        Node s_config = GenericParser.getChildNode( node, "s_config" );
        // The goal type is read from the text of s_config/s_goaltype, not from an attribute of the
        // node itself.
        Node goal = GenericParser.getChildNode( s_config, "s_goaltype" );
        String goalType = GenericParser.getNodeTextValue( goal );

        // Matching is exact and case-sensitive, so any other goal text, for example lower-case
        // "metric", falls through to the null return.
        if (goalType.equals( "NONE" )) {
            return createNoGoalSLOConfig( node );
        } else if (goalType.equals( "METRIC" )) {
            return createPerformanceSLOConfig( node );
        } else if (goalType.equals( "USAGE" )) {
            return createUsageSLOConfig( node );
        } else if (goalType.equals( "CSHARES" )) {
            return createCPUSharesSLOConfig( node );
        }

        return null;
    }

    /**
     * Perform common parsing actions for all types.
     * 
     * @param slo
     * @param node
     * @throws WLMConfigurationException
     */
    public static void parseCommon( ServiceLevelConfig slo, Node node ) throws WLMConfigurationException {
        //get the name
        NamedNodeMap attributes = node.getAttributes();
        // Scans every attribute for one called name; if none is present, the name setter is never
        // called and the config keeps its default name.
        int length = attributes.getLength();
        for (int i = 0; i < length; i++) {
            Node att = attributes.item( i );
            if (att.getNodeName().equals( "name" )) {
                slo.setName( att.getNodeValue() );
            }
        }
        //loop through the s_config nodes
        Node s_config = GenericParser.getChildNode( node, "s_config" );
        // Children not matched below, such as whitespace text nodes and the goal-specific
        // elements, are skipped here and left to the per-type creators.
        NodeList nodes = s_config.getChildNodes();
        length = nodes.getLength();
        for (int i = 0; i < length; i++) {
            Node n = nodes.item( i );
            String nName = n.getNodeName();
            String nVal = GenericParser.getNodeTextValue( n );
            //dispatch for the individual fields
            if (nName.equals( "s_mincpu" )) {
                slo.getMincpu().setValue( nVal );
            } else if (nName.equals( "s_maxcpu" )) {
                slo.getMaxcpu().setValue( nVal );
            } else if (nName.equals( "s_priority" )) {
                slo.getPriority().setValue( nVal );
            } else if (nName.equals( "s_entity" )) {
                // The entity type stays -1 unless the element carries type="PRM_GROUP"; any other
                // type value, or a missing one, is passed on as -1.
                int type = -1;
                String tmp = new String( "" );
                NamedNodeMap e_attributes = n.getAttributes();
                int e_length = e_attributes.getLength();
                for (int j = 0; j < e_length; j++) {
                    Node e_att = e_attributes.item( j );
                    if (e_att.getNodeName().equals( "type" )) {
                        tmp = e_att.getNodeValue();
                    }
                }
                if (tmp.equals( "PRM_GROUP" )) {
                    type = Entity.PRM_GROUP;
                }
                slo.getEntity().setEntity( nVal, type );
            } else if (nName.equals( "s_condition" )) {
                // Condition and exception text come from the nested s_exp element rendered by
                // parseExpression; a null result from a malformed expression is passed to setValue
                // as it is.
                n = GenericParser.getChildNode( n, "s_exp" );
                slo.getCondition().setValue( parseExpression( n ) );
            } else if (nName.equals( "s_exception" )) {
                n = GenericParser.getChildNode( n, "s_exp" );
                slo.getException().setValue( parseExpression( n ) );
            }
        }
    }

    /**
     * Create a NoGoal SLO from the passed node.
     * This is the simplest of the SLO creation forms.
     * 
     * @param node
     * @return a populated NoGoalSLOConfig
     * @throws WLMConfigurationException
     */
    public static NoGoalSLOConfig createNoGoalSLOConfig( Node node ) throws WLMConfigurationException {
        NoGoalSLOConfig slo = new NoGoalSLOConfig();
        parseCommon( slo, node );
        return slo;
    }

    /**
     * Create a PerformanceGoalSLO from the passed node.
     * This parses the performance fields from XML and adds it to common fields
     * parsed from parseCommon().
     * 
     * @param node
     * @return a populated PerformanceSLOConfig
     * @throws WLMConfigurationException
     */
    public static PerformanceSLOConfig createPerformanceSLOConfig( Node node ) throws WLMConfigurationException {
        PerformanceSLOConfig slo = new PerformanceSLOConfig();
        // The goal object is taken from the new config before parsing, so the setters below fill
        // the instance the config already holds.
        PerformanceGoal perfGoal = slo.getPerformanceGoal();
        //parse the common goal stuff
        parseCommon( slo, node );
        //now parse the local goal stuff
        Node config_node = GenericParser.getChildNode( node, "s_config" );
        NodeList nodes = config_node.getChildNodes();
        int length = nodes.getLength();
        for (int i = 0; i < length; i++) {
            Node n = nodes.item( i );
            String type = n.getNodeName();
            // Local fields are matched by name among the same s_config children that parseCommon
            // just walked; the common fields are ignored in this pass.
            if (type.equals( "s_goal_perf_metric" )) {
                perfGoal.setMetricName( GenericParser.getNodeTextValue( n ) );
            } else if (type.equals( "s_goal_perf_op" )) {
                perfGoal.setMetricRelation( GenericParser.getNodeTextValue( n ) );
            } else if (type.equals( "s_goal_perf_value" )) {
                // Float.parseFloat throws NumberFormatException on non-numeric text; it is not
                // caught here, so the exception leaves this method.
                perfGoal.setPerformanceValue( Float.parseFloat( (GenericParser.getNodeTextValue( n )) ) );
            }
        }
        return slo;
    }

    /**
     * Create a UsageGoalSLO from the passed node.
     * This parses the usage fields from XML and adds it to common fields
     * parsed from parseCommon().
     * 
     * @param node
     * @return a populated UsageSLOConfig
     * @throws WLMConfigurationException
     */
    public static UsageSLOConfig createUsageSLOConfig( Node node ) throws WLMConfigurationException {
        UsageSLOConfig slo = new UsageSLOConfig();
        UsageGoal usageGoal = slo.getUsageGoal();
        //parse the common goal stuff
        parseCommon( slo, node );
        //now parse the local goal stuff
        Node config_node = GenericParser.getChildNode( node, "s_config" );
        NodeList nodes = config_node.getChildNodes();
        int length = nodes.getLength();
        for (int i = 0; i < length; i++) {
            Node n = nodes.item( i );
            String type = n.getNodeName();
            if (type.equals( "s_goal_usage_low_thresh" )) {
                // Integer.parseInt accepts only whole numbers, so a threshold such as 40.5 raises
                // NumberFormatException.
                usageGoal.setLowUsage( Integer.parseInt( GenericParser.getNodeTextValue( n ) ) );
            } else if (type.equals( "s_goal_usage_high_thresh" )) {
                usageGoal.setHighUsage( Integer.parseInt( GenericParser.getNodeTextValue( n ) ) );
            }
        }
        // When only the low threshold was given, the high one is derived from it: for low 40 with
        // no high element, implyHighUsage(40) is called. A config with only a high threshold is
        // left unchanged.
        if (usageGoal.isLowUsageSet() && !usageGoal.isHighUsageSet()) {
            usageGoal.implyHighUsage( usageGoal.getLowUsage() );
        }
        return slo;
    }

    /**
     * Create a CPUSharesSLOConfig from the passed node.
     * This parses the cpushares fields from XML and adds it to common fields
     * parsed from parseCommon().
     * 
     * @param node
     * @return a populated CPUSharesSLOConfig
     * @throws WLMConfigurationException
     */
    public static CPUSharesSLOConfig createCPUSharesSLOConfig( Node node ) throws WLMConfigurationException {
        CPUSharesSLOConfig slo = new CPUSharesSLOConfig();
        CPUShares cShares = slo.getCPUShares();
        //parse the common goal stuff
        parseCommon( slo, node );
        //now parse the local goal stuff
        Node config_node = GenericParser.getChildNode( node, "s_config" );
        NodeList nodes = config_node.getChildNodes();
        int length = nodes.getLength();
        for (int i = 0; i < length; i++) {
            Node n = nodes.item( i );
            String type = n.getNodeName();
            // Text is read once per child and shared by the four branches; shares and offset go
            // through Float.parseFloat, while metric and type are stored as strings.
            String value = GenericParser.getNodeTextValue( n );
            if (type.equals( "s_goal_cpushares_metric" )) {
                cShares.setMetricName( value );
            } else if (type.equals( "s_goal_cpushares_type" )) {
                cShares.setType( value );
            } else if (type.equals( "s_goal_cpushares_value" )) {
                cShares.setSharesValue( Float.parseFloat( value ) );
            } else if (type.equals( "s_goal_cpushares_offset" )) {
                cShares.setOffsetValue( Float.parseFloat( value ) );
            }
        }
        return slo;
    }

    /**
     * Recursively renders an expression subtree as text. It returns null for a null node and
     * whenever a nested s_exp or binary expression fails. It returns an empty string for se_null
     * and for nodes that are neither elements, text nor CDATA.
     */
    public static String parseExpression( Node root ) {
        if (root == null) {
            return null;
        }

        StringBuffer nodeText = new StringBuffer();
        String rootName = root.getNodeName();
        short type = root.getNodeType();
        if (type == Node.ELEMENT_NODE) {
            if (rootName.equals( "s_exp" )) {
                //we know there are following elements; one that cannot be parsed fails the whole expression
                String child = parseExpression( GenericParser.getFirstNonDataChild( root ) );
                if (child == null) {
                    return null;
                }
                nodeText.append( child );
            } else if (rootName.equals( "se_null" )) {
                //an empty expression adds no text
            } else if (rootName.equals( "se_binexp" )) {
                NodeList children = root.getChildNodes();
                // Exactly two s_exp children are required, even for the unary ! operator, whose
                // second operand is then never read.
                int countBinExp = 0;
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item( i );
                    if (child.getNodeName().equals( "s_exp" )) {
                        ++countBinExp;
                    }
                }
                if (countBinExp != 2) {
                    return null;
                }
                Node op = GenericParser.getChildNode( root, "se_op" );
                Node leftSide = null;
                Node rightSide = null;
                // The first s_exp in document order becomes the left operand and the second
                // becomes the right.
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item( i );
                    if (child.getNodeName().equals( "s_exp" )) {
                        if (leftSide == null) {
                            leftSide = child;
                        } else {
                            rightSide = child;
                        }
                    }
                }
                String opValue = GenericParser.getNodeTextValue( op );
                //an operand that cannot be parsed fails the whole expression
                String left = parseExpression( leftSide );
                // For ! the right side is set to an empty string rather than parsed, so the second
                // operand cannot make the expression fail.
                String right = opValue.equals( "!" ) ? "" : parseExpression( rightSide );
                if (left == null || right == null) {
                    return null;
                }
                // For example, op && with operands a and b gives (a && b), and op ! with left
                // operand a gives (! a); every binary expression is wrapped in parentheses, so
                // nesting shows in the output.
                if (opValue.equals( "!" )) {
                    //unary operator, only one operand is written
                    nodeText.append( "(" );
                    nodeText.append( opValue );
                    nodeText.append( " " );
                    nodeText.append( left );
                    nodeText.append( ")" );
                } else {
                    nodeText.append( "(" );
                    nodeText.append( left );
                    nodeText.append( " " );
                    nodeText.append( opValue );
                    nodeText.append( " " );
                    nodeText.append( right );
                    nodeText.append( ")" );
                }
            } else if (rootName.equals( "se_date" )) {
                // Each part is written only when its element is found. With weekday W, month M,
                // day D, year Y, hour H and minute N all present, the output is W M/D/Y H:N; with
                // only hour and minute it is H:N.
                Node se_weekday = GenericParser.getChildNode( root, "se_weekday" );
                if (se_weekday != null) {
                    nodeText.append( GenericParser.getNodeTextValue( se_weekday ) );
                }

                Node se_month = GenericParser.getChildNode( root, "se_month" );
                if (se_month != null) {
                    if (se_weekday != null) {
                        nodeText.append( " " );
                    }
                    nodeText.append( GenericParser.getNodeTextValue( se_month ) );
                    nodeText.append( "/" );
                }

                Node se_day = GenericParser.getChildNode( root, "se_day" );
                if (se_day != null) {
                    nodeText.append( GenericParser.getNodeTextValue( se_day ) );
                    nodeText.append( "/" );
                }

                Node se_year = GenericParser.getChildNode( root, "se_year" );
                if (se_year != null) {
                    nodeText.append( GenericParser.getNodeTextValue( se_year ) );
                }

                Node se_hour = GenericParser.getChildNode( root, "se_hour" );
                if (se_hour != null) {
                    // A space goes before the time only when a year or a weekday was written.
                    if ((se_year != null) || (se_weekday != null)) {
                        nodeText.append( " " );
                    }
                    nodeText.append( GenericParser.getNodeTextValue( se_hour ) );
                    nodeText.append( ":" );
                }
                Node se_min = GenericParser.getChildNode( root, "se_min" );
                if (se_min != null) {
                    nodeText.append( GenericParser.getNodeTextValue( se_min ) );
                }
            } else if (rootName.equals( "se_daterange" )) {
                NodeList children = root.getChildNodes();
                int countDate = 0;
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item( i );
                    if (child.getNodeName().equals( "se_date" )) {
                        ++countDate;
                    }
                }

                // A range needs exactly two se_date children; the first is the start and the
                // second the end, joined as start - end.
                if (countDate != 2) {
                    return null;
                }

                Node fromDate = null;
                Node toDate = null;

                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item( i );
                    if (child.getNodeName().equals( "se_date" )) {
                        if (fromDate == null) {
                            fromDate = child;
                        } else {
                            toDate = child;
                        }
                    }
                }
                nodeText.append( parseExpression( fromDate ) );
                nodeText.append( " - " );
                nodeText.append( parseExpression( toDate ) );
            } else if (rootName.equals( "se_metexp" )) {
                // Renders as metric NAME OP VALUE, with VALUE printed as a Java float, so metric m
                // with > and 5 gives "metric m > 5.0".
                nodeText.append( "metric " );
                nodeText.append( GenericParser.getNodeTextValue(
                        GenericParser.getChildNode( root, "se_metric" ) ) );
                String compar = GenericParser.getNodeTextValue(
                        GenericParser.getChildNode( root, "se_compar" ) );
                float value = Float.parseFloat( GenericParser.getNodeTextValue(
                        GenericParser.getChildNode( root, "se_value" ) ) );
                // The comparison != 0 is dropped, leaving just "metric NAME"; any other operator
                // or value is written out. Float equality also matches -0.0 here.
                if (compar.equals( "!=" ) && value == 0.0f) {
                    //just leave it blank
                } else {
                    nodeText.append( " " );
                    nodeText.append( compar );
                    nodeText.append( " " );
                    nodeText.append( value );
                }
            }//end self match
            else {
                // Elements with other names are passed through: only their first child is
                // rendered, and its siblings are skipped.
                nodeText.append( parseExpression( root.getFirstChild() ) );
            }
        } else if (type == Node.TEXT_NODE || type == Node.CDATA_SECTION_NODE) {
            String value = root.getNodeValue();
            // Only a text node that is exactly one newline is dropped; other whitespace, such as
            // indentation, is kept in the output.
            if (!value.equals( "\n" )) {
                nodeText.append( root.getNodeValue() );
            }
        }
        return nodeText.toString();
    }
}
