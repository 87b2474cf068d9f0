package com.android.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.base.CheckUtil;
import com.android.base.cache.db.CacheDatabase;
import com.android.base.cache.persist.PersistedEntry;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.model.RequestBuilder;
import com.android.superli.pbook.ResponseHandler;
import com.android.superli.pbook.config.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** HttpClient.request and the app's ResponseHandler against a local server, on the client the application configured. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private MockWebServer server;
    private Application app;

    /** Records what the app's ResponseHandler hands on. */
    private static class Recorder extends ResponseHandler {
        HttpResponse<String> success;
        HttpResponse<String> failure;
        boolean finished;

        @Override
        public void onSuccess(HttpResponse<String> response) {
            success = response;
        }

        @Override
        public void onFailure(HttpResponse<String> response) {
            failure = response;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            finished = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // With the cipher stand-in every hidden name is "": the app's own header has an empty name (which no
        // request can carry) and DeviceInfo asks for the activity manager as "". Set a real header instead and
        // register the activity manager under that name, so that ResponseHandler can build its body here.
        RequestBuilder headers = new RequestBuilder();
        headers.addHeader("X-Client", "test");
        HttpManager.getInstance().setRequestBuilder(headers);
        shadowOf(app).setSystemService("", app.getSystemService(Context.ACTIVITY_SERVICE));
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // DeviceInfo kept its ids (strings) under the hidden key; with the stand-in cipher that is also the key the
        // locale store reads as an int, and all the app's preferences are one file (name ""), which the app's
        // singletons keep across tests: clear it so that the next application can start.
        PreferenceStore.clear();
    }

    private static String answer(Object value) throws Exception {
        return CheckUtil.encrypt(new JSONObject().put("", value).toString());
    }

    private static Recorder send(String url) throws Exception {
        Recorder recorder = new Recorder();
        HttpClient.request(url).param("q", "v").execute(recorder);
        long end = System.currentTimeMillis() + 10000;
        while (!recorder.finished) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            Thread.sleep(10);
        }
        return recorder;
    }

    @Test
    public void parametersGoOutEncodedAndTheAnswerComesBackDecoded() throws Exception {
        server.enqueue(new MockResponse().setBody(answer("[{\"name\":\"a\"}]")));

        Recorder recorder = send(server.url("/api").toString());

        assertNull(recorder.failure);
        assertNotNull(recorder.success);
        assertEquals("[{\"name\":\"a\"}]", recorder.success.body());

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("test", request.getHeader("X-Client"));
        String form = request.getBody().readUtf8();
        assertFalse("one body parameter: " + form, form.contains("&"));
        String encoded = URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
        JSONObject sent = new JSONObject(CheckUtil.decrypt(encoded));
        assertEquals("v", sent.getString("q"));
        assertTrue(sent.has(""));
    }

    @Test
    public void errorsEndInOnFailure() throws Exception {
        server.enqueue(new MockResponse().setBody(answer(7)));
        Recorder refused = send(server.url("/api").toString());
        assertNull(refused.success);
        assertNotNull(refused.failure);

        server.enqueue(new MockResponse().setResponseCode(500));
        Recorder serverError = send(server.url("/api").toString());
        assertNull(serverError.success);
        assertNotNull(serverError.failure);

        server.enqueue(new MockResponse().setBody("%%% not base64 %%%"));
        Recorder garbled = send(server.url("/api").toString());
        assertNull(garbled.success);
        assertNotNull(garbled.failure);

        Recorder noUrl = send("");
        assertNull(noUrl.success);
        assertNotNull(noUrl.failure);
        assertEquals(3, server.getRequestCount());
    }

    /** The cookie reaches the store through the client's cookie jar. (Sending it again stops in MemoryCacheStore.load,
     * whose query condition is a hidden string.) */
    @Test
    public void aCookieTheServerSetsIsKeptInTheCacheDatabase() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/")
                .setBody(answer("[]")));
        String host = server.url("/").host();

        assertNotNull(send(server.url("/login").toString()).success);

        List<PersistedEntry> kept = CacheDatabase.getInstance().queryAll();
        assertEquals(1, kept.size());
        assertEquals(host, kept.get(0).scope);
        assertEquals("sid", kept.get(0).getEntry().name());
        assertEquals("abc", kept.get(0).getEntry().value());
        assertTrue(kept.get(0).getEntry().persistent());
    }
}
