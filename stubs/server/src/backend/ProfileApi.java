/*
 * Part of the backend stand-in: the profile and identity paths under /zhscapp/appMySetting. It saves
 * the profile form and avatar, serves the five-level address list (data/address.json, a flat list
 * joined by parentid; the request is signed with md5(timeStamp + token)), records real-name
 * verification with the ID-card photos, and party membership in a branch from data/party_org.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProfileApi {

    /** The app's request-signing token (its R.string.token). */
    private static final String TOKEN = "zhsc-local-token";

    private final BackendServer server;
    private final JsonArray addresses = BackendServer.data("address.json").getAsJsonArray();
    private final JsonArray partyOrgs = BackendServer.data("party_org.json").getAsJsonArray();

    ProfileApi(BackendServer server) {
        this.server = server;
        server.route("/zhscapp/appMySetting/updateAppUserById", this::updateUser);
        server.route("/zhscapp/appMySetting/orgList", request -> {
            String timeStamp = request.require("timeStamp");
            if (!UpdateApi.md5(timeStamp + TOKEN).equals(request.require("sign"))) {
                throw new BackendServer.Failure("签名错误");
            }
            return addresses;
        });
        server.route("/zhscapp/appMySetting/appIdCardAuthen", this::idCardAuthen);
        server.route("/zhscapp/appMySetting/partyOrgList", request -> partyOrgs);
        server.route("/zhscapp/appMySetting/appPartyAuthen", this::partyAuthen);
    }

    /** Stores the sent fields and the picture in part "pics"; addressIdList is a JSON array of ids. */
    private Object updateUser(BackendServer.Request request) throws BackendServer.Failure {
        Users.User user = server.users.require(request);
        String addressIdList = request.param("addressIdList");
        List<String> ids = new ArrayList<>();
        if (addressIdList != null) {
            try {
                List<String> sent = BackendServer.GSON.fromJson(addressIdList, new TypeToken<List<String>>() {
                }.getType());
                if (sent != null) {
                    ids = sent;
                }
            } catch (JsonParseException e) {
                throw new BackendServer.Failure("地址格式错误");
            }
        }
        StringBuilder addressName = new StringBuilder();
        for (String id : ids) {
            addressName.append(addressName(id));
        }
        String headSculpture = null;
        List<BackendServer.Upload> pics = request.files.get("pics");
        if (pics != null && pics.get(0).bytes.length > 0) {
            try {
                headSculpture = server.saveUpload(pics.get(0).fileName, pics.get(0).bytes);
            } catch (IOException e) {
                throw new BackendServer.Failure("头像保存失败");
            }
        }
        synchronized (user) {
            if (request.param("nickName") != null) {
                user.nickName = request.param("nickName");
            }
            if (request.param("personalSignature") != null) {
                user.personalSignature = request.param("personalSignature");
            }
            if (request.param("userEmail") != null) {
                user.userEmail = request.param("userEmail");
            }
            user.userSex = request.intParam("userSex", user.userSex);
            if (addressIdList != null) {
                user.addressIdList = ids;
                user.addressName = addressName.toString();
            }
            if (headSculpture != null) {
                user.headSculpture = headSculpture;
            }
            server.log("profile of user " + user.userId + " saved" + (headSculpture == null ? "" : ", avatar " + headSculpture));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("headSculpture", user.headSculpture);
            data.put("nickName", user.nickName);
            data.put("personalSignature", user.personalSignature);
            data.put("integrals", user.integrals);
            data.put("userEmail", user.userEmail);
            data.put("isSign", user.isSign);
            data.put("isRealname", user.isRealname);
            data.put("isPartymember", user.isPartymember);
            data.put("addressIdList", addressIdList);
            data.put("addressName", user.addressName);
            return new BackendServer.Answer("保存成功", data);
        }
    }

    private String addressName(String id) throws BackendServer.Failure {
        for (JsonElement entry : addresses) {
            if (entry.getAsJsonObject().get("id").getAsString().equals(id)) {
                return entry.getAsJsonObject().get("name").getAsString();
            }
        }
        throw new BackendServer.Failure("地址不存在");
    }

    /** Query userId, realName, userIdcard; file parts "front" and "back". */
    private Object idCardAuthen(BackendServer.Request request) throws BackendServer.Failure {
        Users.User user = server.users.require(request);
        String realName = request.require("realName");
        String userIdcard = request.require("userIdcard");
        List<BackendServer.Upload> front = request.files.get("front");
        List<BackendServer.Upload> back = request.files.get("back");
        if (front == null || back == null || front.get(0).bytes.length == 0 || back.get(0).bytes.length == 0) {
            throw new BackendServer.Failure("请上传身份证正反面");
        }
        try {
            server.log("ID card of user " + user.userId + ": " + server.saveUpload(front.get(0).fileName, front.get(0).bytes)
                    + ", " + server.saveUpload(back.get(0).fileName, back.get(0).bytes));
        } catch (IOException e) {
            throw new BackendServer.Failure("照片保存失败");
        }
        synchronized (user) {
            user.realName = realName;
            user.userIdcard = userIdcard;
            user.isRealname = 1;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isRealname", user.isRealname);
            data.put("realName", user.realName);
            data.put("userIdcard", user.userIdcard);
            return new BackendServer.Answer("实名认证成功", data);
        }
    }

    /** Query userId, partyOrgId, partyName, partyIdcard: a verified user joins a branch. */
    private Object partyAuthen(BackendServer.Request request) throws BackendServer.Failure {
        Users.User user = server.users.require(request);
        int partyOrgId = request.intParam("partyOrgId", 0);
        String branch = null;
        for (JsonElement org : partyOrgs) {
            if (org.getAsJsonObject().get("partyOrgId").getAsInt() == partyOrgId) {
                branch = org.getAsJsonObject().get("partyOrgName").getAsString();
            }
        }
        if (branch == null) {
            throw new BackendServer.Failure("请选择支部");
        }
        synchronized (user) {
            if (user.isRealname != 1) {
                throw new BackendServer.Failure("请先实名认证");
            }
            if (!user.realName.equals(request.param("partyName")) || !user.userIdcard.equalsIgnoreCase(request.param("partyIdcard"))) {
                throw new BackendServer.Failure("姓名或身份证号与实名认证不符");
            }
            user.isPartymember = 1;
            server.log("user " + user.userId + " is a member of " + branch);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isPartymember", user.isPartymember);
            return new BackendServer.Answer("党员认证成功", data);
        }
    }
}
