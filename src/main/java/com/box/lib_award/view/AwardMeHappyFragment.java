/*
 * Builds the "me" page: profile header, coin and balance figures, a banner ad, an unread-message
 * badge, and a set of entries that open web pages, login, settings, feedback, language choice or
 * an update check. onCreateView inflates and binds the views. onViewCreated sets mContext, creates
 * both view models and registers their observers. initUserView is then triggered from
 * onViewCreated, onResume, onVisible or a login RxEvent, and asks the view model for fresh user
 * data. Observers write the results into views and SharedPreferences. The flags viewCreated and
 * loaded keep view work from running before the views exist or running twice on creation.
 */
package com.box.lib_award.view;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.UpdateResult;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.http.LifecycleObserver;
import com.box.lib_apidata.repository.UserDataRepository;
import com.box.lib_apidata.utils.RedDotHelper;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_award.R;
import com.box.lib_award.R2;
import com.box.lib_award.viewmodel.AwardMeViewModel;
import com.box.lib_award.viewmodel.SettingViewModel;
import com.box.lib_common.ImageLoader.ImageLoaderHelper;
import com.box.lib_common.base.BaseFragment;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.listener.ClickListener;
import com.box.lib_common.report.EventReporter;
import com.box.lib_common.report.PageTracker;
import com.box.lib_common.report.ReportManager;
import com.box.lib_common.router.Router;
import com.box.lib_common.update.UpdateHelper;
import com.box.lib_common.user.UserAccountManager;
import com.box.lib_common.utils.ClipboardUtil;
import com.box.lib_common.utils.DimenUtil;
import com.box.lib_common.utils.ToastUtils;
import com.box.lib_common.widget.ClickableColorSpan;
import com.box.lib_mkit_advertise.AdLogUtil;
import com.box.lib_mkit_advertise.AdViewBinder;
import com.box.lib_mkit_advertise.rozAd.RozAdLogBuilder;
import com.box.operate.banner.BannerImageLoader;
import com.box.operate.widget.OperateView;

/**
 * get income
 * withdraw coin
 */
@Route(path = "/award/AwardMeHappyFragment")
public class AwardMeHappyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * SharedPreferences key that caches the contact number from the award user response. It is
     * written only when the number is non-empty and differs from the stored one.
     */
    private static final String WHATSAPP_NUM = "whatapp_num";
    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreateView and are
     * cleared again by unbind in onDestroyView.
     */
    @BindView(R2.id.img_me_head)
    ImageView mImgMeHead;
    @BindView(R2.id.tv_me_name)
    TextView mTvMeName;
    @BindView(R2.id.tv_me_code)
    TextView mTvMeCode;
    @BindView(R2.id.tv_me_check_update)
    TextView mTvMeCheckUpdate;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroyView can unbind the views.
     */
    Unbinder unbinder;
    @BindView(R2.id.tv_todayCoins)
    TextView mTvTodayCoins;
    @BindView(R2.id.tv_coins_balance)
    TextView mTvCoinsBalance;
    @BindView(R2.id.tv_balance)
    TextView mTvBalance;
    @BindView(R2.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R2.id.iv_income)
    ImageView mTvIncomeHistory;
    @BindView(R2.id.iv_rank)
    ImageView mTvRank;
    @BindView(R2.id.iv_invite)
    ImageView mImgInviteFriend;
    @BindView(R2.id.tv_me_invite_friends)
    TextView mTvInvite;
    @BindView(R2.id.tv_me_faq)
    TextView mTvMeFaq;
    @BindView(R2.id.tv_me_feedback_us)
    TextView mTvMeFeedbackUs;
    @BindView(R2.id.tv_me_lang)
    TextView mTvMeLang;
    @BindView(R2.id.tv_me_setting)
    TextView mTvMeSetting;
    @BindView(R2.id.ll_rupees)
    RelativeLayout mLlRupees;
    @BindView(R2.id.rl_coins_history)
    RelativeLayout mRlCoinsHistory;
    /**
     * Host activity, assigned in onViewCreated before initView runs. Observers and later lifecycle
     * callbacks that use it rely on that order.
     */
    private Context mContext;
    @BindView(R2.id.iv_red_dots)
    ImageView mIvRedDots;
    @BindView(R2.id.invite_code_copy)
    TextView mTvInviteCopy;
    /**
     * Banner carousel. Its visibility decides whether onPause stops, and onResume starts, auto
     * play.
     */
    @BindView(R2.id.operate_view)
    OperateView<RozAdBean> operateView;

    @BindView(R2.id.adContainerBottom)
    LinearLayout adContainerBottom;
    @BindView(R2.id.adContainerFloat)
    LinearLayout adContainerFloat;

    @BindView(R2.id.rl_message)
    RelativeLayout mRlmessage;
    /**
     * Unread-message badge text, showing the count or "99+".
     */
    @BindView(R2.id.iv_message_dot)
    TextView mIvMessageDot;

    private AwardMeViewModel mViewModel;
    private SettingViewModel mSettingViewModel;
    private UserDataRepository mUserDataRepository;
    /**
     * Set by initUserView, so onViewCreated skips its own user load when the view was already
     * loaded.
     */
    private boolean loaded;
    private String inviteCode;
    /**
     * Set in onViewCreated. onVisible and the login event check it before touching any bound view.
     */
    private boolean viewCreated;
    private boolean hasNewMessage = false;

    /**
     * Asks the view model for message info. It is called only from onVisible, once the views
     * exist.
     */
    private void checkNewMessage() {
        mViewModel.getMessageInfo();
    }

    /**
     * Formats me_level_txt with the learn_more text and colours that substring. For example, if
     * the result is "Level up. Learn more" and learnMore is "Learn more", indexOf gives 10, so the
     * span covers 10 to 20. Only the first occurrence gets the span.
     */
    private SpannableString getClickableSpan() {
        String template = mContext.getString(R.string.me_level_txt);
        String learnMore = mContext.getString(R.string.learn_more);
        String result = String.format(template, learnMore);
        SpannableString ss = new SpannableString(result);
        ss.setSpan(new ClickableColorSpan(mContext, R.color.blue_steel),
                result.indexOf(learnMore), result.indexOf(learnMore) + learnMore.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Opens the page directly when no login is needed or the user is logged in. Otherwise it
     * starts login with request code 101 and this class's simple name as the source.
     */
    private void gotoH5Page(String url, boolean needLogin, String title) {
        if (needLogin) {
            if (UserAccountManager.getInstance().isLogin(mContext)) {
                Router.openH5Page(url, title);
            } else {
                Router.navigateLogin(getLifecycleActivity(), 101,
                        AwardMeHappyFragment.class.getSimpleName(), Router.loginTag);
            }
        } else {
            Router.openH5Page(url, title);
        }
    }

    /**
     * 初始化用户信息，每次都调接口
     */
    private void initUserView() {
        // Marked before the request, so a second call from onViewCreated is skipped even while
        // this request is still in flight.
        loaded = true;
        // Requested whether or not the user is logged in. The getMeUser observer stores the
        // contact number in both cases but fills the figures only for a logged-in user.
        mViewModel.getAwardUserInfo();
        User user = UserAccountManager.getInstance().getUser();
        // Logged out: the name is cleared, the three figures show "--", the invite code and its
        // copy button are hidden, and the default login icon is shown.
        if (!UserAccountManager.getInstance().isLogin(mContext)) {
            mTvMeName.setText("");
            mTvMeCode.setVisibility(View.GONE);
            mTvCoinsBalance.setText("--");
            mTvBalance.setText("--");
            mTvTodayCoins.setText("--");
            mTvInviteCopy.setVisibility(View.GONE);
            ImageLoaderHelper.with(this).loadResource(R.mipmap.me_ico_login, mImgMeHead);
        } else {
            // Logged in: the name comes from the cached User and the invite code from the
            // "inviteCode" preference, defaulting to an empty string. The avatar falls back to the
            // login icon.
            mTvMeName.setText(user.getNickname());
            mTvMeCode.setText(String.format(getString(R.string.invitecode_show),
                    SharedPrefUtil.getString(mContext, "inviteCode", "")));
            mTvMeCode.setVisibility(View.VISIBLE);
            mTvInviteCopy.setVisibility(View.VISIBLE);
            ImageLoaderHelper.with(this).load(user.getAvatar(), mImgMeHead, R.mipmap.me_ico_login);
        }
    }

    private void initView() {
        // Both view models are scoped to this fragment, so repeated calls to initView return the
        // same instances.
        mViewModel = ViewModelProviders.of(this).get(AwardMeViewModel.class);
        mSettingViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);
        // Must run after both view models exist, because it registers observers on them.
        subscribeToModel();
        // One listener wraps this fragment for every entry below, and onClick dispatches on the
        // view id.
        ClickListener clickListener = new ClickListener(this);

        mRlmessage.setOnClickListener(clickListener);
        mImgMeHead.setOnClickListener(clickListener);
        mTvWithdraw.setOnClickListener(clickListener);
        mImgInviteFriend.setOnClickListener(clickListener);
        mTvInvite.setOnClickListener(clickListener);
        mTvIncomeHistory.setOnClickListener(clickListener);
        mTvRank.setOnClickListener(clickListener);
        mTvMeFaq.setOnClickListener(clickListener);
        mTvMeFeedbackUs.setOnClickListener(clickListener);
        mTvMeLang.setOnClickListener(clickListener);
        mTvMeSetting.setOnClickListener(clickListener);
        mTvMeCheckUpdate.setOnClickListener(clickListener);
        mRlCoinsHistory.setOnClickListener(clickListener);
        mLlRupees.setOnClickListener(clickListener);
        mTvInviteCopy.setOnClickListener(clickListener);
    }

    @Override
    protected boolean isSupportRxBus() {
        return true;
    }

    /**
     * 监听数据的更新
     */
    private void subscribeToModel() {
        mUserDataRepository = new UserDataRepository(mContext);

        // Updates only the invite-code line, and only when the response and its data are present.
        // Errors are ignored.
        mViewModel.getAwardBasicUserInfo().observe(this,
                new LifecycleObserver<BaseEntity<User>>() {
                    @Override
                    protected void onDataChanged(@Nullable BaseEntity<User> data) {
                        if (data != null && data.getData() != null) {
                            mTvMeCode
                                    .setText(String.format(getString(R.string.invitecode_show),
                                            data.getData().getInviteCode()));
                        }
                    }

                    @Override
                    protected void onError(Exception e) {

                    }
                });

        mViewModel.getMeUser().observe(this, new LifecycleObserver<BaseEntity<AwardMeUserBean>>() {
            @Override
            protected void onDataChanged(@Nullable BaseEntity<AwardMeUserBean> data) {
                if (data != null && data.getData() != null) {
                    AwardMeUserBean meUserBean = data.getData();
                    // The contact number is saved even for logged-out users, because this step
                    // runs before the login check below.
                    String waNum = meUserBean.getContact();
                    if (!TextUtils.isEmpty(waNum) &&
                            !TextUtils.equals(waNum,
                                    SharedPrefUtil.getString(mContext, WHATSAPP_NUM, ""))) {
                        SharedPrefUtil.saveString(mContext, WHATSAPP_NUM, waNum);
                    }

                    // For a logged-out user the figures keep the "--" placeholders that
                    // initUserView set.
                    if (!UserAccountManager.getInstance().isLogin(mContext)) {
                        return;
                    }

                    // From here on, the user, user asset, check-in and grade parts of the response
                    // are dereferenced without null checks.
                    String nickname = meUserBean.getUser().getNickname();
                    String remaining = meUserBean.getUserAsset().getReward();
                    String todayScore = meUserBean.getUserAsset().getTodayScore();
                    String score = meUserBean.getUserAsset().getScore();
                    meUserBean.getUserAsset().getCoinToRs();
                    meUserBean.getUserAsset().getTotalIncome();


                    // "remaining" is the reward value and goes to the balance text. "score" is the
                    // coin balance and "todayScore" is today's coins.
                    mTvMeName.setText(nickname);
                    mTvTodayCoins.setText(todayScore);
                    mTvCoinsBalance.setText(score);
                    mTvBalance.setText(remaining);

                    int checkIn = meUserBean.getCheckInDto().getIsCheckIn();
                    int isFeedBackMsg = meUserBean.getIsFeedBackMsg();

                    // A value of exactly 1 sets the "sp_show_dots" flag; any other value clears
                    // it. showDots then reads the flag at once, so the red dot follows the latest
                    // response. onResume shows the stored value before a new response arrives.
                    if (isFeedBackMsg == 1) {
                        SharedPrefUtil.saveBoolean(getLifecycleActivity(), "sp_show_dots", true);
                        Log.d("Reddots", "Reddots: " + isFeedBackMsg);
                    } else {
                        SharedPrefUtil.saveBoolean(getLifecycleActivity(), "sp_show_dots", false);
                        Log.d("Reddots", "Reddots: " + isFeedBackMsg);
                    }
                    showDots();

                    int checkInCoin = meUserBean.getCheckInDto().getCoin();
                    // The check-in status and coin amount are stored under the guide_ keys, which
                    // this class only writes.
                    SharedPrefUtil.saveInt(mContext, "guide_checkIn_status", checkIn);
                    SharedPrefUtil.saveInt(mContext, "guide_coins", checkInCoin);

                    meUserBean.getUserGradeInfo().getCurGrade();
                    meUserBean.getUserGradeInfo().getCurValue();
                    meUserBean.getUserGradeInfo().getNeedValue();
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });

        // A null result means no update, shown as the latest-version toast. Any other result is
        // passed to UpdateHelper with a null second argument.
        mSettingViewModel.getUpdateStatus().observe(this,
                new LifecycleObserver<UpdateResult>() {
                    @Override
                    protected void onDataChanged(@Nullable UpdateResult data) {
                        if (data == null) {
                            ToastUtils.show(mContext, getString(R.string.the_latest_version));
                        } else {
                            UpdateHelper updateHelper =
                                    new UpdateHelper(mContext);
                            updateHelper.handleUpdateResult(data, null);
                        }
                    }

                    @Override
                    protected void onError(Exception e) {
                    }
                });

        // The banner loader receives 8dp converted to pixels for the current screen.
        operateView.setImageLoader(
                new BannerImageLoader(DimenUtil.dp2px(mContext, 8)));
        // Non-null data shows and fills the banner. A click on a RozAdBean item is reported
        // through AdViewBinder.sendClick with the page's banner ad key, then logged through
        // AdLogUtil with the ad id as a string and the landing URL. Null data hides the banner.
        mViewModel.getBannerAdData().observe(this, data -> {
            if (data != null) {
                operateView.setVisibility(View.VISIBLE);
                operateView.setData(data);
                operateView.setOnBannerClickListener(item -> {
                    if (item instanceof RozAdBean) {
                        RozAdBean adBean = (RozAdBean) item;
                        AdViewBinder.sendClick(mContext, adBean, Constants.ME_PAGE_BANNER_ADKEY,
                                47);
                        AdLogUtil.sendAdLogType3(mActivity,
                                RozAdLogBuilder.build("" + adBean.getAdId()), "" + adBean.getAdId(),
                                adBean.getLandingUrl(), null);
                    }
                });
            } else {
                if (operateView != null) operateView.setVisibility(View.GONE);
            }
        });

        // A count above zero stores the count and shows the badge: 7 shows "7", and 150 shows
        // "99+". Zero or less hides the badge. The data itself is dereferenced without a null
        // check.
        mViewModel.getMessageCount().observe(this, new LifecycleObserver<Message>() {
            @Override
            protected void onDataChanged(@Nullable Message data) {
                hasNewMessage = (data.getUnReadMsgNum() > 0);
                if (hasNewMessage) {
                    SharedPrefUtil
                            .saveInt(getContext(), "sp_unread_message_count",
                                    data.getUnReadMsgNum());
                    mIvMessageDot.setVisibility(View.VISIBLE);
                    if (data.getUnReadMsgNum() > 99) {
                        mIvMessageDot.setText("99+");
                    } else {
                        mIvMessageDot.setText(data.getUnReadMsgNum() + "");
                    }
                } else {
                    mIvMessageDot.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onError(Exception e) {

            }
        });
    }

    /**
     * 已登录但本地没有邀请码时，重新查询用户信息
     */
    private void updateInviteCode() {
        // Only logged-in users are checked. A missing key reads as null and triggers a refetch. An
        // empty stored string is not null, so it does not trigger one.
        if (UserAccountManager.getInstance().isLogin(mContext)) {
            //获取保存在本地中的邀请码
            String inviteCode =
                    SharedPrefUtil.getString(mContext, "inviteCode", null);
            if (inviteCode == null) {
                mViewModel.getAwardUserInfo();
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only while attached to an activity. It starts the invite-icon animation, requests
        // banner ad data (shown through the getBannerAdData observer), and binds the bottom and
        // floating ad containers.
        if (mActivity != null) {
            //invited friends动画
            mImgInviteFriend.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.invited_friend));
            //请求广告
            mViewModel.loadBannerAd();

            //ad init
            AdViewBinder.bind(adContainerBottom, mActivity,
                    12, "0", "", 0);
            AdViewBinder.bind(adContainerFloat, mActivity,
                    13, "0", "", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_award_me_happy, container, false);
        // Binding here makes every BindView field usable by the time onViewCreated runs initView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released before unbind, which clears the bound banner view.
        if (operateView != null) {
            operateView.release();
        }
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends page tracking under the same name that onResume starts it with.
        PageTracker.trackEnd(mContext, "Me 页面", false);
        // Auto play is stopped only while the banner is shown. onResume restarts it under the same
        // condition.
        if (operateView.getVisibility() == View.VISIBLE) {
            operateView.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackStart(mContext, "Me 页面", false);
        // The user view is refreshed only when the fragment is visible to the user. A hidden page
        // skips the refresh until onVisible.
        if (getUserVisibleHint()) {
            initUserView();
        }

        if (operateView.getVisibility() == View.VISIBLE) {
            operateView.startAutoPlay();
        }
        // Re-applies the stored red-dot flag, which may have changed while the page was paused.
        showDots();
    }

    @Override
    protected void onRxEvent(RxEvent event) {
        // Null events are ignored. A login success reloads the user view, but only once the views
        // exist.
        if (event == null) {
            return;
        }
        if ("login_success_award".equals(event.getKey()) && viewCreated) {
            initUserView();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned before initView because subscribeToModel and its observers use mContext.
        mContext = getLifecycleActivity();
        viewCreated = true;
        initView();
        // Loads the user view here only if no earlier path has loaded it and the base class marks
        // the fragment visible.
        if (!loaded && isVisible) {
            initUserView();
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This method can run before the views exist, so the user view, the invite code and the
        // messages are loaded only once they do.
        if (viewCreated) {
            initUserView();
            updateInviteCode();
            checkNewMessage();
        }
        // Posted on every visible event, whether or not the views exist yet.
        RxBus.getInstance().post(new RxEvent("award_me_resume"));
    }

    @Override
    public void onClick(View view) {
        // Each branch records an EventReporter entry and a ReportManager event, then navigates.
        // Pages opened through gotoH5Page with true require login; the FAQ passes false and opens
        // for anyone.
        if (view.getId() == R.id.img_me_head) {
            //我的个人头像
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_header");
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_pic");
            event.send();
            if (UserAccountManager.getInstance().isLogin(mContext)) {
                Router.openAvatarEdit(getLifecycleActivity(), 1);
            } else {
                Router.navigateLogin(getLifecycleActivity(), 101,
                        AwardMeHappyFragment.class.getSimpleName(), Router.loginTag);
            }
        } else if (view.getId() == R.id.tv_withdraw) {
            //提现
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_withdraw");
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_todays_income");
            event.send();
            gotoH5Page(Constants.WITHDRAW,
                    true, "提现页面");
        } else if (view.getId() == R.id.iv_invite) {
            //邀请好友--邀请好友提示图标
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_invite_friend");
            event.send();
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_invite");
            gotoH5Page(Constants.ME_INVITEFRIEND,
                    true, "邀请好友页面");
        } else if (view.getId() == R.id.tv_me_invite_friends) {
            //邀请好友
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_invite_friend");
            event.send();
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_invite_item");
            gotoH5Page(Constants.ME_INVITEFRIEND,
                    true, "邀请好友页面");
        } else if (view.getId() == R.id.iv_income ||
                view.getId() == R.id.rl_coins_history) {
            //收入记录
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_record");
            // Both ids open the same account page and differ only in the reported event name.
            if (view.getId() == R.id.iv_income) {
                ReportManager.ReportEvent event = ReportManager.createEvent();
                event.setName("me_profile_income_history");
                event.send();
            } else {
                ReportManager.ReportEvent event = ReportManager.createEvent();
                event.setName("me_profile_total_income");
                event.send();
            }
            gotoH5Page(Constants.MAIN_ACCOUNT,
                    true, "income 页面");
        } else if (view.getId() == R.id.ll_rupees) {
            //收入
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_balance");
            event.send();
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_balance");
            // The balance entry opens the same account page as the income entries, with "?nav=2"
            // appended.
            gotoH5Page(Constants.MAIN_ACCOUNT + "?nav=2",
                    true, "income 页面");
        } else if (view.getId() == R.id.iv_rank) {
            //排行榜
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_ranking_list");
            event.send();
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_rank");
            gotoH5Page(Constants.ME_RANKING_LIST,
                    true, "排行榜页面");
        } else if (view.getId() == R.id.tv_me_faq) {
            //FAQ
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_faq");
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_faq");
            event.send();
            gotoH5Page(Constants.ME_FAQ,
                    false, "FAQ页面");
        } else if (view.getId() == R.id.tv_me_feedback_us) {
            //反馈
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_feedback");
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_feedback");
            event.send();
            // Feedback opens directly, with no login check.
            Router.openFeedback(null, "", "", "");
        } else if (view.getId() == R.id.tv_me_lang) {
            //语言
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_lang");
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("awardme");
            event.setParams("me_lang", "me_lang");
            event.send();
            // The language chooser is opened through ARouter with request code 100.
            ARouter.getInstance().build("/setting/activity/langchoose")
                    .navigation(getLifecycleActivity(), 100);
        } else if (view.getId() == R.id.tv_me_setting) {
            //设置
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_setting");
            ReportManager.ReportEvent event = ReportManager.createEvent();
            event.setName("me_profile_setting");
            event.send();
            Router.openSettings(getLifecycleActivity());
        } else if (view.getId() == R.id.tv_me_check_update) {
            //检查更新
            new EventReporter.ReportBuilder().from(mContext)
                    .record("me_update");
                ReportManager.ReportEvent event = ReportManager.createEvent();
                event.setName("me_profile_update");
                event.send();
            // The update red dot is hidden before the update check is requested, whatever the
            // outcome of that check.
            RedDotHelper.setRedDotState(mContext, RedDotHelper.TYPE_UPDATE, false,
                    RedDotHelper.POSITION_SETTING);//隐藏dot
            mSettingViewModel.checkUpdate();
        } else if (view.getId() == R.id.invite_code_copy) {
            //复制粘贴板
            ClipboardUtil.copy(mContext,
                   SharedPrefUtil.getString(mContext, "inviteCode", null));
            new EventReporter.ReportBuilder().from(mActivity)
                    .record("invite_code_copy_click");
        } else if (view.getId() == R.id.rl_message) {
            // The message page is built from the H5 host plus "message" and opens without a login
            // check.
            new EventReporter.ReportBuilder()
                    .from(getLifecycleActivity().getApplicationContext())
                    .recordEvent("message_box_click", "", "0", "");
            Router.openWebPage(getContext(), Constants.H5_HOST + "message", "message");
        }
    }

    /**
     * Reads "sp_show_dots" with a default of false, so a missing key hides the dot. It is called
     * from the user observer and from onResume.
     */
    public void showDots() {
        if (SharedPrefUtil.getBoolean(getLifecycleActivity(), "sp_show_dots", false)) {
            mIvRedDots.setVisibility(View.VISIBLE);
        } else {
            mIvRedDots.setVisibility(View.GONE);
        }
    }

}
