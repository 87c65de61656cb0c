/*
 * Each save or get goes through prefs(), which chooses the store context again on every call. It
 * uses the shared static appContext once any helper has been built with the Application, and
 * otherwise this helper's own application context. Writes use apply, so they return at once and
 * reach disk in the background. A get right after a save in the same process already sees the new
 * value. The public methods are thin save and get pairs over one key each.
 */
package com.galnovel.mylibrary.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one key-value store of strings (session, player state, last choices). A getter
 * returns "" when nothing was saved, except getUniType and getSmsCode, which return null.
 * The store is the running application's: a helper built with the Application (App.onCreate
 * does) names it, and every helper reads it, also one built with a null context (e.g. from a
 * static field before any fragment is attached) or with a context of an earlier application.
 */
public class PreferencesHelper {
    /**
     * File name of the store; every helper uses it, so all helpers share the same keys.
     */
    private static final String NAME = "app_pref";
    /**
     * Static and shared by every instance. It is set only from an Application, so later helpers
     * pick it up even when built from an activity or from a null context.
     */
    private static Context appContext;
    /**
     * The application context of whatever was passed, or null; it is used only while no
     * Application has been seen.
     */
    private final Context context;

    public PreferencesHelper(Context context) {
        if (context instanceof Application) {
            // A later Application replaces an earlier one.
            appContext = context;
        }
        // A null context stays null, so prefs() then depends on appContext; with both null it
        // throws a NullPointerException.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Looked up on each call rather than cached, so a helper built before the Application is seen
     * switches to the application's store once it is.
     */
    private SharedPreferences prefs() {
        // appContext wins over this helper's context, so a helper built from an activity reads the
        // application's store.
        return (appContext != null ? appContext : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only strings are stored; numbers and flags must be turned into strings by the caller, for
     * example "1".
     */
    private void save(String key, String value) {
        // apply writes in the background, and the new value is visible to gets at once.
        prefs().edit().putString(key, value).apply();
    }

    private String get(String key) {
        // "" is the default, so a missing key and a saved empty string read the same. Saving null
        // removes the key.
        return prefs().getString(key, "");
    }

    /**
     * Wipes every key of this store (logout); other preference files are untouched.
     */
    public void clear() {
        // Also applied in the background; gets made right after already see an empty store.
        prefs().edit().clear().apply();
    }

    public void saveToken(String value) { save("token", value); }
    public String getToken() { return get("token"); }

    public void saveUserInfo(String value) { save("userInfo", value); }
    public String getUserInfo() { return get("userInfo"); }

    public void savePhoneNum(String value) { save("phoneNum", value); }
    public String getPhoneNum() { return get("phoneNum"); }

    public void saveUserImage(String value) { save("userImage", value); }
    public String getUserImage() { return get("userImage"); }

    public void saveCityName(String value) { save("cityName", value); }
    public String getCityName() { return get("cityName"); }

    public void saveCityCode(String value) { save("cityCode", value); }
    public String getCityCode() { return get("cityCode"); }

    public void saveDefOrgName(String value) { save("defOrgName", value); }
    public String getDefOrgName() { return get("defOrgName"); }

    public void saveStoreName(String value) { save("storeName", value); }
    public String getStoreName() { return get("storeName"); }

    public void saveKefu(String value) { save("kefu", value); }
    public String getKefu() { return get("kefu"); }

    public void saveIn(String value) { save("in", value); }
    public String getIn() { return get("in"); }

    public void saveScantimes(String value) { save("scantimes", value); }
    public String getScantimes() { return get("scantimes"); }

    public void saveNewScantimes(String value) { save("newScantimes", value); }
    public String getNewScantimes() { return get("newScantimes"); }

    public void saveAddressId(String value) { save("addressId", value); }
    public String getAddressId() { return get("addressId"); }

    public void saveMessage(String value) { save("message", value); }
    public String getMessage() { return get("message"); }

    public void saveBookId(String value) { save("bookId", value); }
    public String getBookId() { return get("bookId"); }

    public void saveEbookId(String value) { save("ebookId", value); }
    public String getEbookId() { return get("ebookId"); }

    public void saveTopicId(String value) { save("topicId", value); }
    public String getTopicId() { return get("topicId"); }

    public void saveMusicId(String value) { save("musicId", value); }
    public String getMusicId() { return get("musicId"); }

    public void saveMusicType(String value) { save("musicType", value); }
    public String getMusicType() { return get("musicType"); }

    public void saveSource(String value) { save("source", value); }
    public String getSource() { return get("source"); }

    public void saveIsPlay(String value) { save("isPlay", value); }
    public String getIsPlay() { return get("isPlay"); }

    /**
     * Numeric player values are strings too. Before any save, getCurrentime gives "", which
     * parsing as a number rejects.
     */
    public void saveCurrentime(String value) { save("currentime", value); }
    public String getCurrentime() { return get("currentime"); }

    public void saveMaxTime(String value) { save("maxTime", value); }
    public String getMaxTime() { return get("maxTime"); }

    public void saveTimingtime(String value) { save("timingtime", value); }
    public String getTimingtime() { return get("timingtime"); }

    public void saveXutime(String value) { save("xutime", value); }
    public String getXutime() { return get("xutime"); }

    public void saveRate(String value) { save("rate", value); }
    public String getRate() { return get("rate"); }

    public void saveWeb(String value) { save("web", value); }
    public String getWeb() { return get("web"); }

    public void saveOtherurl(String value) { save("otherurl", value); }
    public String getOtherurl() { return get("otherurl"); }

    public void saveOtherimage(String value) { save("otherimage", value); }
    public String getOtherimage() { return get("otherimage"); }

    public void saveOthername(String value) { save("othername", value); }
    public String getOthername() { return get("othername"); }

    public void saveOrderInfo(String value) { save("orderInfo", value); }
    public String getOrderInfo() { return get("orderInfo"); }

    public void saveOrderId(String value) { save("orderId", value); }
    public String getOrderId() { return get("orderId"); }

    public void saveType(String value) { save("type", value); }
    public String getType() { return get("type"); }

    public void saveWXOrderinfo(String value) { save("wxOrderinfo", value); }
    public String getWXOrderinfo() { return get("wxOrderinfo"); }

    public void saveH5Size(String value) { save("h5Size", value); }
    public String getH5Size() { return get("h5Size"); }

    public void saveH5Theme(String value) { save("h5Theme", value); }
    public String getH5Theme() { return get("h5Theme"); }

    public void saveEvaluate(String value) { save("evaluate", value); }
    public String getEvaluate() { return get("evaluate"); }

    public void saveVEDIOTYPE(String value) { save("videoType", value); }
    public String getVEDIOTYPE() { return get("videoType"); }

    public void saveisNext(String value) { save("isNext", value); }
    public String getisNext() { return get("isNext"); }

    // The pairs below have differently spelt names but share one key.
    public void saveUserId(String value) { save("userId", value); }
    public String getUsetId() { return get("userId"); }

    public void saveVEDIOID(String value) { save("videoId", value); }
    public String getVEDOPID() { return get("videoId"); }

    public void saveVEDIOMU(String value) { save("videoMu", value); }
    public String getVEDOPMU() { return get("videoMu"); }

    public void saveActivityType(String value) { save("activityType", value); }
    public String getActivitype() { return get("activityType"); }

    /**
     * Null until saveUniType("uni"), and again once a native WeChat payment saves null:
     * WXPayEntryActivity tells a mini-program payment by a non-null value.
     */
    public void saveUniType(String value) { save("uniType", value); }
    /**
     * Read directly instead of through get(), which would turn a missing key into "".
     */
    public String getUniType() { return prefs().getString("uniType", null); }

    /**
     * Null until saved: "1" for a balance recharge, "2" for an H5 or mini-program payment.
     */
    public void saveSmsCode(String value) { save("smsCode", value); }
    /**
     * Also bypasses get(), so an unsaved code reads as null, not "".
     */
    public String getSmsCode() { return prefs().getString("smsCode", null); }

    public String getAcitivityId() { return get("activityId"); }

    /**
     * Key rates is separate from the key rate that saveRate and getRate use.
     */
    public void saveRates(String value) { save("rates", value); }
    public void saveRegistrationID(String value) { save("registrationId", value); }
}
