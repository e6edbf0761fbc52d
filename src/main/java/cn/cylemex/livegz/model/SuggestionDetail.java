/*
 * Detail of one suggestion: the same coded fields as Suggestion plus its reply list, with label
 * getters that use string switches instead of an if chain. Neither label getter returns null: null
 * or unmatched codes fall back to "建议" for service type and "未处理" for process status.
 */
package cn.cylemex.livegz.model;

import java.util.List;

public class SuggestionDetail {


    private String id;
    private String title;
    private String content;
    private String imageUrls;
    private String processStatus;  // 00 未处理
    private String serviceType;
    private String suggestionType;  //建议类型
    private String areas;
    private long createTime;
    /**
     * Null until setReplies is called. getReplies returns this same list, so changes made through
     * it change this object's state.
     */
    private List<SuggestionReply> replies;
    private int followCount; //关注的数量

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

    public void setReplies(List<SuggestionReply> replies) {
        this.replies = replies;
    }

    public List<SuggestionReply> getReplies() {
        return replies;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public CharSequence getServiceTypeShow() {
        // The guard is needed before the switch, because switching on a null String throws
        // NullPointerException.
        if (serviceType == null) {
            return "建议";
        }
        // Cases match by exact String equality, so "1" or " 01" reach the final return and give
        // "建议".
        switch (serviceType) {
            case "01":
                return "环境卫生";
            case "02":
                return "交通秩序";
            case "03":
                return "政务服务";
            case "04":
                return "行业窗口";
            case "05":
                return "公共服务";
            case "06":
                return "其他";

        }
        return "建议";
    }

    public CharSequence getProcessStatusShow() {
        // Same null guard as above, but the fallback here is the not-processed label.
        if (processStatus == null) {
            return "未处理";
        }
        // Code "00" has no case, so it reaches the final return and gets the same "未处理" label as
        // "01".
        switch (processStatus) {
            case "01":
                return "未处理";
            case "02":
                return "正在处理";
            case "03":
                return "已经处理";
        }
        return "未处理";
    }

}
