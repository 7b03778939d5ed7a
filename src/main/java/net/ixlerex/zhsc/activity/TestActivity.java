/*
 * Loads the home response for the stored user and shows services from groups whose style is "1001"
 * in a four-column grid. Items can be reordered by long-press drag, and tapping an item's child
 * view removes it. initAdapter wires the RecyclerView, adapter and ItemTouchHelper; initData then
 * fetches the data asynchronously. goData parses the response and fills serviceList. serviceList
 * is the list given to the adapter and is also passed to its move call.
 */
package net.ixlerex.zhsc.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.TestAdapter;
import net.ixlerex.zhsc.imageloder.GridItemDecoration;
import net.ixlerex.zhsc.response.HomeResponse;
import net.ixlerex.zhsc.service.ApiService;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

public class TestActivity extends BaseActivity {
    @BindView(R.id.rv_test)
    RecyclerView testListRv;
    /**
     * Holds every group from the last parsed response; goData reads it to choose which groups'
     * services to show.
     */
    private List<HomeResponse.DataBean.AppGroupsBean> appGroups = new ArrayList<>();
    /**
     * Holds the services currently displayed. Removal and drag moves change this list, and goData
     * rebuilds it.
     */
    private List<HomeResponse.DataBean.AppGroupsBean.ServiceListBean> serviceList = new ArrayList<>();
    private TestAdapter testAdapter;
    private Vibrator vibrator;
    private ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper.Callback mItemTouchCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        vibrator = (Vibrator) mBaseActivity.getSystemService(VIBRATOR_SERVICE);
        // The adapter is built first because the drag callback, removeData and goData all use
        // testAdapter.
        initAdapter();
        initData();
    }


    private void initAdapter() {
        mItemTouchCallback = new ItemTouchHelper.Callback() {
            //拖拽方向为上下左右，不处理滑动
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Allows dragging in all four directions, since grid cells can move sideways as
                // well as up and down. Swipe flags are 0, so no swipe gesture is recognized.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            //拖动
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Passes both adapter positions and serviceList to TestAdapter.move. Returning
                // true tells ItemTouchHelper the item has moved, so dragging continues from the
                // new position.
                testAdapter.move(viewHolder.getAdapterPosition(), target.getAdapterPosition(), serviceList);
                return true;
            }

            //拖动
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }


            //拖动
            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

            //滑动
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // With swiping disabled here and no swipe flags set, onSwiped is never reached.
                return false;
            }

            //可以拖动
            @Override
            public boolean isLongPressDragEnabled() {
                // A long press on an item starts a drag without any explicit startDrag call.
                return true;
            }

            // 选中状态改变时调用
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }

            //当用户拖拽或者滑动Item的时候需要清除Item操作状态的时候调用
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
            }
        };
        testAdapter = new TestAdapter(R.layout.item_main_tab_list, serviceList);
        mItemTouchHelper = new ItemTouchHelper(mItemTouchCallback);
        // Four columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        testListRv.setLayoutManager(gridLayoutManager);
        // Adds 2-unit white gaps between cells both horizontally and vertically, and leaves the
        // last line undrawn.
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(mBaseActivity)
                .setHorizontalSpan(2f)
                .setVerticalSpan(2f)//设置分割线高度
                .setColorResource(R.color.color_white)
                .setShowLastLine(false)
                .build();
        testListRv.addItemDecoration(itemDecoration);
        mItemTouchHelper.attachToRecyclerView(testListRv);
        testListRv.setAdapter(testAdapter);
        testListRv.setItemAnimator(new DefaultItemAnimator());
        // The long-click listener returns false, so it does not consume the long press.
        testAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        testAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on an item's child view removes the item at that adapter position.
                removeData(position);
            }
        });
    }

    /**
     * Removes the entry from serviceList and then notifies the adapter. The position must be in
     * range, or remove throws IndexOutOfBoundsException.
     */
    public void removeData(int position) {
        serviceList.remove(position);
        testAdapter.notifyItemRemoved(position);
        testAdapter.notifyDataSetChanged();
    }


    private void initData() {
        // The stored user id is sent with the request. The loading dialog is hidden on both the
        // success and error paths.
        int userId = SPUtils.getInstance().getInt("userId");
        showLoadDialog("加载中...");
        mCompositeDisposable.add(RxManager.getService(ApiService.class).homeResponse(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    hideLoadDialog();
                    // The response body is read into a string once, then shown in a toast and
                    // handed to goData for parsing.
                    String string = responseBody.string();
                    ToastUtils.showShort("" + string);
                    goData(string);
                }, throwable -> {
                    hideLoadDialog();
                    // On failure, only the throwable's message is toasted; the lists keep their
                    // previous contents.
                    ToastUtils.showShort("" + throwable.getMessage());
                }));
    }

    private void goData(String string) {
        Gson gson = new Gson();
        // Gson maps the JSON text onto HomeResponse. Nothing changes when getData() is null.
        HomeResponse homeResponse = gson.fromJson(string, HomeResponse.class);
        LogUtils.d("home", homeResponse);
        HomeResponse.DataBean data = homeResponse.getData();
        if (data != null) {
            // appGroups is cleared whenever data exists, but serviceList is cleared only when the
            // new group list is non-empty. For example, an empty group list leaves the old
            // services on screen.
            appGroups.clear();
            if (data.getAppGroups() != null && data.getAppGroups().size() > 0) {
                appGroups.addAll(data.getAppGroups());
                ToastUtils.showShort("" + appGroups.size());
                serviceList.clear();
                for (int i = 0; i < appGroups.size(); i++) {
                    // Every group whose style equals "1001" appends its services, so two matching
                    // groups holding 3 and 5 services give 8 items in display order.
                    if (appGroups.get(i).getStyle().equals("1001")) {
                        serviceList.addAll(data.getAppGroups().get(i).getServiceList());
                        testAdapter.setNewData(serviceList);
                    }
                }
            }
        }
    }
}
