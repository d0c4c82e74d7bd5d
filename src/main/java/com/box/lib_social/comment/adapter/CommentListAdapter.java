/*
 * Binds CommentList rows from a list it shares with the comment section. On each bind it compares
 * the signed-in user's pid with the comment's pid to decide whether the delete button shows. A tap
 * sends deleteComment on the io thread and handles the answer on the main thread. On success it
 * finds the comment in the list, removes that row and notifies the listener.
 */
package com.box.lib_social.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.DateTimeUtils;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;
import com.box.lib_social.comment.EditCommentView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The rows of the comment section: author, text and time. The signed-in user's own comments
 * have a delete button, which deletes through the server and then tells the delete listener.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    public interface OnCommentDeleteListener {
        void onCommentDelete();
    }

    private final Activity activity;
    private final List<CommentList> comments;
    /**
     * sourceId and type identify the commented item in each delete request.
     */
    private final String sourceId;
    private final int type;
    /**
     * Optional; while it is null, a delete only updates the list.
     */
    private OnCommentDeleteListener deleteListener;

    /**
     * The list is the comment section's own, shared with it. The layout, order and input bar
     * belong to the section and are not needed here.
     */
    public CommentListAdapter(Activity activity, List<CommentList> comments, String sourceId,
                              ViewGroup layout, int type, int order, EditCommentView editView) {
        this.activity = activity;
        // Removals in delete change this same list, so the section must notify the adapter of any
        // change it makes to it.
        this.comments = comments;
        this.sourceId = sourceId;
        this.type = type;
    }

    public void setCommentDeleteListener(OnCommentDeleteListener listener) {
        deleteListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.social_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CommentList comment = comments.get(position);
        holder.author.setText(comment.getNickname());
        holder.content.setText(comment.getContent());
        // The age is computed against the time of binding, so it refreshes only when the row is
        // bound again.
        holder.time.setText(DateTimeUtils.timeAgo(activity, System.currentTimeMillis(), comment.getCreateTime()));
        String pid = UserAccountManager.getInstance().getUser().getPid();
        // The user is read on every bind. A null pid, as when nobody is signed in, hides every
        // delete button.
        boolean own = pid != null && pid.equals(comment.getPid());
        holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The pid captured here is the one at bind time and is the one sent to the server.
        holder.delete.setOnClickListener(v -> delete(comment, pid));
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    private void delete(CommentList comment, String pid) {
        ApiClient.getService(activity)
                .deleteComment(sourceId, type, comment.getId(), pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<String>>() {
                    @Override
                    protected void onResponse(BaseEntity<String> result) {
                        // On a refusal the server's message is shown and the list is left as it
                        // was.
                        if (!result.isSucc()) {
                            ToastUtils.show(activity, result.getMsg());
                            return;
                        }
                        // Rows may have moved while the request ran, so the comment is looked up.
                        int position = comments.indexOf(comment);
                        // A negative index means the comment is already gone. For example, two
                        // quick taps send two requests; the first success removes the row, and the
                        // second success finds -1 and returns without calling the listener again.
                        if (position < 0) {
                            return;
                        }
                        comments.remove(position);
                        // notifyItemRemoved updates only this row and shifts the rows below,
                        // instead of rebinding the whole list.
                        notifyItemRemoved(position);
                        if (deleteListener != null) {
                            // Called after the removal, so the listener already sees the list one
                            // item shorter.
                            deleteListener.onCommentDelete();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The comment stays, and its button can be tapped again.
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView author;
        final TextView content;
        final TextView time;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            author = itemView.findViewById(R.id.tv_comment_author);
            content = itemView.findViewById(R.id.tv_comment_content);
            time = itemView.findViewById(R.id.tv_comment_time);
            delete = itemView.findViewById(R.id.tv_comment_delete);
        }
    }
}
