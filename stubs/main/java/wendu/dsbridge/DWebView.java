// Stand-in for DSBridge's wendu.dsbridge.DWebView: a WebView whose pages reach registered Java objects through
// window._dsbridge.call(method, argsJson). argsJson is {"data": arg, "_dscbstub": "callbackName"}; an asynchronous
// method (Object, CompletionHandler) answers by calling the page's callback through evaluateJavascript, a synchronous
// method (Object) answers in the returned {"code":0,"data":...}. A test plays the page by calling call(...) directly.
package wendu.dsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike DSBridge's DWebView, this stub has no callHandler for Java-to-page calls and registers no
 * built-in "_dsb" namespace (hasNativeMethod, closePage, returnValue and the like), so a page
 * calling those gets code -1.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // DSBridge also sets further options here, such as DOM storage, a " _dsbridge" user-agent
        // suffix and its own WebChromeClient for dialogs; this stub only turns on JavaScript.
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /** Registers {@code object}'s @JavascriptInterface methods under {@code namespace} (null: the default one). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /** The bridge entry a page calls: "method" or "namespace.method", with {"data":..., "_dscbstub":...}. */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            Object target = javaScriptNamespaceInterfaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            if (target == null) {
                Log.e(BRIDGE_NAME, "No Java object registered for " + methodName);
                return ret.toString();
            }
            Object arg = null;
            String callback = null;
            if (argStr != null && !argStr.isEmpty()) {
                JSONObject args = new JSONObject(argStr);
                if (args.has("_dscbstub")) {
                    callback = args.getString("_dscbstub");
                }
                if (args.has("data")) {
                    arg = args.get("data");
                }
            }
            Method async = bridgeMethod(target, name, Object.class, CompletionHandler.class);
            if (async != null) {
                async.invoke(target, arg, new PageHandler(callback));
                ret.put("code", 0);
            } else {
                Method sync = bridgeMethod(target, name, Object.class);
                if (sync == null) {
                    Log.e(BRIDGE_NAME, "No @JavascriptInterface method " + methodName);
                    return ret.toString();
                }
                Object value = sync.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            }
        } catch (Exception e) {
            Log.e(BRIDGE_NAME, "Bridge call " + methodName + " failed", e);
        }
        return ret.toString();
    }

    private static Method bridgeMethod(Object target, String name, Class<?>... params) {
        try {
            Method m = target.getClass().getMethod(name, params);
            if (!m.isAnnotationPresent(JavascriptInterface.class)) {
                return null;
            }
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Clears the cache and, as DSBridge does, every cookie. */
    @Override
    public void clearCache(boolean includeDiskFiles) {
        super.clearCache(includeDiskFiles);
        CookieManager.getInstance().removeAllCookies(null);
    }

    private void evaluateOnMainThread(final String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }

    /** Answers one page call: runs the page's callback with {"code":0,"data":value}.data. */
    private class PageHandler implements CompletionHandler<Object> {
        private final String callback;

        PageHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callback == null) {
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("code", 0);
                answer.put("data", value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            String script = callback + "(" + answer + ".data);";
            evaluateOnMainThread(done ? script + "delete window." + callback + ";" : script);
        }
    }
}
