/*
 * Bundle of one topic with its tag list and article list, each set separately and null until set.
 * The getters return the stored lists themselves, not copies.
 */
package cn.cylemex.livegz.model;

import java.util.List;

public class TopicInfo {

    private Topic topic;
    private List<TopicTag> tagList;
    private List<TopicItem> articleList;

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public List<TopicTag> getTagList() {
        return tagList;
    }

    public void setTagList(List<TopicTag> tagList) {
        this.tagList = tagList;
    }

    public List<TopicItem> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<TopicItem> articleList) {
        this.articleList = articleList;
    }



}
