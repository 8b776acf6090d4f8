/*
 * Turns each connectivity change into one app-level broadcast for other components to listen for:
 * GETWIFI when Wi-Fi is connected, 4G when only a non-Wi-Fi network is connected, and NONET
 * otherwise. Below API 21 it checks the Wi-Fi and mobile types directly; from API 21 it walks
 * every network returned by getAllNetworks. In both paths a connected Wi-Fi takes precedence over
 * mobile data.
 */
package com.lorlelin.jihuibao.models.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * This class is to receiver A NetWorkStateReceiver to determine the user NetWorkState current
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        // getAllNetworks and getNetworkInfo(Network) only exist from API 21, so older devices use
        // the per-type lookup below.
        if (Build.VERSION.SDK_INT < 21) {
            //获取连接管理器
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            //判断是否为wifi连接：连接状态
            NetworkInfo wifiNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // 设备没有对应网络类型时返回null，按未连接处理
            boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
            boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
            // The Wi-Fi-only case and the Wi-Fi-plus-data case both send GETWIFI, so receivers
            // learn that Wi-Fi is up but not whether data is also on.
            if (wifiConnected && dataConnected) {
                // 网络已连接(WI-FI和数据连接都有)
                Intent intent1 = new Intent();
                intent1.setAction("GETWIFI");
                context.sendBroadcast(intent1);
            } else if (wifiConnected && !dataConnected) {
                // 网络已连接（仅WI-FI）

                Intent intent1 = new Intent();
                intent1.setAction("GETWIFI");
                context.sendBroadcast(intent1);
            } else if (!wifiConnected && dataConnected) {
                // 网络已连接（仅数据链接）
                Intent intent1 = new Intent();
                intent1.setAction("4G");
                context.sendBroadcast(intent1);

            } else {
                // 网络未连接
                Intent intent1 = new Intent();
                intent1.setAction("NONET");
                context.sendBroadcast(intent1);
            }
        } else {
            System.out.println("API level 大于21");
            //获取连接管理器
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            //获取所有网络连接的信息
            Network[] networks = connMgr.getAllNetworks();
            //用于存放网络连接信息
            StringBuilder sb = new StringBuilder();
            // An empty network array sends NONET at once and skips the loop.
            if (networks.length == 0 ){
                Intent intent1 = new Intent();
                intent1.setAction("NONET");
                context.sendBroadcast(intent1);
            }else {
                boolean wifiConnected = false;
                boolean dataConnected = false;
                //通过循环将网络信息逐个取出来
                for (int i = 0; i < networks.length; i++) {
                    //获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[i]);
                    // A null entry gives no info for that network, so it counts as neither Wi-Fi
                    // nor data.
                    if (networkInfo == null) {
                        continue;
                    }
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                    // The type name is compared case-sensitively with WIFI. Every other connected
                    // type, mobile or not, counts as data.
                    if (networkInfo.getTypeName().equals("WIFI")) {
                        if (networkInfo.isConnected()) {
                            wifiConnected = true;
                            Intent intent1 = new Intent();
                            intent1.setAction("GETWIFI");
                            // GETWIFI is sent inside the loop, once for each connected Wi-Fi
                            // network found.
                            context.sendBroadcast(intent1);

                        }
                    }else {
                        // Connected non-Wi-Fi networks are recorded; "4G" or "NONET" is decided
                        // after the loop.
                        if (networkInfo.isConnected()) {
                            dataConnected = true;
                        }
                    }
                }
                // This is decided after the loop, so a connected Wi-Fi anywhere in the array
                // suppresses 4G and NONET. For example, [MOBILE connected] sends 4G, [MOBILE not
                // connected] sends NONET, and [WIFI connected, MOBILE connected] sends only the
                // GETWIFI from inside the loop.
                if (!wifiConnected && dataConnected) {
                    Intent intent1 = new Intent();
                    intent1.setAction("4G");
                    context.sendBroadcast(intent1);
                } else if (!wifiConnected) {
                    Intent intent1 = new Intent();
                    intent1.setAction("NONET");
                    context.sendBroadcast(intent1);
                }
            }
        }
    }
}
