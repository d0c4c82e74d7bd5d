/*
 * Points the shared web fragment at the news path of the H5 host and gives it bottom_pgc_refresh
 * as its refresh key.
 */
package com.box.module_casual.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_award.view.AwardWebFragment;

/**
 * The news tab: the H5 news page.
 */
@Route(path = "/tappybox/fragment/main")
public class NewsFragment extends AwardWebFragment {

    @Override
    protected String pageUrl() {
        // The path is appended with no separator, so the address depends on how H5_HOST ends.
        return Constants.H5_HOST + "news";
    }

    @Override
    protected String refreshKey() {
        return "bottom_pgc_refresh";
    }
}
