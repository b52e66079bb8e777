// Stand-in for the app's backends (wallet, deposit, live and live-login servers): one HTTP server on this machine at the
// port that src/main/resources/config.properties names. Each backend class registers its paths and answers from the
// state it keeps; tests and the start add to that state as a user's actions elsewhere would.
package com.bravarex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer extends Dispatcher {
    public static final int PORT = 18080;
    static final Gson GSON = new Gson();

    /** Answers one request with the envelope's data, or throws {@link Failure}. */
    public interface Route {
        Object answer(Call call) throws Exception;
    }

    /** A refused request: the envelope carries this code and message. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Integer> okCodes = new HashMap<>();
    public final List<String> requests = new ArrayList<>();
    public final WalletBackend wallet = new WalletBackend(this);
    public final DepositBackend deposit = new DepositBackend(this);
    public final LiveBackend live = new LiveBackend(this);
    public final LiveLoginBackend liveLogin = new LiveLoginBackend(this);

    void on(String methodAndPath, int okCode, Route route) {
        routes.put(methodAndPath, route);
        okCodes.put(methodAndPath, okCode);
    }

    public StandInServer start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), PORT);
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String key = request.getMethod() + " " + request.getRequestUrl().encodedPath().replaceAll("^/+", "");
        requests.add(key);
        Route route = routes.get(key);
        if (route == null) return new MockResponse().setResponseCode(404);
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            Object data = route.answer(new Call(request));
            body.put("code", okCodes.get(key));
            body.put("message", "ok");
            body.put("data", data);
        } catch (Failure f) {
            body.put("code", f.code);
            body.put("message", f.getMessage());
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(GSON.toJson(body));
    }

    /** One request, with its query, form and JSON fields. */
    public static class Call {
        public final RecordedRequest request;
        private final String body;

        Call(RecordedRequest request) {
            this.request = request;
            this.body = request.getBody().readUtf8();
        }

        public String query(String name) {
            return request.getRequestUrl().queryParameter(name);
        }

        public String header(String name) {
            return request.getHeader(name);
        }

        public String body() {
            return body;
        }

        /** Every value of a form field, in order (a "name[]" field repeats). */
        public List<String> formAll(String name) {
            List<String> values = new ArrayList<>();
            if (body.isEmpty() || body.startsWith("{")) return values;
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (k.equals(name)) values.add(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            return values;
        }

        /** A form field, or the same field of a JSON body. */
        public String field(String name) {
            if (body.startsWith("{")) {
                JsonElement e = JsonParser.parseString(body).getAsJsonObject().get(name);
                return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            List<String> values = formAll(name);
            return values.isEmpty() ? null : values.get(0);
        }

        public JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
