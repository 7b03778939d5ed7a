/*
 * Lets the user type a query, sends it to ApiService.searchService with the cached user id when
 * the keyboard reports a search or unspecified action, and shows either the result list or an
 * empty-state layout. doViewLogic focuses the input and raises the keyboard, then builds the
 * adapter and attaches the listeners. The data field holds the latest results, which are handed to
 * SearchServiceAdapter. Tapping a result checks whether login is needed, then whether real-name
 * verification is needed, and only then opens the service link in one of two web screens. Clearing
 * the text hides both the list and the empty-state layout.
 */
package net.ixlerex.zhsc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.adapter.SearchServiceAdapter;
import net.ixlerex.zhsc.response.SearchServiceResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.DensityUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class SearchServiceActivity extends BaseActivity {


    @BindView(R.id.cet_search_service)
    ClearEditText mClearEditText;
    @BindView(R.id.tv_service_cancel)
    TextView mCancel;
    @BindView(R.id.rcv_search_service)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_search_null_layout)
    RelativeLayout mNullLayout;


    /**
     * Created in initAdapter, which doViewLogic calls before initListener, so it exists before any
     * search response calls setList on it.
     */
    SearchServiceAdapter searchServiceAdapter;

    /**
     * Replaced by each search response and may become null when a response carries no data list.
     */
    List<SearchServiceResponse.DataBean> data = new ArrayList<>();
    /**
     * Read once in doViewLogic and sent with every search request from this screen.
     */
    int userId;
    /**
     * Trimmed text of the most recent search action; an empty value stops the request before it is
     * sent.
     */
    String searchText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_service;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        //一进入activity就可以进行聚焦并进行弹起键盘操作
        mClearEditText.setFocusable(true);
        mClearEditText.setFocusableInTouchMode(true);
        mClearEditText.requestFocus();
        // Asks for the soft keyboard to be shown whenever this window gets focus, so together with
        // requestFocus the user can type at once.
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        userId = SPUtils.getInstance().getInt("userId");
        // The adapter must exist before the listeners are attached, because search results are
        // passed straight to it.
        initAdapter();
        initListener();

    }

    //设置搜索的下拉列表
    private void initAdapter() {

        searchServiceAdapter = new SearchServiceAdapter(mBaseActivity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Results are shown as a plain vertical list; the item click handler below is the only
        // place a result leads anywhere.
        mRecyclerView.setAdapter(searchServiceAdapter);

        //搜索结果条目点击监听
        searchServiceAdapter.setOnServiceClick(new SearchServiceAdapter.SearchServiceOnItem() {
            @Override
            public void onItem(int pos, SearchServiceResponse.DataBean bean) {
                // Local variable, separate from the userId field; it is re-read from SPUtils only
                // in the two branches that open a link.
                int userId;
                String link = bean.getServiceLink();
                // A flag value of 1 means the check applies. The checks run in order: a
                // login-required item while the stored userId is -1 shows the login dialog;
                // otherwise an identity-required item while isRealName is 0 shows the verification
                // dialog; otherwise the link opens. A logged-out user therefore sees only the
                // login prompt, even for an item that needs both.
                int needDialog = bean.getIsLogin();
                int isIdentify = bean.getIsIdentify();

                // 1.先判断是否需要登录
                // 2.判断是否需要去实名认证
                // 3.链接为全url  直接打开网页
                // 4.链接非全url   需要拼接 拼接出完整的url再 打开
                if (needDialog == 1 && SPUtils.getInstance().getInt("userId") == -1){
                    //创建alertDialog对象
                    final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(mBaseActivity).create();
                    //填充布局文件(将布局文件转换成View对象)
                    View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout,null);
                    // Touches outside the dialog are ignored, so it closes only through the action
                    // text or the cancel icon.
                    alertDialog.setCanceledOnTouchOutside(false);
                    //控件初始化
                    TextView tvIntro = view.findViewById(R.id.tv_intro);
                    ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);

                    //初始化操作
                    tvIntro.setText("使用该应用需要您登录");
                    ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_sign));
                    tvName.setText("立即登录");

                    //点击登录进行跳转到登录界面
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the login screen and closes the dialog; the tapped service
                            // itself is not opened.
                            ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                            alertDialog.dismiss();
                        }
                    });

                    //点击叉号消除对话框
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    //将view对象放入到dialog里面
                    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    // The window background is made transparent so the inflated layout supplies
                    // the dialog's visible shape.
                    alertDialog.show();
                    // Size and content are set after show(), once the dialog window exists; the
                    // width is 244dp converted to pixels by DensityUtils, and the height wraps the
                    // content.
                    alertDialog.getWindow().setLayout(DensityUtils.dip2px(mBaseActivity, 244), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Replaces the AlertDialog's default content with the inflated custom layout.
                    alertDialog.setContentView(view);

                } else if (isIdentify == 1 && SPUtils.getInstance().getInt("isRealName") == 0){
                    //去实名认证之前需要先进行判断用户是否登录
                    AlertDialog.Builder adb = new AlertDialog.Builder(mBaseActivity);
                    View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.alert_main_layout, null);
                    // Built the same way as the login dialog, with the verification wording, image
                    // and target screen.
                    final AlertDialog alertDialog = adb.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tvIntro = view.findViewById(R.id.tv_intro);
                    ImageView ivImage = view.findViewById(R.id.iv_alert_image);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivCancel = view.findViewById(R.id.iv_alert_cancel);

                    tvIntro.setText("使用该应用需要您实名认证");
                    ivImage.setImageDrawable(ContextCompat.getDrawable(mBaseActivity, R.drawable.alert_autonym));
                    tvName.setText("立即认证");

                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens real-name verification and closes the dialog; the service is
                            // not opened here either.
                            ActivityUtils.startActivity(mBaseActivity, RealNameAuthenticationActivity.class);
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

                } else if (link.contains("http")) {
                    //全网址情况，不用拼接路径
                    userId = SPUtils.getInstance().getInt("userId");  //获取缓存的用户id
                    // Any link containing "http" counts as a full address. Only links that start
                    // with Constants.BASE_URL get the userId query parameter and open in
                    // WebShowViewActivity; other full links open unchanged in
                    // WebShowView2Activity.
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("userId",String.valueOf(userId));

                    //热门服务   服务地址为全url， 但是前缀与指定地址一致的情况
                    if (link.startsWith(Constants.BASE_URL)){
                        WebShowViewActivity.start(mBaseActivity,UrlConnetUtils.connetUrlParams(link,hashMap));
                    } else {
                        WebShowView2Activity.start(mBaseActivity,link);
                    }
                } else {
                    // Relative link: UrlConnetUtils first adds the userId parameter to the bare
                    // path, and Constants.BASE_URL is then put in front of the result, so a stored
                    // userId of 5 travels as the parameter value "5".
                    userId = SPUtils.getInstance().getInt("userId");  //获取缓存的用户id
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("userId",String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity,Constants.BASE_URL+UrlConnetUtils.connetUrlParams(link,hashMap));
                }

            }
        });


    }

    private void initListener() {
        //返回上一级界面
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the search screen without any other cleanup.
                finish();
            }
        });


        //软键盘的搜索监听
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted as well as the search action, so an Enter key
                // that reports no specific action also starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    searchText = mClearEditText.getText().toString().trim();

                    // An empty query shows a prompt toast, hides both the list and the empty
                    // layout, and returns true without calling the server.
                    if (TextUtils.isEmpty(searchText)){
                        ToastUtils.showShort("请输入查询条件");
                        mRecyclerView.setVisibility(View.GONE);
                        mNullLayout.setVisibility(View.GONE);
                        return true;
                    }


                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, where the views are changed. The subscription goes into the
                    // mCompositeDisposable inherited from BaseActivity. On failure only a toast
                    // with the error message appears, and the view visibility stays as it was.
                    mCompositeDisposable.add(RxManager.getService(ApiService.class)
                            .searchService(searchText,userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(searchServiceResponse -> {
                                data = searchServiceResponse.getData();
                                // A null or empty list shows the empty-state layout and hides the
                                // list; the adapter keeps its previous items, but they are not
                                // visible.
                                if (data == null || data.size() <= 0){
                                    mNullLayout.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                } else {
                                    // A non-empty result replaces the adapter's list and swaps the
                                    // empty-state layout for the list.
                                    searchServiceAdapter.setList(data);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mNullLayout.setVisibility(View.GONE);
                                }
                            }, throwable -> ToastUtils.showShort(throwable.getMessage())));

                    //隐藏键盘
                    hideKeyboard(mClearEditText);
                }
                // Only the empty-query case returns true; after a search, and for every other
                // action, false is returned, so the event is not reported as consumed.
                return false;
            }
        });


        //当文本框内容小时进行隐藏recyclerview
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, but acts only when the text becomes empty, so shortening the
                // query leaves the old results on screen until the next search.
                if (s.length() == 0){
                    mRecyclerView.setVisibility(View.GONE);
                    mNullLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //隐藏键盘
    public void hideKeyboard(View v) {
        // Uses the window token of the view passed in, so that view must be attached to a window;
        // flag 0 applies no special hide conditions.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
