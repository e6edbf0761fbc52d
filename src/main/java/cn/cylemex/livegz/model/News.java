package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

/**
 * Article (newsType 1). Rows are cached per category by NewsManager, so every field the list
 * shows is a column.
 */
@DatabaseTable(tableName = "t_news")
public class News extends NewsModel {

    @DatabaseField(columnName = "referTopicId")
    private String referTopicId;
    /**
     * Id of the category the item was listed under; NewsManager overwrites it with the category id
     * it caches the row under, and NewsAdapter compares it with "news_headlines".
     */
    @DatabaseField(columnName = "category")
    private String category;
    @DatabaseField(columnName = "topHeadLevel")
    private int topHeadLevel;
    @DatabaseField(columnName = "topLevel")
    private int topLevel;
    @DatabaseField(columnName = "adWhether")
    private boolean adWhether;
    @DatabaseField(columnName = "hotLevel")
    private int hotLevel;
    /**
     * List row layout: 0 no image, 1 big image, 2 right thumbnail, 3 three images
     * (headerImageList), 4 video thumbnail.
     */
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "headerImage")
    private String headerImage;
    /**
     * Stored as a serialized column because cached rows are shown again by NewsAdapter, which
     * reads the first three entries for type 3 rows.
     */
    @DatabaseField(columnName = "headerImageList", dataType = DataType.SERIALIZABLE)
    private ArrayList<String> headerImageList;
    @DatabaseField(columnName = "commentCount")
    private int commentCount;
    /**
     * HTML body, sent only by the article detail; list rows leave it null.
     */
    private String content;
    @DatabaseField(columnName = "publishTime")
    private long publishTime;

    public String getReferTopicId() {
        return referTopicId;
    }

    public void setReferTopicId(String referTopicId) {
        this.referTopicId = referTopicId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTopHeadLevel() {
        return topHeadLevel;
    }

    public void setTopHeadLevel(int topHeadLevel) {
        this.topHeadLevel = topHeadLevel;
    }

    public int getTopLevel() {
        return topLevel;
    }

    public void setTopLevel(int topLevel) {
        this.topLevel = topLevel;
    }

    public boolean getAdWhether() {
        return adWhether;
    }

    public void setAdWhether(boolean adWhether) {
        this.adWhether = adWhether;
    }

    public int getHotLevel() {
        return hotLevel;
    }

    public void setHotLevel(int hotLevel) {
        this.hotLevel = hotLevel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public ArrayList<String> getHeaderImageList() {
        return headerImageList;
    }

    public void setHeaderImageList(ArrayList<String> headerImageList) {
        this.headerImageList = headerImageList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Always 1, whatever the JSON holds; the same value is sent as newsType/targetType and used
     * in share links.
     */
    @Override
    public int getNewsType() {
        return NewsType.NEWS_TYPE_ARTICLE.getValue();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
