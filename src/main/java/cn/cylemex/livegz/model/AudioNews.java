package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Audio item (newsType 3). Only id, title, createTime and listened are columns: the lists read
 * just those from the stored copy; the rest is used from the object received from the server.
 */
@DatabaseTable(tableName = "t_audio_news")
public class AudioNews implements INewsModel, Serializable {

    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "createTime")
    private long createTime;
    /**
     * Set only on the client (AudioNewsManager.listenAudio); the stored copy decides whether a row
     * is shown as listened.
     */
    @DatabaseField(columnName = "listened")
    private boolean listened;
    private String source;
    private String brief;
    private String shareImage;
    /**
     * Audio stream URL.
     */
    private String resource;
    /**
     * Length in seconds.
     */
    private int duration;
    private int monthIndex;
    private int weekIndex;
    private AudioMedia audioMediaContent;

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

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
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

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getMonthIndex() {
        return monthIndex;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public AudioMedia getAudioMediaContent() {
        return audioMediaContent;
    }

    public void setAudioMediaContent(AudioMedia audioMediaContent) {
        this.audioMediaContent = audioMediaContent;
    }

    /**
     * Always 3, whatever the JSON holds; the same value is sent as newsType/targetType and used
     * in share links.
     */
    @Override
    public int getNewsType() {
        return NewsType.NEWS_TYPE_AUDIO.getValue();
    }
}
