/*
 * Shows the paged comment list for one road-show bean and lets a logged-in, qualified user post a
 * top-level comment or a reply through a popup editor at the bottom of the screen. onCreateView
 * inflates the layout once. init wires pull-to-refresh, the more button and the input triggers,
 * and setData loads page 1 through getComment, whose success handler rebuilds or extends the list
 * through addComment. Posting goes from onClick or a row's reply button to showInputPopuwindow and
 * then to addContent, whose success handler inserts the new view locally without reloading. The
 * shared fields type, id and commentView decide whether a post is a comment or a reply and where
 * its view is placed.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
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
 * Implements OnClickListener so the input box and the bottom bar share one handler, onClick, which
 * opens the popup for a top-level comment.
 */
@SuppressLint("ValidFragment")
public class QuestionFragmen extends BaseFragment implements OnClickListener {
    private MyPtrLayout question_ptr_layout;// 下拉上拉控件

    private LinearLayout layoutCharge;// 内容
    private EditText etInput;// 输入框
    /**
     * Replaced by the constructor argument. Its road-show id keys both the list request and new
     * posts, and its real state picks the analytics source.
     */
    private RoadShowModelBean bean = new RoadShowModelBean();// 所有信息
    /**
     * Shown only when the last page returned a full 18 items; a tap requests the next page.
     */
    private TextView tvMore;
    private RelativeLayout layoutQuestion;// 暂无提问
    /**
     * One-based page of the last list request. The more button increments it, pull-to-refresh
     * resets it to 1, and a failed request past page 1 steps it back.
     */
    private int page = 1;
    /**
     * Holds the most recent parsed list response; addComment reads its comment list.
     */
    private CommentReturnModelBean commentBeans = new CommentReturnModelBean();
    private List<CommentModelBean> CommentList = new ArrayList<CommentModelBean>();
    /**
     * Set to "2" by a reply button and back to "1" after a successful reply or when the main input
     * is opened, so it decides how addContent places the new view.
     */
    private String type = "1";// 1.评论，2回复
    /**
     * Sent as ParentCommentId when not null. It is cleared before sending whenever type is "1", so
     * a top-level post carries no parent.
     */
    private Integer id = null;// 提问id
    /**
     * Message 1 comes from pull-to-refresh one second after it starts. It marks the load as a
     * refresh so the old rows get cleared, then reloads the current page.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isRefresh = true;
                    getComment(page);
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    PopupWindow popupWindow;//输入框popupwindow
    View view;//输入框popupwindow
    EditText pupowindoww_etInput;//输入框
    /**
     * True from a pull-to-refresh until a response clears layoutCharge or an error arrives; it
     * tells the success path to drop old rows instead of appending.
     */
    private boolean isRefresh = false;
    private LinearLayout ll_close;//关闭回放界面
    private AnomymousView anonymous_view;//匿名
    private LinearLayout layoutBottom;

    /**
     * Keeps the empty default bean created at the field declaration.
     */
    public QuestionFragmen() {
    }

    @SuppressLint("ValidFragment")
    public QuestionFragmen(RoadShowModelBean bean) {
        super();
        this.bean = bean;
    }

    /**
     * contentView is kept across calls, so the layout is inflated, wired and loaded only the first
     * time; later calls return the same view without reloading. With a null root, inflate returns
     * the inflated layout itself, and the attach flag has no effect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_question, null,
                    true);
            init();
            setData();
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && null != etInput) {
            try {
                KeyBoardUtils.closeKeybord(etInput, getContext());
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Reads every view from contentView, so it must run after inflation and before setData touches
     * question_ptr_layout and the list containers.
     */
    private void init() {
        question_ptr_layout = (MyPtrLayout) contentView
                .findViewById(R.id.question_ptr_layout);
        layoutBottom = (LinearLayout) contentView.findViewById(R.id.layoutBottom);
        // 下来刷新
        question_ptr_layout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page is reset at once, but the reload runs one second later through
                // myHandler's message 1.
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
        // 点击更多
        tvMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Advances before requesting; if the request fails, onError steps page back so the
                // next tap retries the same page.
                page++;
                getComment(page);
            }
        });
        // Both the visible input box and the bottom bar open the popup through onClick rather than
        // taking text themselves.
        etInput.setOnClickListener(this);
        layoutBottom.setOnClickListener(this);
        ll_close = (LinearLayout) contentView.findViewById(R.id.ll_close);
        // Forwards the close tap to the host only if a listener was set through
        // setOnClickCloseListener.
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
     * Builds the popup editor on first use, or again after any dismiss because onDismiss clears
     * popupWindow, then shows it at the bottom of v's window. The activity window background turns
     * white while the popup is up and goes back to transparent on dismiss. Callers set type, and
     * for replies also id, commentView and the hint, around this call.
     */
    private void showInputPopuwindow(View v) {
        getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.white)));
        if (popupWindow == null) {

            view = View.inflate(getContext(), R.layout.input_pupowindow, null);

            pupowindoww_etInput = (EditText) view
                    .findViewById(R.id.pupowindoww_etInput);
            IMRelativeLayout layoutPinglun = (IMRelativeLayout) view
                    .findViewById(R.id.layoutPinglun);
            final TextView tvAnnoune = (TextView) view
                    .findViewById(R.id.tvAnnoune);
            anonymous_view = (AnomymousView) view.findViewById(R.id.anonymous_view);
            // Send button: validates the text, records the analytics event, posts through
            // addContent, clears the editor and closes the popup.
            tvAnnoune.setOnClickListener(new OnDelayClickListener() {

                @Override
                protected void onDelayClick(View v) {
                    if (type.equals("1")) {
                        id = null;
                    }
                    // Text counts only if something remains after every space is removed. For
                    // example "   " becomes empty and shows the toast, while " a " is sent as
                    // typed, spaces included.
                    if (pupowindoww_etInput.getText().toString() != null
                            && !"".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                        //发表评论
                        //友盟统计观看直播视频界面新增评论数
                        HashMap<String, String> map = new HashMap<String, String>();
                        // The analytics source is LivingPage when the bean's real state is 4 and
                        // ReplayPage for any other value.
                        if (bean.getRealState() == 4) {
                            map.put("from", "LivingPage");
                        } else {
                            map.put("from", "ReplayPage");
                        }
                        MobclickAgent.onEvent(getActivity(), "open_page_comment", map);
                        addContent(pupowindoww_etInput.getText()
                                .toString());
                        // addContent has already received the text as a String, so clearing the
                        // editor does not change the request.
                        pupowindoww_etInput.setText("");
                        // Dismissing also runs onDismiss, which restores the window background.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    } else {
                        showToast(getString(R.string.please_input_effective_content));
                    }
                }
            });
            layoutPinglun
                    .setIMListener(new IMListener() {

                        @Override
                        public void onKeyboardShow() {

                        }

                        // Hiding the soft keyboard closes the popup as well.
                        @Override
                        public void onKeyboardHide() {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    });
            // 取消popupwindow
            layoutPinglun.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        KeyBoardUtils.closeKeyboard(getActivity());
                    }
                }
            });
/**
 * 点击键盘上done键发送
 */
            pupowindoww_etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME Done action runs the same checks and posting as the send button. It
                    // reports the event as handled even when the text is rejected, while other
                    // actions return false so the editor keeps its default handling.
                    boolean isDown = false;
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (type.equals("1")) {
                            id = null;
                        }
                        if (pupowindoww_etInput.getText().toString() != null
                                && !"".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                            //发表评论
                            //友盟统计观看直播视频界面新增评论数
                            HashMap<String, String> map = new HashMap<String, String>();
                            if (bean.getRealState() == 4) {
                                map.put("from", "LivingPage");
                            } else {
                                map.put("from", "ReplayPage");
                            }
                            MobclickAgent.onEvent(getActivity(), "open_page_comment", map);
                            addContent(pupowindoww_etInput.getText()
                                    .toString());
                            pupowindoww_etInput.setText("");
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        } else {
                            showToast(getString(R.string.please_input_effective_content));
                        }
                        isDown = true;
                    }
                    return isDown;
                }
            });
            pupowindoww_etInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The send button is red while the editor holds any text and grey when it is
                    // empty.
                    if (s.length() > 0) {
                        tvAnnoune
                                .setBackgroundResource(R.drawable.rec_bg_red);
                    } else if (s.length() == 0) {
                        tvAnnoune
                                .setBackgroundResource(R.drawable.rec_grey);
                    }
                }
            });
            // Full width and content height, focusable so the editor inside can receive the
            // keyboard.
            popupWindow = new PopupWindow(view,
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the transparent window background and drops the popup, so the next
                    // showInputPopuwindow call inflates a fresh one.
                    getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));
                    popupWindow = null;
                }
            });

        }
        // 提问
        if (type.equals("1")) {
            // A top-level comment gets an empty hint. Reply callers set their own hint after this
            // method returns, so the hint survives.
            pupowindoww_etInput.setHint("");
        }
        // v only supplies the window; the popup is placed at that window's bottom with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    /**
     * Loads the current page. If the call throws, it is attempted once more, and a second throw
     * propagates to the caller.
     */
    public void setData() {
        try {
            getComment(page);
        } catch (Exception ex) {
            getComment(page);
        }
    }

    // 获取列表的评论
    private void getComment(final int page) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Id", bean.getRoadShowID());
        map.put("PageIndex", page);
        map.put("PageSize", 18);
        // requestBean is shared with addContent and overwritten on each call, so its parameters
        // hold only the latest request's values.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {


            @Override
            public void onError(OkResponse returnObject) {
                // Stops the pull-to-refresh indicator and clears the refresh flag, so a later
                // success appends rather than clears.
                question_ptr_layout.refreshComplete();
                closeDialog();
                isRefresh = false;
                // Undoes the more button's increment: a failed request for page 3 leaves page at
                // 2, and page 1 is never lowered.
                if (QuestionFragmen.this.page > 1) {
                    QuestionFragmen.this.page--;
                }
                // State -1 is left alone; any other error state is passed to del401State.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

            @Override
            public void onSuccess(OkResponse returnObject) {
                question_ptr_layout.refreshComplete();
                closeDialog();
                // Parses the response's data string with the base class's gson; the result
                // replaces commentBeans.
                commentBeans = gson.fromJson(
                        (String) returnObject.getData(),
                        new TypeToken<CommentReturnModelBean>() {
                        }.getType());
                if (commentBeans != null && commentBeans.getCommentList() != null) {
                    // A short page marks the end: 17 items hide the more button and 18 show it. If
                    // the following page then comes back empty, the button is hidden.
                    if (commentBeans.getCommentList().size() < 18) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    // Non-empty results go through addComment, which first clears the old rows
                    // when this is a refresh.
                    if (commentBeans.getCommentList().size() > 0) {
                        layoutQuestion.setVisibility(View.GONE);

                        addComment();
                    } else if (QuestionFragmen.this.page == 1) {
                        if (isRefresh) {
                            layoutCharge.removeAllViews();
                            isRefresh = false;
                        }
                        layoutQuestion.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null response or list only hides the more button and leaves the rows
                    // unchanged.
                    tvMore.setVisibility(View.GONE);
                }
            }
        }, MethodName.RoadShow_GetRoadShowCommentList);

    }

    /**
     * Turns each comment in commentBeans into a row with its replies and appends it to
     * layoutCharge; on a refresh the old rows are removed first and the flag is reset. Each row's
     * reply button stores that comment's id and reply container in id and commentView for
     * addContent.
     */
    private void addComment() {
        if (isRefresh) {
            layoutCharge.removeAllViews();
            isRefresh = false;
        }
        CommentList = commentBeans.getCommentList();
        for (int i = 0; i < CommentList.size(); i++) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_pinglun,
                    null);
            // This local bean hides the road-show field; the click listeners below capture this
            // comment.
            final CommentModelBean bean = CommentList.get(i);
            CircleImageView ivCreatorImage = (CircleImageView) view
                    .findViewById(R.id.ivCreatorImage);
            ImageLoderUtil.displayWhiteImage(bean.getCreatorImage(), ivCreatorImage);
            ivCreatorImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Avatars whose creator name equals the anonymous-name string open the
                    // anonymity tip dialog instead of a profile.
                    if (bean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                        NimingtipsDialog.show(getContext());
                    } else {
                        JumptoFriend(bean.getCreatorId());
                    }
                }
            });
            TextView tvCreatorName = (TextView) view
                    .findViewById(R.id.tvCreatorName);
            tvCreatorName.setText(bean.getCreatorName());
            TextView tvCreateTime = (TextView) view
                    .findViewById(R.id.tvCreateTime);
            // Only the first 19 characters are parsed, matching the yyyy-MM-ddTHH:mm:ss pattern,
            // so any fractional seconds or zone suffix is dropped; a shorter string would make
            // substring throw.
            tvCreateTime.setText(DateUtil.getReadableTime(
                    DateUtil.convert(bean.getCreateTime().substring(0, 19),
                            "yyyy-MM-dd'T'HH:mm:ss")));
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvContent.setText(bean.getContent());
            final LinearLayout layoutPingLun = (LinearLayout) view
                    .findViewById(R.id.layoutPingLun);
            TextView tvCharge = (TextView) view.findViewById(R.id.tvCharge);
            tvCharge.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // USER_ID 0 leads to the login prompt. A logged-in user must also be qualified
                    // in the saved user info before the reply popup opens.
                    if (Constants.USER_ID == 0) {
                        onNoLogin();
                    } else {
                        if (!ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                            showNoRenZhengDialog(false);
                        } else {
                            // Any open popup is dismissed first, which clears popupWindow, so
                            // showInputPopuwindow builds a new one.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            // Puts the fragment into reply mode for this comment: addContent sends
                            // id as ParentCommentId and appends the result to commentView.
                            id = bean.getId();
                            type = "2";// 回复
                            commentView = layoutPingLun;
                            showInputPopuwindow(etInput);
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Toggles the soft keyboard so it opens together with the popup.
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            pupowindoww_etInput
                                    .setHint(getString(R.string.comment) + bean.getCreatorName());
                            pupowindoww_etInput.requestFocus();
                        }

                    }
                }
            });
            // Expects a non-null reply list. Each reply is rendered with the same avatar, name,
            // time and content rules and added under this comment's reply container.
            List<CommentModelBean> replyList = bean.getReplyList();
            if (replyList.size() > 0) {
                for (int j = 0; j < replyList.size(); j++) {
                    @SuppressLint("InflateParams") View v = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_luyan_reply, null);
                    final CommentModelBean replyBean = replyList.get(j);
                    CircleImageView ivCreatorImage2 = (CircleImageView) v
                            .findViewById(R.id.ivCreatorImage);
                    ivCreatorImage2.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (replyBean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                                NimingtipsDialog.show(getContext());
                            } else {
                                JumptoFriend(replyBean.getCreatorId());
                            }
                        }
                    });
                    ImageLoderUtil.displayWhiteImage(replyList.get(j).getCreatorImage(), ivCreatorImage2);
                    TextView tvCreatorName2 = (TextView) v
                            .findViewById(R.id.tvCreatorName);
                    tvCreatorName2.setText(replyList.get(j).getCreatorName());
                    TextView tvCreateTime2 = (TextView) v
                            .findViewById(R.id.tvCreateTime);
                    tvCreateTime2
                            .setText(DateUtil.getReadableTime(DateUtil.convert(
                                    replyList.get(j).getCreateTime()
                                            .substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent2 = (TextView) v
                            .findViewById(R.id.tvContent);
                    tvContent2.setText(replyList.get(j).getContent());
                    layoutPingLun.addView(v);
                }
            }
            // Rows are appended, so the more button extends the list in page order.
            layoutCharge.addView(view);
        }
    }

    /**
     * Set only by reply buttons and read only when type is "2".
     */
    private LinearLayout commentView;// 对评论列表page回复后用来刷新页面

    // 对评论列表直播需要对动态评论回复操作用的
    public void addContent(String content) {
        // 参加视频时增加评论数
        MobclickAgent.onEvent(getActivity(), "click_play_comment");
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("MainId", bean.getRoadShowID());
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
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }

            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                final AddCommentModelBean bean = gson.fromJson(
                        (String) returnObject.getData(),
                        new TypeToken<AddCommentModelBean>() {
                        }.getType());
                // The first post on an empty list hides the no-question layout.
                if (layoutQuestion.getVisibility() == View.VISIBLE) {
                    layoutQuestion.setVisibility(View.GONE);
                }
                String creatorName = bean.getCreatorName();
                // Keeps the part after the last hyphen, so "ab-cd" becomes "cd". With no hyphen,
                // lastIndexOf gives -1, the start index becomes 0 and the whole name stays.
                bean.setCreatorName(creatorName.substring(creatorName.lastIndexOf("-") + 1));
                etInput.setText("");
                BaseFragment.hideKeyBoard(getActivity());
                // Reply: adds a reply row under commentView and returns type to "1", so the next
                // send defaults to a top-level comment.
                if (type.equals("2")) {
                    @SuppressLint("InflateParams") View v = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_luyan_reply, null);
                    CircleImageView ivCreatorImage2 = (CircleImageView) v
                            .findViewById(R.id.ivCreatorImage);
                    ivCreatorImage2.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The new post belongs to the current user, so its avatar opens that
                            // user's profile.
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(),
                            ivCreatorImage2);
                    TextView tvCreatorName2 = (TextView) v
                            .findViewById(R.id.tvCreatorName);
                    tvCreatorName2.setText(bean.getCreatorName());
                    TextView tvCreateTime2 = (TextView) v
                            .findViewById(R.id.tvCreateTime);
                    tvCreateTime2
                            .setText(DateUtil.getReadableTime(DateUtil.convert(
                                    bean.getDateCreated()
                                            .substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent2 = (TextView) v
                            .findViewById(R.id.tvContent);
                    tvContent2.setText(bean.getPostText());
                    commentView.addView(v);
                    type = "1";
                } else {
                    @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_luyan_pinglun, null);
                    CircleImageView ivCreatorImage = (CircleImageView) view
                            .findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage);
                    TextView tvCreatorName = (TextView) view
                            .findViewById(R.id.tvCreatorName);
                    tvCreatorName.setText(bean.getCreatorName());
                    ivCreatorImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    TextView tvCreateTime = (TextView) view
                            .findViewById(R.id.tvCreateTime);
                    tvCreateTime
                            .setText(DateUtil.getReadableTime(DateUtil.convert(
                                    bean.getDateCreated()
                                            .substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss")));
                    TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
                    tvContent.setText(bean.getPostText());
                    final LinearLayout layoutPingLun = (LinearLayout) view
                            .findViewById(R.id.layoutPingLun);
                    TextView tvCharge = (TextView) view.findViewById(R.id.tvCharge);
                    tvCharge.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (Constants.USER_ID == 0) {
                                onNoLogin();
                            } else {
                                if (!ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                                    showNoRenZhengDialog(false);
                                } else {
                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();
                                    }
                                    // Replies to a just-posted comment use getQadetailId from the
                                    // add response as the parent id.
                                    id = bean.getQadetailId();
                                    String creatorName = bean.getCreatorName();
                                    type = "2";// 回复
                                    commentView = layoutPingLun;
                                    showInputPopuwindow(etInput);
                                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    pupowindoww_etInput
                                            .setHint(getString(R.string.comment) + creatorName);
                                    pupowindoww_etInput.requestFocus();
                                }

                            }
                        }
                    });
                    layoutCharge.addView(view, 0);
                }
            }
        }, MethodName.RoadShow_AddRoadShowComment);
    }

    /**
     * Lets the host close the input popup; does nothing if none is open.
     */
    public void dismissPopuwindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Receives close taps from ll_close; it may stay null, in which case the tap does nothing.
     */
    private OnClickCloseListener mListener;

    public void setOnClickCloseListener(OnClickCloseListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBottom:
            case R.id.etInput:
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                } else {
                    if (!ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                        showNoRenZhengDialog(false);
                    } else {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        // Clears any reply mode left over from a reply button whose post was never
                        // completed.
                        type = "1";
                        showInputPopuwindow(v);
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            default:
                break;
        }
    }
}
