/*
 * Binds each home-page app group to one row: the group title, a fixed "更多" label, an optional
 * banner picture, and, when the group asks for it, a nested list of its services. BaseQuickAdapter
 * calls convert for every row it shows, and createBottomRecyclerView gives the nested list its own
 * adapter and two-column grid on each such bind. The image and list visibility are set in both
 * branches, so a recycled row never keeps the other branch's state.
 */
package net.ixlerex.zhsc.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.HomeDataResponse;

import zity.net.basecommonmodule.Constants;

public class HomeBottomServiceAdapter extends BaseQuickAdapter<HomeDataResponse.DataBean.AppGroupsBean, BaseViewHolder> {

    public HomeBottomServiceAdapter(int layoutResId,  @Nullable List<HomeDataResponse.DataBean.AppGroupsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeDataResponse.DataBean.AppGroupsBean item) {
        String groupTitle = item.getGroupTitle();
        boolean showService = item.isShowService();
        //是否需要显示列表
        if (showService){

            // The banner must be non-null for every group, because its fields are read here with
            // no check.
            HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner = item.getBanner();
            String img = banner.getImg();
            String link = banner.getLink();
            helper.setText(R.id.tv_item_service, groupTitle);
            helper.setText(R.id.tv_item_more,"更多");
            // TextUtils.isEmpty is true for both null and "", and either one hides the picture
            // with GONE so it takes no space.
            if(!TextUtils.isEmpty(img)){
                helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                // Relative image paths from the server are joined to Constants.BASE_URL before
                // Glide loads them.
                Glide.with(mContext).load(Constants.BASE_URL+img).into((ImageView) helper.getView(R.id.iv_home_img));
                helper.getView(R.id.iv_home_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
            }
            // The list is made visible on purpose, since a recycled row may have been bound by the
            // else branch, which hides it.
            RecyclerView mRcvMainBottom = helper.getView(R.id.rcv_two_recycler);
            mRcvMainBottom.setVisibility(View.VISIBLE);
            createBottomRecyclerView(mRcvMainBottom,item.getServiceList());
        }else {
            //如果不需要列表显示组来显示图片就行
            HomeDataResponse.DataBean.AppGroupsBean.BannerBean banner = item.getBanner();
            String img = banner.getImg();
            helper.setText(R.id.tv_item_service, groupTitle);
            helper.setText(R.id.tv_item_more,"更多");
            if(!TextUtils.isEmpty(img)){
                helper.getView(R.id.iv_home_img).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Constants.BASE_URL+img).into((ImageView) helper.getView(R.id.iv_home_img));
            } else {
                helper.getView(R.id.iv_home_img).setVisibility(View.GONE);
            }
            RecyclerView mRcvMainBottom = helper.getView(R.id.rcv_two_recycler);
            // Groups that do not show services keep only the title and banner; the nested list is
            // hidden with GONE.
            mRcvMainBottom.setVisibility(View.GONE);
        }

    }


    /**
     * Builds a new adapter and GridLayoutManager on every call, which is once per bind of a
     * showing row. Each service is drawn with item_main_tab_service in two vertical columns, so
     * five services fill three rows with one cell left empty.
     */
    private void createBottomRecyclerView(RecyclerView recyclerView, List<HomeDataResponse.DataBean.AppGroupsBean.ServiceListBean> list) {
        //创建底部适配器
        HomeBottom2ServiceAdapter bottomServiceAdapter = new HomeBottom2ServiceAdapter(R.layout.item_main_tab_service, list);
        //创建布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //给底部设置管理器
        recyclerView.setLayoutManager(gridLayoutManager);
        //底部适配器设置适配加载器
        recyclerView.setAdapter(bottomServiceAdapter);
    }


}
