package com.hp.wrm.parsers;

import com.hp.wrm.config.PartitionConfiguration;
import com.hp.wrm.config.WLMKeywords;
import com.hp.wrm.data.PartitionSetDataCluster;
import com.hp.wrm.data.WLMData;
import com.hp.wrm.data.WLMDataFactory;
import com.hp.wrm.utils.PartitionMessageEvent;
import com.hp.wrm.utils.WLMException;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The <code>WLMDataContentHandler</code> is a SAX content handler for WLM
 * stat data.  Parsed data and messages are passed on to a data cluster.
 */

public class WLMDataContentHandler extends DefaultHandler {
	/**
	 * State carried between SAX callbacks of one stream, so a handler serves a single parse at a
	 * time.
	 */
	private WLMData wlmData;
	private Date time;
	private PartitionConfiguration config;
	private PartitionSetDataCluster dataCluster;
	private String host;
	private boolean parsingMsg;
	private StringBuffer msgBuffer;
	/**
	 * Volatile so a stop requested from another thread is seen by the parsing thread.
	 */
	private volatile boolean stopParsing = false;
	private String currMode;
	private String prevMode;
	
	/**
	 * Create a new content handler without a configuration or data cluster.
	 */
	
	public WLMDataContentHandler() {
		super();
		wlmData = null;
		time = null;
		config = null;
		dataCluster = null;
		host = WLMKeywords.WLM_LOCALHOST;
		parsingMsg = false;
		msgBuffer = new StringBuffer();
		currMode = null;
	}
	
	/**
	 * Create a new content handler based on the given configuration.
	 *
	 * @param pConfig A configuration to use while processing data.
	 * @param psDataCluster A data cluster receiving the processed data.
	 */
	
	public WLMDataContentHandler(PartitionConfiguration pConfig, PartitionSetDataCluster psDataCluster) {
		this();
		config = pConfig;
		dataCluster = psDataCluster;
		if (pConfig != null) {
			host = pConfig.getHostname().getValue();
		}
	}
	
	/**
	 * Handle beginning of WLM XML element.  This will examine the start of an 
	 * element, getting its attributes, and creating appropriate WLMData if
	 * sys, met, grp, or slo elements are being processed.
	 */
	
	public void startElement(String namespaceURI, String simpleName, String fullName, Attributes attributes) throws SAXException {
		StringBuffer msg;
		String msgString;
		if (fullName.equals("wlmstat")) {
			// The stop is checked only when a new wlmstat record starts, so the record in progress
			// is finished. The WLMException cause lets WLMDataStreamParser.run tell a requested
			// stop from a parse error.
			if (stopParsing) {
				msg = new StringBuffer();
				msg.append("The WLM data stream has been stopped.");
             	throw new SAXException(new WLMException(msg.toString()));
			}
			// The time attribute is in seconds and Date takes milliseconds: 1000 becomes 1,000,000
			// ms. A missing attribute makes parseLong throw NumberFormatException.
			time = new Date(Long.parseLong(attributes.getValue("time")) * 1000);
			prevMode = currMode;
			currMode = attributes.getValue("mode");
			// A record without a mode attribute counts as active mode.
			if (currMode == null) {
				currMode = new String("active");
			}
			// The mode message fires for the first record and on each change, not for every
			// record.
			if ((prevMode == null || !currMode.equals(prevMode)) && dataCluster != null) {
				msg = new StringBuffer();
				msg.append("WLM is in ");
				msg.append(currMode);
				msg.append(" mode.");
				msgString = PartitionMessageEvent.createNewMessage("I", msg.toString());
				dataCluster.fireMessageEvent(host, msgString);
			}
		} else if (fullName.equals("sys") || fullName.equals("met") || fullName.equals("grp") || fullName.equals("slo")) {
			wlmData = WLMDataFactory.createWLMData(fullName, attributes, config, time);
		} else if (fullName.equals("wlmmsg")) {
			parsingMsg = true;
			// Characters can arrive in several chunks, so they are accumulated from here until the
			// end tag.
			msgBuffer.delete(0, msgBuffer.length());
		}
	}

	/**
	 * Handle parsing the text bounded by something other than a tag.  This will
	 * append parsed characters to a stringbuffer if a flag indicates the start
	 * of a message has occurred.
	 */
	
	public void characters(char[] ch, int start, int length) {
		if (parsingMsg) {
			msgBuffer.append(ch, start, length);
		}
	}

	/**
	 * Handle end of an WLM XML element.  This will store the previously created
	 * WLMData, or pass on messages and series updates to the data cluster.
	 */
	
	public void endElement(String namespaceURI, String simpleName, String fullName) throws SAXException {
		char ch;
		StringBuffer buf;
		String msgString;
		if (fullName.equals("sys") || fullName.equals("met") || fullName.equals("grp") || fullName.equals("slo")) {
			if (wlmData != null) {
				if (dataCluster != null) {
					dataCluster.add(host, wlmData);
				}
				wlmData = null;
			}
		} else if (fullName.equals("wlmmsg")) {
			if (dataCluster != null) {
				// Only one leading and one trailing newline are removed: "\nhello\n" becomes
				// "hello".
				if (msgBuffer.length() > 0 && (new Character(msgBuffer.charAt(0)).toString()).equals("\n")) {
					msgBuffer.deleteCharAt(0);
				}
				if (msgBuffer.length() > 0) {
					int lastPos = msgBuffer.length() - 1;
					ch = msgBuffer.charAt(lastPos);
					if ((new Character(ch).toString()).equals("\n")) {
						msgBuffer.deleteCharAt(lastPos);
					}
				}
				dataCluster.fireMessageEvent(host, msgBuffer.toString());
			}
			parsingMsg = false;
		} else if (fullName.equals("wlmstat")) {
			if (dataCluster != null) {
				// All series are updated once per complete wlmstat record, after its data has been
				// added.
				dataCluster.updateAllSeries();
			}
		} else if (fullName.equals("session")) {
			if (dataCluster != null) {
				buf = new StringBuffer();
				buf.append("WLM has been restarted with a different ");
				buf.append("configuration.  Data is no longer available.");
		       	msgString = PartitionMessageEvent.createNewMessage("I", buf.toString());
				dataCluster.fireMessageEvent(host, msgString);
			}
 		}
	}

	/**
	 * Set whether or not to stop parsing.
	 *
	 * @param stop True if parsing should stop.
	 */
	
	public synchronized void setStopParsing(boolean stop) {
		this.stopParsing = stop;
	}
	
	/**
	 * Destroy contents and set references to null to avoid memory leaks.  This
	 * is synchronized to prevent the handler from being in use and set to null
	 * at the same time.
	 */
	 
	public synchronized void destroy() {
		wlmData = null;
		time = null;
		config = null;
		dataCluster = null;
	}
}
