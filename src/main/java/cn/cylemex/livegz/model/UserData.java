/*
 * Three integer counters for comments, favourites and reads. Because they are primitives, any
 * counter that is never set reads as 0, not null.
 */
package cn.cylemex.livegz.model;

/**
 * Counts shown on the user page.
 */
public class UserData {

    private int commentCount;
    private int favoriteCount;
    private int readCount;

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
