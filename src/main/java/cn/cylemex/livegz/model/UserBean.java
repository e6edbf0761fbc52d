/*
 * Serializable pair of nickname and avatar URL, so it can be carried inside an Intent or Bundle
 * extra as part of a larger serializable object.
 */
package cn.cylemex.livegz.model;

import java.io.Serializable;

/**
 * Author of a comment or reply.
 */
public class UserBean implements Serializable {

    private String nick;
    /**
     * Avatar URL.
     */
    private String headerUrl;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }
}
