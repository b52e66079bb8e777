// Stand-in for the live backend (com.bravarex.zhibo.net.LiveService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers the live-room routes on the shared server and answers them from public lists that
 * tests fill. Posting an application needs a cover URL that the upload route returned earlier. Its
 * category_id picks a 1-based entry of categories. A review sets status to 1 or 2, and paid then
 * moves an approved order's live_status from 1 to 2. Listings are cut into pages by the page and
 * size parameters.
 */
public class LiveBackend {
    LiveBackend(StandInServer server) {
        server.on("GET goapi/interface/live-categories", 0, call -> page(categories, 1, 1000));
        server.on("GET goapi/interface/live-banners", 0, call -> page(banners, num(call.query("page")), num(call.query("size"))));
        server.on("GET goapi/interface/live-charge", 0, call -> {
            if (chargeUnit == null) throw new StandInServer.Failure(-1, "no charge set");
            return Map.of("unit", chargeUnit, "unit_price", unitPrice);
        });
        server.on("GET goapi/interface/live", 0, call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> a : applications) {
                if (a.get("apply_id").equals(num(call.query("apply_id"))) && a.get("status").equals(num(call.query("status")))) mine.add(a);
            }
            return page(mine, num(call.query("page")), num(call.query("size")));
        });
        server.on("POST goapi/interface/live", 0, call -> {
            if (!covers.contains(call.field("cover"))) throw new StandInServer.Failure(-1, "cover not uploaded");
            Map<String, Object> category = categories.get(num(call.field("category_id")) - 1);
            return apply(num(call.field("apply_id")), call.field("title"), call.field("cover"), (String) category.get("name"),
                    Long.parseLong(call.field("duration")), Float.parseFloat(call.field("price")));
        });
        server.on("POST interface/oss/upload", 0, call -> {
            Matcher m = Pattern.compile("name=\"type\".*?\\r\\n\\r\\n(\\w+).*name=\"file\"; filename=\"([^\"]+)\"", Pattern.DOTALL).matcher(call.body());
            if (!m.find()) throw new StandInServer.Failure(-1, "no file");
            covers.add("http://127.0.0.1:" + StandInServer.PORT + "/oss/" + m.group(1) + "/" + covers.size() + "_" + m.group(2));
            return covers.get(covers.size() - 1);
        });
    }

    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Live-room applications (LiveRoom's keys): status 0 under review, 1 approved, 2 rejected. */
    public final List<Map<String, Object>> applications = new ArrayList<>();
    public final List<String> covers = new ArrayList<>();
    public String chargeUnit;
    public double unitPrice;

    static int num(String s) {
        return Integer.parseInt(s);
    }

    static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return Map.of("items", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "total", all.size());
    }

    public void addCategory(String name) {
        categories.add(new LinkedHashMap<>(Map.of("id", categories.size() + 1, "name", name)));
    }

    public void addBanner(String imageUrl) {
        banners.add(Map.of("image_url", imageUrl));
    }

    /** A user's new application, under review. */
    public Map<String, Object> apply(int applyId, String title, String cover, String category, long duration, float price) {
        Map<String, Object> a = new LinkedHashMap<>(Map.of("id", applications.size() + 1, "apply_id", applyId, "title", title,
                "cover", cover, "category", category, "duration", duration, "price", price, "status", 0, "live_status", 0));
        a.put("unit", chargeUnit);
        a.put("order_sn", "LIVE" + a.get("id"));
        applications.add(a);
        return a;
    }

    /** The operator's review: approved (waiting for payment) or rejected. */
    public void review(Map<String, Object> application, boolean approved) {
        application.put("status", approved ? 1 : 2);
        application.put("live_status", approved ? 1 : 0);
    }

    /** The deposit backend took the payment for this order: the room may start. */
    void paid(String orderSn) throws StandInServer.Failure {
        for (Map<String, Object> a : applications) {
            if (a.get("order_sn").equals(orderSn) && a.get("live_status").equals(1)) {
                a.put("live_status", 2);
                return;
            }
        }
        throw new StandInServer.Failure(-1, "no order to pay");
    }
}
