// Stand-in for RongCloud CallKit's class io.rong.imkit.VideoCallInputProvider, not the vendor's code: only the members this app calls.
package io.rong.imkit;

import android.content.Context;

/** "Video call" button; behaves as the voice call button (see AudioCallInputProvider). */
public class VideoCallInputProvider extends AudioCallInputProvider {

    public VideoCallInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "视频通话";
    }
}
