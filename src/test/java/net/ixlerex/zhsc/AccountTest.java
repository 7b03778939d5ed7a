package net.ixlerex.zhsc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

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
import net.ixlerex.zhsc.bean.ServiceIdBean;
import net.ixlerex.zhsc.imageloder.PagesEventBean;
import zity.net.basecommonmodule.rxbus.RxBus4;
import zity.net.basecommonmodule.utils.Md5Utils;
import zity.net.basecommonmodule.utils.SPUtils;

import static net.ixlerex.zhsc.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: logging in, registering, passwords, the phone number, the mine tab and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final String PHONE = "13812345678";
    private static final String PASSWORD = "abc12345";

    private BackendServer server;
    private final CompositeDisposable events = new CompositeDisposable();
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = TestSupport.startBackend();
        events.add(RxBus4.get().register(ServiceIdBean.class, posted::add));
        events.add(RxBus4.get().register(PagesEventBean.class, posted::add));
    }

    @After
    public void stopBackend() {
        events.clear();
        server.stop();
    }

    @Test
    public void logInWithPasswordFromTheMineTab() throws Exception {
        Users.User user = user(PHONE, PASSWORD);
        user.nickName = "小河";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewGroup) main.get().findViewById(R.id.ll_main_tabs)).getChildAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView name = main.get().findViewById(R.id.tv_mine_user_name);
        assertEquals("立即登录", name.getText().toString());
        main.get().findViewById(R.id.tv_mine_system_setup).performClick();
        next(LoginActivity.class).finish();
        name.performClick();
        LoginActivity login = next(LoginActivity.class);

        type(login, R.id.et_login_username, PHONE);
        type(login, R.id.et_login_password, "abc12346");
        login.findViewById(R.id.bt_login).performClick();
        waitToast("密码错误");
        type(login, R.id.et_login_password, PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        waitUntil("the login screen to close", login::isFinishing);
        assertEquals(user.userId, SPUtils.getInstance().getInt("userId"));
        assertEquals(PHONE, SPUtils.getInstance().getString("phone"));
        waitUntil("the login events", () -> posted.size() == 2);
        assertEquals(2, ((PagesEventBean) posted.get(0)).eventType);
        assertTrue(posted.get(1) instanceof ServiceIdBean);

        main.pause().resume();
        assertEquals("小河", name.getText().toString());
    }

    /** A user of the backend with this phone and password. */
    private Users.User user(String phone, String password) throws Exception {
        Users.User user = server.users.create(phone);
        user.password = Md5Utils.md5(password);
        return user;
    }

    /** Sets up the screen the app started last, checking that it is of this class. */
    private static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the newest toast, plain or with its own text view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        waitUntil("the toast " + text, () -> text.equals(toast()));
    }

    /** Sends the code button's request and reads the code from the SMS in the server's log. */
    private String code(Activity activity, int button, String phone) {
        int before = server.log().size();
        activity.findViewById(button).performClick();
        String[] code = new String[1];
        waitUntil("the SMS to " + phone, () -> {
            List<String> log = server.log();
            for (String line : log.subList(before, log.size())) {
                if (line.startsWith("SMS " + phone + " ")) {
                    code[0] = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static void confirm(DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
