/*
 * Binds MainActivity's view fields to views inside a given root view and releases them again. The
 * constructor looks up each id in source with ButterKnife's Utils helpers and assigns the result
 * to the matching field on the activity. unbind then nulls those same fields and forgets the
 * activity. The two must stay in step: a field bound in the constructor but not cleared in unbind
 * stays referenced after unbinding.
 */
package com.box.module_casual.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_common.widget.BottomNavigator.TabLayout;
import com.box.lib_common.widget.MarqueeView;
import com.box.lib_common.widget.NoScrollViewPager;
import com.box.module_casual.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding already cleared.
     */
    private MainActivity target;

    /**
     * Must run on the UI thread. Each lookup throws if the id is absent from source or the view is
     * not of the requested class. The quoted field text names the field in that error, so a layout
     * missing any of these ids fails here rather than later.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_bottom, "field 'mTabLayout'", TabLayout.class);
        // Looked up with findRequiredView, which returns a plain View with no class check, so any
        // view type at tab_line is accepted.
        target.mTabDivide = Utils.findRequiredView(source, R.id.tab_line, "field 'mTabDivide'");
        target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
        target.mFlBalance = Utils.findRequiredViewAsType(source, R.id.fl_balance, "field 'mFlBalance'", RelativeLayout.class);
        target.floating_layout = Utils.findRequiredViewAsType(source, R.id.floating_layout, "field 'floating_layout'", FrameLayout.class);
        target.mIvFloatingEntry = Utils.findRequiredViewAsType(source, R.id.floating_button, "field 'mIvFloatingEntry'", ImageView.class);
        target.ivGameHot = Utils.findRequiredViewAsType(source, R.id.iv_game_hot, "field 'ivGameHot'", ImageView.class);
        target.mTvHomeSearch = Utils.findRequiredViewAsType(source, R.id.tv_home_search, "field 'mTvHomeSearch'", TextView.class);
        target.mMarqueeView = Utils.findRequiredViewAsType(source, R.id.main_marquee, "field 'mMarqueeView'", MarqueeView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", FrameLayout.class);
        target.mAdContainerFather = Utils.findRequiredViewAsType(source, R.id.ad_container_father, "field 'mAdContainerFather'", RelativeLayout.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        target.mLLLang = Utils.findRequiredViewAsType(source, R.id.ll_lang, "field 'mLLLang'", RelativeLayout.class);
        target.mrlmessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mrlmessage'", RelativeLayout.class);
        target.mMsgNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'mMsgNum'", TextView.class);

        // The check-in, gift and invite views are required like the rest; removing one from the
        // layout makes construction throw.
        target.mCheckIn = Utils.findRequiredViewAsType(source, R.id.ll_check_in, "field 'mCheckIn'", RelativeLayout.class);
        target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
        target.mIVInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'mIVInvite'", ImageView.class);
        target.rlCheckin = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheckin'", RelativeLayout.class);
        target.rlGift = Utils.findRequiredViewAsType(source, R.id.rl_gift, "field 'rlGift'", RelativeLayout.class);
        target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call reaches the exception above.
        this.target = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mTabDivide = null;
        target.mMainContainer = null;
        target.mFlBalance = null;
        target.floating_layout = null;
        target.mIvFloatingEntry = null;
        target.ivGameHot = null;
        target.mTvHomeSearch = null;
        target.mMarqueeView = null;
        target.mAdContainer = null;
        target.mAdContainerFather = null;
        target.mIvSearch = null;
        target.mLLLang = null;
        target.mrlmessage = null;
        target.mMsgNum = null;

        target.mCheckIn = null;
        target.mIvGift = null;
        target.mIVInvite = null;
        target.rlCheckin = null;
        target.rlGift = null;
        target.rlInvite = null;
    }
}
