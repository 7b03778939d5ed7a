/*
 * Provides a message search screen: the user types a keyword, and the search or enter key sends it
 * with the stored userId to ApiService.getMessageSearch. A non-empty result replaces the adapter's
 * list and shows the RecyclerView. An empty or null result shows the "no data" layout instead.
 * Tapping a row opens that message's URL in WebShowViewActivity. The data field is shared by the
 * adapter setup, the click handler and the response handler, and clearing the text hides both
 * views.
 */
package net.ixlerex.zhsc.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.MessageSearchAdapter;
import net.ixlerex.zhsc.response.MessageSearchResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ClearEditText;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class MessageSearchActivity extends BaseActivity {
    /**
     * The four views are assigned by MessageSearchActivity_ViewBinding from these ids before
     * doViewLogic uses them.
     */
    @BindView(R.id.iv_message_back)
    ImageView messageSearchBackIv;
    @BindView(R.id.et_message_search_text)
    ClearEditText messageSearchContentEt;
    @BindView(R.id.rv_message_search_recycler)
    RecyclerView messageSearchListRv;
     @BindView(R.id.rl_not_data_layout)
    RelativeLayout messageNotContentRl;

    MessageSearchAdapter  messageSearchAdapter;
    /**
     * Starts as an empty list given to the adapter. Each search response replaces it, so the click
     * handler always indexes the list most recently passed to setNewData.
     */
    List<MessageSearchResponse.DataBean> data = new ArrayList<>();
    /**
     * The trimmed query of the last search, also passed to the adapter as its keyword.
     */
    String searchText;
    /**
     * Read once in doViewLogic from the "userId" key and sent with every search.
     */
    int userId;
    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.search_color));
        // 设置获取焦点
        messageSearchContentEt.setFocusable(true);
        messageSearchContentEt.setFocusableInTouchMode(true);
        messageSearchContentEt.requestFocus();
        // Focusing the field and forcing the soft input visible opens the keyboard as soon as the
        // screen appears.
        mBaseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        userId = SPUtils.getInstance().getInt("userId");
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        // The adapter is built around the initial empty data list. Later results are handed over
        // through setNewData.
        messageSearchAdapter = new MessageSearchAdapter(R.layout.recycle_item_message_search, data);
        //设置recycleview
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(this);
        linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageSearchListRv.setLayoutManager(linerLayoutManager);
        messageSearchListRv.setAdapter(messageSearchAdapter);
        messageSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions refer to the list last given to the adapter, which is the current data
                // field. The item URL is treated as relative and appended to Constants.BASE_URL.
                String url = data.get(position).getUrl();
                WebShowViewActivity.start(mBaseActivity,Constants.BASE_URL+url);

            }
        });
    }

    private void initListener() {
        messageSearchBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageSearchContentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key from a hardware keyboard, so both it and the soft
                // keyboard's search action start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    searchText=messageSearchContentEt.getText().toString().trim();
                    // A blank or whitespace-only query shows a toast, hides both views and
                    // consumes the action without calling the server.
                    if (TextUtils.isEmpty(searchText)) {
                        ToastUtils.showShort("请输入查询条件");
                        messageSearchListRv.setVisibility(View.GONE);
                        messageNotContentRl.setVisibility(View.GONE);
                        return true;
                    }
                    mCompositeDisposable.add(RxManager.getService(ApiService.class)
                            .getMessageSearch(searchText,userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    response -> {
                                        data = response.getData();
                                        // A null or empty list shows the empty layout. The old
                                        // adapter contents stay in place but are hidden.
                                        if (data != null && data.size() > 0) {
                                            messageSearchAdapter.setNewData(data);
                                            messageSearchAdapter.setKeyWord(searchText);
                                            messageSearchListRv.setVisibility(View.VISIBLE);
                                            messageNotContentRl.setVisibility(View.GONE);
                                        } else {
                                            messageNotContentRl.setVisibility(View.VISIBLE);
                                            messageSearchListRv.setVisibility(View.GONE);
                                        }
                                    },
                                    throwable -> {
                                        // On failure only the error message is toasted, and the
                                        // visible list or empty layout stays as it was.
                                        ToastUtils.showShort(throwable.getMessage());
                                    }
                            )
                    );
                    // Hides the keyboard as soon as the request is sent, without waiting for the
                    // response.
                    hideKeyboard(messageSearchContentEt);
                }
                return false;
            }
        });

        messageSearchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a fully cleared field hides the views; shortening the text keeps the old
                // results on screen until the next search.
                if (s.length() == 0) {
                    //输入清空时隐藏列表
                    messageSearchListRv.setVisibility(View.GONE);
                    messageNotContentRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Closes the soft keyboard attached to the given view's window.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_search;
    }


}
