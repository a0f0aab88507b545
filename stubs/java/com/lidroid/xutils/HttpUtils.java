/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves: a download over
 * HttpURLConnection on a background thread, reported to the callback on the main thread. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public void download(final String url, final String target, final RequestCallBack<File> callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
				}
				long total = conn.getContentLengthLong();
				File file = new File(target);
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					long current = 0;
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
						current += n;
						long loaded = current;
						// Posts progress after every read of up to 8 KB. xUtils 2 throttles
						// onLoading to a rate set on the callback.
						mainHandler.post(() -> callback.onLoading(total, loaded));
					}
				}
				mainHandler.post(() -> callback.onSuccess(file));
			} catch (IOException e) {
				mainHandler.post(() -> callback.onFailure(e.toString()));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}).start();
	}
}
