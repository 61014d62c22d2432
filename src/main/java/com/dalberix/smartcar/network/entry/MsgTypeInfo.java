/*
 * Groups five MsgInfo holders under separate slots named alert, fence, pay, system and tirepress,
 * each read and written only through its own getter and setter. The slots are independent, and any
 * slot never set stays null, so callers must check before reading it.
 */
package com.dalberix.smartcar.network.entry;

public class MsgTypeInfo {
	private MsgInfo alert;
	private MsgInfo fence;
	private MsgInfo pay;
	private MsgInfo system;
	private MsgInfo tirepress;

	public MsgInfo getAlert() {
		return alert;
	}

	public MsgInfo getFence() {
		return fence;
	}

	public MsgInfo getPay() {
		return pay;
	}

	public MsgInfo getSystem() {
		return system;
	}

	public MsgInfo getTirepress() {
		return tirepress;
	}

	public void setAlert(MsgInfo alert) {
		this.alert = alert;
	}

	public void setFence(MsgInfo fence) {
		this.fence = fence;
	}

	public void setPay(MsgInfo pay) {
		this.pay = pay;
	}

	public void setSystem(MsgInfo system) {
		this.system = system;
	}

	public void setTirepress(MsgInfo tirepress) {
		this.tirepress = tirepress;
	}
}
