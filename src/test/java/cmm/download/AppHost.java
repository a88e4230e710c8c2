package cmm.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.RuntimeEnvironment;

import cmm.config.MyTouchEvent;
import cmm.config.Var;
import cmm.settings.Sc;

/**
 * Test support: a test-owned HTTP server on 127.0.0.1 that the ad URLs point at, and a reset of
 * the app's static state between tests. Paths with no answer get 404.
 */
public class AppHost {
	public static final Map<String, byte[]> answers = new ConcurrentHashMap<String, byte[]>();
	private static HttpServer server;

	public static void reset() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; url() reads it back. The server is created
			// once and reused by every test.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				byte[] body = answers.get(exchange.getRequestURI().getPath());
				if (body == null) {
					// A length of -1 sends no body.
					exchange.sendResponseHeaders(404, -1);
				} else {
					// Byte 1 is 'P' in the PNG signature, so PNG bodies are marked as images and
					// everything else as text.
					exchange.getResponseHeaders().set("Content-Type", body.length > 4 && body[1] == 'P' ? "image/png" : "text/plain");
					exchange.sendResponseHeaders(200, body.length);
					try (OutputStream out = exchange.getResponseBody()) {
						out.write(body);
					}
				}
				// Each exchange is closed so that the app's connection ends.
				exchange.close();
			});
			server.start();
		}
		answers.clear();
		// Re-encoded because the app reads both ad URLs as Base64.
		Var.Url_AD = b64(url("/ad"));
		Var.bak_Url_AD = b64(url("/bak"));
		Var.AD_Code = null;
		Var.ad = null;
		Var.adpub = null;
		Var.parammap.clear();
		Var.appContent.clear();
		Var.showfullad = null;
		Var.bannerbitmap = null;
		Var.imgAdPic = null;
		Var.fulladclickurl = null;
		Var.pgma = 0;
		// A fresh record, so touches from earlier tests show no effects.
		Var.myTouchEvent = new MyTouchEvent();
		Context context = RuntimeEnvironment.getApplication();
		// V takes whatever the preferences now hold, falling back to Sc's defaults.
		new Sc().initSharedPreferenceValue(context.getSharedPreferences(Var.Seting, Context.MODE_PRIVATE));
	}

	public static String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public static String b64(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}

	/** Serves a config at the primary ("/ad") or backup ("/bak") URL, encoded as the app reads it. */
	public static void serveConfig(String path, String config) {
		answers.put(path, b64(config).getBytes());
	}

	/** Waits until the ad thread has posted its message, then runs it on the main thread. */
	public static void awaitAd() throws InterruptedException {
		// Waits at most 10 s. A timeout does not fail here; the assertions that follow do.
		Var.ad.thread.join(10000);
		// Runs the messages the ad thread posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The address of the next activity started to view something. */
	public static String viewed() {
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
}
