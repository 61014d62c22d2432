/*
 * Holds the result fields carid, groupid and logo_url together with one nested ThemeinfoBean that
 * describes a theme by id, name, percent and theme_url. All values are strings, so a missing one
 * reads back as null, and the nested bean stays null until setThemeinfo is called.
 */
package com.dalberix.smartcar.network.entry;

public class AddCarResult {

    private ThemeinfoBean themeinfo;
    private String logo_url;
    /**
     * carid is a String here, while AddCarLendInfo keeps carid as an int.
     */
    private String carid;
    private String groupid;

    public ThemeinfoBean getThemeinfo() {
        return themeinfo;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getCarid() {
        return carid;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setThemeinfo(ThemeinfoBean themeinfo) {
        this.themeinfo = themeinfo;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public static class ThemeinfoBean {

        private String id;
        /**
         * percent is kept as a string, so any numeric use must parse it, and this class does no
         * range check.
         */
        private String percent;
        private String name;
        private String theme_url;

        public String getId() {
            return id;
        }

        public String getPercent() {
            return percent;
        }

        public String getName() {
            return name;
        }

        public String getTheme_url() {
            return theme_url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTheme_url(String theme_url) {
            this.theme_url = theme_url;
        }
    }
}
