/*
 * Launches an installed third-party map app with a route to a destination latitude, longitude and
 * name. Each open method first calls checkMapAppsIsExist with that app's package name. If the
 * package is installed, the method builds a URI in the app's own scheme and starts an ACTION_VIEW
 * activity. If the package is missing, or any step throws, the method shows a toast instead.
 * Callers must pass an Activity because it is used both to start the map app and to show the
 * toast.
 */
package com.galbenex.cp_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.galbenex.cp_base.R;
import com.galbenex.cp_base.dbase.DToast;

/**
 * 第三方地图的调用
 */

public class OpenMapAppUtils {
    /**
     * 校验第三方地图是否安装
     */

    public static boolean checkMapAppsIsExist(Context context, String packagename) {
        // getPackageInfo throws when the package is not installed, so packageInfo stays null and
        // the method returns false. Any other exception is treated the same way.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    public static void openTencent(Activity context,double endlat, double endlon,String title)
    {
        try {
            if (checkMapAppsIsExist(context,"com.tencent.map"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The start point is only a fixed label with 0,0 coordinates. The destination is
                // sent in lat,lon order, so endlat 39.9 and endlon 116.4 give tocoord=39.9,116.4.
                intent.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to="+ title +"&tocoord="+endlat+","+endlon+"&policy=1&referer=myapp"));
                context.startActivity(intent);
            } else {
                new DToast(context, "腾讯地图未安装").show();
            }
        } catch (Exception e) {
            // A failure in startActivity, such as no activity accepting the URI, shows the same
            // not-installed toast as a missing package.
            new DToast(context, "腾讯地图未安装").show();
        }
    }
    public static void openBaiduMap(Activity context,double endlat, double endlon,String title)
    {
        try {
            if (checkMapAppsIsExist(context,"com.baidu.BaiduMap"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The destination packs the name and the coordinates into one parameter, joined by
                // '|', for example name:Station|latlng:39.9,116.4.
                intent.setData(Uri.parse(
                        "baidumap://map/direction?" +
                                "origin="+ "我的位置" +"&" +
                                "destination="+"name:"+ title+"|"+"latlng:" + endlat +","+ endlon +"&" +
                                "mode=transit&" +
                                "sy=3&" +
                                "index=0&" +
                                "target=1"));
               context.startActivity(intent);
            } else {
                new DToast(context, "百度地图未安装").show();
            }
        } catch (Exception e) {
            new DToast(context, "百度地图未安装").show();
        }
    }
    public static void openGaoDeMap(Activity context,double endlat, double endlon,String title)
    {
        try {
            if (checkMapAppsIsExist(context,"com.autonavi.minimap"))
            {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setPackage limits the intent to the package just checked, so no other app that
                // handles the scheme can receive it.
                intent.setPackage("com.autonavi.minimap");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // sourceApplication comes from the host app's name resource. dlat and dlon carry
                // the destination coordinates as separate parameters.
                Uri uri=Uri.parse("androidamap://route?sourceApplication="+ context.getString(R.string.app_name)+"&sname=我的位置&dlat=" + endlat +"&dlon="+ endlon +"&dname="+ title +"&dev=0&m=0&t=1");
                intent.setData(uri);
                context.startActivity(intent);
            } else {
                new DToast(context, "高德地图未安装").show();
            }
        } catch (Exception e) {
            new DToast(context, "高德地图未安装").show();
        }
    }
}
