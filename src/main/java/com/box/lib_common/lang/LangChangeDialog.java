/*
 * Builds a vertical list with one text row per entry in LANGUAGES, tags each row with its
 * LangBean, and reports a tap on a row together with that bean.
 */
package com.box.lib_common.lang;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the app's languages; picking one tells the listener.
 */
public class LangChangeDialog extends Dialog {
    private static final LangBean[] LANGUAGES = {new LangBean("en", "English"), new LangBean("in", "Bahasa Indonesia")};
    private final LinearLayout list;

    public interface OnLangSelectListener {
        void onLangSelect(View view, LangBean bean);
    }

    public static class LangBean {
        private final String lang;
        private final String name;

        LangBean(String lang, String name) {
            this.lang = lang;
            this.name = name;
        }

        public String getLang() {
            return lang;
        }
    }

    public LangChangeDialog(Activity activity) {
        super(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; for example, 48 px at density 3.0.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        for (LangBean bean : LANGUAGES) {
            TextView item = new TextView(activity);
            item.setText(bean.name);
            item.setTextSize(18);
            item.setPadding(padding, padding, padding, padding);
            // The tag carries the bean to the click handler, which reads it back from the tapped
            // view.
            item.setTag(bean);
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnLangSelectListener(OnLangSelectListener listener) {
        // Rows exist from construction, so this may be called at any time after it; calling it
        // again replaces the listener on every row.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).setOnClickListener(v -> listener.onLangSelect(v, (LangBean) v.getTag()));
        }
    }
}
