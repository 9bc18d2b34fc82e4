/*
 * Base checked exception for this package, holding only a message text.
 */
package com.hp.wrm.utils;

public class WLMException extends Exception
{
    public WLMException(String message)
    {
        super(message);
    }
}
