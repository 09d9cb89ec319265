/*
 * Checks the version lookup against a local HTTP server reached through a proxy selector, and that
 * the store page and mail actions start the expected intents. checkVersion bridges the
 * asynchronous callback by polling while it idles the main looper.
 */
package com.stfalcon.crimeawar.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.stfalcon.crimeawar.managers.LocaleManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class VersionAndLinksTest extends LaunchedGame {

    /**
     * Waits up to 1000 passes of 10 ms, about ten seconds, idling the main looper each pass so
     * callbacks posted to it run; the return unboxes, so a callback that never comes fails with a
     * NullPointerException.
     */
    private boolean checkVersion() throws InterruptedException {
        Boolean[] newer = {null};
        game.platformInterface.checkVersion(isNewer -> newer[0] = isNewer);
        for (int i = 0; newer[0] == null && i < 1000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return newer[0];
    }

    @Test
    public void versionCheckAnswersTrueOnlyForAVersionNewerThanTheInstalledOne() throws Exception {
        String[] served = {null};
        // Port 0 binds a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler reads served[0] at request time, so the body can change between checks
        // without restarting the server; the length header matches the UTF-8 bytes.
        server.createContext("/crimea_war/version.txt", exchange -> {
            byte[] body = served[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // the host the code names answers from this machine (a run here maps it in /etc/hosts)
        ProxySelector system = ProxySelector.getDefault();
        // Only that host is sent to the local server as an HTTP proxy; every other URI connects
        // directly. The saved selector is put back in finally so later tests see the system
        // default.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of("files.game-studio.example".equals(uri.getHost())
                        ? new Proxy(Proxy.Type.HTTP, server.getAddress()) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            served[0] = "237\n";
            // 237 is reported newer and 236 is not, so the check compares strictly against an
            // installed version of 236, and the trailing newline has to be accepted by the parser.
            assertTrue(checkVersion());
            served[0] = "236\n";
            assertFalse(checkVersion());
        } finally {
            ProxySelector.setDefault(system);
            server.stop(0);
        }
    }

    @Test
    public void storePageAndMailToDevelopersStartTheirIntents() {
        game.platformInterface.openMarketPage();
        Intent market = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The referrer value is percent-encoded so it stays a single query parameter.
        assertEquals("https://play.google.com/store/apps/details?id=com.stfalcon.crimeawar.android"
                + "&referrer=utm_source%3Dnizam%26utm_medium%3Dupdate-window", market.getDataString());

        game.platformInterface.sendMailToDevelopers();
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{LocaleManager.getString("rate_mail_box")}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is compared with the rate_mail_body text.
        assertEquals(LocaleManager.getString("rate_mail_body"), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
