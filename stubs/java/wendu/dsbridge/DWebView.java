// Stands in for the X5 flavour of DSBridge's DWebView: a Tencent X5 WebView with a JavaScript bridge.
//
// Page -> native: one object, window._dsbridge, with call(method, argument). method is "name" for an
// object registered without namespace, or "namespace.name". argument is JSON text
// {"data": <value>, "callback": "<name of a global page function>"}, both optional. The registered
// object's @JavascriptInterface method name(Object data) is run; a method returning a value runs at once
// and call returns the value as a string. A method name(Object data, CompletionHandler handler) answers
// later: handler.complete(value) calls window[callback](value) on the page. Methods without a return value
// run on the main thread.
// Native -> page: callHandler(name, args, onReturnValue) calls the page's global function window[name]
// with args and hands its return value, as the OnReturnValue's type asks (String or Integer), to onValue.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DWebView extends WebView {

    /** The bridge object's name in the page. */
    public static final String BRIDGE_NAME = "_dsbridge";

    private static final String TAG = "DWebView";

    private final Map<String, Object> mJavascriptObjects = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Makes object's @JavascriptInterface methods callable from the page; a null namespace means none. */
    public void addJavascriptObject(Object object, String namespace) {
        mJavascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray arguments = args == null ? new JSONArray() : new JSONArray(Arrays.asList(args));
        final String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "return typeof f==='function'?f.apply(window," + arguments + "):undefined;})()";
        runOnMain(() -> evaluateJavascript(script, value -> {
            if (handler != null) {
                @SuppressWarnings("unchecked")
                T result = (T) toReturnType(value, handler);
                handler.onValue(result);
            }
        }));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** Calls window[callback](value) on the page. */
    private void sendToPage(String callback, Object value) {
        if (callback == null) {
            return;
        }
        Object wrapped = JSONObject.wrap(value);
        String literal = wrapped instanceof String ? JSONObject.quote((String) wrapped) : String.valueOf(wrapped);
        final String script = "(function(){var f=window[" + JSONObject.quote(callback) + "];"
                + "if(typeof f==='function'){f(" + literal + ");}})()";
        runOnMain(() -> evaluateJavascript(script, null));
    }

    /** Turns the JSON text of a page value into the type handler's class declares (String, Integer). */
    private static Object toReturnType(String json, OnReturnValue<?> handler) {
        Object value;
        try {
            value = json == null ? null : new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            value = json;
        }
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        Type type = Object.class;
        for (Type implemented : handler.getClass().getGenericInterfaces()) {
            if (implemented instanceof ParameterizedType
                    && ((ParameterizedType) implemented).getRawType() == OnReturnValue.class) {
                type = ((ParameterizedType) implemented).getActualTypeArguments()[0];
            }
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == Integer.class && value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value;
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(method.getName() + " failed", e.getCause());
        }
    }

    /** The page's single entry point, see the top of this file. */
    public final class Bridge {

        @JavascriptInterface
        public String call(String method, String argument) {
            int dot = method.lastIndexOf('.');
            final Object target = mJavascriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            String name = method.substring(dot + 1);
            Object data = null;
            String callback = null;
            try {
                if (argument != null && !argument.isEmpty()) {
                    JSONObject json = new JSONObject(argument);
                    data = json.isNull("data") ? null : json.get("data");
                    callback = json.isNull("callback") ? null : json.getString("callback");
                }
            } catch (JSONException e) {
                Log.w(TAG, "bad argument for " + method + ": " + argument, e);
                return null;
            }
            if (target != null) {
                for (final Method candidate : target.getClass().getMethods()) {
                    if (!candidate.getName().equals(name) || !candidate.isAnnotationPresent(JavascriptInterface.class)) {
                        continue;
                    }
                    final Object value = data;
                    Class<?>[] types = candidate.getParameterTypes();
                    if (types.length == 2 && types[1] == CompletionHandler.class) {
                        final String answerTo = callback;
                        CompletionHandler<Object> handler = retValue -> sendToPage(answerTo, retValue);
                        runOnMain(() -> invoke(candidate, target, value, handler));
                        return null;
                    }
                    if (types.length == 1 && candidate.getReturnType() == void.class) {
                        runOnMain(() -> invoke(candidate, target, value));
                        return null;
                    }
                    if (types.length == 1) {
                        Object result = invoke(candidate, target, value);
                        return result == null ? null : result.toString();
                    }
                }
            }
            Log.w(TAG, "no @JavascriptInterface method for " + method);
            return null;
        }
    }
}
