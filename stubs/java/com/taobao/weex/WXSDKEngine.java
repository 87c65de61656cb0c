// Stand-in for the weex engine's module registry.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static synchronized boolean registerModule(String name, Class<? extends WXModule> cls) {
        modules.put(name, cls);
        return true;
    }

    /** The class registered under name, or null. */
    public static synchronized Class<? extends WXModule> getModuleClass(String name) {
        return modules.get(name);
    }
}
