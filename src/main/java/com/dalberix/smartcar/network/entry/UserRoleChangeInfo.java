/*
 * Holds mobile, token, user_role and bind_phone in private fields that have no accessors in this
 * class.
 */
package com.dalberix.smartcar.network.entry;

public class UserRoleChangeInfo {
    private String mobile;
    private String token;
    private String user_role;
    private int bind_phone;

}
