// Stand-in for the Gensee live SDK interface com.gensee.callback.IQACallback, not the vendor's code: only the members this app implements.
package com.gensee.callback;

import com.gensee.entity.QAMsg;
import com.gensee.qa.QaQuestion;

import java.util.List;

/** Question-and-answer events of a live room. */
public interface IQACallback {
    void onQaHistory(String id, List<QAMsg> msgs, int pageIndex, boolean more);

    void onQaJoinConfirm(int code);

    void onQaQuestion(QaQuestion question, int opCode);

    void onQaSettingUpdate(boolean enableQa, boolean enableAnonymous, boolean enableQuestion);
}
