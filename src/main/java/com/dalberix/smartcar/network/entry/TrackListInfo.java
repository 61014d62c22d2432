/*
 * Describes one track as an int record id plus a start point and an end point. Each point is its
 * own nested holder with address, datetime and time strings. TrackStartInfo and TrackEndInfo have
 * identical fields but are distinct types, so one cannot be assigned to the other. Nothing is
 * parsed or checked, and a missing start or end simply stays null.
 */
package com.dalberix.smartcar.network.entry;

public class TrackListInfo {
	private TrackEndInfo end;
	/**
	 * recordid reads 0 when unset, the same as an explicit 0.
	 */
	private int recordid;
	private TrackStartInfo start;

	public TrackEndInfo getEnd() {
		return end;
	}
	public int getRecordid() {
		return recordid;
	}
	public TrackStartInfo getStart() {
		return start;
	}
	public void setEnd(TrackEndInfo end) {
		this.end = end;
	}
	public void setRecordid(int recordid) {
		this.recordid = recordid;
	}
	public void setStart(TrackStartInfo start) {
		this.start = start;
	}
	public static class TrackEndInfo{
		private String address;
		/**
		 * datetime and time are both raw strings; nothing here parses them or checks that they
		 * agree.
		 */
		private String datetime;
		private String time;
		public String getAddress() {
			return address;
		}
		public String getDatetime() {
			return datetime;
		}
		public String getTime() {
			return time;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}
		public void setTime(String time) {
			this.time = time;
		}

	}
	public static class TrackStartInfo{
		private String address;
		private String datetime;
		private String time;
		public String getAddress() {
			return address;
		}
		public String getDatetime() {
			return datetime;
		}
		public String getTime() {
			return time;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public void setDatetime(String datetime) {
			this.datetime = datetime;
		}
		public void setTime(String time) {
			this.time = time;
		}

	}

}
