package com.lorlelin.publishing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnovel.mylibrary.http.HttpHelp;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.lorlelin.publishing.http.RemoApi;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The backend stand-in for the tests, started once on a free port that the app's base URL and OSS
 * settings are pointed at, and a wait for the answers it sends: they arrive on Rx's IO
 * threads and are handed to the main looper.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    /**
     * The running stand-in, back at its seed data. Answers still on their way to an earlier test's
     * screens are let in and handled first, so that they don't land in this test.
     */
    public static synchronized BackendServer fresh() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("publishing.baseUrl", "http://localhost:" + server.getPort() + "/api/");
            System.setProperty("publishing.ossEndpoint", "http://localhost:" + server.getPort());
            System.setProperty("publishing.ossFileUrl", "http://localhost:" + server.getPort() + "/bookparadise/");
        }
        // what the earlier screens do with those answers may ask the stand-in again
        while (true) {
            try {
                server.awaitQuiet(150);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        server.reset();
        return server;
    }

    /** Logs the seed reader in by password and keeps the session as LogingActivity does. */
    public static void signIn() {
        try {
            String body = HttpHelp.getInstance().create(RemoApi.class)
                    .pwdlogin("{\"username\":\"13800000000\",\"password\":\"123456\"}")
                    .toBlocking().single().string();
            JSONObject data = new JSONObject(body).getJSONObject("data");
            PreferencesHelper helper = new PreferencesHelper(RuntimeEnvironment.getApplication());
            helper.saveUserInfo(data.toString());
            helper.saveUserId(data.getJSONObject("userInfo").getString("id"));
            helper.saveToken(data.getString("token"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Puts a file on the stand-in, as an upload does, and gives the address it is served at. */
    public static String file(String name, byte[] body) {
        try {
            HttpURLConnection put = (HttpURLConnection) new URL("http://localhost:" + server.getPort() + "/files/" + name).openConnection();
            put.setRequestMethod("PUT");
            put.setDoOutput(true);
            try (OutputStream out = put.getOutputStream()) {
                out.write(body);
            }
            if (put.getResponseCode() != 200) {
                throw new AssertionError("not kept: " + name);
            }
            return put.getURL().toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
