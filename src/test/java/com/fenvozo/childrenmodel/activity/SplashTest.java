/*
 * Runs the splash screen against a local JDK HttpServer that answers the update check with chosen
 * version JSON and serves an APK read from disk. serve must be called before start, so the server
 * is listening when the check begins; stopServer releases the port after each test. start builds
 * the activity and polls until it either starts the next screen or shows an update dialog. wentOn
 * keeps the started intent in next, which nextScreen then reads. Without a server, the splash
 * still moves on, to setup or to the menu depending on the completion flag.
 */
package com.fenvozo.childrenmodel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;
import com.lidroid.xutils.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Response bodies keyed by request path; any path not in the map gets a 404 with no body.
	 */
	private final Map<String, byte[]> files = new HashMap<>();
	private HttpServer server;
	private Intent next;

	/** The update server at the address the app asks, serving the stand-in's files. */
	private void serve(String versionJson) throws Exception {
		files.put("/version.json", versionJson.getBytes("UTF-8"));
		files.put("/childrenmodel.apk", Files.readAllBytes(Paths.get("stubs/update-server/childrenmodel.apk")));
		// Binds to the port taken from the app's version URL resource, so the app's own request
		// reaches this server. A backlog of 0 leaves the queue length to the system default.
		server = HttpServer.create(new InetSocketAddress("localhost", new URL(app.getString(R.string.url_version)).getPort()), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// A length of -1 tells the server that no body follows, which the 404 case needs. For
			// 200 the exact byte count is sent before writing.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			// Closing the exchange ends the response; without it the client would keep waiting.
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Tests that never call serve leave server null.
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Polls up to 100 times, 100 ms apart, so it waits at most about ten seconds. Each pass idles
	 * the main looper so that callbacks posted from network threads run. On timeout it returns
	 * quietly and leaves the following assertions to fail.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
	}

	/**
	 * The shadow hands out each started intent only once, so the intent is kept in next for later
	 * assertions.
	 */
	private boolean wentOn(SplashActivity splash) {
		next = shadowOf(splash).getNextStartedActivity();
		return next != null;
	}

	/** Starts the splash and waits for its update check to answer. */
	private SplashActivity start() throws InterruptedException {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Either outcome ends the wait: a started screen or a shown update dialog.
		waitFor(() -> wentOn(splash) || ShadowAlertDialog.getLatestAlertDialog() != null);
		return splash;
	}

	private String nextScreen() {
		// The short class name is relative to the app package, hence the leading dot in the
		// expected values.
		return next.getComponent().getShortClassName();
	}

	@Test
	public void withoutServerGoesToSetupOrToTheMenu() throws Exception {
		start();
		assertEquals(".activity.StepPwdActivity", nextScreen());
		// Once the completion flag is set, a second splash goes to the menu instead of the
		// password step.
		DesktopUtils.putBoolean(R.string.sp_complete_set, true, app);
		start();
		assertEquals(".activity.MainActivity", nextScreen());
	}

	@Test
	public void newerVersionShowsDialogThenLaterOrCancelGoesOn() throws Exception {
		// The version JSON comes from a file in the project's update-server folder. The newer
		// version it announces makes the dialog appear with that file's title and description.
		serve(new String(Files.readAllBytes(Paths.get("stubs/update-server/version.json")), "UTF-8"));
		SplashActivity splash = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本：2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("新版本：休息提醒更准确", shadowOf(dialog).getMessage().toString());
		// Both the negative button and, below, a cancel must let the splash move on. The looper is
		// idled so the dismissal's work runs before checking.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(wentOn(splash));

		// Resetting makes start wait for the new splash's own dialog rather than finding the first
		// one.
		ShadowAlertDialog.reset();
		SplashActivity again = start();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue(wentOn(again));
	}

	@Test
	public void sameVersionShowsNoDialog() throws Exception {
		// A matching version name and code means no dialog, and with the completion flag unset the
		// splash goes straight to the password step.
		serve("{\"versionName\":\"1.0\",\"versionCode\":1,\"url\":\"\",\"des\":\"\"}");
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(".activity.StepPwdActivity", nextScreen());
	}

	private SplashActivity updateNow() throws Exception {
		// The download URL points back to this server's APK path on the same port.
		serve("{\"versionName\":\"2.0\",\"versionCode\":2,\"url\":\"http://localhost:"
				+ new URL(app.getString(R.string.url_version)).getPort() + "/childrenmodel.apk\",\"des\":\"\"}");
		SplashActivity splash = start();
		// The neutral button starts the update, and the wait then ends only once the splash starts
		// its next screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		waitFor(() -> wentOn(splash));
		return splash;
	}

	@Test
	public void updateNowDownloadsThenRefusesOrTellsTheFailureAndGoesOn() throws Exception {
		// Mounted storage lets the download begin, so the outcome is either the
		// verification-failure toast or a toast with the download-failure prefix.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		updateNow();
		// The code's download path can be written on some machines and not on others.
		String told = ShadowToast.getTextOfLatestToast();
		assertTrue(told, told.equals("安装包校验失败") || told.startsWith("下载失败"));
		assertEquals(".activity.StepPwdActivity", nextScreen());
	}

	@Test
	public void updateNowWithoutStorageTellsAndGoesOn() throws Exception {
		// Removed storage stops the update before any download, with its own toast, and the splash
		// still continues to setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		updateNow();
		assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(".activity.StepPwdActivity", nextScreen());
	}

	@Test
	public void downloadWritesTheFileOrReportsFailure() throws Exception {
		// Any JSON answer is enough here; the test then drives the download callback directly with
		// its own target file.
		serve("{}");
		SplashActivity splash = start();
		File target = File.createTempFile("download", ".apk");
		target.deleteOnExit();
		// Uses the port the server actually bound.
		String base = "http://localhost:" + server.getAddress().getPort();
		new HttpUtils().download(base + "/childrenmodel.apk", target.getPath(), new SplashDownloadCallback(splash));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
		// The file must hold the served bytes even though verification failed, and the progress
		// bar is left visible and full.
		assertTrue(Files.readString(target.toPath()).startsWith("Stand-in download"));
		assertEquals(View.VISIBLE, splash.downloadBar.getVisibility());
		assertEquals(splash.downloadBar.getMax(), splash.downloadBar.getProgress());

		// Reset so the wait below sees only the new toast; the missing path is answered with a
		// 404.
		ShadowToast.reset();
		new HttpUtils().download(base + "/missing.apk", target.getPath(), new SplashDownloadCallback(splash));
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("下载失败"));
	}
}
