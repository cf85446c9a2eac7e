/*
 * Answers questions about running processes by scanning ActivityManager's running-process list:
 * whether the calling process is the app's main process, which foreground process has a given
 * process state, and whether a named process is running. Each method fetches the list itself and
 * no state is shared. A null list yields false, null or an empty string, depending on the method.
 */
package com.qb.codelib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 进程相关工具
 */

public final class ProcessUtil {
    private ProcessUtil(){}

    /**
     * 当前执行点是否在主进程中
     */
    public static boolean isMainProcess(Context context) {
        /**
         * 根据进程名字是包名就可以知道是否主进程
         */
        return context.getPackageName().equals(getProcessNameEx(context));
    }

    /**
     * 获取当前进程的名字，找不到时返回 null
     */
    private static String getProcessNameEx(Context context) {
        // ActivityManager
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        // 获得进程级的对象
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : l) {
            // Matches on this process's pid. An entry with a null name is skipped, and the loop
            // moves on to later entries.
            if (info.pid == android.os.Process.myPid() && info.processName != null) {
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 获取前台Activity 所在的进程名，找不到时返回空字符串
     */
    public static String getProcessName(Context context) {
        Field field = null;
        int START_TASK_TO_FRONT = 2;
        String pkgName = "";
        try {
            // Reflective lookup of the processState field. If it fails, field stays null, and each
            // later getInt throws inside its try, which leaves state null.
            field = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");
        } catch (Exception ignored) {
        }
        List<ActivityManager.RunningAppProcessInfo> appList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (appList == null) {
            return pkgName;
        }
        for (ActivityManager.RunningAppProcessInfo app : appList) {
            // 前台程序
            Integer state = null;
            // Only foreground entries with an unknown importance reason are checked. The first one
            // whose processState equals 2 wins; if none does, the empty string is returned.
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && app.importanceReasonCode == ActivityManager.RunningAppProcessInfo.REASON_UNKNOWN) {
                try {
                    state = field.getInt(app);
                } catch (Exception e) {
                }
                if (state != null && state == START_TASK_TO_FRONT) {
                    pkgName = app.processName;
                    break;
                }
            }
        }
        return pkgName;
    }


	/**
	 * 判断一个进程是否已经正在运行
	 * @param processName 如果 QQ 进程的包名为包名为 com.tencent.tmgp.tencentmoba
	 * 那么这里的参数应该是 com.tencent.tmgp.tencentmoba
	 */
	public static boolean processIsRunning(Context applicationContext,String processName) {
		ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
				.getRunningAppProcesses();
		if (runningAppProcesses == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
			// An exact, case-sensitive match on the process name.
			if (runningAppProcessInfo.processName.equals(processName))
				return true;
		}
		return false;
	}

}
