/*
 * Part of the backend stand-in: the app's users, kept in memory. A user is created by registering a
 * phone number; the account and profile paths read and change it. Field names are the JSON keys the
 * app reads.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Users {

    public static final class User {
        public int userId;
        public String userPhone;
        /** the MD5 the app sends; empty until a password is set */
        public String password = "";
        public String realName = "";
        public int userSex;
        public String nickName = "";
        public String userIdcard = "";
        public String userEmail = "";
        public int isRealname;
        public int isPartymember;
        public String headSculpture = "";
        public int integrals;
        public int isSign;
        public String personalSignature = "";
        public String addressName = "";
        public List<String> addressIdList = new ArrayList<>();
    }

    private final Map<Integer, User> byId = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    /** Creates a user for a new phone number. */
    public synchronized User create(String phone) throws BackendServer.Failure {
        if (byPhone(phone) != null) {
            throw new BackendServer.Failure("该手机号已注册");
        }
        User user = new User();
        user.userId = nextId.getAndIncrement();
        user.userPhone = phone;
        byId.put(user.userId, user);
        return user;
    }

    public User byId(int userId) {
        return byId.get(userId);
    }

    public User byPhone(String phone) {
        for (User user : byId.values()) {
            if (user.userPhone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user a request names by its userId parameter. */
    public User require(BackendServer.Request request) throws BackendServer.Failure {
        User user = byId(request.intParam("userId", -1));
        if (user == null) {
            throw new BackendServer.Failure("用户不存在");
        }
        return user;
    }
}
