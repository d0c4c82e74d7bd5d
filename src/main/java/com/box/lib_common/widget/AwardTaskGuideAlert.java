package com.box.lib_common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * The award guide: a text, a confirm button and a close button.
 */
public class AwardTaskGuideAlert extends Dialog {

    public AwardTaskGuideAlert(Activity activity) {
        super(activity);
        setContentView(R.layout.award_task_guide_alert);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_guide_content)).setText(content);
    }

    public void setButtonText(String text) {
        ((Button) findViewById(R.id.btn_guide_confirm)).setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.btn_guide_confirm).setOnClickListener(listener);
    }

    public void setCloseListener(View.OnClickListener listener) {
        findViewById(R.id.iv_guide_close).setOnClickListener(listener);
    }
}
