/*
 * Reports the update download to SplashActivity. Each progress report shows downloadBar and fills
 * it. A finished file is handed to installApk. A failure shows a toast with the message and then
 * calls waitThenEnter(0), so startup still moves on to the next screen.
 */
package com.fenvozo.childrenmodel.activity;

import android.view.View;

import com.fenvozo.childrenmodel.util.DesktopUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * Download of the new version: progress on the download bar, the file goes to installApk, a failure
 * is told and the app goes on.
 * @see SplashActivity#downloadApk
 */
final class SplashDownloadCallback extends RequestCallBack<File> {
	private SplashActivity activity;

	SplashDownloadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoading(long total, long current) {
		activity.downloadBar.setVisibility(View.VISIBLE);
		// Max and progress are set again on every report, so the bar always follows the latest
		// total.
		activity.downloadBar.setMax((int) total);
		activity.downloadBar.setProgress((int) current);
	}

	@Override
	public void onSuccess(File file) {
		SplashActivity.installApk(activity, file);
	}

	@Override
	public void onFailure(String message) {
		DesktopUtils.showShortToast(activity, "下载失败：" + message);
		activity.waitThenEnter(0);
	}
}
