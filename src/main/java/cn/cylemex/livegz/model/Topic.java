/*
 * Plain data holder for a topic's title, brief and header image; each is a string held in its own
 * field and reached only through that field's getter and setter.
 */
package cn.cylemex.livegz.model;

public class Topic {

    private String title;
    private String brief;
    private String headerImage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }
}
