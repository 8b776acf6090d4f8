/*
 * Receives incoming RongIM messages and returns false for each one, doing nothing else.
 */
package com.lorlelin.jihuibao.rongyun;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

	@Override
	public boolean onReceived(Message message, int i) {
		return false;
	}

}
