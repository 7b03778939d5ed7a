/*
 * Shows the account security screen, with the stored phone number partly masked and two rows that
 * open the change-phone and set-password screens. doViewLogic reads the number once from SPUtils
 * under "userPhone", formats it, and then wires the title bar and the row clicks.
 */
package net.ixlerex.zhsc.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SettingPasswordActivity;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;

public class AccountSecurityActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.rl_account_security_change_phone)
    RelativeLayout changePhone;
    @BindView(R.id.tv_account_security_phone)
    TextView mPhone;
    @BindView(R.id.rl_account_security_password_management)
    RelativeLayout passwordManagement;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        String phone = SPUtils.getInstance().getString("userPhone");
        if (!TextUtils.isEmpty(phone)) {
            // Numbers of 7 or fewer characters leave the text view unchanged. Longer ones have
            // indices 3 to 6 replaced, so 12345678901 is shown as 123****8901.
            if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    char phonec = phone.charAt(i);
                    if (i >= 3 && i <= 6) {
                        builder.append('*');
                    } else {
                        builder.append(phonec);
                    }
                }
                mPhone.setText(builder.toString());
            }
        } else {
            // When the stored number is empty or missing, any text in the view is cleared.
            mPhone.setText("");
        }
        initTitle();
        initListener();
    }

    private void initListener() {
        // Each row click opens its screen from mBaseActivity, and both subscriptions are kept in
        // the inherited composite.
        mCompositeDisposable.add(RxView.clicks(changePhone)
                .subscribe(o -> ActivityUtils.startActivity(mBaseActivity, ChangePhoneNumberActivity.class)));
        mCompositeDisposable.add(RxView.clicks(passwordManagement)
                .subscribe(o -> ActivityUtils.startActivity(mBaseActivity, SettingPasswordActivity.class)));
    }

    private void initTitle() {
        titleBarMiddle.setText("账户安全");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
