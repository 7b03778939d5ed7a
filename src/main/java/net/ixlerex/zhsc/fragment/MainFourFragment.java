/*
 * Builds a screen with a banner image, a four-column grid of module tiles and a paged news list,
 * all inside a pull-to-refresh layout. doViewLogic reads the stored user id, sets the title and
 * wires both adapters and the refresh listeners. It then starts two independent requests: initData
 * fills the banner and grid, and initMoreData fetches one page of news and appends it. A tile tap
 * passes up to three gates read from SPUtils (login, real name, party membership), and the first
 * gate that fails shows a dialog instead of opening the tile. The fields page, total and
 * partyMessageListAll hold the paging state shared by the refresh, load-more and response
 * handlers.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.PartyAdapter;
import net.ixlerex.zhsc.adapter.PartyMessageAdapter;
import net.ixlerex.zhsc.response.PartyMessageResponse;
import net.ixlerex.zhsc.response.PartyResponse;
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

public class MainFourFragment extends BaseFragment {

    @BindView(R.id.tv_title_bar_title)
    TextView mTitleBar;
    @BindView(R.id.toolbar_include)
    Toolbar toolbarInclude;
    @BindView(R.id.rv_main_four_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_main_four_img)
    ImageView mImage;
    @BindView(R.id.rcv_main_four_party_message)
    RecyclerView partyMessageRecyclerView;
    @BindView(R.id.smart_main_four_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Adapter for the module grid; initData hands it each new module list, and its click callback
     * runs the gate checks below.
     */
    private PartyAdapter partyAdapter;
    /**
     * Adapter for the news list; it is always given partyMessageListAll, so it shows every page
     * loaded since the last refresh.
     */
    private PartyMessageAdapter partyMessageAdapter;
    /**
     * Replaced wholesale by each initData response, never appended to, so a refresh needs no
     * clearing here.
     */
    private List<PartyResponse.DataBean.PartyModuleListBean> partyModuleList = new ArrayList<>();
    /**
     * One-based news page number sent to getPartyMessage. Load-more raises it, refresh resets it
     * to 1, and a failed request steps it back.
     */
    private int page = 1;
    /**
     * Page size sent with each request. It is also the test for a full page: a reply with exactly
     * 10 items keeps load-more open, and fewer ends it.
     */
    private int rows = 10;
    /**
     * Total news count from the last response. Load-more compares the collected list against it,
     * so before any reply it is 0 and a pull-up ends paging at once.
     */
    private int total;
    /**
     * Read when the view starts and read again on a tile tap; the tap handler treats -1 as not
     * logged in.
     */
    private int userId;
    /**
     * Holds only the latest page as returned, which may be null.
     */
    private List<PartyMessageResponse.DataBean> partyMessageList = new ArrayList<>();
    /**
     * Every page received since the last refresh, appended in arrival order; only the refresh
     * handler clears it.
     */
    private List<PartyMessageResponse.DataBean> partyMessageListAll = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned root is not yet added to the
        // container.
        return inflater.inflate(R.layout.main_four_fragment, container, false);
    }

    public static MainFourFragment newInstance() {
        // Takes no arguments, so no Bundle is attached to the new fragment.
        return new MainFourFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // The other calls need the views bound; initAdapter must run before the two requests
        // because their handlers use both adapters and mSmartRefreshLayout. The two requests run
        // in parallel, and neither waits for the other.
        userId = SPUtils.getInstance().getInt("userId");
        initTitle();
        initAdapter();
        initData();
        initMoreData();
    }

    private void initAdapter() {
        partyAdapter = new PartyAdapter(mBaseActivity);
        // With four columns, eight tiles fill two rows and a ninth starts a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(partyAdapter);
        // The checks run in order (login, then real name, then party membership). The first one
        // that fails shows its dialog and returns, so the tile page opens only when every required
        // check passes.
        partyAdapter.setOnClick(new PartyAdapter.OnClickPartyListener() {
            @Override
            public void clickCallBack(int position, PartyResponse.DataBean.PartyModuleListBean bean) {
                String moduleLink = bean.getModuleLink();
                int isLogin = bean.getIsLogin();
                int isAuthentication = bean.getIsAuthentication();
                // The login check applies only to tiles whose isLogin is 1. The id is read again
                // so that a login done after the fragment started counts.
                if (isLogin == 1) {
                    userId = SPUtils.getInstance().getInt("userId");
                    if (userId == -1) {
                        AlertDialog signDialog = new AlertDialog.Builder(mBaseActivity).create();
                        View signView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                        signDialog.setCanceledOnTouchOutside(false);
                        TextView alertIntroduce = signView.findViewById(R.id.tv_intro);
                        ImageView alertImage = signView.findViewById(R.id.iv_alert_image);
                        TextView alertName = signView.findViewById(R.id.tv_name);
                        ImageView alertCancel = signView.findViewById(R.id.iv_alert_cancel);
                        alertIntroduce.setText("使用该应用需要您登录");
                        alertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                        alertName.setText("立即登录");
                        alertName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityUtils.startActivity(mBaseActivity,LoginActivity.class);
                                signDialog.dismiss();
                            }
                        });
                        alertCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                signDialog.dismiss();
                            }
                        });
                        signDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        signDialog.show();
                        // The window size is set after show(). The width is 244 dp passed through
                        // dip2px. The height is WRAP_CONTENT.
                        signDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Replaces the dialog's content with the inflated layout. The return keeps
                        // the tile page from opening behind the dialog.
                        signDialog.setContentView(signView);
                        return;
                    }
                }

                // Applies only when the tile's isAuthentication is 1. Real name is checked first,
                // and party membership only when isRealName is not 0, so a user with neither sees
                // only the real-name dialog.
                if (isAuthentication == 1) {
                    int isRealName = SPUtils.getInstance().getInt("isRealName");
                    LogUtils.d("isRealName", isRealName);
                    if (isRealName == 0) {
                        AlertDialog.Builder builder;
                        builder = new AlertDialog.Builder(mBaseActivity);
                        View realNameAlertView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
// 若要构造 Dialog 实例，则请调用 create()。
                        AlertDialog realNameDialog = builder.create();
                        realNameDialog.setCanceledOnTouchOutside(false);
                        TextView alertIntroduce = realNameAlertView.findViewById(R.id.tv_intro);
                        ImageView alertImage = realNameAlertView.findViewById(R.id.iv_alert_image);
                        TextView alertName = realNameAlertView.findViewById(R.id.tv_name);
                        ImageView alertCancel = realNameAlertView.findViewById(R.id.iv_alert_cancel);
                        alertIntroduce.setText("使用该应用需要您实名认证");
                        alertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                        alertName.setText("立即认证");
                        alertName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
                                realNameDialog.dismiss();
                            }
                        });
                        alertCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                realNameDialog.dismiss();
                            }
                        });
                        realNameDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                        realNameDialog.show();
                        // Sized the same way as the login dialog, after show(), so the three
                        // dialogs match.
                        realNameDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                        realNameDialog.setContentView(realNameAlertView);
                        return;
                    }else {
                        // The third gate. A value of 0 shows the party-membership dialog, whose
                        // button opens PartyCertificationActivity.
                        int isPartyMember = SPUtils.getInstance().getInt("isPartyMember");
                        if (isPartyMember == 0) {
                            AlertDialog ordinaryDialog = new AlertDialog.Builder(mBaseActivity).create();
                            View ordinaryView = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                            ordinaryDialog.setCanceledOnTouchOutside(false);
                            TextView alertIntroduce = ordinaryView.findViewById(R.id.tv_intro);
                            ImageView alertImage = ordinaryView.findViewById(R.id.iv_alert_image);
                            TextView alertName = ordinaryView.findViewById(R.id.tv_name);
                            ImageView alertCancel = ordinaryView.findViewById(R.id.iv_alert_cancel);
                            alertIntroduce.setText("使用该应用需要您党员认证");
                            alertImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_party));
                            alertName.setText("立即认证");
                            alertName.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ActivityUtils.startActivity(mBaseActivity, PartyCertificationActivity.class);
                                    ordinaryDialog.dismiss();
                                }
                            });
                            alertCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ordinaryDialog.dismiss();
                                }
                            });
                            ordinaryDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            ordinaryDialog.show();
                            ordinaryDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                            ordinaryDialog.setContentView(ordinaryView);
                            return;
                        }
                    }
                }


                // This local shadows the field, which is left unchanged. For a tile with isLogin 0
                // the id is sent as stored, which may be -1. It is added as a query parameter to
                // moduleLink, and the result is prefixed with Constants.BASE_URL.
                int userId = SPUtils.getInstance().getInt("userId");
                Map<String, String> map = new HashMap<>();
                map.put("userId", String.valueOf(userId));
                String url = UrlConnetUtils.connetUrlParams(moduleLink, map);
                WebShowView2Activity.start(mBaseActivity, Constants.BASE_URL + url);
            }
        });
        // The news list is a plain vertical list under the grid.
        partyMessageAdapter = new PartyMessageAdapter(mBaseActivity);
        // 创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        partyMessageRecyclerView.setLayoutManager(layoutManager);
        partyMessageRecyclerView.setAdapter(partyMessageAdapter);
        // Reads the user id again on each tap. It then adds newsId and userId as query parameters
        // to a fixed page path and opens the result in WebShowView2Activity.
        partyMessageAdapter.setOnPartyMessageClick(new PartyMessageAdapter.PartyMessageClickInterFace() {
            @Override
            public void onItemClick(int position,int newsId) {
                int userId = SPUtils.getInstance().getInt("userId");
                Map<String, String> map = new HashMap<>();
                map.put("newsId",String.valueOf(newsId));
                map.put("userId", userId+"");
                String path = "/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails";
                String url = UrlConnetUtils.connetUrlParams(path, map);
                WebShowView2Activity.start(mBaseActivity, url);
            }
        });




        // Load-more runs only on an explicit pull-up. It does not run while the list is shorter
        // than the screen, and the footer follows the content once no more data is shown.
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads both the grid and the news. The news list must be cleared and
                // page reset to 1 before initMoreData, because initMoreData appends; otherwise
                // refreshed items would appear twice. The adapter shows that list, so it is told
                // at once. setNoMoreData(false) re-enables the footer after an earlier
                // no-more-data state.
                initData();
                mSmartRefreshLayout.setNoMoreData(false);
                partyMessageListAll.clear();
                partyMessageAdapter.notifyDataSetChanged();
                page = 1;
                initMoreData();
            }
        });
        // Example with total 25 and rows 10: pages 1 and 2 give 20 items, and 20 < 25, so page 3
        // is fetched. It returns 5 items, a short page, so paging ends. A later pull-up finds 25
        // not below 25 and finishes without a request.
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (partyMessageListAll.size() < total) {
                    page++;
                    initMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });

    }

    /**
     * Loads the banner and the module grid. The loading dialog it shows is hidden on both success
     * and failure.
     */
    private void initData() {
        showLoadDialog("加载中...");
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("userId", "");
        mCompositeDisposable.add(
                RxManager.getService(ApiService.class).partyResponse(objectMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(partyResponse -> {
                                    hideLoadDialog();
                                    PartyResponse.DataBean partyData = partyResponse.getData();
                                    PartyResponse.DataBean.TopBannerBean topBanner = partyData.getTopBanner();
                                    // The banner image path in the reply is relative, so it is
                                    // prefixed with Constants.BASE_URL before Glide loads it into
                                    // mImage.
                                    String path = Constants.BASE_URL + topBanner.getImgPath();
                                    Glide.with(mBaseActivity).load(path).into(mImage);
                                    partyModuleList = partyData.getPartyModuleList();
                                    partyAdapter.setList(partyModuleList);
                                    // Stops a pull started by the refresh listener. initMoreData
                                    // stops it too, so the spinner ends when the first of the two
                                    // requests succeeds.
                                    mSmartRefreshLayout.finishRefresh();
                                }, throwable -> {
                                    hideLoadDialog();
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        )
        );
    }

    /**
     * Asks for the news page in page with rows items and appends the result. Unlike initData it
     * shows no loading dialog, so a pull-up shows only the footer spinner.
     */
    private void initMoreData() {
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("page", String.valueOf(page));
        objectMap.put("rows", String.valueOf(rows));
        mCompositeDisposable.add(
                RxManager.getService(ApiService.class).getPartyMessage(objectMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(messageResponse -> {
                                    total = messageResponse.getTotal();
                                    partyMessageList = messageResponse.getData();
                                    // A null or empty page adds nothing and leaves the adapter as
                                    // it was, but total is still updated from the reply.
                                    if (partyMessageList != null && partyMessageList.size() > 0) {
                                        partyMessageListAll.addAll(partyMessageList);
                                        partyMessageAdapter.setList(partyMessageListAll);
                                    }
                                    // Both finish calls run because this method serves both
                                    // refresh and load-more. Whichever spinner is active gets
                                    // stopped. A page short of rows items, checked once it has
                                    // come, is the last one.
                                    mSmartRefreshLayout.finishRefresh();
                                    // With rows at 10, a reply of 10 items keeps the footer ready
                                    // for another pull. A reply of 7 items, or a null list,
                                    // switches the footer to its no-more-data state.
                                    if (partyMessageList != null && partyMessageList.size() == rows) {
                                        mSmartRefreshLayout.finishLoadMore();
                                    } else {
                                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
                                    }
                                }, throwable -> {
                                    // The spinners stop, and a failed page is asked for again
                                    // on the next load-more.
                                    if (page > 1) {
                                        // Example: load-more raises page from 2 to 3 and the
                                        // request fails, so page drops back to 2 and the next
                                        // pull-up asks for 3 again. Page 1 is never lowered, so a
                                        // failed refresh retries page 1.
                                        page--;
                                    }
                                    mSmartRefreshLayout.finishRefresh();
                                    mSmartRefreshLayout.finishLoadMore();
                                    ToastUtils.showShort(throwable.getMessage());
                                }
                        )
        );
    }


    /**
     * Makes the included toolbar the activity's action bar. The title text is set and shown only
     * when the action bar is then present.
     */
    private void initTitle() {
        mBaseActivity.setSupportActionBar(toolbarInclude);
        if (mBaseActivity.getSupportActionBar() != null) {
            mTitleBar.setText("党建");
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

}
