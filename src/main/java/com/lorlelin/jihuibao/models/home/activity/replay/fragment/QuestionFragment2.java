/*
 * Shows a paged, pull-to-refresh list of comments and their replies for one survey session, and
 * lets a logged-in, qualified user post a new comment or a reply through a bottom popup editor.
 * Loading runs init → setData → getComment, and getComment's success callback hands the parsed
 * page to addComment, which builds rows inside layoutCharge. Pull-to-refresh resets page to 1 and,
 * after a one-second Handler delay, sets isRefresh so that the next successful load clears the old
 * rows first. Posting runs popup → addContent. The fields type, id and commentView are set when
 * the editor is opened, and they decide whether the server result is added as a reply under an
 * existing row or as a new row at the top.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.MyApplication;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.home.bean.AddCommentModelBean;
import com.lorlelin.jihuibao.models.home.bean.CommentModelBean;
import com.lorlelin.jihuibao.models.home.bean.CommentReturnModelBean;
import com.lorlelin.jihuibao.models.minterface.OnClickCloseListener;
import com.lorlelin.jihuibao.utils.DateUtil;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.AnomymousView;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.lorlelin.jihuibao.widget.imlayout.IMListener;
import com.lorlelin.jihuibao.widget.imlayout.IMRelativeLayout;
import com.lorlelin.jihuibao.widget.ptr.MyPtrLayout;
import com.lorlelin.jihuibao.widget.switchbutton.NimingtipsDialog;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The framework recreates fragments with the no-argument constructor, so after recreation bean
 * stays the empty SurveyModelBean default rather than the session passed in here.
 */
@SuppressLint("ValidFragment")
public class QuestionFragment2 extends BaseFragment implements View.OnClickListener {

    private MyPtrLayout question_ptr_layout; // 下拉刷新控件
    private LinearLayout layoutCharge; // 聊天列表
    private EditText etInput;
    private TextView tvMore;
    private LinearLayout layoutBottom;
    private RelativeLayout layoutQuestion; // 暂无留言布局
    /**
     * Supplies the survey id for both requests and the real state used to tag analytics events.
     */
    private SurveyModelBean bean = new SurveyModelBean(); // 当前直播信息
    /**
     * Page index sent to the server, starting at 1. The "more" button increments it,
     * pull-to-refresh resets it to 1, and a failed load of a later page steps it back by one.
     */
    private int page = 1; // 当前页
    /**
     * Last parsed page response; addComment reads its comment list.
     */
    private CommentReturnModelBean commentBeans  = new CommentReturnModelBean(); // 聊天消息内容
    private List<CommentModelBean> CommentList = new ArrayList<CommentModelBean>(); // 评论集合
    /**
     * Reply container of the row being answered; addContent appends the posted reply here when
     * type is "2".
     */
    private LinearLayout commentView; // 被回复评论的回复布局
    /**
     * "1" means a new top-level comment and "2" means a reply. Whichever control opens the editor
     * sets it, and it is reset to "1" after a reply is posted.
     */
    private String type = "1"; // 记录打开弹出框类型
    /**
     * Parent comment id for a reply, sent as ParentCommentId. It is cleared at send time when type
     * is "1", so new comments carry no parent.
     */
    private Integer id = null; // 记录回复的信息id
    /**
     * Set by the refresh handler so the next successful page load replaces the existing rows
     * rather than appending to them. It is cleared once the rows are removed or the load fails.
     */
    private boolean isRefresh = false;
    private LinearLayout ll_close;
    private OnClickCloseListener mListener;
    /**
     * Lives inside the popup layout, so it is only assigned after showInputPopuwindow has built
     * the popup once; addContent reads it.
     */
    private AnomymousView anonymous_view;

    public QuestionFragment2() {
    }

    @SuppressLint("ValidFragment")
    public QuestionFragment2(SurveyModelBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once contentView has been set, later calls return it unchanged, so inflation, listener
        // setup and the first load run only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_question, null, true);
            init(); // 初始化view
            setData();
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment is paged out of view, closes the soft keyboard tied to the bottom
        // input; any exception from that call is ignored.
        if (!isVisibleToUser) {
            if (etInput != null) {
                try {
                    KeyBoardUtils.closeKeybord(etInput, getContext());
                } catch (Exception e) {

                }
            }
        }
    }

    private void init() {
        question_ptr_layout = (MyPtrLayout) contentView.findViewById(R.id.question_ptr_layout);
        layoutBottom = (LinearLayout) contentView.findViewById(R.id.layoutBottom);
        //下拉刷新初始化 开始
        MyPtrLayout myPtrLayout = question_ptr_layout;
        // Refresh does not load directly: it resets page to 1 and posts message 1 with a 1000 ms
        // delay, and myHandler then marks isRefresh and reloads.
        myPtrLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                Message message = Message.obtain();
                message.what = 1;
                myHandler.sendMessageDelayed(message, 1000);
            }
        });
        layoutCharge = (LinearLayout) contentView.findViewById(R.id.layoutCharge);
        etInput = (EditText) contentView.findViewById(R.id.etInput);
        tvMore = (TextView) contentView.findViewById(R.id.tvMore);
        layoutQuestion = (RelativeLayout) contentView.findViewById(R.id.layoutQuestion);
        // Advances page before requesting it. If the request fails, getComment's error branch
        // moves page back, so the next tap asks for the same page again.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page++;
                getComment(page);
            }
        });
        etInput.setOnClickListener(this);
        layoutBottom.setOnClickListener(this);
        ll_close = (LinearLayout) contentView.findViewById(R.id.ll_close);
        // Nothing happens on a close tap unless setOnClickCloseListener has supplied a listener.
        ll_close.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                if (mListener != null) {
                    mListener.onClickClose();
                }
            }
        });
    }

    /**
     * Created lazily and set back to null when dismissed, so each show after a dismissal builds a
     * fresh popup view and a fresh editor.
     */
    PopupWindow popupWindow;
    View view;
    EditText pupowindoww_etInput;

    /**
     * Paints the activity window background white while the editor popup is up, and the dismiss
     * listener restores it to transparent. Callers set type, and for replies also id and
     * commentView, before calling; v is the anchor used to show the popup at the bottom.
     */
    private void showInputPopuwindow(View v) {
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.white)));
        if (popupWindow == null) {
            view = View.inflate(getContext(), R.layout.input_pupowindow, null);
            pupowindoww_etInput = (EditText) view.findViewById(R.id.pupowindoww_etInput);
            IMRelativeLayout layoutPinglun = (IMRelativeLayout) view.findViewById(R.id.layoutPinglun);
            final TextView tvAnnoune = (TextView) view.findViewById(R.id.tvAnnoune);
            anonymous_view = (AnomymousView) view.findViewById(R.id.anonymous_view);

            tvAnnoune.setOnClickListener(new OnDelayClickListener() {
                @Override
                protected void onDelayClick(View v) {
                    // For new comments id is dropped here, so a parent id left over from an
                    // earlier reply is not sent.
                    if (type.equals("1")) {
                        id = null;
                    }
                    // Rejects text that is empty once spaces are removed: "   " becomes "" and
                    // shows a toast. Only the space character is stripped, so tabs or newlines
                    // count as content.
                    if (pupowindoww_etInput.getText().toString() == null || "".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                        showToast(getString(R.string.please_input_effective_content));
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        // Analytics tag: a real state of 4 is reported as LivingPage, and any
                        // other value as ReplayPage.
                        if (bean.getRealState() == 4) {
                            map.put("from", "LivingPage");
                        } else {
                            map.put("from", "ReplayPage");
                        }
                        MobclickAgent.onEvent(getActivity(), "open_page_comment", map);
                        // The editor is cleared right away, before the server answers. addContent
                        // reads type and id, which still hold the values set when the editor
                        // opened.
                        addContent(pupowindoww_etInput.getText().toString());
                        pupowindoww_etInput.setText("");
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                }
            });
            // Hiding the soft keyboard dismisses the popup, so the editor closes together with the
            // keyboard.
            layoutPinglun.setIMListener(new IMListener() {
                @Override
                public void onKeyboardShow() {

                }

                @Override
                public void onKeyboardHide() {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            // A tap on the popup's outer layout dismisses the popup and hides the keyboard.
            layoutPinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        KeyBoardUtils.closeKeyboard(getActivity());
                    }
                }
            });
            pupowindoww_etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Action id 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's done key sends
                    // the same way the send button does, and returning true consumes the action.
                    // Other actions return false and fall through to default handling.
                    if (actionId == 6) {
                        if (type.equals("1")) {
                            id = null;
                        }
                        if (pupowindoww_etInput.getText().toString() == null || "".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                            showToast(getString(R.string.please_input_effective_content));
                        } else {
                            HashMap<String, String> map = new HashMap<>();
                            if (bean.getRealState() == 4) {
                                map.put("from", "LivingPage");
                            } else {
                                map.put("from", "ReplayPage");
                            }
                            MobclickAgent.onEvent(getActivity(), "open_page_comment", map);
                            addContent(pupowindoww_etInput.getText().toString());
                            pupowindoww_etInput.setText("");
                            // Here popupWindow is not nulled directly; the dismiss listener sets
                            // it to null.
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
            pupowindoww_etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The send button turns red once any text is entered and grey again when the
                    // editor is emptied.
                    if (s.length() > 0){
                        tvAnnoune.setBackgroundResource(R.drawable.rec_bg_red);
                    }else  if (s.length() == 0){
                        tvAnnoune.setBackgroundResource(R.drawable.rec_grey);
                    }
                }
            });
            // Focusable so the EditText inside can take keyboard input. The empty ColorDrawable
            // background, together with outside-touchable, lets a touch outside dismiss the popup.
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            // setSoftInputMode replaces any earlier value, so SOFT_INPUT_ADJUST_RESIZE from the
            // second call is the mode in effect.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the transparent window background and drops the popup, so the next
                    // showInputPopuwindow call rebuilds it.
                    getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));
                    popupWindow = null;
                }
            });
        }
        // A new comment shows no hint. Reply callers set their own "comment + name" hint after
        // this call, since type is then "2" and the hint is left alone here.
        if (type.equals("1")) {
            pupowindoww_etInput.setHint("");
        }
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here also runs the dismiss listener, so the window background is reset and
        // the popup released when the fragment pauses.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Loads the current page; if the first call throws, it calls getComment once more with the
     * same page.
     */
    public void setData() {
        try {
            getComment(page);
        } catch (Exception e) {
            getComment(page);
        }
    }

    /**
     * The parameter page shadows the field, so the callbacks use QuestionFragment2.this.page to
     * read the field or roll it back. The shared requestBean is refilled on every call with the
     * survey id, the page index and a page size of 18.
     */
    private void getComment(final int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Id", bean.getSurveyID());
        map.put("PageIndex", page);
        map.put("PageSize", 18);
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // The pull-to-refresh indicator is ended on both success and error, whichever page
                // was requested.
                question_ptr_layout.refreshComplete();
                Log.e("aaa", gson.toJson(returnObject));
                closeDialog();
                commentBeans = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<CommentReturnModelBean>() {
                        }.getType());
                // A page shorter than 18 means nothing follows, so "more" is hidden: 7 items hide
                // it and 18 show it, even if the next page later proves empty.
                if (commentBeans != null && commentBeans.getCommentList() != null) {
                    if (commentBeans.getCommentList().size() < 18) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    // An empty result changes the list only on page 1: the no-comments layout is
                    // shown and, after a refresh, the old rows are removed. An empty later page
                    // only hides "more".
                    if (commentBeans.getCommentList().size() > 0) {
                        layoutQuestion.setVisibility(View.GONE);
                        addComment();
                    } else {
                        if (QuestionFragment2.this.page == 1) {
                            layoutQuestion.setVisibility(View.VISIBLE);
                            if (isRefresh) {
                                layoutCharge.removeAllViews();
                                isRefresh = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                question_ptr_layout.refreshComplete();
                closeDialog();
                // Clearing isRefresh keeps the old rows on screen after a failed refresh. Page is
                // stepped back only when above 1, so a failed page 3 returns it to 2 and a failed
                // first page stays at 1.
                isRefresh = false;
                if (QuestionFragment2.this.page > 1) {
                    QuestionFragment2.this.page--;
                }
                // A state of -1 is not passed to del401State; any other state is.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetSurveyCommentList);
    }

    /**
     * 添加聊天消息
     */
    private void addComment() {
        // Old rows are removed here, or in getComment when the refreshed first page is empty.
        if (isRefresh) {
            layoutCharge.removeAllViews();
            isRefresh = false;
        }
        // Rows are appended in server order after any rows already shown, so loading page 2 adds
        // its 18 items below those of page 1.
        CommentList = commentBeans.getCommentList();
        for (int i = 0; i < CommentList.size(); i++) {
            View commentItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_pinglun, null);
            // This local bean shadows the survey field inside the loop; it is the comment that the
            // row's listeners act on.
            final CommentModelBean bean = CommentList.get(i);

            CircleImageView ivCreatorImage = (CircleImageView) commentItemView.findViewById(R.id.ivCreatorImage);
            ImageLoderUtil.displayWhiteImage(bean.getCreatorImage(), ivCreatorImage);
            ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatars whose name equals the anonymous-name string show the anonymity tips
                    // dialog instead of opening a profile.
                    if (bean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                        NimingtipsDialog.show(getContext());
                    } else {
                        JumptoFriend(bean.getCreatorId());
                    }
                }
            });
            TextView tvCreatorName = (TextView) commentItemView.findViewById(R.id.tvCreatorName);
            tvCreatorName.setText(bean.getCreatorName());
            TextView tvCreateTime = (TextView) commentItemView.findViewById(R.id.tvCreateTime);
            // Keeps the first 19 characters of the timestamp, exactly the length of the
            // yyyy-MM-dd'T'HH:mm:ss pattern, which drops any fraction or zone suffix before
            // parsing. A string shorter than 19 characters makes substring throw.
            tvCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getCreateTime().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
            TextView tvContent = (TextView) commentItemView.findViewById(R.id.tvContent);
            tvContent.setText(bean.getContent());

            final LinearLayout layoutPingLun = (LinearLayout) commentItemView.findViewById(R.id.layoutPingLun);

            TextView tvCharge = (TextView) commentItemView.findViewById(R.id.tvCharge);
            tvCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replying needs a logged-in user (USER_ID not 0) and a qualified account;
                    // otherwise the login prompt or the qualification dialog is shown.
                    if (Constants.USER_ID == 0) {
                        onNoLogin();
                    } else if (!ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                        showNoRenZhengDialog(false);
                    } else {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Records the target before opening the editor: this comment's id becomes
                        // the parent id, and its reply container becomes the place where the
                        // posted reply is appended.
                        id = bean.getId();
                        String creatorName = bean.getCreatorName();
                        type = "2";
                        commentView = layoutPingLun;
                        showInputPopuwindow(etInput);
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard so it comes up for the popup editor that was
                        // just shown.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        pupowindoww_etInput.setHint(getString(R.string.comment) + creatorName);
                        pupowindoww_etInput.requestFocus();
                    }
                }
            });

            // replyList must not be null, since size() is called on it. Each reply row is added
            // under its comment before the comment row itself is added to layoutCharge.
            List<CommentModelBean> replyList = bean.getReplyList();
            if (replyList.size() > 0) {
                for (int j = 0; j < replyList.size(); j++) {
                    View replyItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_reply, null);
                    final CommentModelBean bean2 = replyList.get(j);

                    CircleImageView ivCreatorImage2 = (CircleImageView) replyItemView.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(replyList.get(j).getCreatorImage(), ivCreatorImage2);
                    ivCreatorImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean2.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                                NimingtipsDialog.show(getContext());
                            } else {
                                JumptoFriend(bean2.getCreatorId());
                            }
                        }
                    });
                    TextView tvCreatorName2 = (TextView) replyItemView.findViewById(R.id.tvCreatorName);
                    tvCreatorName2.setText(replyList.get(j).getCreatorName());
                    TextView tvCreateTime2 = (TextView) replyItemView.findViewById(R.id.tvCreateTime);
                    tvCreateTime2.setText(DateUtil.getReadableTime(DateUtil.convert(replyList.get(j).getCreateTime().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent2 = (TextView) replyItemView.findViewById(R.id.tvContent);
                    tvContent2.setText(replyList.get(j).getContent());
                    layoutPingLun.addView(replyItemView);
                }
            }
            layoutCharge.addView(commentItemView);
        }
    }

    /**
     * Handles only message 1, which pull-to-refresh posts, and sets isRefresh before setData so
     * the reload replaces the old rows. Returning false lets the Handler also run its own
     * handleMessage.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    isRefresh = true;
                    setData();

                    break;
                }
            }
            return false;
        }
    });

    /**
     * 发送内容
     *
     * @param content
     */
    public void addContent(String content) {
        MobclickAgent.onEvent(getActivity(), "click_play_comment");
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("MainId", bean.getSurveyID());
        if (id != null) {
            map.put("ParentCommentId", id);
        }
        map.put("UserId", Constants.USER_ID);
        map.put("PostText", content);
        map.put("IsAnonymous", anonymous_view.isAnomymous());
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                // The first successful post hides the no-comments layout.
                if (layoutQuestion.getVisibility() == View.VISIBLE) {
                    layoutQuestion.setVisibility(View.GONE);
                }
                final AddCommentModelBean bean = gson.fromJson((String) returnObject.getData(),
                        new TypeToken<AddCommentModelBean>() {
                        }.getType());
                QuestionFragment2.this.etInput.setText("");
                hideKeyBoard(getActivity());
                // A reply is appended at the end of the reply container saved when its reply
                // button was tapped. Then type returns to "1", so the next bottom-bar post is a
                // new comment.
                if (type.equals("2")) {
                    View replyItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_reply, null);
                    CircleImageView ivCreatorImage2 = (CircleImageView) replyItemView.findViewById(R.id.ivCreatorImage);
                    ivCreatorImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new row was posted by the current user, so its avatar opens the
                            // current user's profile.
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage2);
                    TextView tvCreatorName2 = (TextView) replyItemView.findViewById(R.id.tvCreatorName);
                    tvCreatorName2.setText(bean.getCreatorName());
                    TextView tvCreateTime2 = (TextView) replyItemView.findViewById(R.id.tvCreateTime);
                    tvCreateTime2.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getDateCreated().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent2 = (TextView) replyItemView.findViewById(R.id.tvContent);
                    tvContent2.setText(bean.getPostText());
                    QuestionFragment2.this.commentView.addView(replyItemView);
                    type = "1";
                } else {

                    View commentItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_pinglun, null);


                    CircleImageView ivCreatorImage = (CircleImageView) commentItemView.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage);
                    ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    TextView tvCreatorName = (TextView) commentItemView.findViewById(R.id.tvCreatorName);
                    tvCreatorName.setText(bean.getCreatorName());
                    TextView tvCreateTime = (TextView) commentItemView.findViewById(R.id.tvCreateTime);
                    tvCreateTime.setText(DateUtil.getReadableTime(DateUtil.convert(bean.getDateCreated().substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent = (TextView) commentItemView.findViewById(R.id.tvContent);
                    tvContent.setText(bean.getPostText());
                    final LinearLayout layoutPingLun = (LinearLayout) commentItemView.findViewById(R.id.layoutPingLun);

                    TextView tvCharge = (TextView) commentItemView.findViewById(R.id.tvCharge);
                    tvCharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constants.USER_ID == 0) {
                                onNoLogin();
                            } else if (!ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                                showNoRenZhengDialog(false);
                            } else {
                                if (popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                }
                                // Replies to a just-posted comment use the QadetailId returned by
                                // the server as the parent id.
                                id = bean.getQadetailId();
                                type = "2";
                                commentView = layoutPingLun;
                                showInputPopuwindow(etInput);
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                pupowindoww_etInput.setHint(getString(R.string.comment) + bean.getCreatorName());
                                pupowindoww_etInput.requestFocus();
                            }
                        }
                    });
                    // Index 0 puts the user's own new comment above the loaded rows.
                    layoutCharge.addView(commentItemView, 0);
                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_AddSurveyComment);
    }


    /**
     * Both the bottom input and the bottom bar open the popup editor for a new comment. They apply
     * the same login and qualification checks used for replies, and dismiss an already visible
     * popup first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etInput:
            case R.id.layoutBottom: {
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                } else if (!ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                    showNoRenZhengDialog(false);
                } else {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    type = "1";
                    showInputPopuwindow(v);
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            }
        }
    }

    /**
     * Lets the host close the editor; the dismiss listener then resets the window background and
     * releases the popup.
     */
    public void dismissPopuwindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * This listener is called when the close area is tapped; a null listener makes that tap do
     * nothing.
     */
    public void setOnClickCloseListener(OnClickCloseListener listener) {
        this.mListener = listener;
    }
}
