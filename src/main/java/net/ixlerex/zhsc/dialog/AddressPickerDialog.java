/*
 * A bottom dialog that leads the user through five cascading address levels (province, city,
 * county, town, village), with one ViewPager page and one tab per level. initData supplies the
 * province list and the full lists of the lower levels. Each click listener marks its item, writes
 * its name into the shared titles list, fills the next level's list by filtering the full list on
 * the chosen id, and moves to the next tab. The selected and old* indices record the pick at each
 * level, with -1 meaning no pick. Choosing a village reports positions, names and ids through
 * AreaPickerViewCallback and closes the dialog.
 */
package net.ixlerex.zhsc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.adapter.CityAdapter;
import net.ixlerex.zhsc.adapter.CountyAdapter;
import net.ixlerex.zhsc.adapter.ProvinceAdapter;
import net.ixlerex.zhsc.adapter.TownAdapter;
import net.ixlerex.zhsc.adapter.ViewPagersAdapter;
import net.ixlerex.zhsc.adapter.VillageAdapter;
import net.ixlerex.zhsc.bean.CityEntity;
import net.ixlerex.zhsc.bean.CountyEntity;
import net.ixlerex.zhsc.bean.ProvinceEntity;
import net.ixlerex.zhsc.bean.TownEntity;
import net.ixlerex.zhsc.bean.VillageEntity;

public class AddressPickerDialog extends Dialog {
    //省份
    private RecyclerView provinceRv;
    //城市
    private RecyclerView cityRv;
    //区县
    private RecyclerView areaRv;
    //乡镇街道
    private RecyclerView townRv;
    //商务中心/小区
    private RecyclerView villageRv;
    //tab标题
    private List<String> titles;
    //选项卡组件
    private TabLayout mTabLayout;
    //页面滑动适配器
    private ViewPagersAdapter mViewPagersAdapter;
    //省选择适配器
    private ProvinceAdapter mProvinceAdapter;
    //市选择适配器
    private CityAdapter mCityAdapter;
    //区县选择适配器
    private CountyAdapter mCountyAdapter;
    //乡镇街道
    private TownAdapter mTownAdapter;
    //商务中心/小区
    private VillageAdapter mVillageAdapter;
    private ViewPager mVp;
    //当前上下文对象
    private Context mContext;
    //地址选择回调接口对象
    private AreaPickerViewCallback areaPickerViewCallback;
    //省份列表
    private List<ProvinceEntity> mProvinceEntityList = new ArrayList<>();
    //市列表
    private List<CityEntity> mCityEntityList = new ArrayList<>();
    //区县列表
    private List<CountyEntity> mCountyEntityList = new ArrayList<>();
    //乡镇街道列表
    private List<TownEntity> mTownEntityList = new ArrayList<>();
    //商务中心/小区
    private List<VillageEntity> mVillageEntityList = new ArrayList<>();
    //全部市列表数据
    private List<CityEntity> cities;
    //全部区县列表数据
    private List<CountyEntity> areas;
    //全部乡镇街道列表数据
    private List<TownEntity> towns;
    //全部商务中心/小区
    private List<VillageEntity> villages;
    //省选中索引
    private int provinceSelected = -1;
    //市选中索引
    private int citySelected = -1;
    //县（区）选中索引
    private int areaSelected = -1;
    //乡镇街道选中索引
    private int townSelected = -1;
    //商务中心/小区选中索引
    private int villageSelected = -1;

    /**
     * Previous pick per level, -1 while that level has no pick since its parent last changed. It
     * decides whether a click is a first pick, a change or a repeat, and where onPageSelected
     * scrolls.
     */
    private int oldProvinceSelected = -1;
    private int oldCitySelected = -1;
    private int oldAreaSelected = -1;
    private int oldTownSelected = -1;
    private int oldVillageSelected = -1;
    //构造方法
    public AddressPickerDialog(Context pContext, int themeResId) {
        super(pContext, themeResId);
        this.mContext = pContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address_pickerview);
        Window window = getWindow();
        // Docks the dialog to the bottom and widens it to the full screen width before the
        // animation style is set.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        //调节大小
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置dialog宽度铺满屏幕
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PickerAnim);
        titles = new ArrayList<>();
        //添加默认的选择列表
        titles.add("请选择");
        //默认点击关闭
        findViewById(R.id.iv_address_close).setOnClickListener(v -> {
            dismiss();
        });
        //获取选项卡布局对象
        mTabLayout = findViewById(R.id.tl_address_tab);
        //获取页面
        mVp = findViewById(R.id.vp_address_pager);

        // All five pages share one layout and differ only by their position in pages, which must
        // match the tab indices the listeners select (0 province through 4 village).
        View provincePage = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View cityPage = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View areaPage = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View townPage = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);
        View villagePage = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null, false);

        provinceRv = provincePage.findViewById(R.id.rv_address_list);
        cityRv = cityPage.findViewById(R.id.rv_address_list);

        areaRv = areaPage.findViewById(R.id.rv_address_list);
        townRv = townPage.findViewById(R.id.rv_address_list);
        villageRv = villagePage.findViewById(R.id.rv_address_list);

        List<View> pages = new ArrayList<>();
        pages.add(provincePage);
        pages.add(cityPage);
        pages.add(areaPage);
        pages.add(townPage);
        pages.add(villagePage);
        //绑定适配器
        mViewPagersAdapter = new ViewPagersAdapter(pages, titles);
        mVp.setAdapter(mViewPagersAdapter);
        //viewpager绑定tablayout
        mTabLayout.setupWithViewPager(mVp);
        //省份数据适配器
        mProvinceAdapter = new ProvinceAdapter(R.layout.item_address, mProvinceEntityList);
        //显示省份数据的布局
        LinearLayoutManager provinceLayoutManager = new LinearLayoutManager(mContext);
        provinceRv.setLayoutManager(provinceLayoutManager);
        provinceRv.setAdapter(mProvinceAdapter);
        mCityAdapter = new CityAdapter(R.layout.item_address, mCityEntityList);
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(mContext);
        cityRv.setLayoutManager(cityLayoutManager);
        cityRv.setAdapter(mCityAdapter);
        mCountyAdapter = new CountyAdapter(R.layout.item_address, mCountyEntityList);
        LinearLayoutManager areaLayoutManager = new LinearLayoutManager(mContext);
        areaRv.setLayoutManager(areaLayoutManager);
        areaRv.setAdapter(mCountyAdapter);
        mTownAdapter = new TownAdapter(R.layout.item_address, mTownEntityList);
        LinearLayoutManager townLayoutManager = new LinearLayoutManager(mContext);
        townRv.setLayoutManager(townLayoutManager);
        townRv.setAdapter(mTownAdapter);
        mVillageAdapter = new VillageAdapter(R.layout.item_address, mVillageEntityList);
        LinearLayoutManager villageLayoutManager = new LinearLayoutManager(mContext);
        villageRv.setLayoutManager(villageLayoutManager);
        villageRv.setAdapter(mVillageAdapter);

        //设置点击事件
        setProvinceListener();
        //设置点击事件
        setCityListener();
        setAreaListener();
        setTownListener();
        setVillageListener();
        //ViewPager切换事件监听
        addViewPagerListener();
    }

    /**
     * 省点击事件
     */
    private void setProvinceListener() {
        // The lambda's third argument is the clicked position and shadows the field, so the field
        // is written as this.provinceSelected.
        mProvinceAdapter.setOnItemClickListener((adapter, view, provinceSelected) -> {
            mProvinceEntityList.get(provinceSelected).setStatus(true);
            titles.set(0, mProvinceEntityList.get(provinceSelected).getProvinceName());
            this.provinceSelected = provinceSelected;
            // First pick: insert the city prompt tab at index 1 and fill the city list for this
            // province.
            if (oldProvinceSelected == -1) {
                titles.add(1, "请选择");
                mCityEntityList.clear();
                mCityEntityList = getCityList(mProvinceEntityList.get(provinceSelected).getProvinceId());
            }
            //如果已经选中过了，再点击并且不是以前选中的
            if (oldProvinceSelected != -1 && oldProvinceSelected != this.provinceSelected) {
                // Cuts titles back to two entries, the province name and a city prompt. Removals
                // go from the highest index down so the lower indices stay valid: with five
                // titles, set(1), then remove(4), remove(3) and remove(2) leave size 2.
                switch (titles.size()) {
                    case 1:
                        titles.add("请选择");
                        break;
                    case 2:
                        titles.set(1, "请选择");
                        break;
                    case 3:
                        titles.set(1, "请选择");
                        titles.remove(2);
                        break;
                    case 4:
                        titles.set(1, "请选择");
                        titles.remove(3);
                        titles.remove(2);
                        break;
                    case 5:
                        titles.set(1, "请选择");
                        titles.remove(4);
                        titles.remove(3);
                        titles.remove(2);
                        break;
                    default:
                }
                //先清空原所有数据
                mCityEntityList.clear();
                mCountyEntityList.clear();
                mTownEntityList.clear();
                mVillageEntityList.clear();
                //重新获取市数据
                mCityEntityList = getCityList(mProvinceEntityList.get(provinceSelected).getProvinceId());

                // Resetting the lower old indices makes the next pick at each lower level take the
                // first-pick branch, which inserts its prompt tab again.
                oldVillageSelected = -1;
                oldTownSelected = -1;
                oldAreaSelected = -1;
                oldCitySelected = -1;
                // oldProvinceSelected still holds the previous position here because it is only
                // updated after this block.
                mProvinceEntityList.get(oldProvinceSelected).setStatus(false);

            }
            oldProvinceSelected = this.provinceSelected;
            mProvinceAdapter.notifyDataSetChanged();
            mCityAdapter.notifyDataSetChanged();
            mCountyAdapter.notifyDataSetChanged();
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            // Re-linking the tabs to the pager picks up the edited titles; selecting tab 1 then
            // opens the city page. requireNonNull throws if that tab does not exist.
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            Objects.requireNonNull(mTabLayout.getTabAt(1)).select();
        });
    }

    /**
     * 市监听事件
     */
    private void setCityListener() {
        mCityAdapter.setOnItemClickListener((adapter, view, citySelected) -> {
            mCityEntityList.get(citySelected).setStatus(true);
            this.citySelected = citySelected;
            titles.set(1, mCityEntityList.get(citySelected).getCityName());
            if (oldCitySelected == -1) {
                titles.add(2, "请选择");
                mCountyEntityList.clear();
                mCountyEntityList = getAreaList(mCityEntityList.get(citySelected).getCityId());
            }
            // The same trimming as at the province level, one level down: titles end with three
            // entries and the county prompt at index 2.
            if (oldCitySelected != -1 && oldCitySelected != this.citySelected) {
                switch (titles.size()) {
                    case 2:
                        titles.add("请选择");
                        break;
                    case 3:
                        titles.set(2, "请选择");
                        break;
                    case 4:
                        titles.set(2, "请选择");
                        titles.remove(3);
                        break;
                    case 5:
                        titles.set(2, "请选择");
                        titles.remove(4);
                        titles.remove(3);
                        break;
                    default:
                }
                //先清空原所有数据
                mCountyEntityList.clear();
                mTownEntityList.clear();
                mVillageEntityList.clear();
                mCountyEntityList = getAreaList(mCityEntityList.get(citySelected).getCityId());
                // County picks stay as they are; town and village state is dropped because their
                // parent changed.
                oldVillageSelected = -1;
                oldTownSelected = -1;
                oldAreaSelected = -1;
                mCityEntityList.get(oldCitySelected).setStatus(false);
            }
            oldCitySelected = this.citySelected;
            mCityAdapter.notifyDataSetChanged();
            mCountyAdapter.notifyDataSetChanged();
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            // Tab 2 exists here because either the first-pick branch or the switch above has just
            // given titles at least three entries.
            Objects.requireNonNull(mTabLayout.getTabAt(2)).select();
        });
    }

    /**
     * 区县监听事件
     */
    private void setAreaListener() {
        mCountyAdapter.setOnItemClickListener((adapter, view, areaSelected) -> {
            mCountyEntityList.get(areaSelected).setStatus(true);
            this.areaSelected = areaSelected;
            titles.set(2, mCountyEntityList.get(areaSelected).getCountyName());
            if (oldAreaSelected == -1) {
                titles.add(3, "请选择");
                mTownEntityList.clear();
                mTownEntityList = getTownList(mCountyEntityList.get(areaSelected).getCountyId());
            }
            // Titles end with four entries and the town prompt at index 3.
            if (oldAreaSelected != -1 && oldAreaSelected != this.areaSelected) {
                switch (titles.size()) {
                    case 3:
                        titles.add("请选择");
                        break;
                    case 4:
                        titles.set(3, "请选择");
                        break;
                    case 5:
                        titles.set(3, "请选择");
                        titles.remove(4);
                        break;
                    default:
                }
                //先清空原所有数据
                mTownEntityList.clear();
                mVillageEntityList.clear();
                mTownEntityList = getTownList(mCountyEntityList.get(areaSelected).getCountyId());
                oldVillageSelected = -1;
                oldTownSelected = -1;
                mCountyEntityList.get(oldAreaSelected).setStatus(false);
            }
            // The store happens after the branches so that they compare against the previous
            // county.
            oldAreaSelected = this.areaSelected;
            mCountyAdapter.notifyDataSetChanged();
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            Objects.requireNonNull(mTabLayout.getTabAt(3)).select();

        });
    }

    /**
     * Follows the same first-pick, change and repeat logic as the province listener for the town
     * level, filling the village list and leaving titles with five entries and the village prompt
     * at index 4.
     */
    private void setTownListener() {
        mTownAdapter.setOnItemClickListener((adapter, view, townSelected) -> {
            mTownEntityList.get(townSelected).setStatus(true);
            this.townSelected = townSelected;
            titles.set(3, mTownEntityList.get(townSelected).getTownName());
            if (oldTownSelected == -1) {
                titles.add(4, "请选择");
                mVillageEntityList.clear();
                mVillageEntityList = getVillagesList(mTownEntityList.get(townSelected).getTownId());
            }
            if (oldTownSelected != -1 && oldTownSelected != this.townSelected) {
                // Four and five are the only sizes handled; any other size leaves titles
                // unchanged.
                switch (titles.size()) {
                    case 4:
                        titles.add("请选择");
                        break;
                    case 5:
                        titles.set(4, "请选择");
                        break;
                }
                //先清空原所有数据
                mVillageEntityList.clear();
                mVillageEntityList = getVillagesList(mTownEntityList.get(townSelected).getTownId());
                oldVillageSelected = -1;
                mTownEntityList.get(oldTownSelected).setStatus(false);
            }
            oldTownSelected = this.townSelected;
            mTownAdapter.notifyDataSetChanged();
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            oldTownSelected = this.townSelected;
            Objects.requireNonNull(mTabLayout.getTabAt(4)).select();
        });
    }

    private void setVillageListener() {
        mVillageAdapter.setOnItemClickListener((adapter, view, villageSelected) -> {
            // Last level: there is no next list to rebuild, so only the previous village's mark is
            // cleared before the results are reported.
            mVillageEntityList.get(villageSelected).setStatus(true);
            this.villageSelected = villageSelected;
            titles.set(4, mVillageEntityList.get(villageSelected).getVillageName());
            if (oldVillageSelected != -1 && oldVillageSelected != this.villageSelected) {
                mVillageEntityList.get(oldVillageSelected).setStatus(false);
            }
            mVillageAdapter.notifyDataSetChanged();
            mTabLayout.setupWithViewPager(mVp);
            mViewPagersAdapter.notifyDataSetChanged();
            oldVillageSelected = this.villageSelected;
            //callback回调对应的列表选中项的数据
            areaPickerViewCallback.callback(provinceSelected, citySelected, areaSelected,townSelected,villageSelected);
            // Names and ids are read from the current level lists at the stored positions, in the
            // order province, city, county, town, village.
            areaPickerViewCallback.addressCallBack(mProvinceEntityList.get(provinceSelected).getProvinceName(),
                    mCityEntityList.get(citySelected).getCityName(),
                    mCountyEntityList.get(areaSelected).getCountyName(),
                    mTownEntityList.get(townSelected).getTownName(),
                    mVillageEntityList.get(villageSelected).getVillageName());
            areaPickerViewCallback.addressIdCallBack(mProvinceEntityList.get(provinceSelected).getProvinceId(),
                    mCityEntityList.get(citySelected).getCityId(),
                    mCountyEntityList.get(areaSelected).getCountyId(),
                    mTownEntityList.get(townSelected).getTownId(),
                    mVillageEntityList.get(villageSelected).getVillageId());

            //选中后关闭
            dismiss();
        });
    }

    /**
     * 设置ViewPager滚动事件
     */
    private void addViewPagerListener() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions follow the order of pages in onCreate. Each page scrolls to its
                // previous pick, or to the top when there is none.
                switch (position) {
                    case 0:
                        provinceRv.scrollToPosition(oldProvinceSelected != -1 ? oldProvinceSelected : 0);
                        break;
                    case 1:
                        cityRv.scrollToPosition(oldCitySelected != -1 ? oldCitySelected : 0);
                        break;
                    case 2:
                        areaRv.scrollToPosition(oldAreaSelected != -1 ? oldAreaSelected : 0);
                        break;
                    case 3:
                        townRv.scrollToPosition(oldTownSelected != -1 ? oldTownSelected : 0);
                        break;
                    case 4:
                        villageRv.scrollToPosition(oldVillageSelected != -1 ? oldVillageSelected : 0);
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Receives the results of the village click; it is the only way out of the dialog besides the
     * close button.
     */
    public void setAreaPickerViewCallback(AreaPickerViewCallback areaPickerViewCallback) {
        this.areaPickerViewCallback = areaPickerViewCallback;
    }


    /**
     * 初始化地址选择器数据
     *
     * @param provinces         省份列表数据
     * @param cities            市列表数据
     * @param areas             县列表数据
     * @param towns             乡镇街道列表数据
     * @param villages          商务中心/小区列表数据
     */
    public void initData(List<ProvinceEntity> provinces,
                         List<CityEntity> cities,
                         List<CountyEntity> areas,
                         List<TownEntity> towns,
                         List<VillageEntity> villages) {
        // Only the province list is used directly; the other four are kept whole and filtered by
        // parent id when a level is chosen.
        mProvinceEntityList = provinces;
        this.cities = cities;
        this.areas = areas;
        this.towns = towns;
        this.villages = villages;
    }

    /**
     * 填充市列表数据
     *
     * @param parentId 上级目录
     * @return 返回市列表数据
     */
    private List<CityEntity> getCityList(String parentId) {
        CityEntity cityEntity;
        // Every city in the full list gets its status reset, not only the matches, so marks left
        // from an earlier province are cleared. Matches are appended to mCityEntityList, which the
        // callers clear first: with parentId "p1", only cities whose parent id equals "p1" are
        // added.
        for (int i = 0; i < this.cities.size(); i++) {
            cityEntity = cities.get(i);
            cityEntity.setStatus(false);
            // TextUtils.equals also treats two nulls as equal, so cities with a null parent id
            // match a null parentId.
            if (TextUtils.equals(cityEntity.getCityParentId(), parentId)) {
                mCityEntityList.add(cityEntity);
            }
        }
        return mCityEntityList;
    }

    /**
     * 填充县列表数据
     *
     * @param parentId 上级目录
     * @return 返回区县列表数据
     */
    private List<CountyEntity> getAreaList(String parentId) {
        CountyEntity countyEntity;
        // Uses the same reset-and-filter pass as getCityList over the full county list, appending
        // into the list the county adapter holds.
        for (int i = 0; i < this.areas.size(); i++) {
            countyEntity = areas.get(i);
            countyEntity.setStatus(false);
            if (TextUtils.equals(countyEntity.getCountyParentId(),parentId)) {
                mCountyEntityList.add(countyEntity);
            }
        }
        return mCountyEntityList;
    }

    /**
     * 填充乡镇街道数据
     * @param parentId 上级目录
     * @return 返回乡镇街道列表数据
     */
    private List<TownEntity> getTownList(String parentId) {
        TownEntity townEntity;
        // Uses the same reset-and-filter pass over the full town list, appending into the list the
        // town adapter holds.
        for (int i = 0; i < this.towns.size(); i++) {
            townEntity = towns.get(i);
            townEntity.setStatus(false);
            if (TextUtils.equals(townEntity.getTownParentId(),parentId)) {
                mTownEntityList.add(townEntity);
            }
        }
        return mTownEntityList;
    }

    /**
     * 填充商务中心小区数据
     * @param parentId 上级目录
     * @return 返回商务中心/小区列表数据
     */
    private List<VillageEntity> getVillagesList(String parentId){
        VillageEntity villageEntity;
        // Uses the same reset-and-filter pass over the full village list, appending into the list
        // the village adapter holds.
        for (int i = 0; i < this.villages.size(); i++) {
            villageEntity = villages.get(i);
            villageEntity.setStatus(false);
            if (TextUtils.equals(villageEntity.getVillageParentId(),parentId)) {
                mVillageEntityList.add(villageEntity);
            }
        }
        return mVillageEntityList;
    }
    //自定义回调
    public interface AreaPickerViewCallback {
        /**
         * 回调函数
         * @param positions 省份、城市、区县、乡镇街道、商务中心/小区的选中位置
         */
        void callback(int... positions);

        /**
         * 地址中文回调
         * @param texts 省份、城市、区县、乡镇街道、商务中心/小区的名称
         */
        void addressCallBack(String... texts);

        /**
         * 地址ID回调
         * @param ids 省份、城市、区县、乡镇街道、商务中心/小区的ID
         */
        void addressIdCallBack(String... ids);
    }
}
