/*
 * Runs SendMessageIdIntentService's handler against a local HttpServer bound to the host, port and
 * path of push_server_url, recording each request's method and body. It then runs the handler
 * again after the server has stopped.
 */
package com.sytanor.gcm.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.sytanor.battery_widget_women.R;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendMessageIdIntentServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void reportsTheMessageIdWithTheRegistrationIdToThePushServer() throws Exception {
        // The space tests the form encoding: REG 1 must arrive as REG%201.
        context.getSharedPreferences("AppWidget1", Context.MODE_PRIVATE).edit()
                .putString("regist_id", "REG 1").commit();
        URL setting = new URL(context.getString(R.string.push_server_url));
        // A concurrent list is used because the handler appends from the server's thread while the
        // test thread reads.
        List<String> reports = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(setting.getHost(), setting.getPort()), 0);
        server.createContext(setting.getPath(), exchange -> {
            reports.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Status 200 with length -1 sends no response body; the service only reads the status
            // code.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            handle("m42");
        } finally {
            // The server is stopped in finally so the port is freed even when handling throws.
            server.stop(0);
        }
        assertEquals(List.of("POST mid=m42&regist_id=REG%201"), reports);

        // With the server gone, the failure is logged and the service carries on.
        handle("m43");
        assertEquals(1, reports.size());
    }

    private static void handle(String mid) {
        Robolectric.buildIntentService(SendMessageIdIntentService.class, new Intent().putExtra("mid", mid))
                .create().handleIntent();
    }
}
