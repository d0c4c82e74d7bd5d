/*
 * Shows a paged comment list for one source and keeps the comment count in step with an
 * EditCommentView and an optional CommentChangeListener. setupCommentSection must run first: it
 * stores the request parameters, creates the comments list that the CommentListAdapter shares, and
 * wires the post, button and delete callbacks. getCommentList then fetches pages through ApiClient
 * on the io scheduler and applies them on the main thread, guarded by the loading and nextPage
 * fields. When the section sits inside a NestedScrollView, scrollToView sums layout offsets to
 * scroll the outer view to the comments block.
 */
package com.box.lib_social.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.entities.comment.CommentList;
import com.box.lib_apidata.entities.comment.CommentListResult;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.http.DefaultSubscriber;
import com.box.lib_common.utils.ScreenUtils;
import com.box.lib_common.widget.RelatedLinearLayoutManager;
import com.box.lib_social.R;
import com.box.lib_social.comment.adapter.CommentListAdapter;
import com.box.lib_social.comment.listener.CommentChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentView extends LinearLayout {

    private Activity activity;
    /**
     * Shown count; raised when more comments are loaded than it holds, and moved by posts and
     * deletes.
     */
    private int commentCount;
    private int type;
    private CommentListAdapter adapter;
    /**
     * Same list instance the adapter renders, so every change made here is followed by an adapter
     * notify call.
     */
    private List<CommentList> comments;
    private RecyclerView commentsRecyclerView;
    private EditCommentView editView;
    private LinearLayout emptyLayout;
    private LinearLayout commentsLayout;
    private LinearLayout titleLayout;
    private View titleDivider;
    private LinearLayout noMoreLayout;
    private CommentChangeListener changeListener;

    /**
     * True while a page request is in flight; cleared on both response and failure.
     */
    private boolean loading = false;
    /**
     * Page to request next; -1 marks that paging has ended.
     */
    private int nextPage = 1;
    private String sourceId;
    private int order;

    public CommentView(@NonNull Context context) {
        this(context, null);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity, since it is cast here and later passed to ApiClient and
        // the adapter.
        activity = (Activity) context;

        LayoutInflater.from(context).inflate(R.layout.social_layout_comment, this, true);
        ImageView empty = findViewById(R.id.iv_empty);
        commentsLayout = findViewById(R.id.ll_comments);

        LayoutParams layoutParams = (LayoutParams) empty.getLayoutParams();
        // The empty-state image is forced to an 84dp square.
        layoutParams.width = ScreenUtils.dp2px(context, 84f);
        layoutParams.height = layoutParams.width;
        empty.setLayoutParams(layoutParams);

        titleLayout = findViewById(R.id.ll_comments_title);
        titleDivider = findViewById(R.id.view_title_divide);

        commentsRecyclerView = findViewById(R.id.comments_view);
        emptyLayout = findViewById(R.id.ll_comments_empty);
        noMoreLayout = findViewById(R.id.ll_comments_no_more);
    }

    public boolean isViewVisible(Context context, View view) {
        Rect windowVisibleDisplayFrame = new Rect(0, 0, ScreenUtils.getScreenWidth(context),
                ScreenUtils.getScreenHeight(context));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The result comes from getLocalVisibleRect: true when any part of the view is on screen.
        return view.getLocalVisibleRect(windowVisibleDisplayFrame);
    }

    public void getCommentList() {
        // Example: pages start at 1; a response with np 2 makes the next call load page 2, and
        // once np is -1 calls return here. Repeated calls while a request runs are dropped too.
        if (loading || nextPage == -1) {
            return;
        }
        loading = true;

        loadCommentPage(nextPage);
    }

    public void setCommentChangeListener(CommentChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setCommentCount(int count) {
        commentCount = count;
        // editView is assigned by setupCommentSection, so this must be called after it.
        editView.setCommentCount(count);
    }

    public void setupCommentSection(EditCommentView editCommentView, ViewGroup layout,
                                    NestedScrollView scrollView, String sourceId, int type, int order,
                                    String title, String imageUrl, String recoid) {
        this.sourceId = sourceId;
        this.type = type;
        this.order = order;
        this.nextPage = 1;

        comments = new ArrayList<>();
        // Inside a NestedScrollView the list gives up its own nested scrolling so the outer view
        // scrolls it as one block.
        if (scrollView == null) {
            commentsRecyclerView.setNestedScrollingEnabled(true);
        } else {
            commentsRecyclerView.setNestedScrollingEnabled(false);
        }
        commentsRecyclerView.setFocusable(false);
        noMoreLayout.setVisibility(GONE);

        this.editView = editCommentView;
        editCommentView.initComment(layout, sourceId, type, order, title, imageUrl, recoid);
        editCommentView.setOnCommentPostListener(comment -> {
            emptyLayout.setVisibility(GONE);

            titleLayout.setVisibility(VISIBLE);
            titleDivider.setVisibility(VISIBLE);
            commentsRecyclerView.setVisibility(VISIBLE);

            // Example: count 3 becomes 4 and the new comment takes position 0, so the list, edit
            // view and listener all show 4.
            commentCount = commentCount + 1;
            comments.add(0, comment);
            adapter.notifyItemInserted(0);

            if (null != editView) {
                editView.setCommentCount(commentCount);
            }
            if (null != changeListener) {
                changeListener.updateCount(commentCount);
            }

            // Delayed 100 ms so the inserted row is laid out before scrolling to it.
            postDelayed(() -> {
                if (scrollView != null) {
                    scrollToView(scrollView, commentsLayout);
                } else {
                    commentsRecyclerView.scrollToPosition(0);
                }
            }, 100);
        });

        editCommentView.setOnCommentBtnClickListener(() -> {
            // If the comments block is already on screen the button returns to the top; otherwise
            // it scrolls down to the comments, which only happens when there is a scroll view.
            if(isViewVisible(activity, commentsLayout)) {
                if (scrollView != null) {
                    // fling(0) stops any running fling before the smooth scroll to the top.
                    scrollView.fling(0);
                    scrollView.smoothScrollTo(0, 0);
                } else {
                    commentsRecyclerView.scrollToPosition(0);
                }
            } else {
                if (scrollView != null) {
                    scrollToView(scrollView, commentsLayout);
                }
            }
        });

        RelatedLinearLayoutManager layoutManager = new RelatedLinearLayoutManager(activity);
        commentsRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommentListAdapter(activity, comments, sourceId, layout, type, order, editView);
        commentsRecyclerView.setAdapter(adapter);
        adapter.setCommentDeleteListener(() -> {
            // Example: with count 1 a delete makes it 0, which switches to the empty state; the
            // new count is pushed to the edit view and listener in either case.
            commentCount -- ;
            if(commentCount <= 0) {
                emptyLayout.setVisibility(VISIBLE);

                titleLayout.setVisibility(GONE);
                titleDivider.setVisibility(GONE);
                noMoreLayout.setVisibility(GONE);
                commentsRecyclerView.setVisibility(GONE);
            }

            if (null != editView) {
                editView.setCommentCount(commentCount);
            }

            if (null != changeListener) {
                changeListener.updateCount(commentCount);
            }
        });
    }

    private void loadCommentPage(int page) {
        ApiClient.getService(activity)
                .getCommentList(sourceId, page, type, order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentListResult>() {

                    @Override
                    protected void onResponse(CommentListResult result) {
                        // A page with comments is added, the last one (np -1) too, which also shows
                        // the no-more footer. A response without comments ends paging.
                        if (result != null && result.comments != null && result.comments.size() != 0) {
                            emptyLayout.setVisibility(GONE);

                            titleLayout.setVisibility(VISIBLE);
                            titleDivider.setVisibility(VISIBLE);
                            commentsRecyclerView.setVisibility(VISIBLE);

                            // The old size is the insert start: 10 shown and 10 received gives
                            // notifyItemRangeInserted(10, 10).
                            int commentSize = comments.size();
                            List<CommentList> tempList = result.comments;
                            comments.addAll(tempList);
                            adapter.notifyItemRangeInserted(commentSize, tempList.size());
                            // The count is only raised: a server count of 25 stays when 20 are
                            // loaded but becomes 30 when 30 are.
                            if (comments.size() > commentCount) {
                                commentCount = comments.size();
                            }

                            nextPage = result.np;
                            if (nextPage == -1) {
                                noMoreLayout.setVisibility(VISIBLE);
                            }
                        } else {
                            // The empty state appears only when nothing has been loaded; otherwise
                            // the no-more footer closes the list.
                            nextPage = -1;
                            if (comments == null || comments.size() <= 0) {
                                emptyLayout.setVisibility(VISIBLE);

                                titleLayout.setVisibility(GONE);
                                titleDivider.setVisibility(GONE);
                                noMoreLayout.setVisibility(GONE);
                                commentsRecyclerView.setVisibility(GONE);
                            } else {
                                noMoreLayout.setVisibility(VISIBLE);
                            }
                        }

                        loading = false;

                        // Runs after every response, so the edit view shows any count raised by
                        // this page.
                        if (null != editView) {
                            editView.setCommentCount(commentCount);
                        }
                    }

                    @Override
                    protected void onFailure(Exception error) {
                        // nextPage is left as is, so the next getCommentList retries the same
                        // page.
                        loading = false;
                    }
                });
    }

    private void scrollToView(NestedScrollView scrollView, View toView) {
        Point point = new Point();
        // Starts from toView's parent; the summed y becomes the scroll target.
        this.accumulateOffset(scrollView, toView.getParent(), toView, point);
        scrollView.smoothScrollTo(0, point.y);
    }

    // Sums the view's offsets through its parents up to the given scroll container.
    private void accumulateOffset(ViewGroup scrollView, ViewParent viewParent, View child, Point point) {
        // Example: a block at top 120 in a container at top 300 inside scrollView gives y = 420.
        // Each parent on the path must be a ViewGroup below scrollView.
        ViewGroup parent = (ViewGroup) viewParent;
        point.x += child.getLeft();
        point.y += child.getTop();
        if (parent.equals(scrollView)) {
            return;
        }
        accumulateOffset(scrollView, parent.getParent(), parent, point);
    }
}
