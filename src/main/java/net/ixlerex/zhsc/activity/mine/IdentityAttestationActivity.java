/*
 * Shows the identity-verification screen, with one row for real-name verification and one for
 * party-member verification. After the title bar is set up, initListener reads the "isRealName"
 * and "isPartyMember" flags from SPUtils and uses them to decide what each row shows, whether it
 * is enabled, and where a tap leads. A verified row shows its status text and is disabled. An
 * unverified row shows an arrow and opens the matching verification screen. Party verification is
 * offered only once the real-name flag is 1. The flags are read only while the view is being set
 * up.
 */
package net.ixlerex.zhsc.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.ixlerex.zhsc.R;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class IdentityAttestationActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.tv_real_name_authentication_name)
    TextView mTvName;
    @BindView(R.id.iv_real_name_authentication_right)
    ImageView mImage;
    @BindView(R.id.tv_have_real_name)
    TextView mRealName;
    @BindView(R.id.iv_party_certification_right)
    ImageView mPartyImage;
    @BindView(R.id.tv_authenticated)
    TextView mAuthenticated;
    @BindView(R.id.rl_real_name_authentication_layout)
    RelativeLayout mRealNameLayout;
    @BindView(R.id.rl_party_certification_layout)
    RelativeLayout mPartyCertification;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_attestation;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        // Sets light-mode status bar content on a white status bar so the icons stay visible.
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        initTitle();
        initListener();
    }

    private void initTitle() {
        titleBarMiddle.setText("身份认证");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Party row first, then the real-name row. For either flag, only the values 0 and 1 change the
     * views; any other value leaves the row as the layout defines it.
     */
    private void initListener() {
        int isPartyMember = SPUtils.getInstance().getInt("isPartyMember");
        LogUtils.d("isPartyMember", isPartyMember);
        // The value 1 means party verification is already done, so the arrow is swapped for the
        // "authenticated" text and the row stops taking taps.
        if (isPartyMember == 1) {
            mPartyImage.setVisibility(View.GONE);
            mAuthenticated.setVisibility(View.VISIBLE);
            mPartyCertification.setEnabled(false);
        } else if (isPartyMember == 0) {
            // For a non-member, the row is enabled before the real-name check, so a row that is
            // not yet verified stays enabled even if isRealName is neither 0 nor 1. In that case
            // no click listener is set.
            mPartyCertification.setEnabled(true);
            int isRealName = SPUtils.getInstance().getInt("isRealName");
            LogUtils.d("isRealName", isRealName);
            // Party verification needs real-name verification first, so while isRealName is 0 a
            // tap only shows a toast.
            if (isRealName == 0) {
                mPartyCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShort("您还未实名认证,请先去实名认证!");
                    }
                });
            } else if (isRealName == 1) {
                mPartyImage.setVisibility(View.VISIBLE);
                mAuthenticated.setVisibility(View.GONE);
                mPartyCertification.setEnabled(true);
                mPartyCertification.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                    }
                });
            }
        }
        // The real-name flag is read again here because the value read above only exists inside
        // the isPartyMember == 0 branch.
        int isRealName = SPUtils.getInstance().getInt("isRealName");
        LogUtils.d("isRealName", isRealName);
        // When real-name verification is done, the stored name replaces the arrow and the row is
        // disabled, so it cannot be submitted again.
        if (isRealName == 1) {
            mImage.setVisibility(View.GONE);
            String realName = SPUtils.getInstance().getString("realName");
            mTvName.setText(realName);
            mRealName.setVisibility(View.VISIBLE);
            mRealNameLayout.setEnabled(false);
        } else if (isRealName == 0) {
            mImage.setVisibility(View.VISIBLE);
            mTvName.setText("");
            mRealName.setVisibility(View.GONE);
            mRealNameLayout.setEnabled(true);
            mRealNameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                }
            });
        }
    }
}
