/*
 * Splash screen that shows the installed version, starts a background version check, then routes
 * to the main screen or to first-run setup. VersionCheckThread fills the new-version fields and
 * posts a message to handler. The update dialog, the download and the install result all end in
 * waitThenEnter. A downloaded package is handed to the installer only after its package name and
 * signatures match this app.
 */
package com.fenvozo.childrenmodel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.util.DesktopUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.util.Arrays;

public class SplashActivity extends Activity {
    int versionCode; // 当前应用版本号
    private String versionName; // 当前版本名称
    int newVersionCode; // 最新版本号
    String newVersionName; // 最新版本名称
    String downloadUrl; //版本下载地址
    String updateDescription; //版本更新描述

    /**
     * Created along with the activity, before onCreate starts the thread that posts to it.
     */
    Handler handler = new SplashHandler(this);
    ProgressBar loadingBar; // 进度条

    ProgressBar downloadBar;
    private TextView versionText;
    
    /**
     * Sleeps until at least 2000 ms have passed since startTime, then leaves the splash. If
     * startTime was 1500 ms ago, it sleeps 500 ms. Passing 0 makes the elapsed time far larger
     * than 2000, so it enters at once. The sleep runs on the calling thread, and an interrupt only
     * cuts it short.
     */
    final void waitThenEnter(long startTime) {
        long endTime = System.currentTimeMillis();
        if (endTime - startTime < 2000) {
            try {
                Thread.sleep((2000 - (endTime - startTime)));
            } catch (InterruptedException e) {
            }
        }
        enterNextScreen();
    }

    /**
     * 弹出发现新版本的对话框
     */
    static void showUpdateDialog(SplashActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("发现新版本：" + activity.newVersionName);
        builder.setMessage(activity.updateDescription);
        builder.setNeutralButton("立即更新", new UpdateNowClickListener(activity));
        builder.setNegativeButton("稍后再说", new UpdateLaterClickListener(activity));
        builder.setOnCancelListener(new UpdateCancelListener(activity));
        builder.show();
    }

    /**
     * 安装apk文件
     */
    static void installApk(SplashActivity activity, File file) {
        // A package that fails the check is never passed to the installer; the user goes straight
        // to the next screen instead.
        if (!activity.isSignedAsThisApp(file)) {
            DesktopUtils.showShortToast(activity, "安装包校验失败");
            activity.waitThenEnter(0);
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The result code is not inspected: onActivityResult moves on whether the install was
        // accepted or cancelled.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedAsThisApp(File file) {
        PackageManager packageManager = getPackageManager();
        // Returns null when the file cannot be parsed as a package, and that case is treated the
        // same as a mismatch.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
                file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo ownInfo = packageManager.getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same signatures in the same order, compared element by
            // element.
            return ownInfo.signatures != null
                    && Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 加载应用程序版本信息
     */
    private String loadVersionInfo() {
        PackageManager packageManager = getPackageManager();
        try {
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            // versionCode is set here as a side effect. If the lookup fails, it stays 0 and
            // versionName becomes empty.
            versionCode = packInfo.versionCode;
            versionName = packInfo.versionName;
        } catch (NameNotFoundException e) {
            versionName = "";
        }
        return versionName;
    }

    /**
     * 进入下一个界面
     */
    final void enterNextScreen() {
        // sp_complete_set is written true by SaveNextListener at the end of setup. Until then,
        // every launch restarts setup at the password step.
        if (DesktopUtils.getBooleanByResId(R.string.sp_complete_set,
                false, getApplicationContext())) {
            startActivity(new Intent(SplashActivity.this,
                    MainActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, StepPwdActivity.class));
        }
        // The splash is finished so that Back from the next screen does not return to it.
        finish();
    }
    
    protected final void downloadApk() {
        String state = Environment.getExternalStorageState();
        // Without mounted external storage no download is attempted, and the app continues to the
        // next screen.
        if (state.equals(Environment.MEDIA_MOUNTED)) { // 有存储卡
            HttpUtils http = new HttpUtils();
            http.download(downloadUrl, "/sdcard/childrenmodel.exe",
                    new SplashDownloadCallback(this));
        } else {
            DesktopUtils.showShortToast(SplashActivity.this, "SD卡不存在");
            waitThenEnter(0);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        waitThenEnter(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        // 放版本号
        versionText = (TextView) findViewById(R.id.tv_versionName);
        versionText.setText("版本号：" + loadVersionInfo());
        downloadBar = (ProgressBar) findViewById(R.id.pb_download);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        // Started after loadVersionInfo, so versionCode is already set when the thread compares it
        // with the server's code.
        new VersionCheckThread(this).start(); // 开启线程访问
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
