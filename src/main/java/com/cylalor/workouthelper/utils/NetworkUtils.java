/*
 * Reports whether any network known to the system's ConnectivityManager is connected, by checking
 * each network's NetworkInfo in turn; the context only supplies that system service.
 */
package com.cylalor.workouthelper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

/**
 *  此工具类用于网络状态的判断
 */
public class NetworkUtils {

    //判断当前网络是否有连接
    public static boolean isNetworkConnected(Context context){
        boolean isConnected = false;
        try {
            //代表系统级的网络服务
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager != null){
                Network[] networks = connectivityManager.getAllNetworks();
                if(networks != null){
                    // Returns true at the first connected network; with no connected network, no
                    // service, no network list or any exception, it falls through and returns
                    // false.
                    for (int i = 0;i<networks.length;i++){
                        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);//获取指定网络的状态
                        if(networkInfo != null && networkInfo.isConnected()){
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isConnected;
    }
}
