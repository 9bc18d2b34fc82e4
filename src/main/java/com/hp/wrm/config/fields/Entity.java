package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.regex.Pattern;

/**
 * Contains an entity for an attachment in the PRM config file.
 * Implements the {@link FieldElement} interface.
 */
public class Entity extends FieldElement {

  /**
   * Entity type identifier.
   */
  private int entityType;

  /**
   * Entity string value.
   */
  private String entityValue;

  /**
   * Entity type for PRM groups.
   */
  public static int PRM_GROUP = 0;

  /**
   * The tooltip for this Entity.
   */
  private static String tooltip = "PRM group <group_name>";

  /**
   * The constructor creates an Entity object.
   */
  public Entity(){
    // The text field is 15 columns wide. A new Entity has type 0, which equals PRM_GROUP.
    super(15, tooltip);
  }

  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("entity");
  }

  /**
   * @return String the name or number of the entity.
   */
  public String getEntityValue(){
    return entityValue;
  }

  /**
   * @return int the type code of the entity.
   */
  public int getEntityType(){
    return entityType;
  }

  /**
   * Sets the entity to the given value and type. Both value and type are needed
   * for PRM groups, but other types may need only one of them.
   *
   * @param value the name or number of the entity
   * @param type the entity's type.
   */
  public void setEntity(String value, int type){
    entityValue = value;
    entityType = type;
    valueSet = true;
  }

  /**
   * @return The value of this FieldElement
   */
  public String getValue(){
    // Because an unset Entity has type 0, it also gets the "PRM group " prefix.
    if(entityType == PRM_GROUP){
      return new String("PRM group "+this.entityValue);
    }
    else
      return entityValue;
  }

  /**
   * Sets the field name to the given value.
   *
   * @param value the value to set the field to
   * @exception WLMConfigurationException
   * @see FieldElement#setValue
   */
  public void setValue(String value) throws WLMConfigurationException {
    Pattern tabsAndSpacesPattern =  Pattern.compile("\\s+");

    // Trimming first means the split below cannot produce an empty leading token from surrounding
    // whitespace.
    value = validate(value.trim());
    if(value.matches("\\s*")){
      reset(); // a blank value unsets the field
      return;
    }
    String[] entityInfo = tabsAndSpacesPattern.split(value);
    // validate ensured three tokens beginning "PRM group", so token 2 is the group name. For
    // example, "PRM group web" stores "web".
    setEntity(entityInfo[2].trim(), PRM_GROUP);
  }

  /**
   * Validates the given value. It applies to PRM groups only, so that "PRM group" must
   * be at the beginning of the line.
   *
   * @param value The value to be validated.
   *
   * @return The validated value
   * @exception WLMConfigurationException with message "entity format: PRM group <group_name>."
   * @see FieldElement#validate
   */
  public String validate(String value) throws WLMConfigurationException {
    super.validate(value);

    Pattern tabsAndSpacesPattern =  Pattern.compile("\\s+");
    // Tabs and runs of spaces between the words count as single separators.
    String[] entityInfo = tabsAndSpacesPattern.split(value.trim());

    if(!value.matches("\\s*")){
      // Exactly three tokens are required, so a group name cannot contain whitespace.
      if(entityInfo.length != 3){
        throw new WLMConfigurationException("entity format: PRM group <group_name>.");
      }
      if(entityInfo[0].equals("PRM") && entityInfo[1].equals("group")){
// valid
      }
      else
        throw new WLMConfigurationException("entity format: PRM group <group_name>.");
    }
    return value;
  }
}
