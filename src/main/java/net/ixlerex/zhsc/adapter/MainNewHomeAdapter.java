/*
 * Binds a home screen built from a list of groups. Each group's item type selects one of nine row
 * layouts registered in the constructor, and convert fills that row from the matching list inside
 * the group. Most rows pass their list to a create...List helper, which builds a nested
 * RecyclerView adapter and a click listener. Clicks open web pages through the WebShow activities,
 * usually on a relative path joined to Constants.BASE_URL. The banner row also requests weather
 * through HttpHelper and writes the reply into its text views. The "my apps" row checks the stored
 * userId and isRealName before opening a link, and shows one of two dialogs when a check fails.
 */
package net.ixlerex.zhsc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.ServiceRedactActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.bean.HomeWeatherBean;
import net.ixlerex.zhsc.imageloder.GlideIMageLoader;
import net.ixlerex.zhsc.imageloder.GlideImage;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.tempnet.HttpHelper;
import net.ixlerex.zhsc.tempnet.HttpListener;
import net.ixlerex.zhsc.webpage.WebCloseShowViewActivity;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalAdapter;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;

/**
 * The generic bound of BaseMultiItemQuickAdapter makes AppGroupsBean supply its own item type, and
 * that type must equal one of the codes below for convert to fill the row.
 */
public class MainNewHomeAdapter extends BaseMultiItemQuickAdapter<MainNewHomeResponse.DataBean.AppGroupsBean, BaseViewHolder> {

    /**
     * Item type codes; each is paired with a layout in the constructor and matched against
     * holder.getItemViewType() in convert.
     */
    private static final int ITEM_HOME_APPLY = 1001;
    private static final int ITEM_HOME_NOTICE = 1002;
    private static final int ITEM_HOME_BANNER = 1003;
    private static final int ITEM_HOME_DAILY_NEWS = 1006;
    private static final int ITEM_HOME_INCLUSIVE_FINANCE = 1007;
    private static final int ITEM_HOME_WALK_HJ = 1008;
    private static final int ITEM_HOME_EVENTS = 1009;
    private static final int ITEM_HOME_SERVICE_AREA = 1010;
    private static final int ITEM_HOME_BANNER2 = 1011;

    /**
     * These three values are sent as the location, output and ak query parameters of the weather
     * request made in convert.
     */
    private String location = "河间";
    private String output = "json";
    private String ak = "YOUR_WEATHER_API_KEY";


    /**
     * 创建
     *
     * @param data
     */
    public MainNewHomeAdapter(List data) {
        super(data);
        // Each type code must be registered here before a row of that type is created, since the
        // library looks up the layout by code when it inflates a holder.
        addItemType(ITEM_HOME_APPLY, R.layout.adapter_home_my_apply);
        addItemType(ITEM_HOME_NOTICE, R.layout.adapter_home_notice);
        addItemType(ITEM_HOME_BANNER, R.layout.adapter_home_banner);
        addItemType(ITEM_HOME_SERVICE_AREA, R.layout.adapter_home_service_area);
        addItemType(ITEM_HOME_DAILY_NEWS, R.layout.adapter_home_daily_news);
        addItemType(ITEM_HOME_INCLUSIVE_FINANCE, R.layout.adapter_home_inclusive_finance);
        addItemType(ITEM_HOME_WALK_HJ, R.layout.adapter_walk_hj);
        addItemType(ITEM_HOME_EVENTS, R.layout.adapter_home_events);
        addItemType(ITEM_HOME_BANNER2, R.layout.adapter_home_banner2);

    }

    /**
     * Runs every time a row is bound, so every bind rebuilds the nested adapters and listeners,
     * and every bind of the banner row sends a fresh weather request.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, MainNewHomeResponse.DataBean.AppGroupsBean item) {

        // A type without a case here leaves the row as it was inflated.
        switch (holder.getItemViewType()) {
            //我的应用列表
            case ITEM_HOME_APPLY:
                TextView tvHomeApplyTitle = holder.getView(R.id.tv_home_apply_title);
                tvHomeApplyTitle.setText(item.getGroupTitle());
                RecyclerView rvHomeApplyList = holder.getView(R.id.rv_home_apply_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = item.getServiceList();
                // The whole group is passed along so that the edit entry in the list can forward
                // it to ServiceRedactActivity.
                createMyApplyList(rvHomeApplyList, serviceList, item);
                break;
            //系统公告
            case ITEM_HOME_NOTICE:
                // The icon opens the full notice list page; this relative path goes to
                // WebShowViewActivity unchanged, without BASE_URL.
                holder.getView(R.id.iv_main_home_notice).setOnClickListener(new View.OnClickListener() {//全部通知
                    @Override
                    public void onClick(View view) {
                        WebShowViewActivity.start(mContext, "/admin/src/views/zhihui/app/noticeList.jsp");
                    }
                });
                VerticalLayout rvHomeNoticeList = holder.getView(R.id.vl_home_marquee);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList = item.getNoticeList();
                // The notices become a vertically scrolling list inside VerticalLayout rather than
                // a RecyclerView.
                createNoticeList(rvHomeNoticeList, noticeList);
                break;
            //首页轮播图
            case ITEM_HOME_BANNER:
                Banner bannerHome = holder.getView(R.id.bn_home_banner);
                List<String> images = new ArrayList<>();
                List<MainNewHomeResponse.DataBean.AppGroupsBean.BannerListBean> bannerList = item.getBannerList();
                // bannerList must be non-null, since size() is called on it here before the loop.
                LogUtils.d("bannerList", bannerList.size());
                for (int i = 0; i < bannerList.size(); i++) {
                    // Image paths are relative, so each one is prefixed with BASE_URL; two entries
                    // give two full URLs, kept in the same order as bannerList.
                    String url = Constants.BASE_URL + bannerList.get(i).getImgPath();
                    images.add(url);
                }
                // Slides advance every 3000 ms and load through GlideIMageLoader; start() comes
                // last in the chain so the images and loader are in place first.
                bannerHome.setImages(images).setDelayTime(3000).setImageLoader(new GlideIMageLoader()).start();

                //天气获取设置
                TextView temperature = holder.getView(R.id.tv_home_temperature);
                TextView weather = holder.getView(R.id.tv_home_weather);
                Map<String, String> map = new HashMap<>();
                map.put("location", location);
                map.put("output", output);
                map.put("ak", ak);
                HttpHelper helper = new HttpHelper();
                // The reply arrives later through this listener, which writes into the temperature
                // and weather views captured from this holder.
                helper.get("/telematics/v3/weather", map).result(new HttpListener() {
                    @Override
                    public void success(String json) {
                        Gson gson = new Gson();
                        HomeWeatherBean homeWeatherBean = gson.fromJson(json, HomeWeatherBean.class);
                        List<HomeWeatherBean.ResultsBean> results = homeWeatherBean.getResults();
                        // An error reply has no results and leaves the weather as it is.
                        if (results == null) {
                            return;
                        }
                        // Only the first result and its first day are shown, so a reply whose
                        // results or weather_data list is empty throws at these get(0) calls.
                        HomeWeatherBean.ResultsBean resultsBean = results.get(0);
                        List<HomeWeatherBean.ResultsBean.WeatherDataBean> weatherData = resultsBean.getWeather_data();
                        HomeWeatherBean.ResultsBean.WeatherDataBean weatherDataBean = weatherData.get(0);
                        String currentTemp = weatherDataBean.getTemperature();
                        String currentWeather = weatherDataBean.getWeather();
                        temperature.setText(currentTemp);
                        weather.setText(currentWeather);
                    }

                    @Override
                    public void fail(String e) {

                    }
                });
                break;
            //每日资讯
            case ITEM_HOME_DAILY_NEWS:
                TextView tvHomeDailyNewsTitle = holder.getView(R.id.tv_home_apply_title);
                tvHomeDailyNewsTitle.setText(item.getGroupTitle());
                RecyclerView rvHomeDailyNewsList = holder.getView(R.id.rv_home_daily_news_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean> dailyNews = item.getDailyNews();
                // This row gets a vertical list whose clicks open a news detail page.
                createDailyNewsList(rvHomeDailyNewsList, dailyNews);
                break;
            //金融服务
            case ITEM_HOME_INCLUSIVE_FINANCE:
                TextView tvHomeInclusiveFinanceTitle = holder.getView(R.id.tv_home_apply_title);
                tvHomeInclusiveFinanceTitle.setText(item.getGroupTitle());
                RecyclerView rvHomeInclusiveFinanceList = holder.getView(R.id.rv_home_inclusive_finance_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean> financeService = item.getFinanceService();
                createInclusiveFinanceList(rvHomeInclusiveFinanceList, financeService);
                break;
            //惠聚主题
            case ITEM_HOME_WALK_HJ:
                TextView tvHomeHjTitle = holder.getView(R.id.tv_home_apply_title);
                tvHomeHjTitle.setText(item.getGroupTitle());
                // This row needs at least four subjects: the first four fill the four images in
                // order, any further ones are not shown, and fewer than four throw at the get
                // calls below.
                List<MainNewHomeResponse.DataBean.AppGroupsBean.SubjectListBean> subjectList = item.getSubjectList();
                ImageView img_1 = holder.getView(R.id.iv_walk_hj_img1);
                ImageView img_2 = holder.getView(R.id.iv_walk_hj_img2);
                ImageView img_3 = holder.getView(R.id.iv_walk_hj_img3);
                ImageView img_4 = holder.getView(R.id.iv_walk_hj_img4);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(0).getPicture()).into(img_1);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(1).getPicture()).into(img_2);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(2).getPicture()).into(img_3);
                Glide.with(mContext).load(Constants.BASE_URL + subjectList.get(3).getPicture()).into(img_4);
                // Each image opens its own subject's link joined to BASE_URL in
                // WebShowView2Activity; the index is fixed per image, so image 1 always maps to
                // entry 0.
                img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(0).getLink());
                    }
                });

                img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(1).getLink());
                    }
                });

                img_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(2).getLink());
                    }
                });

                img_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebShowView2Activity.start(mContext, Constants.BASE_URL + subjectList.get(3).getLink());
                    }
                });
                break;
            //惠聚活动
            case ITEM_HOME_EVENTS:
                TextView tvHomeEventsTitle = holder.getView(R.id.tv_home_apply_title);
                tvHomeEventsTitle.setText(item.getGroupTitle());
                RecyclerView rvEventsList = holder.getView(R.id.rv_home_events_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean> events = item.getActivityList();
                createEventsList(rvEventsList, events);
                break;
            //便民服务
            case ITEM_HOME_SERVICE_AREA:
                TextView tvHomeServiceAreaTitle = holder.getView(R.id.tv_home_service_area_title);
                tvHomeServiceAreaTitle.setText(item.getGroupTitle());
                RecyclerView rvHomeServiceAreaList = holder.getView(R.id.rv_home_service_area_list);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean> serviceArea = item.getServiceArea();
                // Unlike the rows above, this layout has its own title id, and its list scrolls
                // sideways.
                createServiceAreaList(rvHomeServiceAreaList, serviceArea);
                break;
            //首页第二轮播图
            case ITEM_HOME_BANNER2:
                String homeBannerTitle = item.getGroupTitle();
                // An empty or null title hides both the title and the vw_banner view, and a
                // non-empty one shows them again; both branches set visibility because a recycled
                // row may arrive hidden.
                if (TextUtils.isEmpty(homeBannerTitle)) {
                    holder.getView(R.id.tv_home_banner_title).setVisibility(View.GONE);
                    holder.getView(R.id.vw_banner).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.vw_banner).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_home_banner_title).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_home_banner_title, homeBannerTitle);
                }
                Banner bannerHome2 = holder.getView(R.id.bn_home_banner2);
                List<MainNewHomeResponse.DataBean.AppGroupsBean.AnnouncementListBean> announcementList = item.getAnnouncementList();
                // announcementList must hold at least one entry, since the first image path is
                // read here for logging.
                String path = announcementList.get(0).getImgPath();
                LogUtils.d("path", path);
                List<String> images2 = new ArrayList<>();
                // Images keep list order, so the banner position given to the click listener
                // indexes announcementList directly; e.g. position 2 reads the third announcement.
                for (int i = 0; i < announcementList.size(); i++) {
                    String url = Constants.BASE_URL + announcementList.get(i).getImgPath();
                    images2.add(url);
                }
                bannerHome2.setImageLoader(new GlideImage());
                bannerHome2.setImages(images2);
                bannerHome2.setDelayTime(3000);
                bannerHome2.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        int id = announcementList.get(position).getId();
                        String link = announcementList.get(position).getLink();
                        // An announcement with id 1 opens a fixed absolute page in
                        // WebCloseShowViewActivity and ignores its own link; every other id opens
                        // BASE_URL plus its relative link.
                        if (id == 1) {
                            String urlLink = "https://alihealth.taobao.com/medicalhealth/influenzamap?spm=a2oua.wuhaninfo.more.wenzhen&chInfo=spring2020-stay-in";
                            WebCloseShowViewActivity.start(mContext, urlLink);
                        } else {
                            WebShowView2Activity.start(mContext, Constants.BASE_URL + link);
                        }
                    }
                });
                // start() is called after the loader, images, delay and listener are all set.
                bannerHome2.start();
                break;
        }
    }

    /**
     * 我的应用列表
     *
     * @param rvHomeApplyList
     * @param serviceList
     */
    private void createMyApplyList(RecyclerView rvHomeApplyList, final List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList, MainNewHomeResponse.DataBean.AppGroupsBean appGroups) {
        HomeApplyAdapter applyAdapter = new HomeApplyAdapter(R.layout.item_main_tab_list, serviceList);
        // Four columns; e.g. ten services fill rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvHomeApplyList.setLayoutManager(manager);
        ((DefaultItemAnimator) rvHomeApplyList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Stable ids must be set before setAdapter, since RecyclerView refuses the change once the
        // adapter has observers; RecyclerView then matches cells across updates by getItemId, so
        // ids must not repeat.
        applyAdapter.setHasStableIds(true);
        rvHomeApplyList.setAdapter(applyAdapter);
        applyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is read at click time with the position reported by the adapter.
                int serviceId = serviceList.get(position).getServiceId();
                //编辑服务列表
                if (serviceId == 51) {
                    // Service id 51 is the edit entry: it skips the login and identity checks and
                    // sends the whole group, which putExtra accepts only as Serializable or
                    // Parcelable.
                    Intent intent = new Intent(mContext, ServiceRedactActivity.class);
                    intent.putExtra("appGroups", appGroups);
                    mContext.startActivity(intent);
                    return;
                }
                String serviceLink = serviceList.get(position).getServiceLink();
                // A value of 1 in isLogin or isIdentify marks a service that needs a login or a
                // real-name check.
                int isLogin = serviceList.get(position).getIsLogin();
                int isIdentify = serviceList.get(position).getIsIdentify();
                int id = SPUtils.getInstance().getInt("userId");
                // A stored userId of -1 counts as logged out; the login check runs first, so a
                // logged-out user sees only the login dialog even when the service also needs
                // identity.
                if (isLogin == 1 && id == -1) {
                    alertContent();
                    return;
                }
                int isRealName = SPUtils.getInstance().getInt("isRealName");
                // An isRealName of 0 counts as unverified; any other stored value passes.
                if (isIdentify == 1 && isRealName == 0) {
                    alertIdentify();
                    return;
                }
                //判断是否有http连接头
                if (!serviceLink.contains("http")) {
                    // A link with no "http" anywhere in it is taken as relative: userId is joined
                    // on as a parameter and BASE_URL is put in front of the result; e.g. with
                    // userId 7, "/app/a.jsp" becomes BASE_URL followed by that path carrying
                    // userId 7.
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, map);
                    WebShowView2Activity.start(mContext, Constants.BASE_URL + url);
                    return;
                }
                //获取用户id
                int userId = SPUtils.getInstance().getInt("userId");
                // Links that contain "http" are opened with the userId parameter added but without
                // BASE_URL in front.
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(userId));
                if (serviceLink.startsWith(Constants.BASE_URL)) {
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, params);
                    WebShowView2Activity.start(mContext, url);
                } else {
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, params);
                    WebShowView2Activity.start(mContext, url);
                }
            }
        });
    }

    /**
     * 创建滚动公告控件
     *
     * @param rvHomeNoticeList
     * @param noticeList
     */
    private void createNoticeList(VerticalLayout rvHomeNoticeList, List<MainNewHomeResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList) {
        // A new VerticalAdapter is made on every bind and set on the layout before its list is
        // filled.
        VerticalAdapter verticalAdapter = new VerticalAdapter(mContext);
        rvHomeNoticeList.setAdapter(verticalAdapter);
        List<NoticeItem> noticeItems = new ArrayList<>();
        // Each notice is copied into a NoticeItem with its name, id and labels; the labels list of
        // every notice must be non-null, since size() is called on it.
        for (int i = 0; i < noticeList.size(); i++) {
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setNoticeName(noticeList.get(i).getNoticeName());
            noticeItem.setNoticeId(noticeList.get(i).getNoticeId());
            List<NoticeItem.LabelsBean> labelsBeanList = new ArrayList<>();
            for (int j = 0; j < noticeList.get(i).getLabels().size(); j++) {
                NoticeItem.LabelsBean labelsBean = new NoticeItem.LabelsBean();
                labelsBean.setLabelName(noticeList.get(i).getLabels().get(j).getLabelName());
                // Only the label name and stroke color are carried over to the marquee item.
                labelsBean.setStrokeColor(noticeList.get(i).getLabels().get(j).getStrokeColor());
                labelsBeanList.add(labelsBean);
            }
            noticeItem.setLabels(labelsBeanList);
            noticeItems.add(noticeItem);
        }
        verticalAdapter.setList(noticeItems);
        verticalAdapter.setMyOnclick(new VerticalAdapter.MyBtnClickInterFace() {
            @Override
            public void setClick(int noticeId) {
                // The click gives back only the notice id, which becomes the noticeId parameter of
                // the detail page URL; that path is relative and goes to WebShowViewActivity
                // unchanged.
                Map<String, String> params = new HashMap<>();
                params.put("noticeId", noticeId + "");
                String url = UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/detailsNoctice.jsp", params);
                WebShowViewActivity.start(mContext, url);
            }
        });
    }

    /**
     * 便民服务
     *
     * @param rvHomeServiceAreaList
     * @param serviceArea
     */
    private void createServiceAreaList(RecyclerView rvHomeServiceAreaList, final List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceAreaBean> serviceArea) {
        //便民服务适配器
        HomeServiceAreaAdapter homeServiceAreaAdapter = new HomeServiceAreaAdapter(R.layout.item_service_area, serviceArea);
        //便民服务布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // One row that scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHomeServiceAreaList.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) rvHomeServiceAreaList.getItemAnimator()).setSupportsChangeAnimations(false);
        rvHomeServiceAreaList.setAdapter(homeServiceAreaAdapter);
        // Uses the same link rule as the my-apps row, but with no service id 51 entry and no login
        // or identity check.
        homeServiceAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String serviceLink = serviceArea.get(position).getServiceLink();
                //判断是否有http连接头
                if (!serviceLink.contains("http")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, map);
                    WebShowView2Activity.start(mContext, Constants.BASE_URL + url);
                    return;
                }
                //获取用户id
                int userId = SPUtils.getInstance().getInt("userId");
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(userId));
                if (serviceLink.startsWith(Constants.BASE_URL)) {
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, params);
                    WebShowView2Activity.start(mContext, url);
                } else {
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, params);
                    WebShowView2Activity.start(mContext, url);
                }
            }
        });
    }

    /**
     * 每日资讯
     *
     * @param rvHomeDailyNewsList
     * @param dailyNews
     */
    private void createDailyNewsList(RecyclerView rvHomeDailyNewsList, final List<MainNewHomeResponse.DataBean.AppGroupsBean.DailyNewsBean> dailyNews) {
        // HomeDailyNewsAdapter takes no layout id, unlike the other nested adapters built here.
        HomeDailyNewsAdapter dailyNewsAdapter = new HomeDailyNewsAdapter(dailyNews);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHomeDailyNewsList.setLayoutManager(manager);
        rvHomeDailyNewsList.setAdapter(dailyNewsAdapter);
        dailyNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The news id is joined to a path that already carries an injectId query, and the
                // result goes to WebShowViewActivity without BASE_URL.
                int newsId = dailyNews.get(position).getNewsId();
                Map<String, String> params = new HashMap<>();
                params.put("newsId", String.valueOf(newsId));
                String url = UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/newsDetails.jsp" + "?injectId=newsDetails", params);
                WebShowViewActivity.start(mContext, url);
            }
        });

    }

    /**
     * 金融服务
     *
     * @param rvHomeInclusiveFinanceList
     * @param financeService
     */
    private void createInclusiveFinanceList(RecyclerView rvHomeInclusiveFinanceList, final List<MainNewHomeResponse.DataBean.AppGroupsBean.FinanceServiceBean> financeService) {
        // Reuses the my-apps cell layout in a four-column vertical grid, without the stable ids or
        // animator change set on that grid.
        HomeInclusiveFinanceAdapter inclusiveFinanceAdapter = new HomeInclusiveFinanceAdapter(R.layout.item_main_tab_list, financeService);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvHomeInclusiveFinanceList.setLayoutManager(manager);
        rvHomeInclusiveFinanceList.setAdapter(inclusiveFinanceAdapter);
        // Uses the same link rule as the service area row: the userId is always added, and there
        // is no login or identity check.
        inclusiveFinanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String serviceLink = financeService.get(position).getServiceLink();
                //判断是否有http连接头
                if (!serviceLink.contains("http")) {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, map);
                    WebShowView2Activity.start(mContext, Constants.BASE_URL + url);
                    return;
                }
                //获取用户id
                int userId = SPUtils.getInstance().getInt("userId");
                Map<String, String> params = new HashMap<>();
                params.put("userId", String.valueOf(userId));
                if (serviceLink.startsWith(Constants.BASE_URL)) {
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, params);
                    WebShowView2Activity.start(mContext, url);
                } else {
                    String url = UrlConnetUtils.connetUrlParams(serviceLink, params);
                    WebShowView2Activity.start(mContext, url);
                }
            }
        });

    }

    /**
     * 热门活动列表
     *
     * @param rvEventsList
     * @param events
     */
    private void createEventsList(RecyclerView rvEventsList, final List<MainNewHomeResponse.DataBean.AppGroupsBean.ActivityListBean> events) {
        HomeEventsAdapter eventsAdapter = new HomeEventsAdapter(R.layout.item_home_events, events);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvEventsList.setLayoutManager(manager);
        rvEventsList.setAdapter(eventsAdapter);
        eventsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Event links are always treated as relative and joined to BASE_URL, with no
                // userId added.
                String link = events.get(position).getLink();
                WebShowView2Activity.start(mContext, Constants.BASE_URL + link);
            }
        });
    }

    /**
     * Shows the login prompt; its button opens LoginActivity and then closes the dialog, while the
     * close icon only closes it.
     */
    private void alertContent() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);
        // Touching outside does not close the dialog, so the user must pick the button or the
        // close icon.
        dialog.setCanceledOnTouchOutside(false);
        TextView intro = view.findViewById(R.id.tv_intro);
        ImageView image = view.findViewById(R.id.iv_alert_image);
        TextView bt = view.findViewById(R.id.tv_name);
        ImageView colse = view.findViewById(R.id.iv_alert_cancel);
        intro.setText("使用该应用需要您登录");
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.alert_sign);
        image.setImageDrawable(drawable);
        bt.setText("立即登录");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs this adapter's context to be an Activity, or the click throws
                // ClassCastException.
                ActivityUtils.startActivity((Activity) mContext, LoginActivity.class);
                dialog.dismiss();
            }
        });

        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the inflated layout's own shape show around its
        // content.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        // A width of 244 dp, turned into pixels by DensityUtils, is applied after show(), and the
        // inflated view then replaces the dialog's content.
        dialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
    }
    //认证弹窗
    private void alertIdentify() {

        // Built the same way as alertContent; only the text, the image and the target
        // RealNameAuthenticationActivity differ.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        TextView intro = view.findViewById(R.id.tv_intro);
        ImageView image = view.findViewById(R.id.iv_alert_image);
        TextView bt = view.findViewById(R.id.tv_name);
        ImageView colse = view.findViewById(R.id.iv_alert_cancel);
        intro.setText("使用该应用需要您实名认证");
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.alert_autonym);
        image.setImageDrawable(drawable);
        bt.setText("立即认证");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the login dialog, this cast needs an Activity context.
                ActivityUtils.startActivity((Activity) mContext, RealNameAuthenticationActivity.class);
                dialog.dismiss();
            }
        });

        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();
        // Same sizing order as the login dialog: the width is set after show(), and the content is
        // set last.
        dialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);
    }
}
