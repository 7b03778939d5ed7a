/*
 * Builds a news screen with a search entry and one tab page per news category from the server.
 * doViewLogic first wires the search row to open MessageSearchActivity, then requests navigation
 * data for userId on an IO thread and handles the result on the main thread. A successful,
 * non-empty reply fills newsCatalogList and mFragmentList, and MessageAdapter then reads both
 * lists by the same position to build pages and tab titles. A failed request only shows the error
 * message in a long toast.
 */
package net.ixlerex.zhsc.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.MessageSearchActivity;
import net.ixlerex.zhsc.response.MessageNavigationResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ToastUtilsCustom;

public class MainNewMessageFragment extends BaseFragment {


    @BindView(R.id.ll_new_message_search)
    LinearLayout mMessageSearchLl;
    @BindView(R.id.tl_message)
    TabLayout mMessageTl;
    @BindView(R.id.vp_message)
    ViewPager mMessageVp;
    /**
     * Replaced by the server's list on load; the adapter's count, titles and category ids all come
     * from it.
     */
    private List<MessageNavigationResponse.DataBean.NewsCatalogListBean> newsCatalogList = new ArrayList<>();
    /**
     * Holds one child page per category, appended in the same order as newsCatalogList.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private MessageAdapter mMessageAdapter;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_message, container, false);
    }


    public static MainNewMessageFragment newInstance() {

        return new MainNewMessageFragment();
    }

    @Override
    protected void doViewLogic(Bundle savedInstanceState) {

        initListener();
        initData();
    }

    private void initListener() {
        mMessageSearchLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mBaseActivity, MessageSearchActivity.class));

            }
        });
    }


    private void initData() {

        // Adding the subscription to the base fragment's mCompositeDisposable puts it in that
        // shared container instead of leaving it unreferenced.
        mCompositeDisposable.add(
                RxManager.getService(ApiService.class).getNavigationData(userId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {

                    newsCatalogList = response.getData().getNewsCatalogList();
                    // A null or empty category list leaves the pager without an adapter, so no
                    // tabs appear.
                    if (newsCatalogList != null && newsCatalogList.size() > 0) {
                        // one child page per news category
                        for (int i = 0; i < newsCatalogList.size(); i++) {
                            // Appending in this loop lines up index i of mFragmentList with index
                            // i of newsCatalogList, provided the list starts empty.
                            mFragmentList.add(new MessageChildFragment());
                        }
                        mMessageAdapter = new MessageAdapter(getChildFragmentManager());
                        mMessageVp.setAdapter(mMessageAdapter);
                        // Tabs are created from the adapter's page titles, so this must come after
                        // setAdapter.
                        mMessageTl.setupWithViewPager(mMessageVp);
                        // With the limit equal to the category count, for example 4 categories
                        // gives a limit of 4, every created page is kept rather than destroyed
                        // when scrolled away.
                        mMessageVp.setOffscreenPageLimit(newsCatalogList.size());
                        mMessageTl.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.lucency_white)));
                    }
                }, throwable -> {

                    ToastUtilsCustom.showLong(throwable.getMessage());
                })
        );


    }


    class MessageAdapter extends FragmentPagerAdapter {

        public MessageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment childFragment = null;

            // Without this guard, get(position) on an empty list would throw.
            if (!mFragmentList.isEmpty()) {
                childFragment = mFragmentList.get(position);
                Bundle bundle = new Bundle();
                // Each child receives its category's id under the key "categoryId" through its
                // arguments.
                bundle.putInt("categoryId", newsCatalogList.get(position).getCategoryId());
                childFragment.setArguments(bundle);
            }
            return childFragment;
        }

        @Override
        public int getCount() {
            // The count follows newsCatalogList rather than mFragmentList, so the two lists must
            // have equal length.
            return newsCatalogList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return newsCatalogList.get(position).getCategoryName();
        }

    }

}
