package com.box.lib_social.comment.listener;

/**
 * Told the comment count each time a comment is posted or deleted.
 */
public interface CommentChangeListener {
    void updateCount(int count);
}
