/*
 * Part of the backend stand-in: the news and party content, from data/news.json and data/party.json.
 * It serves the news categories with their banners and adverts, each category's news a page at a time,
 * the search by title, the party tab's banner, modules and news, and the older news tab's front page
 * and daily news. Lists are paged as the app asks (page from 1, rows a page) with the count of the
 * whole list as "total"; each page served is written to the server's log.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NewsApi {

    /** The article page that a search hit opens, relative to the server. */
    static final String DETAILS_PATH = "/admin/src/views/zhihui/app/newsDetails.jsp?injectId=newsDetails&newsId=";

    private final BackendServer server;
    private final JsonObject news = BackendServer.data("news.json").getAsJsonObject();
    private final JsonObject party = BackendServer.data("party.json").getAsJsonObject();

    NewsApi(BackendServer server) {
        this.server = server;
        server.route("/zhscapp/appInformation/newsCatalogList",
                request -> single("newsCatalogList", news.get("categories")));
        server.route("/zhscapp/appInformation/bannerList", request -> {
            List<JsonElement> banners = inCategory("banners", request.require("categoryId"));
            for (JsonElement banner : banners) {
                banner.getAsJsonObject().remove("categoryId");
            }
            return single("bannerList", banners);
        });
        server.route("/zhscapp/appInformation/listNewsByCategoryId",
                request -> page(inCategory("news", request.require("categoryId")), request));
        server.route("/szhj/app/newscategoryList/advertisement",
                request -> inCategory("adverts", request.require("newscategoryListId")));
        server.route("/zhscapp/appHome/listNewsByName", request -> {
            String name = request.require("name");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (JsonElement item : news.getAsJsonArray("news")) {
                String title = item.getAsJsonObject().get("newsTitle").getAsString();
                if (title.contains(name)) {
                    Map<String, Object> hit = new LinkedHashMap<>();
                    hit.put("newsTitle", title);
                    hit.put("url", DETAILS_PATH + item.getAsJsonObject().get("newsId").getAsInt());
                    hits.add(hit);
                }
            }
            return hits;
        });
        server.route("/zhscapp/appParty/getAppParty", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("topBanner", party.get("topBanner"));
            data.put("partyModuleList", party.get("partyModuleList"));
            return data;
        });
        server.route("/zhscapp/appParty/getPartyInformation",
                request -> page(list(party.getAsJsonArray("news")), request));
        server.route("/zhscapp/appInformation/getAppConsultation", request -> {
            JsonObject consultation = news.getAsJsonObject("consultation");
            List<Map<String, Object>> hot = new ArrayList<>();
            for (JsonElement id : consultation.getAsJsonArray("citizenHotNewsIds")) {
                for (JsonElement item : news.getAsJsonArray("news")) {
                    JsonObject one = item.getAsJsonObject();
                    if (one.get("newsId").getAsInt() == id.getAsInt()) {
                        Map<String, Object> card = new LinkedHashMap<>();
                        card.put("newsId", one.get("newsId").getAsInt());
                        card.put("newsTitle", one.get("newsTitle").getAsString());
                        JsonArray files = one.getAsJsonArray("fileList");
                        card.put("imgPath", files.size() > 0 ? files.get(0).getAsJsonObject().get("filePath").getAsString() : "");
                        card.put("newType", one.get("newType").getAsInt());
                        hot.add(card);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerList", consultation.get("bannerList"));
            data.put("citizenHotList", hot);
            data.put("noticeList", consultation.get("noticeList"));
            return data;
        });
        server.route("/zhscapp/appInformation/getDailyNews",
                request -> page(list(news.getAsJsonArray("news")), request));
    }

    /** Copies of the entries of a list in news.json whose categoryId is the one asked for. */
    private List<JsonElement> inCategory(String list, String categoryId) throws BackendServer.Failure {
        int id = number(categoryId);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement item : news.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("categoryId").getAsInt() == id) {
                found.add(item.deepCopy());
            }
        }
        return found;
    }

    /** The page asked for by the request's page (from 1) and rows, with the list's size as total. */
    private BackendServer.Page page(List<JsonElement> all, BackendServer.Request request) throws BackendServer.Failure {
        int page = number(request.require("page"));
        int rows = number(request.require("rows"));
        if (page < 1 || rows < 1) {
            throw new BackendServer.Failure("分页参数错误");
        }
        server.log(request.path + " " + new TreeMap<>(request.params));
        int from = (int) Math.min((long) (page - 1) * rows, all.size());
        return new BackendServer.Page(all.subList(from, Math.min(from + rows, all.size())), all.size());
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        return data;
    }

    private static int number(String value) throws BackendServer.Failure {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new BackendServer.Failure("参数格式错误");
        }
    }
}
