// Stand-in for the Gensee SDK interface com.gensee.taskret.OnTaskRet, not the vendor's code: only the members this app implements.
package com.gensee.taskret;

/** Result of an asynchronous SDK task. */
public interface OnTaskRet {
    void onTaskRet(boolean ok, int code, String info);
}
