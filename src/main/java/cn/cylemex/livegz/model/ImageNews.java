package cn.cylemex.livegz.model;

import java.io.Serializable;
import java.util.List;

/**
 * Photo set (newsType 2).
 */
public class ImageNews implements INewsModel, Serializable {

    private String id;
    private String title;
    private long createTime;
    private String source;
    private String brief;
    private String shareImage;
    private int commentCount;
    private long publishTime;
    private List<ImageMedia> photoMediaMetaList;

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

    public List<ImageMedia> getPhotoMediaMetaList() {
        return photoMediaMetaList;
    }

    public void setPhotoMediaMetaList(List<ImageMedia> photoMediaMetaList) {
        this.photoMediaMetaList = photoMediaMetaList;
    }

    /**
     * Always 2, whatever the JSON holds; the same value is sent as newsType/targetType and used
     * in share links.
     */
    @Override
    public int getNewsType() {
        return NewsType.NEWS_TYPE_PICTURE.getValue();
    }
}
