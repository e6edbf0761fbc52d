/*
 * Named group of complaint hot-line entries, a plain holder with getters and setters. The list is
 * stored and returned by reference.
 */
package cn.cylemex.livegz.model;

import java.util.List;

public class ComplaintHotLineCategory {

    private String categoryName;
    /**
     * Null until set, so a missing list and an empty group are different states.
     */
    private List<ComplaintHotLineItem> complaintHotLineItems;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ComplaintHotLineItem> getComplaintHotLineItems() {
        return complaintHotLineItems;
    }

    public void setComplaintHotLineItems(List<ComplaintHotLineItem> complaintHotLineItems) {
        this.complaintHotLineItems = complaintHotLineItems;
    }
}
