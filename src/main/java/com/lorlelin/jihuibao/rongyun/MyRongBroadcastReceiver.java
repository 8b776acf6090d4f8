/*
 * Handles RongCloud push notification events by logging their arrival and their clicks under the
 * tag "aaa". Both handlers return false rather than claiming the event.
 */
package com.lorlelin.jihuibao.rongyun;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyRongBroadcastReceiver extends PushMessageReceiver {

	public MyRongBroadcastReceiver() {

	}

	@Override
	public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
		Log.i("aaa", "onNotificationMessageArrived");
		return false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
		Log.i("aaa", "onNotificationMessageClicked");
		return false;
	}
}
