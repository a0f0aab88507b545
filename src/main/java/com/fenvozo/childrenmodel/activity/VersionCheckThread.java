/*
 * Background check for a newer app version. It reads a JSON document from the url_version address,
 * stores its name, code, download url and description on the splash activity, and posts one
 * message to the splash handler. The outcome is coded in what: 1 for a newer version, 2 for up to
 * date, 3 for a bad URL, 4 for a network error, 5 for bad JSON. It is 0 when the server answers
 * with anything other than 200. The message is always sent from finally, no sooner than 2000 ms
 * after the start.
 */
package com.fenvozo.childrenmodel.activity;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;

/**
 * App版本检查线程
 */
final class VersionCheckThread extends Thread {
    private SplashActivity splash;

    VersionCheckThread(SplashActivity splash) {
        super();
        this.splash = splash;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        HttpURLConnection conn = null;
        long startTime = System.currentTimeMillis();
        try {
            String url = splash.getString(R.string.url_version);
            URL serverUrl = new URL(url);
            conn = (HttpURLConnection) serverUrl.openConnection();
            // Both timeouts are 2000 ms, so a stalled server ends in the IOException branch.
            conn.setReadTimeout(2000);
            conn.setConnectTimeout(2000);
            conn.setRequestMethod("GET");
            conn.connect();
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                String versionValue = DesktopUtils.readStream(is);
                System.out.println("versionMessage:" + versionValue);
                JSONObject jsonObj = new JSONObject(versionValue);
                // A missing key throws JSONException and sets what to 5, even if some fields were
                // already assigned.
                splash.newVersionName = jsonObj.getString("versionName");
                splash.newVersionCode = jsonObj.getInt("versionCode");
                splash.downloadUrl = jsonObj.getString("url");
                splash.updateDescription = jsonObj.getString("des");
                // Only a strictly greater code counts as new; equal codes give 2.
                if (splash.versionCode < splash.newVersionCode) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
            }
        } catch (MalformedURLException e) {
            msg.what = 3;
            e.printStackTrace();
        } catch (IOException e) {
            msg.what = 4;
            e.printStackTrace();
        } catch (JSONException e) {
            msg.what = 5;
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // The wait tops the elapsed time up to 2000 ms; for example, a check that took 600 ms
            // sleeps another 1400.
            long endTime = System.currentTimeMillis();
            if (endTime - startTime < 2000) {
                try {
                    Thread.sleep(2000 - (endTime - startTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            splash.handler.sendMessage(msg);
        }
    }

}
