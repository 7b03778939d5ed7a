/*
 * Part of the backend stand-in: the home page, the services and the weather host, from data/home.json.
 * The home groups come in the file's order; the "my apps" group (style 1001) holds the services the
 * user chose through updateServiceFavorites, in the chosen order, or the default ones when the user is
 * logged out or chose none, followed by the fixed "more" tile (serviceId 51) that opens the editor.
 * The weather path (http://api.map.baidu.com, reached through the JVM's hosts file) answers in the
 * v3 shape for the city asked.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HomeApi {

    private final JsonObject content = BackendServer.data("home.json").getAsJsonObject();
    /** Each user's chosen service ids, in order. */
    private final Map<Integer, List<Integer>> favorites = new ConcurrentHashMap<>();

    HomeApi(BackendServer server) {
        server.route("/zhscapp/appHome/getAppHome2", request -> {
            JsonArray groups = new JsonArray();
            for (JsonElement element : content.getAsJsonArray("home")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                if (group.get("style").getAsString().equals("1001")) {
                    group.add("serviceList", myApps(request));
                }
                groups.add(group);
            }
            return appGroups(groups);
        });
        server.route("/zhscapp/appHome/getAppHome", request -> {
            JsonArray groups = new JsonArray();
            for (JsonElement element : content.getAsJsonArray("home")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                if (group.get("style").getAsString().equals("1001")) {
                    group.add("serviceList", myApps(request));
                    groups.add(group);
                } else if (group.get("style").getAsString().equals("1002")) {
                    groups.add(group);
                }
            }
            for (JsonElement element : content.getAsJsonArray("serviceGroups")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                group.addProperty("style", "1004");
                group.addProperty("showService", true);
                groups.add(group);
            }
            JsonObject data = appGroups(groups);
            data.add("headBanner", content.get("headBanner"));
            return data;
        });
        server.route("/zhscapp/appHome/getService", request -> {
            List<Integer> chosen = chosen(request);
            JsonArray groups = new JsonArray();
            for (JsonElement element : content.getAsJsonArray("serviceGroups")) {
                JsonObject group = element.getAsJsonObject().deepCopy();
                for (JsonElement service : group.getAsJsonArray("serviceList")) {
                    int id = service.getAsJsonObject().get("serviceId").getAsInt();
                    service.getAsJsonObject().addProperty("state", chosen.contains(id) ? 0 : 1);
                }
                groups.add(group);
            }
            return appGroups(groups);
        });
        server.route("/zhscapp/appHome/getServiceByName", request -> {
            String name = request.param("serviceName") == null ? "" : request.param("serviceName").trim();
            JsonArray found = new JsonArray();
            for (JsonObject service : services()) {
                if (service.get("serviceName").getAsString().contains(name)) {
                    found.add(service);
                }
            }
            return found;
        });
        server.route("/zhscapp/appHome/updateServiceFavorites", request -> {
            Users.User user = server.users.require(request);
            List<Integer> ids = new ArrayList<>();
            try {
                for (JsonElement id : JsonParser.parseString(request.require("serviceIds")).getAsJsonArray()) {
                    ids.add(id.getAsInt());
                }
            } catch (RuntimeException e) {
                throw new BackendServer.Failure("服务列表格式错误");
            }
            for (int id : ids) {
                if (service(id) == null) {
                    throw new BackendServer.Failure("服务不存在");
                }
            }
            favorites.put(user.userId, ids);
            return true;
        });
        server.route("/telematics/v3/weather", request -> {
            JsonObject answer = new JsonObject();
            JsonElement city = content.getAsJsonObject("weather").get(String.valueOf(request.param("location")));
            answer.addProperty("error", city == null ? -3 : 0);
            answer.addProperty("status", city == null ? "No result available" : "success");
            answer.addProperty("date", LocalDate.now().toString());
            if (city != null) {
                JsonArray results = new JsonArray();
                results.add(city);
                answer.add("results", results);
            }
            return new BackendServer.Raw("application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The service ids a user saved, in order (empty when none). */
    public List<Integer> favorites(int userId) {
        return new ArrayList<>(favorites.getOrDefault(userId, Collections.emptyList()));
    }

    private List<Integer> chosen(BackendServer.Request request) {
        List<Integer> ids = favorites(request.intParam("userId", -1));
        if (ids.isEmpty()) {
            for (JsonElement id : content.getAsJsonArray("defaultServiceIds")) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    private JsonArray myApps(BackendServer.Request request) {
        JsonArray list = new JsonArray();
        for (int id : chosen(request)) {
            list.add(service(id));
        }
        list.add(content.get("editService"));
        return list;
    }

    private List<JsonObject> services() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement group : content.getAsJsonArray("serviceGroups")) {
            for (JsonElement service : group.getAsJsonObject().getAsJsonArray("serviceList")) {
                all.add(service.getAsJsonObject());
            }
        }
        return all;
    }

    private JsonObject service(int id) {
        for (JsonObject service : services()) {
            if (service.get("serviceId").getAsInt() == id) {
                return service;
            }
        }
        return null;
    }

    private static JsonObject appGroups(JsonArray groups) {
        JsonObject data = new JsonObject();
        data.add("appGroups", groups);
        return data;
    }
}
