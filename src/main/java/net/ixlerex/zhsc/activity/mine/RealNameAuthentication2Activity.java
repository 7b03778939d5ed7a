/*
 * Second step of real-name verification: the user captures the front and back of an ID card with
 * IDCardCamera, and both images are uploaded with the name and ID number stored earlier in
 * SPUtils. doViewLogic loads realName, userIdcard and userId from SPUtils and shows the upload
 * prompts. onActivityResult records each captured image path and shows its preview. confirm
 * refuses to send until both paths are set. A successful response writes the returned verification
 * flag, name and ID number back to SPUtils and closes this screen together with the earlier steps
 * of the flow.
 */
package net.ixlerex.zhsc.activity.mine;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wildma.idcardcamera.camera.IDCardCamera;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.response.UserMessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.ToastUtils;

public class RealNameAuthentication2Activity extends BaseActivity {

    @BindView(R.id.iv_real_name_id_card_front)
    ImageView mIdCardFront;
    @BindView(R.id.iv_real_name_id_card_reverse_side)
    ImageView mIdCardReverseSide;
    @BindView(R.id.tv_real_name_text)
    TextView mText;
    @BindView(R.id.tv_real_name_text2)
    TextView mText2;
    @BindView(R.id.iv_uploading)
    ImageView mImgLoading;
    @BindView(R.id.iv_uploading2)
    ImageView mImgLoading2;

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout titleBarBack;

    @BindView(R.id.tv_title_bar_middle)
    TextView titleBarMiddle;


    /**
     * Name and ID number entered on the previous screen, read from SPUtils in doViewLogic and sent
     * unchanged with the upload.
     */
    private String realName;
    private String userIdcard;
    /**
     * File paths of the captured card images; each stays null until onActivityResult receives that
     * side, and confirm needs both.
     */
    private String frontPath;
    /**
     * Read once with SPUtils.getInt under "userId" and sent as the user identifier in the upload
     * request.
     */
    private int userId;
    private String backPath;


    @OnClick({R.id.rl_real_name_layout, R.id.rl_real_name_layout2, R.id.tv_real_name_agreement, R.id.bt_real_name_affirm})
    public void onClick(View view) {
        // Each tappable area maps to one action. The two layout areas each open the camera for one
        // card side, so tapping a side again recaptures it and overwrites its stored path.
        switch (view.getId()) {
            case R.id.rl_real_name_layout://正面
                toFront();
                break;
            case R.id.rl_real_name_layout2://反面
                toBack();
                break;
            case R.id.tv_real_name_agreement://隐私协议
                WebShowViewActivity.start(mBaseActivity, "/zhihui/agreement/privacy.html");
                break;
            case R.id.bt_real_name_affirm://确定
                confirm();
                break;
        }

    }

    /**
     * 跳转到身份证扫描
     */
    private void toFront() {
        // The request code given to the camera is TYPE_IDCARD_FRONT; onActivityResult compares
        // against it to decide whether to show the front preview.
        IDCardCamera.create(this)
                .openCamera(IDCardCamera.TYPE_IDCARD_FRONT);
    }

    private void toBack() {
        IDCardCamera.create(this)
                .openCamera(IDCardCamera.TYPE_IDCARD_BACK);
    }

    /**
     * Builds one multipart part per side, named "front" and "back", each sent as raw octet-stream
     * bytes, and posts them with userId, realName and userIdcard.
     */
    private void confirm() {
        //检查正反面是否传完

        if (frontPath != null && backPath != null) {
            // 正面
            File frontFile = new File(frontPath);
            List<MultipartBody.Part> frontParts = new ArrayList<>();
            RequestBody frontRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), frontFile);
            // The file name sent in the part is the whole local path, not just its last segment.
            MultipartBody.Part frontPart = MultipartBody.Part.createFormData("front", frontPath, frontRequestBody);
            frontParts.add(frontPart);

            //  反面
            File backFile = new File(backPath);
            List<MultipartBody.Part> backParts = new ArrayList<>();
            RequestBody backRequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), backFile);
            MultipartBody.Part backPart = MultipartBody.Part.createFormData("back", backPath, backRequestBody);
            backParts.add(backPart);

            // The dialog is hidden in both the success and the error callback, so either outcome
            // of the request clears it.
            showLoadDialog("上传中...");

            // The subscription joins mCompositeDisposable. The network call runs on the io
            // scheduler, and the callbacks run on the main thread so they can update views.
            mCompositeDisposable.add(RxManager.getService(ApiService.class)
                    .identityCardAuthentication(userId, realName, userIdcard, frontParts, backParts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(userMessageResponse -> {
                        hideLoadDialog();
                        ToastUtils.showShort("" + userMessageResponse.getUser_msg());

                        // The returned data overwrites the SPUtils entries under "realName" and
                        // "userIdcard", which the previous screen wrote before verification.
                        UserMessageResponse.DataBean data = userMessageResponse.getData();
                        int isRealname = data.getIsRealname();
                        SPUtils.getInstance().put("isRealName", isRealname);
                        // These locals shadow the fields of the same name; the fields keep the
                        // values read at start.
                        String realName = data.getRealName();
                        SPUtils.getInstance().put("realName", realName);

                        String userIdcard = data.getUserIdcard();
                        LogUtils.d("card", userIdcard);
                        SPUtils.getInstance().put("userIdcard", userIdcard);


                        //结束中间页面
                        ActivityUtils.finishActivity(IdentityAttestationActivity.class);
                        // Closes each screen of the flow by class, this one included, once the
                        // upload succeeds.
                        ActivityUtils.finishActivity(RealNameAuthenticationActivity.class);
                        ActivityUtils.finishActivity(SystemStepActivity.class);
                        ActivityUtils.finishActivity(RealNameAuthentication2Activity.class);


                    }, throwable -> {
                        hideLoadDialog();
                        ToastUtils.showShort(throwable.getMessage());
                    }));

        } else {
            // Reached when either side has not yet been captured; nothing is sent.
            ToastUtils.showShort("请上传身份证正反面");
        }
    }

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, getResources().getColor(R.color.white));
        initTitle();

        // Both loading icons start visible and are hidden only when the matching side's image
        // arrives.
        mImgLoading.setVisibility(View.VISIBLE);
        mImgLoading2.setVisibility(View.VISIBLE);
        // Html.fromHtml colors the side name inside the prompt; onActivityResult clears this text
        // when that side is captured.
        mText.setText(Html.fromHtml("请上传身份证<font color='#DA4D4D'>"+"正面照"+"</font>"));
        mText2.setText(Html.fromHtml("请上传身份证<font color='#DA4D4D'>"+"背面照"+"</font>"));

        realName = SPUtils.getInstance().getString("realName");
        LogUtils.d("realName", realName);
        userIdcard = SPUtils.getInstance().getString("userIdcard");
        LogUtils.d("userIdcard", userIdcard);

        userId = SPUtils.getInstance().getInt("userId");
    }

    private void initTitle() {
        titleBarMiddle.setText("实名认证");
        titleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IDCardCamera reports the side through the result code. RESULT_CODE carries a front
        // image, read with getImagePath; RESULT_CODE_BACK carries a back image, read with
        // getBackImagePath.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            // The path is saved before the check below. The preview updates only for a non-empty
            // path from a front request.
            frontPath = IDCardCamera.getImagePath(data);
            LogUtils.d("frontPath", frontPath);
            if (!TextUtils.isEmpty(frontPath) && requestCode == IDCardCamera.TYPE_IDCARD_FRONT) {
                //识别成功回调，身份证正面
                mImgLoading.setVisibility(View.GONE);
                mText.setText("");
                // The preview decodes the full image file with BitmapFactory.decodeFile, without
                // downsampling options.
                mIdCardFront.setImageBitmap(BitmapFactory.decodeFile(frontPath));
            }
        } else if (resultCode == IDCardCamera.RESULT_CODE_BACK) {
            backPath = IDCardCamera.getBackImagePath(data);
            LogUtils.d("backPath", backPath);
            if (!TextUtils.isEmpty(backPath) && requestCode == IDCardCamera.TYPE_IDCARD_BACK) {
                //识别成功回调，身份证反面
                mImgLoading2.setVisibility(View.GONE);
                mText2.setText("");
                mIdCardReverseSide.setImageBitmap(BitmapFactory.decodeFile(backPath));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication2;
    }
}
