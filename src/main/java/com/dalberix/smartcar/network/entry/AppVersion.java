/*
 * Describes one app release with a version string, an int update_type, a download URL, description
 * text, a time string and vid, each stored and returned as given.
 */
package com.dalberix.smartcar.network.entry;

public class AppVersion {

    /**
     * ver is a string, so comparing two versions needs parsing, because plain string order puts
     * "10" before "9".
     */
    private String ver;
    /**
     * update_type is a plain int with no named constants here, and it reads 0 when never set.
     */
    private int update_type;
    private String app_download_url;
    private String descript;
    private String time;
    private String vid;

    public String getVer() {
        return ver;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public String getApp_download_url() {
        return app_download_url;
    }

    public String getDescript() {
        return descript;
    }

    public String getTime() {
        return time;
    }

    public String getVid() {
        return vid;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

    public void setApp_download_url(String app_download_url) {
        this.app_download_url = app_download_url;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
