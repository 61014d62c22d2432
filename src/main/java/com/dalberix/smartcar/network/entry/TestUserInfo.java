/*
 * Holds a response as a tree of plain getter and setter holders. The top level carries account
 * fields and one CarinfoBean, which nests four ctrl/state holders, a BtCodeBean with a single key,
 * and a StatusBean that nests a GpsInfo. No method does more than read or write its own field, so
 * nothing is validated or converted. Every object and String field starts null and every int
 * starts 0, so callers walking a chain such as getCarinfo().getStatus().getGps().getLat() must
 * null-check each level first.
 */
package com.dalberix.smartcar.network.entry;

/**
 *
 * 体验车登录信息
 */
public class TestUserInfo {
	/**
	 * bind_phone is an int, unlike most fields here, so a value that was never set reads as 0 and
	 * cannot be told apart from an explicit 0.
	 */
	private int bind_phone;
	/**
	 * Null until set; every car detail below hangs off this one reference.
	 */
	private CarinfoBean carinfo;
	private String mobile;
	/**
	 * Kept as raw text, the same type SimStatu uses for its field of this name, so no mapping is
	 * needed between them.
	 */
	private String sim_status;
	/**
	 * Stored as an unparsed String; any comparison against the current time must parse it first,
	 * in the caller.
	 */
	private String tester_expire_time;
	private String token;
	private String user_role;

	public int getBind_phone() {
		return bind_phone;
	}

	public CarinfoBean getCarinfo() {
		return carinfo;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSim_status() {
		return sim_status;
	}

	public String getTester_expire_time() {
		return tester_expire_time;
	}

	public String getToken() {
		return token;
	}

	public String getUser_role() {
		return user_role;
	}

	public void setBind_phone(int bind_phone) {
		this.bind_phone = bind_phone;
	}

	public void setCarinfo(CarinfoBean carinfo) {
		this.carinfo = carinfo;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSim_status(String sim_status) {
		this.sim_status = sim_status;
	}

	public void setTester_expire_time(String tester_expire_time) {
		this.tester_expire_time = tester_expire_time;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser_role(String user_role) {
		this.user_role = user_role;
	}

	/**
	 * Static nested holder, so Gson-style reflection or plain code can create it without an
	 * enclosing TestUserInfo instance. It groups the car's identity strings with the nested
	 * config, status and key holders.
	 */
	public static class CarinfoBean {
		private String brand;
		/**
		 * bt_code is an object wrapping one key string rather than a string itself, so reading it
		 * takes getBt_code().getKey() with a null check on the middle step.
		 */
		private BtCodeBean bt_code;
		private String car_model;
		private String carid;
		private String carno;
		private String ccid;
		/**
		 * conditionerconfig, seatconfig, tcconfig and winconfig all share the same ctrl/state
		 * layout but are four distinct classes. A value cannot be assigned from one to another; it
		 * has to be copied field by field.
		 */
		private ConditionerconfigBean conditionerconfig;
		private String dev_name;
		private String devid;
		private String engineno;
		private String groupid;
		/**
		 * lastPosition is plain text, while status.gps holds integer coordinates; nothing here
		 * converts between the two.
		 */
		private String lastPosition;
		private String logo_id;
		private String logo_url;
		private SeatconfigBean seatconfig;
		private String sn;
		private String start_task;
		/**
		 * Null until set; all live numeric readings sit inside this holder.
		 */
		private StatusBean status;
		private TcconfigBean tcconfig;
		private String type;
		private String ver;
		private String vin;
		private WinconfigBean winconfig;

		public String getBrand() {
			return brand;
		}

		public BtCodeBean getBt_code() {
			return bt_code;
		}

		public String getCar_model() {
			return car_model;
		}

		public String getCarid() {
			return carid;
		}

		public String getCarno() {
			return carno;
		}

		public String getCcid() {
			return ccid;
		}

		public ConditionerconfigBean getConditionerconfig() {
			return conditionerconfig;
		}

		public String getDev_name() {
			return dev_name;
		}

		public String getDevid() {
			return devid;
		}

		public String getEngineno() {
			return engineno;
		}

		public String getGroupid() {
			return groupid;
		}

		public String getLastPosition() {
			return lastPosition;
		}

		public String getLogo_id() {
			return logo_id;
		}

		public String getLogo_url() {
			return logo_url;
		}

		public SeatconfigBean getSeatconfig() {
			return seatconfig;
		}

		public String getSn() {
			return sn;
		}

		public String getStart_task() {
			return start_task;
		}

		public StatusBean getStatus() {
			return status;
		}

		public TcconfigBean getTcconfig() {
			return tcconfig;
		}

		public String getType() {
			return type;
		}

		public String getVer() {
			return ver;
		}

		public String getVin() {
			return vin;
		}

		public WinconfigBean getWinconfig() {
			return winconfig;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public void setBt_code(BtCodeBean bt_code) {
			this.bt_code = bt_code;
		}

		public void setCar_model(String car_model) {
			this.car_model = car_model;
		}

		public void setCarid(String carid) {
			this.carid = carid;
		}

		public void setCarno(String carno) {
			this.carno = carno;
		}

		public void setCcid(String ccid) {
			this.ccid = ccid;
		}

		public void setConditionerconfig(ConditionerconfigBean conditionerconfig) {
			this.conditionerconfig = conditionerconfig;
		}

		public void setDev_name(String dev_name) {
			this.dev_name = dev_name;
		}

		public void setDevid(String devid) {
			this.devid = devid;
		}

		public void setEngineno(String engineno) {
			this.engineno = engineno;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public void setLastPosition(String lastPosition) {
			this.lastPosition = lastPosition;
		}

		public void setLogo_id(String logo_id) {
			this.logo_id = logo_id;
		}

		public void setLogo_url(String logo_url) {
			this.logo_url = logo_url;
		}

		public void setSeatconfig(SeatconfigBean seatconfig) {
			this.seatconfig = seatconfig;
		}

		public void setSn(String sn) {
			this.sn = sn;
		}

		public void setStart_task(String start_task) {
			this.start_task = start_task;
		}

		public void setStatus(StatusBean status) {
			this.status = status;
		}

		public void setTcconfig(TcconfigBean tcconfig) {
			this.tcconfig = tcconfig;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setVer(String ver) {
			this.ver = ver;
		}

		public void setVin(String vin) {
			this.vin = vin;
		}

		public void setWinconfig(WinconfigBean winconfig) {
			this.winconfig = winconfig;
		}

		/**
		 * Wraps a single key string, so an absent key and an absent bt_code are two separate null
		 * cases.
		 */
		public static class BtCodeBean {
			private String key;

			public String getKey() {
				return key;
			}

			public void setKey(String key) {
				this.key = key;
			}
		}

		/**
		 * Both ctrl and state are Strings, so any on/off meaning is decided by the code that
		 * compares them, not by this class.
		 */
		public static class ConditionerconfigBean {
			private String ctrl;
			private String state;

			public String getCtrl() {
				return ctrl;
			}

			public String getState() {
				return state;
			}

			public void setCtrl(String ctrl) {
				this.ctrl = ctrl;
			}

			public void setState(String state) {
				this.state = state;
			}
		}

		/**
		 * Same ctrl/state shape as ConditionerconfigBean, kept as a separate type.
		 */
		public static class SeatconfigBean {
			private String ctrl;
			private String state;

			public String getCtrl() {
				return ctrl;
			}

			public String getState() {
				return state;
			}

			public void setCtrl(String ctrl) {
				this.ctrl = ctrl;
			}

			public void setState(String state) {
				this.state = state;
			}
		}

		/**
		 * Mixes int and String fields. Its int fields read 0 when unset, so a reading of 0 cannot
		 * be told from a missing one, while its String fields read null.
		 */
		public static class StatusBean {
			private int AC;
			private String bat;
			private int engineSpeed;
			private String gear;
			private GpsInfo gps;
			/**
			 * mileage is a Number, so the stored object can be any numeric subclass, and callers
			 * choose how to read it. For example, a stored Double 1234.5 gives 1234 from
			 * intValue() and 1234.5 from doubleValue(), whereas Tb_record keeps mileage as a long.
			 */
			private Number mileage;
			private String oil;
			private String online;
			private int seatWheel;
			private int seats;
			private int speed;
			private String state;
			/**
			 * temp_in and temp_out are Strings, so any arithmetic needs parsing by the caller, and
			 * parsing fails on non-numeric text.
			 */
			private String temp_in;
			private String temp_out;
			/**
			 * time is an int here, while TrackListInfo keeps its times as strings.
			 */
			private int time;
			private int window;

			public int getAC() {
				return AC;
			}

			public String getBat() {
				return bat;
			}

			public int getEngineSpeed() {
				return engineSpeed;
			}

			public String getGear() {
				return gear;
			}

			public GpsInfo getGps() {
				return gps;
			}

			/**
			 * Returns the stored reference itself, null if unset, so calling
			 * getMileage().intValue() throws NullPointerException when no value was set.
			 */
			public Number getMileage() {
				return mileage;
			}

			public String getOil() {
				return oil;
			}

			public String getOnline() {
				return online;
			}

			public int getSeatWheel() {
				return seatWheel;
			}

			public int getSeats() {
				return seats;
			}

			public int getSpeed() {
				return speed;
			}

			public String getState() {
				return state;
			}

			public String getTemp_in() {
				return temp_in;
			}

			public String getTemp_out() {
				return temp_out;
			}

			public int getTime() {
				return time;
			}

			public int getWindow() {
				return window;
			}

			public void setAC(int AC) {
				this.AC = AC;
			}

			public void setBat(String bat) {
				this.bat = bat;
			}

			public void setEngineSpeed(int engineSpeed) {
				this.engineSpeed = engineSpeed;
			}

			public void setGear(String gear) {
				this.gear = gear;
			}

			public void setGps(GpsInfo gps) {
				this.gps = gps;
			}

			public void setMileage(Number mileage) {
				this.mileage = mileage;
			}

			public void setOil(String oil) {
				this.oil = oil;
			}

			public void setOnline(String online) {
				this.online = online;
			}

			public void setSeatWheel(int seatWheel) {
				this.seatWheel = seatWheel;
			}

			public void setSeats(int seats) {
				this.seats = seats;
			}

			public void setSpeed(int speed) {
				this.speed = speed;
			}

			public void setState(String state) {
				this.state = state;
			}

			public void setTemp_in(String temp_in) {
				this.temp_in = temp_in;
			}

			public void setTemp_out(String temp_out) {
				this.temp_out = temp_out;
			}

			public void setTime(int time) {
				this.time = time;
			}

			public void setWindow(int window) {
				this.window = window;
			}

			/**
			 * lat and lng are ints, so only whole numbers can be stored, and nothing in this class
			 * converts them.
			 */
			public static class GpsInfo {
				private int lat;
				private int lng;
				/**
				 * This time is separate from StatusBean's own time field; each is set
				 * independently.
				 */
				private int time;

				public int getLat() {
					return lat;
				}

				public int getLng() {
					return lng;
				}

				public int getTime() {
					return time;
				}

				public void setLat(int lat) {
					this.lat = lat;
				}

				public void setLng(int lng) {
					this.lng = lng;
				}

				public void setTime(int time) {
					this.time = time;
				}
			}
		}

		/**
		 * Same ctrl/state shape as the other config holders, kept as a separate type.
		 */
		public static class TcconfigBean {
			private String ctrl;
			private String state;

			public String getCtrl() {
				return ctrl;
			}

			public String getState() {
				return state;
			}

			public void setCtrl(String ctrl) {
				this.ctrl = ctrl;
			}

			public void setState(String state) {
				this.state = state;
			}
		}

		/**
		 * Same ctrl/state shape again; it is referenced only from CarinfoBean.winconfig.
		 */
		public static class WinconfigBean {
			private String ctrl;
			private String state;

			public String getCtrl() {
				return ctrl;
			}

			public String getState() {
				return state;
			}

			public void setCtrl(String ctrl) {
				this.ctrl = ctrl;
			}

			public void setState(String state) {
				this.state = state;
			}
		}
	}
}
