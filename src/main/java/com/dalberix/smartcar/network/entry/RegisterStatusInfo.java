/*
 * Carries one int value, phone_register, which reads 0 whenever it was never set.
 */
package com.dalberix.smartcar.network.entry;

/**
 *
 * 注册信息
 */
public class RegisterStatusInfo {
	private int phone_register;

	public int getPhone_register() {
		return phone_register;
	}

	public void setPhone_register(int phone_register) {
		this.phone_register = phone_register;
	}

}
