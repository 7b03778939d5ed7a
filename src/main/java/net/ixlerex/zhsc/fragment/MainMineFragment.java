/*
 * Builds the signed-in user's "mine" screen: it shows avatar, nickname, signature and points, and
 * routes each tap to a login, profile, settings or web page. Values shared through SPUtils
 * preferences drive most of the display. initData starts an asynchronous profile request whose
 * callback stores fresh values and updates the points label. The same method also paints from what
 * was stored earlier. onResume re-reads those preferences on each return, so edits made in other
 * screens show up, and it refetches when a user id is present. onClick checks the stored "userId"
 * before every protected destination and sends the user to LoginActivity when it is -1.
 */
package net.ixlerex.zhsc.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.ixlerex.zhsc.LoginActivity;
import net.ixlerex.zhsc.PersonMessageActivity;
import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;
import net.ixlerex.zhsc.response.UserMessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseFragment;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.net.UrlConnetUtils;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;

/**
 * Fragment for the personal page. Its ButterKnife-bound views are only valid after the layout
 * returned by initView has been bound by the base class.
 */
public class MainMineFragment extends BaseFragment {

    @BindView(R.id.toolbar_include)
    Toolbar toolbarInclude;
    @BindView(R.id.tv_title_bar_title)
    TextView mTitleBar;
    @BindView(R.id.iv_mine_setting)
    ImageView mineSetting;
    @BindView(R.id.iv_mine_photo)
    ImageView minePhoto;
    @BindView(R.id.tv_mine_user_name)
    TextView mUserName;
    @BindView(R.id.tv_mine_signature)
    TextView mineSignature;
    @BindView(R.id.ll_mine_comment)
    LinearLayout mineComment;
    @BindView(R.id.ll_mine_favorite)
    LinearLayout mineFavorite;
    @BindView(R.id.ll_mine_likes)
    LinearLayout mineLikes;
    @BindView(R.id.tv_mine_integral)
    TextView mineIntegral;
    @BindView(R.id.ll_mine_sign_in)
    LinearLayout mEveryDaySignIn;
    @BindView(R.id.tv_mine_declare)
    TextView mMineWorkTv;
    @BindView(R.id.tv_mine_complain)
    TextView mMineComplainTv;
    @BindView(R.id.tv_mine_consult)
    TextView mMineConsultTv;
    @BindView(R.id.tv_mine_pay)
    TextView mMinePayTv;
    @BindView(R.id.tv_mine_suggest)
    TextView mMineSuggestTv;
    @BindView(R.id.tv_mine_system_setup)
    TextView systemSetup;
    @BindView(R.id.iv_sign_in)
    ImageView mNoSignin;
    @BindView(R.id.iv_signed_in)
    ImageView mSignedin;
    @BindView(R.id.tv_mine_identity_attestation)
    TextView identityAttestation;
    @BindView(R.id.tv_mine_history_message)
    TextView historyMessage;
    /**
     * Cached copy of the stored "userId". It is re-read from SPUtils before most uses, so a login
     * or logout in another screen is picked up on the next tap or resume. The value -1 means no
     * user is logged in.
     */
    private int userId;
    /**
     * Filled in onResume from SPUtils. onClick's name and photo branches use them to decide
     * between the profile screen and the login screen.
     */
    private String nickName, personalSignature;
    private String headSculpture;
    private int integrals;
    /**
     * Absolute path of an icon file under the external storage root, inside a "szhj" folder.
     * checkImage uses it to decide whether to write a bitmap, and doViewLogic logs it.
     */
    private String  share_icon = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+ "szhj"  + File.separator + "icon.png";
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.main_mine_fragment, container, false);
    }

    /**
     * Factory with no arguments. The fragment carries no Bundle state; everything it shows comes
     * from SPUtils and the network.
     */
    public static MainMineFragment newInstance() {
        return new MainMineFragment();
    }




    /**
     * One handler for every clickable view listed in the annotation. Most branches follow the same
     * pattern: re-read the "userId" preference, open LoginActivity if it is -1, and otherwise open
     * a screen or a web page. The web pages get the user id, and sometimes a "type", as query
     * parameters.
     */
    @OnClick({R.id.iv_mine_photo, R.id.tv_integral, R.id.tv_mine_consult, R.id.tv_mine_complain, R.id.tv_mine_suggest, R.id.iv_mine_setting,
            R.id.tv_mine_pay, R.id.ll_mine_likes, R.id.ll_mine_favorite, R.id.ll_mine_comment, R.id.tv_mine_user_name,R.id.iv_sign_in,
            R.id.tv_mine_system_setup, R.id.tv_mine_declare,R.id.tv_mine_identity_attestation,R.id.tv_mine_history_message, R.id.ll_mine_sign_in})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_user_name:
                // Login state here is judged by the nickname loaded in onResume, not by userId. A
                // user with an empty nickname is therefore sent to login.
                if (!TextUtils.isEmpty(nickName)) {
                    // The "tag" value 2 is stored before PersonMessageActivity starts. The name
                    // tap, the photo tap and the settings icon all do this, so that screen can
                    // read it.
                    SPUtils.getInstance().put("tag", 2);
                    ActivityUtils.startActivity(mBaseActivity, PersonMessageActivity.class);
                } else {
                    mUserName.setText("立即登录");
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_sign_in:
                // The web sign-in page opens only for a stored user id. It receives the id as a
                // "userId" query parameter through UrlConnetUtils.connetUrlParams.
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/sign", map));
                }
                break;
            case R.id.iv_mine_photo:
                // Reloads the avatar before navigating. With a stored path it loads BASE_URL plus
                // that path; otherwise it loads the bundled default drawable and sends the user to
                // login.
                if (!TextUtils.isEmpty(headSculpture)
                        ) {

                    Glide.with(this)
                            .load(Constants.BASE_URL + headSculpture)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(minePhoto);
                    SPUtils.getInstance().put("tag", 2);
                    ActivityUtils.startActivity(mBaseActivity, PersonMessageActivity.class);
                } else {
                    Glide.with(this)
                            .load(R.drawable.mine_photo)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into(minePhoto);
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                }
                break;
            case R.id.iv_mine_setting:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    SPUtils.getInstance().put("tag", 2);
                    ActivityUtils.startActivity(mBaseActivity, PersonMessageActivity.class);
                }
                break;
            case R.id.tv_mine_pay:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/pay/index", map));
                }
                break;
            case R.id.tv_integral:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/myIntegral", map));
                }
                break;
            case R.id.tv_mine_consult:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    // The three feedback entries share one endpoint and differ only by "type".
                    // Consult sends 2, complain sends 1 and suggest sends 3, so for user 42 a
                    // complaint passes the map {userId=42, type=1}.
                    map.put("type", String.valueOf(2));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/mySingle", map));
                }
                break;
            case R.id.tv_mine_complain:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(1));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/mySingle", map));
                }
                break;
            case R.id.tv_mine_suggest:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(3));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/szhj/app/feedback/mySingle", map));
                }
                break;
            case R.id.ll_mine_likes:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    // Likes, favorites and comments each have their own path, yet each still sends
                    // a "type": likes send 2, favorites 0 and comments 1.
                    map.put("type", String.valueOf(2));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/mySupport", map));
                }
                break;
            case R.id.ll_mine_favorite:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(0));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/myCollection", map));
                }
                break;
            case R.id.ll_mine_comment:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    map.put("type", String.valueOf(1));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/zhscapp/appMySetting/myComment", map));
                }
                break;
            case R.id.tv_mine_system_setup:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(mBaseActivity, SystemStepActivity.class);
                }
                break;
            case R.id.tv_mine_declare:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    // Unlike the other web entries, this one passes a full absolute URL rather
                    // than a relative path to connetUrlParams.
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("http://203.0.113.10:8736/gportal/views/szhj/myMatter/matter.jsp", map));
                }
                break;
            case R.id.tv_mine_identity_attestation:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    ActivityUtils.startActivity(mBaseActivity, IdentityAttestationActivity.class);
                }
                break;
            case R.id.tv_mine_history_message:
                userId = SPUtils.getInstance().getInt("userId");
                if (userId == -1) {
                    ActivityUtils.startActivity(mBaseActivity, LoginActivity.class);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", String.valueOf(userId));
                    WebShowViewActivity.start(mBaseActivity, UrlConnetUtils.connetUrlParams("/admin/src/views/zhihui/app/historicalNews.jsp", map));
                }
                break;
        }
    }


    /**
     * Entry point the base fragment calls for view setup. It loads userId first because initData
     * sends that id in the profile request.
     */
    @Override
    protected void doViewLogic(Bundle savedInstanceState) {
        userId = SPUtils.getInstance().getInt("userId");
        initTitle();
        initListener();
        initSign();
        initData();

        LogUtils.d("share_icon", share_icon);
    }

    /**
     * Installs the bound toolbar as the host activity's action bar. The title text is set only
     * when the activity reports a non-null support action bar afterwards.
     */
    private void initTitle() {
        mBaseActivity.setSupportActionBar(toolbarInclude);
        if (mBaseActivity.getSupportActionBar() != null) {
            mTitleBar.setText("我的");
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the given drawable resource to share_icon only when no file exists there yet.
     * Repeated calls therefore keep the first image written.
     */
    private void checkImage( int resources) {

        File file = new File(share_icon);
        if(!file.exists())
            saveBitmap(share_icon, BitmapFactory.decodeResource(getResources(), resources));

    }
    /**
     * Creates the target file and writes the bitmap through a FileOutputStream. Failures are only
     * printed. If createNewFile fails, for example because the "szhj" directory does not exist,
     * the stream constructor then fails with FileNotFoundException, and that is caught the same
     * way.
     */
    private void saveBitmap(String bitName, Bitmap mBitmap) {
        File f = new File(bitName);
        try {
            f.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // Compresses as JPEG at quality 100 whatever the file name's extension.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the user's profile on an IO thread and handles the result on the main thread. The
     * callback copies every returned field into SPUtils so that onResume and other screens can
     * read them. Errors are swallowed by the empty error consumer.
     */
    private void initData() {
        // Adding the subscription to mCompositeDisposable ties the request to the base fragment's
        // disposal of that container.
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getUserMessage(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            UserMessageResponse.DataBean data = response.getData();
                            SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                            SPUtils.getInstance().put("nickName", data.getNickName());
                            SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                            // Only the points label is updated directly from the response. The
                            // avatar, name and signature reach the screen on the next onResume,
                            // which reads the values stored here.
                            int integral = data.getIntegrals();
                            SPUtils.getInstance().put("integrals", data.getIntegrals());
                            SPUtils.getInstance().put("userEmail", data.getUserEmail());
                            SPUtils.getInstance().put("isSign", data.getIsSign());
                            SPUtils.getInstance().put("isRealName", data.getIsRealname());
                            SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                            mineIntegral.setText(integral+"");
                        },
                        throwable -> {


                        }));
        // This runs before the response callback. Because results are delivered through the main
        // thread while this method is itself running, these reads return values saved by an
        // earlier request, not by the one just started.
        String headSculpture = SPUtils.getInstance().getString("headSculpture");
        Glide.with(this)
                .load(Constants.BASE_URL + headSculpture)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(minePhoto);
        String nickName = SPUtils.getInstance().getString("nickName");
        mUserName.setText(nickName);
        String signture = SPUtils.getInstance().getString("personalSignature");
        mineSignature.setText(signture);

    }

    /**
     * Refreshes every field from SPUtils each time the fragment comes back to the foreground.
     * Changes saved by the profile screen or by login are then shown without recreating the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        headSculpture = SPUtils.getInstance().getString("headSculpture");
        LogUtils.d("headSculpture", headSculpture);
        // An empty stored path falls back to the bundled default avatar, so the image never loads
        // BASE_URL alone here.
        if (!TextUtils.isEmpty(headSculpture)) {

            Glide.with(this)
                    .load(Constants.BASE_URL + headSculpture)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(minePhoto);
        } else {

            Glide.with(this)
                    .load(R.drawable.mine_photo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(minePhoto);
        }
        nickName = SPUtils.getInstance().getString("nickName");
        LogUtils.d("nickName", nickName);
        // An empty nickname shows the login prompt text instead, and onClick's name branch treats
        // the same case as logged out.
        if (!TextUtils.isEmpty(nickName)) {
            mUserName.setText(nickName);
        } else {
            mUserName.setText("立即登录");
        }
        personalSignature = SPUtils.getInstance().getString("personalSignature");
        LogUtils.d("personalSignature", personalSignature);
        // An empty signature shows fixed placeholder text rather than a blank label.
        if (!TextUtils.isEmpty(personalSignature)) {
            mineSignature.setText(personalSignature);
        } else {
            mineSignature.setText("个性签名");
        }
        userId = SPUtils.getInstance().getInt("userId");
        integrals = SPUtils.getInstance().getInt("integrals");
        LogUtils.d("integrals", integrals);
        // With no logged-in user the points label shows 0 and no request is made.
        if (userId == -1) {
            mineIntegral.setText(String.valueOf(0));
        } else {
            // A logged-in user triggers a fresh fetch. The label is first set from the cached
            // "integrals" value and is overwritten with the server value when the response
            // arrives.
            initData();
            mineIntegral.setText(integrals+"");
        }

    }

    private void initListener() {

    }

    private void initSign() {

    }

}
