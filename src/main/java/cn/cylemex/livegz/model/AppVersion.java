/*
 * Plain data holder with four private fields, each with a getter and a setter, and no logic or
 * checks of its own.
 */
package cn.cylemex.livegz.model;

/**
 * Latest app version from the server, compared with the installed one by CheckUpdateTask.
 */
public class AppVersion {
    /**
     * Kept as an int, unlike versionName, so versions can be ordered numerically rather than by
     * comparing text.
     */
    private int versionCode;
    private String versionName;
    /**
     * Held as text and not validated here.
     */
    private String downloadUrl;
    private String description;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
