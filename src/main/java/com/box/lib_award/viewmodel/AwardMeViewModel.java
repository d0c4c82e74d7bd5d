package com.box.lib_award.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.BaseEntity;
import com.box.lib_apidata.entities.Message;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.lib_apidata.entities.award.AwardMeUserBean;
import com.box.lib_apidata.http.ApiClient;
import com.box.lib_apidata.repository.AdRepository;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.base.BaseViewModel;
import com.box.lib_common.user.UserAccountManager;

import java.util.List;

/**
 * The me page's data from the server: the user with coins, the basic user info, the unread
 * message count and the banner of in-house ads. A failed call publishes null, except the message
 * count, which then publishes nothing.
 */
public class AwardMeViewModel extends BaseViewModel {
    /** The location of the me page's banner. */
    private static final int BANNER_LOCATION = 47;

    private final MutableLiveData<BaseEntity<AwardMeUserBean>> mMeUser = new MutableLiveData<>();
    private final MutableLiveData<BaseEntity<User>> mBasicUserInfo = new MutableLiveData<>();
    private final MutableLiveData<Message> mMessageCount = new MutableLiveData<>();
    private final MutableLiveData<List<RozAdBean>> mBannerAdData = new MutableLiveData<>();

    public AwardMeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Requests the user with coins and, when logged in, the basic user info, whose invite code is
     * also stored under "inviteCode".
     */
    public void getAwardUserInfo() {
        request(ApiClient.getAwardService(mContext).getMeUser(), mMeUser::setValue);
        if (!UserAccountManager.getInstance().isLogin(mContext)) {
            return;
        }
        request(ApiClient.getAwardService(mContext).getBasicUserInfo(), entity -> {
            if (entity != null && entity.getData() != null
                    && !TextUtils.isEmpty(entity.getData().getInviteCode())) {
                SharedPrefUtil.saveString(mContext, "inviteCode", entity.getData().getInviteCode());
            }
            mBasicUserInfo.setValue(entity);
        });
    }

    public void getMessageInfo() {
        request(ApiClient.getService(mContext).getMessageCount(), entity -> {
            if (entity != null && entity.isSucc() && entity.getData() != null) {
                mMessageCount.setValue(entity.getData());
            }
        });
    }

    /** Requests the banner's ads; none are published as null. */
    public void loadBannerAd() {
        request(new AdRepository(mContext).queryRozAdByAdKey(Constants.ME_PAGE_BANNER_ADKEY, BANNER_LOCATION),
                entity -> mBannerAdData.setValue(entity == null || entity.getData() == null
                        || entity.getData().isEmpty() ? null : entity.getData()));
    }

    public LiveData<BaseEntity<AwardMeUserBean>> getMeUser() {
        return mMeUser;
    }

    public LiveData<BaseEntity<User>> getAwardBasicUserInfo() {
        return mBasicUserInfo;
    }

    public LiveData<Message> getMessageCount() {
        return mMessageCount;
    }

    public LiveData<List<RozAdBean>> getBannerAdData() {
        return mBannerAdData;
    }
}
