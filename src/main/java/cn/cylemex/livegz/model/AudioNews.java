package cn.cylemex.livegz.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Audio item (newsType 3). Besides the shared columns only listened is stored: the lists read
 * just that from the stored copy; the rest is used from the object received from the server.
 */
@DatabaseTable(tableName = "t_audio_news")
public class AudioNews extends NewsModel {

    /**
     * Set only on the client (AudioNewsManager.listenAudio); the stored copy decides whether a row
     * is shown as listened.
     */
    @DatabaseField(columnName = "listened")
    private boolean listened;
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

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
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
