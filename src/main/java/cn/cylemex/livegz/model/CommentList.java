package cn.cylemex.livegz.model;

import java.util.List;

public class CommentList {
    /**
     * comments stays null until assigned; check it before iterating.
     */
    public int total;
    public boolean has_more;
    public List<Comment> comments;
}
