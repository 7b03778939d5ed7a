/*
 * Hosts the system-settings screen, where the user can clear caches, open help, complaint, about,
 * account-security and identity pages, and log out. doViewLogic sets up the title bar and then
 * subscribes to clicks on the clear-cache row. The other rows reach the single onClick dispatcher
 * through the bound click listeners. The clear-cache and logout flows each confirm in an
 * AlertDialog before acting. Cleanup runs on an IO thread and reports back on the main thread.
 * Subscriptions go into mCompositeDisposable.
 */
package net.ixlerex.zhsc.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.AboutActivity;
import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.CleanUtils;
import zity.net.basecommonmodule.utils.FileUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ScreenUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.Utils;

public class SystemStepActivity extends BaseActivity {
    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;
    @BindView(R.id.rl_system_step_account)
    RelativeLayout accountSecurity;
    @BindView(R.id.tv_system_setup_sex)
    TextView mSex;
    @BindView(R.id.rl_system_step_identity_attestation)
    RelativeLayout identityAttestation;
    @BindView(R.id.tv_system_setup_attestation)
    TextView mAttestation;
    @BindView(R.id.tv_system_setup_exit_login)
    TextView exitLogin;
    @BindView(R.id.tv_mine_help) //使用帮助
            TextView pMineHelpTv;
    @BindView(R.id.tv_mine_complaint) // 投诉
            TextView pMineComplaintTv;
    @BindView(R.id.tv_mine_clear_cache) //清理缓存
            TextView mMineClearCacheTv;
    @BindView(R.id.tv_mine_about)  //关于
            TextView mMineAboutTv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_step;
    }

    /**
     * Runs the title-bar setup and then the listener setup; both rely on the bound view fields
     * already being filled.
     */
    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        initToolBar();
        initListener();
    }

    private void initToolBar() {
        // Puts the status bar in light mode with a white color, so its icons are drawn for a light
        // background.
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBarMiddle.setText("系统设置");

    }

    private void initListener() {
        //清理缓存
        mCompositeDisposable.add(RxView.clicks(mMineClearCacheTv).subscribe(o -> {
            // External cache is measured only when external storage reports MEDIA_MOUNTED;
            // otherwise it counts as 0.
            long externalCacheSize = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? FileUtils.getDirLength(Utils.getApp().getExternalCacheDir()) : 0;
            long internalCacheSize = FileUtils.getDirLength(Utils.getApp().getCacheDir());
            long tempCacheSize = FileUtils.getDirLength(new File(Constants.FILE_PATH_TEMP));
            long picCacheSize = FileUtils.getDirLength(new File(Constants.FILE_PATH_PIC));
            // Sums the same four locations that the positive button later cleans, in the same
            // order. For example, 0 + 4096 + 0 + 1024 gives 5120 bytes.
            long cacheSize = externalCacheSize + internalCacheSize + tempCacheSize + picCacheSize;
            // A total of zero or below means there is nothing to clean, so a toast is shown and no
            // dialog opens.
            if (cacheSize == 0 || cacheSize < 0) {
                ToastUtils.showShort("没有缓存可清理");
                return;
            }
            // Turns the byte total into a readable size string for the dialog message.
            String s = FileUtils.byte2FitMemorySize(cacheSize);
            AlertDialog dialog = new AlertDialog.Builder(mBaseActivity)
                    .setTitle("确认要清除缓存?")
                    .setMessage("缓存大小:" + s)
                    .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading dialog stays up until either the error handler or the
                            // completion handler hides it.
                            showLoadDialog("清理中...");
                            // File deletion runs on Schedulers.io(), while the callbacks are moved
                            // to the main thread so the toasts and hideLoadDialog touch UI there.
                            // The emitter sends no items, only completion, so the item consumer is
                            // left empty.
                            mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Object>) e -> {
                                CleanUtils.cleanExternalCache();
                                CleanUtils.cleanInternalCache();
                                CleanUtils.cleanCustomDir(Constants.FILE_PATH_TEMP);
                                CleanUtils.cleanCustomDir(Constants.FILE_PATH_PIC);
                                e.onComplete();
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(o1 -> {

                                            }, e -> {
                                                // Any exception thrown by a clean call lands here,
                                                // and the directories after it in the sequence are
                                                // not cleaned.
                                                ToastUtils.showShort("清除失败");
                                                hideLoadDialog();
                                            },
                                            () -> {
                                                ToastUtils.showShort("清除成功");
                                                hideLoadDialog();
                                            }));
                            // The confirmation dialog closes at once while the cleanup keeps
                            // running in the background.
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            // The dialog is shown before the reflection block, because its title and message views
            // are only set up once the dialog has been shown.
            dialog.show();
            // 通过反射调整对话框标题和内容的字号与颜色
            try {
                // Reaches the private AlertController held in mAlert and then its title and
                // message TextViews. If a field name is missing, the exception is printed and the
                // dialog keeps its default styling.
                Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                mAlert.setAccessible(true);
                Object mAlertController = mAlert.get(dialog);
                Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
                mTitle.setAccessible(true);
                TextView mTitleView = (TextView) mTitle.get(mAlertController);
                // setTextSize(float) takes sp units, so the title is 16sp and the message 14sp.
                mTitleView.setTextSize(16);
                mTitleView.setTextColor(Color.parseColor("#333333"));
                Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                mMessage.setAccessible(true);
                TextView mMessageView = (TextView) mMessage.get(mAlertController);
                mMessageView.setTextColor(Color.parseColor("#333333"));
                mMessageView.setTextSize(14);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * Handles clicks for the six ids listed, routed here by the bound listeners; any other id
     * falls to the empty default.
     */
    @OnClick({R.id.rl_system_step_account, R.id.rl_system_step_identity_attestation,
            R.id.tv_system_setup_exit_login,
            R.id.tv_mine_help, R.id.tv_mine_complaint,
            R.id.tv_mine_about
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_help:
                // Reads the stored user id and passes it as the userId parameter when building the
                // help page URL, which opens in WebShowViewActivity.
                int userId = SPUtils.getInstance().getInt("userId");
                Map<String, String> map = new HashMap<>();
                map.put("userId", String.valueOf(userId));
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/help/index", map));
                break;
            case R.id.tv_mine_complaint:
                int userId1 = SPUtils.getInstance().getInt("userId");
                Map<String, String> map1 = new HashMap<>();
                map1.put("userId", String.valueOf(userId1));
                // Adds type=1 next to userId; the path already carries its own refresh=false
                // query.
                map1.put("type", String.valueOf(1));
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/my?refresh=false", map1));
                break;
            //关于
            case R.id.tv_mine_about:
                ActivityUtils.startActivity(mBaseActivity, AboutActivity.class);
                break;
            //账号安全
            case R.id.rl_system_step_account:
                ActivityUtils.startActivity(mBaseActivity, AccountSecurityActivity.class);
                break;
            //身份认证
            case R.id.rl_system_step_identity_attestation:
                ActivityUtils.startActivity(mBaseActivity, IdentityAttestationActivity.class);
                break;
            //退出登录
            case R.id.tv_system_setup_exit_login:
                // Asks for confirmation before logging out; cancelling only dismisses the dialog.
                AlertDialog mAlertDialog = new AlertDialog.Builder(mBaseActivity)
                        .setMessage("您确定要退出登录吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The two phone values are read before clear() and written back
                                // afterwards, so they survive logout while every other stored key,
                                // including userId, is removed.
                                String phone = SPUtils.getInstance().getString("phone");
                                String codePhone = SPUtils.getInstance().getString("codePhone");
                                SPUtils.getInstance().clear();
                                SPUtils.getInstance().put("phone", phone);
                                SPUtils.getInstance().put("codePhone", codePhone);
                                // Posts an empty ServiceIdBean on RxBus4 so subscribers elsewhere
                                // can react to the logout, then closes this screen.
                                RxBus4.get().post(new ServiceIdBean());
                                finish();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                mAlertDialog.show();
                // The width is changed after show(), when the window exists. getWindow() can
                // return null, hence the check.
                Window dialogWindow = mAlertDialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    // Sets the dialog to four fifths of the screen width; for a 1080-pixel screen,
                    // 1080 * 4 / 5 = 864.
                    params.width = ScreenUtils.getScreenWidth() * 4 / 5;
                    dialogWindow.setAttributes(params);
                }
                break;
            default:
                break;
        }
    }
}
