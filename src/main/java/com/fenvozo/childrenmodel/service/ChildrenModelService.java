/*
 * Runs as a background service that enforces usage limits while the launcher package named in its
 * first start intent is the default home app. That intent supplies the package and whether it is
 * already home, registers a ConfigReceiver, records a usage-situation row and a start lifecycle
 * event, then calls startMonitor. A single Timer runs either HomeCheckTask every 30 seconds or
 * UsageMonitorTask every 5 seconds, and each start method cancels the old timer first so only one
 * task runs. The tasks read and change the counters and rest flags held here, and report to the
 * home screen through sendMessage broadcasts.
 */
package com.fenvozo.childrenmodel.service;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.data.usage.UseSituationDao;
import com.fenvozo.childrenmodel.domain.LifecycleInfo;
import com.fenvozo.childrenmodel.domain.UseSituationInfo;
import com.fenvozo.childrenmodel.receiver.ConfigReceiver;
import com.fenvozo.childrenmodel.util.DesktopUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class ChildrenModelService extends Service {
    protected PackageManager packageManager;
    /**
     * Limits in seconds; UsageMonitorTask checks a limit only when its value is above zero, so the
     * default -1 leaves that limit off.
     */
    public int planSeconds = -1;
    public int intervalSeconds = -1;
    /**
     * Chooses which task startMonitor schedules; taken from the start intent.
     */
    public boolean isHome = false;
    Context context;
    UseSituationInfo useSituation;
    DesktopUtils lifecycleRecorder;
    private TimerTask usageTask;
    private TimerTask homeCheckTask;
    private Timer timer;
    private UseSituationDao useSituationDao;
    /**
     * Seconds counted by UsageMonitorTask, 5 per tick; startUsageMonitor sets both back to zero
     * each time it runs.
     */
    int planRunTime = 0;
    int remindRunTime = 0;
    String currentAppPackageName;
    /**
     * Foreground packages matched exactly and not sent home outside a rest.
     */
    static String[] ignoredPackages = new String[]{
            "com.android.incallui"
    };
    ActivityManager activityManager;
    private ConfigReceiver receiver;
    /**
     * Set once the first intent is handled, so later start commands neither register the receiver
     * again nor open a second usage record.
     */
    private boolean started = false;
    boolean inRemindRest = false;
    boolean inPlanRest = false;
    /**
     * Length of an interval rest in seconds; 600 is ten minutes.
     */
    int restSeconds = 600;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        packageManager = this.getPackageManager();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        useSituationDao = new UseSituationDao(context);
        lifecycleRecorder = new DesktopUtils(context);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = super.onStartCommand(intent, flags, startId);
        // A sticky restart brings no intent; the desktop starts the service again with its extras.
        if (!started && intent != null) {
            Bundle bundle = intent.getExtras();
            currentAppPackageName = bundle.getString("currentAppPackageName");
            isHome = bundle.getBoolean("isHome");
            // 打开配置bd
            receiver = new ConfigReceiver();
            receiver.setService(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("ChildrenModelService_ChildrenModelReceive");
            // Only senders holding this permission can deliver the config broadcast to the
            // receiver.
            this.registerReceiver(receiver, filter, "com.fenvozo.childrenmodel.permission.CONFIG", null);
            started = true;
            // 生命周期
            useSituation = new UseSituationInfo();
            Date toDay = new Date(System.currentTimeMillis());
            useSituation.setStartTime(toDay);
            try {
                // The lifecycle entry below is built from useSituation's id after this save.
                useSituationDao.save(useSituation);//保存用户信息使用情况对象
                LifecycleInfo lifecycle = new LifecycleInfo(useSituation.getId(), R.string.nlc_start, useSituation.getStartTime());
                lifecycleRecorder.save(lifecycle);
            } catch (DbException e) {
                sendMessage(1, "记录失败！" + e.getMessage());
            }
            startMonitor();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        System.out.println("server destroy");
        super.onDestroy();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Stops the background processes of the launcher package when the service ends.
        activityManager.killBackgroundProcesses(currentAppPackageName);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (usageTask != null) {
            usageTask.cancel();
            usageTask = null;
        }
        if (homeCheckTask != null) {
            homeCheckTask.cancel();
            homeCheckTask = null;
        }
        // A receiver exists only if a start intent was handled, so this avoids unregistering one
        // never registered.
        if (receiver != null)
            this.unregisterReceiver(receiver);
        // 生命周期
        if (useSituation != null) {
            Date now = new Date(System.currentTimeMillis());
            useSituation.setEndTime(now);
            try {
                useSituationDao.update(useSituation);
                LifecycleInfo lifecycle = new LifecycleInfo(useSituation.getId(), R.string.nlc_end, now);
                lifecycleRecorder.save(lifecycle);
                // The DAO and recorder are dropped only when both writes succeed.
                useSituationDao = null;
                lifecycleRecorder = null;
            } catch (DbException e) {
                sendMessage(1, "记录失败！" + e.getMessage());
            }
        }
    }

    /**
     * Broadcasts the text under "msg" and a type under "code": the tasks send 1 for status text, 2
     * when a rest starts and 3 when it ends, and getForegroundPackage sends 4.
     */
    final void sendMessage(int notifyType, String message) {
        Intent intent = new Intent();
        intent.setAction("ChildrenModel_HomeReceive");
        intent.putExtra("msg", message);
        intent.putExtra("code", notifyType);
        this.sendBroadcast(intent);
    }

    /**
     * 开始检查或监视
     */
    public final void startMonitor() {
        if (isHome) {
            startUsageMonitor();
        } else {
            startHomeCheck();
        }
    }

    /**
     * 检查是否在桌面
     */
    public final void startHomeCheck() {
        sendMessage(1, "儿童桌面还不是默认桌面！");
        // Both tasks share this one timer, so cancelling it here also stops a running usage task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (homeCheckTask != null) {
            homeCheckTask.cancel();
            homeCheckTask = null;
        }
        homeCheckTask = new HomeCheckTask(ChildrenModelService.this);
        timer = new Timer();
        // The first check runs at once, then every 30 seconds until the launcher is home.
        timer.schedule(homeCheckTask, 0, 30000);//30秒
    }

    /**
     * 开始监视
     */
    public final void startUsageMonitor() {
        sendMessage(1, "儿童桌面已经是默认桌面！");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (usageTask != null) {
            usageTask.cancel();
            usageTask = null;
        }
        // Counters restart from zero whenever usage monitoring starts again, including after each
        // return from home checking.
        planRunTime = 0;
        remindRunTime = 0;
        usageTask = new UsageMonitorTask(ChildrenModelService.this);
        timer = new Timer();
        timer.schedule(usageTask, 0, 5000);//5秒
        //生命周期
        if (useSituation != null) {
            Date now = new Date(System.currentTimeMillis());
            useSituation.setGoHome(true);
            try {
                useSituationDao.update(useSituation);
                LifecycleInfo lifecycle = new LifecycleInfo(useSituation.getId(), R.string.nlc_in_default_home, now);
                lifecycleRecorder.save(lifecycle);
            } catch (DbException e) {
                sendMessage(1, "记录失败！" + e.getMessage());
            }
        }

    }

    public final String getForegroundPackage() {
        String foregroundPackage = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Takes apps used in the last ten seconds and treats the one with the latest last-used
            // time as foreground; entries with equal times overwrite each other in the map, so the
            // later one in the list wins.
            List<UsageStats> appList = manager.queryUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, time - 10 * 1000, time);
            // On an empty list "" is returned, and a code 4 message is sent unless the preference
            // under sp_not_set_usage_access_setting is true.
            if (appList != null && !appList.isEmpty()) {
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }
                if (!mySortedMap.isEmpty()) {
                    foregroundPackage = mySortedMap.get(
                            mySortedMap.lastKey()).getPackageName();
                }
            } else if (!DesktopUtils.getBooleanByResId(R.string.sp_not_set_usage_access_setting, false, context))
                sendMessage(4, "");
        } else {
            // Before Lollipop the top activity of the most recent running task is used instead.
            ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager
                    .getRunningTasks(1).get(0);
            foregroundPackage = foregroundTaskInfo.topActivity.getPackageName();
        }
        return foregroundPackage;
    }

}
