/*
 * Connects AwardMeHappyFragment's view fields to one inflated layout. The constructor looks each
 * id up under the given root view, and unbind drops those references so the fragment no longer
 * holds the view tree. The constructor must run once per inflated view, before the fragment reads
 * any field. unbind must run once when that view is gone, because a second call throws.
 */
package com.box.lib_award.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.box.lib_award.R;
import com.box.operate.widget.OperateView;

/**
 * ButterKnife binding for AwardMeHappyFragment. It assigns each view field from the layout and
 * clears them all in unbind.
 */
public class AwardMeHappyFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null then marks the binding as spent.
     */
    private AwardMeHappyFragment target;

    @UiThread
    public AwardMeHappyFragment_ViewBinding(AwardMeHappyFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing under source
        // or the view has another type. The quoted string only names the field in that message.
        target.mImgMeHead = Utils.findRequiredViewAsType(source, R.id.img_me_head, "field 'mImgMeHead'", ImageView.class);
        target.mTvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvMeName'", TextView.class);
        target.mTvMeCode = Utils.findRequiredViewAsType(source, R.id.tv_me_code, "field 'mTvMeCode'", TextView.class);
        target.mTvMeCheckUpdate = Utils.findRequiredViewAsType(source, R.id.tv_me_check_update, "field 'mTvMeCheckUpdate'", TextView.class);
        target.mTvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_todayCoins, "field 'mTvTodayCoins'", TextView.class);
        target.mTvCoinsBalance = Utils.findRequiredViewAsType(source, R.id.tv_coins_balance, "field 'mTvCoinsBalance'", TextView.class);
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
        // mTvIncomeHistory and mTvRank are bound as ImageView from iv_income and iv_rank, so the
        // layout elements and the field types must stay ImageView together.
        target.mTvIncomeHistory = Utils.findRequiredViewAsType(source, R.id.iv_income, "field 'mTvIncomeHistory'", ImageView.class);
        target.mTvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'mTvRank'", ImageView.class);
        target.mImgInviteFriend = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'mImgInviteFriend'", ImageView.class);
        target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_me_invite_friends, "field 'mTvInvite'", TextView.class);
        target.mTvMeFaq = Utils.findRequiredViewAsType(source, R.id.tv_me_faq, "field 'mTvMeFaq'", TextView.class);
        target.mTvMeFeedbackUs = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_us, "field 'mTvMeFeedbackUs'", TextView.class);
        target.mTvMeLang = Utils.findRequiredViewAsType(source, R.id.tv_me_lang, "field 'mTvMeLang'", TextView.class);
        target.mTvMeSetting = Utils.findRequiredViewAsType(source, R.id.tv_me_setting, "field 'mTvMeSetting'", TextView.class);
        // mLlRupees and the other layout fields are cast to RelativeLayout, so those layout
        // elements must be a RelativeLayout or a subclass.
        target.mLlRupees = Utils.findRequiredViewAsType(source, R.id.ll_rupees, "field 'mLlRupees'", RelativeLayout.class);
        target.mRlCoinsHistory = Utils.findRequiredViewAsType(source, R.id.rl_coins_history, "field 'mRlCoinsHistory'", RelativeLayout.class);
        target.mIvRedDots = Utils.findRequiredViewAsType(source, R.id.iv_red_dots, "field 'mIvRedDots'", ImageView.class);
        target.mTvInviteCopy = Utils.findRequiredViewAsType(source, R.id.invite_code_copy, "field 'mTvInviteCopy'", TextView.class);
        // operateView must be declared as an OperateView element in the layout, or the cast fails
        // at bind time.
        target.operateView = Utils.findRequiredViewAsType(source, R.id.operate_view, "field 'operateView'", OperateView.class);
        target.adContainerBottom = Utils.findRequiredViewAsType(source, R.id.adContainerBottom, "field 'adContainerBottom'", LinearLayout.class);
        target.adContainerFloat = Utils.findRequiredViewAsType(source, R.id.adContainerFloat, "field 'adContainerFloat'", LinearLayout.class);
        target.mRlmessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlmessage'", RelativeLayout.class);
        // mIvMessageDot is looked up as a TextView, so its layout element must be a TextView or a
        // subclass.
        target.mIvMessageDot = Utils.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'mIvMessageDot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local so the field can be nulled first. A later call then finds
        // null and throws instead of clearing the fields again.
        AwardMeHappyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clears exactly the fields the constructor set. A field added to one list must be added
        // to the other, or the fragment keeps a reference to a stale view.
        target.mImgMeHead = null;
        target.mTvMeName = null;
        target.mTvMeCode = null;
        target.mTvMeCheckUpdate = null;
        target.mTvTodayCoins = null;
        target.mTvCoinsBalance = null;
        target.mTvBalance = null;
        target.mTvWithdraw = null;
        target.mTvIncomeHistory = null;
        target.mTvRank = null;
        target.mImgInviteFriend = null;
        target.mTvInvite = null;
        target.mTvMeFaq = null;
        target.mTvMeFeedbackUs = null;
        target.mTvMeLang = null;
        target.mTvMeSetting = null;
        target.mLlRupees = null;
        target.mRlCoinsHistory = null;
        target.mIvRedDots = null;
        target.mTvInviteCopy = null;
        target.operateView = null;
        target.adContainerBottom = null;
        target.adContainerFloat = null;
        target.mRlmessage = null;
        target.mIvMessageDot = null;
    }
}
