/*
 * Shows the register-success screen: getLayoutId supplies the layout id to BaseActivity, and
 * @BindView marks the go-login button for binding to goLogin by its view id.
 */
package net.ixlerex.zhsc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;

import butterknife.BindView;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.commonbase.BaseActivity;

//注册成功
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.bt_go_login)
    AppCompatButton goLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
    }
}
