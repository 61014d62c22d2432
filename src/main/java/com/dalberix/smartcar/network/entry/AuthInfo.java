package com.dalberix.smartcar.network.entry;

import java.io.Serializable;
import java.util.List;

/**
 * One lendable permission of a car: its name and the permission values it grants.
 * Serializable because it travels inside CarLendInfo through an Intent.
 */
public class AuthInfo implements Serializable {

    private String name;
    private List<String> value;

    public String getName() {
        return name;
    }

    public List<String> getValue() {
        return value;
    }
}
