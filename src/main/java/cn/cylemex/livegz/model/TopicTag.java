/*
 * Plain data holder pairing a tag id with its tag name, the same pair that TopicItem carries
 * beside its articles.
 */
package cn.cylemex.livegz.model;

public class TopicTag {

    private String tagId;
    private String tagName;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
