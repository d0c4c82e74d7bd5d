/*
 * Builds a welcome screen in code, with no layout file: a text above a button, both centered.
 * Tapping the button saves first_install as false, routes to the main screen, and finishes this
 * activity so that Back does not return to it.
 */
package com.box.module_casual.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Router;
import com.box.module_casual.R;

/**
 * The guide of a first install: a welcome and a start button, which opens the main screen. It
 * is shown once.
 */
@Route(path = Router.GUIDE)
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView welcome = new TextView(this);
        welcome.setText(R.string.guide_welcome);
        // With a single argument, setTextSize uses sp units.
        welcome.setTextSize(20);
        Button start = new Button(this);
        start.setText(R.string.guide_start);
        start.setOnClickListener(v -> {
            // The flag is saved before leaving, so any code that reads first_install after the tap
            // gets false.
            SharedPrefUtil.saveBoolean(this, "first_install", false);
            Router.toMain(this, false);
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(welcome);
        root.addView(start);
        setContentView(root);
    }
}
