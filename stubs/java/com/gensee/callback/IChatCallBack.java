// Stand-in for the Gensee live SDK interface com.gensee.callback.IChatCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

import java.util.List;

/** Chat events of a live room. */
public interface IChatCallBack {
    void onChatCensor(long userId, String msgId);

    void onChatEnable(boolean enabled);

    void onChatHistory(String id, List<ChatMsg> msgs, int pageIndex, boolean more);

    void onChatJoinConfirm(boolean confirmed);

    void onChatMessage(ChatMsg msg);

    void onChatMode(int mode);
}
