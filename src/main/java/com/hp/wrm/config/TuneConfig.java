/*
 * Declares accessors for the four control tuning settings, KP, CR, margin and BPR, each returned
 * as its own config object by implementers.
 */
package com.hp.wrm.config;

import com.hp.wrm.config.fields.ControlBPRConfig;
import com.hp.wrm.config.fields.ControlCRConfig;
import com.hp.wrm.config.fields.ControlKPConfig;
import com.hp.wrm.config.fields.ControlMarginConfig;

public interface TuneConfig {
        
	public ControlKPConfig getControlKP();
	
	public ControlCRConfig getControlCR();
	
	public ControlMarginConfig getControlMargin();
	
	public ControlBPRConfig getControlBPR();

}
