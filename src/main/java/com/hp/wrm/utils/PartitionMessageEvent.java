/*
 * Carries a host name and message text as an event from a given source, and separately builds
 * timestamped log lines. createNewMessage reads one Calendar snapshot of the current local time
 * and joins date, time, a bracketed severity, a fixed "(WLM GUI)" tag and the message text into
 * one string.
 */
package com.hp.wrm.utils;

import java.util.Calendar;
import java.util.EventObject;

public class PartitionMessageEvent extends EventObject
{
    private String hostname;
    private String message;

    public PartitionMessageEvent(Object source, String hostname, String message)
    {
        super(source);
        this.hostname = hostname;
        this.message = message;
    }

    public String getHostname()
    {
        return hostname;
    }

    public String getMessage()
    {
        return message;
    }

    public static String createNewMessage(String severity, String message)
    {
        // All date and time fields below come from this one snapshot, so they describe a single
        // instant.
        Calendar cal = Calendar.getInstance();
        int am_pm = cal.get(Calendar.AM_PM);
        StringBuffer messageBuff = new StringBuffer();
        int temp;

        temp = cal.get(Calendar.MONTH);
        // Calendar months count from zero, so one is added; each field below gets a leading zero
        // when it is under ten, keeping two digits.
        temp++;
        if (temp < 10)
        {
            messageBuff.append("0");
        }
        messageBuff.append(temp);

        messageBuff.append("/");
        temp = cal.get(Calendar.DAY_OF_MONTH);
        if (temp < 10)
        {
            messageBuff.append("0");
        }
        messageBuff.append(temp);

        messageBuff.append("/");
        // Subtracting 2000 keeps two digits for years from 2000 to 2099, padded like the other
        // fields.
        temp = cal.get(Calendar.YEAR) - 2000;
        if (temp < 10)
        {
            messageBuff.append("0");
        }
        messageBuff.append(temp);

        messageBuff.append(" ");

        // HOUR runs 0 to 11, and adding 12 in the afternoon gives a 24-hour value: 3 PM gives 15,
        // noon gives 12, midnight gives 00.
        temp = cal.get(Calendar.HOUR);
        if (am_pm == Calendar.PM)
        {
            temp += 12;
        }
        if (temp < 10)
        {
            messageBuff.append("0");
        }
        messageBuff.append(temp);

        messageBuff.append(":");

        temp = cal.get(Calendar.MINUTE);
        if (temp < 10)
        {
            messageBuff.append("0");
        }
        messageBuff.append(temp);

        messageBuff.append(":");

        temp = cal.get(Calendar.SECOND);
        if (temp < 10)
        {
            messageBuff.append("0");
        }
        messageBuff.append(temp);

        messageBuff.append(" ");        

        // The finished line reads as MM/dd/yy HH:mm:ss [severity] (WLM GUI) message.
        messageBuff.append("[");
        messageBuff.append(severity);
        messageBuff.append("]");

        messageBuff.append(" ");

        messageBuff.append("(");
        messageBuff.append("WLM GUI");
        messageBuff.append(")");

        messageBuff.append(" ");
        messageBuff.append(message);

        return messageBuff.toString();
    }
}
