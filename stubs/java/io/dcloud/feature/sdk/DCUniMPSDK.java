// Stand-in for the DCloud uni-app SDK (the mini-program engine): records what it is asked to open
// and close and the events sent to it, and hands the mini-program's calls to the registered weex module.
package io.dcloud.feature.sdk;

import android.content.Context;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context startContext;
    private String runningAppid;
    private final List<String> openedPages = new ArrayList<>();
    private final List<String> sentEvents = new ArrayList<>();
    private final Map<String, JSONObject> versions = new HashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    /** The engine's start-up; the stand-in has nothing to load. */
    public void initialize(Context context) {
    }

    /**
     * Opens path of mini-program appid: recorded as "appid:path". The splash (a view the engine
     * shows while the page loads) is not made: its gif view needs the gif library's native code.
     */
    public synchronized void startApp(Context context, String appid,
                                      Class<? extends IDCUniMPAppSplashView> splashClass, String path) {
        startContext = context;
        runningAppid = appid;
        openedPages.add(appid + ":" + path);
    }

    /** Closes the running mini-program; false when none runs. */
    public synchronized boolean closeCurrentApp() {
        boolean running = runningAppid != null;
        runningAppid = null;
        return running;
    }

    /** The appid of the running mini-program, null when none runs. */
    public synchronized String getRunningAppid() {
        return runningAppid;
    }

    /** Releases a wgt package: its manifest.json's version becomes the app's; cb gets 1, or -1. */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack cb) {
        JSONObject version = readVersion(new File(wgtPath));
        if (version != null) {
            synchronized (this) {
                versions.put(appid, version);
            }
        }
        cb.onCallBack(version != null ? 1 : -1, null);
    }

    private static JSONObject readVersion(File wgt) {
        if (!wgt.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(wgt)) {
            ZipEntry entry = zip.getEntry("manifest.json");
            if (entry == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            JSONObject v = new JSONObject(out.toString("UTF-8")).getJSONObject("version");
            return version(v.optString("name"), v.optString("code"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private static JSONObject version(String name, String code) {
        Map<String, String> m = new HashMap<>();
        m.put("name", name);
        m.put("code", code);
        return new JSONObject(m);
    }

    /** {"name","code"} of the released wgt; 1.0.0/100 before any release. */
    public synchronized JSONObject getAppVersionInfo(String appid) {
        JSONObject v = versions.get(appid);
        return v != null ? v : version("1.0.0", "100");
    }

    /** Recorded as "event:data". */
    public synchronized boolean sendUniMPEvent(String event, Object data) {
        sentEvents.add(event + ":" + data);
        return true;
    }

    public synchronized List<String> getOpenedPages() {
        return new ArrayList<>(openedPages);
    }

    public synchronized List<String> getSentEvents() {
        return new ArrayList<>(sentEvents);
    }

    /**
     * A call from the mini-program: makes the module registered under moduleName, gives it the
     * last started context and invokes its @JSMethod method with these arguments.
     */
    public Object callModule(String moduleName, String method, Object... args) {
        Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(moduleName);
        if (cls == null) {
            throw new IllegalArgumentException("no module " + moduleName);
        }
        try {
            WXModule module = cls.getConstructor().newInstance();
            synchronized (this) {
                module.mWXSDKInstance = new WXSDKInstance(startContext);
            }
            for (Method m : cls.getMethods()) {
                if (m.getName().equals(method) && m.isAnnotationPresent(JSMethod.class)
                        && m.getParameterTypes().length == args.length) {
                    return m.invoke(module, args);
                }
            }
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("no @JSMethod " + method + " in " + moduleName);
    }
}
