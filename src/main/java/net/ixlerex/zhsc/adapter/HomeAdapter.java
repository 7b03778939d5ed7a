/*
 * Binds the home screen's groups, picking one of three layouts by each group's item type: a
 * four-column grid of top services, a scrolling notice strip, or a titled section with an optional
 * banner and an optional two-column service grid. Each bind builds fresh nested adapters from the
 * group's own lists. A tap on a service in either grid passes the same gates in order: service id
 * 51 is ignored, then a login prompt, then a real-name prompt, and only then a web page built from
 * the service link with the stored userId added. Login and real-name state are read from SPUtils
 * when the tap happens, not when the row is bound.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.response.HomeDataResponse;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import net.ixlerex.zhsc.weight.NoticeItem;
import net.ixlerex.zhsc.weight.VerticalAdapter;
import net.ixlerex.zhsc.weight.VerticalLayout;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.SPUtils;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean, BaseViewHolder> {

    private List<HomeDataResponse.DataBean.AppGroupsBean> serviceGroups = new ArrayList<>();

    /**
     * The list goes to the base adapter as is. Each element's item type must be 1001, 1002 or 1004
     * to match a layout registered below, and convert dispatches on those same three values.
     */
    public HomeAdapter(List data) {
        super(data);

        addItemType(1001, R.layout.item_main_home1_layout);
        addItemType(1002, R.layout.item_main_home2_layout);
        addItemType(1004, R.layout.item_service_one_list);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean item) {

        // The holder's view type is the item type that the base adapter matched against the
        // constructor's registrations, so the case labels here must stay in step with the
        // addItemType calls.
        switch (helper.getItemViewType()) {
            case 1001:
                RecyclerView recyclerView = helper.getView(R.id.rv_main_tab_recycler);
                List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> list = item.getServiceList();
                // A new HomeTopServiceAdapter and layout manager are built on every bind, so a
                // recycled holder always shows the current group's services and never the previous
                // group's.
                createTopRecyclerView(recyclerView, list);
                break;

            case 1002:
                // The strip's header opens the notice list page. The page is given as a path, and
                // WebShowViewActivity receives it unchanged.
                helper.getView(R.id.ll_main_tab_inform).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebShowViewActivity.start(mContext, "/admin/src/views/zhihui/app/noticeList.jsp");
                    }
                });
                VerticalLayout verticalLayout = helper.getView(R.id.marqueeView_main_head);
                List<HomeDataResponse.DataBean.AppGroupsBean.NoticeListBean> noticeList = item.getNoticeList();
                // The group's notices are converted into NoticeItem objects for the
                // VerticalLayout. The per-notice click handler is installed inside
                // createNoticeList.
                createNoticeList(verticalLayout, noticeList);
                break;

            case 1004:
                String groupTitle = item.getGroupTitle();
                // When isShowService is true, the section shows the banner (if it has an image)
                // and the two-column service grid. Otherwise the grid is hidden and only the
                // title, the "more" label and the banner image are set.
                if (item.isShowService()) {
                    HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner = item.getBanner();
                    String img = banner.getImg();
                    final String link = banner.getLink();

                    helper.setText(R.id.tv_item_service, groupTitle);
                    helper.setText(R.id.tv_item_more, "更多");

                    // TextUtils.isEmpty is true for both null and "". Either one hides the image
                    // view, so no load is attempted on a missing path.
                    if (!TextUtils.isEmpty(img)){
                        helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                        // The image address is Constants.BASE_URL followed directly by img, so img
                        // is joined as a path under the base URL. For example, "/upload/a.png" is
                        // loaded from BASE_URL + "/upload/a.png".
                        Glide.with(mContext).load(Constants.BASE_URL + img)
                                .into((ImageView) helper.getView(R.id.iv_home_img));
                        helper.getView(R.id.iv_home_img).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else {
                        helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
                    }

                    RecyclerView recyclerView2 = helper.getView(R.id.rcv_two_recycler);
                    // Visibility is set explicitly in both branches because holders are recycled.
                    // A grid hidden for an earlier group would otherwise stay hidden here.
                    recyclerView2.setVisibility(View.VISIBLE);
                    List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> mList = item.getServiceList();
                    createBottomRecyclerView(recyclerView2, mList);
                } else {
                    HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner = item.getBanner();
                    String img = banner.getImg();
                    helper.setText(R.id.tv_item_service, groupTitle);
                    helper.setText(R.id.tv_item_more, "更多");

                    if (!TextUtils.isEmpty(img)){
                        helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(Constants.BASE_URL + img)
                                .into((ImageView) helper.getView(R.id.iv_home_img));
                    } else {
                        // The image view is hidden again on an empty path so that a banner bound
                        // for an earlier group does not remain visible in this recycled row.
                        helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
                    }

                    RecyclerView recyclerView2 = helper.getView(R.id.rcv_two_recycler);
                    // Only the visibility changes here. Any adapter left on this RecyclerView from
                    // an earlier bind stays attached but is not shown.
                    recyclerView2.setVisibility(View.GONE);

                }



                helper.getView(R.id.tv_item_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                break;
        }


    }

    //顶部服务列表
    private void createTopRecyclerView(RecyclerView recyclerView, final List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList) {
        // Four-column grid. The click rules below are duplicated in createBottomRecyclerView, so
        // a change here must be made there too.
        HomeTopServiceAdapter adapter = new HomeTopServiceAdapter(R.layout.item_main_tab_list, serviceList);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        // The listener captures serviceList, and position indexes into it directly. This only
        // holds because the nested adapter was built from the same list in the same order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A service with id 51 returns before any login, real-name or link handling, so
                // tapping it never opens anything.
                if (serviceList.get(position).getServiceId() == 51) {
                    return;
                }
                String serviceLink = serviceList.get(position).getServiceLink();         //事项链接
                int isLogin = serviceList.get(position).getIsLogin();                   //是否需要登录
                int isIdentify = serviceList.get(position).getIsIdentify();             //是否需要实名认证
                // The login gate is checked first. A service with isLogin 1 while the stored
                // userId is -1 shows the login prompt, and the real-name check is never reached
                // for a logged-out user. Any isLogin value other than 1 skips this gate.
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                    AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                    View alert_mainpage = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);

                    // Touches outside the dialog do not close it. The cancel icon and the "log in"
                    // action both call dismiss.
                    alertDialog1.setCanceledOnTouchOutside(false);

                    TextView intro = alert_mainpage.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = alert_mainpage.findViewById(R.id.iv_alert_image);
                    TextView tv_name = alert_mainpage.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = alert_mainpage.findViewById(R.id.iv_alert_cancel);

                    intro.setText("使用该应用需要您登录");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_sign));
                    tv_name.setText("立即登录");
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The login screen is started before the dialog is dismissed. The
                            // dialog's own context launches it, so no extra intent flags are
                            // added.
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            alertDialog1.dismiss();
                        }
                    });

                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                        }
                    });
                    // The window background is made transparent so that only the inflated layout's
                    // own drawing appears around the prompt.
                    alertDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // Width and content are set after show() because AlertDialog installs its own
                    // content when first shown. A custom view or size set earlier would be
                    // overwritten. The width is 244 passed through DensityUtils.dip2px, and the
                    // height wraps the content.
                    alertDialog1.show();
                    alertDialog1.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog1.setContentView(alert_mainpage);
                } else if (isIdentify == 1 && SPUtils.getInstance().getInt("isRealName") == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View alert_mainpage = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);
                    AlertDialog alertDialog2 = builder.create();
                    alertDialog2.setCanceledOnTouchOutside(false);
                    TextView intro = alert_mainpage.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = alert_mainpage.findViewById(R.id.iv_alert_image);
                    TextView tv_name = alert_mainpage.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = alert_mainpage.findViewById(R.id.iv_alert_cancel);
                    intro.setText("使用该应用需要您实名认证");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_autonym));
                    tv_name.setText("立即认证");
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The verification screen is launched, then the prompt is dismissed.
                            // Nothing is rechecked when the user returns, so the next tap runs the
                            // gates again.
                            mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
                            alertDialog2.dismiss();
                        }
                    });

                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog2.dismiss();
                        }
                    });
                    alertDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog2.show();
                    alertDialog2.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog2.setContentView(alert_mainpage);


                } else if (serviceLink.contains("http")) {   //如果链接中带有http 说明外网地址
                    // The stored userId is sent even when it is -1. A logged-out user tapping a
                    // service with isLogin 0 produces a userId parameter of "-1".
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", String.valueOf(userId));
                    // contains matches "http" anywhere in the link, so "https" links also take
                    // this path. Links that begin with BASE_URL open in WebShowViewActivity, and
                    // all others open in WebShowView2Activity.
                    if (serviceLink.startsWith(Constants.BASE_URL)) {
                        WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, map));
                    } else {
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, map));
                    }
                } else {                             //否则说明是内网地址，需要拼接
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", String.valueOf(userId));
                    // The userId parameter is added to the relative link first, and BASE_URL is
                    // prefixed afterwards. Example: with userId 7, "/page.jsp" becomes BASE_URL +
                    // connetUrlParams("/page.jsp", {userId: "7"}).
                    WebShowViewActivity.start(mContext, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, map));
                }
            }
        });
    }


    //添加公告部分
    private void createNoticeList(VerticalLayout verticalLayout, final List<HomeDataResponse.DataBean.AppGroupsBean.NoticeListBean> list) {

        final VerticalAdapter adapter = new VerticalAdapter(mContext);
        // The adapter is attached while still empty. The converted items are supplied afterwards
        // through setList.
        verticalLayout.setAdapter(adapter);
        List<NoticeItem> noticeList = new ArrayList<NoticeItem>();
        for (int i = 0; i < list.size(); i++) {
            NoticeItem noticeItem = new NoticeItem();
            noticeItem.setNoticeName(list.get(i).getNoticeName());
            noticeItem.setNoticeId(list.get(i).getNoticeId());

            List<NoticeItem.LabelsBean> labels = new ArrayList<NoticeItem.LabelsBean>();
            // Only the name and stroke colour of each label are copied. A notice with an empty
            // label list gets an empty list, not null.
            for (int j = 0; j < list.get(i).getLabels().size(); j++) {
                NoticeItem.LabelsBean labelsBean = new NoticeItem.LabelsBean();
                labelsBean.setLabelName(list.get(i).getLabels().get(j).getLabelName());
                labelsBean.setStrokeColor(list.get(i).getLabels().get(j).getStrokeColor());
                labels.add(labelsBean);
            }
            noticeItem.setLabels(labels);
            noticeList.add(noticeItem);
        }
        adapter.setList(noticeList);

        // The callback receives only the noticeId. That id becomes the single query parameter for
        // the detail page path given to WebShowViewActivity.
        adapter.setMyOnclick(new VerticalAdapter.MyBtnClickInterFace() {
            @Override
            public void setClick(int noticeId) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("noticeId", noticeId + "");
                WebShowViewActivity.start(mContext,
                        UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/detailsNoctice.jsp", map));

            }
        });
    }


    //第四种布局的RecyclerView
    private void createBottomRecyclerView(RecyclerView recyclerView, final List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList) {
        HomeBottom2ServiceAdapter adapter = new HomeBottom2ServiceAdapter(R.layout.item_main_tab_service, serviceList);
        // Two columns scrolling vertically. Each cell is bound by HomeBottom2ServiceAdapter, which
        // shows an icon, a name and a profile line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same gate order as the top grid: id 51 ignored, then login, then real name, then
                // the link.
                if (serviceList.get(position).getServiceId() == 51) {
                    return;
                }
                String serviceLink = serviceList.get(position).getServiceLink();         //事项链接
                int isLogin = serviceList.get(position).getIsLogin();                   //是否需要登录
                int isIdentify = serviceList.get(position).getIsIdentify();             //是否需要实名认证
                // A stored userId of -1 counts as logged out, just as in the top grid's check.
                if (isLogin == 1 && SPUtils.getInstance().getInt("userId") == -1) {
                    AlertDialog alertDialog1 = new AlertDialog.Builder(mContext).create();
                    View alert_mainpage = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);


                    alertDialog1.setCanceledOnTouchOutside(false);

                    TextView intro = alert_mainpage.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = alert_mainpage.findViewById(R.id.iv_alert_image);
                    TextView tv_name = alert_mainpage.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = alert_mainpage.findViewById(R.id.iv_alert_cancel);

                    intro.setText("使用该应用需要您登录");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_sign));
                    tv_name.setText("立即登录");
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            alertDialog1.dismiss();
                        }
                    });

                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog1.dismiss();
                        }
                    });
                    alertDialog1.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog1.show();
                    alertDialog1.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setContentView must follow show() for the reason given in the top grid.
                    // Moving it earlier would let AlertDialog replace the custom layout.
                    alertDialog1.setContentView(alert_mainpage);

                } else if (isIdentify == 1 && SPUtils.getInstance().getInt("isRealName") == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    View alert_mainpage = LayoutInflater.from(mContext).inflate(R.layout.alert_main_layout, null);
                    AlertDialog alertDialog2 = builder.create();
                    alertDialog2.setCanceledOnTouchOutside(false);
                    TextView intro = alert_mainpage.findViewById(R.id.tv_intro);
                    ImageView iv_alert_image = alert_mainpage.findViewById(R.id.iv_alert_image);
                    TextView tv_name = alert_mainpage.findViewById(R.id.tv_name);
                    ImageView iv_alert_cancel = alert_mainpage.findViewById(R.id.iv_alert_cancel);
                    intro.setText("使用该应用需要您实名认证");
                    iv_alert_image.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.alert_autonym));
                    tv_name.setText("立即认证");
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, RealNameAuthenticationActivity.class));
                            alertDialog2.dismiss();
                        }
                    });

                    iv_alert_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog2.dismiss();
                        }
                    });
                    alertDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    alertDialog2.show();
                    alertDialog2.getWindow().setLayout(DensityUtils.dip2px(mContext, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertDialog2.setContentView(alert_mainpage);


                } else if (serviceLink.contains("http")) {   //如果链接中带有http 说明外网地址
                    // The userId is read again at tap time. A login that finished after the grid
                    // was bound is therefore picked up here.
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", String.valueOf(userId));
                    if (serviceLink.startsWith(Constants.BASE_URL)) {
                        WebShowViewActivity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, map));
                    } else {
                        WebShowView2Activity.start(mContext, UrlConnetUtils.connetUrlParams(serviceLink, map));
                    }
                } else {                             //否则说明是内网地址，需要拼接
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", String.valueOf(userId));
                    // A link without "http" is treated as relative. Parameters are added first and
                    // BASE_URL is prefixed afterwards.
                    WebShowViewActivity.start(mContext, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, map));
                }
            }
        });
    }
}
