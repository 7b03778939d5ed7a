package net.ixlerex.zhsc.webpage;

/**
 * Path constants for web pages. All but INTELLIGENT_QUESTION are relative and need a host in
 * front; that one is a full URL. Several already carry a query string (refresh=false,
 * injectId=newsDetails), so further parameters must be joined with "&", not "?". MINE_COMPLAIN,
 * MINE_SUGGEST and MINE_CONSULT share one path, and EVERYDAY_NEWS_PARTICULARS differs from
 * MESSAGE_NOTICE_CONTENT_PARTICULARS only by its query, so the path alone cannot tell them apart.
 */
public class WebPathContents{
    // 通知公告：主页进入  点击跳转单一网页版   通知公告列表
    public static final String NOTICE_CONTENT_LIST= "/admin/src/views/zhihui/app/noticeList.jsp";

    // 通知公告 列表点击    单一的网页版   通知公告详情
    public static final String NOTICE_CONTENT_PARTICULARS= "/admin/src/views/zhihui/app/detailsNoctice.jsp";

    // 市民一门户   点击更多 进入列表的网页
    public static final String MORE_CITIZEN_HEATED= "/admin/src/views/zhihui/app/information.jsp";
    // 市民一门户 列表的详情
    public static final String CITIZEN_HEATED_PARTICULARS= "/admin/src/views/zhihui/app/informationDetails.jsp";

    // 每日农成  新闻详情
    public static final String EVERYDAY_NEWS_PARTICULARS= "/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails";


    // 通知公告 /  市民一门户 /每日农成  历史消息 详情   同一个页面 后台用同个处理
    public static final String HISTORY_MESSAGE= "/admin/src/views/zhihui/app/historicalNews.jsp";

    // 消息通知详情
    public static final String MESSAGE_NOTICE_CONTENT_PARTICULARS = "/admin/src/views/zhihui/app/newsDetails.jsp";

    // 业务办理

    // 我的申报
    public static final String MINE_DECLARE ="/gportal/views/szhj/myMatter/matter.jsp";

    // 我的支付
    public static final String MINE_PAY ="/szhj/app/pay/index";

    // 我的办件
    public static final String MINE_WORK ="/szhj/app/feedback/mywork";

    // 投诉
    public static final String MINE_COMPLAIN ="/szhj/app/feedback/mySingle";

    // 建议
    public static final String MINE_SUGGEST ="/szhj/app/feedback/mySingle";

    // 智能问答
    public static final String INTELLIGENT_QUESTION ="http://203.0.113.10:8736/gportal/views/szhj/znwd.jsp";

    // 咨询
    public static final String MINE_CONSULT ="/szhj/app/feedback/mySingle";

    // 我的签到
    public static final String MINE_SIGN ="/zhscapp/appMySetting/sign";

    // 我的点赞
    public static final String MY_LIKES ="/zhscapp/appMySetting/mySupport";

    // 我的评论
    public static final String MY_COMMENT ="/zhscapp/appMySetting/myComment";

    // 我的收藏
    public static final String MY_FAVORITE ="/zhscapp/appMySetting/myCollection";

    // 我的积分
    public static final String MY_INTEGRAL ="/zhscapp/appMySetting/myIntegral";

    // 协议
    public static final String SERVICE_AGREEMENT ="/zhihui/agreement/privacy.html";

    // 精准扶贫 更多
    public static final String ACCURATE_POVERTY_RELIEF_MORE ="/zhscapp/appdynamic/helpPoorIndex";

    // 随手拍  拍照
    public static final String RANDOMLY_SNAP_PICTURE ="/zhscapp/appsuishoupai/fabu?refresh=false";

    // 动态  发布
    public static final String RELEASE_DYNAMIC ="/zhscapp/appdynamic/release?refresh=false";

    // 投诉/建议/咨询
    public  static  final String  COMPLAINT_CONSULT_SUGGEST="/szhj/app/feedback/my?refresh=false";

    // 消息首页
    public static final String HOME_MESSAGE="/szhj/app/message/index";

    // 帮助与反馈
    public  static  final String HELP_AND_FEEDBACK="/szhj/app/help/index";

    /**
     * can't instant me
     */
    public WebPathContents() {
        // Always throws, so instances can never be created; the class is used only through its
        // static fields.
        throw new UnsupportedOperationException("can't instant me");
    }
}
