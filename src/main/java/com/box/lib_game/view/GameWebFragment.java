/*
 * Routed by ARouter under its path, this fragment supplies the game centre's H5 host as the page
 * URL and its own refresh key.
 */
package com.box.lib_game.view;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.box.lib_apidata.Constants;
import com.box.lib_award.view.AwardWebFragment;

/**
 * The game tab: the game centre's H5 page.
 */
@Route(path = "/game/gamewebfragment")
public class GameWebFragment extends AwardWebFragment {

    @Override
    protected String pageUrl() {
        return Constants.H5_HOST_GAME;
    }

    @Override
    protected String refreshKey() {
        return "bottom_game_refresh";
    }
}
