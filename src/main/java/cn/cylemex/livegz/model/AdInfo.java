package cn.cylemex.livegz.model;

/**
 * Splash ad; kept in SharedPreferences as JSON between launches.
 */
public class AdInfo {

    private String imageUrl;
    /**
     * Countdown length in seconds.
     */
    private int showTimes;
    /**
     * Page opened when the ad is tapped.
     */
    private String detailUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
}
