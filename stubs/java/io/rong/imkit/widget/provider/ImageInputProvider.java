// Stand-in for RongCloud IMKit's class io.rong.imkit.widget.provider.ImageInputProvider, not the vendor's code: only the members this app calls.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;

/** "Picture" button: picks an image with the system picker and sends it as an ImageMessage. */
public class ImageInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_IMAGE = 0x5202;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConversationFragment fragment = getCurrentFragment();
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || fragment == null) {
            return;
        }
        Uri uri = data.getData();
        RongIMClient.getInstance().sendMessage(fragment.getConversationType(), fragment.getTargetId(),
                ImageMessage.obtain(uri, uri), null, null, null, null);
    }
}
