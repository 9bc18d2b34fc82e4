/*
 * Callback for PartitionMessageEvent, which holds a host name and message.
 */
package com.hp.wrm.utils;

public interface PartitionMessageListener
{
    public void newMessageReceived(PartitionMessageEvent e);
}
