/*
 * Posts pushes through PushSender, then opens PushHistoryActivity and checks what it lists. open()
 * builds the activity and idles the main looper so the list is filled before any view is read. The
 * first test checks the title, the row count and the row order; the second checks the no-data
 * state after skin_lang changes, and that the back button finishes the screen.
 */
package com.box.lib_push.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.push.PushData2;
import com.box.lib_push.R;
import com.box.lib_push.sender.PushSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHistoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void show(String title, String order) {
        PushData2 push = new PushData2();
        push.setTitle(title);
        // The description is derived from the title, so a row's text can be checked knowing only
        // the title.
        push.setDescription(title + " text");
        push.setOrder(order);
        PushSender.show(app, push);
    }

    private PushHistoryActivity open() {
        PushHistoryActivity screen = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        // Idling runs the loading posted during setup. Without it, the adapter and the visibility
        // checks could see an empty screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSkinLanguagesPushesNewestFirst() {
        show("First", "1");
        show("Second", "2");
        PushHistoryActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_notification_list);
        assertEquals("Notifications", screen.tvTitle.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // Second, posted last, is the first row. The rows are children here because setup()
        // already laid out the RecyclerView.
        assertEquals("Second", text(list.getChildAt(0), R.id.tv_push_title));
        assertEquals("First text", text(list.getChildAt(1), R.id.tv_push_text));
        assertEquals(View.GONE, screen.tvNodata.getVisibility());
    }

    @Test
    public void withoutPushesInTheSkinLanguageItSaysSoAndBackClosesIt() {
        show("First", "1");
        // Saving skin_lang as hi after the push was posted leaves the screen with nothing to list.
        SharedPrefUtil.saveString(app, "skin_lang", "hi");
        PushHistoryActivity screen = open();
        assertEquals(View.VISIBLE, screen.tvNodata.getVisibility());
        assertEquals(View.GONE, screen.recyclerNotificationList.getVisibility());
        // Back only finishes the activity, which isFinishing then reports.
        screen.ivBack.performClick();
        assertTrue(screen.isFinishing());
    }
}
