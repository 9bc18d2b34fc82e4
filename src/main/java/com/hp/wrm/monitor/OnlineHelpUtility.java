/*
 * Loads a JavaHelp help set by name through the class loader and prepares a help broker for it;
 * displayHelp then opens a topic ID against a given window, and does nothing when loading failed.
 */
package com.hp.wrm.monitor;

import java.awt.Container;
import java.awt.Window;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;

public class OnlineHelpUtility
{
	private HelpSet hs;
	private HelpBroker hb;
	private Container contentPane;
	
	public OnlineHelpUtility(Container container, String helpSetName)
	{
		ClassLoader cl;
		URL helpSetURL;
		contentPane = container;
		
		try 
		{
			cl = OnlineHelpUtility.class.getClassLoader();
			helpSetURL = HelpSet.findHelpSet(cl, helpSetName);
			
			if (helpSetURL != null)
			{
				hs = new HelpSet(cl, helpSetURL);
			}
		}
		catch (Exception ee) 
		{
			hs = null;
		}
		
		// Any failure to find or load the help set leaves hs null, so no broker is made.
		if (hs != null)
		{
			hb = hs.createHelpBroker();
			
			if (hb != null)
				hb.initPresentation();
		}
	}

	public void displayHelp(String helpId, Window window)
	{
		if (hs != null && hb != null)
		{
			try
			{
				hb.setCurrentID(helpId);
				((DefaultHelpBroker)hb).setActivationWindow(window);
				hb.setDisplayed(true);
			}
			catch (Exception e)
			{
			}
		}	
	}
}
