/*
 * Checks two password entries locally, then sends MD5 hashes of both with the cached userId
 * through ApiService.updatePassword. The annotated onClick sends the finish button to onFinish and
 * the back area to finish(). On success every stored preference except phone and codePhone is
 * wiped, and the system step, account security and password screens are closed. On failure only
 * the error message appears.
 */
package net.ixlerex.zhsc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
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

import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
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
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

//设置密码
public class SettingPasswordActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.et_setting_password)
    ClearEditText mSettingPassword;
    @BindView(R.id.et_setting_again_password)
    ClearEditText mSettingAgainPassword;
    @BindView(R.id.bt_setting_finish)
    AppCompatButton mSettingFinish;

    /**
     * Read once from SPUtils in doViewLogic and sent with the update request.
     */
    private int userId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_settingpassword;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));

        mTitleMiddle.setText("设置密码");
        userId = SPUtils.getInstance().getInt("userId");

        //一进入activity就可以进行聚焦并进行弹起键盘操作
        mSettingPassword.setFocusable(true);
        mSettingPassword.setFocusableInTouchMode(true);
        mSettingPassword.requestFocus();
        // Together with requestFocus on the first field, this keeps the keyboard up as the screen
        // opens.
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick({R.id.bt_setting_finish, R.id.rl_title_bar_back})
    public void onClick(View view) {
        // Only the two ids bound to this method reach the switch; any other id does nothing.
        switch (view.getId()) {
            case R.id.bt_setting_finish:
                onFinish();
                break;
            case R.id.rl_title_bar_back:
                finish();
                break;
        }
    }

    //完成操作
    private void onFinish() {
        // The keyboard is hidden before any check, whatever the outcome.
        hideKeyboard(mSettingFinish);
        // Checks stop at the first failure, in this order: first entry empty, first entry format,
        // second entry empty, second entry format, mismatch. For example, two entries that each
        // pass passwordIsQualified but differ reach the mismatch message.
        String pwd1 = mSettingPassword.getText().toString().trim();
        //验证用户的密码
        if (TextUtils.isEmpty(pwd1)) {
            ToastUtilsCustom.showShort("请输入密码");
        } else if (!RegexUtils.passwordIsQualified(pwd1)) {
            ToastUtilsCustom.showShort("请输入8~16位字母数字组合");
        } else {
            String pwd2 = mSettingAgainPassword.getText().toString().trim();
            //验证用户再次输入的密码
            if (TextUtils.isEmpty(pwd2)) {
                ToastUtilsCustom.showShort("请输入密码");
            } else if (!RegexUtils.passwordIsQualified(pwd2)) {
                ToastUtilsCustom.showShort("请输入8~16位字母数字组合");
            } else if (!pwd2.equals(pwd1)) {
                ToastUtilsCustom.showShort("两次密码不一致,请重新输入");
            } else {

                //数据上传到服务器
                String passWord = Md5Utils.md5(pwd1);
                String md5Password = Md5Utils.md5(pwd2);
                // The loading dialog is hidden in both the success and the error callback.
                showLoadDialog("设置中...");
                mCompositeDisposable.add(RxManager.getService(ApiService.class).updatePassword(userId, passWord,md5Password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseData -> {
                                    hideLoadDialog();
                                    // The server's own user_msg is shown as the result text.
                                    ToastUtils.showShort(baseData.getUser_msg());
                                    //保留手机号后清除本地缓存
                                    String phone = SPUtils.getInstance().getString("phone");
                                    String codePhone = SPUtils.getInstance().getString("codePhone");
                                    SPUtils.getInstance().clear();
                                    SPUtils.getInstance().put("phone", phone);
                                    SPUtils.getInstance().put("codePhone",codePhone);
                                    // Closes the settings screens leading here as well as this
                                    // one.
                                    ActivityUtils.finishActivity(SystemStepActivity.class);
                                    ActivityUtils.finishActivity(AccountSecurityActivity.class);
                                    ActivityUtils.finishActivity(SettingPasswordActivity.class);
                                },
                                throwable -> {
                                    hideLoadDialog();
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        ));
            }
        }
    }

    //隐藏键盘
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
