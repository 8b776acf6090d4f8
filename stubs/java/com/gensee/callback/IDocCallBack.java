// Stand-in for the Gensee live SDK interface com.gensee.callback.IDocCallBack, not the vendor's code: only the members this app implements.
package com.gensee.callback;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;

/** Document (slides) events of a live room. */
public interface IDocCallBack {
    void onDocClosed(int docId);

    void onDocGotoAnimation(int docId, int pageId, int step);

    void onDocGotoPage(int docId, int pageId, int step);

    void onDocJoinConfirm(boolean confirmed);

    void onDocOpened(PduDoc doc);

    void onDocPageReady(int docId, PduPage page, byte[] data);

    void onDocPageSize(int width, int height);

    void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);

    void onDocRemoveAnno(int docId, int pageId, long annoId);

    void onDocSavedOnServer(int docId, boolean ok, boolean last);

    void onDocUploadStatus(int docId, int percent);
}
