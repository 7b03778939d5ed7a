/*
 * Edits the signed-in user's profile: it loads the stored profile into a form, lets the user pick
 * a five-level address, sex and avatar, then posts everything as one multipart request. On start,
 * doViewLogic reads mode values from SPUtils, computes a timestamp signature, then calls initData
 * (mode buttons and profile fetch), initAddress (address tree fetch) and initListener (picker
 * dialog). The avatar goes through camera or gallery, then a system crop, and onActivityResult
 * chains these steps through shared Uri and File fields. A finished crop sets path, and that
 * switches onNext and onSave to the upload that carries a picture.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.ixlerex.zhsc.activity.mine.SetPasswordActivity;
import net.ixlerex.zhsc.bean.CityEntity;
import net.ixlerex.zhsc.bean.CountyEntity;
import net.ixlerex.zhsc.bean.ProvinceEntity;
import net.ixlerex.zhsc.bean.TownEntity;
import net.ixlerex.zhsc.bean.VillageEntity;
import net.ixlerex.zhsc.dialog.AddressPickerDialog;
import net.ixlerex.zhsc.response.AddressResponse;
import net.ixlerex.zhsc.response.UpdateUserResponse;
import net.ixlerex.zhsc.response.UserMessageResponse;
import net.ixlerex.zhsc.service.ApiService;
import net.ixlerex.zhsc.webpage.WebShowView2Activity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.commonbase.BaseActivity;
import zity.net.basecommonmodule.net.RxManager;
import zity.net.basecommonmodule.utils.ActivityUtils;
import zity.net.basecommonmodule.utils.EncryptUtils;
import zity.net.basecommonmodule.utils.LogUtils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.utils.StatusBarUtil;
import zity.net.basecommonmodule.utils.TimeUtils;
import zity.net.basecommonmodule.utils.ToastUtils;

/**
 * One screen serves two modes chosen by the cached "tag" value: a sign-up step that continues to
 * SetPasswordActivity, and an edit mode that closes itself after saving.
 */
public class PersonMessageActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar_back)
    RelativeLayout mTitleBarBack;
    @BindView(R.id.tv_title_bar_middle)
    TextView mTitleMiddle;
    @BindView(R.id.iv_person_photo)
    ImageView mPersonPhoto;
    @BindView(R.id.et_person_nickname)
    AppCompatEditText mPersonNickName;
    @BindView(R.id.et_person_signature)
    EditText mPersonSignature;
    @BindView(R.id.tv_person_address)
    TextView mSelectAddressTv;
    @BindView(R.id.bt_person_save)
    AppCompatButton mPersonSave;
    @BindView(R.id.bt_person_next_step)
    AppCompatButton mPersonNextStep;
    @BindView(R.id.tv_person_jump)
    TextView mJump;
    @BindView(R.id.tv_person_sex)
    TextView mPersonSex;
    @BindView(R.id.tv_person_phone)
    TextView mPersonPhone;
    @BindView(R.id.et_person_email)
    AppCompatEditText mPersonEmail;
    @BindView(R.id.rl_person_message_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.rl_person_photo)
    RelativeLayout mPhotoLayout;
    @BindView(R.id.rl_person_sex_layout)
    RelativeLayout mSexLayout;
    /**
     * Mode read from SPUtils. 1 shows skip and next-step, 2 shows save; any other value leaves the
     * layout's defaults and attaches no submit listener.
     */
    private int tag;
    /**
     * User id read from SPUtils, used to fetch the profile and sent as the userId form field.
     */
    private int userId;
    /**
     * JSON of the ids from the latest picker choice, written only by addressIdCallBack; the form
     * sends addressIdJson, which is set to the same string there.
     */
    private String addressIdList;
    /**
     * Address ids sent as addressIdList: first the server's list serialized in initData, then
     * replaced by each picker choice. Gson turns a null list into the text "null".
     */
    private String addressIdJson;
    /**
     * Millisecond timestamp paired with sign as the getAddress query; both are recomputed in
     * onResume.
     */
    private long lNowMills;
    /**
     * Lowercase hex MD5 of the timestamp followed by the R.string.token text, so the server can
     * check the request; for example mills 1000 hash "1000" plus the token.
     */
    private String sign;
    /**
     * Request codes must differ, since onActivityResult routes on them; REQUEST_PERMISSION is
     * matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;
    private static final int REQUEST_CROP = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int REQUEST_PERMISSION = 100;
    /**
     * Camera output target: a FileProvider content Uri on API 24 and up, a file Uri below; it is
     * also the crop source after a photo is taken.
     */
    private Uri imgUri;
    /**
     * Crop output, always built with Uri.fromFile, so getPath yields a filesystem path; that path
     * becomes path when the crop succeeds.
     */
    private Uri mCutUri;
    /**
     * File the camera writes to under the take_photo folder; after a camera crop the cropped image
     * replaces it in place.
     */
    private File imgFile;
    /**
     * Sex code sent as userSex: 1 male, 2 female, 0 after cancel. Set from the loaded profile and by selectSex.
     */
    private int sexCode;
    /**
     * Holds the same file as mCutUri, set together in cropPhoto.
     */
    private File file;
    /**
     * Crop result path; null until a crop returns RESULT_OK, and its value chooses which upload
     * branch runs.
     */
    private String path;
    /**
     * Cached flag; when it is 3, a successful save also finishes WebShowView2Activity.
     */
    private int isClose;
    /**
     * Gate for the camera button, set by checkPermissions or by the permission result callback.
     */
    private boolean hasPermission = false;

    /**
     * Five address levels filled by getData; each level holds the entries whose parent id is an id
     * in the level above. They are appended to and not cleared, and getData runs once per
     * initAddress call.
     */
    private List<ProvinceEntity> mProvinceEntityList = new ArrayList<>();
    private List<CityEntity> mCityEntityList = new ArrayList<>();
    private List<CountyEntity> mCountyEntityList = new ArrayList<>();
    private List<TownEntity> mTownEntityList = new ArrayList<>();
    private List<VillageEntity> mVillageEntityList = new ArrayList<>();

    @Override
    protected void doViewLogic(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.statusBarLightMode(this, Color.parseColor("#333333"));
        mTitleMiddle.setText("个人信息完善");
        tag = SPUtils.getInstance().getInt("tag");
        isClose = SPUtils.getInstance().getInt("isClose");
        userId = SPUtils.getInstance().getInt("userId");
        lNowMills = TimeUtils.getNowMills();
        LogUtils.d("lNowMills", lNowMills);
        // The timestamp is converted to decimal text and the token string is appended before
        // hashing, e.g. 1000 and token t hash "1000t".
        String encryptMD5ToString = EncryptUtils.encryptMD5ToString(lNowMills + getString(R.string.token));
        sign = encryptMD5ToString.toLowerCase();
        LogUtils.d("sign", sign);
        // The camera and the crop may answer a recreated screen, which needs their files back.
        if (savedInstanceState != null) {
            imgUri = savedInstanceState.getParcelable("imgUri");
            imgFile = (File) savedInstanceState.getSerializable("imgFile");
            mCutUri = savedInstanceState.getParcelable("cutUri");
        }
        initData();
        initAddress();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgUri", imgUri);
        outState.putSerializable("imgFile", imgFile);
        outState.putParcelable("cutUri", mCutUri);
    }

    /**
     * Sets up the mode buttons, then fetches the profile; on success it fills the form and caches
     * each field in SPUtils, and on failure it toasts the error message.
     */
    private void initData() {
        // In mode 1 skip opens SetPasswordActivity without saving, and next-step runs onNext's
        // checks and upload.
        if (tag == 1) {
            mJump.setText("跳过");
            mPersonNextStep.setVisibility(View.VISIBLE);
            mPersonSave.setVisibility(View.GONE);
            mJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityUtils.startActivity(mBaseActivity, SetPasswordActivity.class);
                }
            });
            mPersonNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNext();
                }
            });
        } else if (tag == 2) {
            mJump.setText("");
            mPersonSave.setVisibility(View.VISIBLE);
            mPersonNextStep.setVisibility(View.GONE);
            mPersonSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSave();
                }
            });
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so views
        // may be touched in them; the disposable is tracked in mCompositeDisposable.
        mCompositeDisposable.add(RxManager.getService(ApiService.class)
                .getUserMessage(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userMessageResponse -> {
                    UserMessageResponse.DataBean data = userMessageResponse.getData();
                    String headSculpture = data.getHeadSculpture();
                    SPUtils.getInstance().put("headSculpture", headSculpture);
                    // The server gives a relative avatar path, which is joined to
                    // Constants.BASE_URL; with no avatar the bundled default is drawn, cropped to
                    // a circle the same way.
                    if (!TextUtils.isEmpty(headSculpture)) {
                        Glide.with(this)
                                .load(Constants.BASE_URL + headSculpture)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                    } else {
                        Glide.with(this)
                                .load(R.drawable.mine_photo)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                    }
                    String nickName = data.getNickName();
                    SPUtils.getInstance().put("nickName", nickName);
                    // The "暂无昵称" text is real field text, so the nickname check in onNext and
                    // onSave accepts it unless the user clears it.
                    if (!TextUtils.isEmpty(nickName)) {
                        mPersonNickName.setText(nickName);
                    } else {
                        mPersonNickName.setText("暂无昵称");
                    }
                    String personalSignature = data.getPersonalSignature();
                    SPUtils.getInstance().put("personalSignature", personalSignature);
                    if (!TextUtils.isEmpty(personalSignature)) {
                        mPersonSignature.setText(personalSignature);
                    }
                    // sexCode starts from the loaded sex, so a save without the sex popup keeps it.
                    int userSex = data.getUserSex();
                    sexCode = userSex;
                    SPUtils.getInstance().put("userSex", userSex);
                    // Any code other than 1 or 2 leaves the label as the layout set it, while
                    // sexCode still takes the loaded value.
                    if (userSex == 1) {
                        mPersonSex.setText("男");
                    } else if (userSex == 2) {
                        mPersonSex.setText("女");
                    }
                    String userPhone = data.getUserPhone();
                    SPUtils.getInstance().put("userPhone", userPhone);
                    if (!TextUtils.isEmpty(userPhone)) {
                        mPersonPhone.setText(userPhone);
                    } else {
                        mPersonPhone.setText(userPhone);
                    }
                    String userEmail = data.getUserEmail();
                    SPUtils.getInstance().put("userEmail", userEmail);
                    if (!TextUtils.isEmpty(userEmail)) {
                        mPersonEmail.setText(userEmail);
                    }
                    String addressName = data.getAddressName();
                    if (!TextUtils.isEmpty(addressName)) {
                        mSelectAddressTv.setText(addressName);
                    }
                    // The server's id list becomes the initial addressIdJson, so submitting
                    // without opening the picker resends the stored address.
                    List<String> list = data.getAddressIdList();
                    Gson gson = new Gson();
                    addressIdJson = gson.toJson(list);
                    LogUtils.d("addressIdJson", addressIdJson);

                    // addressName is cached even when empty, after the label was only set for a
                    // non-empty name.
                    SPUtils.getInstance().put("addressName", addressName);
                    //积分
                    SPUtils.getInstance().put("integrals", data.getIntegrals());
                    SPUtils.getInstance().put("isSign", data.getIsSign());
                    SPUtils.getInstance().put("isRealName", data.getIsRealname());
                    SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                }, throwable -> {
                    ToastUtils.showShort(throwable.getMessage());
                    LogUtils.d("error", throwable.getMessage());
                }));
    }


    /**
     * Fetches the whole address table as raw text and parses it in getData; on failure it only
     * logs, so the level lists stay empty and the picker gets empty lists.
     */
    private void initAddress() {
        mCompositeDisposable.add(RxManager.getService(ApiService.class).getAddress(lNowMills, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // The body is read in the main-thread callback, since observeOn comes before
                    // subscribe.
                    getData(responseBody.string());
                }, throwable -> {
                    LogUtils.d("error", throwable.getMessage());
                }));
    }

    /**
     * Builds the five levels with one scan of all entries per parent. Example: entries {1, parent
     * 0}, {5, parent 1}, {9, parent 5} give province 1, city 5 and county 9. Children keep
     * response order inside each parent, and entries whose chain does not reach "0" within five
     * steps are left out.
     */
    private void getData(String responseJson) {
        List<AddressResponse.DataBean> mDataBeanList = new Gson().fromJson(responseJson, AddressResponse.class).getData();
        for (AddressResponse.DataBean dataBean : mDataBeanList) {
            String parentid = dataBean.getParentid();
            // Only parent id "0" marks a top-level entry; a null parent id would throw here.
            if (parentid.equals("0")) {
                String id = dataBean.getId();
                String name = dataBean.getName();
                String parentid1 = dataBean.getParentid();
                boolean b = dataBean.isStatus();
                ProvinceEntity provinceEntity = new ProvinceEntity(id, name, parentid1, b);
                mProvinceEntityList.add(provinceEntity);

                for (int i = 0; i < mProvinceEntityList.size(); i++) {
                    LogUtils.d("==" + mProvinceEntityList.get(i).getProvinceId() + mProvinceEntityList.get(i).getProvinceName() + mProvinceEntityList.get(i).getProvinceParentId());
                }
            }
        }

        // Cities are grouped by province in province order, then by response order, and the picker
        // receives this grouping.
        for (ProvinceEntity provinceEntity : mProvinceEntityList) {
            String provinceId = provinceEntity.getProvinceId();
            for (AddressResponse.DataBean dataBean : mDataBeanList) {
                if (dataBean.getParentid().equals(provinceId)) {
                    String id = dataBean.getId();
                    String name = dataBean.getName();
                    String parentid1 = dataBean.getParentid();
                    boolean b = dataBean.isStatus();
                    CityEntity cityEntity = new CityEntity(id, name, parentid1, b);
                    mCityEntityList.add(cityEntity);
                }
            }
        }


        // Counties take their parents from the finished city list, so each level depends on the
        // one built before it.
        for (CityEntity cityEntity : mCityEntityList) {
            String cityId = cityEntity.getCityId();
            for (AddressResponse.DataBean dataBean : mDataBeanList) {
                if (dataBean.getParentid().equals(cityId)) {
                    String id = dataBean.getId();
                    String name = dataBean.getName();
                    String parentid1 = dataBean.getParentid();
                    boolean b = dataBean.isStatus();
                    CountyEntity countyEntity = new CountyEntity(id, name, parentid1, b);
                    mCountyEntityList.add(countyEntity);
                }
            }
        }

        // Towns are the children of the counties just collected.
        for (CountyEntity countyEntity : mCountyEntityList) {
            String countyId = countyEntity.getCountyId();
            for (AddressResponse.DataBean dataBean : mDataBeanList) {
                if (dataBean.getParentid().equals(countyId)) {
                    String id = dataBean.getId();
                    String name = dataBean.getName();
                    String parentid1 = dataBean.getParentid();
                    boolean b = dataBean.isStatus();
                    TownEntity townEntity = new TownEntity(id, name, parentid1, b);
                    mTownEntityList.add(townEntity);
                }
            }
        }

        // Villages are the last level; anything below a village is not collected.
        for (TownEntity townEntity : mTownEntityList) {
            String townId = townEntity.getTownId();
            for (AddressResponse.DataBean dataBean : mDataBeanList) {
                if (dataBean.getParentid().equals(townId)) {
                    String id = dataBean.getId();
                    String name = dataBean.getName();
                    String parentid1 = dataBean.getParentid();
                    boolean b = dataBean.isStatus();
                    VillageEntity villageEntity = new VillageEntity(id, name, parentid1, b);
                    mVillageEntityList.add(villageEntity);
                }
            }
        }
    }

    /**
     * Created once in initListener and reused on every address click.
     */
    private AddressPickerDialog mAddressPickerDialog;
    /**
     * Last index set reported by the picker, stored and logged only.
     */
    private int[] selectedIndexes;

    /**
     * Wires the address picker: text and id callbacks update the label and addressIdJson, and
     * tapping the label opens the dialog.
     */
    private void initListener() {
        mAddressPickerDialog = new AddressPickerDialog(mBaseActivity, R.style.Dialog);
        mAddressPickerDialog.setAreaPickerViewCallback(new AddressPickerDialog.AreaPickerViewCallback() {
            @Override
            public void callback(int... indexes) {
                selectedIndexes = indexes;
                // The ints are boxed one by one because Arrays.asList on an int[] would give a
                // one-element list holding the array.
                Integer[] integers = new Integer[selectedIndexes.length];
                for (int i = 0; i < selectedIndexes.length; i++) {
                    integers[i] = selectedIndexes[i];
                }
                List<Integer> ints = Arrays.asList(integers);
                LogUtils.d("ints", ints.toString());
            }

            @Override
            public void addressCallBack(String... s) {
                LogUtils.d("value", s);
                List<String> stringList = Arrays.asList(s);
                LogUtils.d("stringList", stringList.toString());
                // The label changes only for a full five-part pick, joined with no separator, e.g.
                // parts P, C, X, T, V show "PCXTV".
                if (s != null && s.length == 5) {
                    String all = s[0] + s[1] + s[2] + s[3] + s[4];
                    mSelectAddressTv.setText(all);
                }
            }

            @Override
            public void addressIdCallBack(String... s) {
                List<String> stringIdList = Arrays.asList(s);
                LogUtils.d("stringIdList", stringIdList.toString());
                Gson gson = new Gson();
                addressIdList = gson.toJson(stringIdList);
                addressIdJson = addressIdList;
                LogUtils.d("addressIdList", addressIdList);
                LogUtils.d("addressIdJson", addressIdJson);
            }
        });
        // The lists are passed on each click, so the picker gets whatever getData has added by
        // then.
        mSelectAddressTv.setOnClickListener(view -> {
            if (mProvinceEntityList == null ||
                    mCityEntityList == null ||
                    mCountyEntityList == null ||
                    mTownEntityList == null ||
                    mVillageEntityList == null) {
                return;
            }
            mAddressPickerDialog.initData(mProvinceEntityList, mCityEntityList, mCountyEntityList, mTownEntityList, mVillageEntityList);
            mAddressPickerDialog.show();
        });
    }


    /**
     * Checks run in order, and the first failure shows its toast and stops. On success the form is
     * sent with or without a picture, depending on whether a crop finished.
     */
    private void onNext() {
        String nickName = mPersonNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        String signature = mPersonSignature.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShort("请输入个性签名");
            return;
        }
        String sex = mPersonSex.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        String email = mPersonEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱");
            return;
        }
        // The format check runs only after the empty check, so an empty field gets its own
        // message.
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort("请输入正确的邮箱格式");
            return;
        }
        // The label holds the server address name or a picker choice; addressIdJson is not checked
        // here.
        String address = mSelectAddressTv.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        // mCutUri and file are assigned in cropPhoto as soon as the crop is started, but path is
        // assigned only after a crop returns RESULT_OK. A non-null path therefore means a crop
        // finished, and its file is the one sent.
        if (path != null) {
            // The picture goes as part "pics" with the full path as its filename, typed as
            // application/octet-stream, followed by the text fields.
            List<MultipartBody.Part> files = new ArrayList<>();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
            MultipartBody.Part file = MultipartBody.Part.createFormData("pics", path, requestFile);
            files.add(file);
            files.add(MultipartBody.Part.createFormData("userId", "" + userId));
            files.add(MultipartBody.Part.createFormData("nickName", nickName));
            files.add(MultipartBody.Part.createFormData("personalSignature", signature));
            files.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));//1为男，2为女
            files.add(MultipartBody.Part.createFormData("userEmail", email));
            files.add(MultipartBody.Part.createFormData("addressIdList", addressIdJson));
            mCompositeDisposable.add(RxManager.getService(ApiService.class).updateUserMessage(files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        // On success it toasts the server message, caches the returned fields,
                        // redraws the avatar from the returned path and opens SetPasswordActivity
                        // without finishing this screen.
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                        SPUtils.getInstance().put("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        //积分
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        ActivityUtils.startActivity(mBaseActivity, SetPasswordActivity.class);
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        } else {
            // Without a finished crop no pics part is built; the same text fields follow, after an
            // empty-named first part.
            List<MultipartBody.Part> files = new ArrayList<>();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse(""), "");
            MultipartBody.Part file = MultipartBody.Part.createFormData("", "", requestFile);
            files.add(file);
            files.add(MultipartBody.Part.createFormData("userId", "" + userId));
            files.add(MultipartBody.Part.createFormData("nickName", nickName));
            files.add(MultipartBody.Part.createFormData("personalSignature", signature));
            files.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));//1为男，2为女
            files.add(MultipartBody.Part.createFormData("userEmail", email));
            files.add(MultipartBody.Part.createFormData("addressIdList", addressIdJson));
            mCompositeDisposable.add(RxManager.getService(ApiService.class).updateUserMessage(files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        // The avatar is reloaded from the path the server returns, so the picture
                        // shown matches the server record.
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                        SPUtils.getInstance().put("nickName", data.getNickName());
                        LogUtils.d("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        //积分
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        ActivityUtils.startActivity(mBaseActivity, SetPasswordActivity.class);
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }
    }


    /**
     * Applies the same checks and the same two upload branches as onNext; only the success step
     * differs, closing screens instead of opening SetPasswordActivity.
     */
    private void onSave() {
        LogUtils.d("idList", addressIdList);
        String nickName = mPersonNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        String signature = mPersonSignature.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            ToastUtils.showShort("请输入个性签名");
            return;
        }
        String sex = mPersonSex.getText().toString().trim();
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showShort("请选择性别");
            return;
        }
        String email = mPersonEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort("请输入邮箱");
            return;
        }
        if (!RegexUtils.isEmail(email)) {
            ToastUtils.showShort("请输入正确的邮箱格式");
            return;
        }
        String address = mSelectAddressTv.getText().toString().trim();
        LogUtils.d("address", address);
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShort("请选择地址");
            return;
        }
        // As in onNext, a non-null path means a crop finished, and that file is uploaded.
        if (path != null) {
            List<MultipartBody.Part> files = new ArrayList<>();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
            MultipartBody.Part file = MultipartBody.Part.createFormData("pics", path, requestFile);
            files.add(file);
            files.add(MultipartBody.Part.createFormData("userId", "" + userId));
            files.add(MultipartBody.Part.createFormData("nickName", nickName));
            files.add(MultipartBody.Part.createFormData("personalSignature", signature));
            files.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));//1为男，2为女
            files.add(MultipartBody.Part.createFormData("userEmail", email));
            files.add(MultipartBody.Part.createFormData("addressIdList", addressIdJson));
            mCompositeDisposable.add(RxManager.getService(ApiService.class).updateUserMessage(files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                        SPUtils.getInstance().put("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        //积分
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        // With isClose 3 both this screen and any open WebShowView2Activity close;
                        // otherwise only this screen closes.
                        if (isClose == 3) {
                            PersonMessageActivity.this.finish();
                            ActivityUtils.finishActivity(WebShowView2Activity.class);
                        } else {
                            PersonMessageActivity.this.finish();
                        }
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        } else {
            List<MultipartBody.Part> files = new ArrayList<>();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse(""), "");
            MultipartBody.Part file = MultipartBody.Part.createFormData("", "", requestFile);
            files.add(file);
            files.add(MultipartBody.Part.createFormData("userId", "" + userId));
            files.add(MultipartBody.Part.createFormData("nickName", nickName));
            files.add(MultipartBody.Part.createFormData("personalSignature", signature));
            files.add(MultipartBody.Part.createFormData("userSex", "" + sexCode));//1为男，2为女
            files.add(MultipartBody.Part.createFormData("userEmail", email));
            files.add(MultipartBody.Part.createFormData("addressIdList", addressIdJson));
            mCompositeDisposable.add(RxManager.getService(ApiService.class).updateUserMessage(files)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updateUserResponse -> {
                        ToastUtils.showShort(updateUserResponse.getUser_msg());
                        UpdateUserResponse.DataBean data = updateUserResponse.getData();
                        SPUtils.getInstance().put("headSculpture", data.getHeadSculpture());
                        Glide.with(mBaseActivity)
                                .load(Constants.BASE_URL + data.getHeadSculpture())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mPersonPhoto);
                        SPUtils.getInstance().put("nickName", data.getNickName());
                        LogUtils.d("nickName", data.getNickName());
                        SPUtils.getInstance().put("personalSignature", data.getPersonalSignature());
                        //积分
                        SPUtils.getInstance().put("integrals", data.getIntegrals());
                        SPUtils.getInstance().put("userEmail", data.getUserEmail());
                        SPUtils.getInstance().put("isSign", data.getIsSign());
                        SPUtils.getInstance().put("isRealName", data.getIsRealname());
                        SPUtils.getInstance().put("isPartyMember", data.getIsPartymember());
                        SPUtils.getInstance().put("addressIdList", data.getAddressIdList());
                        SPUtils.getInstance().put("addressName", data.getAddressName());
                        if (isClose == 3) {
                            PersonMessageActivity.this.finish();
                            ActivityUtils.finishActivity(WebShowView2Activity.class);
                        } else {
                            PersonMessageActivity.this.finish();
                        }
                    }, throwable -> {
                        ToastUtils.showShort(throwable.getMessage());
                    }));
        }
    }

    /**
     * 判断是否有必要的权限
     */
    private void checkPermissions() {
        // When a permission is missing, the request is sent and this returns with hasPermission
        // unchanged; the answer comes later in onRequestPermissionsResult, so the camera opens on
        // a later tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_PERMISSION);
            }
        } else {
            // 低版本在安装时已授予权限
            hasPermission = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_PERMISSION results change hasPermission; other codes go to the superclass
        // alone.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Both WRITE_EXTERNAL_STORAGE and CAMERA, in the order requested, must be granted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            } else {
                ToastUtils.showShort("权限授予失败！");
                hasPermission = false;
            }
        }
    }

    /**
     * Butter Knife routes the three bound layouts here by view id.
     */
    @OnClick({R.id.rl_title_bar_back, R.id.rl_person_photo, R.id.rl_person_sex_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title_bar_back:
                finish();
                break;
            case R.id.rl_person_photo:
                uploadPhoto();
                break;
            case R.id.rl_person_sex_layout:
                selectSex();
                break;
        }
    }



    /**
     * Shows a bottom popup with camera, gallery and cancel. The window is dimmed to half alpha
     * while it shows, and the dismiss listener restores full alpha however the popup closes.
     */
    private void uploadPhoto() {
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_photo_view, null, false);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(mRelativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked on each tap because it can be revoked between uses.
                checkPermissions();
                if (hasPermission) {
                    // The yyyyMMddHHmmss stamp has one-second resolution, so two shots in the same
                    // second get the same file name.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                    String fileName = "photo_" + dateFormat.format(new Date());
                    String path = Environment.getExternalStorageDirectory() + "/take_photo";
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    imgFile = new File(file, fileName + ".png");
                    // From API 24, file Uris passed to other apps raise FileUriExposedException,
                    // so a FileProvider content Uri is used; the authority must match a provider
                    // declared with that name.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imgUri = FileProvider.getUriForFile(PersonMessageActivity.this, "net.ixlerex.hj.szhj", imgFile);
                    } else {
                        imgUri = Uri.fromFile(imgFile);
                    }
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    // With EXTRA_OUTPUT the camera writes the full image to imgUri and returns no
                    // data, so onActivityResult reads imgUri instead of the result Intent.
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    cameraIntent.putExtra("return-data", false);
                    startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
                    popupWindow.dismiss();
                }
            }
        });

        view.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns the chosen image's Uri in the result Intent, and
                // onActivityResult passes it on to cropPhoto.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.tv_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here also runs the dismiss listener, which restores the window alpha.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Bottom popup that sets both the sex label and sexCode together.
     */
    private void selectSex() {
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.pop_sex_view, null, false);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(dw);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(mRelativeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        TextView tv_man = view.findViewById(R.id.tv_man);
        tv_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label and sexCode are set together, so the text checked and the code sent
                // stay consistent.
                sexCode = 1;
                mPersonSex.setText("男");
                popupWindow.dismiss();
            }
        });
        TextView tv_woman = view.findViewById(R.id.tv_woman);
        tv_woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexCode = 2;
                mPersonSex.setText("女");
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.tv_sex_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "未知" is non-empty, so the sex check passes and code 0 is sent.
                mPersonSex.setText("未知");
                sexCode = 0;
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Sets the whole window's alpha in the 0 to 1 range; the popups use 0.5 while open and 1 on
     * dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Starts the system crop for a square 200 by 200 PNG written to mCutUri and returns through
     * REQUEST_CROP. A camera source is cropped into its own file; a gallery source gets a new
     * timestamped file under take_photo.
     */
    private void cropPhoto(Uri uri, boolean isCamera) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        //true返回data，false不返回，需要设置path存到此路径下
        intent.putExtra("return-data", false);
        //不返回data，所以这个地方需要把图片保存为自己的路径
        if (isCamera) {
            // The crop output is the captured file itself, so the cropped square replaces the full
            // photo.
            mCutUri = Uri.fromFile(imgFile);
            file = imgFile;
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String fileName = "photo_" + dateFormat.format(new Date());
            //裁切后的图片保存在外置sdcard目录下
            String path = Environment.getExternalStorageDirectory() + "/take_photo/";
            File imgFile = new File(path, fileName + ".png");
            if (!imgFile.getParentFile().exists()) {
                imgFile.getParentFile().mkdirs();
            }
            mCutUri = Uri.fromFile(imgFile);
            file = imgFile;
        }

        //需要设置为自己的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCutUri);
        //发出扫描的广播
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request is for the source Uri, not for the crop output.
        scanIntent.setData(uri);
        sendBroadcast(scanIntent);
        startActivityForResult(intent, REQUEST_CROP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so path keeps the last finished crop.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                cropPhoto(imgUri, true);
                break;
            case REQUEST_CROP:
                // mCutUri is a file Uri, so getPath is the filesystem path that the upload later
                // opens with new File(path).
                path = mCutUri.getPath();
                //照片裁切完成在此处更新头像
                Glide.with(this).load(path)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mPersonPhoto);
                break;
            case REQUEST_PICK_PHOTO:
                // A gallery result carries its Uri in data, unlike the camera, which wrote to
                // imgUri.
                cropPhoto(data.getData(), false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        lNowMills = TimeUtils.getNowMills();
        String encryptMD5ToString = EncryptUtils.encryptMD5ToString(lNowMills + getString(R.string.token));
        sign = encryptMD5ToString.toLowerCase();
        LogUtils.d("sign", sign);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personmessage;
    }

}
