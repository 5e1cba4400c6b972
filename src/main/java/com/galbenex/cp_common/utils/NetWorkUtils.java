/*
 * Classifies the current connection as WIFI, MOBILE or NONE through ConnectivityManager. Below
 * Android M it asks for the WiFi and mobile network types directly. From M on it walks all
 * networks, builds a string of type-and-state pairs, and searches that string. WiFi wins when both
 * are connected.
 */
package com.galbenex.cp_common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

public class NetWorkUtils {
    public enum NetWorkType{
        WIFI,MOBILE,NONE
    }
    public static NetWorkType checkNetWork(Context ctx){
        if(ctx==null){
            // A null context yields MOBILE, not NONE.
            return NetWorkType.MOBILE;
        }
        //得到连接管理器对象
        NetWorkType netWorkType=null;
        ConnectivityManager conn = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M){
            NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(wifiInfo.isConnected() && mobileInfo!=null && mobileInfo.isConnected()){
                // 无线网络--wifi,优先级高于数据
                netWorkType = NetWorkType.WIFI;
            }else if(wifiInfo.isConnected() && (mobileInfo==null || !mobileInfo.isConnected())){
                // 无线网络--wifi
                netWorkType = NetWorkType.WIFI;
            }else if (!wifiInfo.isConnected() && mobileInfo!=null && mobileInfo.isConnected()){
                // 数据网络-GPRS
                netWorkType = NetWorkType.MOBILE;
            }else{
                // This is reached when WiFi is not connected and the mobile info is null or not
                // connected.
                netWorkType = NetWorkType.NONE;
            }
        }else if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M){
            Network[] networks = conn.getAllNetworks();
            StringBuilder states=new StringBuilder();
            for(int i=0;i<networks.length;i++){
                NetworkInfo networkInfo = conn.getNetworkInfo(networks[i]);
                if(networkInfo!=null){
                    // Entries are appended with no separator, e.g. WIFI_is_falseMOBILE_is_true,
                    // and the checks below search this string for substrings.
                    states.append(networkInfo.getTypeName()+"_is_"+networkInfo.isConnected());
                }
            }
            // With WIFI_is_falseMOBILE_is_true this test fails and the next one sets MOBILE.
            if(states.toString().indexOf("WIFI_is_true")!=-1){
                ///两者都开情况下，会有WIFI_is_true，MOBILE_is_true
               netWorkType = NetWorkType.WIFI;
            }else if(states.toString().indexOf("MOBILE_is_true")!=-1) {
                netWorkType = NetWorkType.MOBILE;
            }
            // NONE when no network info is found or none of the networks is connected.
            if(states.toString().indexOf("_is_true")==-1){
               // If only a network of another type is connected, none of these tests sets a value,
               // and null is returned.
               netWorkType = NetWorkType.NONE;
            }
        }
        return netWorkType;
    }
}
