package com.hp.wrm.parsers;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.utils.PartitionMessageEvent;
import com.hp.wrm.utils.WLMException;
import com.hp.wrm.utils.WLMObject;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The <code>WLMDataStreamParser</code> class offers a wrapper around a SAX
 * parser to handle WLM XML stat messages.  The parsing is done on its own
 * thread.
 */
 
public class WLMDataStreamParser extends Thread {
	/**
	 * Each instance parses one stream on its own thread. Call start() once, and call destroy only
	 * after parsing has ended.
	 */
	private SAXParser parser;
	private InputSource inputSource;
	private WLMDataContentHandler handler;
	private PartitionSetDataCluster dataCluster;
	private PartitionConfiguration pConfig;
		
	/**
	 * Create a new parser for the given input source.  This will create the 
	 * WLMDataContentHandler from the configuration and data cluster.
	 *
	 * @param source Input source of data to parse.
	 * @param config A configuration to use while extracting data.
	 * @param psDataCluster A data cluster to use while collecting extracted 
	 * data.
 	 * @throws ParserConfigurationException If the parser is not configured
	 * properly.
	 * @throws SAXException If the SAX parser cannot be created.
	 */
	
	public WLMDataStreamParser(InputSource source, PartitionConfiguration config, PartitionSetDataCluster psDataCluster) throws ParserConfigurationException, SAXException {	
		inputSource = source;
		pConfig = config;
		dataCluster = psDataCluster;
		// Created here so getHandler can return it before start(), for example to request a stop.
		handler = new WLMDataContentHandler(pConfig, dataCluster);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities or load external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser = factory.newSAXParser();
	}

	/**	
	 * Parse the XML document set on the input source.  This can be 
	 * started with a thread by calling start() on this object.  Errors are
	 * reported to the data cluster, except when the stream has been stopped.
	 */
	
	public void run() {		
		try {
			// Blocks until the stream ends, the handler throws, or reading fails.
			parser.parse(inputSource, handler);
		} catch (Exception e) {
			if (e instanceof SAXException) {  // a stopped stream wraps a WLMException
				WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
				Exception cause = ((SAXException) e).getException();
				// A requested stop ends the thread quietly, without an error message to the data
				// cluster.
				if (cause != null && cause instanceof WLMException) {
					return;
				}
			}
			if (dataCluster != null) {
				WLMObject.message(WLMObject.WLM_MSG_EXCEPTION, e);
				StringBuffer msg = new StringBuffer();
				msg.append("An error occurred while reading WLM ");
				msg.append("data.  Data is no longer available.");
		       	String msgString = PartitionMessageEvent.createNewMessage("E", msg.toString());
				dataCluster.fireMessageEvent(pConfig.getHostname().getValue(), msgString);
			}
		}
	}
	
	/**
	 * Clear all references to other objects in order to be destroyed and made
	 * available for garbage collection.
	 */
	
	public void destroy() {
		parser = null;
		inputSource = null;
		// The handler is destroyed before the reference is dropped so it no longer forwards data
		// to the cluster.
		handler.destroy();
		handler = null;
		pConfig = null;
		dataCluster = null;
	}
	
	/**
	 * Return the handler associated with this stat parser.
	 *
	 * @return The stat parser's associated content handler.
	 */
	
	public WLMDataContentHandler getHandler() {
		return handler;
	}
}
