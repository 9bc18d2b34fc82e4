package com.hp.wrm.config.fields;

import com.hp.wrm.utils.WLMConfigurationException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Contains a variable length string of disk records for PRM config file.
 * Implements the {@link FieldElement} interface.
 */
public class DiskRecordsConfig extends FieldElement {

  /**
   * The disk list hash table.
   */
  private Hashtable diskHash;

  /**
   * The tooltip string.
   */
  private static String tooltip = "Disk records: <volume> <shares> [, ...]";

  /**
   *  The constructor creates a DiskRecordsConfig object.
   */
  public DiskRecordsConfig(){
    // The text field is 20 columns wide. The hash starts empty, so getValue returns an empty
    // string until records are added.
    super(20, tooltip);
    diskHash = new Hashtable();
  }


  /**
   * @return The field name for this object
   */
  public String toString(){
    return new String("disks");
  }

  /**
   * @return The value of this FieldElement
   */
  public String getValue(){
    StringBuffer diskString = new StringBuffer();

    // Each record is written as "volume shares", joined by ", ". For example, vg01 with 5 shares
    // gives "vg01 5". The order follows Hashtable key enumeration, not the order records were
    // added.
    Enumeration diskNames = diskHash.keys();
    while(diskNames.hasMoreElements()){
      String current = (String)diskNames.nextElement();
      diskString.append(current+" "+diskHash.get(current));
      if(diskNames.hasMoreElements()){
        diskString.append(", ");
      }
    }

    return diskString.toString();
  }

  /**
   * Sets the field name to the given value.
   *
   * @param value the value to set the field to
   * @exception WLMConfigurationException
   * @see FieldElement#setValue
   */
  public void setValue(String value) throws WLMConfigurationException {
    Pattern commaPattern = Pattern.compile(",");
    Pattern tabsAndSpacesPattern =  Pattern.compile("\\s+");
    // Validation runs before the hash is cleared, so a rejected value leaves the previous records
    // in place. A trailing comma is ignored because String.split drops trailing empty strings.
    String[] diskList = commaPattern.split(validate(value));
    diskHash.clear();
    // A blank value empties the records as well as unsetting the field.
    if(value.matches("\\s*")){
      reset(); // a blank value unsets the field
      return;
    }
    for(int i=0; i<diskList.length; i++){
      String[] diskInfo = tabsAndSpacesPattern.split(diskList[i].trim());
      // validate has already ensured exactly two tokens per record with an integer second token. A
      // repeated volume name keeps only its last shares.
      diskHash.put(diskInfo[0].trim(), new Integer(diskInfo[1].trim()));
    }
    valueSet = true;
  }

  /**
   * @return an enumeration of disks with disk records
   */
  public Enumeration getDisks(){
    return diskHash.keys();
  }

  /**
   * Gets the shares for the specified disk.
   *
   * @param diskName the disk's name
   *
   * @return Integer the shares of the disk
   */
  public Integer getShares(String diskName){
    return (Integer)diskHash.get(diskName);
  }

  /**
   * Method to add a disk, given the disk and shares.
   *
   * @param disk a String specifying the disk.
   * @param shares an Integer specifying the disk shares for this disk.
   */
  public void addDiskRecord(String disk, Integer shares){
    // A disk name that is already present has its shares replaced.
    diskHash.put(disk, shares);
    valueSet = true;
  }


  /**
   * Method to validate the argument. If it is blank, its ok to allow it.
   *
   * @param value The desired value for this DiskRecordsConfig.
   *
   * @return The validated value
   * @exception WLMConfigurationException if a record does not consist of a volume group
   * and integer shares
   */
  public String validate(String value) throws WLMConfigurationException {
    super.validate(value);

    // Blank passes here only for optional fields, because the parent has already rejected blank on
    // required ones.
    if(value.matches("\\s*"))
      return value; // just return a blank string value

    Pattern commaPattern = Pattern.compile(",");
    Pattern tabsAndSpacesPattern =  Pattern.compile("\\s+");
    String[] diskList = commaPattern.split(value);

    for(int i=0; i<diskList.length; i++){
      String[] diskInfo = tabsAndSpacesPattern.split(diskList[i].trim());
      // For example, "vg01 5, vg02 3" passes, while "vg01" or "vg01 5 x" fails with the matching
      // message.
      if(diskInfo.length != 2){
        if(diskInfo.length > 2)
          throw new WLMConfigurationException("Only a volume group and shares are required.");
        else
          throw new WLMConfigurationException("Both a volume group and shares are required.");
      }
      try{
        Integer.parseInt(diskInfo[1]);
      }catch(NumberFormatException nfe){
        throw new WLMConfigurationException("Disk shares must be an integer.");
      }

    }
    return value;
  }

}
