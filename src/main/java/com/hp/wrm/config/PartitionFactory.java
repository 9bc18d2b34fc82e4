/*
 * Builds configuration objects from a parsed DOM tree: a root element named localwlm yields a
 * WLMConfiguration and one named localwlmpar yields a PartitionManagerConfiguration. Both builders
 * first copy CDATA text from the cfgerr and cfgwrn children into the object's error and warning
 * lists, then mark it valid when an activecfg child exists and read settings from that child.
 * Child elements are matched by tag name against the private constants at the end of the class,
 * and each match writes its text into a field object reached through a getter on the
 * configuration, so unknown names and DOM text nodes are skipped. The WLM builder hands global,
 * prm and tunable elements to the update methods here and slo elements to ServiceLevelFactory,
 * then implies an absolute CPU units setting from what it read.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.AbsoluteCPUUnitsConfig;
import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import java.util.Enumeration;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no state; every method is static and all element and attribute names it matches come from
 * the constants declared at the end.
 */
public class PartitionFactory 
{
    /**
     * The tag comparison is exact and case sensitive, so any other root name, such as "LocalWLM",
     * returns null rather than throwing, and callers must check the result for null.
     */
    public static PartitionConfiguration createPartitionConfiguration(Node node) throws WLMConfigurationException
    {
        String name = node.getNodeName();
        
        if (name.equals("localwlm"))
        {
            return createWLMConfiguration(node);
        }
        else if (name.equals("localwlmpar"))
        {
            return createPartitionManagerConfiguration(node);
        }
                
        return null;
    }
    
    /**
     * Always returns an object: with no activecfg child it carries only errors and warnings and is
     * never marked valid, and with activecfg but no par child it is valid with every field left
     * unset.
     */
    public static PartitionManagerConfiguration createPartitionManagerConfiguration(Node node) throws WLMConfigurationException
    {
        PartitionManagerConfiguration partconf = new PartitionManagerConfiguration();
        
        // Retrieve any configuration error information 
        org.w3c.dom.Node child;
        // Errors and warnings are read from the root, not from activecfg, so they are recorded
        // whether or not an active configuration follows.
        child = GenericParser.getChildNode(node, PartitionFactory.CFG_ERROR);
        if ( child != null )
        {
            parseErrors(child, partconf);
        }

        // Retrieve any configuration warning information 
        child = GenericParser.getChildNode(node, PartitionFactory.CFG_WARNING);
        if ( child != null )
        {
            parseWarnings(child, partconf);
        }
        
        // Retreive the active configuration
        org.w3c.dom.Node activecfg = null;
        activecfg = GenericParser.getChildNode(node, PartitionFactory.ACTIVE_CFG);
        // Returning before setValid lets callers tell a configuration that carries only
        // diagnostics from an accepted one by its validity flag.
        if ( activecfg == null ) {
            return partconf;
        }
            
        // An active configuration was found, so mark the
        // configuration object as valid.
        partconf.setValid(true);
        
        // Retreive global arbiter configuration
        org.w3c.dom.Node global_arbiter = GenericParser.getChildNode(activecfg,
                PartitionFactory.GLOBAL_ARBITER);
        // An activecfg without a par element still counts as valid; the result simply has no field
        // values set.
        if ( global_arbiter == null )
        {
            return partconf;
        }
        
        // Now retreive the parameters for the global arbiter and modify the
        // partition configuration object accordingly.
        NodeList paramList = global_arbiter.getChildNodes();
        
        // Each child of par is matched against the five partition manager names; whitespace text
        // nodes have names such as "#text" and fall through every branch. Example:
        // <par><interval>10</interval><port>9691</port></par> calls setValue("10") on the interval
        // field and setValue("9691") on the port field, and a repeated element calls setValue
        // again with the later text.
        for ( int i = 0; i < paramList.getLength(); i++ ) {
            org.w3c.dom.Node subNode = paramList.item(i);
            String pName = subNode.getNodeName();
            // The text is fetched before the name is tested, so it is read for every child,
            // including those that match nothing.
            String pValue = GenericParser.getNodeTextValue(subNode);

            if ( pName.equals(PartitionFactory.PN_INTERVAL) ) {
                partconf.getInterval().setValue(pValue);
            }
            else if ( pName.equals (PartitionFactory.PN_PORT) ) {
                partconf.getPort().setValue(pValue);
            }
            else if ( pName.equals(PartitionFactory.PN_PARSTATS_SIZE_LIMIT) ) {
                partconf.getParStatsSizeLimit().setValue(pValue);
            }
            else if ( pName.equals(PartitionFactory.PN_UTILITY_PRIORITY) ) {
                partconf.getUtilityPriority().setValue(pValue);
            }
            else if ( pName.equals(PartitionFactory.PN_UTILITY_RESERVE) ) {
                partconf.getUtilityReserve().setValue(pValue);
            }

        }
	    
	    return partconf;
	}

    /**
     * Walks activecfg children in document order, filling sub-objects that the new
     * WLMConfiguration already owns and attaching each to wlmconf the first time it reports itself
     * configured. Without an activecfg child the result stays invalid and the absolute CPU units
     * step is never reached.
     */
    public static WLMConfiguration createWLMConfiguration(Node node) throws WLMConfigurationException
    {
        // One flag per sub-object keeps wlmconf.add from being called twice for the same object
        // when several elements of one kind appear, such as many tunable lines or two global
        // elements.
        boolean global = false, prm = false, slo = false, metric = false, tunable = false;
        WLMConfiguration wlmconf = new WLMConfiguration();
        
        // These locals are the configuration's own sub-objects, so updates made through them are
        // what the returned object holds and what the absolute CPU units checks inspect later.
        GlobalSettings gS = wlmconf.getGlobalSettings();
        GlobalTuneConfig gTunable = wlmconf.getGlobalTunable();
        PRMConfig prmConfig = wlmconf.getPRMConfig();
        ServiceLevelAssortment serviceLevels = wlmconf.getServiceLevels();
        MetricAssortment metrics = wlmconf.getMetrics();
        
	    // Retrieve any configuration error information 
	    org.w3c.dom.Node node2;
	    node2 = GenericParser.getChildNode(node, PartitionFactory.CFG_ERROR);
	    if ( node2 != null )
	    {
	        parseErrors(node2, wlmconf);
	    }
	
	    // Retrieve any configuration warning information 
	    node2 = GenericParser.getChildNode(node, PartitionFactory.CFG_WARNING);
	    if ( node2 != null )
	    {
	        parseWarnings(node2, wlmconf);
	    }
	    
	    // Retreive the active configuration
	    org.w3c.dom.Node activecfg = null;
	    activecfg = GenericParser.getChildNode(node, PartitionFactory.ACTIVE_CFG);
	    if ( activecfg == null )
	        return wlmconf;
	    else {
	        // An active configuration was found, so mark the
	        // configuration object as valid.
	        wlmconf.setValid(true);
		    // Retreive global data
	        NodeList n = activecfg.getChildNodes();
	        int elements = n.getLength();
		    for ( int j = 0; j < elements; j++ ) {
		        org.w3c.dom.Node subNode = n.item(j);
		        String subNodeName = subNode.getNodeName();
		        if ( subNodeName.equals(PartitionFactory.GLOBAL) ) {
		            // Global data
		            updateGlobalSettings(gS, subNode);
		            // If the settings are still not configured after this element, nothing is
		            // attached yet and a later global element can still attach them.
		            if ( gS.isConfigured() && !global ) {
		                global = true;
		                wlmconf.add(gS);
		            }
		        }
		        
		        else if ( subNodeName.equals(PartitionFactory.PRM_CONFIG) ) {
		            // Any parameters associated w/ PRM?
		            updatePRMConfig(prmConfig, subNode);
		            if ( prmConfig.isConfigured() && !prm ) {
		                prm = true;
		                wlmconf.add(prmConfig);
		            }
		        }
		        
		        else if ( subNodeName.equals(PartitionFactory.SERVICE_LEVEL_OBJ) ) {
		            // Create the service level object from the configuration
		            // data and load it into the assortment.
		            serviceLevels.add(ServiceLevelFactory.createServiceLevel(subNode));
		            // Every slo element adds one service level built by ServiceLevelFactory; the
		            // assortment is attached after the first addition that makes it report
		            // configured, and later additions land in the already attached object.
		            if ( serviceLevels.isConfigured() && !slo ) {
		                slo = true;
		                wlmconf.add(serviceLevels);
		            }
		        }
		        
		        else if ( subNodeName.equals(PartitionFactory.TUNABLE) ) {
		            // A tunable without a metric attribute is a global tunable; with one it tunes
		            // a named metric, and an added slo attribute selects an SLO metric instead of
		            // a collector metric.
		            NamedNodeMap m = subNode.getAttributes();
		            if ( m.getNamedItem(PartitionFactory.METRIC) == null ) {
		                // Process any global specific values
		                updateGlobalTunable(gTunable, subNode);
		                if ( gTunable.isConfigured() && !tunable ) {
		                    tunable = true;
		                    wlmconf.add(gTunable);
		                }
		            }
		            else {
		                MetricConfig metric_ = null;
		                
		                // Lookup uses getCollectorMetric or getSLOMetric depending on the kind,
		                // and a metric found by name is reused, so several tunable lines for one
		                // metric accumulate on a single object; a new one is created and added
		                // only when the lookup returns null.
		                String metricName = m.getNamedItem(PartitionFactory.METRIC).getNodeValue();
		                
		                // Tunable parameter for a metric
		                if ( m.getNamedItem(PartitionFactory.SLO) == null ) {
		                    // Collector metric
		                    
		                    metric_ = metrics.getCollectorMetric(metricName);
		                    if ( metric_ == null ) {
		                        metric_ = new CollectorMetricConfig();
		                        metric_.setName(metricName);
		                        metrics.add(metric_);
		                    }
		                }
		                else {
		                    // SLO metric
		                    
		                    metric_ = metrics.getSLOMetric(metricName);
		                    if ( metric_ == null ) {
		                        metric_ = new SLOMetricConfig();
		                        metric_.setName(metricName);
		                        // The associated SLO is set only when the SLO metric is first
		                        // created, so a later tunable line for the same metric name with a
		                        // different slo attribute keeps the first SLO.
		                        String sloValue = m.getNamedItem(PartitionFactory.SLO).getNodeValue();
		                        ((SLOMetricConfig)metric_).setAssociatedSLO(sloValue);
		                        metrics.add(metric_);
		                    }
		                }
		                
		                // Get name of tunable and it's value and set appropriate values
		                // of the metric object
		                
		                String tunableName = m.getNamedItem(NODE_TUNABLE_NAME).getNodeValue();
		                // The tunable name comes from the name attribute, which must be present:
		                // getNamedItem returns null when it is absent, and the getNodeValue call
		                // on it would then throw NullPointerException.
		                String value = GenericParser.getTunableArgument(subNode);
		                // The four control tunables apply to both metric kinds; the collector-only
		                // names are tested afterwards and only for CollectorMetricConfig, so a
		                // cntl_smooth line on an SLO metric is ignored, and an unmatched name
		                // leaves the metric unchanged although it has already been created and
		                // added.
		                if ( tunableName.equals(PartitionFactory.NT_CONTROL_MARGIN) ) {
		                    metric_.getControlMargin().setValue(value);	                    
		                }
		                else if ( tunableName.equals(PartitionFactory.NT_CONTROL_KP) ) {
		                    metric_.getControlKP().setValue(value);
		                }
		                else if ( tunableName.equals(PartitionFactory.NT_CONTROL_CONVERGENCE_RATE) ) {
		                    metric_.getControlCR().setValue(value);
		                }
		                else if ( tunableName.equals(PartitionFactory.NT_CONTROL_BASE_PREVIOUS) ) {
		                    metric_.getControlBPR().setValue(value);
		                }
		                else if ( metric_ instanceof CollectorMetricConfig ) {
		                    // Collector metrics have some more tuneable params
		                    CollectorMetricConfig cmc = (CollectorMetricConfig)metric_;
		                    if ( tunableName.equals(PartitionFactory.NT_COLLECTOR_ARGUMENTS) ) {
		                        cmc.getCollectorArgs().setValue(value);
		                    }
		                    else if ( tunableName.equals(PartitionFactory.NT_COLLECTOR_STDERR) ) {
		                        cmc.getCollectorStdErr().setValue(value);
		                    }
		                    else if ( tunableName.equals(PartitionFactory.NT_CONTROL_SMOOTH) ) {
		                        cmc.getControlSmooth().setValue(value);
		                    }
		                    else if ( tunableName.equals(PartitionFactory.NT_CONTROL_AVERAGE) ) {
		                        cmc.getControlAverage().setValue(value);
		                    }
		                }
		                // Checked after every metric tunable, so the assortment joins wlmconf at
		                // the first line that makes it report configured.
		                if ( metrics.isConfigured() && !metric ) {
		                    metric = true;
		                    wlmconf.add(metrics);
		                }
		            }
		        }
		        
		    }
	    }
	    
	
		/* 	Absolute CPU units are implied when a primary host is specified,
			when there is no PRM configuration, when a processor set group
			has a CPU weight, mincpu or maxcpu, or when an SLO is associated
			with a processor set group.		*/

		AbsoluteCPUUnitsConfig absoluteCPUUnits = 
		    wlmconf.getGlobalTunable().getAbsoluteCPUUnits();

		// only imply a value when absolute cpu units are not already on
		if ( !(absoluteCPUUnits.getBooleanValue()) ) 
		{
			// a primary host is specified
			if ( wlmconf.getGlobalSettings().getPrimaryHost().isValueSet() ) {
				absoluteCPUUnits.implyValue(true);
			}
			
			// no PRM configuration
			if ( !(wlmconf.getPRMConfig().isConfigured()) ) {
				// The checks run independently of one another, so implyValue(true) can be called
				// up to four times; every call passes true.
				absoluteCPUUnits.implyValue(true);
			}
			
			// a processor set group with a CPU weight, mincpu or maxcpu specified
			WorkloadGroupAssortment prmGroups = wlmconf.getPRMConfig().getWorkloadGroups();
			
			// look at each processor set group and see if it has one of the three absolute
			// units specified.
			boolean found = false;
			// Only PSETGroupConfig groups count. The first one with a CPU weight, group mincpu or
			// group maxcpu set implies absolute units and ends the scan; for groups [ordinary with
			// mincpu, PSET with nothing set, PSET with maxcpu], the value is implied at the third.
			Enumeration wlmgroups = prmGroups.getElements();
			while ( wlmgroups.hasMoreElements() && !found ) {
			    Object configure = wlmgroups.nextElement();
			    if ( !(configure instanceof PSETGroupConfig) ) { continue; }
			    WorkloadGroupConfig group = (WorkloadGroupConfig)configure;
				if ( group.getCPUWeight().isValueSet() || 
					 group.getGroupMincpu().isValueSet() || 
					 group.getGroupMaxcpu().isValueSet() ) 
				{
					found = true;
					absoluteCPUUnits.implyValue(true);
					break;
				}
			}
			
			// are there any SLOs that are associated with processor sets?
			Enumeration e = serviceLevels.getElements();
			// found is reset so the service level scan runs even when the group scan already
			// matched.
			found = false;
			while ( e.hasMoreElements() && !found ) {
			    ServiceLevelConfig serviceLevel = (ServiceLevelConfig)e.nextElement();
			    // Each service level's entity value is looked up with getGroup; an SLO whose
			    // entity names no known group is skipped, and the first one that maps to a
			    // PSETGroupConfig implies absolute units.
			    WorkloadGroupConfig group = prmGroups.getGroup(serviceLevel.getEntity().getEntityValue());
			    if ( group == null ) { continue; }
			    
				if ( group instanceof PSETGroupConfig )
				{
					found = true;
					absoluteCPUUnits.implyValue(true);
					break;
				}
			}
		}
		return wlmconf;
    }
    
    /**
     * Appends the value of every CDATA child to the warnings in document order and returns the
     * same object; plain text, comments and elements inside cfgwrn are skipped. Example:
     * <cfgwrn>note<![CDATA[x]]><![CDATA[y]]></cfgwrn> adds "x" then "y" and drops "note", and an
     * element without CDATA children adds nothing.
     */
    public static PartitionConfiguration parseWarnings(org.w3c.dom.Node node, PartitionConfiguration configuration) {
        NodeList l = node.getChildNodes();
        
        for (int i = 0; i < l.getLength(); i++)
        {
            org.w3c.dom.Node node2 = l.item(i);
                    
            // CDATA nodes only
            if (node2.getNodeType() != CDATA_NODE) {
                continue;
            }
            
            String text = node2.getNodeValue();
            
            // Add the warning to the configuration object.
            configuration.addWarning(text);                
        }
        
        return configuration;
    }


    /**
     * Same walk as parseWarnings but feeding addError; it takes the common PartitionConfiguration
     * type, so both builders share it.
     */
    public static PartitionConfiguration parseErrors(org.w3c.dom.Node node, PartitionConfiguration configuration) {
        NodeList l = node.getChildNodes();
        
        for (int i = 0; i < l.getLength(); i++)
        {
            org.w3c.dom.Node node2 = l.item(i);
                    
            // CDATA nodes only
            if (node2.getNodeType() != CDATA_NODE) {
                continue;
            }
            
            String text = node2.getNodeValue();
            
            // Add the error to the configuration object.
            configuration.addError(text);                
        }
        
        return configuration;
    }


    /**
     * Sends each child of a prm element to the factory for its tag and adds the result to the
     * matching assortment taken from config; only after all children are read is each assortment
     * attached to config.
     */
    public static void updatePRMConfig(PRMConfig config, org.w3c.dom.Node node) throws WLMConfigurationException {
        WorkloadGroupAssortment groups = config.getWorkloadGroups();
        ProcmapAssortment pmps = config.getProcmaps();
        CompartmentAssortment comps = config.getCompartments();
        ApplicationAssortment apps = config.getApplications();
        UserAssortment users = config.getUsers();
        UnixGroupAssortment unixGroups = config.getUnixGroups();

		String subNodeName;

		NodeList n = node.getChildNodes();
		int elements = n.getLength();
		
		for ( int i = 0; i < elements; i++ ) {
		    org.w3c.dom.Node child = n.item(i);
		    subNodeName = child.getNodeName();
		    // Tags are matched exactly, so p_scomp goes to CompartmentFactory and p_uxgrp to
		    // UnixGroupFactory, while unmatched tags and text nodes are ignored.
		    if ( subNodeName.equals(PartitionFactory.P_GROUP) )
		    {
		        groups.add(WorkloadGroupFactory.createWorkloadGroup(child));
		    }
		    else if ( subNodeName.equals(PartitionFactory.P_PROCMAP) )
		    {
		        pmps.add(ProcmapFactory.createProcmap(child));
		    }
		    else if ( subNodeName.equals(PartitionFactory.P_COMP) )
		    {
		        comps.add(CompartmentFactory.createCompartment(child));
		    }
		    else if ( subNodeName.equals(PartitionFactory.P_UXGRP) )
		    {
		        unixGroups.add(UnixGroupFactory.createUnixGroup(child));
		    }
		    else if ( subNodeName.equals(PartitionFactory.P_USER) )
		    {
		        users.add(UserFactory.createUser(child));
		    }
		    else if ( subNodeName.equals(PartitionFactory.P_APP) )
		    {
		        apps.add(ApplicationFactory.createApplication(child));
		    }
		}
        // Attaching after the loop means each assortment is passed to config.add at most once per
        // call, and only when its isConfigured check passes.
        if ( groups.isConfigured() ) config.add(groups);
        if ( pmps.isConfigured() ) config.add(pmps);
        if ( comps.isConfigured() ) config.add(comps);
        if ( apps.isConfigured() ) config.add(apps);
        if ( users.isConfigured() ) config.add(users);
        if ( unixGroups.isConfigured() ) config.add(unixGroups);
        
    }


    /**
     * Reads settings from the g_config child of a global element, leaving gS unchanged when there
     * is none. Each child's tag selects the setting and its text becomes the value, so
     * <g_config><g_hmincpu>20</g_hmincpu></g_config> calls setValue("20") on the host mincpu
     * field.
     */
    public static void updateGlobalSettings(GlobalSettings gS, org.w3c.dom.Node node) throws WLMConfigurationException {
        String name;
        String value;
        String subNodeName;
                
        org.w3c.dom.Node child = GenericParser.getChildNode(node, PartitionFactory.G_CONFIG);
        if ( child == null ) {
            // no parameters
            return;
        }

        NodeList n = child.getChildNodes();
        int elements = n.getLength();
        
        for ( int j = 0; j < elements; j++ ) {
            org.w3c.dom.Node nn = n.item(j);
            subNodeName = nn.getNodeName();
	                    
            // Retrieve name and value of this param
            value = GenericParser.getNodeTextValue(nn);
            name = subNodeName;
	                    
            if ( name.equals(PartitionFactory.G_PARSER_VERSION_PM) ) {
                gS.getParserVersion().setValue(value);
            }
            else if ( name.equals(PartitionFactory.G_PRIMARY_HOST) ) {
                // Host name and port are stored on the same primary host object, so either may
                // come first; whether that object reports a value set later decides one of the
                // absolute CPU units checks.
                gS.getPrimaryHost().setHostname(value);
            }
            else if ( name.equals(PartitionFactory.G_PRIMARY_HOST_PORT) ) {
                // Integer.parseInt turns "8080" into 8080, but non-numeric text or text with
                // surrounding spaces throws NumberFormatException, which is unchecked and leaves
                // createWLMConfiguration as that exception rather than as a
                // WLMConfigurationException.
                gS.getPrimaryHost().setPort(Integer.parseInt(value));
            }
            else if ( name.equals(PartitionFactory.G_ICOD_THRESHOLD_PRIORITY) ) {
                gS.getIcodThresholdPriority().setValue(value);
            }
            else if ( name.equals(PartitionFactory.G_ICOD_FILTER_INTERVALS) ) {
                gS.getIcodFilterIntervals().setValue(value);	                        
            }
            else if ( name.equals(PartitionFactory.G_HOST_MINCPU) ) {
                gS.getHostMincpu().setValue(value);
            }
            else if ( name.equals(PartitionFactory.G_HOST_MAXCPU) ) {
                gS.getHostMaxcpu().setValue(value);
            }
            else if ( name.equals(PartitionFactory.G_HOST_WEIGHT) ) {
                gS.getHostWeight().setValue(value);
            }
        }
    }


    /**
     * Handles one global tunable element: the name attribute picks the field and the argument from
     * GenericParser.getTunableArgument becomes its value, and an unrecognised name changes
     * nothing. Unlike the metric branch, this also accepts names such as wlm_interval,
     * absolute_cpu_units and extended_shares.
     */
    public static void updateGlobalTunable(GlobalTuneConfig gTunable, org.w3c.dom.Node node) throws WLMConfigurationException {
        NamedNodeMap m = node.getAttributes();
        
        // Get value of tunable parameter from this node
        String value = GenericParser.getTunableArgument(node);
        // As in the metric branch, a missing name attribute makes getNamedItem return null and
        // this call throw NullPointerException.
        String tuneName = m.getNamedItem(PartitionFactory.TUNABLE_NAME).getNodeValue();
        
        if ( tuneName.equals(PartitionFactory.PN_WLM_INTERVAL) ) {
            gTunable.getWLMInterval().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_ABSOLUTE_CPU_UNITS) ) {
            // A value set here is what createWLMConfiguration reads with getBooleanValue before
            // deciding whether to imply one.
            gTunable.getAbsoluteCPUUnits().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_DISTRIBUTE_EXCESS) ) {
            gTunable.getDistributeExcess().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_WLMDSTATS_SIZE_LIMIT) ) {
            gTunable.getStatsSizeLimit().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_COLLECTOR_ARGUMENTS) ) {
            gTunable.getCollectorArgs().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_COLLECTOR_STDERR) ) {
            gTunable.getCollectorStdErr().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_TRANSIENT_GROUPS) ) {
            gTunable.getTransientGroups().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_CONTROL_MARGIN) ) {
            gTunable.getControlMargin().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_CONTROL_KP) ) {
            gTunable.getControlKP().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_CONTROL_CONVERGENCE_RATE) ) {
            gTunable.getControlCR().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_CONTROL_BASE_PREVIOUS) ) {
            gTunable.getControlBPR().setValue(value);	                    
        }
        else if ( tuneName.equals(PartitionFactory.PN_CONTROL_SMOOTH) ) {
            gTunable.getControlSmooth().setValue(value);
        }
        else if ( tuneName.equals(PartitionFactory.PN_CONTROL_AVERAGE) ) {
            gTunable.getControlAverage().setValue(value);	                       
        }
        else if ( tuneName.equals(PartitionFactory.PN_EXTENDED_SHARES) ) {
            gTunable.getExtendedShares().setValue(value);
        }
    }

    /**
     * Only CDATA sections count as error or warning text; both parse loops compare each child's
     * node type against this DOM constant.
     */
    private static final int CDATA_NODE = Node.CDATA_SECTION_NODE;
    /**
     * Child elements of the root whose CDATA sections carry error and warning messages.
     */
    private static final String CFG_ERROR = "cfgerr";
    private static final String CFG_WARNING = "cfgwrn";
    
    
    /**
     * Child of the root that holds the active configuration; its presence alone marks the result
     * valid.
     */
    private static final String ACTIVE_CFG = "activecfg";
    
    // Partition manager tunables
    private static final String PN_INTERVAL = "interval";
    /**
     * Together with interval, these names are matched only among children of the par element of a
     * partition manager configuration.
     */
    private static final String PN_PORT = "port";
    private static final String PN_PARSTATS_SIZE_LIMIT = "wlmpardstats_size_limit";
    private static final String PN_UTILITY_PRIORITY = "utilitypri";
    private static final String PN_UTILITY_RESERVE = "utility_reserve_threshold";
    
    // PRM Objects
    private static final String PRM_CONFIG = "prm";
    /**
     * Tag names for children of a prm element, each mapped to one factory in updatePRMConfig.
     */
    private static final String P_GROUP = "p_group";
    private static final String P_PROCMAP = "p_procmap";
    private static final String P_COMP = "p_scomp";
    private static final String P_UXGRP = "p_uxgrp";
    private static final String P_USER = "p_user";
    private static final String P_APP = "p_app";
    
    // Global arbiter object
    private static final String GLOBAL_ARBITER = "par";
    
    // Global object
    private static final String GLOBAL = "global";
    /**
     * Each tunable element carries one setting, named by its name attribute.
     */
    private static final String TUNABLE = "tunable";
    /**
     * TUNABLE_NAME and NODE_TUNABLE_NAME hold the same attribute name; the first is read for
     * global tunables, the second for metric tunables.
     */
    private static final String TUNABLE_NAME = "name";
    /**
     * Wrapper element inside global whose children carry the g_ settings.
     */
    private static final String G_CONFIG = "g_config";
    
    private static final String G_PARSER_VERSION_PM = "g_slo_syntax_version";
    private static final String G_PRIMARY_HOST = "g_primary_host";
    private static final String G_PRIMARY_HOST_PORT = "g_primary_host_port";
    private static final String G_ICOD_THRESHOLD_PRIORITY = "g_icod_thresh_pri";
    private static final String G_ICOD_FILTER_INTERVALS = "g_icod_filter_intervals";
    private static final String G_HOST_MINCPU = "g_hmincpu";
    private static final String G_HOST_MAXCPU = "g_hmaxcpu";
    private static final String G_HOST_WEIGHT = "g_hweight";
    
    
    // Tunable object
    private static final String METRIC = "metric";
    /**
     * The string slo serves both as an attribute of tunable elements, through SLO, and as the
     * service level element name, through SERVICE_LEVEL_OBJ; one is tested with getNamedItem and
     * the other against node names, so the two uses do not clash.
     */
    private static final String SLO = "slo";
    
    // Service Level object
    private static final String SERVICE_LEVEL_OBJ = "slo";
    
    // Specific Tunable Values
    private static final String PN_WLM_INTERVAL = "wlm_interval";
    /**
     * Several of these strings equal NT_ names below; a global tunable and a metric tunable with
     * the same name are told apart only by the metric attribute.
     */
    private static final String PN_COLLECTOR_ARGUMENTS = "coll_argv";
    private static final String PN_COLLECTOR_STDERR = "coll_stderr";
    private static final String PN_WLMDSTATS_SIZE_LIMIT = "wlmdstats_size_limit";
    private static final String PN_TRANSIENT_GROUPS = "transient_groups";
    private static final String PN_DISTRIBUTE_EXCESS = "distribute_excess";
    private static final String PN_CONTROL_MARGIN = "cntl_margin";
    private static final String PN_CONTROL_KP = "cntl_kp";
    private static final String PN_CONTROL_CONVERGENCE_RATE = "cntl_convergence_rate";
    private static final String PN_CONTROL_BASE_PREVIOUS = "cntl_base_previous_req";
    private static final String PN_CONTROL_SMOOTH = "cntl_smooth";
    private static final String PN_CONTROL_AVERAGE = "cntl_avg";
    private static final String PN_EXTENDED_SHARES = "extended_shares";
    private static final String PN_ABSOLUTE_CPU_UNITS = "absolute_cpu_units";
    
    // Specific Tunable values for metrics
    private static final String NODE_TUNABLE_NAME = "name";
    /**
     * Metric tunable names; the collector ones are applied only to collector metrics, and the
     * global-only PN_ names have no counterpart here, so such a name on a metric tunable is
     * ignored.
     */
    private static final String NT_COLLECTOR_ARGUMENTS = "coll_argv";
    private static final String NT_COLLECTOR_STDERR = "coll_stderr";
    private static final String NT_CONTROL_MARGIN = "cntl_margin";
    private static final String NT_CONTROL_KP = "cntl_kp";
    private static final String NT_CONTROL_CONVERGENCE_RATE = "cntl_convergence_rate";
    private static final String NT_CONTROL_BASE_PREVIOUS = "cntl_base_previous_req";
    private static final String NT_CONTROL_SMOOTH = "cntl_smooth";
    private static final String NT_CONTROL_AVERAGE = "cntl_avg";
}
