package com.hp.wrm.config;

import com.hp.wrm.parsers.GenericParser;
import com.hp.wrm.utils.WLMConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
* This class has one utility static method.
* Any UserConfig created from raw data goes through a conversion.
*/
public class UserFactory {

  /**
   * Creates a new UserConfig from the user node.
   *
   * @param configNode The user element node containing a pu_config child.
   * @return The user config object created from the user element node.
  */
  public static UserConfig createUser(Node configNode) throws WLMConfigurationException {
    // Expects a user element with a name attribute and a pu_config child. Without the attribute,
    // getNamedItem returns null and getNodeValue throws NullPointerException.
    UserConfig user;
    NamedNodeMap attributes;
    NodeList children;
    int childCount;


    user = new UserConfig();
    attributes = configNode.getAttributes();

    user.getUsername().setValue(attributes.getNamedItem("name").getNodeValue());
    children = GenericParser.getChildNode(configNode, "pu_config").getChildNodes();
    childCount = children.getLength();
    for(int i = 0; i < childCount; i++) {
      Node child = children.item(i);
      String childName = child.getNodeName();
      // Children other than pu_group and pu_alt, such as whitespace text nodes, are skipped. With
      // several pu_group children the last one wins; each pu_alt is added in document order.
      if(childName.equals("pu_group")) {
        user.getInitialGroup().setValue(GenericParser.getNodeTextValue(child));
      }
      else if(childName.equals("pu_alt")) {
        user.getAlternateGroups().addGroup(GenericParser.getNodeTextValue(child));
      }
    }

    return user;
  }

}
