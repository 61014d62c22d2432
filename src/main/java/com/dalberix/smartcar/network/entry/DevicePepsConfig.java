package com.dalberix.smartcar.network.entry;

import java.util.List;

/**
 * The PEPS options of the car's device. A value of 0xFF marks an option the device lacks.
 */
public class DevicePepsConfig {

    private List<Config> config;

    public List<Config> getConfig() {
        return config;
    }

    public static class Config {

        private String name;
        private int value;
        /** Position in the device's list, set by the screen (not sent by the server). */
        private int index;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
