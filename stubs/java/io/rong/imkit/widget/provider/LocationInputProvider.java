// Stand-in for RongCloud IMKit's class io.rong.imkit.widget.provider.LocationInputProvider, not the vendor's code: only the members this app calls.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

/**
 * "Location" button: asks the app's LocationProvider for a place and sends what its callback
 * returns as a LocationMessage into this conversation.
 */
public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        ConversationFragment fragment = getCurrentFragment();
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        if (fragment == null || provider == null) {
            return;
        }
        final Conversation.ConversationType type = fragment.getConversationType();
        final String targetId = fragment.getTargetId();
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                RongIMClient.getInstance().sendMessage(type, targetId, message, null, null, null, null);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
