/*
 * Pairs a device id string with a SIM status string, and implements Serializable so it can go
 * through ObjectOutputStream or anywhere Serializable is required.
 */
package com.dalberix.smartcar.network.entry;

import java.io.Serializable;

public class SimStatu implements Serializable{
	private String devid;
	private String sim_status;

	public String getDevid() {
		return devid;
	}

	public String getSim_status() {
		return sim_status;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public void setSim_status(String sim_status) {
		this.sim_status = sim_status;
	}


}
