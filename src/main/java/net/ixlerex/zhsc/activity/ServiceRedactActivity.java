/*
 * Lets the user choose and order the services pinned to one home group. A draggable top grid holds
 * the pinned services, and a sectioned grid below lists every service by group. On start, the
 * pinned list comes from the intent and is copied twice: once into the list behind the top adapter
 * and once into a snapshot. The full list is then loaded from the server, and each entry is marked
 * state 0 if its serviceId is pinned, else 1. The title text doubles as the mode flag: "编辑" is
 * view mode and "完成" is edit mode, where taps add or remove services. Finishing edit sends the
 * ordered ids to the server only when they differ from the snapshot, while cancel rebuilds the top
 * list from the snapshot.
 */
package net.ixlerex.zhsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.ServiceAllAdapter;
import net.ixlerex.zhsc.adapter.ServiceRedactAdapter;
import net.ixlerex.zhsc.bean.NoticeRefreshBean;
import net.ixlerex.zhsc.response.MainNewHomeResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.weight.ItemDragHelperCallback;
import net.ixlerex.zhsc.weight.MySection;
import net.ixlerex.zhsc.weight.SpaceItemDecoration;

import okhttp3.ResponseBody;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.commonbase.BaseResponse;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtils;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

/**
 * Entering edit mode needs a stored userId other than -1. Opening a service depends on that
 * service's own isLogin and isIdentify flags.
 */
public class ServiceRedactActivity extends BaseActivity {
    /**返回*/
    @BindView(R.id.iv_service_redact_back)
    ImageView mServiceRedactBackIv;
    /**完成按钮*/
    @BindView(R.id.tv_service_redact)
    TextView mServiceRedactTv;
    /**取消*/
    @BindView(R.id.tv_service_redact_cancel)
    TextView mServiceRedactCancelTv;
    /**
     * Top grid of pinned services; drag reordering comes from the ItemTouchHelper attached in
     * initAdapter.
     */
    @BindView(R.id.rv_service_redact_recycler)
    RecyclerView mServiceRedactListRv;
    /**
     * Sectioned grid of all services, fed by mMySectionsList once the server responds.
     */
    @BindView(R.id.rv_all_service_redact)
    RecyclerView mAllServiceRedactListRv;

    /**
     * Group passed in by the caller under the "appGroups" extra; only its service list is read.
     */
    private MainNewHomeResponse.DataBean.AppGroupsBean mAppGroupsBean;
    /**
     * Service list of the passed group; its final entry is removed on start, and the rest seed
     * both the top grid and the snapshot.
     */
    private List<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = new ArrayList<>();
    private ServiceRedactAdapter mServiceRedactAdapter;
    /**
     * Flat list for the all-services grid: one header MySection per group title, followed by that
     * group's services, with t null on headers. A service's state is 0 when it is on the top list
     * and 1 when it can be added.
     */
    private List<MySection> mMySectionsList = new ArrayList<>();
    private ServiceAllAdapter mServiceAllAdapter;
    /**
     * Backs the top adapter and is changed in place by add, remove and drag. When cancel reassigns
     * it, the new list is also passed to setNewData, so the adapter and this field keep pointing
     * at one list; reassigning it without that call would leave the grid showing the old list.
     */
    private List<MySection> headSectionsList = new ArrayList<>();
    /**
     * Snapshot of the top list as it was on entry, then as it was last saved. It is never
     * reassigned.
     */
    private final List<MySection> tempHeadSectionsList = new ArrayList<>();

    /**
     * Groups from the last server response that had at least one group.
     */
    private List<MainNewHomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    /**
     * Reused buffer of top-list serviceIds in display order, serialized for the save request.
     */
    private List<Integer> mServiceIdBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_redact;
    }

    /**
     * Seeds the top list and the snapshot from the intent group, then builds both grids, wires the
     * listeners and starts the server load.
     */
    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        // Paints the status bar white to match the screen.
        StatusBarUtils.setColor(mBaseActivity,getResources().getColor(R.color.white));
        mAppGroupsBean = (MainNewHomeResponse.DataBean.AppGroupsBean) getIntent().getSerializableExtra("appGroups");
        // The group's trailing entry is dropped before copying, so neither the top grid nor the
        // snapshot contains it.
        serviceList = mAppGroupsBean.getServiceList();
        //去除列表最后一项
        serviceList.remove(serviceList.size()-1);
        //上面的
        for (MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean : serviceList) {
           // Each service is rebuilt through the constructor, so the top list holds its own bean
           // objects rather than the intent's.
           headSectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(serviceListBean.getIsIdentify(),serviceListBean.getIsLogin(),serviceListBean.getServiceAndroidurl(),serviceListBean.getServiceId(),serviceListBean.getServiceLink(),serviceListBean.getServiceName(),serviceListBean.getFixed(),serviceListBean.getIndex(),serviceListBean.getImgRes(),serviceListBean.getState())));
        }

        // A second, separate set of beans forms the snapshot, so changes to the top list or its
        // beans leave the snapshot as it is.
        for (MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean : serviceList) {
            tempHeadSectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(serviceListBean.getIsIdentify(),serviceListBean.getIsLogin(),serviceListBean.getServiceAndroidurl(),serviceListBean.getServiceId(),serviceListBean.getServiceLink(),serviceListBean.getServiceName(),serviceListBean.getFixed(),serviceListBean.getIndex(),serviceListBean.getImgRes(),serviceListBean.getState())));
        }
        // Debug logging of the snapshot's names only.
        for (int i = 0; i < tempHeadSectionsList.size(); i++) {
            LogUtils.d("temp",tempHeadSectionsList.get(i).t.getServiceName());
        }
        // initAllData creates mServiceAllAdapter, which getData calls setNewData on when
        // initData's response arrives. The listeners set in initListener touch the adapters only
        // when clicked, by which time both exist.
        initListener();
        initAdapter();
        initAllData();
        initData();
    }

    /**
     * Wires the back button and the title button, whose text serves as the mode flag for the whole
     * screen.
     */
    private void initListener() {
        mServiceRedactBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mServiceRedactTv.setText("编辑");
        mServiceRedactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View mode: enter edit mode, but only for a logged-in user; a stored userId of -1
                // opens the login dialog instead.
                if (mServiceRedactTv.getText().toString().equals("编辑")) {
                    for (int i = 0; i < tempHeadSectionsList.size(); i++) {
                        LogUtils.d("StartServiceName",tempHeadSectionsList.get(i).t.getServiceName());
                    }

                    if (SPUtils.getInstance().getInt("userId") == -1){
                        alertContent();
                    }else {
                        mServiceRedactTv.setText("完成");
                        // Both adapters are toggled together so the two grids switch mode at once;
                        // every toggle on entering is matched by one on leaving, which keeps them
                        // in step.
                        mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                        mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                        mServiceRedactBackIv.setVisibility(View.GONE);
                        mServiceRedactCancelTv.setVisibility(View.VISIBLE);
                        // Replaces the cancel listener from initAdapter with one that does the
                        // same restore and also logs.
                        mServiceRedactCancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A copy of the snapshot is used rather than the snapshot itself,
                                // so later adds, removes and drags cannot change
                                // tempHeadSectionsList's membership or order.
                                headSectionsList = new ArrayList<>(tempHeadSectionsList);
                                mServiceRedactAdapter.setNewData(headSectionsList);
                                // Recomputes the pinned or addable state of every all-services
                                // entry from the restored top list.
                                restoreAllServiceStates();
                                LogUtils.d("我问问",headSectionsList.size());
                                for (int i = 0; i < tempHeadSectionsList.size(); i++) {

                                    LogUtils.d("serviceName",tempHeadSectionsList.get(i).t.getServiceName());
                                }
                                mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                                mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                                mServiceRedactTv.setText("编辑");
                                mServiceRedactBackIv.setVisibility(View.VISIBLE);
                                mServiceRedactCancelTv.setVisibility(View.GONE);
                            }
                        });
                    }
                }else {
                    // Edit mode ("完成"): leave edit mode first, then save only if the serviceId
                    // sequence changed.
                    mServiceRedactTv.setText("编辑");
                    mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                    mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                    mServiceRedactBackIv.setVisibility(View.VISIBLE);
                    mServiceRedactCancelTv.setVisibility(View.GONE);

                    // compareList is order-sensitive, so a pure drag reorder such as ids [3,7,9]
                    // to [7,3,9] counts as a change and is saved.
                    if (!compareList(headSectionsList,tempHeadSectionsList)){
                        mServiceIdBeanList.clear();
                        for (int i = 0; i < headSectionsList.size(); i++) {
                            // Ids are collected in display order, so the saved order is the order
                            // shown in the top grid.
                            mServiceIdBeanList.add(headSectionsList.get(i).t.getServiceId());
                        }
                        Gson gson = new Gson();
                        // Serialized as a JSON array; for example, ids 7, 3 and 9 become
                        // "[7,3,9]".
                        String serviceAllId = gson.toJson(mServiceIdBeanList);
                        LogUtils.d("serviceAllId",serviceAllId);
                        String userId = String.valueOf(SPUtils.getInstance().getInt("userId"));
                        // Taken before the request so that the snapshot later matches what was
                        // sent, even if the top list is edited again while the request runs.
                        final List<MySection> savedList = new ArrayList<>(headSectionsList);
                        // The request is added to mCompositeDisposable, runs on the io scheduler,
                        // and delivers its result on the main thread, where the views and lists
                        // are touched.
                        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                                .updateServiceListByQuery(userId,serviceAllId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<BaseResponse<Boolean>>() {
                                               @Override
                                               public void accept(BaseResponse<Boolean> booleanBaseResponse) throws Exception {
                                                   // The response body isn't inspected; any delivered
                                                   // response shows the toast and advances the
                                                   // snapshot.
                                                   ToastUtilsCustom.showShort("编辑成功");
                                                   // Cancel and the change check now start
                                                   // from the saved list.
                                                   tempHeadSectionsList.clear();
                                                   tempHeadSectionsList.addAll(savedList);
                                                   // Posts a NoticeRefreshBean on RxBus4 so that
                                                   // subscribers elsewhere can reload.
                                                   RxBus4.get().post(new NoticeRefreshBean());
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   // On failure the snapshot is left unchanged, so a
                                                   // later cancel still returns to the last saved list,
                                                   // and the next finish sees the unsaved change again
                                                   // and resends it.
                                                   ToastUtilsCustom.showLong(throwable.getMessage());
                                               }
                                           }
                                ));
                    }
                }
            }
        });
    }
    /**
     * True only when both lists have the same size and the same serviceId at every index; names
     * and other fields are ignored. Two empty lists compare equal, so no request is sent.
     */
    public boolean compareList(List<MySection> list1, List<MySection> list2) {
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int i = 0; i < list1.size(); i++) {
            MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean item1 = list1.get(i).t;
            MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean item2 = list2.get(i).t;
            if (item1.getServiceId() != item2.getServiceId()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks each all-services entry as on the top list (state 0) or addable (state 1), by
     * serviceId, as after a cancel restores the top list.
     */
    private void restoreAllServiceStates() {
        // Headers have t null and are skipped. Each service is first set to 1 and drops to 0 on
        // any serviceId match in the top list, so an empty top list leaves every service addable.
        for (MySection section : mMySectionsList) {
            if (section.t != null) {
                section.t.setState(1);
                for (MySection head : headSectionsList) {
                    if (head.t.getServiceId() == section.t.getServiceId()) {
                        section.t.setState(0);
                    }
                }
            }
        }
        mServiceAllAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the all-services grid once, with four columns and 6dp spacing, then sets its item
     * listeners each time it runs.
     */
    private void initAllData() {
        if (mServiceAllAdapter==null){
            mServiceAllAdapter =new ServiceAllAdapter(R.layout.item_home_service_redact,
                    R.layout.item_service_redact_top, mMySectionsList);
            mAllServiceRedactListRv.setLayoutManager(new GridLayoutManager(mBaseActivity,4,RecyclerView.VERTICAL,false));
            mAllServiceRedactListRv.setAdapter(mServiceAllAdapter);
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(4, dip2px(this, 6));
            mAllServiceRedactListRv.addItemDecoration(spaceItemDecoration);
            mAllServiceRedactListRv.setItemAnimator(new DefaultItemAnimator());
        }
        mServiceAllAdapter.notifyDataSetChanged();

        // Edit-mode tap on an all-services entry: appends it to the top list unless the top grid's
        // size is exactly 7.
        mServiceAllAdapter.setOnItemClickListenerEdit(new ServiceAllAdapter.OnItemClickListenerEdit() {
            @Override
            public void onItemClick(View view, int position) {
                // The size is read from the adapter's data, which is headSectionsList, and the add
                // is refused only when that size equals 7.
                if (mServiceRedactAdapter.getData().size()==7){
                    ToastUtilsCustom.showLong("最多只能添加7个");
                }else {
                    // The position indexes mMySectionsList directly, headers included, which
                    // matches the adapter's flat data.
                    MySection mySection = mMySectionsList.get(position);
                    mySection.t.setState(0);
                    // A fresh bean with state 0 is appended, so the top list does not share this
                    // object with the all-services list.
                    headSectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(mySection.t.getIsIdentify(), mySection.t.getIsLogin(), mySection.t.getServiceAndroidurl(), mySection.t.getServiceId(), mySection.t.getServiceLink(), mySection.t.getServiceName(), mySection.t.getFixed(), mySection.t.getIndex(), mySection.t.getImgRes(),0)));
                    mServiceRedactAdapter.notifyDataSetChanged();

                    mMySectionsList.get(position).t.setState(0);
                    mServiceAllAdapter.notifyDataSetChanged();
                }

            }
        });

        // Normal tap: header rows are ignored, and a service row opens its page after the login
        // and real-name checks pass.
        mServiceAllAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                          if (!mMySectionsList.get(position).isHeader) {
                                                              MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = mMySectionsList.get(position).t;
                                                              String serviceLink = serviceListBean.getServiceLink();
                                                              // Services with isLogin 1 need a stored userId other
                                                              // than -1; otherwise the login dialog opens and
                                                              // navigation stops.
                                                              if (serviceListBean.getIsLogin() == 1){
                                                                  if (SPUtils.getInstance().getInt("userId") == -1){
                                                                      alertContent();
                                                                      return;
                                                                  }
                                                              }
                                                              //1是 0否是否是实名认证
                                                              if (serviceListBean.getIsIdentify() == 1){
                                                                  // Services with isIdentify 1 need isRealName other
                                                                  // than 0; otherwise the real-name dialog opens and
                                                                  // navigation stops.
                                                                  if (SPUtils.getInstance().getInt("isRealName") == 0){
                                                                      alertIdentify();
                                                                      return;
                                                                  }
                                                              }
                                                              // A link containing "http" is opened as given, with
                                                              // the userId parameter added through
                                                              // connetUrlParams.
                                                              if (serviceLink.contains("http")){
                                                                  int userId = SPUtils.getInstance().getInt("userId");
                                                                  Map<String, String> paramsMap = new HashMap<>();
                                                                  paramsMap.put("userId", String.valueOf(userId));
                                                                  if (serviceLink.startsWith(Constants.BASE_URL)){
                                                                      WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, paramsMap));
                                                                  }else {
                                                                      WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, paramsMap));
                                                                  }

                                                              }else {
                                                                  // Otherwise connetUrlParams adds userId to the link,
                                                                  // and Constants.BASE_URL is prefixed to the result;
                                                                  // for example, link "svc/a" for user 42 becomes
                                                                  // BASE_URL followed by the output for "svc/a" with
                                                                  // userId 42.
                                                                  int userId = SPUtils.getInstance().getInt("userId");
                                                                  Map<String, String> paramsMap = new HashMap<>();
                                                                  paramsMap.put("userId", String.valueOf(userId));
                                                                  WebShowView2Activity.start(
                                                                          mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, paramsMap));
                                                              }
                                                          }
                                                      }
                                                  }
        );


    }

    /**
     * Builds the top grid once over headSectionsList with four columns, spacing and drag support,
     * then sets its listeners.
     */
    private void initAdapter() {
        if (mServiceRedactAdapter == null){
            mServiceRedactAdapter = new ServiceRedactAdapter(R.layout.item_home_service_redact,
                    R.layout.item_service_redact_top, headSectionsList);
            GridLayoutManager gridLayoutManager =new GridLayoutManager(mBaseActivity,4);
            mServiceRedactListRv.setLayoutManager(gridLayoutManager);
            mServiceRedactListRv.setAdapter(mServiceRedactAdapter);
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(4, dip2px(this, 6));
            mServiceRedactListRv.addItemDecoration(spaceItemDecoration);

            // The same callback is attached to the RecyclerView through the ItemTouchHelper and
            // also handed to the adapter.
            ItemDragHelperCallback callback = new ItemDragHelperCallback(mServiceRedactAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mServiceRedactListRv);
            mServiceRedactAdapter.setItemDragHelperCallback(callback);

        }
        // Edit-mode tap on a top entry removes it and marks the matching all-services entries
        // addable again.
        mServiceRedactAdapter.setOnItemClickListenerEdit(new ServiceAllAdapter.OnItemClickListenerEdit() {

            @Override
            public void onItemClick(View view, int position) {
                MySection mySection = mServiceRedactAdapter.getData().get(position);
                for (int i = 0; i < mMySectionsList.size(); i++) {
                    if (mMySectionsList.get(i).t != null){
                        // This lookup matches by serviceName, while the other lookups here use
                        // serviceId; every all-services entry with that name is reset to 1.
                        if (mySection.t.getServiceName().equals(mMySectionsList.get(i).t.getServiceName())){
                            mMySectionsList.get(i).t.setState(1);
                        }
                    }
                }
                mServiceAllAdapter.notifyDataSetChanged();

                // headSectionsList is the adapter's data, so removing by position here removes the
                // tile once the adapter is notified.
                headSectionsList.remove(position);
                mServiceRedactAdapter.notifyDataSetChanged();
            }

        });
        mServiceRedactAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads headSectionsList by position with no header check, since the top list is
                // built from services only.
                MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = headSectionsList.get(position).t;
                String serviceLink = serviceListBean.getServiceLink();
                // The same login and real-name gates and URL building apply as for a tap in the
                // all-services grid.
                if (serviceListBean.getIsLogin() == 1){
                    if (SPUtils.getInstance().getInt("userId") == -1){
                        alertContent();
                        return;
                    }
                }
                //1是 0否是否是实名认证
                if (serviceListBean.getIsIdentify() == 1){
                    if (SPUtils.getInstance().getInt("isRealName") == 0){
                        alertIdentify();
                        return;
                    }
                }
                if (serviceLink.contains("http")){
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("userId", String.valueOf(userId));
                    if (serviceLink.startsWith(Constants.BASE_URL)){
                        WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, paramsMap));
                    }else {
                        WebShowView2Activity.start(mBaseActivity, UrlConnetUtils.connetUrlParams(serviceLink, paramsMap));
                    }


                }else {
                    int userId = SPUtils.getInstance().getInt("userId");
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("userId", String.valueOf(userId));
                    WebShowView2Activity.start(
                            mBaseActivity, Constants.BASE_URL + UrlConnetUtils.connetUrlParams(serviceLink, paramsMap));
                }

            }
        });
        // In view mode, a long press is a shortcut into edit mode, with the same login check as
        // the title button. In edit mode it returns false, leaving the event unconsumed.
        mServiceRedactAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mServiceRedactTv.getText().toString().equals("编辑")) {
                    if (SPUtils.getInstance().getInt("userId") == -1){
                        alertContent();
                        return true;
                    }else {
                        mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                        mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                        mServiceRedactTv.setText("完成");
                        mServiceRedactBackIv.setVisibility(View.GONE);
                        mServiceRedactCancelTv.setVisibility(View.VISIBLE);
                        // Consumed, so the release does not also fire the item click.
                        return true;
                    }
                }
                return false;
            }
        });
        // Initial cancel handler; the title button installs a replacement each time it enters edit
        // mode.
        mServiceRedactCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the adapter to a copy of the snapshot list and leaves edit mode with
                // both adapters toggled back.
                headSectionsList = new ArrayList<>(tempHeadSectionsList);
                mServiceRedactAdapter.setNewData(headSectionsList);
                restoreAllServiceStates();
                mServiceRedactAdapter.setEdit(!mServiceRedactAdapter.getEdit());
                mServiceAllAdapter.setEdit(!mServiceAllAdapter.getEdit());
                mServiceRedactBackIv.setVisibility(View.VISIBLE);
                mServiceRedactCancelTv.setVisibility(View.GONE);
                mServiceRedactTv.setText("编辑");

            }
        });


    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Shows a loading dialog, which both the success and the failure path hide.
        showLoadDialog("加载中...");
        // Fetches all service groups for the stored userId; the raw body is parsed by hand in
        // getData.
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .serviceRedact(SPUtils.getInstance().getInt("userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                               @Override
                               public void accept(ResponseBody responseBody) throws Exception {
                                   hideLoadDialog();
                                   // The whole body is read as text and handed to getData for
                                   // parsing.
                                   String string = responseBody.string();
                                   getData(string);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   hideLoadDialog();
                                   // On failure the message is shown, and the all-services grid
                                   // keeps whatever it held before.
                                   ToastUtilsCustom.showLong(throwable.getMessage());
                                   LogUtils.d("throwable",throwable.getMessage());
                               }
                           }
                ));
    }

    /**
     * Parses the response into MainNewHomeResponse and rebuilds mMySectionsList only when data
     * exists with at least one group; otherwise the grid keeps its current rows.
     */
    private void getData(String json) {
        Gson gson = new Gson();
        MainNewHomeResponse mainNewHomeResponse = gson.fromJson(json, MainNewHomeResponse.class);
        MainNewHomeResponse.DataBean dataBean = mainNewHomeResponse.getData();
        if (dataBean!=null){
            if ((dataBean.getAppGroups() != null) && (dataBean.getAppGroups().size()>0)){
                appGroups = dataBean.getAppGroups();
                mMySectionsList.clear();
                for (int i = 0; i < appGroups.size(); i++) {
                    // Each group contributes a header row from its title, then copies of its
                    // services; for example, groups of 3 and 2 services give 7 rows.
                    mMySectionsList.add(new MySection(appGroups.get(i).getGroupTitle()));
                    for (MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean : appGroups.get(i).getServiceList()) {
                        mMySectionsList.add(new MySection(new MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean(serviceListBean.getIsIdentify(),serviceListBean.getIsLogin(),serviceListBean.getServiceAndroidurl(),serviceListBean.getServiceId(),serviceListBean.getServiceLink(),serviceListBean.getServiceName(),serviceListBean.getFixed(),serviceListBean.getIndex(),serviceListBean.getImgRes(),serviceListBean.getState())));
                    }
                    mServiceAllAdapter.setNewData(mMySectionsList);
                }
                // Sets each service's state from the top list: 0 on a serviceId match, then break,
                // or 1 after each non-match. For example, with top ids [3,7], entry 7 is set to 1
                // at j=0 and then to 0 at j=1. With an empty top list the inner loop doesn't run,
                // and the server's state stays.
                for (int i = 0; i < mMySectionsList.size(); i++) {
                    MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean allServiceBean = mMySectionsList.get(i).t;
                    if (allServiceBean != null){
                        LogUtils.d("顶部：",allServiceBean.getServiceName()+"服务id："+allServiceBean.getServiceId());
                        for (int j = 0; j < headSectionsList.size(); j++) {
                            MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean serviceListBean = headSectionsList.get(j).t;
                            LogUtils.d("全部：",serviceListBean.getServiceName()+"服务id："+serviceListBean.getServiceId());
                            if (allServiceBean.getServiceId() == serviceListBean.getServiceId()){
                                allServiceBean.setState(0);
                                break;
                            }else {
                                allServiceBean.setState(1);
                            }
                        }
                    }
                }
            }
        }


    }
    /**
     * Login prompt built from alert_main_layout: the action text opens LoginActivity and dismisses
     * the dialog, the close icon only dismisses, and touches outside don't close it.
     */
    private void alertContent(){
        AlertDialog alertDialog = new AlertDialog.Builder(mBaseActivity).create();
        View inflate =  LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout,null);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tvIntro = inflate.findViewById(R.id.tv_intro);
        ImageView ivImage = inflate.findViewById(R.id.iv_alert_image);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        ImageView ivCancel = inflate.findViewById(R.id.iv_alert_cancel);
        tvIntro.setText("使用该应用需要您登录");
        ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity,R.drawable.alert_sign));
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
        // After show(), the window width is set to 244dp converted to pixels, with height wrapping
        // the content, and then the inflated layout becomes the dialog's content.
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity,244),WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(inflate);

    }
    /**
     * Real-name prompt on the same layout; here the image carries the click that opens
     * RealNameAuthenticationActivity, and the close icon only dismisses.
     */
    private void alertIdentify(){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mBaseActivity);
        View inflate =  LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout,null);
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        TextView tvIntro = inflate.findViewById(R.id.tv_intro);
        ImageView ivImage = inflate.findViewById(R.id.iv_alert_image);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        ImageView ivCancel = inflate.findViewById(R.id.iv_alert_cancel);
        tvIntro.setText("使用该应用需要您实名认证");
        ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity,R.drawable.alert_autonym));
        tvName.setText("立即认证");
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(mBaseActivity,RealNameAuthenticationActivity.class);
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
        alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity,244),WindowManager.LayoutParams.WRAP_CONTENT);
        alertDialog.setContentView(inflate);
    }

    /**
     * Converts dp to pixels with rounding: density 2.0 and 6dp give 6*2+0.5 = 12.5, truncated to
     * 12; density 1.5 gives 9.5, truncated to 9.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
