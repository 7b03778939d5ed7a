/*
 * Runs the forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code for checking before moving on to ResetPasswordActivity. doViewLogic styles the
 * status bar, then calls initTitle and initListener. initListener controls whether the next-step
 * button is enabled, wires the check call, and through getCode wires the code-request button.
 * Every subscription is added to mCompositeDisposable from BaseActivity. The phone field is
 * shared: getCode and the next-step click each refresh it from the input just before using it.
 */
package net.ixlerex.zhsc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.response.GetCodeResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class ForGetPasswordActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.cet_forget_phone)
    ClearEditText mForgetPhone;
    @BindView(R.id.cet_forget_code)
    ClearEditText mForgetCode;
    @BindView(R.id.tv_forget_get_code)
    TextView mGetCode;
    @BindView(R.id.bt_forget_next_step)
    AppCompatButton mNextStep;
    /**
     * Passed unchanged as the second argument of registerPhone when requesting a code; the login
     * screen sends a different value to the same call.
     */
    private String type="1";
    /**
     * Last trimmed phone input, rewritten by both the code request and the next-step click right
     * before each uses it.
     */
    String phone;
    String sms_stats="1";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_for_get_password;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        initTitle();
        initListener();
    }

    private void initTitle() {
        mTitleMiddle.setText("忘记密码");
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {

        Observable<CharSequence> phoneObservable = RxTextView.textChanges(mForgetPhone);
        Observable<CharSequence> codeObservable = RxTextView.textChanges(mForgetCode);
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest sets the
        // button state as soon as this runs and again on every edit of either field; the result is
        // true only when both trimmed texts are non-empty, e.g. a phone filled in with a code of
        // only spaces gives false.
        mCompositeDisposable.add(Observable.combineLatest(phoneObservable, codeObservable, (phoneChange, codeChange) -> {
            String phoneNumber = phoneChange.toString().trim();
            String codeNumber = codeChange.toString().trim();
            return !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(codeNumber);
        }).subscribe(aBoolean -> {
            // Each branch sets a colour and then replaces it with a drawable, so the drawable is
            // what shows; the enabled flag decides whether the click listener below can fire.
            if (aBoolean) {
                mNextStep.setBackgroundColor(ContextCompat.getColor(ForGetPasswordActivity.this, R.color.register_red));
                mNextStep.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_login_circle));
                mNextStep.setEnabled(true);
            } else {
                mNextStep.setBackgroundColor(ContextCompat.getColor(ForGetPasswordActivity.this, R.color.register_no));
                mNextStep.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_forget_re));
                mNextStep.setEnabled(false);
            }
        }));
        // Subscribed once here; the error handler inside getCode subscribes again, because an
        // error ends that chain.
        getCode();

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code=mForgetCode.getText().toString().trim();
                phone = mForgetPhone.getText().toString().trim();
                // Checks the code on an io thread and handles the result on the main thread; on
                // success the server message is toasted and the reset screen opens while this one
                // stays on the back stack.
                mCompositeDisposable.add(RxManager.getService(ApiService.class)
                        .checkCode(phone,sms_stats,code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                            ToastUtils.showShort(response.getUser_msg());
                            ActivityUtils.startActivity(ForGetPasswordActivity.this.mBaseActivity,ResetPasswordActivity.class);
                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        }));
            }
        });

    }

    private void getCode() {
        // Turns taps on the get-code text into a code request followed by a countdown;
        // throttleFirst drops further taps within one second of an accepted one.
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, Observable<GetCodeResponse>>() {
                    @Override
                    public Observable<GetCodeResponse> apply(Object o) {
              // Each failed check toasts and returns an empty Observable, so that tap sends
              // nothing and starts no countdown while the chain stays alive; the phone must be
              // exactly 11 characters after trimming.
              phone = mForgetPhone.getText().toString().trim();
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
                        ForGetPasswordActivity.this.showLoadDialog("请稍后...");
                        return RxManager.getService(ApiService.class).registerPhone(phone,type)
                                .subscribeOn(Schedulers.io());


                    }
                })
                .flatMap(response -> Observable.just(response))
                .flatMap(response -> {
                    hideLoadDialog();
                    // runOnUiThread is needed because this stage runs on the io thread the request
                    // emitted on; the UI block saves the response userId in SPUtils under "userId"
                    // and disables the button. The returned interval emits 0..59, mapped to 60 -
                    // (n + 1), so the label counts 59, 58, ... 0.
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        GetCodeResponse.DataBean dataBean = response.getData();
                        ToastUtils.showShort(response.getUser_msg());
                        int userId = dataBean.getUserId();
                        SPUtils.getInstance().put("userId", userId);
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
                    // 0 is the last value, so it restores the label, enabled state and colour for
                    // a new request.
                    if (aLong == 0) {
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    // Any error ends this subscription, so getCode() subscribes again to keep the
                    // button responding to taps.
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    getCode();
                }));
    }
}
