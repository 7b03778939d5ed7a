/*
 * Shows an about screen with the installed version name and a button that asks the server whether
 * a newer build exists and, if so, hands its details to AllenVersionChecker to download.
 * doViewLogic sets the status bar, wires the back button and registers a throttled click stream on
 * the check-update text. Each click reaches checkUpdate, which builds a signed request, shows a
 * load dialog and handles the reply on the main thread. All subscriptions go into the inherited
 * mCompositeDisposable.
 */
package net.ixlerex.zhsc.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.UpdateVersionResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.AppUtils;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.TimeUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.tv_about_version_number)
    TextView mVersionNumber;
    @BindView(R.id.tv_check_update)
    TextView mCheckUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        initTitle();
        initListener();
    }

    private void initTitle() {
        mTitleMiddle.setText("关于数字河间");
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initListener() {
        mVersionNumber.setText("版本号:V" + AppUtils.getAppVersionName());
        // throttleFirst passes the first click and drops any more clicks for the next 2 seconds,
        // so a quick double tap starts only one request.
        mCompositeDisposable.add(RxView.clicks(mCheckUpdate)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(o -> checkUpdate())
        );
    }

    private void checkUpdate() {
        showLoadDialog("检查更新中");
        // The clock is read once because the same timestamp goes into the signature and into the
        // request as its own argument; two reads could make them differ.
        long nowMills = TimeUtils.getNowMills();
        // The signature is the lower-cased MD5 string of os, projectId, token and the timestamp
        // joined in that order with no separator. The token is only hashed and is not sent as a
        // request argument.
        String sign = EncryptUtils.encryptMD5ToString(getString(R.string.os) + getString(R.string.projectId)
                + getString(R.string.token) + nowMills).toLowerCase();
        // The request is subscribed on the io scheduler and observed on the main thread, so the
        // dialog and toasts in the callbacks touch views on the right thread.
        mCompositeDisposable.add(
                RxManager.getService(ApiService.class)
                        .updateVersion(getString(R.string.os), Integer.parseInt(getString(R.string.projectId)), sign, nowMills)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (UpdateVersionResponse response) -> {
                                    hideLoadDialog();
                                    UpdateVersionResponse.DataBean versionBean = response.getData();
                                    // A reply with no data is handled the same way as a reply
                                    // saying no newer version exists.
                                    if (versionBean == null) {
                                        ToastUtilsCustom.showShort("已经是最新版了");
                                        return;
                                    }
                                    // Both conditions must hold: the server must allow the update
                                    // and its version code must be above the installed one. For
                                    // example, server 12 against installed 11 starts the download,
                                    // while 11 against 11 shows the up-to-date toast.
                                    if (versionBean.getIsCanUpdate() == 1 && versionBean.getVersion() > AppUtils.getAppVersionCode()) {//可更新
                                        // An appPath starting with "http" is used as it is, and
                                        // any other is treated as relative and prefixed with
                                        // Constants.BASE_URL. Every ".apk" is removed from the app
                                        // name, so "app.apk" becomes "app".
                                        DownloadBuilder builder = AllenVersionChecker
                                                .getInstance()
                                                .downloadOnly(
                                                        UIData.create()
                                                                .setTitle(versionBean.getTitle())
                                                                .setContent(versionBean.getContent())
                                                                .setDownloadUrl(versionBean.getAppPath().startsWith("http") ? versionBean.getAppPath() : Constants.BASE_URL + versionBean.getAppPath())
                                                )
                                                .setApkName(versionBean.getAppName().replace(".apk", ""));
                                        // A force-update listener, with an empty body, is
                                        // registered only when the server marks the update as
                                        // mandatory.
                                        if (versionBean.getIsMustUpdate() == 1) {//强制更新
                                            builder.setForceUpdateListener(() -> {
                                            });
                                        }
                                        // The download goes to Constants.FILE_PATH_TEMP, and the
                                        // server's version code is passed as the newest code.
                                        // executeMission then starts the update flow with
                                        // mBaseActivity as its context.
                                        builder.setNotificationBuilder(
                                                NotificationBuilder.create()
                                                        .setRingtone(true)
                                                        .setIcon(R.mipmap.ic_app)
                                                        .setContentText("")
                                                        .setContentTitle("正在更新")
                                                        .setTicker("")
                                        )
                                                .setOnCancelListener(new OnCancelListener() {
                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                })
                                                .setDownloadAPKPath(Constants.FILE_PATH_TEMP)
                                                .setNewestVersionCode(versionBean.getVersion())
                                                .executeMission(mBaseActivity);
                                    } else {
                                        ToastUtilsCustom.showShort("已经是最新版了");
                                    }
                                },
                                throwable -> {
                                    // The error path and the completion callback both hide the
                                    // dialog, so it closes whichever way the request ends.
                                    hideLoadDialog();
                                    ToastUtilsCustom.showShort(throwable.getMessage());
                                },
                                this::hideLoadDialog));
    }
}
