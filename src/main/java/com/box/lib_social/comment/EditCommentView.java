package com.box.lib_social.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_social.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comment input bar of an article or video screen: a text field, a send button that posts
 * the comment as the signed-in user, and a comment button showing the count.
 */
public class EditCommentView extends LinearLayout {

    public interface OnCommentPostListener {
        void onCommentPost(CommentList comment);
    }

    public interface OnCommentBtnClickListener {
        void onCommentBtnClick();
    }

    private final EditText input;
    private final TextView countView;
    private OnCommentPostListener postListener;
    private OnCommentBtnClickListener btnClickListener;
    private String sourceId;
    private int type;
    private String title;
    private String imageUrl;
    private String recoid;

    public EditCommentView(Context context) {
        this(context, null);
    }

    public EditCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.social_layout_edit_comment, this, true);
        input = findViewById(R.id.et_comment);
        countView = findViewById(R.id.tv_comment_count);
        countView.setOnClickListener(v -> {
            if (btnClickListener != null) {
                btnClickListener.onCommentBtnClick();
            }
        });
        findViewById(R.id.tv_send).setOnClickListener(v -> post());
    }

    /**
     * Sets the source the comments go to. The layout and order are the comment section's and are
     * not needed here.
     */
    public void initComment(ViewGroup layout, String sourceId, int type, int order, String title,
                            String imageUrl, String recoid) {
        this.sourceId = sourceId;
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
        this.recoid = recoid;
    }

    public void setCommentCount(int count) {
        countView.setText(String.valueOf(count));
    }

    public void setOnCommentPostListener(OnCommentPostListener listener) {
        postListener = listener;
    }

    public void setOnCommentBtnClickListener(OnCommentBtnClickListener listener) {
        btnClickListener = listener;
    }

    /** Posts the typed text; the server refuses it when nobody is signed in, and says why. */
    private void post() {
        String content = input.getText().toString().trim();
        if (content.isEmpty()) {
            return;
        }
        String pid = UserAccountManager.getInstance().getUser().getPid();
        ApiClient.getService(getContext())
                .postComment(sourceId, type, content, pid, title, imageUrl, recoid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<CommentList>>() {
                    @Override
                    protected void onResponse(BaseEntity<CommentList> result) {
                        if (!result.isSucc()) {
                            ToastUtils.show(getContext(), result.getMsg());
                            return;
                        }
                        input.setText("");
                        if (postListener != null) {
                            postListener.onCommentPost(result.getData());
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // The text stays in the field for another try.
                    }
                });
    }
}
