/*
 * Groups the articles of one topic tag by pairing the tag's id and name with a list of News
 * entries. The setter stores the list it is given and the getter returns that same list, so both
 * sides share it.
 */
package cn.cylemex.livegz.model;

import java.util.List;

/**
 * Articles of one topic tag.
 */
public class TopicItem {

    private String tagId;
    private String tagName;
    /**
     * Null until set; nothing here creates an empty list.
     */
    private List<News> articleList;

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

    public List<News> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<News> articleList) {
        this.articleList = articleList;
    }
}
