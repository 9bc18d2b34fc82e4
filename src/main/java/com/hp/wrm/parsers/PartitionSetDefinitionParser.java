package com.hp.wrm.parsers;

import com.hp.wrm.config.PartitionDefinitionFactory;
import com.hp.wrm.config.PartitionSetDefinition;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;
import com.hp.wrm.utils.WLMRemoteCommand;

import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

/**
 * This class is used to parse a WLM XML definition file and create a vector of
 * PartitionSetDefinitions.
 *
 * This class is not thread safe.
 */
 
public class PartitionSetDefinitionParser extends GenericParser {
	/**
	 * Stays null until parseDefinitions succeeds.
	 */
	private Vector definitions;

	/**
	 * Create a new definition parser with the XML data as input.
	 *
	 * @param source XML data.
	 * @throws ParserConfigurationException If the parser is not configured
	 * properly.
	 */
	
	public PartitionSetDefinitionParser(InputSource source) throws ParserConfigurationException, IOException {
		super(source);
		definitions = null;
	}
	
	/**
	 * Parse the WLM definition XML data and create a 
	 * <code>Vector</code> of definition
	 * Objects.  The vector of definitions can be retrieved using the method
	 * getDefinitions.
	 */
	
	public void parseDefinitions() {
		// Any failure is logged and swallowed, leaving definitions unchanged. Callers detect
		// failure through a null getDefinitions.
		try {
			definitions = PartitionDefinitionFactory.createDefinitions(parseDocument());
		} catch (Exception e) {
			WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
		}
	}
	
	/**
	 * Return the vector of definitions.  This should be called after calling
	 * parseDefinitions().
	 *
	 * @return A vector of definitions.
	 */
	
	public Vector getDefinitions() {
		return definitions;
	}
	
	/**
	 * Set contents to null.
	 */
	
	public void destroy() {
		super.destroy();
		definitions = null;
	}
	
	/**
	 * Parse the XML data for the host, command, and optional arguments, create a 
	 * <code>PartitionSetDefinition</code>, and return it.
	 * @param hostname Name of the host containing the configuration data.
	 * @param commPort Port to be used to communicate with the host.
	 * @param command WLM command to execute on the remote host.
	 * @param login User name used to log in to the remote host.
	 * @param pwd Password used to log in to the remote host.
	 * @return A PartitionSetDefinition created from XML data, or null if no
	 * definitions could be parsed.
	 * @throws IOException Problem contacting the remote machine to get the WLM
	 * configuration in XML, or a problem parsing the XML data.
	 * @throws WLMException Problem parsing definition data.
	 * @throws InterruptedException The method that is executing the command has
	 * been interrupted.
	 * @throws ParserConfigurationException The XML parser is not configured
	 * properly.
	 */
		
	public static PartitionSetDefinition parseDef(String hostname, int commPort, String login, String pwd, String command)
			throws IOException, InterruptedException, ParserConfigurationException, WLMException {
		WLMRemoteCommand remoteCommand;
		Vector defs;
		PartitionSetDefinitionParser parser;
		
		remoteCommand = new WLMRemoteCommand(hostname, commPort, login, pwd, command);
		parser = new PartitionSetDefinitionParser(new InputSource(remoteCommand.getBufferedReader()));	
		parser.parseDefinitions();
		defs = parser.getDefinitions();
		// A failed parse returns null rather than throwing.
		if (defs == null) {
			remoteCommand.destroy();
			return null;
		}
		parser.destroy();
		parser = null;
		remoteCommand.destroy();
		remoteCommand = null;
		// Only the first definition is returned. An empty vector makes firstElement throw
		// NoSuchElementException.
		return (PartitionSetDefinition) defs.firstElement();
	}
}
