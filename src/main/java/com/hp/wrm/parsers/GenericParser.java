package com.hp.wrm.parsers;

import com.hp.wrm.utils.WLMObject;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The <code>GenericParser</code> class provides basic utility methods for parsing a
 * WLM XML configuration file.
 */

public abstract class GenericParser extends WLMObject {
	/**
	 * These fields hold the state of one parse. After destroy, parseDocument can no longer be
	 * used.
	 */
	private DocumentBuilderFactory factory;
	private DocumentBuilder parser;
	private Document document;
	private Element root;
	private InputSource inputSource;
	
	/**
	 * Create a new configuration parser with the XML data as input.
	 *
	 * @param source XML data.
	 * @throws ParserConfigurationException If the parser is not configured
	 * properly.
	 */
	
	public GenericParser(InputSource source) throws ParserConfigurationException {
		inputSource = source;
		factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or load external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// If the factory does not support one of these features, setFeature throws
		// ParserConfigurationException and construction fails.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		parser = factory.newDocumentBuilder();
	}
	
	/**	
	 * Parse the XML document set for the input source.  This creates the 
	 * document root element and then normalizes the tree.
	 *
	 * @return The document's root element.
	 * @throws IOException Error reading the XML file.
	 * @throws SAXException Problem in XML data.
	 */

	protected Element parseDocument() throws IOException, SAXException {
		document = parser.parse(inputSource);
		root = document.getDocumentElement();
		// Merges adjacent text nodes, so getNodeTextValue returns a whole text run rather than a
		// fragment. CDATA sections stay separate nodes.
		root.normalize();
		return root;
	}
	
	/**
	 * This sets all the references to other components to null, so that objects
	 * referenced will be available for garbage collection.
	 */
	
	public void destroy() {
		factory = null;
		parser = null;
		document = null;
		root = null;
		inputSource = null;
	}
	
	/**
	 * Return a Node for the requested child name in the requested parent node.
	 * This is a convenience method to avoid the necessity of writing the test 
	 * code to get the tags.
	 *
	 * @param parent The node whose children are searched.
	 * @param name Node name of the child being sought.
	 */
	
	public static Node getChildNode(Node parent, String name) {
		// Only direct children are searched, names are matched exactly, and the first match wins.
		// Null means no child has that name.
		NodeList childList = parent.getChildNodes();
		int count = childList.getLength();
		for (int i = 0; i < count; i++) {
			Node p = childList.item(i);
			if (p.getNodeName().equals(name)) {
				return p;
			}
		}
		return null;
	}
	
	/**
	 * Return the data field value for this node, i.e. the value of its first
	 * text or CDATA child, or null if there is none.
	 *
	 * @param n Node containing the data field.
	 */
	
	public static String getNodeTextValue(Node n) {
		Node p;
		short nodeType;
		NodeList childList = n.getChildNodes();
		int count = childList.getLength();
		for (int i = 0; i < count; i++) {
			p = childList.item(i);
			nodeType = p.getNodeType();
			// The first text child is returned even if it is only whitespace: for
			// "<a>\n<![CDATA[x]]></a>" the result is "\n", not "x".
			if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE) {
				return p.getNodeValue();
			}
		}
		return null;
	}
	
	/**
	 * Get the first child of a node which is not a "data" type node (text,
	 * CDATA or comment).
	 * 
	 * @param parent Node whose first non-data Node child is needed.
	 * @return The first child of the parent which is not data type, or null if
	 * no such node is found.
	 */

	public static Node getFirstNonDataChild(Node parent) {
		Node p;
		short nodeType;
		NodeList childList = parent.getChildNodes();
		int count = childList.getLength();
		for (int i = 0; i < count; i++) {
			p = childList.item(i);
			nodeType = p.getNodeType();
			// Only text, CDATA and comments are skipped. A processing instruction would be
			// returned like an element.
			if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE || nodeType == Node.COMMENT_NODE) {
				continue;
			} else {
				return p;
			}
		}
		return null;
	}
	
	/** 
	 * Get the arguments of a tunable.  The arguments are taken from the node's
	 * "t_arg" children and joined with single spaces.
	 *
	 * @param n Node whose children are arguments to the tunable.
	 * @return A String containing all arguments separated by whitespace.
	 */
	
	public static String getTunableArgument(Node n) {
		StringBuffer argument;
		Node p;
		boolean firstArg = true;
		argument = new StringBuffer();
		NodeList childList = n.getChildNodes();
		int count = childList.getLength();
		for (int i = 0; i < count; i++) {
			p = childList.item(i);
			// Two children "a" and "b" give "a b". An empty t_arg still adds its separator, so
			// "a", empty, "b" gives "a  b". With no t_arg children the result is "".
			if (p.getNodeName().equals("t_arg")) {
				if (!firstArg) {
					argument.append(" ");
				}
				String text = getNodeTextValue(p);
				argument.append(text == null ? "" : text);
				firstArg = false;
			}
		}
		return argument.toString();
	}

	/**
	 * Convert a string value of "0" to boolean.  Any other string is true.
	 *
	 * @param s String containing boolean value.
	 * @return Boolean value of string.
	 */
	
	public static boolean parseBoolean(String s) {
		// Only the exact string "0" is false, so "false" or " 0" parse as true. A null string
		// throws NullPointerException.
		if (s.equals("0")) {
			return false;
		} else {
			return true;
		}
	}
}
