/*
 * Runs every 5 seconds on the service's timer and enforces the time limits by sending the child
 * back to the launcher. Each tick adds 5 to both counters, sends home any foreground app that is
 * not the launcher, not ignored and not allowed by a stored flag, then checks the plan limit and
 * the interval limit. Both limits follow one pattern: count up, start a rest with the counter
 * reset, hold the child at home during the rest, and end the rest once its time has passed. Each
 * change is recorded as a lifecycle event.
 */
package com.fenvozo.childrenmodel.service;

import android.text.TextUtils;

import com.fenvozo.childrenmodel.R;
import com.fenvozo.childrenmodel.domain.LifecycleInfo;
import com.fenvozo.childrenmodel.util.DesktopUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.Date;
import java.util.TimerTask;

final class UsageMonitorTask extends TimerTask {

    private ChildrenModelService service;

    UsageMonitorTask(ChildrenModelService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Adds the tick period in seconds, so each counter holds the seconds since its last reset.
        service.planRunTime = service.planRunTime + 5;
        service.remindRunTime = service.remindRunTime + 5;
        String homePackageName = DesktopUtils.getHomePackageName(service.packageManager);
        // planRunTime only takes multiples of 5, so this holds on every sixth tick (30, 60,
        // 90...); if the launcher is no longer home the service returns to home checking, which
        // cancels this task, and nothing else runs this tick.
        if (service.planRunTime % 30 == 0 && !TextUtils.equals(homePackageName, service.currentAppPackageName)) {//每30秒检查是否是桌面
            service.startHomeCheck();
        } else {
            String fgp = service.getForegroundPackage();
            boolean need_home = false;
            // An empty package skips the redirect and leaves need_home false for the rest checks
            // below.
            if (!TextUtils.isEmpty(fgp)) {
                boolean inDest = TextUtils.equals(fgp, service.currentAppPackageName);
                need_home = !inDest;
                boolean caused_by_system = false;
                for (String pkg : ChildrenModelService.ignoredPackages) {
                    if (TextUtils.equals(pkg, fgp)) {
                        caused_by_system = true;
                        break;
                    }
                }
                // Any other app that is neither ignored nor flagged in the settings is sent home right away
                if (need_home && !caused_by_system && !DesktopUtils.getBooleanByKey(fgp, false, service.context)) {
                    // Going home comes first, so by the kill call the app is no longer in the
                    // foreground.
                    DesktopUtils.goHome(service.context);
                    service.activityManager.killBackgroundProcesses(fgp);
                }
            }

            // Status broadcast sent on every tick that is not diverted to home checking.
            service.sendMessage(1, "runTime_Plan: " + service.planRunTime + " runTime_Remind: " + service.remindRunTime + " planSecond: " + service.planSeconds + " internalSecond" + service.intervalSeconds);
            if (service.planSeconds > 0) {
                // During a plan rest planRunTime counts rest time: from the reset to 0 it reaches
                // 1200 after 240 ticks, which is 20 minutes.
                if (service.inPlanRest) {
                    if (service.planRunTime >= 1200) {
                        service.sendMessage(3, "");
                        // 生命周期
                        if (service.useSituation != null) {
                            Date now = new Date(System.currentTimeMillis());
                            try {
                                LifecycleInfo lifecycle = new LifecycleInfo(service.useSituation.getId(), R.string.nlc_out_rest, now);
                                service.lifecycleRecorder.save(lifecycle);
                            } catch (DbException e) {
                                service.sendMessage(1, "记录失败！" + e.getMessage());
                            }
                        }
                        // Ending a plan rest clears both counters and any interval rest, and the
                        // return skips the interval check this tick.
                        service.inPlanRest = false;
                        service.planRunTime = 0;
                        service.remindRunTime = 0;
                        service.inRemindRest = false;
                        return;
                    } else {

                        // During the rest any app that is not the launcher is sent home, ignored
                        // or flagged ones included.
                        if (need_home) {
                            DesktopUtils.goHome(service.context);
                            service.activityManager
                                    .killBackgroundProcesses(fgp);
                        }
                    }
                } else if (service.planRunTime > service.planSeconds) {
                    service.inPlanRest = true;
                    service.planRunTime = 0;
                    DesktopUtils.goHome(service.context);
                    service.sendMessage(2, "你已经使用了" + service.planSeconds / 60 + "分钟，被锁定20分钟");
                    // 生命周期
                    if (service.useSituation != null) {
                        Date now = new Date(System.currentTimeMillis());
                        try {
                            LifecycleInfo lifecycle = new LifecycleInfo(service.useSituation.getId(), R.string.nlc_in_timeout_rest, now);
                            service.lifecycleRecorder.save(lifecycle);
                        } catch (DbException e) {
                            service.sendMessage(1, "记录失败！" + e.getMessage());
                        }
                    }
                    // Returning skips the interval check on the tick this rest starts.
                    return;
                }
            }

            if (service.intervalSeconds > 0) {
                // Also reached during a plan rest that has not ended, so both rests can run at the
                // same time.
                if (service.inRemindRest) {
                    // remindRunTime was set to 0 when this rest began, so with restSeconds 600 the
                    // rest lasts 120 ticks.
                    if (service.remindRunTime < service.restSeconds) {
                        if (need_home) {
                            DesktopUtils.goHome(service.context);
                            service.activityManager.killBackgroundProcesses(fgp);
                        }
                    } else {
                        service.remindRunTime = 0;
                        service.sendMessage(3, "");
                        // 生命周期
                        if (service.useSituation != null) {
                            Date now = new Date(System.currentTimeMillis());
                            try {
                                LifecycleInfo lifecycle = new LifecycleInfo(service.useSituation.getId(), R.string.nlc_out_rest, now);
                                service.lifecycleRecorder.save(lifecycle);
                            } catch (DbException e) {
                                service.sendMessage(1, "记录失败！" + e.getMessage());
                            }
                        }
                        service.inRemindRest = false;
                    }
                } else if (service.remindRunTime > service.intervalSeconds) {
                    service.sendMessage(2, "你已经使用了" + service.intervalSeconds / 60 + "分钟，被锁定" + service.restSeconds / 60 + "分钟");
                    // 生命周期
                    if (service.useSituation != null) {
                        Date now = new Date(System.currentTimeMillis());
                        try {
                            LifecycleInfo lifecycle = new LifecycleInfo(service.useSituation.getId(), R.string.nlc_in_interval_rest, now);
                            service.lifecycleRecorder.save(lifecycle);
                        } catch (DbException e) {
                            service.sendMessage(1, "记录失败！" + e.getMessage());
                        }
                    }
                    service.remindRunTime = 0;
                    service.inRemindRest = true;
                }
            }
        }
    }
}
