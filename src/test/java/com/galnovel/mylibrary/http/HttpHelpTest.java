package com.galnovel.mylibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galnovel.mylibrary.base.BaseSubscriber;
import com.google.gson.Gson;
import com.lorlelin.publishing.Backend;
import com.lorlelin.publishing.bean.BaseBean;
import com.lorlelin.publishing.bean.ErrorsBean;
import com.lorlelin.publishing.bean.UrlBean;
import com.lorlelin.publishing.http.RemoApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Requests through HttpHelp's Retrofit against the backend stand-in, answered to a BaseSubscriber
 * as the app's callers do.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpHelpTest {

    @BeforeClass
    public static void backend() {
        Backend.fresh();
    }

    @Test
    public void answerIsConvertedAndDelivered() {
        final List<Object> events = new ArrayList<>();
        HttpHelp.getInstance().create(RemoApi.class).getSms()
                .subscribe(new BaseSubscriber<UrlBean>(RuntimeEnvironment.getApplication(), null) {
                    @Override
                    public void onNext(UrlBean urlBean) {
                        events.add(urlBean.getMeta().isSuccess());
                        events.add(urlBean.getData().getLoginTextUrl().isEmpty());
                    }

                    @Override
                    public void onCompleted() {
                        events.add("completed");
                    }

                    @Override
                    public void onError(Throwable e) {
                        fail(e.toString());
                    }
                });
        assertEquals(3, events.size());
        assertEquals(true, events.get(0));
        assertEquals(false, events.get(1));
        assertEquals("completed", events.get(2));
    }

    @Test
    public void protectedCallWithoutTokenFailsWithSessionError() throws IOException {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Access-Ajax", 1);
        headers.put("Access-Token", "");
        final List<Throwable> errors = new ArrayList<>();
        HttpHelp.getInstance().create(RemoApi.class).deleteAddress(headers, "1")
                .subscribe(new BaseSubscriber<BaseBean>(RuntimeEnvironment.getApplication(), null) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        fail("answered without a session");
                    }

                    @Override
                    public void onError(Throwable e) {
                        errors.add(e);
                    }
                });
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof HttpException);
        String body = ((HttpException) errors.get(0)).response().errorBody().string();
        ErrorsBean bean = new Gson().fromJson(body, ErrorsBean.class);
        assertEquals("当前用户会话未认证", bean.getMeta().getMessage());
    }
}
