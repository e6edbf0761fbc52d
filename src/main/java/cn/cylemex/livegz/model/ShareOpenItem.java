/*
 * Share target entry: an int logo resource id paired with a display name, both filled through
 * setters.
 */
package cn.cylemex.livegz.model;

/**
 * 描述：分享平台实体
 */

public class ShareOpenItem {
    private int logoResId;
    private String openName;

    public int getLogoResId() {
        return logoResId;
    }

    public void setLogoResId(int logoResId) {
        this.logoResId = logoResId;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }
}
