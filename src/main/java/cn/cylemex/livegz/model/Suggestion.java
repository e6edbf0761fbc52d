/*
 * Data holder for a suggestion record. Service type and process status are kept as raw code
 * strings, and getServiceTypeShow and getProcessStatusShow turn them into fixed display labels.
 * The codes are compared as text, so "1" does not match "01". Unlike SuggestionDetail, an unknown
 * or null process status here yields an empty string rather than the not-processed label.
 */
package cn.cylemex.livegz.model;

import cn.fenrator.dcb.common.utils.StringUtils;

public class Suggestion {

    private String id;
    private String title;
    private String content;
    private String imageUrls;
    private String processStatus;
    private String serviceType;
    private String suggestionType;  //建议类型
    private String areas;
    private long createTime;
    private long updateTime;
    private boolean delFlag;
    private String creator;

    private int followCount; //关注数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getSuggestionType() {
        return suggestionType;
    }

    public void setSuggestionType(String suggestionType) {
        this.suggestionType = suggestionType;
    }

    public String getAreas() {
        return areas;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }


    /**
     * Maps codes "01" to "06" to fixed category labels, and any other code keeps the default "建议".
     * For example, "03" gives "政务服务" and "07" gives "建议".
     */
    public String getServiceTypeShow() {
        String returnStr = "建议";


        // The branches test the codes in order and stop at the first equal one, so each code picks
        // exactly one label.
        if (StringUtils.equals(serviceType, "01")) {
            returnStr = "环境卫生";
        } else if (StringUtils.equals(serviceType, "02")) {
            returnStr = "交通秩序";
        } else if (StringUtils.equals(serviceType, "03")) {
            returnStr = "政务服务";
        } else if (StringUtils.equals(serviceType, "04")) {
            returnStr = "行业窗口";
        } else if (StringUtils.equals(serviceType, "05")) {
            returnStr = "公共服务";
        } else if (StringUtils.equals(serviceType, "06")) {
            returnStr = "其他";
        }
        return returnStr;
    }

    /**
     * Maps only "01", "02" and "03" to status labels. Any other code, including "00", returns the
     * empty string, not a default label.
     */
    public String getProcessStatusShow() {

        String statusText = "";

        if (StringUtils.equals(processStatus, "01")) {
            statusText = "未处理";
        } else if (StringUtils.equals(processStatus, "02")) {
            statusText = "正在处理";
        } else if (StringUtils.equals(processStatus, "03")) {
            statusText = "已经处理";
        }
        // For example, "02" returns "正在处理" and "04" returns "".
        return statusText;
    }

    /**
     * Read only through this getter; no method here changes followCount except setFollowCount.
     */
    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }
}
