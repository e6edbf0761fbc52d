/*
 * Event payload carrying the news item to share; it is null until setNews is called.
 */
package cn.cylemex.livegz.model;

/**
 * 描述：分享事件携带的内容
 */

public class ShareEvent {
    private INewsModel news;

    public INewsModel getNews() {
        return news;
    }

    public void setNews(INewsModel news) {
        this.news = news;
    }
}
