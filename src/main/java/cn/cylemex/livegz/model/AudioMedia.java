/*
 * Detail fields of one audio item, with getters and setters and no logic. It must be Serializable
 * because AudioNews holds it in a field that isn't transient, and AudioNews is Serializable
 * through NewsModel. Without that, serializing an AudioNews that has detail content would fail.
 */
package cn.cylemex.livegz.model;

import java.io.Serializable;

/**
 * Detail content of an AudioNews.
 */
public class AudioMedia implements Serializable {

    private String title;
    private String source;
    /**
     * A long timestamp, stored exactly as received and not converted here.
     */
    private long createTime;
    /**
     * Read with Drawable.createFromPath, so a local file path.
     */
    private String sourceIcon;
    /**
     * HTML body shown in the detail web view.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
