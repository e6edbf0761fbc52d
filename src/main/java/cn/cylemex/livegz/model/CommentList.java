/*
 * A batch of comments with a total count and a has_more flag.
 */
package cn.cylemex.livegz.model;

import java.util.List;

public class CommentList {
    public int total;
    public boolean has_more;
    public List<Comment> comments;
}
