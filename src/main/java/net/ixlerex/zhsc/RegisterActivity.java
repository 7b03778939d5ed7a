/*
 * Drives a phone-number registration screen built from two Rx chains. A click on the code label
 * checks the number, asks the server to send a code, and then counts down 60 seconds with the
 * label disabled. The next-step button checks the number and the code, calls the register
 * endpoint, copies every returned user field into SPUtils, and opens PersonMessageActivity. Both
 * chains are held in mCompositeDisposable from BaseActivity. doViewLogic reads the bound view
 * fields, so binding must fill them before it runs.
 */
package net.ixlerex.zhsc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.response.RegisterResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.scheduler.RxSchedulers;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.cet_register_phone)
    ClearEditText mRegisterPhone;
    @BindView(R.id.cet_register_code)
    ClearEditText mRegisterCode;
    @BindView(R.id.bt_register_next_step)
    AppCompatButton mRegisterNextStep;
    @BindView(R.id.tv_register_get_code)
    TextView mGetCode;
    /**
     * Sent unchanged as the second argument of registerPhone, and nothing in this class reassigns
     * it.
     */
    private String type = "0";

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {

        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));

        // The title is set up before the listeners, but the two steps do not depend on each other:
        // each touches only its own views.
        initTitle();

        initListener();

    }

    /**
     * 初始化点击事件
     */
    private void initListener() {


        //获取验证码
        getCode();


        //下一步
        mRegisterNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The trim means input made only of spaces counts as empty and gets the first
                // toast.
                String phone = mRegisterPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }

                // Only the length is checked after trimming, so any 11 characters pass;
                // "1380000000" (10 characters) is rejected here.
                if (phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号");
                    return;
                }

                String code = mRegisterCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                // The call is added to mCompositeDisposable, so it is disposed together with the
                // activity's other subscriptions. The second lambda handles every failure by
                // showing only the throwable's message.
                mCompositeDisposable.add(RxManager.getService(ApiService.class).toRegister(phone, code)
                        .compose(RxSchedulers.io_main(RegisterActivity.this))
                        .subscribe(baseResponse -> {

                            // Each DataBean field is stored under its own SPUtils key so later
                            // screens can read the user from storage. The "userId" key is the one
                            // ResetPasswordActivity reads back with getInt.
                            RegisterResponse.DataBean data = baseResponse.getData();
                            ToastUtils.showShort(baseResponse.getUser_msg());
                            int userId = data.getUserId();
                            SPUtils.getInstance().put("userId", userId);

                            SPUtils.getInstance().put("userPhone", data.getUserPhone());
                            SPUtils.getInstance().put("password", data.getPassword());
                            SPUtils.getInstance().put("realName", data.getRealName());
                            SPUtils.getInstance().put("userSex", data.getUserSex());
                            SPUtils.getInstance().put("nickName", data.getNickName());
                            SPUtils.getInstance().put("userIdcard", data.getUserIdcard());
                            SPUtils.getInstance().put("userEmail", data.getUserEmail());
                            SPUtils.getInstance().put("isRealName", data.getIsRealname());
                            SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                            SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                            SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                            SPUtils.getInstance().put("isSign", data.getIsSign());
                            SPUtils.getInstance().put("integrals", data.getIntegrals());

                            // Written as 1 only when a register response arrives without an error.
                            SPUtils.getInstance().put("tag", 1);

                            // This activity is not finished, so pressing back from
                            // PersonMessageActivity returns to this form.
                            Intent intent = new Intent(mBaseActivity, PersonMessageActivity.class);
                            startActivity(intent);


                        }, throwable -> {
                            ToastUtils.showShort(throwable.getMessage());
                        }));


            }
        });


    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // throttleFirst passes the first click in each one-second window, so taps at 0.0s and 0.4s
        // send only one request.
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    String phone = mRegisterPhone.getText().toString().trim();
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
                    // The dialog shown here is hidden either in the response stage or in the error
                    // handler.
                    showLoadDialog("请稍后...");


                    // The request runs on the io scheduler, so the next stages receive the
                    // response off the main thread.
                    return RxManager.getService(ApiService.class).registerPhone(phone, type).subscribeOn(Schedulers.io());


                }).flatMap(baseResponse ->
                                Observable.just(baseResponse)

                        ).flatMap(baseResponse -> {
                            hideLoadDialog();
                            runOnUiThread(() -> {
                                hideLoadDialog();
                                ToastUtils.showShort(baseResponse.getUser_msg());
                                mGetCode.setEnabled(false);
                                mGetCode.setText("60秒后再次获取");
                                mGetCode.setTextColor(Color.parseColor("#999999"));
                            });
                            // interval emits 0, 1, ... 59 and take(60) stops after the sixtieth
                            // tick. The map turns tick n into 60-(n+1), giving 59 down to 0, one
                            // value per second.
                            return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                    .take(60)
                                    .map(aLong -> 60 - (aLong + 1));
                        }

                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mGetCode.setText(String.valueOf(aLong) + "秒后再次获取");
                    // Zero arrives 60 seconds after the response; it restores the label text and
                    // colour and lets it be clicked again.
                    if (aLong == 0) {
                        mGetCode.setText("获取验证码");
                        mGetCode.setEnabled(true);
                        mGetCode.setTextColor(Color.parseColor("#D53434"));
                    }
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    getCode();
                }));

    }

    /**
     * 初始化title
     */
    private void initTitle() {
        mTitleMiddle.setText("手机注册");

        // The back area only closes this screen; it does not save any input.
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }
}
