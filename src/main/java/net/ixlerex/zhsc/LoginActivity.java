/*
 * Runs the login screen in two modes that share one login button: phone plus password, or phone
 * plus an SMS code. showViewByLoginType switches which input group is visible and records the mode
 * in currentLoginType, which toLogin reads to choose its checks and request arguments. initCode
 * wires the code-request button with a one-second throttle, phone checks and a 60-second
 * countdown. A successful login writes the user's profile fields to SPUtils, posts two RxBus4
 * events and finishes the activity. The phone numbers saved there pre-fill the inputs the next
 * time doViewLogic runs.
 */
package net.ixlerex.zhsc;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.response.GetCodeResponse;
import net.ixlerex.zhsc.response.LoginResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.scheduler.RxSchedulers;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_login_back)
    ImageView mLoginBack;
    @BindView(R.id.tv_sign_register)
    TextView mSignRegister;
    @BindView(R.id.ll_login_username)
    LinearLayout mUserNameLayout;
    @BindView(R.id.et_login_username)
    ClearEditText mLoginUserName;
    @BindView(R.id.et_login_password)
    ClearEditText mLoginPassword;
    @BindView(R.id.tv_login_verification_code)
    TextView mLoginCode;
    @BindView(R.id.tv_forget_password)
    TextView mForgetPassword;
    @BindView(R.id.bt_login)
    AppCompatButton mLogin;
    @BindView(R.id.ll_login_code_username)
    LinearLayout mCodeLayout;
    @BindView(R.id.et_login_code_username)
    ClearEditText mCodeUserName;
    @BindView(R.id.et_login_code_password)
    ClearEditText mCodePassword;
    @BindView(R.id.tv_get_code)
    TextView mGetCode;
    @BindView(R.id.tv_login_password)
    TextView mPasswordLogin;
    /**
     * Mode read by toLogin; only showViewByLoginType changes it, and it starts in password mode.
     */
    private int currentLoginType = PASSWORDTYPE;
    /**
     * Mode constants compared with currentLoginType; only the fact that they differ matters to the
     * code.
     */
    private static int PASSWORDTYPE = 1;
    private static int CODETYPE = 2;
    private int num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        // Starts in password mode so the password group and its links are visible before any
        // click.
        showViewByLoginType(PASSWORDTYPE);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initCode();
        // "phone" is written after a password login and "codePhone" after a code login, so each
        // mode pre-fills its own phone field; nothing is stored under these keys before a
        // successful login.
        String phone = SPUtils.getInstance().getString("phone");
        mLoginUserName.setText(phone);
        String codePhone = SPUtils.getInstance().getString("codePhone");
        mCodeUserName.setText(codePhone);
    }


    /**
     * Reads the code-mode phone field and stores nothing from the response; taps within one second
     * of an accepted tap are dropped by throttleFirst.
     */
    private void initCode() {
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, Observable<GetCodeResponse>>() {
                    @Override
                    public Observable<GetCodeResponse> apply(Object o) {
                        // An empty input, a length other than 11 or no network each toasts and
                        // returns an empty Observable, which skips the request without ending the
                        // chain.
                        String phone = mCodeUserName.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showShort("手机号输入不能为空");
                            return Observable.empty();
                        }
                        if (phone.length() != 11) {
                            ToastUtils.showShort("请输入正确的手机号");
                            return Observable.empty();
                        }
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("请检查网络");
                            return Observable.empty();
                        }
                        LoginActivity.this.showLoadDialog("请稍后...");
                        // Sends the type field, declared below as "3"; as an instance field it
                        // already holds that value when a tap arrives.
                        return RxManager.getService(ApiService.class).registerPhone(phone, type)
                                .subscribeOn(Schedulers.io());

                    }
                })
                .flatMap(response -> Observable.just(response))
                .flatMap(response -> {
                    hideLoadDialog();
                    // runOnUiThread is needed because this stage runs on the io thread the request
                    // emitted on. The returned interval emits 0..59, mapped to 60 - (n + 1), so
                    // the label shows 59 down to 0, one step per second.
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        ToastUtils.showShort(response.getUser_msg());

                        mGetCode.setEnabled(false);
                        mGetCode.setText("60秒后再次获取");
                        mGetCode.setTextColor(Color.parseColor("#999999"));

                    });
                    // 60-second countdown before the code can be requested again
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            .take(60)
                            .map(aLong -> 60 - (aLong + 1));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mGetCode.setText(String.valueOf(aLong) + "秒后再次获取");
                    // The final value 0 restores the label, colour and enabled state.
                    if (aLong == 0) {
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    // An error ends the subscription, so initCode() subscribes again to keep the
                    // button responding.
                    initCode();
                }));

    }
   /**
    * Hold the trimmed phone of password mode and of code mode; the success handlers read them to
    * save under "phone" or "codePhone".
    */
   private String loginUserName,userName;
   private String type="3";
   /**
    * Set to "1" in password mode and "0" in code mode at the start of each toLogin branch, and
    * sent as the second argument of the login call.
    */
   private String loginType;
    /**
     * ButterKnife binds this method as the click listener of each listed id; the switch dispatches
     * on the clicked view's id, and the two mode links change the visible input group.
     */
    @OnClick({R.id.iv_login_back, R.id.tv_sign_register, R.id.tv_forget_password,R.id.bt_login, R.id.tv_login_password,
            R.id.tv_login_verification_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_back:
                finish();
                break;
            case R.id.tv_sign_register:
                ActivityUtils.startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                ActivityUtils.startActivity(this, ForGetPasswordActivity.class);
                break;
            case R.id.bt_login:
                toLogin();
                break;
            case R.id.tv_login_password:
                showViewByLoginType(PASSWORDTYPE);
                break;
            case R.id.tv_login_verification_code:
                showViewByLoginType(CODETYPE);
                break;
            default:
                break;
        }
    }

    private void toLogin() {

        // Each branch checks its own inputs in order and returns with a toast on the first
        // failure, so invalid input never shows the dialog or sends a request.
        if (currentLoginType == PASSWORDTYPE) {
            loginType = "1";
            loginUserName = mLoginUserName.getText().toString().trim();
            if (TextUtils.isEmpty(loginUserName)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            // The number must be exactly 11 characters after trimming; its characters are not
            // checked here.
            if (loginUserName.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
            String password = mLoginPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort("请输入密码");
                return;
            }
            // The format rule lives in RegexUtils.passwordIsQualified; a failing password is never
            // hashed or sent.
            if (!RegexUtils.passwordIsQualified(password)) {
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }
            // Only the Md5Utils hash of the password is sent, with an empty code argument, the
            // reverse of code mode.
            password = Md5Utils.md5(password);
            showLoadDialog("正在登录...");
           mCompositeDisposable.add(RxManager.getService(ApiService.class).toLogin(loginUserName, loginType, password,"")
                                  .compose(RxSchedulers.io_main(this))
                                .subscribe(resp -> {
                                            hideLoadDialog();
                                           // The success handler reads the user record from
                                           // resp.getData() and copies its fields one by one into
                                           // SPUtils.
                                           LoginResponse.DataBean dataBean = resp.getData();
                                           int userId = dataBean.getUserId();
                                            LogUtils.d("userId",userId);

                                           // The phone goes under "phone", the key doViewLogic
                                           // reads to pre-fill the password field; the other keys
                                           // hold profile fields, including the password value
                                           // returned by the server.
                                           SPUtils.getInstance().put("phone", loginUserName);
                                           SPUtils.getInstance().put("userId", userId);
                                            SPUtils.getInstance().put("userPhone",dataBean.getUserPhone());
                                            SPUtils.getInstance().put("password",dataBean.getPassword());
                                            SPUtils.getInstance().put("realName",dataBean.getRealName());
                                            SPUtils.getInstance().put("userSex",dataBean.getUserSex());
                                            SPUtils.getInstance().put("nickName",dataBean.getNickName());
                                            SPUtils.getInstance().put("userIdcard",dataBean.getUserIdcard());
                                            SPUtils.getInstance().put("userEmail",dataBean.getUserEmail());
                                            SPUtils.getInstance().put("isRealName",dataBean.getIsRealname());
                                            SPUtils.getInstance().put("isPartyMember",dataBean.getIsPartymember());
                                            SPUtils.getInstance().put("headSculpture",dataBean.getHeadSculpture());
                                            SPUtils.getInstance().put("integrals",dataBean.getIntegrals());
                                            SPUtils.getInstance().put("isSign",dataBean.getIsSign());
                                            LogUtils.d("isSign", dataBean.getIsSign());
                                            SPUtils.getInstance().put("personalSignature",dataBean.getPersonalSignature());

                                           // After the fields are saved, two RxBus4 events are
                                           // posted and this screen closes; on error the dialog is
                                           // hidden and only the throwable message is shown.
                                           RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
                                               RxBus4.get().post(new ServiceIdBean());
                                               LoginActivity.this.finish();
                                        }, throwable -> {
                                    hideLoadDialog();
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        ));

        } else if (currentLoginType == CODETYPE) {
            // Code mode checks only that the phone is 11 characters and the code is non-empty; the
            // code is sent unhashed with an empty password argument.
            loginType = "0";
            userName = mCodeUserName.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.showShort("请输入手机号");
                return;
            }
            if (userName.length() != 11) {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }

            String code = mCodePassword.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("请输入验证码");
                return;
            }
            showLoadDialog("正在登录...");
           mCompositeDisposable.add(RxManager.getService(ApiService.class).toLogin(userName, loginType, "",code)

                               .compose(RxSchedulers.io_main(this))
                                .subscribe(resp -> {
                                            hideLoadDialog();
                                           LoginResponse.DataBean dataBean = resp.getData();
                                            // Unlike the password branch, this one toasts the
                                            // server message before saving.
                                            ToastUtils.showShort(resp.getUser_msg());
                                           int userId = dataBean.getUserId();
                                            Log.i("userId", userId+"");
                                           // Saved under "codePhone" so the code-mode field is
                                           // pre-filled next time; the other keys match the
                                           // password branch, so either mode leaves the same
                                           // profile data behind.
                                           SPUtils.getInstance().put("codePhone",userName);
                                           SPUtils.getInstance().put("userId",userId);
                                            SPUtils.getInstance().put("userPhone",dataBean.getUserPhone());
                                            SPUtils.getInstance().put("password",dataBean.getPassword());
                                            SPUtils.getInstance().put("realName",dataBean.getRealName());
                                            SPUtils.getInstance().put("userSex",dataBean.getUserSex());
                                            SPUtils.getInstance().put("nickName",dataBean.getNickName());
                                            SPUtils.getInstance().put("userIdcard",dataBean.getUserIdcard());
                                            SPUtils.getInstance().put("userEmail",dataBean.getUserEmail());
                                            SPUtils.getInstance().put("isRealName",dataBean.getIsRealname());
                                            SPUtils.getInstance().put("isPartyMember",dataBean.getIsPartymember());
                                            SPUtils.getInstance().put("headSculpture",dataBean.getHeadSculpture());
                                            SPUtils.getInstance().put("integrals",dataBean.getIntegrals());
                                            SPUtils.getInstance().put("isSign",dataBean.getIsSign());
                                            SPUtils.getInstance().put("personalSignature",dataBean.getPersonalSignature());

                                           RxBus4.get().post(new PagesEventBean(2, "newsDetails"));
                                               RxBus4.get().post(new ServiceIdBean());
                                           LoginActivity.this.finish();

                                        }, throwable -> {
                                    hideLoadDialog();
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        ));

        }
    }


    private void showViewByLoginType(int loginType) {
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int heightDip = mConfiguration.screenHeightDp;
        int widthDip = mConfiguration.screenWidthDp;

        // Sets currentLoginType first so the next toLogin takes the matching branch, then shows
        // one input group and hides the other, along with the link for the mode not in use; the
        // forgotten-password link shows only in password mode. Any other value changes the mode
        // but no visibility.
        currentLoginType = loginType;
        if (loginType == PASSWORDTYPE) {
            mUserNameLayout.setVisibility(View.VISIBLE);
            mPasswordLogin.setVisibility(View.GONE);
            mCodeLayout.setVisibility(View.GONE);
            mLoginCode.setVisibility(View.VISIBLE);
            mForgetPassword.setVisibility(View.VISIBLE);
        }
        if (loginType == CODETYPE) {

            mCodeLayout.setVisibility(View.VISIBLE);
            mLoginCode.setVisibility(View.GONE);
            mUserNameLayout.setVisibility(View.GONE);
            mPasswordLogin.setVisibility(View.VISIBLE);
            mForgetPassword.setVisibility(View.GONE);
        }
    }

}
