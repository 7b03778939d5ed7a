/*
 * Part of the backend stand-in: the account paths (log in, SMS codes, registration, passwords, phone
 * number, the user's own record). Passwords are kept and compared as the app sends them (MD5). Each
 * code request makes a random 6-digit code for its phone and purpose; the code is written to the
 * server's log ("SMS <phone> <code>"), which stands in for the text message, and is used up once it
 * has been accepted.
 */
package backend;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {

    /** The purposes (type / sms_stats) the app sends with a code request. */
    static final String REGISTER = "0";
    static final String FORGET_PASSWORD = "1";
    static final String CODE_LOGIN = "3";
    /** The change-phone code request sends no type; its codes are kept under this one. */
    static final String CHANGE_PHONE = "changePhone";

    private final BackendServer server;
    private final Users users;
    private final Random random = new SecureRandom();
    /** The code last sent, by phone and purpose. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    AccountApi(BackendServer server) {
        this.server = server;
        this.users = server.users;
        server.route("/zhscapp/appLogin/login", request -> {
            String phone = request.require("username");
            Users.User user = users.byPhone(phone);
            if (user == null) {
                throw new BackendServer.Failure("该手机号未注册");
            }
            if ("0".equals(request.param("loginType"))) {
                useCode(phone, CODE_LOGIN, request.require("code"));
            } else if (user.password.isEmpty() || !user.password.equals(request.require("password"))) {
                throw new BackendServer.Failure("密码错误");
            }
            return new BackendServer.Answer("登录成功", user);
        });
        server.route("/zhscapp/register/registerSendSms", request -> {
            String phone = request.require("phone");
            String type = request.require("type");
            Users.User user = users.byPhone(phone);
            if (REGISTER.equals(type) && user != null) {
                throw new BackendServer.Failure("该手机号已注册");
            }
            if (!REGISTER.equals(type) && user == null) {
                throw new BackendServer.Failure("该手机号未注册");
            }
            sendCode(phone, type);
            return new BackendServer.Answer("验证码已发送", user == null ? null : Collections.singletonMap("userId", user.userId));
        });
        server.route("/zhscapp/register/registerCodeIsTrue", request -> {
            String phone = request.require("phone");
            useCode(phone, REGISTER, request.require("code"));
            return new BackendServer.Answer("注册成功", users.create(phone));
        });
        server.route("/zhscapp/appLogin/checkCodePhone", request -> {
            useCode(request.require("phone"), request.require("sms_stats"), request.require("code"));
            return new BackendServer.Answer("验证成功", null);
        });
        server.route("/zhscapp/appMySetting/updatePassword", request -> {
            Users.User user = users.require(request);
            String password = request.require("password");
            if (!password.equals(request.require("password2"))) {
                throw new BackendServer.Failure("两次密码不一致");
            }
            user.password = password;
            return new BackendServer.Answer("密码修改成功", null);
        });
        server.route("/zhscapp/appMySetting/getPhoneCodeForFoChangePhone", request -> {
            String phone = request.require("phone");
            if (users.byPhone(phone) != null) {
                throw new BackendServer.Failure("该手机号已注册");
            }
            sendCode(phone, CHANGE_PHONE);
            return new BackendServer.Answer("验证码已发送", null);
        });
        server.route("/zhscapp/appMySetting/changePhone", request -> {
            Users.User user = users.require(request);
            String phone = request.require("phone");
            if (users.byPhone(phone) != null) {
                throw new BackendServer.Failure("该手机号已注册");
            }
            useCode(phone, CHANGE_PHONE, request.require("phoneCode"));
            user.userPhone = phone;
            return new BackendServer.Answer("手机号修改成功", null);
        });
        server.route("/zhscapp/appMySetting/getAppUserById", users::require);
    }

    private void sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + " " + purpose, code);
        server.log("SMS " + phone + " " + code);
    }

    /** Accepts the code last sent to this phone for this purpose, once. */
    private void useCode(String phone, String purpose, String code) throws BackendServer.Failure {
        if (!codes.remove(phone + " " + purpose, code)) {
            throw new BackendServer.Failure("验证码错误");
        }
    }
}
