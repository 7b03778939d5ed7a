/*
 * Robolectric tests that drive the account screens by setting field text, clicking views and
 * idling the main looper, against a test backend started fresh for each test. The tests record
 * what the app posts on RxBus4, the SMS codes the backend logs and the values saved through
 * SPUtils. They assert on these as well as on toasts and started screens. Every screen set up
 * through open or next is kept in opened and destroyed in stopBackend, so countdowns and requests
 * end with their test. Waits go through TestSupport.waitUntil with a description of what is
 * awaited.
 */
package net.ixlerex.zhsc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Users;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import net.ixlerex.zhsc.activity.SystemStepActivity;
import net.ixlerex.zhsc.activity.mine.AboutActivity;
import net.ixlerex.zhsc.activity.mine.AccountSecurityActivity;
import net.ixlerex.zhsc.activity.mine.ChangePhoneNumberActivity;
import net.ixlerex.zhsc.activity.mine.IdentityAttestationActivity;
import net.ixlerex.zhsc.activity.mine.SetPasswordActivity;
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import net.ixlerex.zhsc.webpage.WebShowViewActivity;
import zity.net.basecommonmodule.Constants;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.CleanUtils;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.RegexUtils;
import zity.net.basecommonmodule.utils.SPUtils;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in, registering, passwords, the phone number, the mine tab and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * An 11-digit number starting with 1. Dropping its last digit gives the malformed number used
     * in loginChecksThePhoneAndPasswordFormBeforeAsking.
     */
    private static final String PHONE = "13812345678";
    /**
     * Eight letters and digits, so it passes RegexUtils.passwordIsQualified. "abc12346" serves as
     * a wrong password that is still well formed.
     */
    private static final String PASSWORD = "abc12345";

    private BackendServer server;
    private final CompositeDisposable events = new CompositeDisposable();
    /**
     * Every ServiceIdBean and PagesEventBean posted on the bus during a test, in order of arrival.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * The controller of every screen set up in a test, so all of them can be torn down afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = TestSupport.startBackend();
        // Registered before the test body so that posts from the first screen are already
        // captured.
        events.add(RxBus4.get().register(ServiceIdBean.class, posted::add));
        events.add(RxBus4.get().register(PagesEventBean.class, posted::add));
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : opened) {
            // Pausing, stopping and destroying each opened screen ends its work before the backend
            // goes away.
            controller.pause().stop().destroy();
        }
        // Runs whatever the teardown posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes a scheduler handler a test installed, such as the TestScheduler in
        // codeButtonRefusesARegisteredPhoneThenCountsDown.
        RxJavaPlugins.reset();
        // Disposes both bus subscriptions so no later post reaches this test's list.
        events.clear();
        // Stopped last, after every screen that used it is gone.
        server.stop();
    }

    @Test
    public void logInWithPasswordFromTheMineTab() throws Exception {
        // The backend user the login should resolve to; its nickname is what the mine tab should
        // show once logged in.
        Users.User user = user(PHONE, PASSWORD);
        user.nickName = "小河";
        // setup takes the screen through create, start and resume and makes it visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        ((ViewGroup) main.get().findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        // Child 4 of the tab row opens the mine tab; idling lets it attach before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = main.get().findViewById(R.id.tv_mine_user_name);
        // While logged out, the name row shows the prompt to log in.
        assertEquals("立即登录", name.getText().toString());
        // Opening settings while logged out is expected to start the login screen instead. That
        // screen is finished so the name row starts the next one.
        click(main.get(), R.id.tv_mine_system_setup);
        next(LoginActivity.class).finish();
        click(main.get(), R.id.tv_mine_user_name);
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.et_login_username, PHONE);
        // A well-formed but wrong password, so the request reaches the server and is rejected with
        // 密码错误.
        type(login, R.id.et_login_password, "abc12346");
        click(login, R.id.bt_login);
        waitToast("密码错误");
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.bt_login);
        // A successful login closes the screen and saves the user id and the phone.
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals(user.userId, SPUtils.getInstance().getInt("userId"));
        assertEquals(PHONE, SPUtils.getInstance().getString("phone"));
        // Two events are expected in this order: a PagesEventBean with eventType 2, then a
        // ServiceIdBean.
        waitUntil("the login events", () -> posted.size() == 2);
        assertEquals(2, ((PagesEventBean) posted.get(0)).eventType);
        assertTrue(posted.get(1) instanceof ServiceIdBean);

        // Pausing and resuming makes the mine tab read the saved user again and show the nickname.
        main.pause().resume();
        assertEquals("小河", name.getText().toString());
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        Users.User user = user(PHONE, PASSWORD);
        LoginActivity login = open(LoginActivity.class, null);
        // Switches the form to the SMS-code layout, whose phone row becomes visible.
        click(login, R.id.tv_login_verification_code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login_code_username).getVisibility());
        type(login, R.id.et_login_code_username, PHONE);
        // Clicks the code button and reads the code the backend logged for this phone.
        String code = code(login, R.id.tv_get_code, PHONE);
        // The button is disabled while its countdown runs.
        waitUntil("the countdown", () -> !login.findViewById(R.id.tv_get_code).isEnabled());

        // Changes only the first digit, 0 to 1 and anything else to 0, so the wrong code keeps the
        // right length: "123456" becomes "023456".
        type(login, R.id.et_login_code_password, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        click(login, R.id.bt_login);
        waitToast("验证码错误");
        type(login, R.id.et_login_code_password, code);
        click(login, R.id.bt_login);
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals(user.userId, SPUtils.getInstance().getInt("userId"));
        // A code login saves the phone under codePhone rather than phone.
        assertEquals(PHONE, SPUtils.getInstance().getString("codePhone"));
    }

    @Test
    public void registerSkipTheProfileAndSetThePassword() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_sign_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.cet_register_phone, PHONE);
        type(register, R.id.cet_register_code, code(register, R.id.tv_register_get_code, PHONE));
        click(register, R.id.bt_register_next_step);
        // The id turning up in SPUtils marks that the profile step has been reached; getInt gives
        // -1 until then.
        waitUntil("the profile screen", () -> SPUtils.getInstance().getInt("userId") != -1);
        assertEquals(server.users.byPhone(PHONE).userId, SPUtils.getInstance().getInt("userId"));
        // The new user's isRealName and isPartyMember are saved as 0, and realName as empty.
        assertEquals(0, SPUtils.getInstance().getInt("isRealName"));
        assertEquals(0, SPUtils.getInstance().getInt("isPartyMember"));
        assertEquals("", SPUtils.getInstance().getString("realName"));

        PersonMessageActivity profile = next(PersonMessageActivity.class);
        TextView skip = profile.findViewById(R.id.tv_person_jump);
        assertEquals("跳过", skip.getText().toString());
        // Skipping the profile leads straight to setting a password.
        skip.performClick();
        SetPasswordActivity password = next(SetPasswordActivity.class);
        type(password, R.id.aet_set_password_edit, PASSWORD);
        type(password, R.id.aet_set_password_edit_again, "abc12346");
        // Entries that do not match give the mismatch toast and keep the screen open.
        click(password, R.id.bt_set_password_confirm);
        waitToast("两次密码不一致,请重新输入");
        type(password, R.id.aet_set_password_edit_again, PASSWORD);
        click(password, R.id.bt_set_password_confirm);
        waitUntil("the registration screens to close", password::isFinishing);
        // Setting the password closes the whole chain, including the login screen the registration
        // started from.
        assertTrue(register.isFinishing() && profile.isFinishing() && login.isFinishing());

        // The chosen password must work for a fresh login.
        LoginActivity again = logIn(PHONE, PASSWORD);
        waitUntil("the login with the new password", again::isFinishing);
    }

    @Test
    public void codeButtonRefusesARegisteredPhoneThenCountsDown() throws Exception {
        // The phone is registered already, so the first code request should be refused.
        user(PHONE, PASSWORD);
        TestScheduler clock = new TestScheduler();
        // Every io() scheduler now runs on this virtual clock, so the request and the 60-second
        // countdown move only when the test triggers them. stopBackend resets the handler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        RegisterActivity register = open(RegisterActivity.class, null);
        TextView button = register.findViewById(R.id.tv_register_get_code);
        type(register, R.id.cet_register_phone, PHONE);
        button.performClick();
        // Runs the queued request for the registered phone.
        clock.triggerActions();
        waitToast("该手机号已注册");
        // A refused phone leaves the button enabled, with no countdown.
        assertTrue(button.isEnabled());

        type(register, R.id.cet_register_phone, "13900000000");
        button.performClick();
        clock.triggerActions();
        // The countdown shows 60 seconds straight after the request succeeds.
        assertEquals("60秒后再次获取", button.getText().toString());
        assertFalse(button.isEnabled());
        // After 59 virtual seconds, 60 - 59 = 1 second is left.
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        // Idling applies the updates posted to the main looper by the clock ticks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1秒后再次获取", button.getText().toString());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // At 60 seconds the button shows its first text again and is enabled.
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void loginChecksThePhoneAndPasswordFormBeforeAsking() {
        LoginActivity login = open(LoginActivity.class, null);
        // Ten digits, one short of a phone number.
        type(login, R.id.et_login_username, "1381234567");
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.bt_login);
        waitToast("请输入正确的手机号");
        type(login, R.id.et_login_username, PHONE);
        // Too short, letters only, digits only, and an underscore: each fails the rule of 8 to 16
        // letters and digits.
        for (String bad : new String[]{"abc1234", "abcdefgh", "12345678", "abc_12345"}) {
            // Each pass waits for the same text, so earlier toasts are cleared and each pass must
            // see its own.
            ShadowToast.reset();
            type(login, R.id.et_login_password, bad);
            click(login, R.id.bt_login);
            waitToast("请输入8~16位字母数字组合");
        }
        // Sixteen characters mixing letters and digits is the upper bound and still passes.
        assertTrue(RegexUtils.passwordIsQualified("abcd1234ABCD1234"));
        // None of the malformed attempts logs in.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        user(PHONE, PASSWORD);
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forget_password);
        ForGetPasswordActivity forget = next(ForGetPasswordActivity.class);
        View nextStep = forget.findViewById(R.id.bt_forget_next_step);
        type(forget, R.id.cet_forget_phone, PHONE);
        // Next step stays disabled until both the phone and the code are filled in.
        assertFalse(nextStep.isEnabled());
        type(forget, R.id.cet_forget_code, code(forget, R.id.tv_forget_get_code, PHONE));
        assertTrue(nextStep.isEnabled());
        nextStep.performClick();
        // peekNextStartedActivity looks without consuming, so next() below can still take the
        // intent.
        waitUntil("the new password screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.cet_reset_password, "new12345");
        type(reset, R.id.cet_reset_password_again, "new12345");
        click(reset, R.id.bt_reset_confirm);
        waitUntil("the reset screens to close", reset::isFinishing);
        // Confirming the reset also closes the forget and login screens.
        assertTrue(forget.isFinishing() && login.isFinishing());
        // A new login screen is expected to start after the reset.
        next(LoginActivity.class);

        // The old password is now refused, and its screen stays open.
        LoginActivity old = logIn(PHONE, PASSWORD);
        waitToast("密码错误");
        assertFalse(old.isFinishing());
        LoginActivity renewed = logIn(PHONE, "new12345");
        waitUntil("the login with the new password", renewed::isFinishing);
    }

    @Test
    public void accountSecurityShowsTheMaskedPhoneAndChangesThePassword() throws Exception {
        // Starts logged in by writing the keys the login screen saves.
        Users.User user = loggedIn(user(PHONE, PASSWORD));
        SystemStepActivity settings = open(SystemStepActivity.class, null);
        click(settings, R.id.rl_system_step_account);
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        // The middle four digits are masked: 13812345678 shows as 138****5678.
        assertEquals("138****5678", ((TextView) security.findViewById(R.id.tv_account_security_phone)).getText().toString());
        click(security, R.id.rl_account_security_password_management);
        SettingPasswordActivity setting = next(SettingPasswordActivity.class);
        type(setting, R.id.et_setting_password, "new12345");
        type(setting, R.id.et_setting_again_password, "new12346");
        click(setting, R.id.bt_setting_finish);
        waitToast("两次密码不一致,请重新输入");
        type(setting, R.id.et_setting_again_password, "new12345");
        click(setting, R.id.bt_setting_finish);
        waitUntil("the settings screens to close", setting::isFinishing);
        // A changed password closes settings and security and logs the user out.
        assertTrue(settings.isFinishing() && security.isFinishing());
        // The backend holds the MD5 of the new password, the same form user() stores.
        assertEquals(Md5Utils.md5("new12345"), user.password);
        // The user is logged out, but both saved phone keys are kept.
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
        assertEquals(PHONE, SPUtils.getInstance().getString("phone"));
        assertEquals(PHONE, SPUtils.getInstance().getString("codePhone"));
    }

    @Test
    public void changePhoneNumberLogsOut() throws Exception {
        Users.User user = loggedIn(user(PHONE, PASSWORD));
        AccountSecurityActivity security = open(AccountSecurityActivity.class, null);
        click(security, R.id.rl_account_security_change_phone);
        ChangePhoneNumberActivity change = next(ChangePhoneNumberActivity.class);
        type(change, R.id.cet_change_phone_number_new, "13900000000");
        // The code is requested for the new number, not the old one.
        type(change, R.id.cet_change_phone_number_code, code(change, R.id.tv_change_phone_number_code, "13900000000"));
        click(change, R.id.bt_change_phone_number_next_step);
        waitUntil("the change phone screens to close", change::isFinishing);
        assertTrue(security.isFinishing());
        // The backend now holds the new number, and both the login and the saved phone are
        // cleared.
        assertEquals("13900000000", user.userPhone);
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
        assertEquals("", SPUtils.getInstance().getString("phone"));
    }

    @Test
    public void mineTabShowsTheSavedUserRefreshedAndOpensItsRows() throws Exception {
        Users.User user = loggedIn(user(PHONE, PASSWORD));
        // The server value differs from the saved 5, so seeing 120 proves the tab refreshed from
        // the server.
        user.integrals = 120;
        // Values that are saved, so they show before any request returns.
        SPUtils.getInstance().put("nickName", "小河");
        SPUtils.getInstance().put("personalSignature", "天天向上");
        SPUtils.getInstance().put("integrals", 5);
        SPUtils.getInstance().put("tag", 1);
        MainActivity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小河", ((TextView) main.findViewById(R.id.tv_mine_user_name)).getText().toString());
        assertEquals("天天向上", ((TextView) main.findViewById(R.id.tv_mine_signature)).getText().toString());
        TextView points = main.findViewById(R.id.tv_mine_integral);
        // The points change once the server answers.
        waitUntil("the points from the server", () -> "120".equals(points.getText().toString()));

        click(main, R.id.tv_mine_user_name);
        started(PersonMessageActivity.class);
        // Opening the profile from the name row changes the saved tag from 1 to 2.
        assertEquals(2, SPUtils.getInstance().getInt("tag"));
        click(main, R.id.tv_mine_system_setup);
        started(SystemStepActivity.class);
        click(main, R.id.tv_mine_identity_attestation);
        started(IdentityAttestationActivity.class);
        click(main, R.id.tv_mine_pay);
        // The pay row opens the web screen with a path that carries the user id.
        assertEquals("/szhj/app/pay/index?userId=" + user.userId, started(WebShowViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void clearCacheShowsTheSizeAndClears() throws Exception {
        // the folders under external storage are fixed when Constants loads, so earlier tests may have left files there
        CleanUtils.cleanCustomDir(Constants.FILE_PATH_TEMP);
        CleanUtils.cleanCustomDir(Constants.FILE_PATH_PIC);
        // A file in the app cache of 3 << 20 = 3,145,728 bytes, which the dialog should show as
        // 3.00MB.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[3 << 20]);
        SystemStepActivity settings = open(SystemStepActivity.class, null);
        click(settings, R.id.tv_mine_clear_cache);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("缓存大小:3.00MB", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog deletes the cache.
        confirm(dialog);
        waitToast("清除成功");
        assertFalse(cached.exists());
        click(settings, R.id.tv_mine_clear_cache);
        // A second click, with nothing left, gives the no-cache toast.
        waitToast("没有缓存可清理");
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogOutKeepsThePhone() throws Exception {
        Users.User user = loggedIn(user(PHONE, PASSWORD));
        SystemStepActivity settings = open(SystemStepActivity.class, null);
        click(settings, R.id.tv_mine_help);
        assertEquals("/szhj/app/help/index?userId=" + user.userId, started(WebShowViewActivity.class).getStringExtra("url"));
        click(settings, R.id.tv_mine_complaint);
        // Only the prefix and two parameters of the complaint URL are checked, so the order of its
        // other parameters may vary.
        String complaint = started(WebShowViewActivity.class).getStringExtra("url");
        assertTrue(complaint, complaint.startsWith("/szhj/app/feedback/my?refresh=false&")
                && complaint.contains("type=1") && complaint.contains("userId=" + user.userId));
        click(settings, R.id.tv_mine_about);
        started(AboutActivity.class);
        click(settings, R.id.rl_system_step_identity_attestation);
        started(IdentityAttestationActivity.class);

        click(settings, R.id.tv_system_setup_exit_login);
        // Confirming logout finishes settings, clears userId and userPhone, keeps phone, and posts
        // one ServiceIdBean.
        confirm((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(settings.isFinishing());
        assertEquals(-1, SPUtils.getInstance().getInt("userId"));
        assertEquals("", SPUtils.getInstance().getString("userPhone"));
        assertEquals(PHONE, SPUtils.getInstance().getString("phone"));
        waitUntil("the logout event", () -> posted.size() == 1 && posted.get(0) instanceof ServiceIdBean);
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() {
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals("版本号:V" + BuildConfig.VERSION_NAME,
                ((TextView) about.findViewById(R.id.tv_about_version_number)).getText().toString());
        // With nothing published, the check reports that this is the newest version.
        click(about, R.id.tv_check_update);
        waitToast("已经是最新版了");

        JsonObject release = new JsonObject();
        // A version code one above the installed one, so the next check finds an update.
        release.addProperty("version", BuildConfig.VERSION_CODE + 1);
        release.addProperty("title", "发现新版本");
        release.addProperty("content", "1.修复问题");
        release.addProperty("appName", "zhsc-new.apk");
        release.addProperty("isMustUpdate", 0);
        server.update.publish("android", 1, release);
        // The second check runs on a new screen.
        AboutActivity again = open(AboutActivity.class, null);
        click(again, R.id.tv_check_update);
        // The update dialog is recognised by its title text among the views shown in its window.
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestSupport.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本"));
    }

    /** A user of the backend with this phone and password. */
    private Users.User user(String phone, String password) throws Exception {
        // The stored password is its MD5, the same form the change-password test expects.
        Users.User user = server.users.create(phone);
        user.password = Md5Utils.md5(password);
        return user;
    }

    /** Saves the user as logged in, as the login screen does. */
    private static Users.User loggedIn(Users.User user) {
        // Writes the keys that the tests later read back or expect to be cleared.
        SPUtils.getInstance().put("userId", user.userId);
        SPUtils.getInstance().put("userPhone", user.userPhone);
        SPUtils.getInstance().put("phone", user.userPhone);
        SPUtils.getInstance().put("codePhone", user.userPhone);
        return user;
    }

    private LoginActivity logIn(String phone, String password) {
        // Returns without waiting, so the caller decides whether to expect success or a toast.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_login_username, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.bt_login);
        return login;
    }

    /** The intent of the screen the app started last, checking that it is of this class. */
    private static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity consumes the intent, so each started screen is checked once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Sets up the screen the app started last, checking that it is of this class. */
    private <T extends Activity> T next(Class<T> type) {
        // Builds the started screen from its own intent, so its extras reach it.
        return open(type, started(type));
    }

    /** Sets up a screen; the test's end destroys it, which ends its requests and countdowns. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A null intent lets Robolectric build a default one.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Taps a view and lets the main looper run, as ButterKnife's click listeners wait for it. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText fires the field's text watchers, as typing would, which the enabled state of the
     * next-step button depends on.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the newest toast, plain or with its own text view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast whose view is a TextView, as ToastUtilsCustom builds it, is read from that view.
        // Otherwise the text given to makeText is used.
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Polls until the newest toast has exactly this text. An earlier toast with the same text
        // also satisfies it unless ShadowToast was reset.
        waitUntil("the toast " + text, () -> text.equals(toast()));
    }

    /** Sends the code button's request and reads the code from the SMS in the server's log. */
    private String code(Activity activity, int button, String phone) {
        // Only log lines added after this point are searched, so an earlier SMS to the same phone
        // is ignored.
        int before = server.log().size();
        activity.findViewById(button).performClick();
        // A one-element array lets the lambda hand the code back.
        String[] code = new String[1];
        waitUntil("the SMS to " + phone, () -> {
            List<String> log = server.log();
            for (String line : log.subList(before, log.size())) {
                if (line.startsWith("SMS " + phone + " ")) {
                    // The code is the last space-separated word of a line that starts with "SMS "
                    // and the phone; a later match replaces an earlier one.
                    code[0] = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    /**
     * Taps the positive button and idles, so the work its click handler posts gets to run.
     */
    private static void confirm(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
