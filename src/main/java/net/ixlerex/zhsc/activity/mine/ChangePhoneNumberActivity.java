/*
 * Changes the user's phone number in two steps. The get-code button asks the server to send a
 * verification code for the new number, then disables itself for a 60-second countdown. The
 * next-step button sends the user id, new number and code. Next-step is enabled only while both
 * inputs hold non-blank text. After a successful change the stored preferences are cleared, and
 * this screen, AccountSecurityActivity and SystemStepActivity are finished.
 */
package net.ixlerex.zhsc.activity.mine;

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
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.scheduler.RxSchedulers;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class ChangePhoneNumberActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.cet_change_phone_number_new)
    ClearEditText mInputNewPhone;
    @BindView(R.id.cet_change_phone_number_code)
    ClearEditText mInputCode;
    @BindView(R.id.tv_change_phone_number_code)
    TextView mGetCode;
    @BindView(R.id.bt_change_phone_number_next_step)
    AppCompatButton mNextStep;

    /**
     * Read once from SPUtils under "userId" in doViewLogic, before the listeners that send it are
     * registered.
     */
    private int userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        userId = SPUtils.getInstance().getInt("userId");
        initTitle();
        initListener();
    }

    private void initListener() {
        // combineLatest emits only after both inputs have emitted. textChanges emits the current
        // text when subscribed, so the button state is set at once and then updated on every edit
        // in either field.
        mCompositeDisposable.add(Observable.combineLatest(RxTextView.textChanges(mInputNewPhone),
                RxTextView.textChanges(mInputCode),
                (phone, code) -> {
                    String phoneStr = phone.toString().trim();
                    String codeStr = code.toString().trim();
                    // Input made only of whitespace counts as empty, which matches the trim
                    // applied when the values are sent.
                    return !TextUtils.isEmpty(phoneStr) && !TextUtils.isEmpty(codeStr);
                })
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mNextStep.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_login_circle));
                        mNextStep.setEnabled(true);
                    } else {
                        mNextStep.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_forget_re));
                        mNextStep.setEnabled(false);
                    }
                }));
        getCode();
        mCompositeDisposable.add(
                RxView.clicks(mNextStep)
                        .subscribe(o -> {
                            String phone = mInputNewPhone.getText().toString().trim();
                            String code = mInputCode.getText().toString().trim();
                            // The fields are read again at click time rather than taken from the
                            // combine stream. The request subscription joins the same composite as
                            // the click stream.
                            mCompositeDisposable.add(RxManager.getService(ApiService.class)
                                    .updatePhoneNumber(userId, phone, code)
                                    .compose(RxSchedulers.io_main(this))
                                    .subscribe(
                                            response -> {
                                                ToastUtils.showShort(response.getUser_msg());
                                                // clear removes every stored value, including userId
                                                // and userPhone, not only the phone entry.
                                                SPUtils.getInstance().clear();
                                                ActivityUtils.finishActivity(SystemStepActivity.class);
                                                ActivityUtils.finishActivity(AccountSecurityActivity.class);
                                                ActivityUtils.finishActivity(ChangePhoneNumberActivity.class);
                                            },
                                            throwable -> ToastUtils.showShort(throwable.getMessage())
                                    ));
                        })
        );
    }

    private void getCode() {
        mCompositeDisposable.add(RxView.clicks(mGetCode)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> {
                    String phone = mInputNewPhone.getText().toString().trim();
                    // A failed check returns an empty observable that adds nothing to the flatMap.
                    // The click is dropped and the stream stays alive for the next one. Only an
                    // 11-character value passes, so a 10-digit entry shows the error toast.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.showShort("手机号输入不能为空");
                        return Observable.empty();
                    } else if (phone.length() != 11) {
                        ToastUtils.showShort("请输入正确的手机号");
                        return Observable.empty();
                    } else if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("请检查网络");
                        return Observable.empty();
                    } else {
                        showLoadDialog("请稍后...");
                    }
                    // The code request itself runs on the io scheduler, so the next operators
                    // receive its reply off the main thread.
                    return RxManager.getService(ApiService.class)
                            .updateGetCode(phone)
                            .subscribeOn(Schedulers.io());
                })
                .flatMap(response -> Observable.just(response))
                .flatMap(response -> {
                    // This step runs on the thread that delivered the reply, so the label and
                    // button changes are posted with runOnUiThread.
                    hideLoadDialog();
                    runOnUiThread(() -> {
                        hideLoadDialog();
                        ToastUtils.showShort(response.getUser_msg());
                        mGetCode.setEnabled(false);
                        mGetCode.setText("60秒后再次获取");
                        mGetCode.setTextColor(Color.parseColor("#999999"));
                    });
                    // interval emits 0 to 59, one each second, and map turns them into 59 down to
                    // 0. The first label update after one second reads 59, and the 60th reads 0.
                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                            .take(60)
                            .map(along -> 60 - (along + 1));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                            mGetCode.setText(String.valueOf(along) + "秒后再次获取");
                            // Zero is the last value allowed by take(60), so it resets the label,
                            // re-enables the button and restores the red text color.
                            if (along == 0) {
                                mGetCode.setText("获取验证码");
                                mGetCode.setEnabled(true);
                                mGetCode.setTextColor(Color.parseColor("#D53434"));
                            }
                        },
                        throwable -> {
                            // Errors from the request or the timer both reach this handler, which
                            // closes the dialog and shows the message.
                            hideLoadDialog();
                            ToastUtils.showShort(throwable.getMessage());
                            // the chain ends on error, so subscribe to the clicks again
                            getCode();
                        }));
    }

    private void initTitle() {
        titleBarMiddle.setText("变更手机号");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
