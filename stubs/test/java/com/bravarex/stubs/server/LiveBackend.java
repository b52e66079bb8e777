// Stand-in for the live backend (com.bravarex.zhibo.net.LiveService): answers its paths from the state it keeps here.
package com.bravarex.stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveBackend {
    LiveBackend(StandInServer server) {
        server.on("GET goapi/interface/live-categories", 0, call -> page(categories, 1, categories.size() + 1));
        server.on("GET goapi/interface/live-banners", 0, call ->
                page(banners, Integer.parseInt(call.query("page")), Integer.parseInt(call.query("size"))));
        server.on("GET goapi/interface/live-charge", 0, call -> {
            if (chargeUnit == null) throw new StandInServer.Failure(-1, "no charge set");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("unit", chargeUnit);
            c.put("unit_price", unitPrice);
            return c;
        });
        server.on("GET goapi/interface/live", 0, call -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> a : applications) {
                if (a.get("apply_id").equals(Integer.parseInt(call.query("apply_id")))
                        && a.get("status").equals(Integer.parseInt(call.query("status")))) mine.add(a);
            }
            return page(mine, Integer.parseInt(call.query("page")), Integer.parseInt(call.query("size")));
        });
        server.on("POST goapi/interface/live", 0, call -> {
            String category = null;
            for (Map<String, Object> c : categories) if (c.get("id").toString().equals(call.field("category_id"))) category = (String) c.get("name");
            if (category == null) throw new StandInServer.Failure(-1, "unknown category");
            if (!covers.contains(call.field("cover"))) throw new StandInServer.Failure(-1, "cover not uploaded");
            return apply(Integer.parseInt(call.field("apply_id")), call.field("title"), call.field("cover"), category,
                    Long.parseLong(call.field("duration")), Float.parseFloat(call.field("price")));
        });
        server.on("POST interface/oss/upload", 0, call -> {
            Matcher type = Pattern.compile("name=\"type\"\\r\\n(?:.*\\r\\n)*?\\r\\n(.*)\\r\\n").matcher(call.body());
            Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]+)\"").matcher(call.body());
            if (!type.find() || !file.find()) throw new StandInServer.Failure(-1, "no file");
            covers.add("http://127.0.0.1:" + StandInServer.PORT + "/oss/" + type.group(1) + "/" + covers.size() + "_" + file.group(1));
            return covers.get(covers.size() - 1);
        });
    }

    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Live-room applications (LiveRoom fields); status 0 under review, 1 approved, 2 rejected. */
    public final List<Map<String, Object>> applications = new ArrayList<>();
    public final List<String> covers = new ArrayList<>();
    public String chargeUnit;
    public double unitPrice;

    static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("items", new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        p.put("total", all.size());
        return p;
    }

    public int addCategory(String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", categories.size() + 1);
        c.put("name", name);
        categories.add(c);
        return categories.size();
    }

    public void addBanner(String imageUrl) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("image_url", imageUrl);
        banners.add(b);
    }

    /** A new application, under review; answers it. */
    public Map<String, Object> apply(int applyId, String title, String cover, String category, long duration, float price) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", applications.size() + 1);
        a.put("apply_id", applyId);
        a.put("title", title);
        a.put("cover", cover);
        a.put("category", category);
        a.put("duration", duration);
        a.put("price", price);
        a.put("unit", chargeUnit);
        a.put("status", 0);
        a.put("live_status", 0);
        a.put("order_sn", "LIVE" + (applications.size() + 1));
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
