/*
 * Runs the splash screen: after an optional test-server dialog, it waits one second, asks for
 * storage, camera, location and phone-state permissions, then checks the server for a newer app
 * version before opening MainActivity. requestNeedPermission drives the permission flow and always
 * ends in checkUpdate, a dialog, or the settings screen. Returning from the settings screen goes
 * back through onActivityResult and runs the flow again. checkUpdate signs its request with an MD5
 * of os, projectId, token and the current time, and stores both values in SPUtils. It then either
 * starts an update download or calls toGo, which replaces this screen with MainActivity.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.ixlerex.zhsc.response.UpdateVersionResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.app.BaseCommonApp;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.dialog.HelpTestDialog;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.AppUtils;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.TimeUtils;

public class WelcomeActivity extends BaseActivity {

    /**
     * Created in doViewLogic before any permission request, because requestNeedPermission and its
     * dialogs all use this instance.
     */
    private RxPermissions mRxPermissions;
    /**
     * Passed with the settings-screen intent so that onActivityResult can tell that return apart
     * and restart the permission check.
     */
    private final int REQUEST_PERMISSION_CODE = 100;

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        // Removes the window's own background drawable, so only the welcome layout is drawn behind
        // the content.
        getWindow().setBackgroundDrawable(null);
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(false);
        //透明导航栏
        StatusBarUtil.setTransparentForImageView(this);
        // In test builds the permission flow starts only from the IP select dialog's positive
        // callback, so nothing else happens until the tester confirms there.
        if (BaseCommonApp.isTestVersion()) {
            HelpTestDialog.showIpSelectDialog(mBaseActivity, new HelpTestDialog.DialogClicListener() {
                @Override
                public void positive() {
                    requestNeedPermission();
                }
            });
        } else {
            requestNeedPermission();
        }
    }

    /**
     * Waits one second on a timer, then requests all four permissions together on the main thread.
     * A grant leads to checkUpdate. A refusal leads to one of two non-cancelable dialogs, chosen
     * by whether the storage rationale should be shown. Every "cancel" button still continues to
     * checkUpdate, so a denied permission never blocks startup.
     */
    private void requestNeedPermission() {
        // 先延迟一秒，然后再申请权限
        mCompositeDisposable.add(
                Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())  //生产事件的线程
                        .observeOn(AndroidSchedulers.mainThread())  //消费事件的线程
                        .subscribe(aLong -> {
                                    // RxPermissions emits a single true only when every listed
                                    // permission is granted. defaultIfEmpty(true) treats a stream
                                    // that emits nothing as granted, so the update check still
                                    // runs in that case.
                                    mCompositeDisposable.add(
                                            mRxPermissions.request(
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.CAMERA,
                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.READ_PHONE_STATE)
                                                    .defaultIfEmpty(true)
                                                    .subscribe(aBoolean -> {

                                                        // Only the storage permission is tested for a
                                                        // rationale here, even though any of the four may
                                                        // have been refused.
                                                        if (aBoolean) {
                                                            // 权限申请成功
                                                            checkUpdate();
                                                        } else {
                                                            // 权限申请失败
                                                            mRxPermissions
                                                                    .shouldShowRequestPermissionRationale(
                                                                            mBaseActivity,
                                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                                    .subscribe(aBoolean1 -> {
                                                                        // True means storage was denied but the system will
                                                                        // still show its prompt, so "confirm" simply asks
                                                                        // again. False is the case where asking again would
                                                                        // not show a prompt, so the second dialog sends the
                                                                        // user to the app's system settings instead.
                                                                        if (aBoolean1) {
                                                                            // 判定一次，如果权限被拒之后，再去申请权限的时候
                                                                            // shouldShowRequestPermissionRationale会返回true,就弹出对话框去申请权限
                                                                            new AlertDialog.Builder(mBaseActivity)
                                                                                    .setTitle("提示")
                                                                                    .setMessage("您没有授予储存权限，请授予")
                                                                                    .setNegativeButton("取消", (dialog, which) -> checkUpdate())
                                                                                    .setPositiveButton("确认", (dialog, which) -> {
                                                                                        //从新申请权限
                                                                                        requestNeedPermission();
                                                                                    })
                                                                                    .setCancelable(false)
                                                                                    .create()
                                                                                    .show();
                                                                        } else {
                                                                            // 判定二次，如果权限被拒之后，再去申请权限的时候
                                                                            // shouldShowRequestPermissionRationale会返回false,就弹出对话框提示去设置权限界面
                                                                            new AlertDialog.Builder(mBaseActivity)
                                                                                    .setTitle("提示")
                                                                                    .setMessage("前往权限设置界面")
                                                                                    .setNegativeButton("取消", (dialog, which) -> checkUpdate())
                                                                                    .setPositiveButton("确认", (dialog, which) -> {
                                                                                        //跳转到应用权限设置界面
                                                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                                                        // The "package" scheme with this app's package name
                                                                                        // makes the settings intent open this app's own
                                                                                        // details page.
                                                                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                                                                        try {
                                                                                            // The result arrives in onActivityResult with code
                                                                                            // 100, which re-runs requestNeedPermission. If no
                                                                                            // activity can handle the intent, the exception is
                                                                                            // only printed.
                                                                                            startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                                                                                        } catch (Exception e) {
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    })
                                                                                    .setCancelable(false)
                                                                                    .create()
                                                                                    .show();
                                                                        }
                                                                    });
                                                        }
                                                    })
                                    );
                                }
                        ));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any request code other than REQUEST_PERMISSION_CODE is left to the base class alone.
        super.onActivityResult(requestCode, resultCode, data);
        // 权限设置界面返回值处理.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // 重新执行权限申请检查
            requestNeedPermission();
        }
    }


    /**
     * Shows a loading dialog and asks ApiService.updateVersion whether a newer build exists. Null
     * data, no newer version, or a network error all end in toGo. Otherwise AllenVersionChecker
     * shows the download dialog, and toGo runs only when the user cancels it.
     */
    private void checkUpdate() {
        showLoadDialog("检查更新中");
        //当前时间戳
        long lNowMills = TimeUtils.getNowMills();
        // The same timestamp goes into the sign and into the request, and both are also saved
        // under the keys "lNowMills" and "sign". The sign is the lowercase 32-character hex MD5 of
        // the os, projectId and token strings followed by the millisecond timestamp.
        SPUtils.getInstance().put("lNowMills", lNowMills);
        //MD5加密 md5(os+projectId+token+timestamp) 32位小写
        String sign = EncryptUtils.encryptMD5ToString(getString(R.string.os) + getString(R.string.projectId)
                + getString(R.string.token) + lNowMills).toLowerCase();
        SPUtils.getInstance().put("sign", sign);
        //需要请求网络检查更新
        mCompositeDisposable.add(RxManager
                .getService(ApiService.class)
                .updateVersion(getString(R.string.os), Integer.parseInt(getString(R.string.projectId)), sign, lNowMills)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Each outcome hides the loading dialog first. The completion callback
                            // also hides it, so it may be called a second time after a success.
                            hideLoadDialog();
                            UpdateVersionResponse.DataBean data = response.getData();
                            // A response without a data body is treated as "no update" and goes
                            // straight to the main screen.
                            if (data == null) {
                                toGo();
                                return;
                            }
                            // Both conditions must hold. For example, a server version of 12 with
                            // isCanUpdate 1 against an installed versionCode 11 starts the
                            // download, while server 11 or isCanUpdate 0 goes to toGo.
                            if (data.getIsCanUpdate() == 1 && data.getVersion() > AppUtils.getAppVersionCode()) {
                                // An appPath starting with "http" (which includes https) is used
                                // as it is, and any other path is appended to Constants.BASE_URL.
                                DownloadBuilder downloadBuilder = AllenVersionChecker
                                        .getInstance()
                                        .downloadOnly(UIData.create()
                                                .setTitle(data.getTitle())
                                                .setContent(data.getContent())
                                                .setDownloadUrl(data.getAppPath().startsWith("http") ? data.getAppPath() : Constants.BASE_URL + data.getAppPath()));
                                // When isMustUpdate is 1, a force-update listener is registered on
                                // the download builder.
                                if (data.getIsMustUpdate() == 1) {
                                    downloadBuilder.setForceUpdateListener(() -> {

                                    });
                                }
                                // Configures the download notification and saves the APK under
                                // Constants.FILE_PATH_TEMP. Cancelling the dialog calls toGo, and
                                // passing the server's version code tells the library which build
                                // is newest.
                                downloadBuilder.setNotificationBuilder(
                                        NotificationBuilder.create()
                                                .setRingtone(true)
                                                .setIcon(R.mipmap.ic_app)  //发送通知的应用图标
                                                .setContentText("")  //发送通知内容
                                                .setContentTitle("正在更新")  //发送通知的标题
                                                .setTicker(""))  //发送通知的滚动文字提示
                                        .setOnCancelListener(WelcomeActivity.this::toGo)
                                        .setDownloadAPKPath(Constants.FILE_PATH_TEMP)
                                        .setNewestVersionCode(data.getVersion())
                                        .executeMission(mBaseActivity);

                            } else {
                                toGo();
                            }
                        },
                        throwable -> {
                            // A failed check is not shown to the user; the app continues to the
                            // main screen as if there were no update.
                            hideLoadDialog();
                            toGo();
                        },
                        this::hideLoadDialog
                ));
    }

    /**
     * Opens MainActivity and finishes this activity, so pressing back from the main screen does
     * not return to the splash.
     */
    private void toGo() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Supplies the layout that BaseActivity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }
}
