package com.box.lib_apidata.entities.comment;

import java.util.List;

/**
 * One page of comments; np is the next page, or -1 after the last one.
 */
public class CommentListResult {
    public List<CommentList> comments;
    public int np;
}
