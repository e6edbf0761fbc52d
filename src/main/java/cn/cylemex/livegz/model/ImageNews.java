package cn.cylemex.livegz.model;

import java.util.List;

/**
 * Photo set (newsType 2).
 */
public class ImageNews extends NewsModel {

    private int commentCount;
    private long publishTime;
    private List<ImageMedia> photoMediaMetaList;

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
