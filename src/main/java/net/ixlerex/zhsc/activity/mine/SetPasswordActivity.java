/*
 * Lets a user set a new password. On confirm, both inputs are checked, hashed with Md5Utils and
 * sent through ApiService.updatePassword with the userId from SPUtils. The first input takes focus
 * and the soft keyboard is shown when the screen opens; the keyboard is hidden again at the start
 * of each confirm. On success the registration, personal-information, login and password screens
 * are closed by class. On failure the error message is shown and the screen stays open.
 */
package net.ixlerex.zhsc.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.RegisterActivity;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.aet_set_password_edit)
    AppCompatEditText mSetPassword;
    @BindView(R.id.aet_set_password_edit_again)
    AppCompatEditText mSetAgainPassword;
    @BindView(R.id.bt_set_password_confirm)
    AppCompatButton mConfirm;
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    private int userId;


    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this,  Color.parseColor("#333333"));

        initTitle();
        // Focusing the first field together with SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the
        // keyboard on that field when the screen appears.
        mSetPassword.setFocusable(true);
        mSetPassword.setFocusableInTouchMode(true);
        mSetPassword.requestFocus();
        //弹出软键盘
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Read once at start and used as-is in the update request.
        userId = SPUtils.getInstance().getInt("userId");
    }

    private void initTitle() {
        titleBarMiddle.setText("设置密码");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.bt_set_password_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_set_password_confirm://确认
                setPassword();
                break;
        }
    }

    /**
     * Validation order: the first input must be non-empty and pass passwordIsQualified, then the
     * second must do the same, then both must match. Each failure shows a toast and sends nothing.
     * Both inputs are trimmed, so surrounding spaces are dropped before hashing.
     */
    private void setPassword() {
        //隐藏键盘
        hideKeyboard(mConfirm);
        String password = mSetPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtilsCustom.showShort("请输入密码");
            return;
        }
        if (!RegexUtils.passwordIsQualified(password)) {
            ToastUtilsCustom.showShort("请输入8~16位字母数字组合");
            return;
        }
        String againPassword = mSetAgainPassword.getText().toString().trim();
        if (TextUtils.isEmpty(againPassword)) {
            ToastUtilsCustom.showShort("请输入密码");
            return;
        }
        if (!RegexUtils.passwordIsQualified(againPassword)) {
            ToastUtilsCustom.showShort("请输入8~16位字母数字组合");
            return;
        }

        if (!againPassword.equals(password)) {
            ToastUtilsCustom.showShort("两次密码不一致,请重新输入");
            return;
        }

        // Both hashes are identical because the inputs were already checked equal; the request
        // still carries both.
        String newPwd = Md5Utils.md5(password);
        String newPwdConfirm = Md5Utils.md5(againPassword);

        showLoadDialog("设置中...");

        //设置密码
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .updatePassword(userId, newPwd, newPwdConfirm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // The dialog is hidden in both callbacks, so it never outlives the request.
                    hideLoadDialog();
                    ToastUtils.showShort("设置密码成功");
                    // Closes the registration, personal-information and login screens along with
                    // this one.
                    ActivityUtils.finishActivity(RegisterActivity.class);
                    ActivityUtils.finishActivity(PersonMessageActivity.class);
                    ActivityUtils.finishActivity(SetPasswordActivity.class);
                    ActivityUtils.finishActivity(LoginActivity.class);
                }, throwable -> {
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                }));


    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        // Uses the given view's window token to hide the keyboard for that window; flag 0 requests
        // no extra hiding conditions.
        InputMethodManager systemService = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }
}
