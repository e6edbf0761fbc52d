/*
 * Plain holder for one comment: its text, the count in favourCount and its author, with no logic.
 */
package cn.cylemex.livegz.model;

public class Comment {

    private String content;
    private int favourCount;
    /**
     * Null until set; nothing here supplies a default author.
     */
    private UserBean userBean;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
