/*
 * Lets the user set a new password for the userId stored in SPUtils. combineLatest over both
 * fields enables the confirm button only while neither field is blank. A click checks both values,
 * hashes each with Md5Utils and posts them to updatePassword. On success it finishes
 * ForGetPasswordActivity, LoginActivity and this screen, then starts a new LoginActivity. Both
 * subscriptions are held in mCompositeDisposable.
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
import io.reactivex.schedulers.Schedulers;

import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity {


    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.cet_reset_password)
    ClearEditText mResetPassword;
    @BindView(R.id.cet_reset_password_again)
    ClearEditText mResetPassword2;
    @BindView(R.id.bt_reset_confirm)
    AppCompatButton mResetConfirm;


    /**
     * Read once in doViewLogic from the "userId" key, the key RegisterActivity writes.
     */
    private int userId;

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {

        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));

        initTitle();

        // Read before initListener, so the click handler below sends this value for the life of
        // the screen.
        userId = SPUtils.getInstance().getInt("userId");

        initListener();
    }

    /**
     * 初始化title
     */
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
        // RxBinding's textChanges emits the current text on subscribe, so combineLatest fires at
        // once and the button starts disabled while the fields are empty.
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(mResetPassword);
        Observable<CharSequence> againPasswordObservable = RxTextView.textChanges(mResetPassword2);

        mCompositeDisposable.add(
                /**
                 * 密码确认 两个密码同时输入  改变背景
                 */
                Observable.combineLatest(
                        passwordObservable,
                        againPasswordObservable,
                        (charSequence, charSequence2) -> {
                            String pwd = charSequence.toString().trim();
                            String pwd2 = charSequence2.toString().trim();

                            // Trimming makes a field of spaces count as empty; "  " paired with
                            // "abc" keeps the button disabled.
                            if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                                return false;
                            }
                            return true;
                        }).subscribe(aBoolean -> {
                    if (aBoolean) {
                        mResetConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.register_red));
                        mResetConfirm.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_login_circle));

                        // Only an enabled button delivers clicks to the RxView.clicks chain below,
                        // so the click handler runs only while both fields have text.
                        mResetConfirm.setEnabled(true);

                    } else {
                        mResetConfirm.setBackgroundColor(ContextCompat.getColor(this, R.color.register_no));
                        mResetConfirm.setBackground(ContextCompat.getDrawable(mBaseActivity, R.drawable.bt_forget_re));
                        mResetConfirm.setEnabled(false);

                    }
                })

        );

        // Each accepted click starts its own request, nested inside this subscription.
        mCompositeDisposable.add(RxView.clicks(mResetConfirm)
        .subscribe(o -> {
            String password = mResetPassword.getText().toString().trim();
            // The first value is checked and hashed before the second is checked. The request is
            // sent only after both checks and the equality test pass.
            if (!RegexUtils.passwordIsQualified(password)) {
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }
            String md5Password = Md5Utils.md5(password);


            String againPassword = mResetPassword2.getText().toString().trim();
            if (!RegexUtils.passwordIsQualified(againPassword)) {
                ToastUtils.showShort("请输入8~16位字母数字组合");
                return;
            }

            // The comparison is exact and case-sensitive on the trimmed strings: "Abc12345" and
            // "abc12345" fail.
            if (!againPassword.equals(password)) {
                ToastUtils.showShort("请保持密码一致");
                return;
            }

            // Equality was already checked, so both hashes are the same value and the server
            // receives it twice.
            String md5AgainPassword = Md5Utils.md5(againPassword);

            showLoadDialog("请稍等...");

            // The response is observed on the main thread so the dialog and toasts can run there.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).updatePassword(userId, md5Password, md5AgainPassword).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        hideLoadDialog();
                        ToastUtils.showShort(baseResponse.getUser_msg());

                        //关闭忘记密码页面
                        ActivityUtils.finishActivity(ForGetPasswordActivity.class);
                        //关闭登录页面
                        ActivityUtils.finishActivity(LoginActivity.class);
                        //关闭自己
                        ActivityUtils.finishActivity(ResetPasswordActivity.class);

                        ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);


                    }, throwable -> {
                        // On failure the dialog is hidden and the screen stays open, so the user
                        // can press confirm again.
                        hideLoadDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        })
        );

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }


}
