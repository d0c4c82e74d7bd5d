/*
 * Tests CommentView, the paged comment section under an article, against the local ServerRule
 * backend. setUp places a 2000-pixel spacer and the CommentView inside a NestedScrollView, puts
 * the EditCommentView input bar below, and records every count the view reports. open() links the
 * section to the bar, the scroll view and a source id, then asks for the first page. rows() waits
 * for the adapter to reach a count and then lets layout run. The server fixtures differ by id:
 * news-1 loads seven comments over two pages, news-2 loads one the logged-in user may delete, and
 * news-9 loads none.
 */
package com.box.lib_social.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.box.ServerRule;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_social.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentViewTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private Activity activity;
    private NestedScrollView scroll;
    private CommentView commentView;
    private EditCommentView edit;
    /**
     * Each count the view passes to its change listener, in order, so tests can check it fired
     * once with the new total.
     */
    private final List<Integer> counts = new ArrayList<>();

    /** Does an article screen's part: the article, its comments below it and the input bar. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT. The 2000-pixel view stands in for the article and puts the comment
        // section at y 2000, where the scroll test expects it.
        page.addView(new View(activity), new LinearLayout.LayoutParams(-1, 2000));
        commentView = new CommentView(activity);
        page.addView(commentView);
        scroll = new NestedScrollView(activity);
        scroll.addView(page);
        edit = new EditCommentView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the scroll view all the height above the input bar.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(edit);
        activity.setContentView(root);
        commentView.setCommentChangeListener(counts::add);
    }

    private void open(String sourceId) {
        commentView.setupCommentSection(edit, (LinearLayout) scroll.getParent(), scroll, sourceId, 1, 0,
                "An article", "img/banner.png", "r1");
        // The section is wired first, and getCommentList then fetches page one.
        commentView.getCommentList();
    }

    private void logIn() {
        // Saving the server's user profile under KEY_USER is what lets the send go through: before
        // it, sending only toasts "Log in to comment".
        SharedPrefUtil.saveString(activity, UserAccountManager.KEY_USER,
                rule.server.user().getJSONObject("profile").toJSONString());
    }

    /** Waits for the list to hold that many comments and lays out its rows. */
    private RecyclerView rows(int count) {
        RecyclerView list = commentView.findViewById(R.id.comments_view);
        ServerRule.await(() -> list.getAdapter().getItemCount() == count);
        // Waiting on the adapter alone is not enough. The 100 ms idle lets the RecyclerView lay
        // the rows out, and the child count check confirms every row is attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(count, list.getChildCount());
        return list;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return commentView.findViewById(id).getVisibility();
    }

    /** Robolectric draws no frames, so the scroll animation is stepped here. */
    private int scrolledTo() {
        // 60 steps of 16 ms, about one second, give the smooth scroll time to finish. Each
        // computeScroll call advances it by one step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        return scroll.getScrollY();
    }

    @Test
    public void pagesComeInOneAfterAnother() {
        open("news-1");
        View first = rows(5).getChildAt(0);
        assertEquals("Ana", text(first, R.id.tv_comment_author));
        assertEquals("Great read, thanks!", text(first, R.id.tv_comment_content));
        assertEquals("5 minutes ago", text(first, R.id.tv_comment_time));
        assertEquals("not the user's own", View.GONE, first.findViewById(R.id.tv_comment_delete).getVisibility());
        // The input bar shows the number of comments loaded so far.
        assertEquals("5", text(edit, R.id.tv_comment_count));
        assertEquals(View.GONE, shown(R.id.ll_comments_no_more));

        // The second page brings two comments, fewer than the five of the first page, so the
        // no-more footer appears and the total becomes 7.
        commentView.getCommentList();
        RecyclerView list = rows(7);
        assertEquals("First!", text(list.getChildAt(6), R.id.tv_comment_content));
        assertEquals("the short last page", View.VISIBLE, shown(R.id.ll_comments_no_more));
        assertEquals("7", text(edit, R.id.tv_comment_count));
    }

    @Test
    public void aPostedCommentGoesOnTopAndTheButtonScrolls() {
        open("news-1");
        rows(5);
        TextView input = edit.findViewById(R.id.et_comment);
        input.setText("Nice one");
        // The logged-out send only toasts: the server count of 8 below is the 7 fixtures plus the
        // one logged-in post.
        edit.findViewById(R.id.tv_send).performClick();
        ServerRule.await(() -> "Log in to comment".equals(ShadowToast.getTextOfLatestToast()));

        logIn();
        edit.findViewById(R.id.tv_send).performClick();
        // The new comment is inserted at the top, making six rows, and its author can delete it.
        View top = rows(6).getChildAt(0);
        assertEquals("Dewi", text(top, R.id.tv_comment_author));
        assertEquals("Nice one", text(top, R.id.tv_comment_content));
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_comment_delete).getVisibility());
        assertEquals("6", text(edit, R.id.tv_comment_count));
        // The listener fired exactly once, with the new total of 6.
        assertEquals(Arrays.asList(6), counts);
        assertEquals("", input.getText().toString());
        assertEquals(8, rule.server.comments("1", "news-1").size());

        // the section is below the article: down to it, then back to the top
        edit.findViewById(R.id.tv_comment_count).performClick();
        assertEquals(2000, scrolledTo());
        edit.findViewById(R.id.tv_comment_count).performClick();
        assertEquals(0, scrolledTo());
    }

    @Test
    public void deletingTheLastOwnCommentEmptiesTheSection() {
        logIn();
        open("news-2");
        RecyclerView list = rows(1);
        list.getChildAt(0).findViewById(R.id.tv_comment_delete).performClick();
        // The deleted comment leaves the adapter empty; the view then switches to the empty state,
        // reports 0 once, and the server holds no comments for news-2.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, shown(R.id.ll_comments_empty));
        assertEquals(View.GONE, shown(R.id.ll_comments_title));
        assertEquals(View.GONE, shown(R.id.ll_comments_no_more));
        assertEquals(View.GONE, shown(R.id.comments_view));
        assertEquals("0", text(edit, R.id.tv_comment_count));
        assertEquals(Arrays.asList(0), counts);
        assertEquals(0, rule.server.comments("1", "news-2").size());
    }

    @Test
    public void noSecondRequestWhileLoadingOrAfterTheLastPage() throws InterruptedException {
        open("news-2");
        // Asked again while page one is still loading, and asked again at 536 after the last page.
        // Neither call may send a request, so only one comment/list call is recorded.
        commentView.getCommentList();
        rows(1);
        assertEquals("a short first page is the last", View.VISIBLE, shown(R.id.ll_comments_no_more));
        commentView.getCommentList();
        // A fixed wait, because there is no event to await when nothing should happen.
        Thread.sleep(200);
        assertEquals(1, rule.server.recorded("comment/list").size());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyState() {
        open("news-9");
        ServerRule.await(() -> shown(R.id.ll_comments_empty) == View.VISIBLE);
        assertEquals(View.GONE, shown(R.id.ll_comments_title));
        assertEquals(View.GONE, shown(R.id.view_title_divide));
        assertEquals(View.GONE, shown(R.id.comments_view));
        assertEquals(View.GONE, shown(R.id.ll_comments_no_more));
    }

    @Test
    public void theCountNeverDropsBelowWhatIsLoaded() {
        open("news-1");
        // Set below what is about to load, so the count is raised to 5 when the first page
        // arrives.
        commentView.setCommentCount(2);
        rows(5);
        assertEquals("5", text(edit, R.id.tv_comment_count));

        // a higher total from the caller stays
        commentView.setCommentCount(40);
        // 40 is above the 7 loaded, so it is kept after the second page.
        commentView.getCommentList();
        rows(7);
        assertEquals("40", text(edit, R.id.tv_comment_count));
    }
}
