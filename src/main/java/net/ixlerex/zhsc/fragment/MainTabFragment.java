/*
 * Builds the home tab: it binds two RecyclerViews and a vertical notice scroller to their
 * adapters, then loads home-page JSON and spreads it across them. Each load, on start and on every
 * pull-to-refresh, first draws the body stored under "homedata" if there is one. It then fetches a
 * fresh body off the main thread, draws it, stores it, and closes the refresh spinner. doData
 * parses the JSON with Gson, shows the head banner and sorts each app group by its style string
 * into the grid list, the notice list or the service group list; these lists are fields that are
 * cleared on each pass. Taps on grid and service items pass through the same gates: a login
 * dialog, then a real-name dialog, then a web page opened with the stored userId added.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;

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
import net.ixlerex.zhsc.adapter.MainTabJiuAdapter;
import net.ixlerex.zhsc.adapter.ServiceAdapter;
import net.ixlerex.zhsc.response.HomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalAdapter;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ANestedScrollView;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * 首页
 */
public class MainTabFragment extends BaseFragment {
    /**
     * Four-column grid of service shortcuts, filled with the items of every style 1001 group.
     */
    @BindView(R.id.rv_main_tab_recycler)
    RecyclerView mRecyclerView;
    /**
     * Vertical notice scroller; its adapter receives NoticeItem copies built from style 1002
     * groups.
     */
    @BindView(R.id.marqueeView_main_head)
    VerticalLayout mMarqueeView;
    @BindView(R.id.nsv_main_tab_scrollview)
    ANestedScrollView mNestedScrollView;
    /**
     * Tapping this row opens SearchServiceActivity.
     */
    @BindView(R.id.ll_main_tab_layout)
    LinearLayout mLinearLayout;
    /**
     * Shows the head banner image, loaded from BASE_URL plus the banner's imgPath.
     */
    @BindView(R.id.iv_main_tab_img)
    ImageView mImageView;
    /**
     * Vertical list of service groups, one entry per style 1004 group.
     */
    @BindView(R.id.rv_main_tab_service)
    RecyclerView mServiceRecyclerView;
    private MainTabJiuAdapter mainTabJiuAdapter;
    private ServiceAdapter mServiceAdapter;
    private VerticalAdapter verticalAdapter;//公告通知
    /**
     * Copy of the latest response's app groups, refilled on each doData pass; the routing loop
     * indexes it in step with the response's own group list.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    /**
     * Items of all style 1001 groups merged in response order; this is the list handed to the grid
     * adapter.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> groupChidrens = new ArrayList<>();
    /**
     * Raw notices gathered from all style 1002 groups; the NoticeItem list is rebuilt from
     * everything gathered so far.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList = new ArrayList<>();
    private List<HomeResponse.DataBean.AppGroupsBean.BannerListBean> bannerListBeans = new ArrayList<>();
    /**
     * Style 1004 groups in response order, given to mServiceAdapter once the routing loop
     * finishes.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> serviceGroups = new ArrayList<>();
    /**
     * Tapping the notice header opens the notice list page.
     */
    @BindView(R.id.ll_main_tab_inform)
    LinearLayout mInform;
    private MarqueeView marqueeView;
    /**
     * Pull-to-refresh container; the offline branch of initData and both request callbacks call
     * finishRefresh to close its spinner.
     */
    @BindView(R.id.srl_main_tab_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Inflates the home layout without attaching it to container and returns it to the base class.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.main_tab_fragment, container, false);
    }

    /**
     * Takes no arguments, so the fragment is created without a Bundle.
     */
    public static MainTabFragment newInstance() {
        return new MainTabFragment();
    }

    /**
     * initAdapter must run before initData, because doData writes into the adapters that
     * initAdapter creates.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        initAdapter();
        initData();
        initListener();
        LogUtils.d("abc", System.currentTimeMillis());
    }

    /**
     * Both targets are fixed: the notice header opens a relative JSP path in WebShowViewActivity,
     * and the search row starts SearchServiceActivity.
     */
    private void initListener() {
        mInform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike item taps, this path gets neither BASE_URL nor a userId parameter here.
                WebShowViewActivity.start(mBaseActivity, "/admin/src/views/zhihui/app/noticeList.jsp");
            }
        });
        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mBaseActivity, SearchServiceActivity.class);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Creates the grid, notice, and service adapters that doData fills, attaches the item click
     * gates, and registers the refresh listener, so it has to run before any load.
     */
    private void initAdapter() {
        mainTabJiuAdapter = new MainTabJiuAdapter(mBaseActivity);
        // Four columns: for example, nine style 1001 items fill two full rows and put one item on
        // a third row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mainTabJiuAdapter);
        // A grid tap is checked in this order: service 51, then the login gate, then the real-name
        // gate, then navigation; every gate that shows a dialog returns, so no page opens behind
        // it.
        mainTabJiuAdapter.setClickListener((position, bean) -> {
            int serviceId = bean.getServiceId();
            String url = bean.getServiceLink();
            //跳过
            if (serviceId == 51) {

                // Service 51 returns before any check, so tapping it has no effect.
                return;
            }
            //未授权  跳转登录
            int isLogin = bean.getIsLogin();
            LogUtils.d("isLogin", isLogin);
            int isIdentify = bean.getIsIdentify();
            LogUtils.d("isIdentify", isIdentify);
            // The login gate applies only when the item's isLogin is 1 and the stored userId is
            // -1; an item with isLogin 1 and userId 42 goes on to the real-name check.
            if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                //未登录
                final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                // The inflated layout supplies its own controls: tvName is the confirm action and
                // ivCancel closes the dialog, and outside touches are ignored.
                View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                alertDialog.setCanceledOnTouchOutside(false);
                TextView tvIntro = view.findViewById(R.id.tv_intro);
                ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                TextView tvName = view.findViewById(R.id.tv_name);
                ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);
                tvIntro.setText("使用该应用需要您登录");
                ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                tvName.setText("立即登录");
                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                        alertDialog.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                // Order matters: the transparent background lets the custom layout's own shape
                // show. setLayout follows show() because showing an AlertDialog applies its
                // default window layout. setContentView comes last so that the AlertDialog's own
                // content, installed on first show, is replaced by the inflated view.
                alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                alertDialog.show();
                // 244 dp is converted to pixels for the screen density; the height wraps the
                // content.
                alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                alertDialog.setContentView(view);
                return;
            }

            //未授权    实名认证
            if (isIdentify == 1) {
                // Only items with isIdentify 1 check the stored isRealName; a value of 0 shows the
                // dialog, and any other value goes on to navigation.
                int isRealName = SPUtils.getInstance().getInt("isRealName");
                LogUtils.d("isRealName", isRealName);
                if (isRealName == 0) {
                    // Same layout, dismiss rules, and sizing order as the login dialog, with the
                    // real-name text and icon, and RealNameAuthenticationActivity as the confirm
                    // action.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                    View layoutView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    TextView tvIntro = layoutView.findViewById(R.id.tv_intro);
                    ImageView ivImage = layoutView.findViewById(R.id.iv_alert_image);
                    TextView tvName = layoutView.findViewById(R.id.tv_name);
                    ImageView ivCancel = layoutView.findViewById(R.id.iv_alert_cancel);
                    tvIntro.setText("使用该应用需要您实名认证");
                    ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                    tvName.setText("立即认证");
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                            dialog.dismiss();
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.show();
                    dialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.setContentView(layoutView);
                    return;
                }
            }
            //跳转分两类   1.其它的业务页面这种写法     2.web 页面这种
            if (url.contains("http")) {
                int userId = SPUtils.getInstance().getInt("userId");
                String userPhone = SPUtils.getInstance().getString("userPhone");
                Map<String, String> param = new HashMap<>();
                param.put("userId", String.valueOf(userId));


                if (url.startsWith(Constants.BASE_URL)) {
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(url, param));
                } else {
                    WebShowView2Activity.start(mBaseActivity, url);
                }
            } else {
                //相对地址，拼接 BASE_URL
                int userId = SPUtils.getInstance().getInt("userId");
                String userPhone = SPUtils.getInstance().getString("userPhone");
                Map<String, String> param = new HashMap<>();
                param.put("userId", String.valueOf(userId));
                if (serviceId == 121) {
                    param.put("userPhone", userPhone);
                    WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(url, param));
                } else {
                    WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(url, param));
                }

            }

        });

        //公告通知
        verticalAdapter = new VerticalAdapter(mBaseActivity);
        mMarqueeView.setAdapter(verticalAdapter);
        // A notice tap opens the detail page with the tapped notice's id as noticeId; the path is
        // passed relative, without BASE_URL.
        verticalAdapter.setMyOnclick(new VerticalAdapter.MyBtnClickInterFace() {
            @Override
            public void setClick(int id) {
                Map<String, String> param = new HashMap<>();
                param.put("noticeId", "" + id);
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/detailsNoctice.jsp", param));
            }
        });
        mServiceAdapter = new ServiceAdapter(mBaseActivity);
        // One service group per row, stacked vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mServiceRecyclerView.setLayoutManager(linearLayoutManager);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        // Inflated against the list's parent only to resolve layout parameters (attachToRoot is
        // false); marqueeView is read from this header view.
        View view = mLayoutInflater.inflate(R.layout.main_service_top_layout, (ViewGroup) mServiceRecyclerView.getParent(), false);
        marqueeView = view.findViewById(R.id.mqv_home_view);
        mServiceRecyclerView.setAdapter(mServiceAdapter);
        // Service taps pass the same login and real-name gates as grid taps, but with no
        // service-id special cases. Here external links opened in WebShowView2Activity also get
        // the userId parameter.
        mServiceAdapter.setServiceOnClick(new ServiceAdapter.ServiceClickInterFace() {
            @Override
            public void itemClick(int position, HomeResponse.DataBean.AppGroupsBean.ServiceListBean listBean) {

                String url = listBean.getServiceLink();
                //未授权  跳转登录
                int isLogin = listBean.getIsLogin();
                int isIdentify = listBean.getIsIdentify();
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                    //未登录
                    final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
                    View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tvIntro = view.findViewById(R.id.tv_intro);
                    ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);
                    tvIntro.setText("使用该应用需要您登录");
                    ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    tvName.setText("立即登录");
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog.show();
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog.setContentView(view);
                    return;
                }

                //未授权    实名认证
                if (isIdentify == 1) {
                    int isRealName = SPUtils.getInstance().getInt("isRealName");
                    if (isRealName == 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mBaseActivity);
                        View layoutView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        final AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        TextView tvIntro = layoutView.findViewById(R.id.tv_intro);
                        ImageView ivImage = layoutView.findViewById(R.id.iv_alert_image);
                        TextView tvName = layoutView.findViewById(R.id.tv_name);
                        ImageView ivCancel = layoutView.findViewById(R.id.iv_alert_cancel);
                        tvIntro.setText("使用该应用需要您实名认证");
                        ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        tvName.setText("立即认证");
                        tvName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                dialog.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        dialog.show();
                        dialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                        dialog.setContentView(layoutView);
                        return;
                    }
                }


                //跳转分两类   1.其它的业务页面这种写法     2.web 页面这种
                if (url.contains("http")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    if (url.startsWith(Constants.BASE_URL)) {
                        WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(url, param));
                    } else {
                        WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(url, param));
                    }

                } else {
                    //相对地址，拼接 BASE_URL
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> param = new HashMap<>();
                    param.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(url, param));
                }
            }
        });
        mServiceAdapter.setMoreServiceOnClick(new ServiceAdapter.MoreServiceClickInterFace() {
            @Override
            public void setClick(int num) {
            }
        });
        // Lets pulls that arrive through nested-scrolling children trigger the refresh.
        smartRefreshLayout.setEnableNestedScroll(true);
        // Each pull reruns initData, which redraws the stored body first and then requests a new
        // one.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void initData() {
        // When offline only a toast is shown and a pull is finished; the cached home page is not
        // drawn.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络异常！请检查网络设置");
            smartRefreshLayout.finishRefresh();
        } else {
            // A stored body is drawn at once so the page has content while the request runs; the
            // fresh body then redraws over it.
            String homedata = SPUtils.getInstance().getString("homedata");
            if (!TextUtils.isEmpty(homedata)) {
                doData(homedata);
            }
            // The request runs on the io scheduler and the result is handled on the main thread,
            // where doData touches views. The Disposable is added to the inherited
            // mCompositeDisposable.
            mCompositeDisposable.add(RxManager.getService(ApiService.class)
                    .homeResponse(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((body) -> {
                        // The raw body is stored once it has been applied, so the next load starts
                        // from exactly this text and never from a body that fails to parse.
                        String result = body.string();
                        doData(result);
                        SPUtils.getInstance().put("homedata", result);
                        smartRefreshLayout.finishRefresh();
                    }, (e) -> {
                        // Network failures and exceptions thrown by the success handler both end
                        // here. The message is toasted, the spinner is closed, and the stored body
                        // is left unchanged.
                        ToastUtils.showShort("" + e.getMessage());
                        smartRefreshLayout.finishRefresh();
                    }));
        }
    }

    /**
     * Parses the whole body with a new Gson instance; a response whose data is null changes
     * nothing on screen. The method expects headBanner, its groupChidrens, and each group's style
     * to be present.
     */
    private void doData(String result) {
        Gson gson = new Gson();
        HomeResponse data = gson.fromJson(result, HomeResponse.class);
        if (data.getData() != null) {
            HomeResponse.DataBean dataBean = data.getData();
            // The banner path is relative, so it is prefixed with BASE_URL before Glide loads it.
            String path = (String) dataBean.getHeadBanner().getGroupChidrens().getImgPath();
            Glide.with(mBaseActivity).load(Constants.BASE_URL + path).into(mImageView);
            // appGroups is cleared even when the response has no groups, but the other lists and
            // adapters are reset only when at least one group exists. An empty group list
            // therefore leaves the previous sections on screen.
            appGroups.clear();
            if (data.getData().getAppGroups() != null && data.getData().getAppGroups().size() > 0) {
                appGroups.addAll(data.getData().getAppGroups());
                //先清空数据
                noticeList.clear();
                bannerListBeans.clear();
                serviceGroups.clear();
                groupChidrens.clear();
                // Style 1001 adds its services to the grid, 1002 adds its notices to the scroller,
                // and 1004 adds the group itself to the service list; other styles are skipped.
                // For example, styles [1001, 1002, 1004, 1004] give a grid of the first group's
                // services, the second group's notices, and a service list of two groups.
                for (int i = 0; i < appGroups.size(); i++) {
                    String style = appGroups.get(i).getStyle();

                    if (style.equals("1001")) {
                        HomeResponse.DataBean.AppGroupsBean appGroupsBean = data.getData().getAppGroups().get(i);
                        groupChidrens.addAll(appGroupsBean.getServiceList());
                        // The grid adapter receives the merged list after each 1001 group, so
                        // after two such groups it holds both groups' items.
                        mainTabJiuAdapter.setList(groupChidrens);
                    } else if (style.equals("1002")) {
                        //公告通知
                        HomeResponse.DataBean.AppGroupsBean appGroupsBean = data.getData().getAppGroups().get(i);
                        noticeList.addAll(appGroupsBean.getNoticeList());
                        // The list is rebuilt from all notices gathered so far, so a second 1002
                        // group replaces the scroller contents with the notices of both groups.
                        List<NoticeItem> itemList = new ArrayList<>();
                        for (int j = 0; j < noticeList.size(); j++) {
                            NoticeItem item = new NoticeItem();
                            item.setNoticeName(noticeList.get(j).getNoticeName());
                            item.setNoticeId(noticeList.get(j).getNoticeId());
                            List<NoticeItem.LabelsBean> labels = new ArrayList<>();
                            // Each label's name and stroke colour are copied into a LabelsBean;
                            // every notice needs a non-null labels list.
                            for (int l = 0; l < noticeList.get(j).getLabels().size(); l++) {
                                NoticeItem.LabelsBean labelsBean = new NoticeItem.LabelsBean();
                                labelsBean.setLabelName(noticeList.get(j).getLabels().get(l).getLabelName());
                                labelsBean.setStrokeColor(noticeList.get(j).getLabels().get(l).getStrokeColor());
                                labels.add(labelsBean);
                            }
                            item.setLabels(labels);
                            itemList.add(item);
                        }

                        verticalAdapter.setList(itemList);


                    } else if (style.equals("1004")) {

                        serviceGroups.add(data.getData().getAppGroups().get(i));
                    }
                }
                // Set once after the loop, so the service list shows the 1004 groups in response
                // order.
                mServiceAdapter.setList(serviceGroups);
            }


        }
    }
}
