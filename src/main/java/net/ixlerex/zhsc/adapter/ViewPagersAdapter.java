/*
 * Pages a fixed list of views, with the page count taken from titles, so pages needs at least as
 * many entries as titles.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 地址选择器的页面。页数跟随 titles 的长度，titles 改动后调用 notifyDataSetChanged，多出的页面会被移除。
 */
public class ViewPagersAdapter extends PagerAdapter {
    private final List<View> pages;
    private final List<String> titles;

    public ViewPagersAdapter(List<View> pages, List<String> titles) {
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = pages.indexOf(object);
        // A page whose index is still below the count keeps its position; beyond it, POSITION_NONE
        // makes the pager destroy the page. With three pages and titles cut to two, the third page
        // is removed.
        return index >= 0 && index < getCount() ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
