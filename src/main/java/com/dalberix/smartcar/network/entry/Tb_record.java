/*
 * Holds one record of numeric and text fields. It can be built empty and filled through setters,
 * or built all at once through the five-argument constructor.
 */
package com.dalberix.smartcar.network.entry;

public class Tb_record {

	private int keynum;
	private int acttype;
	private String acttime;
	/**
	 * mileage is a long, so values above Integer.MAX_VALUE (2147483647) still fit.
	 */
	private long mileage;
	private String log;
	/**
	 * Leaves ints and mileage at 0 and strings null, for code that creates the object first and
	 * sets fields afterwards.
	 */
	public Tb_record(){

	}
	public Tb_record(int keynum, int acttype, String acttime, long mileage, String log) {
		super();
		this.keynum = keynum;
		this.acttype = acttype;
		this.acttime = acttime;
		this.mileage = mileage;
		this.log = log;
	}
	public String getActtime() {
		return acttime;
	}
	public int getActtype() {
		return acttype;
	}
	public int getKeynum() {
		return keynum;
	}
	public String getLog() {
		return log;
	}
	public long getMileage() {
		return mileage;
	}
	public void setActtime(String acttime) {
		this.acttime = acttime;
	}
	public void setActtype(int acttype) {
		this.acttype = acttype;
	}
	public void setKeynum(int keynum) {
		this.keynum = keynum;
	}
	public void setLog(String log) {
		this.log = log;
	}
	public void setMileage(long mileage) {
		this.mileage = mileage;
	}

}
