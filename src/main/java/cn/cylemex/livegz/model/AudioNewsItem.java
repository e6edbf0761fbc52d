/*
 * Plain holder for one month-and-week group of audio items, with getters and setters. The list is
 * stored and returned by reference, so callers share it.
 */
package cn.cylemex.livegz.model;

import java.util.List;

/**
 * Audio history group: the items of one month and week.
 */
public class AudioNewsItem {

    private int monthIndex;
    private int weekIndex;
    /**
     * Null until set; nothing here supplies a default empty list.
     */
    private List<AudioNews> newsList;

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

    public List<AudioNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<AudioNews> newsList) {
        this.newsList = newsList;
    }
}
