package com.hp.wrm.parsers;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.PartitionFactory;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

/**
 * This class is used to parse a WLM XML configuration file and create a 
 * PartitionConfiguration.
 *
 * This class is not thread safe.
 */
 
public class PartitionConfigurationParser extends GenericParser {
	/**
	 * Stays null until parseConfiguration succeeds.
	 */
	private PartitionConfiguration config;

	/**
	 * Create a new configuration parser with the XML data as input.
	 *
	 * @param source XML data.
	 * @throws ParserConfigurationException If the parser is not configured
	 * properly.
	 */
	
	public PartitionConfigurationParser(InputSource source) throws ParserConfigurationException, IOException {
		super(source);
		config = null;
	}
	
	/**
	 * Parse the WLM configuration XML data and create a PartitionConfiguration
	 * Object.  A configuration is produced from the parsed Element.
	 */
	
	public void parseConfiguration() {
		// Any failure is logged and swallowed, leaving config unchanged. Callers detect failure
		// through a null getConfiguration.
		try {
			config = PartitionFactory.createPartitionConfiguration(parseDocument());
		} catch (Exception e) {
			WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
		}
	}
	
	/**
	 * Return the PartitionConfiguration.  This should be called after calling
	 * parseConfiguration().
	 *
	 * @return A reference to a PartitionConfiguration object.
	 */
	
	public PartitionConfiguration getConfiguration() {
		return config;
	}
	
	/**
	 * Set the reference to the partition configuration to null.
	 */
	
	public void destroy() {
		super.destroy();
		config = null;
	}
	
	/**
	 * Parse the XML data for the host, command, and optional arguments, create a 
	 * PartitionConfiguration, and return it.
	 *
	 * @return A PartitionConfiguration created from XML data.
	 * @throws IOException Problem contacting the remote machine to get the WLM
	 * configuration in XML, or a problem parsing the XML data.
	 * @throws WLMException Problem parsing configuration data.
	 * @param hostname Name of the host containing the configuration data.
	 * @param commPort Port to be used to communicate with the host.
	 * @param login User name used to log in to the remote host.
	 * @param pwd Password used to log in to the remote host.
	 * @param command WLM command to execute on the remote host.
	 * @throws InterruptedException The method that is executing the command has
	 * been interrupted.
	 * @throws ParserConfigurationException The XML parser is not configured
	 * properly.
	 */
		
	public static PartitionConfiguration parseConfig(String hostname, int commPort, String login, String pwd, String command)
			throws IOException, InterruptedException, ParserConfigurationException, WLMException {
		// Same as the six-argument form with no trailing line.
		return parseConfig(hostname, commPort, login, pwd, command, null);
	}	
				
	/**
	 * Parse the XML data, create a PartitionConfiguration, and return it.
	 *
	 * @return A PartitionConfiguration created from XML data.
	 * @throws IOException Problem contacting the remote machine to get the WLM
	 * configuration in XML, or a problem parsing the XML data.
	 * @throws WLMException Problem parsing configuration data.
	 * @param hostname Name of the host containing the configuration data.
	 * @param commPort Port to be used to communicate with the host.
	 * @param login User name used to log in to the remote host.
	 * @param pwd Password used to log in to the remote host.
	 * @param command WLM command to execute on the remote host.
	 * @param trailingLine Additional line passed to the remote command.
	 * @throws InterruptedException The method that is executing the command has
	 * been interrupted.
	 * @throws ParserConfigurationException The XML parser is not configured
	 * properly.
	 */
		
	public static PartitionConfiguration parseConfig(String hostname, int commPort, String login, String pwd, String command, String trailingLine)
			throws IOException, InterruptedException, ParserConfigurationException, WLMException {
		WLMRemoteCommand remoteCommand;
		PartitionConfiguration pConfig;
		PartitionConfigurationParser parser;
		
		// The command's output is read as the configuration XML.
		remoteCommand = new WLMRemoteCommand(hostname, commPort, login, pwd, command, trailingLine);
		parser = new PartitionConfigurationParser(new InputSource(remoteCommand.getBufferedReader()));	
		parser.parseConfiguration();
		pConfig = parser.getConfiguration();
		// Only a parsed configuration is updated. It receives the canonical host name and the
		// connection values used here, so later connections from it reach the same host with the
		// same login.
		if (pConfig != null) {
			pConfig.getHostname().setValue(remoteCommand.getCanonicalHostname());	
			pConfig.getCommunicationsPort().setIntegerValue(commPort);
			pConfig.getLogin().setValue(login);
			pConfig.getPassword().setValue(pwd);
		}		
		parser.destroy();
		parser = null;
		remoteCommand.destroy();
		remoteCommand = null;
		return pConfig;
	}
}
