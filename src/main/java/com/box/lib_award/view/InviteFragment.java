/*
 * Supplies the award web fragment with the invite H5 page URL, read from Constants at each call so
 * it reflects ConfigInitializer, and its refresh key.
 */
package com.box.lib_award.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;

/**
 * The invite tab: the invite H5 page.
 */
@Route(path = "/award/InviteFragment")
public class InviteFragment extends AwardWebFragment {

    @Override
    protected String pageUrl() {
        return Constants.ME_INVITEFRIEND;
    }

    @Override
    protected String refreshKey() {
        return "bottom_invite_refresh";
    }
}
