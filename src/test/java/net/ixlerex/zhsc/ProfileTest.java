/*
 * Robolectric tests that drive the profile form, its five-level address picker and the real-name
 * and party-member certification screens against a backend server started fresh for each test.
 * Each test begins logged in: a user is created on the server and its fields are copied into
 * SPUtils, and storage and camera permissions are granted. Tests work the screens through click,
 * which also runs the main looper, and by answering started intents themselves. They then check
 * the server's user record, SPUtils, toasts and started intents. Private fields read by reflection
 * serve as the signal that a load has finished.
 */
package net.ixlerex.zhsc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Users;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;
import net.ixlerex.zhsc.activity.mine.PartyCertificationActivity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthentication2Activity;
import net.ixlerex.zhsc.activity.mine.RealNameAuthenticationActivity;
import net.ixlerex.zhsc.activity.mine.SetPasswordActivity;
import net.ixlerex.zhsc.adapter.CityAdapter;
import net.ixlerex.zhsc.adapter.CountyAdapter;
import net.ixlerex.zhsc.adapter.ProvinceAdapter;
import net.ixlerex.zhsc.adapter.TownAdapter;
import net.ixlerex.zhsc.adapter.VillageAdapter;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.utils.SPUtils;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, the five-level address picker, and real-name and party-member certification. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Adapter classes by picker level, 0 for provinces to 4 for villages; pick finds the page for
     * a level by its list's adapter class, not by its child position in the pager.
     */
    private static final Class<?>[] LEVELS = {ProvinceAdapter.class, CityAdapter.class, CountyAdapter.class,
            TownAdapter.class, VillageAdapter.class};
    /**
     * An ID number that the first real-name step accepts; the test below shows that a number
     * differing from it in the last character is refused.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    /**
     * Started in logIn and stopped in stopBackend, so each test gets its own server and routes.
     */
    private BackendServer server;
    /**
     * The server's live record for the logged-in user: tests set its fields to change what the
     * server answers, and read them to see what a save wrote.
     */
    private Users.User user;

    /**
     * Runs before each test, so every screen starts with a saved login and a matching server
     * record.
     */
    @Before
    public void logIn() throws Exception {
        server = TestSupport.startBackend();
        user = server.users.create("13800000001");
        // as LoginActivity saves a login
        SPUtils sp = SPUtils.getInstance();
        sp.put("phone", user.userPhone);
        sp.put("userId", user.userId);
        sp.put("userPhone", user.userPhone);
        sp.put("password", user.password);
        sp.put("realName", user.realName);
        sp.put("userSex", user.userSex);
        sp.put("nickName", user.nickName);
        sp.put("userIdcard", user.userIdcard);
        sp.put("userEmail", user.userEmail);
        sp.put("isRealName", user.isRealname);
        sp.put("isPartyMember", user.isPartymember);
        sp.put("headSculpture", user.headSculpture);
        sp.put("integrals", user.integrals);
        sp.put("isSign", user.isSign);
        sp.put("personalSignature", user.personalSignature);
        // Both permissions are granted up front so the photo paths go straight to their intents;
        // aDeniedCameraKeepsTheCameraClosed takes the camera back.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * Runs after each test, pass or fail, so a server never outlives its test.
     */
    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Covers the whole edit path: the mine tab, the settings icon, avatar pick and crop, every
     * field, the save, and the values shown back on the tab.
     */
    @Test
    public void profileEditedFromTheMineTabIsSavedAndShownThere() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The fifth child of the tab bar is the mine tab, which holds the settings icon clicked
        // next.
        click(((ViewGroup) main.get().findViewById(R.id.ll_main_tabs)).getChildAt(4));
        click(main.get().findViewById(R.id.iv_mine_setting));
        PersonMessageActivity person = open(main.get(), PersonMessageActivity.class);
        // The form is touched only after the profile load and the province list are done.
        waitForProfile(person);

        // avatar from the gallery, cropped
        click(person.findViewById(R.id.rl_person_photo));
        // Choosing the gallery in the popup starts a pick; answering it with a content Uri makes
        // the screen start a crop next.
        click(popup(R.id.select_photo));
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(person).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Arbitrary marker bytes, compared byte for byte with what the server serves after the
        // upload.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The test plays the crop app: it writes the picture to the crop's EXTRA_OUTPUT file and
        // only then answers RESULT_OK.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(cropped.toPath(), picture);
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, null);

        ((EditText) person.findViewById(R.id.et_person_nickname)).setText("老张");
        ((EditText) person.findViewById(R.id.et_person_signature)).setText("热爱社区");
        click(person.findViewById(R.id.rl_person_sex_layout));
        click(popup(R.id.tv_woman));
        ((EditText) person.findViewById(R.id.et_person_email)).setText("zhang@example.com");
        pickAddress(person, "四川省", "成都市", "武侯区", "浆洗街街道", "锦里社区");
        click(person.findViewById(R.id.bt_person_save));
        // The save runs asynchronously; the screen finishing marks its success.
        waitUntil("the save", person::isFinishing);

        assertEquals("老张", user.nickName);
        assertEquals("热爱社区", user.personalSignature);
        // Choosing tv_woman stores 2; the next test shows tv_man storing 1.
        assertEquals(2, user.userSex);
        assertEquals("zhang@example.com", user.userEmail);
        // One id per chosen level, each extending the one above: "51", then "5101", "510107",
        // "510107001" and "510107001001".
        assertEquals(Arrays.asList("51", "5101", "510107", "510107001", "510107001001"), user.addressIdList);
        assertEquals("四川省成都市武侯区浆洗街街道锦里社区", user.addressName);
        // The avatar path assigned by the server is also kept in SPUtils.
        assertEquals(user.headSculpture, SPUtils.getInstance().getString("headSculpture"));
        assertArrayEquals(picture, fetch(Constants.BASE_URL + user.headSculpture));

        // Pausing and resuming the main screen makes the mine tab show the new name and signature.
        main.pause().resume();
        assertEquals("老张", ((TextView) main.get().findViewById(R.id.tv_mine_user_name)).getText().toString());
        assertEquals("热爱社区", ((TextView) main.get().findViewById(R.id.tv_mine_signature)).getText().toString());
    }

    /**
     * With tag 1 the form runs in registration mode: no save button, a skip link, and a next step
     * that saves before the password screen.
     */
    @Test
    public void registrationModeSkipsOrSavesThenSetsThePassword() {
        // The "tag" preference picks the form's mode; these tests use 1 for registration and 2 for
        // editing with the save button.
        SPUtils.getInstance().put("tag", 1);
        PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        waitForProfile(person);
        assertEquals(View.GONE, person.findViewById(R.id.bt_person_save).getVisibility());
        click(person.findViewById(R.id.tv_person_jump));
        // Skipping opens the password screen at once and writes nothing.
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());

        ((EditText) person.findViewById(R.id.et_person_nickname)).setText("小李");
        ((EditText) person.findViewById(R.id.et_person_signature)).setText("你好");
        click(person.findViewById(R.id.rl_person_sex_layout));
        click(popup(R.id.tv_man));
        ((EditText) person.findViewById(R.id.et_person_email)).setText("li@example.com");
        pickAddress(person, "重庆市", "重庆城区", "渝中区", "解放碑街道", "较场口社区");
        // Unlike the skip, next step first sends the profile to the server.
        click(person.findViewById(R.id.bt_person_next_step));
        // Each poll takes one started intent off the queue, so this waits until the password
        // screen's intent is the one taken.
        waitUntil("the password screen", () -> {
            Intent next = shadowOf(person).getNextStartedActivity();
            return next != null && SetPasswordActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("小李", user.nickName);
        assertEquals(1, user.userSex);
        // without a photo the empty, nameless part leaves the avatar as it was
        assertEquals("", user.headSculpture);
    }

    /**
     * The server record is filled in first so the form loads complete values, and only the
     * signature is changed.
     */
    @Test
    public void savingANewSignatureAloneKeepsTheLoadedSex() {
        user.userSex = 1;
        user.nickName = "老张";
        user.userEmail = "zhang@example.com";
        user.addressName = "四川省成都市武侯区浆洗街街道锦里社区";
        SPUtils.getInstance().put("tag", 2);
        PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        waitForProfile(person);
        ((EditText) person.findViewById(R.id.et_person_signature)).setText("热爱社区");
        click(person.findViewById(R.id.bt_person_save));
        waitUntil("the save", person::isFinishing);
        assertEquals("热爱社区", user.personalSignature);
        // The sex loaded into the form must be sent back unchanged even though it was not chosen
        // again.
        assertEquals(1, user.userSex);
    }

    /**
     * The update route fails in both modes, and neither mode may move on.
     */
    @Test
    public void aFailedSaveWithoutANewPhotoShowsTheErrorAndKeepsTheForm() {
        fillProfile();
        // A Failure thrown by a route becomes a failed answer whose message the screen shows as a
        // toast.
        server.route("/zhscapp/appMySetting/updateAppUserById", request -> {
            throw new BackendServer.Failure("保存失败");
        });
        // Tag 1 uses the next-step button and tag 2 the save button; both take the same failing
        // path.
        for (int tag = 1; tag <= 2; tag++) {
            SPUtils.getInstance().put("tag", tag);
            // Cleared each round so the wait cannot match the previous round's toast.
            ShadowToast.reset();
            PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
            waitForProfile(person);
            click(person.findViewById(tag == 1 ? R.id.bt_person_next_step : R.id.bt_person_save));
            waitUntil("the failure", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(person.isFinishing());
            // No password screen or other screen may start after the failure.
            assertEquals(null, shadowOf(person).getNextStartedActivity());
        }
    }

    /**
     * A cancelled crop must not stop the save or change the stored avatar.
     */
    @Test
    public void aCancelledCropSavesTheProfileWithTheAvatarAsItWas() {
        fillProfile();
        SPUtils.getInstance().put("tag", 2);
        PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        waitForProfile(person);
        Intent crop = pickFromGallery(person);
        // Answering the crop request with RESULT_CANCELED and no data.
        shadowOf(person).receiveResult(crop, Activity.RESULT_CANCELED, null);
        ((EditText) person.findViewById(R.id.et_person_signature)).setText("你好");
        click(person.findViewById(R.id.bt_person_save));
        waitUntil("the save", person::isFinishing);
        assertEquals("你好", user.personalSignature);
        // The avatar path is still the empty one the user was created with.
        assertEquals("", user.headSculpture);
    }

    /**
     * The screen is recreated while the camera is open and again while the crop is open; the photo
     * must survive both and still be uploaded.
     */
    @Test
    public void aPhotoAndACropThatReturnToARecreatedScreenAreSaved() throws Exception {
        fillProfile();
        SPUtils.getInstance().put("tag", 2);
        ActivityController<PersonMessageActivity> screen = Robolectric.buildActivity(PersonMessageActivity.class).setup();
        click(screen.get().findViewById(R.id.rl_person_photo));
        click(popup(R.id.take_photo));
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The camera's answer goes to the new instance, which must still know which request it
        // made.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // Recreated again with the crop open; the crop's output file must still be the one the new
        // instance reads.
        screen.recreate();
        PersonMessageActivity person = screen.get();
        // The recreated instance loads the profile again, so the test waits before saving.
        waitForProfile(person);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 4, 5, 6};
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), picture);
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, null);
        click(person.findViewById(R.id.bt_person_save));
        waitUntil("the save", person::isFinishing);
        assertArrayEquals(picture, fetch(Constants.BASE_URL + user.headSculpture));
    }

    @Test
    public void aDeniedCameraKeepsTheCameraClosed() {
        // Overrides the grant from logIn, so the camera tap has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SPUtils.getInstance().put("tag", 2);
        PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        click(person.findViewById(R.id.rl_person_photo));
        click(popup(R.id.take_photo));
        // the system's answer: storage granted, camera denied
        Intent ask = shadowOf(person).getNextStartedActivityForResult().intent;
        // The answer reports each permission in the order it was asked, with camera denied.
        shadowOf(person).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}));
        // A second tap after the denial must still not open the camera.
        click(popup(R.id.take_photo));
        // Drains every started-for-result intent; none may be an image capture.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(person).getNextStartedActivityForResult()) != null; ) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
        }
    }

    /**
     * A malformed email stops the save on the device with a toast, before anything is sent.
     */
    @Test
    public void wrongEmailIsRefusedBeforeSaving() {
        SPUtils.getInstance().put("tag", 2);
        PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        waitForProfile(person);
        ((EditText) person.findViewById(R.id.et_person_nickname)).setText("老张");
        ((EditText) person.findViewById(R.id.et_person_signature)).setText("热爱社区");
        ((TextView) person.findViewById(R.id.tv_person_sex)).setText("男");
        ((EditText) person.findViewById(R.id.et_person_email)).setText("zhang@example");
        click(person.findViewById(R.id.bt_person_save));
        assertEquals("请输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        assertFalse(person.isFinishing());
        // The server's nickname is still the newly created user's empty one, so no update reached
        // it.
        assertEquals("", user.nickName);
    }

    /**
     * Each tab shows the choice made at its level and is followed by one placeholder tab for the
     * next level; choosing again at a level drops every tab below it.
     */
    @Test
    public void addressTabsFollowTheChoicesAlsoWhenAHigherLevelIsPickedAgain() {
        SPUtils.getInstance().put("tag", 2);
        PersonMessageActivity person = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        waitForProfile(person);
        click(person.findViewById(R.id.tv_person_address));
        Dialog dialog = ShadowDialog.getLatestDialog();

        pick(dialog, 0, "四川省");
        pick(dialog, 1, "成都市");
        // Two choices give three tabs: the two names and the placeholder for the county level.
        assertTabs(dialog, "四川省", "成都市", "请选择");
        pick(dialog, 2, "武侯区");
        pick(dialog, 2, "锦江区");
        // A second choice at level 2 replaces the first in place; there are still only four tabs.
        assertTabs(dialog, "四川省", "成都市", "锦江区", "请选择");
        pick(dialog, 3, "春熙路街道");
        pick(dialog, 2, "武侯区");
        // Going back to level 2 after a street was chosen drops that street's tab along with
        // anything below it.
        assertTabs(dialog, "四川省", "成都市", "武侯区", "请选择");
        pick(dialog, 1, "绵阳市");
        assertTabs(dialog, "四川省", "绵阳市", "请选择");
        pick(dialog, 2, "涪城区");
        pick(dialog, 3, "城厢街道");
        pick(dialog, 1, "成都市");
        assertTabs(dialog, "四川省", "成都市", "请选择");
        pick(dialog, 2, "武侯区");
        pick(dialog, 0, "重庆市");
        // Changing the province leaves only the new province and the placeholder.
        assertTabs(dialog, "重庆市", "请选择");
        pick(dialog, 1, "重庆城区");
        pick(dialog, 2, "渝中区");
        pick(dialog, 3, "解放碑街道");
        assertTabs(dialog, "重庆市", "重庆城区", "渝中区", "解放碑街道", "请选择");
        pick(dialog, 0, "四川省");
        assertTabs(dialog, "四川省", "请选择");
        pick(dialog, 1, "成都市");
        pick(dialog, 2, "武侯区");
        pick(dialog, 3, "玉林街道");
        // A choice on the last level completes the address.
        pick(dialog, 4, "玉林北路社区");

        // Finishing the fifth level closes the dialog and writes the five names, joined without
        // separators, into the address field.
        assertFalse(dialog.isShowing());
        assertEquals("四川省成都市武侯区玉林街道玉林北路社区",
                ((TextView) person.findViewById(R.id.tv_person_address)).getText().toString());
    }

    /**
     * The overview's rows and links depend on the real-name and party-member flags in SPUtils,
     * re-read each time the screen is built.
     */
    @Test
    public void identityOverviewFollowsTheSavedStatus() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(((ViewGroup) main.get().findViewById(R.id.ll_main_tabs)).getChildAt(4));
        click(main.get().findViewById(R.id.tv_mine_identity_attestation));
        IdentityAttestationActivity identity = open(main.get(), IdentityAttestationActivity.class);
        click(identity.findViewById(R.id.rl_real_name_authentication_layout));
        assertEquals(RealNameAuthenticationActivity.class.getName(),
                shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
        click(identity.findViewById(R.id.rl_party_certification_layout));
        // Party certification needs real-name status first; the tap shows a toast and starts
        // nothing.
        assertEquals("您还未实名认证,请先去实名认证!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(identity).getNextStartedActivity());

        // the mine tab's own profile load may still write these keys from the server: keep both the same
        user.isRealname = 1;
        user.realName = "张三";
        SPUtils.getInstance().put("isRealName", 1);
        SPUtils.getInstance().put("realName", "张三");
        // A new screen is built so it reads the changed flags.
        identity = Robolectric.buildActivity(IdentityAttestationActivity.class).setup().get();
        assertEquals("张三", ((TextView) identity.findViewById(R.id.tv_real_name_authentication_name)).getText().toString());
        assertEquals(View.VISIBLE, identity.findViewById(R.id.tv_have_real_name).getVisibility());
        click(identity.findViewById(R.id.rl_party_certification_layout));
        assertEquals(PartyCertificationActivity.class.getName(),
                shadowOf(identity).getNextStartedActivity().getComponent().getClassName());

        // Once a party member, the row shows the authenticated label and hides its arrow.
        user.isPartymember = 1;
        SPUtils.getInstance().put("isPartyMember", 1);
        identity = Robolectric.buildActivity(IdentityAttestationActivity.class).setup().get();
        assertEquals(View.VISIBLE, identity.findViewById(R.id.tv_authenticated).getVisibility());
        assertEquals(View.GONE, identity.findViewById(R.id.iv_party_certification_right).getVisibility());
    }

    /**
     * The first step checks the name and ID number; the second needs both sides of the card before
     * it sends anything.
     */
    @Test
    public void realNameCertificationUploadsBothSidesAndTheStatusFollows() throws Exception {
        RealNameAuthenticationActivity step1 = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((EditText) step1.findViewById(R.id.aet_real_name)).setText("张三");
        ((EditText) step1.findViewById(R.id.aet_id_number)).setText("110105194912310021");
        click(step1.findViewById(R.id.bt_real_name_next_step));
        assertEquals("请输入正确的身份证号!", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.aet_id_number)).setText(ID_NUMBER);
        click(step1.findViewById(R.id.bt_real_name_next_step));
        RealNameAuthentication2Activity step2 = open(step1, RealNameAuthentication2Activity.class);

        // Confirming with no photos is refused with a toast.
        click(step2.findViewById(R.id.bt_real_name_affirm));
        assertEquals("请上传身份证正反面", ShadowToast.getTextOfLatestToast());
        takeIdPhoto(step2, R.id.rl_real_name_layout, new byte[]{1, 1, 1});
        // The front side's progress marker is hidden once its photo has been handled.
        assertEquals(View.GONE, step2.findViewById(R.id.iv_uploading).getVisibility());
        takeIdPhoto(step2, R.id.rl_real_name_layout2, new byte[]{2, 2, 2});
        assertEquals(View.GONE, step2.findViewById(R.id.iv_uploading2).getVisibility());
        click(step2.findViewById(R.id.bt_real_name_affirm));
        // The upload is asynchronous; the second step finishing marks its success.
        waitUntil("the upload", step2::isFinishing);

        assertEquals(1, user.isRealname);
        assertEquals("张三", user.realName);
        assertEquals(ID_NUMBER, user.userIdcard);
        // The new status is also written to SPUtils for the other screens to read.
        assertEquals(1, SPUtils.getInstance().getInt("isRealName"));
        assertEquals("张三", SPUtils.getInstance().getString("realName"));
    }

    /**
     * SPUtils says the user is real-named while the server record does not, so the first confirm
     * gets the server's refusal and the second, after the record is updated, succeeds.
     */
    @Test
    public void partyCertificationPicksABranchAndRecordsMembership() {
        SPUtils.getInstance().put("realName", "张三");
        SPUtils.getInstance().put("userIdcard", ID_NUMBER);
        SPUtils.getInstance().put("isRealName", 1);
        IdentityAttestationActivity identity = Robolectric.buildActivity(IdentityAttestationActivity.class).setup().get();
        click(identity.findViewById(R.id.rl_party_certification_layout));
        PartyCertificationActivity party = open(identity, PartyCertificationActivity.class);
        // The private partyName list filling up marks the end of the branch load.
        waitUntil("the branch list", () -> !((List<?>) field(party, "partyName")).isEmpty());

        click(party.findViewById(R.id.rl_party_certification_branch_layout));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the second entry in the picker, then confirming it with the positive button.
        shadowOf(picker.getListView()).performItemClick(1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("浆洗街街道洗面桥社区党支部",
                ((TextView) party.findViewById(R.id.tv_party_certification_branch)).getText().toString());
        // a refusal shows the server's message and keeps the form
        click(party.findViewById(R.id.bt_party_certification_confirm));
        waitUntil("the refusal", () -> "请先实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(party.isFinishing());
        // The refusal leaves the stored membership flag at 0.
        assertEquals(0, SPUtils.getInstance().getInt("isPartyMember"));

        // The server record now agrees with SPUtils, so the same confirm is accepted.
        user.realName = "张三";
        user.userIdcard = ID_NUMBER;
        user.isRealname = 1;
        click(party.findViewById(R.id.bt_party_certification_confirm));
        waitUntil("the certification", party::isFinishing);

        assertEquals(1, user.isPartymember);
        assertEquals(1, SPUtils.getInstance().getInt("isPartyMember"));
    }

    @Test
    public void confirmingTheBranchPickerBeforeTheListLoadedLeavesTheBranchEmpty() {
        // The branch list fails to load, so the picker opens with no entries.
        server.route("/zhscapp/appMySetting/partyOrgList", request -> {
            throw new BackendServer.Failure("加载失败");
        });
        PartyCertificationActivity party = Robolectric.buildActivity(PartyCertificationActivity.class).setup().get();
        waitUntil("the failure", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        click(party.findViewById(R.id.rl_party_certification_branch_layout));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming an empty picker leaves the branch label empty.
        assertEquals("", ((TextView) party.findViewById(R.id.tv_party_certification_branch)).getText().toString());
    }

    /** Takes a photo for one side through the ID-card camera and hands its answer back to the screen. */
    private static void takeIdPhoto(Activity screen, int side, byte[] photo) throws Exception {
        // Tapping a side starts the app's ID-card camera screen for result.
        click(screen.findViewById(side));
        Intent cameraIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The test builds that screen itself from the class named in the intent, passing the
        // intent so its extras arrive.
        Activity camera = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cameraIntent.getComponent().getClassName()),
                cameraIntent).setup().get();
        // The camera screen in turn starts a capture request whose EXTRA_OUTPUT names the file to
        // fill.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // the camera writes the photo to the shared Uri: "root" in res/xml/file_paths.xml, then the file's path
        String shared = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        // Dropping the "/root" prefix gives the file's own path: "/root/a/b.jpg" becomes
        // "/a/b.jpg".
        Files.write(new File(shared.substring("/root".length())).toPath(), photo);
        // Answering the capture lets the camera screen set its own result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowActivity answer = shadowOf(camera);
        // The camera screen's result code and intent are passed on as the answer to the original
        // request.
        shadowOf(screen).receiveResult(cameraIntent, answer.getResultCode(), answer.getResultIntent());
    }

    /** A stored profile that passes the form's checks as it loads. */
    private void fillProfile() {
        // Each value passes the form's checks, so a save can go ahead without typing anything.
        user.userSex = 1;
        user.nickName = "老张";
        user.personalSignature = "热爱社区";
        user.userEmail = "zhang@example.com";
        user.addressName = "四川省成都市武侯区浆洗街街道锦里社区";
    }

    /** Picks a gallery picture for the avatar; gives the crop request that follows. */
    private static Intent pickFromGallery(PersonMessageActivity person) {
        click(person.findViewById(R.id.rl_person_photo));
        click(popup(R.id.select_photo));
        Intent pick = shadowOf(person).getNextStartedActivityForResult().intent;
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop request is returned unanswered, so the caller chooses its result.
        return shadowOf(person).getNextStartedActivityForResult().intent;
    }

    /** Waits for the profile load (answered, or failed with a toast) and the address list. */
    private static void waitForProfile(PersonMessageActivity person) {
        // A non-empty phone field shows the profile answer arrived; a toast shows it failed.
        // Either ends the wait, but only together with a loaded province list.
        TextView phone = person.findViewById(R.id.tv_person_phone);
        waitUntil("the profile and the address list", () -> (ShadowToast.getLatestToast() != null || phone.length() > 0)
                && !((List<?>) field(person, "mProvinceEntityList")).isEmpty());
    }

    /**
     * Opens the picker and chooses one name per level, starting at level 0; with five names the
     * dialog must then be closed.
     */
    private static void pickAddress(PersonMessageActivity person, String... names) {
        click(person.findViewById(R.id.tv_person_address));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int level = 0; level < names.length; level++) {
            pick(dialog, level, names[level]);
        }
        assertFalse(dialog.isShowing());
    }

    /** Taps the entry with this name on the picker's page for the level. */
    private static void pick(Dialog dialog, int level, String name) {
        ((TabLayout) dialog.findViewById(R.id.tl_address_tab)).getTabAt(level).select();
        // Runs the looper so the selected page's list is laid out before its rows are read.
        idle();
        ViewPager pager = dialog.findViewById(R.id.vp_address_pager);
        // Every pager child is searched for the list whose adapter belongs to this level.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i);
            if (LEVELS[level].isInstance(list.getAdapter())) {
                // Only rows attached to the RecyclerView are looked at, so a name scrolled out of
                // view is not found.
                for (int j = 0; j < list.getChildCount(); j++) {
                    TextView text = list.getChildAt(j).findViewById(R.id.textview);
                    if (name.equals(text.getText().toString())) {
                        click(list.getChildAt(j));
                        return;
                    }
                }
            }
        }
        // Reached when no attached row on that level's page has the name.
        throw new AssertionError("no " + name + " on page " + level);
    }

    /**
     * Compares the whole list of tab titles, so an extra or missing tab fails as well as a wrong
     * title.
     */
    private static void assertTabs(Dialog dialog, String... titles) {
        TabLayout tabs = dialog.findViewById(R.id.tl_address_tab);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList(titles), shown);
    }

    /**
     * The photo-source and sex choices appear in popup windows; this takes the view from the most
     * recent one.
     */
    private static View popup(int id) {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the next started intent off the queue, so a later call sees the one after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The activity is built from that intent so its extras reach the new screen.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks, then lets the main looper run (ButterKnife's click debounce is lifted by a posted task). */
    private static void click(View view) {
        // performClick is true only when a click listener ran, so a view that ignores the tap
        // fails here.
        assertTrue(view.performClick());
        idle();
    }

    private static void idle() {
        // Runs the tasks now queued on the main looper, including those that click posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at fields declared on the object's own class, not
            // inherited ones.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection errors turn into test failures.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the whole response body at the URL.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops once read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
