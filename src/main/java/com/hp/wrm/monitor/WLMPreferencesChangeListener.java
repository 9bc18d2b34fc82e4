/*
 * Callback the preferences dialog invokes on each registered listener after a successful apply.
 */
package com.hp.wrm.monitor;

import java.util.EventListener;

/**
 * Preference change listener
 */
public interface WLMPreferencesChangeListener
extends EventListener
{
    public void preferencesChanged(WLMPreferencesChangeEvent event);
}
