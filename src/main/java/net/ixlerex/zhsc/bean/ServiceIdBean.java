package net.ixlerex.zhsc.bean;

/**
 * RxBus 事件: 登录或退出后发出，首页收到后按新的用户重新加载。
 */
public class ServiceIdBean {
}
