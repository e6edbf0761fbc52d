package cn.cylemex.livegz.model;

/**
 * Header row of the audio lists: month and week (or issue number) of the items below it.
 */
public class AudioTag {

    private int monthIndex;
    private int weekIndex;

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
}
