package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.brivono.NetUtils;
import com.fenrono.ads.base.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SdkUtils {

    /** The required names the manifest lacks, or null when it declares them all. */
    private static ArrayList<String> missing(List<String> declared, ArrayList<String> required) {
        ArrayList<String> lacking = new ArrayList<String>(required);
        lacking.removeAll(declared);
        return lacking.isEmpty() ? null : lacking;
    }

    private static PackageInfo packageInfo(Activity activity, int flags) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> names(ComponentInfo[] components) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; components != null && i < components.length; i++) {
            names.add(components[i].name);
        }
        return names;
    }

    public static ArrayList<String> getMissingActivities(Activity activity, ArrayList<String> required) {
        return missing(names(packageInfo(activity, PackageManager.GET_ACTIVITIES).activities), required);
    }

    public static ArrayList<String> getMissingServices(Activity activity, ArrayList<String> required) {
        return missing(names(packageInfo(activity, PackageManager.GET_SERVICES).services), required);
    }

    public static ArrayList<String> getMissingPermissions(Activity activity, ArrayList<String> required) {
        String[] requested = packageInfo(activity, PackageManager.GET_PERMISSIONS).requestedPermissions;
        return missing(requested == null ? new ArrayList<String>() : Arrays.asList(requested), required);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetConnect(context);
    }

    public static void onInitialized(Activity activity) {
        AdManager.getInstance().init(activity);
    }

    public static void exitGame(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
