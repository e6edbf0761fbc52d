package cn.cylemex.livegz.model;

/**
 * Video (newsType 4).
 */
public class VideoNews extends NewsModel {

    /**
     * Thumbnail URL.
     */
    private String headerImage;
    /**
     * Video URL.
     */
    private String resource;
    private String sourceIcon;
    /**
     * Display text (for example "03:25"); it is shown as is.
     */
    private String duration;
    private int commentCount;
    private long publishTime;

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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
     * Always 4, whatever the JSON holds; the same value is sent as newsType/targetType and used
     * in share links.
     */
    @Override
    public int getNewsType() {
        return NewsType.NEWS_TYPE_VIDEO.getValue();
    }
}
