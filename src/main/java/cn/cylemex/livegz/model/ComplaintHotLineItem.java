/*
 * One organisation's complaint hot line, made of its name, icon and phone number, with getters and
 * setters and no checks. It is Serializable, so it can be written out with Java serialization.
 */
package cn.cylemex.livegz.model;

import java.io.Serializable;

public class ComplaintHotLineItem implements Serializable {

    private String orgName;
    /**
     * Held as text; nothing here loads or validates it.
     */
    private String orgIcon;
    /**
     * Phone number.
     */
    private String hotLine;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgIcon() {
        return orgIcon;
    }

    public void setOrgIcon(String orgIcon) {
        this.orgIcon = orgIcon;
    }

    public String getHotLine() {
        return hotLine;
    }

    public void setHotLine(String hotLine) {
        this.hotLine = hotLine;
    }
}
