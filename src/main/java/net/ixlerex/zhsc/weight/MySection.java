package net.ixlerex.zhsc.weight;

import com.chad.library.adapter.base.entity.SectionEntity;

import net.ixlerex.zhsc.response.MainNewHomeResponse;

/**
 * 服务编辑页列表的一项: 分组标题，或一项服务。
 */
public class MySection extends SectionEntity<MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean> {

    public MySection(String header) {
        super(true, header);
    }

    public MySection(MainNewHomeResponse.DataBean.AppGroupsBean.ServiceListBean t) {
        super(t);
    }
}
