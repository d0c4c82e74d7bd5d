/*
 * A dialog built on the guide layout, with setters for its text, button label, button listeners,
 * button visibility and outside taps; showWithLayout swaps in another layout and shows it.
 */
package com.box.lib_common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.box.lib_common.R;

/**
 * The award guide: a text, a confirm button, a close button and an optional cancel button.
 */
public class AwardTaskGuideAlert extends Dialog {

    public AwardTaskGuideAlert(Activity activity) {
        super(activity);
        setContentView(R.layout.award_task_guide_alert);
    }

    /**
     * Like every setter here, this finds its view by id in the current content, so a layout
     * without that id makes the call throw.
     */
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

    /**
     * Setting a cancel listener also makes the cancel button visible; a later setCancelVisibility
     * call can hide it again.
     */
    public void setCancelListener(View.OnClickListener listener) {
        View cancel = findViewById(R.id.btn_guide_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(listener);
    }

    public void setCancelVisibility(int visibility) {
        findViewById(R.id.btn_guide_cancel).setVisibility(visibility);
    }

    public void setConfirmVisibility(int visibility) {
        findViewById(R.id.btn_guide_confirm).setVisibility(visibility);
    }

    /**
     * Decides whether a tap outside the dialog cancels it.
     */
    public void setOutsideTouchable(boolean touchable) {
        setCanceledOnTouchOutside(touchable);
    }

    /** Shows the alert in another layout with the same views. */
    public void showWithLayout(int layoutRes) {
        setContentView(layoutRes);
        show();
    }
}
