/*
 * Shows one news category as a paged list with a banner header, and may pop up an advertising
 * dialog. doViewLogic reads the category and device id, builds the adapter, header and refresh
 * listeners, then starts the banner, list and advertising requests. Each request runs on an io
 * thread and answers on the main thread, and each is added to mCompositeDisposable. Refresh and
 * load-more share page, total and dataBeanListAll: page chooses what initData asks for, and each
 * answer appends to dataBeanListAll, which the adapter shows and item clicks read from.
 */
package net.ixlerex.zhsc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import net.ixlerex.zhsc.adapter.MessageChildAdapter;
import net.ixlerex.zhsc.imageloder.GlideIMageLoader;
import net.ixlerex.zhsc.response.MessageAdvertisingResponse;
import net.ixlerex.zhsc.response.MessageBannerResponse;
import net.ixlerex.zhsc.response.MessageNewsResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

public class MessageChildFragment extends BaseFragment {
    @BindView(R.id.srl_message_refresh)
    SmartRefreshLayout mMessageRefreshSrl;
    @BindView(R.id.rv_message_recycler)
    RecyclerView mMessageListRv;
    /**
     * Taken from the "categoryId" argument and stays 0 when there are no arguments. It is sent
     * with the banner, list and advertising requests.
     */
    private int categoryId;
    private Banner mMessageBanner;
    /**
     * Read from SPUtils and sent only with the advertising request.
     */
    private String deviceId;
    private MessageChildAdapter mMessageChildAdapter;
    /**
     * The 1-based page that initData asks for. Refresh sets it to 1, load-more raises it, and a
     * failed request lowers it again.
     */
    private int page = 1;
    /**
     * Page size. A page that comes back with exactly this many items keeps load-more open.
     */
    private int rows = 10;
    /**
     * The server's item count from the latest list answer. Load-more compares the number of items
     * shown against it.
     */
    private int total;
    /**
     * Header holding the banner. It is hidden when the banner list comes back empty.
     */
    private View messageTop;
    /**
     * The adapter is built over this list, but each answer then points it at only the latest
     * page's items.
     */
    private List<MessageNewsResponse.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Every page collected since the last refresh. It is handed to the adapter, and item clicks
     * index into it.
     */
    private List<MessageNewsResponse.DataBean> dataBeanListAll = new ArrayList<>();
    private List<MessageBannerResponse.DataBean.BannerListBean> bannerList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_messgae_child,container,false);
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        // With no arguments the bundle is null and categoryId keeps its default of 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            categoryId = bundle.getInt("categoryId");
            LogUtils.d("categoryId",categoryId);
        }
        deviceId = SPUtils.getInstance().getString("deviceId");
        LogUtils.d("deviceId",deviceId);
        // Only initData's two callbacks hide this dialog. The banner and advertising answers leave
        // it up.
        showLoadDialog("加载中...");
        // initAdapter goes first because it creates the adapter, header and banner view that the
        // response callbacks write to.
        initAdapter();
        initBanner();
        initData();
        initAdvertising();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mMessageBanner is set only in initAdapter, so this check covers a start that comes
        // before it is set.
        if (mMessageBanner != null){
            mMessageBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMessageBanner != null){
            mMessageBanner.stopAutoPlay();
        }
    }

    private void initAdapter() {
        mMessageChildAdapter = new MessageChildAdapter(dataBeanList);
        LinearLayoutManager managerVertical = new LinearLayoutManager(mBaseActivity);
        managerVertical.setOrientation(LinearLayoutManager.VERTICAL);
        mMessageListRv.setLayoutManager(managerVertical);
        // The recycler's parent supplies the layout params, but attachToRoot is false, so the
        // header is not added there. It is added only as the adapter's header.
        messageTop = getLayoutInflater().inflate(R.layout.message_top_banner, (ViewGroup) mMessageListRv.getParent(),false);
        mMessageBanner = messageTop.findViewById(R.id.bn_message_banner);
        mMessageChildAdapter.addHeaderView(messageTop);
        mMessageListRv.setAdapter(mMessageChildAdapter);
        mMessageRefreshSrl.setEnableLoadMoreWhenContentNotFull(false);
        // Once no more data is left, the footer follows the end of the content.
        mMessageRefreshSrl.setEnableFooterFollowWhenLoadFinished(true);
        mMessageRefreshSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initBanner();
                // Clears an earlier no-more-data state so load-more works again after a refresh.
                mMessageRefreshSrl.setNoMoreData(false);
                // Set before initData, because initData reads page when it builds its request.
                page = 1;
                // Page 1 is fetched again, so the collected items are dropped first; otherwise
                // they would appear twice. The adapter shows that list, so it is told at once.
                dataBeanListAll.clear();
                mMessageChildAdapter.notifyDataSetChanged();
                initData();
            }
        });
        mMessageRefreshSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages on while fewer than total items are shown.
                if (dataBeanListAll.size()<total){
                    // Example: total 25 and 20 items shown, so page 3 is fetched. Once all 25 are
                    // shown, the next pull ends with no more data.
                    page++;
                    initData();
                }else {
                    mMessageRefreshSrl.finishLoadMoreWithNoMoreData();
                }
            }
        });
        mMessageChildAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's newsId becomes a query parameter of the detail page URL, which
                // opens in WebShowViewActivity.
                int newsId = dataBeanListAll.get(position).getNewsId();
                Map<String,String> params = new HashMap<>();
                params.put("newsId",String.valueOf(newsId));
                String url = UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails",params);
                WebShowViewActivity.start(mBaseActivity,url);
            }
        });
    }

    private void initBanner(){
        Map<String, String> params = new HashMap<>();
        // userId comes from BaseFragment. It is not declared here.
        params.put("userId", String.valueOf(userId));
        params.put("categoryId", String.valueOf(categoryId));
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getMessageBanner(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageBannerResponse -> {
                    // Each answer replaces the banner list. Refresh calls this again, so the
                    // banner is rebuilt.
                    bannerList = messageBannerResponse.getData().getBannerList();
                    if (bannerList!=null&&bannerList.size()>0){
                        messageTop.setVisibility(View.VISIBLE);
                        mMessageBanner.setVisibility(View.VISIBLE);
                        List<String> imgStringList = new ArrayList<>();
                        for (MessageBannerResponse.DataBean.BannerListBean bannerListBean : bannerList) {
                            // Image paths come back relative and are prefixed with
                            // Constants.BASE_URL.
                            String imgPath = Constants.BASE_URL+bannerListBean.getImgPath();
                            imgStringList.add(imgPath);
                        }
                        mMessageBanner.setImageLoader(new GlideIMageLoader())
                                //轮播图片集合
                                .setImages(imgStringList)
                                //间隔时间3秒
                                .setDelayTime(3000)
                                //加载
                                .start();
                    }else {
                        // A null or empty banner list hides the whole header, not only the banner.
                        messageTop.setVisibility(View.GONE);
                        mMessageBanner.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    // On failure only a toast is shown, and the header keeps its last visibility.
                    ToastUtilsCustom.showLong(throwable.getMessage());
                }));
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("categoryId", String.valueOf(categoryId));
        // page and rows are read at call time, so refresh and load-more must set page before
        // calling this.
        params.put("page", String.valueOf(page));
        params.put("rows", String.valueOf(rows));
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getMessageContent(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageNewsResponse -> {
                    hideLoadDialog();
                    // Overwritten by every answer, including answers for later pages.
                    total = messageNewsResponse.getTotal();
                    dataBeanList = messageNewsResponse.getData();
                    if (dataBeanList!=null&&dataBeanList.size()>0){
                        // An empty or null page adds nothing and does not touch the adapter.
                        // Example: page 2 with 10 items after page 1 makes 20 rows.
                        dataBeanListAll.addAll(dataBeanList);
                        // The same collecting list is passed each time, so the adapter always
                        // shows every page fetched so far.
                        mMessageChildAdapter.setNewData(dataBeanListAll);
                        LogUtils.d("dataBeanListAll",dataBeanListAll.size());
                    }
                    // Refresh and load-more share this callback, so both finish calls run whatever
                    // started the request. A page with other than 10 items, checked once it has
                    // come, ends loading.
                    mMessageRefreshSrl.finishRefresh();
                    if (dataBeanList!=null&&dataBeanList.size()==rows){
                        mMessageRefreshSrl.finishLoadMore();
                    }else {
                        mMessageRefreshSrl.finishLoadMoreWithNoMoreData();
                        mMessageRefreshSrl.setEnableFooterFollowWhenLoadFinished(true);
                    }
                }, throwable -> {
                    hideLoadDialog();
                    // The spinners stop, and a failed page is asked for again on the next
                    // load-more.
                    if (page>1){
                        // Example: a failed load-more for page 3 puts page back to 2, so the next
                        // pull asks for 3 again. Page 1 is never lowered.
                        page--;
                    }
                    mMessageRefreshSrl.finishRefresh();
                    mMessageRefreshSrl.finishLoadMore();
                    ToastUtilsCustom.showLong(throwable.getMessage());
                }));
    }

    private void initAdvertising(){
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getMessageAdvertising(categoryId,deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageAdvertisingResponse -> {
                    List<MessageAdvertisingResponse.DataBean> messageAdvertising = messageAdvertisingResponse.getData();
                    // Only the first advertisement is shown. With none, no dialog appears.
                    if (messageAdvertising!=null&&messageAdvertising.size()>0){
                        alertNews(messageAdvertising.get(0).getLink(),messageAdvertising.get(0).getPicture());
                    }
                }, throwable -> {
                    ToastUtilsCustom.showShort(throwable.getMessage());
                }));
    }

    private void alertNews(final String link, String picture) {
        // The dialog is created but not shown until the view is set up below.
        final AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        View viewAlert = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_message_advertising, null);
        // Tapping outside does not close the dialog. Only the delete image closes it.
        alertDialog.setCanceledOnTouchOutside(false);
        ImageView imageNewsPic = viewAlert.findViewById(R.id.iv_message_news_pic);
        ImageView imageNewsLook = viewAlert.findViewById(R.id.iv_message_news_look);
        ImageView imageNewsDel = viewAlert.findViewById(R.id.iv_message_news_del);
        // The picture path is relative, so it is prefixed with Constants.BASE_URL.
        Glide.with(mBaseActivity).load(Constants.BASE_URL+ picture).into(imageNewsPic);
        imageNewsLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the link in WebShowView2Activity and leaves the dialog open.
                WebShowView2Activity.start(mBaseActivity,link);
            }
        });
        imageNewsDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // A transparent window background, so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        alertDialog.show();
        // After show(), the window is sized to 240dp wide, converted to pixels, with its height
        // wrapping the content. The content view is then set.
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity,240), WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(viewAlert);
    }
}
