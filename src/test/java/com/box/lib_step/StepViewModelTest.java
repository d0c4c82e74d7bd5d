/*
 * Tests StepViewModel against the ServerRule backend and reads each result from its LiveData once
 * the asynchronous call has finished. Creation loads the step conversion rules and merges the
 * server's step records with a history kept in shared preferences. The other calls convert steps
 * to coins, load ranks page by page, credit quick-read tasks and send quick-read clicks. Setting
 * Constants.BASE_URL to an unreachable address forces a network failure, so each test can check
 * what its LiveData holds afterwards.
 */
package com.box.lib_step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.box.ServerRule;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_step.viewmodel.StepViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StepViewModelTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void creationLoadsRulesAndMergesRecordsWithLocalHistory() {
        // The local history is a JSON array of step values, stored as strings.
        SharedPrefUtil.saveString(app, "sensor_step_history", "[\"900\",\"3200\"]");
        StepViewModel model = new StepViewModel(app);
        // Construction starts the requests. The await makes sure the config has arrived before it
        // and the merged step list are read.
        ServerRule.await(() -> model.getStepConvertConfig().getValue() != null);

        assertEquals(100, model.getStepConvertConfig().getValue().getStepConvRuleDTO().get("stepsPerCoin"));
        // 3200 is on the server now, so it leaves the local history and comes back once, from the server
        assertEquals(Arrays.asList("900", "3200", "1800"), model.getStepsData().getValue());
        // Read without waiting: right after the call, the list holds only the one remaining local
        // entry, 900.
        model.requestStepsData();
        assertEquals(Arrays.asList("900"), model.getStepsData().getValue());
    }

    @Test
    public void convertingSucceedsOnlyForStepsTheUserHas() {
        StepViewModel model = new StepViewModel(app);
        // Converting 3000 steps reports 3000 and brings the user's coins to 130.
        model.covertSteps(3000);
        ServerRule.await(() -> model.getConvertResult().getValue() != null);
        assertEquals(3000, (int) model.getConvertResult().getValue());
        assertEquals(130, rule.server.user().getIntValue("coins"));

        // Cleared before each call so the await only sees the new result.
        model.getConvertResult().setValue(null);
        // The first conversion left 2000 steps, so 2500 is more than the user has. The result is 0
        // and the steps stay at 2000.
        model.covertSteps(2500);
        ServerRule.await(() -> model.getConvertResult().getValue() != null);
        assertEquals(0, (int) model.getConvertResult().getValue());
        assertEquals(2000, rule.server.user().getIntValue("steps"));

        // An address the request cannot reach, so the call fails. The result is then 0, not null.
        Constants.BASE_URL = "http://127.0.0.1:1/";
        model.getConvertResult().setValue(null);
        model.covertSteps(10);
        ServerRule.await(() -> model.getConvertResult().getValue() != null);
        assertEquals(0, (int) model.getConvertResult().getValue());
    }

    @Test
    public void ranksAccumulateAndAFailureClearsThem() {
        StepViewModel model = new StepViewModel(app);
        model.getStepRanks();
        ServerRule.await(() -> model.getStepRankResult().getValue() != null);
        model.getStepRanks();
        // The second call appends a page to the first, making six entries.
        ServerRule.await(() -> model.getStepRankResult().getValue().size() == 6);

        Constants.BASE_URL = "http://127.0.0.1:1/";
        model.getStepRanks();
        // A failed request sets the list to null rather than keeping the earlier entries.
        ServerRule.await(() -> model.getStepRankResult().getValue() == null);
    }

    @Test
    public void taskDoneCreditsTheTaskAndQuickReadClicksAreSent() {
        StepViewModel model = new StepViewModel(app);
        model.getTaskDone("101");
        ServerRule.await(() -> model.getmQuickReadTask().getValue() != null);
        // Task 101 pays 50, which brings the coins to 150.
        assertEquals(50, model.getmQuickReadTask().getValue().getIncome());
        assertEquals(150, rule.server.user().getIntValue("coins"));

        model.quickReadclick("");
        // The empty id sends nothing: only one click, with tid 42, is recorded.
        model.quickReadclick("42");
        ServerRule.await(() -> !rule.server.recorded("task/quickread/click").isEmpty());
        assertEquals("42", rule.server.recorded("task/quickread/click").get(0).getString("tid"));
        assertEquals(1, rule.server.recorded("task/quickread/click").size());

        model.getTaskDone("8");
        ServerRule.await(() -> model.getmQuickReadTask().getValue().getIncome() == 0);
        assertEquals("a task without award pays nothing", 150, rule.server.user().getIntValue("coins"));
        model.getTaskDone("999");
        // The result for 999 is never checked. The await waits for task 7's income of 20.
        model.getTaskDone("7");
        ServerRule.await(() -> model.getmQuickReadTask().getValue().getIncome() == 20);
        assertNotNull(model.getmQuickReadTask().getValue());
        Constants.BASE_URL = "http://127.0.0.1:1/";
        model.getTaskDone("7");
        // A failed request sets the task result to null.
        ServerRule.await(() -> model.getmQuickReadTask().getValue() == null);
        assertNull(model.getmQuickReadTask().getValue());
    }
}
