/*
 * Hosts five bottom-tab pages in one container, and each child of the tab bar opens the page with
 * the same index. A page is built the first time its tab is picked and after that is only hidden
 * and shown. The tab views' selected state follows the visible page. mFragments caches the pages
 * and mCurrent records which one is visible, and showTab is the one place where both change.
 */
package net.ixlerex.zhsc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import net.ixlerex.zhsc.fragment.MainFourFragment;
import net.ixlerex.zhsc.fragment.MainMineFragment;
import net.ixlerex.zhsc.fragment.MainNewHomeFragment;
import net.ixlerex.zhsc.fragment.MainNewMessageFragment;
import net.ixlerex.zhsc.fragment.MainThreeFragment;

import zity.net.basecommonmodule.commonbase.BaseActivity;

/**
 * 描述：主界面：首页、资讯、服务、党建、我的 五个底部标签
 */
public class MainActivity extends BaseActivity {

    /**
     * One slot per tab, filled lazily by showTab; a null slot means that page has never been
     * added.
     */
    private final Fragment[] mFragments = new Fragment[5];
    private ViewGroup mTabs;
    /**
     * -1 means no page is shown yet, so the first showTab call has nothing to hide.
     */
    private int mCurrent = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        mTabs = findViewById(R.id.ll_main_tabs);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // Copied into a local so the lambda captures this iteration's value.
            int index = i;
            mTabs.getChildAt(i).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    /**
     * 切换标签：离开的页面隐藏，回到的页面重新显示，每个页面的界面只创建一次；从其他界面返回时各页面仍走 onResume
     */
    private void showTab(int index) {
        // Tapping the tab that is already shown does nothing, which keeps the same fragment from
        // being hidden and shown again.
        if (index == mCurrent) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mFragments[mCurrent]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = newTab(index);
            transaction.add(R.id.fl_main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // commitNow runs the transaction immediately instead of queueing it, so the page change
        // has happened before the tab states and mCurrent are updated.
        transaction.commitNow();
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == index);
        }
        mCurrent = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return MainNewHomeFragment.newInstance();
            case 1:
                return MainNewMessageFragment.newInstance();
            case 2:
                return MainThreeFragment.newInstance();
            case 3:
                return MainFourFragment.newInstance();
            default:
                // Index 4, and any higher index, gets the mine page.
                return MainMineFragment.newInstance();
        }
    }
}
