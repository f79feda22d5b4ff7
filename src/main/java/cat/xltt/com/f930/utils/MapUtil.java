/*
 * Goes through a fixed list of map package names in order. For each one the package manager can
 * resolve, it adds a MapEntity with the app's label and package name.
 */
package cat.xltt.com.f930.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import cat.xltt.com.f930.entity.MapEntity;

/**
 * Which of the known map apps are installed.
 */
public class MapUtil {
    private static final String[] MAP_PACKAGES = {
            "com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map", "com.google.android.apps.maps"};

    public static List<MapEntity> getInstalledMapPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<MapEntity> maps = new ArrayList<>();
        for (String pkgName : MAP_PACKAGES) {
            try {
                // getApplicationInfo throws NameNotFoundException for a package it cannot see,
                // which is how a missing app is detected; on newer Android, package visibility
                // rules also decide what it can see.
                ApplicationInfo info = packageManager.getApplicationInfo(pkgName, 0);
                maps.add(new MapEntity(packageManager.getApplicationLabel(info).toString(), pkgName));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return maps;
    }
}
