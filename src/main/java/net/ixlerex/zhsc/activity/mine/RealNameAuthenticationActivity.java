/*
 * First step of real-name verification. It collects a name and an ID number and validates them in
 * onNextStep. It then stores both in SPUtils under "realName" and "userIdcard" and opens
 * RealNameAuthentication2Activity, which reads those keys and uploads them with the card images.
 */
package net.ixlerex.zhsc.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class RealNameAuthenticationActivity extends BaseActivity {

    @BindView(R.id.aet_real_name)
    AppCompatEditText mRealName;
    @BindView(R.id.aet_id_number)
    AppCompatEditText mIdNumber;
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;

    private String idNumber;


    @OnClick(R.id.bt_real_name_next_step)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_real_name_next_step://下一步
                onNextStep();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: empty name, then empty ID
     * number, then RegexUtils.isIDCard18Exact. Both inputs are trimmed first, so a name made only
     * of spaces counts as empty.
     */
    private void onNextStep() {
        String realName = mRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showShort("请输入您的真实姓名");
            return;
        }
        idNumber = mIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.showShort("请输入您的身份证号");
            return;
        }
        if (!RegexUtils.isIDCard18Exact(idNumber)){
            ToastUtils.showShort("请输入正确的身份证号!");
            return;
        }

        // Values are stored only after every check passes. This activity stays open, and the next
        // screen closes it after a successful upload.
        SPUtils.getInstance().put("realName",realName);
        SPUtils.getInstance().put("userIdcard",idNumber);
        ActivityUtils.startActivity(mBaseActivity,RealNameAuthentication2Activity.class);
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));

        initTitle();


    }

    private void initTitle() {
        titleBarMiddle.setText("实名认证");
        // The back area only finishes this screen; nothing is saved.
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }
}
