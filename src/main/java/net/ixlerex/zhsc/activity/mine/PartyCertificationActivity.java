/*
 * Collects the user's real name, ID-card number and party branch, and submits them as a
 * party-member verification request. On start, the name and ID are prefilled from SPUtils, and the
 * branch list is fetched from the server into two parallel lists. Picking an option in the branch
 * picker sets the branch name shown on screen and the organisation id sent with the request.
 * Confirm checks the inputs in order and then posts the request. On success, the server's member
 * flag is stored and this screen and two earlier screens are finished.
 */
package net.ixlerex.zhsc.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.response.PartyAuthenticationResponse;
import net.ixlerex.zhsc.response.PartyOrganizationResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * Describe: 党员认证
 */
public class PartyCertificationActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.aet_party_certification_real_name)
    AppCompatEditText mRealName;
    @BindView(R.id.aet_party_certification_id_card)
    AppCompatEditText mIdCard;
    @BindView(R.id.tv_party_certification_branch)
    TextView mSelectBranch;
    @BindView(R.id.rl_party_certification_branch_layout)
    RelativeLayout mBranchLayout;
    @BindView(R.id.bt_party_certification_confirm)
    AppCompatButton mConfirm;
    /**
     * realName, userIdcard and branchName are re-read from the inputs on confirm, so they hold the
     * last values that were checked.
     */
    private String realName;
    private String userIdcard;
    private String branchName;
    private OptionsPickerView pickerView;
    /**
     * data and partyName are filled together in initData: entry i of partyName is the organisation
     * name of data.get(i). The picker index is resolved through this pairing.
     */
    private List<PartyOrganizationResponse.DataBean> data = new ArrayList<>();
    private List<String> partyName = new ArrayList<>();
    /**
     * This id is sent with the request. It stays 0 until a branch is picked.
     */
    private int partyOrgId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party_certification;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        initTitle();
        // initData runs next and replaces this with the value stored under "userIdcard", so the
        // stored value is the one that gets shown.
        userIdcard = getIntent().getStringExtra("userIdcard");
        initData();
        initListener();
    }

    private void initTitle() {
        titleBarMiddle.setText("党员认证");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        realName = SPUtils.getInstance().getString("realName");
        // An empty stored name leaves the field blank for the user to fill in.
        if (!TextUtils.isEmpty(realName)) {
            mRealName.setText(realName);
        } else {
            mRealName.setText("");
        }
        userIdcard = SPUtils.getInstance().getString("userIdcard");
        LogUtils.d("userIdCard", userIdcard);
        if (!TextUtils.isEmpty(userIdcard)) {
            mIdCard.setText(userIdcard);
        } else {
            mIdCard.setText("");
        }
        // Fetches the branch list on an IO thread and handles the result on the main thread, where
        // touching views and lists is allowed. The subscription is kept in mCompositeDisposable.
        mCompositeDisposable.add(RxManager.getService(ApiService.class).getPartyList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PartyOrganizationResponse>() {
                    @Override
                    public void accept(PartyOrganizationResponse partyOrganizationResponse) throws Exception {
                        // The response's list replaces data, and each name is appended to
                        // partyName in the same order, which keeps the indices of the two lists
                        // matched.
                        data = partyOrganizationResponse.getData();
                        for (int i = 0; i < data.size(); i++) {
                            String partyOrgName = data.get(i).getPartyOrgName();
                            partyName.add(partyOrgName);
                            LogUtils.d("partyName", partyName.size());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast appears and partyName stays empty, so the picker
                        // offers no options and confirming it picks nothing.
                        ToastUtils.showShort(throwable.getMessage());
                    }
                }));
    }

    private void initListener() {
        mBranchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on the first tap and reused after that. It is given the
                // partyName list at build time.
                if (pickerView == null) {
                    pickerView = new OptionsPickerBuilder(PartyCertificationActivity.this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // options1 indexes both lists, which is valid because they were filled
                            // in step. Before the list has loaded there is nothing to pick.
                            if (partyName.isEmpty()) {
                                return;
                            }
                            // For example, picking the second option sets options1 to 1, so
                            // branchName and partyOrgId both come from index 1.
                            branchName = partyName.get(options1);
                            partyOrgId = data.get(options1).getPartyOrgId();
                            mSelectBranch.setText(branchName);
                        }
                    }).setCancelColor(Color.parseColor("#D53434"))
                            .setSubmitColor(Color.parseColor("#D53434")).build();
                    pickerView.setPicker(partyName);
                }
                pickerView.show();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: name present, ID present, ID matching the exact
                // 18-character ID format, branch chosen. The first failure shows a toast and stops
                // before any network call.
                realName = mRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.showShort("请输入您的真实姓名");
                    return;
                }
                userIdcard = mIdCard.getText().toString().trim();
                if (TextUtils.isEmpty(userIdcard)) {
                    ToastUtils.showShort("请输入您的身份证号");
                    return;
                }
                if (!RegexUtils.isIDCard18Exact(userIdcard)) {
                    ToastUtils.showShort("请输入正确的身份证号!");
                    return;
                }
                // The branch is taken from the text the picker wrote, so confirming requires a
                // prior selection.
                branchName = mSelectBranch.getText().toString().trim();
                if (TextUtils.isEmpty(branchName)) {
                    ToastUtils.showShort("请选择支部");
                    return;
                }
                // Reads the user id stored in SPUtils and sends it along with the organisation id
                // and the checked inputs.
                int userId = SPUtils.getInstance().getInt("userId");
                mCompositeDisposable.add(RxManager.getService(ApiService.class)
                        .partyAuthentication(userId, partyOrgId, realName, userIdcard).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PartyAuthenticationResponse>() {
                            @Override
                            public void accept(PartyAuthenticationResponse partyAuthenticationResponse) throws Exception {
                                ToastUtils.showShort(partyAuthenticationResponse.getUser_msg());
                                // Stores the returned flag under "isPartyMember", the key
                                // IdentityAttestationActivity reads to decide the party row's
                                // state.
                                int isPartymember = partyAuthenticationResponse.getData().getIsPartymember();
                                SPUtils.getInstance().put("isPartyMember", isPartymember);
                                // Finishes the verification screens so the user returns past the
                                // whole flow.
                                ActivityUtils.finishActivity(IdentityAttestationActivity.class);
                                ActivityUtils.finishActivity(SystemStepActivity.class);
                                ActivityUtils.finishActivity(PartyCertificationActivity.class);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure, only the error message is shown. Nothing is stored
                                // and every screen stays open.
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        }));
            }
        });
    }
}
