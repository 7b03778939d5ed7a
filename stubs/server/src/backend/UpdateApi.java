/*
 * Part of the backend stand-in: the update server (http://updates.example, reached through the JVM's
 * hosts file). It checks the request's signature md5(os + projectId + token + timestamp) and answers
 * with the newest release of the project, from data/update.json; publish() adds a release, as an
 * upload to the update server would. A release's APK is served under /manage/version/apk/<appName>.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UpdateApi {

    private static final String APK_PATH = "/manage/version/apk/";
    private final JsonObject content = BackendServer.data("update.json").getAsJsonObject();

    UpdateApi(BackendServer server) {
        server.route("/manage/version/getVersion", request -> {
            String os = request.require("os");
            String projectId = request.require("projectId");
            String timestamp = request.require("timestamp");
            if (!md5(os + projectId + content.get("token").getAsString() + timestamp).equals(request.require("sign"))) {
                throw new BackendServer.Failure("签名错误");
            }
            JsonObject project = project(os, Integer.parseInt(projectId));
            if (project == null) {
                throw new BackendServer.Failure("项目不存在");
            }
            JsonObject newest = null;
            for (int i = 0; i < project.getAsJsonArray("releases").size(); i++) {
                JsonObject release = project.getAsJsonArray("releases").get(i).getAsJsonObject();
                if (newest == null || release.get("version").getAsInt() > newest.get("version").getAsInt()) {
                    newest = release;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isCanUpdate", project.get("isCanUpdate").getAsInt());
            data.put("version", newest.get("version").getAsInt());
            data.put("title", newest.get("title").getAsString());
            data.put("content", newest.get("content").getAsString());
            data.put("appName", newest.get("appName").getAsString());
            data.put("appPath", APK_PATH + newest.get("appName").getAsString());
            data.put("isMustUpdate", newest.get("isMustUpdate").getAsInt());
            return data;
        });
        server.route(APK_PATH, request -> {
            String appName = request.path.substring(APK_PATH.length());
            for (int p = 0; p < content.getAsJsonArray("projects").size(); p++) {
                JsonObject project = content.getAsJsonArray("projects").get(p).getAsJsonObject();
                for (int i = 0; i < project.getAsJsonArray("releases").size(); i++) {
                    JsonObject release = project.getAsJsonArray("releases").get(i).getAsJsonObject();
                    if (release.get("appName").getAsString().equals(appName)) {
                        return new BackendServer.Raw("application/vnd.android.package-archive",
                                ("APK " + appName + " version " + release.get("version")).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            throw new BackendServer.NotFound("安装包不存在");
        });
    }

    /** Adds a release to a project, as an upload to the update server would. */
    public synchronized void publish(String os, int projectId, JsonObject release) {
        project(os, projectId).getAsJsonArray("releases").add(release);
    }

    private JsonObject project(String os, int projectId) {
        for (int i = 0; i < content.getAsJsonArray("projects").size(); i++) {
            JsonObject project = content.getAsJsonArray("projects").get(i).getAsJsonObject();
            if (project.get("os").getAsString().equals(os) && project.get("projectId").getAsInt() == projectId) {
                return project;
            }
        }
        return null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
