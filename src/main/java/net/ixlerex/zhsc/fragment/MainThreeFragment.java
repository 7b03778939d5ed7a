/*
 * Shows the service catalogue: initData asks ApiService.threeService for the groups of the current
 * userId and hands a non-empty result to ThreeServiceAdapter in a vertical RecyclerView. Tapping a
 * service first checks its login and real-name flags against values stored in SPUtils. If a
 * requirement is not met, a dialog leads to LoginActivity or RealNameAuthenticationActivity;
 * otherwise the service link, with userId added as a parameter, opens in WebShowView2Activity. A
 * pull on the SmartRefreshLayout reruns initData, and the search bar opens SearchServiceActivity.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.ThreeServiceAdapter;
import net.ixlerex.zhsc.response.ThreeServiceResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class MainThreeFragment extends BaseFragment {
    @BindView(R.id.rcv_main_three_view)
    RecyclerView mServiceRecyclerView;
    @BindView(R.id.srl_three_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_main_service_layout)
    LinearLayout mServiceLayout;
    /**
     * Holds the most recent non-empty group list; an empty or missing list in a response leaves it
     * and the adapter unchanged.
     */
    private List<ThreeServiceResponse.DataBean.AppGroupsBean> serviceGroups = new ArrayList<>();
    private ThreeServiceAdapter threeServiceAdapter;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.main_three_fragment, container, false);
    }

    public static MainThreeFragment newInstance() {
        return new MainThreeFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        LogUtils.d("id",userId);
        initAdapter();

        initData();
    }


    private void initAdapter() {
        threeServiceAdapter = new ThreeServiceAdapter(mBaseActivity);
        LinearLayoutManager manager = new LinearLayoutManager(mBaseActivity);
        manager.setOrientation(LinearLayout.VERTICAL);
        mServiceRecyclerView.setLayoutManager(manager);
        mServiceRecyclerView.setAdapter(threeServiceAdapter);
        threeServiceAdapter.setOnServiceItemClick(new ThreeServiceAdapter.ThreeServiceItemClick() {
            @Override
            public void onClickItem(int position, ThreeServiceResponse.DataBean.AppGroupsBean.ServiceListBean bean) {
                String serviceLink = bean.getServiceLink();
                int isLogin = bean.getIsLogin();
                int isIdentify = bean.getIsIdentify();
                // The checks run in order and each returns early. A service flagged isLogin 1,
                // with the stored userId at -1, shows the login dialog even if it also needs
                // real-name verification; only a user with a stored id reaches the isIdentify
                // check.
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                    // The dialog is created without content, then the custom alert layout is
                    // filled in, clicks outside are ignored, and the window gets a transparent
                    // background so only the layout itself shows.
                    final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    View inflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView introView = inflate.findViewById(R.id.tv_intro);
                    ImageView imageView = inflate.findViewById(R.id.iv_alert_image);
                    TextView nameView = inflate.findViewById(R.id.tv_name);
                    ImageView cancelView = inflate.findViewById(R.id.iv_alert_cancel);
                    introView.setText("使用该应用需要您登录");
                    imageView.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    nameView.setText("立即登录");
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login screen opens first and the dialog is dismissed afterwards;
                            // the cancel icon only dismisses.
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    // Size and content are applied after show(): the window is 244 dp wide,
                    // converted to pixels by dip2px, and as tall as its content.
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(inflate);
                    return;
                }

                // Reached only when the login check passes; a stored isRealName of 0 makes the
                // dialog offer RealNameAuthenticationActivity instead of opening the service.
                if (isIdentify == 1 && SPUtils.getInstance().getInt("isRealName") == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                    View inflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView introView = inflate.findViewById(R.id.tv_intro);
                    ImageView imageView = inflate.findViewById(R.id.iv_alert_image);
                    TextView nameView = inflate.findViewById(R.id.tv_name);
                    ImageView cancelView = inflate.findViewById(R.id.iv_alert_cancel);
                    introView.setText("使用该应用需要您实名认证");
                    imageView.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                    nameView.setText("立即认证");
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(inflate);
                    return;
                }

                // A link containing "http" anywhere is treated as a full URL and opened with the
                // userId parameter added, the same way whether or not it starts with
                // Constants.BASE_URL. Any other link is taken as a path and prefixed with
                // Constants.BASE_URL.
                if (serviceLink.contains("http")) {//url
                    // The stored userId is sent as text, so a service without the login flag that
                    // is opened while no id is stored carries "-1".
                    int currentUserId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", String.valueOf(currentUserId));
                    if (serviceLink.startsWith(Constants.BASE_URL)) {

                        WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, params));
                    } else {

                        WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, params));
                    }
                } else {
                    int currentUserId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> params = new HashMap<>();
                    params.put("userId", String.valueOf(currentUserId));

                    // For a relative link such as "app/list", BASE_URL is prepended to the result
                    // of adding userId to the path.
                    WebShowView2Activity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, params));


                }
            }


        });
        // Nested scrolling lets the refresh layout work together with the RecyclerView; the header
        // and footer can be dragged up to six times their height.
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setFooterMaxDragRate(6);
        mSmartRefreshLayout.setHeaderMaxDragRate(6);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // The whole search bar layout acts as one button leading to SearchServiceActivity.
        mServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mBaseActivity, SearchServiceActivity.class);
            }
        });

    }

    /**
     * Both the first load and every pull refresh come through here, so a refresh also shows the
     * loading dialog. The request runs on the IO scheduler and its result is handled on the main
     * thread, where views may be touched; the subscription is added to mCompositeDisposable.
     */
    private void initData() {
        showLoadDialog("加载中");
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .threeService(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(threeServiceResponse -> {
                    hideLoadDialog();
                    ThreeServiceResponse.DataBean data = threeServiceResponse.getData();
                    // An empty group list keeps the list on screen; the refresh is finished either
                    // way.
                    if (data.getAppGroups() != null && data.getAppGroups().size() > 0) {

                        serviceGroups = data.getAppGroups();
                        threeServiceAdapter.setList(serviceGroups);
                    }
                    mSmartRefreshLayout.finishRefresh();
                }, throwable -> {
                    // Errors hide the dialog, finish the refresh and show the throwable's message
                    // as a toast.
                    hideLoadDialog();
                    ToastUtils.showShort(throwable.getMessage());
                    mSmartRefreshLayout.finishRefresh();
                }));
    }

}
