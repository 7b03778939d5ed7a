package net.ixlerex.zhsc.bean;

/**
 * RxBus 事件: 我的应用保存后发出，首页收到后重新加载。
 */
public class NoticeRefreshBean {
}
