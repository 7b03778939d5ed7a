/*
 * Shows the home list of app groups downloaded for the current user, with pull-to-refresh, a
 * message icon and a search entry. doViewLogic builds the list adapter first, then attaches the
 * click listeners, then loads data. It also reloads whenever a NoticeRefreshBean or a
 * ServiceIdBean event arrives on RxBus4. Each load reads the stored userId, calls getHomeData on a
 * background thread and returns to the main thread. There getData parses the JSON and replaces the
 * adapter's groups, but only when the list is non-empty. The message icon opens a login dialog
 * when no user is stored; otherwise it opens a web page with the userId as a parameter.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.adapter.MainNewHomeAdapter;
import net.ixlerex.zhsc.bean.HomeWeatherBean;
import net.ixlerex.zhsc.bean.NoticeRefreshBean;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import okhttp3.ResponseBody;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

public class MainNewHomeFragment extends BaseFragment {

    /**
     * Created in initAdapter, so it must exist before any response reaches getData.
     */
    private MainNewHomeAdapter mMainNewHomeAdapter;
    /**
     * Starts as an empty list that is handed to the adapter. After a successful load it points to
     * the list from the response instead.
     */
    private List<MainNewHomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    private List<HomeWeatherBean.ResultsBean.WeatherDataBean> weather_data = new ArrayList<>();
    /**
     * These four fields are filled from ids in the fragment_new_home layout by
     * MainNewHomeFragment_ViewBinding, and set to null again by its unbind().
     */
    @BindView(R.id.ll_home_search)
    RelativeLayout mainHomeSearchLl;
    @BindView(R.id.srl_main_home_refresh)
    SmartRefreshLayout mHomeRefreshSrl;
    @BindView(R.id.rv_main_home_list)
    RecyclerView mHomeListRv;
    @BindView(R.id.biv_home_message)
    BGAImageView mBgaMessageIv;

    /**
     * View 初始化 & 填充
     *
     * @param inflater  填充器
     * @param container 容器
     * @return 对应的view
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_home, container, false);
    }

    /**
     * No arguments Bundle is set, and the fragment reads none.
     */
    public static MainNewHomeFragment newInstance() {
        return new MainNewHomeFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        initAdapter();
        initListener();
        initData();

        // Each subscription is kept in mCompositeDisposable. Either event type simply triggers a
        // full reload.
        mCompositeDisposable.add(RxBus4.get().register(NoticeRefreshBean.class, voidAction1 -> {
            initData();
        }));
        mCompositeDisposable.add(RxBus4.get().register(ServiceIdBean.class, voidAction1 -> {
            initData();
        }));
    }


    private void initListener() {
        mBgaMessageIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of -1 is treated as "not logged in". In that case the dialog is shown
                // and no message page opens.
                int userID = SPUtils.getInstance().getInt("userId");

                if (userID == -1) {
                    // Uses a custom layout that offers "log in now" (opens LoginActivity and
                    // closes the dialog) or cancel (only closes it). Touching outside the dialog
                    // does not dismiss it.
                    final AlertDialog dialog = new AlertDialog.Builder(mBaseActivity).create();
                    View dialogView = LayoutInflater.from(mBaseActivity)
                            .inflate(R.layout.alert_main_layout, null);
                    dialog.setCanceledOnTouchOutside(false);
                    TextView tvIntro = dialogView.findViewById(R.id.tv_intro);
                    ImageView ivIcon = dialogView.findViewById(R.id.iv_alert_image);
                    TextView tvName = dialogView.findViewById(R.id.tv_name);
                    ImageView ivCancel = dialogView.findViewById(R.id.iv_alert_cancel);
                    tvIntro.setText("使用该应用需要您登录");
                    ivIcon.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    tvName.setText("立即登录");
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            dialog.dismiss();
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The transparent window background lets the custom layout define the dialog's
                    // visible shape.
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();
                    // The window is sized after show(). Its width is 244 dp converted to pixels
                    // for the current screen, and its height wraps the content.
                    int dpWidth = DensityUtils.dip2px(mBaseActivity, 244.0F);
                    dialog.getWindow().setLayout(dpWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The content view is set after show(), which replaces the dialog's default
                    // content with dialogView.
                    dialog.setContentView(dialogView);
                    // Return here so that a user who is not logged in never reaches the message
                    // page below.
                    return;
                }
                // The numeric id is sent as text; for example, userId 42 becomes the parameter
                // value "42" appended to the message path.
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(userID));
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils
                        .connetUrlParams("/szhj/app/message/index", params));
            }
        });

        mainHomeSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseActivity.startActivity(new Intent(mBaseActivity, SearchServiceActivity.class));
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with the same empty appGroups list that this fragment holds.
        mMainNewHomeAdapter = new MainNewHomeAdapter(appGroups);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mHomeListRv.setLayoutManager(linearLayoutManager);
        // The cast assumes the RecyclerView still has its default DefaultItemAnimator.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mHomeListRv.getItemAnimator();
        // Turning off change animations stops rows from flashing when setNewData replaces the
        // data.
        itemAnimator.setSupportsChangeAnimations(false);
        mHomeListRv.setAdapter(mMainNewHomeAdapter);
        mHomeRefreshSrl.setEnableNestedScroll(true);
        mHomeRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                // finishRefresh is called right after the request starts, not when it ends; the
                // loading dialog shows the request's progress instead.
                refreshLayout.finishRefresh();
            }
        });

    }

    private void initData() {
        // When there is no connection, only a toast is shown. No request is made and the list
        // keeps its current contents.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络异常！请检查网络设置");
        } else {
            showLoadDialog("加载中...");
            // When no user is logged in, the value -1 is sent as the string "-1".
            String stringUserId = String.valueOf(SPUtils.getInstance().getInt("userId"));
            LogUtils.d("stringUserId", stringUserId);
            // The request runs on the io scheduler and its result is handled on the main thread,
            // so hiding the dialog and updating the adapter both happen on the UI thread.
            mCompositeDisposable.add(RxManager.getService(ApiService.class).getHomeData(stringUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            hideLoadDialog();
                            // The body can be read only once, so it is turned into a String and
                            // then passed to getData.
                            String string = responseBody.string();
                            getData(string);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the dialog is hidden and the throwable's message is shown
                            // as a toast. The list is left unchanged.
                            hideLoadDialog();
                            ToastUtilsCustom.showLong(throwable.getMessage());
                        }
                    }));
        }
    }

    private void getData(String dataString) {
        // Parses the whole body into MainNewHomeResponse and reads its data field.
        Gson gson = new Gson();
        MainNewHomeResponse mainNewHomeResponse = gson.fromJson(dataString, MainNewHomeResponse.class);
        MainNewHomeResponse.DataBean data = mainNewHomeResponse.getData();

        // Only a non-null, non-empty appGroups list replaces the data. A response with no data or
        // an empty list leaves the groups already on screen.
        if (data != null && data.getAppGroups() != null && data.getAppGroups().size() > 0) {
            appGroups = data.getAppGroups();
            mMainNewHomeAdapter.setNewData(appGroups);
        }
    }
}
