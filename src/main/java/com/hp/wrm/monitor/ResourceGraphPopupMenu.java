/*
 * Provides a popup menu of four check-box items that choose which CPU lines a resource graph
 * draws: minimum, maximum, shares and usage. Each show method reports its item's current check
 * state. A listener passed to addActionListener is attached to all four items, so it fires
 * whichever one is toggled.
 */
package com.hp.wrm.monitor;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;

public class ResourceGraphPopupMenu extends JPopupMenu {
	
	JCheckBoxMenuItem mincpuLine = new JCheckBoxMenuItem("Minimum CPU");
	JCheckBoxMenuItem maxcpuLine; 
	JCheckBoxMenuItem cpuEntitlementLine;
	JCheckBoxMenuItem cpuUsageLine;

	public ResourceGraphPopupMenu(boolean showMincpu, boolean showMaxcpu, boolean showCpuEntitlement, boolean showCpuUsage) {
		mincpuLine.setState(showMincpu);
		maxcpuLine = new JCheckBoxMenuItem("Maximum CPU");
		maxcpuLine.setState(showMaxcpu);
		cpuEntitlementLine = new JCheckBoxMenuItem("CPU Shares");
		cpuEntitlementLine.setState(showCpuEntitlement);
		cpuUsageLine = new JCheckBoxMenuItem("CPU Usage");
		cpuUsageLine.setState(showCpuUsage);
		add(mincpuLine);
		add(maxcpuLine);
		add(cpuEntitlementLine);
		add(cpuUsageLine);
	}

	/**
	 * By default only the shares and usage lines are checked; the minimum and maximum lines are
	 * not.
	 */
	public ResourceGraphPopupMenu() { this(false, false, true, true); }
	
	public void addActionListener(ActionListener a) {
		mincpuLine.addActionListener(a);
		maxcpuLine.addActionListener(a);
		cpuEntitlementLine.addActionListener(a);
		cpuUsageLine.addActionListener(a);
	}

	/**
	 * Removes the listener from all four items, undoing addActionListener.
	 */
	public void removeActionListener(ActionListener a) {
		mincpuLine.removeActionListener(a);
		maxcpuLine.removeActionListener(a);
		cpuEntitlementLine.removeActionListener(a);
		cpuUsageLine.removeActionListener(a);
	}
	
	public boolean showMaxcpuLine() { return maxcpuLine.getState(); }

	public boolean showMincpuLine() { return mincpuLine.getState(); }

	public boolean showCPUEntitlementLine() { return cpuEntitlementLine.getState(); }
	
	public boolean showCPUUsageLine() { return cpuUsageLine.getState(); }

}
