/*
 * On every broadcast it receives, refreshes the shared NetworkStateMonitor and logs the state that
 * results; the intent's content is not read.
 */
package com.ll.llgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ll.llgame.data.helper.NetworkStateMonitor;
import com.garrofen.utils.log.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStateMonitor.getInstance(context).refreshState(context);
        Logger.d("NetworkChangeReceiver", "network state==>" + NetworkStateMonitor.getInstance(context).getState());
    }
}
