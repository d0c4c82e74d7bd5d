/**
 * Stand-in for the larger program's sign-in service: one button signs this device's user in
 * through the server, stores the user where UserAccountManager reads it (and its "pid" and
 * "userAge" where the offerwalls and popups read them), posts "login_success_award" with the user
 * and returns RESULT_OK.
 */
package signin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.box.lib_apidata.Constants;
import com.box.lib_apidata.entities.User;
import com.box.lib_apidata.utils.CheckUtils;
import com.box.lib_apidata.utils.SharedPrefUtil;
import com.box.lib_common.router.Router;
import com.box.lib_common.rxbus.RxBus;
import com.box.lib_common.rxbus.RxEvent;
import com.box.lib_common.user.UserAccountManager;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@Route(path = Router.LOGIN)
public class SignInActivity extends Activity {
    private Button signIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> new Thread(this::signIn).start());
        setContentView(signIn);
    }

    private void signIn() {
        Request request = new Request.Builder().url(Constants.BASE_URL + "user/login")
                .post(new FormBody.Builder().add("did", CheckUtils.getDID(this)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            JSONObject data = answer.getJSONObject("data");
            String json = data.toJSONString();
            runOnUiThread(() -> {
                SharedPrefUtil.saveString(this, UserAccountManager.KEY_USER, json);
                SharedPrefUtil.saveString(this, "pid", data.getString("pid"));
                SharedPrefUtil.saveInt(this, "userAge", data.getIntValue("userAge"));
                RxBus.getInstance().post(new RxEvent("login_success_award", 0, JSON.parseObject(json, User.class)));
                setResult(RESULT_OK, getIntent());
                finish();
            });
        } catch (Exception e) {
            runOnUiThread(() -> signIn.setText("Sign in failed, retry"));
        }
    }
}
