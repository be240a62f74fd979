/*
 * Checks two rules that server calls rest on. Every path declared on GameApi passes the HTTP path
 * check, an unknown path fails it, and buildRequest gives null for it. A reply the client cannot
 * decrypt ends the call with ok false and no model. The second test serves one fixed body from a
 * local HttpServer and polls for the callback.
 */
package com.example.netkreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.basemode.api.ApiParams;
import com.example.basemode.api.GameApi;
import com.example.basemode.api.RetrofitClient;
import com.example.netkreport.http.HttpRequestHelper;
import com.example.netkreport.http.ServerConfig;
import com.sun.net.httpserver.HttpServer;
import com.xyz.event.EventInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import retrofit2.http.POST;

/** The rules every server call rests on: the path gate and the reply's decryption. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void everyServerPathIsRegisteredAndOthersAreRefused() {
        // Each method must carry @POST, or getAnnotation returns null and the loop throws.
        for (Method method : GameApi.class.getDeclaredMethods()) {
            String path = method.getAnnotation(POST.class).value();
            assertTrue(path, EventInit.getInstance().getHttpCar().checkHttpAction(path));
        }
        assertFalse(EventInit.getInstance().getHttpCar().checkHttpAction("/play/unknown"));
        // An unregistered path fails the check, and no request is built for it.
        assertNull(HttpRequestHelper.buildRequest("/play/unknown"));
    }

    @Test
    public void aReplyTheClientCannotDecryptFailsTheCall() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl then points at it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request gets this same fixed body, which the client must fail to decrypt.
            byte[] reply = "bm90IG91ciBrZXk=".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        ServerConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, Object> params = ApiParams.buildParams("/play/userInfo");
        // The callback fills slot 0 with the model and slot 1 with the ok flag, and slot 1 stays
        // null until it runs.
        Object[] result = new Object[2];
        RetrofitClient.getInstance().request(RetrofitClient.getApi(ApiParams.toRequestConfig(params))
                .getUserInfo(ApiParams.toRequestBody(params)), (model, ok, tag) -> {
            result[0] = model;
            result[1] = ok;
        }, 1);
        // Waits up to 100 × 50 ms = 5 s, idling the main looper each time so a callback posted to
        // it can run.
        for (int i = 0; i < 100 && result[1] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        // A FALSE result with a null model means the decrypt failure failed the call.
        assertEquals(Boolean.FALSE, result[1]);
        assertNull(result[0]);
    }
}
