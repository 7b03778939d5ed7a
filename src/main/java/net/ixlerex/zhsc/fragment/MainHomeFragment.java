/*
 * Shows a vertical list of app groups from the home response, with pull-to-refresh and a search
 * bar that opens SearchServiceActivity. Each load first renders the body cached under "home" in
 * SPUtils, then requests a fresh body, renders it and stores it as the new cache. toData parses a
 * body and refills the shared appGroups list that the adapter was built with.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.SearchServiceActivity;
import net.ixlerex.zhsc.adapter.HomeAdapter;
import net.ixlerex.zhsc.response.HomeDataResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.NetworkUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class MainHomeFragment extends BaseFragment {

    @BindView(R.id.rv_home_recycler)
    RecyclerView homeRecyclerView;
    @BindView(R.id.ll_main_home_layout)
    LinearLayout mHomeSearchLl;
    @BindView(R.id.srl_main_home_layout)
    SmartRefreshLayout homeSmartRefreshLayout;
    private HomeAdapter homeAdapter;

    /**
     * One list instance is passed to the adapter at construction and refilled in place by toData;
     * it is never reassigned.
     */
    private List<HomeDataResponse.DataBean.AppGroupsBean> appGroups =new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_home_fragment, container, false);
    }

    public static MainHomeFragment newInstance() {
        return new MainHomeFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // The adapter must exist before initData, because toData calls homeAdapter, possibly at
        // once from the cached body.
        initAdapter();
        initData();

    }

    private void initAdapter() {
        homeAdapter = new HomeAdapter(appGroups);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        homeRecyclerView.setLayoutManager(linearLayoutManager);
        homeRecyclerView.setAdapter(homeAdapter);
        // A pull reruns all of initData, including the network check and the render from the
        // cache.
        homeSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();

            }

        });
        mHomeSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(mBaseActivity, SearchServiceActivity.class);
            }
        });

    }

    private void initData() {
        // When offline, only a toast is shown and a pull is finished. The cached data is not
        // rendered and no request is made.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong("网络异常！请检查网络设置");
            homeSmartRefreshLayout.finishRefresh();
        }else {
            showLoadDialog("加载中...");
            String home = SPUtils.getInstance().getString("home");
            // The stored body is shown straight away, before the request returns.
            // TextUtils.isEmpty skips both null and empty values, so the first load has no cached
            // render.
            if (!TextUtils.isEmpty(home)) {
                toData(home);
            }
            mCompositeDisposable.add(
                    RxManager.getService(ApiService.class).homeResponse(userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseBody -> {
                                hideLoadDialog();
                                // Reads the whole response body into a string; the body can be
                                // read this way only once, so the same string feeds both toData
                                // and the cache.
                                String body = responseBody.string();
                                // The cache is overwritten only once the body has rendered, so
                                // the next load starts from this response and never from a body
                                // that fails to parse.
                                toData(body);
                                SPUtils.getInstance().put("home", body);
                                homeSmartRefreshLayout.finishRefresh();
                            }, throwable -> {
                                hideLoadDialog();
                                ToastUtils.showShort(throwable.getMessage());
                                homeSmartRefreshLayout.finishRefresh();
                            }));
        }


    }

    /**
     * Parses the JSON with Gson. When data is null, the current list and adapter are left as they
     * were.
     */
    private void toData(String body) {
        HomeDataResponse homeDataResponse = new Gson().fromJson(body,
                HomeDataResponse.class);
        HomeDataResponse.DataBean homeDataBean = homeDataResponse.getData();
        if (homeDataBean != null) {
            // The list is cleared even when the new groups are null or empty, and the adapter is
            // told either way.
            appGroups.clear();
            if (homeDataBean.getAppGroups() != null
                    && homeDataBean.getAppGroups().size() > 0) {
                appGroups.addAll(homeDataBean.getAppGroups());
            }
            homeAdapter.setNewData(appGroups);
        }
    }
}
