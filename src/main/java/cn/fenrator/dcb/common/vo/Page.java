package cn.fenrator.dcb.common.vo;

import java.util.List;

/**
 * One page of a list: {"content":[...],"totalElements":n,"last":bool}. last is true when no
 * further page exists.
 *
 * @param <T> type of the items
 */
public class Page<T> {

    private List<T> content;

    private int totalElements;

    private boolean last;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    @Override
    public String toString() {
        return "Page{content=" + content + ", totalElements=" + totalElements + ", last=" + last + '}';
    }
}
