/*
 * Shows a news screen inside a SmartRefreshLayout: a banner, a sideways list of hot citizen items,
 * a vertical notice marquee and a paged news list. doViewLogic sets up the views and click
 * handlers, then starts two separate requests. initData fills the banner, the hot list and the
 * marquee. initMoreData fetches one news page of rows items and appends it to newsAllData. The
 * refresh and load-more listeners share page, total and newsAllData, resetting or advancing them
 * before calling initMoreData, and every tap opens a WebShowViewActivity page with the item id as
 * newsId.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.MessageSearchActivity;
import net.ixlerex.zhsc.adapter.CitiTenAdapter;
import net.ixlerex.zhsc.adapter.MessageMarqueeAdapter;
import net.ixlerex.zhsc.adapter.MessageNewsAdapter;
import net.ixlerex.zhsc.imageloder.GlideIMageLoader;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.response.MessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class MainTwoFragment extends BaseFragment {
    @BindView(R.id.rv_main_two_recycler)
    RecyclerView mHeatedRecyclerView;
    @BindView(R.id.main_two_banner)
    Banner mTwoBanner;
    @BindView(R.id.tv_main_two_heated_more)
    TextView mHeatedMore;
    @BindView(R.id.rv_main_two_more_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.nsv_main_two_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.smart_main_two_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.marqueeView_message)
    VerticalLayout messageMarqueeView;
    @BindView(R.id.ll_main_message_layout)
    LinearLayout messageSearchLl;

    private CitiTenAdapter mCitizenAdapter;
    private List<MessageResponse.DataBean.BannerListBean> bannerList = new ArrayList<>();
    private List<MessageResponse.DataBean.CitizenHotListBean> citizenHotList = new ArrayList<>();
    private List<MessageResponse.DataBean.NoticeListBean> noticeList = new ArrayList<>();
    private MessageNewsAdapter messageNewsAdapter;
    private MessageMarqueeAdapter messageMarqueeAdapter;
    /**
     * Number of the news page last requested, starting at 1; load-more raises it, and a failed
     * request lowers it again but never below 1.
     */
    private int page = 1;
    /**
     * Page size sent as rows; a response page holding exactly this many items means more pages may
     * follow.
     */
    private int rows = 10;
    /**
     * Total item count from the last news response; it stays 0 until one arrives, so a load-more
     * before any success finds 0 < 0 false and reports no more data.
     */
    private int total;
    /**
     * Holds only the latest page and is replaced on every response.
     */
    private List<MessageNewsResponse.DataBean> newsData = new ArrayList<>();
    /**
     * Every page loaded since the last refresh, in order; its size is compared with total to
     * decide whether another page is requested.
     */
    private List<MessageNewsResponse.DataBean> newsAllData = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_two_fragment, container, false);
    }

    public static MainTwoFragment newInstance() {
        return new MainTwoFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // The adapters and refresh listeners are created before the requests start, because the
        // response handlers write into them.
        initTitle();
        initAdapter();
        initData();
        initMoreData();
    }

    private void initTitle() {
        messageSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent messageSearchIntent = new Intent(mBaseActivity, MessageSearchActivity.class);
                startActivity(messageSearchIntent);
            }
        });
    }

    private void initAdapter() {
        // Hot items scroll sideways, and a tap opens the information detail page with the item's
        // id as newsId.
        mCitizenAdapter = new CitiTenAdapter(mBaseActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeatedRecyclerView.setLayoutManager(linearLayoutManager);
        mHeatedRecyclerView.setAdapter(mCitizenAdapter);
        mCitizenAdapter.setClickListener(new CitiTenAdapter.OnClickCitizenListener() {
            @Override
            public void clickCallBack(int type, int newsId) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", newsId + "");
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/informationDetails.jsp", params));
            }
        });
        messageNewsAdapter = new MessageNewsAdapter(mBaseActivity);
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(mBaseActivity);
        newsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(newsLayoutManager);
        mRecyclerView.setAdapter(messageNewsAdapter);
        // The marquee shows the notices built in initData, and a tap opens the news detail page
        // for that id.
        messageMarqueeAdapter = new MessageMarqueeAdapter(mBaseActivity);
        messageMarqueeView.setAdapter(messageMarqueeAdapter);
        messageMarqueeAdapter.setOnClickListenerCallBack(new MessageMarqueeAdapter.OnClickListenerCallBack() {
            @Override
            public void setClick(int id) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", id + "");
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp", params));
            }
        });
        // Load-more runs only when the user pulls up, never on its own at the bottom or when the
        // list is too short to fill the screen.
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh reloads both sources: the header data, and the news list from page 1
                // after the appended pages are cleared. setNoMoreData(false) reopens a footer that
                // an earlier last page closed.
                initData();
                mSmartRefreshLayout.setNoMoreData(false);
                newsAllData.clear();
                // The adapter shows newsAllData itself, so it is told of the clearing at once.
                messageNewsAdapter.notifyDataSetChanged();
                // page must be back at 1 before initMoreData reads it.
                page = 1;
                initMoreData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Log.i("aa", newsAllData.size() + "");
                Log.i("bb", page + "");
                // With total 25, page 1 brings 10 items and 10 < 25 asks for page 2; at 20 < 25
                // page 3 brings 5 and ends loading; a further pull finds 25 < 25 false and sends
                // no request. page is raised before the call because initMoreData reads it.
                if (newsAllData.size() < total) {
                    page = page + 1;
                    initMoreData();
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        messageNewsAdapter.setClickListener(new MessageNewsAdapter.OnClickNewsListener() {
            @Override
            public void clickCallBack(int type, int newsId) {
                Map<String, String> params = new HashMap<>();
                params.put("newsId", newsId + "");
                WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails", params));
            }
        });
        // Opens the information list page with no parameters.
        mHeatedMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebShowViewActivity.start(mBaseActivity, "/admin/src/views/zhihui/app/information.jsp");
            }
        });

    }

    private void initData() {
        // The dialog is hidden in both the success and the error handler.
        showLoadDialog("加载中...");
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .messageResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageResponse -> {
                            hideLoadDialog();
                            MessageResponse.DataBean messageData = messageResponse.getData();
                            // Each banner image path is prefixed with Constants.BASE_URL, and the
                            // banner is restarted with the new list on every load, switching with
                            // a delay of 3000.
                            bannerList = messageData.getBannerList();
                            List<String> urls = new ArrayList<>();
                            for (int i = 0; i < bannerList.size(); i++) {
                                urls.add(Constants.BASE_URL + bannerList.get(i).getImgPath());
                            }
                            mTwoBanner.setImages(urls).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();
                            // The hot list and the notices go to their adapters only when
                            // non-empty, so an empty response leaves the earlier items shown.
                            citizenHotList = messageData.getCitizenHotList();
                            if (citizenHotList != null && citizenHotList.size() > 0) {
                                mCitizenAdapter.setList(citizenHotList);
                            }
                            noticeList = messageData.getNoticeList();
                            if (noticeList != null && noticeList.size() > 0) {
                                // Each notice is copied into a NoticeItem with its name, id and
                                // labels, each label keeping its name and stroke color, because
                                // the marquee adapter takes NoticeItem.
                                List<NoticeItem> list = new ArrayList<NoticeItem>();
                                for (int i = 0; i < noticeList.size(); i++) {
                                    NoticeItem item = new NoticeItem();
                                    item.setNoticeName(noticeList.get(i).getNoticeName());
                                    item.setNoticeId(noticeList.get(i).getNoticeId());
                                    List<NoticeItem.LabelsBean> labels = new ArrayList<NoticeItem.LabelsBean>();
                                    for (int m = 0; m < noticeList.get(i).getLabels().size(); m++) {
                                        NoticeItem.LabelsBean itemLab = new NoticeItem.LabelsBean();
                                        itemLab.setLabelName(noticeList.get(i).getLabels().get(m).getLabelName());
                                        itemLab.setStrokeColor(noticeList.get(i).getLabels().get(m).getStrokeColor());
                                        labels.add(itemLab);
                                    }
                                    item.setLabels(labels);
                                    list.add(item);
                                }
                                messageMarqueeAdapter.setList(list);
                            }
                            // initMoreData also calls finishRefresh, so a pull-to-refresh is
                            // closed by whichever of the two responses comes first.
                            mSmartRefreshLayout.finishRefresh();
                        }

                        , throwable -> {
                            // On failure the header views keep their earlier content and the error
                            // message is shown as a toast.
                            hideLoadDialog();
                            ToastUtils.showShort(throwable.getMessage());
                        }));
    }

    private void initMoreData() {
        // page and rows are read when the request is built, so callers must set page first.
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getNews(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageNewsResponse -> {
                            total = messageNewsResponse.getTotal();
                            newsData = messageNewsResponse.getData();
                            // Pages are appended, not replaced, so a refresh must clear
                            // newsAllData before calling this; a null or empty page adds nothing.
                            if (newsData != null && newsData.size() > 0) {
                                newsAllData.addAll(newsData);
                                messageNewsAdapter.setList(newsAllData);
                            }
                            // Both are finished because this method serves the initial load,
                            // refresh and load-more alike. A page of other than 10 items, checked
                            // once it has come, is the last one.
                            if (newsData != null && newsData.size() == rows) {
                                // With total 20, page 2 brings 10 items, so loading stays open;
                                // the next pull finds 20 < 20 false and the listener ends loading
                                // without a request.
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                                mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
                            }
                            mSmartRefreshLayout.finishRefresh();
                        }
                        , throwable -> {
                            // The spinners stop, and a failed page is asked for again on the next
                            // load-more.
                            if (page > 1) {
                                // If page 3 fails, page drops to 2, so the next pull raises it to
                                // 3 again; a failed page 1 stays 1.
                                page--;
                            }
                            mSmartRefreshLayout.finishLoadMore();
                            mSmartRefreshLayout.finishRefresh();
                            ToastUtils.showShort(throwable.getMessage());
                        }));
    }

}
