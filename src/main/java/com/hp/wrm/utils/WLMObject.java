/*
 * Base class giving subclasses, and any caller of the static method, console logging filtered by a
 * numeric threshold. The threshold is read from the com.hp.wrm.message system property on each
 * call, and a message prints only when the threshold is at least its level. Finalizing any
 * instance logs its class name at the FINALIZE level.
 */
package com.hp.wrm.utils;

import java.util.Date;

public class WLMObject
{
    public static final int WLM_MSG_ERROR = 1;
    public static final int WLM_MSG_EXCEPTION = 2;
    public static final int WLM_MSG_DEBUG = 3;
    public static final int WLM_MSG_FINALIZE = 4;
    public static final int WLM_MSG_UNKNOWN = 5;

    /**
     * Logs before delegating to Object.finalize, so with a threshold of 4 or more each collected
     * instance is reported.
     */
    protected void finalize() throws Throwable
    {
        message(WLM_MSG_FINALIZE, getClass().getName());
        super.finalize();
    }

    public static void message(int level, Object message)
    {
        // The default of 0 is below every defined level, so only a level of 0 or less prints
        // unless the property is set; a non-numeric value makes parseInt throw, and the catch
        // below drops the message.
        String messageLevel = System.getProperty("com.hp.wrm.message", "0");

        try
        {
            // Example: a threshold of 3 prints ERROR, EXCEPTION and DEBUG lines but not FINALIZE
            // (4) or UNKNOWN (5); any level other than 1 to 4 is labelled UNKNOWN.
            if (Integer.parseInt(messageLevel) >= level)
            {
                Date date = new Date();

                System.out.print(date.toString());
                if (level == WLM_MSG_ERROR)
                {
                    System.out.print(" ERROR: ");
                }
                else if (level == WLM_MSG_EXCEPTION)
                {
                    System.out.print(" EXCEPTION: ");
                }
                else if (level == WLM_MSG_DEBUG)
                {
                    System.out.print(" DEBUG: ");
                }
                else if (level == WLM_MSG_FINALIZE)
                {
                    System.out.print(" FINALIZE: ");
                }
                else
                {
                    System.out.print(" UNKNOWN: ");
                }

                // Throwables print their message line followed by the full stack trace, both to
                // standard output.
                if (message instanceof Throwable)
                {
                    Throwable throwable = (Throwable)message;
                    System.out.println(throwable.getMessage());
                    throwable.printStackTrace(System.out);
                }
                else
                {
                    System.out.println(message.toString());
                }
            }
        }
        catch (NumberFormatException nfe)
        {
            // swallow NumberFormatExceptions which probably mean someone hasn't
            // specified the property or has improperly specified the key
        }
    }
}
