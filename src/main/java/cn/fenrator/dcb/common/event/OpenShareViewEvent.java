package cn.fenrator.dcb.common.event;

import cn.fenrator.dcb.share.event.ShareFrom;

/**
 * Request to open the share panel, from native code or from a page's JavaScript. Title, text and
 * url are optional; empty ones are filled in by the receiver.
 */
public class OpenShareViewEvent {

    private final ShareFrom shareFrom;

    private String title;

    private String text;

    private String url;

    public OpenShareViewEvent(ShareFrom shareFrom) {
        this.shareFrom = shareFrom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
