/*
 * Base of the news item classes, holding the fields they all share. ORMLite reads @DatabaseField
 * annotations from superclasses, so a table subclass such as News or AudioNews gets these six
 * columns as well as its own. The class does not implement getNewsType, so each subclass fixes its
 * own value: News returns 1, ImageNews 2 and AudioNews 3.
 */
package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * What every kind of news item has (article, photo set, audio, video): the INewsModel fields. The
 * columns serve the subclasses that are tables.
 */
public abstract class NewsModel implements INewsModel, Serializable {

    /**
     * Primary key of every table subclass, so an item with an id already stored in that table maps
     * to the existing row rather than a second one.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "title")
    private String title;
    /**
     * A long timestamp, stored as received.
     */
    @DatabaseField(columnName = "createTime")
    private long createTime;
    @DatabaseField(columnName = "source")
    private String source;
    @DatabaseField(columnName = "brief")
    private String brief;
    @DatabaseField(columnName = "shareImage")
    private String shareImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }
}
