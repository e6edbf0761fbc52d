package cn.cylemex.livegz.model;

/**
 * Kinds of news item. The value is the newsType/targetType exchanged with the server.
 */
public enum NewsType {

    NEWS_TYPE_ARTICLE(1),
    NEWS_TYPE_PICTURE(2),
    NEWS_TYPE_AUDIO(3),
    NEWS_TYPE_VIDEO(4);

    private final int value;

    NewsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
