/*
 * Data holder for a reply to a comment, with a getter and setter for each field and a status code
 * that is meant to hold one of the four STATUS_ values.
 */
package cn.cylemex.livegz.model;

import java.io.Serializable;

/**
 * 评论回复实体类
 *
 *         <p>
 *         属性名	类型	描述
 *         string	id	评论id
 *         string	targetCommentId	评论id
 *         string	content	评论内容
 *         int	favourCount	点赞数
 *         string	createUserId	创建者id
 *         long	createTime	创建时间
 *         object	userBean	用户信息对象
 *         </p>
 */

public class Reply implements Serializable {

    /**
     * Values for status. A Reply whose status is never set keeps the int default 0, which equals
     * STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 0;  //默认
    public static final int STATUS_PASSED = 1;   //通过
    public static final int STATUS_REFUSED = 2;   //拒绝
    public static final int STATUS_DELETE = 3;   //删除


    private String id;
    private String targetCommentId;
    private String content;
    private long createTime;
    /**
     * Starts at 0 and changes only through setFavourCount, since no method here increments it.
     */
    private int favourCount;
    private String createUserId;
    /**
     * Author details; null until setUserBean is called.
     */
    private UserBean userBean;
    private int status;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetCommentId() {
        return targetCommentId;
    }

    public void setTargetCommentId(String targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFavourCount() {
        return favourCount;
    }

    public void setFavourCount(int favourCount) {
        this.favourCount = favourCount;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, and nothing here limits it to the STATUS_ values.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
