/*
 * Shows the comment thread of one survey as a paged list and lets a logged-in, qualified user post
 * a top-level comment or a reply through a bottom popup editor. getComment loads 18 comments per
 * page and hands the parsed page to addComment, which inflates rows into layoutCharge.
 * Pull-to-refresh reloads page one after a one-second delay and clears the old rows, while the
 * more button appends the next page. Tapping the input bar or a row's reply button sets type, id
 * and commentView and opens the popup; sending calls addContent, whose response is drawn locally
 * without reloading the list. initFragment has to run before the view is created, because the
 * first load reads the survey id it stores.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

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
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.TimeUtils;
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
 * Handles clicks on the bottom bar and on the page input through onClick; every other view gets
 * its own listener.
 */
public class NewQuestionFragment2 extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the popup layout, reassigned each time the popup is built.
     */
    View view;

    private EditText etInput;
    /**
     * Exists only from a build in showInputPopuwindow until its dismissal, because the dismiss
     * listener sets it back to null. Every later show therefore rebuilds the popup and its editor,
     * and any unsent draft is lost.
     */
    PopupWindow popupWindow;
    /**
     * Editor inside the popup. It is replaced on each rebuild, so reply taps set its hint only
     * after showInputPopuwindow has run.
     */
    EditText pupowindoww_etInput;
    private LinearLayout layoutBottom;
    private LinearLayout layoutCharge;
    private TextView tvMore;
    private SurveyModelBean bean = new SurveyModelBean();
    /**
     * 1-based page last requested. The more button increments it before loading, refresh resets it
     * to 1, and a failed load steps it back so the next tap retries the same page.
     */
    private int page = 1;
    /**
     * Holds only the most recent page response, which addComment reads.
     */
    private CommentReturnModelBean commentBeans = new CommentReturnModelBean();
    /**
     * Rows of the last loaded page only, not the whole thread on screen.
     */
    private List<CommentModelBean> CommentList = new ArrayList<>();
    /**
     * "1" marks a top-level comment and "2" a reply. It decides whether send clears id and how
     * addContent's success draws the new item, and it keeps its value until the next tap sets it.
     */
    private String type = "1";
    /**
     * Sent as ParentCommentId by addContent. initFragment sets it, a reply tap overwrites it with
     * the target comment's id, and a top-level send clears it to null. The survey's own id is
     * kept in bean (list and post).
     */
    private Integer id = null;
    /**
     * Reply container of the row the user last tapped to reply; addContent appends the new reply
     * here when type is "2".
     */
    private LinearLayout commentView;
    private LinearLayout ll_close;
    /**
     * Empty-state view, shown when page one returns no comments and hidden once any comment is
     * loaded or posted.
     */
    private RelativeLayout layoutQuestion;
    private MyPtrLayout question_ptr_layout;

    /**
     * Main-thread handler that runs the delayed reload posted by the pull-to-refresh callback.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    /**
                     * 触发刷新的操作
                     */
                    isRefresh = true;
                    getComment(page);
                    break;

                default:
                    break;
            }

            // Returning false leaves the message to Handler.handleMessage as well, which does
            // nothing in the base Handler.
            return false;
        }
    });
    /**
     * True while a reload of page one is pending. The response that consumes it resets it to
     * false, so only the first page after a pull replaces the list and later pages append.
     */
    private boolean isRefresh = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The view is inflated and wired once and the same object is returned on later calls, so
        // init and its first getComment run only the first time.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_question, null, true);
            init();
        }

        return contentView;
    }

    /**
     * Host callback for the close row; it may be null, which the close listener checks.
     */
    private OnClickCloseListener mListener;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page closes the keyboard opened for etInput. etInput is null until init runs,
        // and any exception from the call is swallowed.
        if (!isVisibleToUser && etInput != null) {
            try {

                KeyBoardUtils.closeKeybord(etInput, getContext());
            } catch (Exception e) {
            }

        }
    }

    /**
     * Stores the survey id in bean, which every list and post request reads. state picks the
     * analytics source label: 4 is reported as the live page and any other value as the replay
     * page.
     */
    public void initFragment(int id, int state) {
        this.id = id;
        bean.setSurveyID(id);
        this.state = state;
    }

    private int state;

    private AnomymousView anonymous_view;

    /**
     * Finds the views, wires the refresh, more, input and close listeners, then loads the first
     * page through setData. It assumes contentView is already inflated.
     */
    private void init() {
        question_ptr_layout= (MyPtrLayout) contentView.findViewById(R.id.question_ptr_layout);
        layoutBottom = (LinearLayout) contentView.findViewById(R.id.layoutBottom);
        question_ptr_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reset first so the delayed load asks for page one. For example, after two more
                // taps page is 3 and the reload would otherwise request page 3.
                page=1;
                // 一秒后重新加载第一页评论
                Message message = Message.obtain();
                message.what = 1;
                // The reload starts one second after the pull, and getComment's callbacks call
                // refreshComplete to close the header.
                myHandler.sendMessageDelayed(message, 1000);


            }
        });

        layoutCharge = (LinearLayout) contentView.findViewById(R.id.layoutCharge);
        etInput = (EditText) contentView.findViewById(R.id.etInput);
        tvMore = (TextView) contentView.findViewById(R.id.tvMore);
        layoutQuestion = (RelativeLayout) contentView.findViewById(R.id.layoutQuestion);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends the next page. If the request fails, onError moves page back, so 2
                // becomes 3 and then returns to 2.
                page++;
                // Clearing the flag keeps addComment from wiping the rows already shown.
                isRefresh = false;
                getComment(page);
            }
        });


        etInput.setOnClickListener(this);
        layoutBottom.setOnClickListener(this);
        // Triggers the initial load, with page still 1.
        setData();


        ll_close = (LinearLayout) contentView.findViewById(R.id.ll_close);
        // The close row only forwards to the host listener; nothing here dismisses the popup or
        // the keyboard.
        ll_close.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                if (mListener!=null){
                    mListener.onClickClose();
                }
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page dismisses the popup. The dismiss listener then restores the window
        // background and nulls popupWindow.
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Loads whatever page is current without setting isRefresh, so its rows are appended to those
     * already shown.
     */
    public void setData() {

        getComment(page);
    }

    /**
     * Paints the activity window white, builds the popup if none exists and shows it at the
     * bottom, anchored to v. The callers toggle the keyboard themselves.
     */
    private void showInputPopuwindow(View v) {
        // The dismiss listener undoes this by setting the window background to transparent.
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
                    // With type "2" the id set by the reply tap survives, so addContent sends it
                    // as the parent.
                    if (type.equals("1")) {
                        id = null;
                    }
                    // Only spaces are stripped for this check. "   " is rejected with a toast,
                    // while "a b" is sent as typed, spaces kept.
                    if (pupowindoww_etInput.getText().toString() != null && !"".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                        HashMap<String, String> map = new HashMap<>();
                        // Any value other than 4, including the default 0 when initFragment was
                        // never called, labels the event as replay.
                        if (state == 4) {
                            map.put("from", "LivingPage");
                        } else {
                            map.put("from", "ReplayPage");
                        }
                        MobclickAgent.onEvent(getActivity(), "open_page_comment", map);
                        // addContent reads anonymous_view synchronously, so the toggle state is
                        // captured before the popup is dismissed below.
                        addContent(pupowindoww_etInput.getText().toString());
                        pupowindoww_etInput.setText("");
                        // Dismissing also runs the dismiss listener, and the next show rebuilds
                        // the popup from scratch.
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    } else {
                        showToast(getString(R.string.please_input_effective_content));
                    }
                }
            });
            // Whenever IMRelativeLayout reports the keyboard hidden, the popup closes with it.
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
            // A tap that reaches the popup's root layout closes both the popup and the keyboard.
            layoutPinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        KeyBoardUtils.closeKeyboard(getActivity());
                    }
                }


            });

            // Runs the same send path as the button, triggered by the keyboard's done action.
            // Returning true consumes that action; other action ids return false so the editor
            // handles them.
            pupowindoww_etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (type.equals("1")) {
                            id = null;
                        }
                        if (pupowindoww_etInput.getText().toString() != null && !"".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                            HashMap<String, String> map = new HashMap<>();
                            if (state == 4) {
                                map.put("from", "LivingPage");
                            } else {
                                map.put("from", "ReplayPage");
                            }
                            MobclickAgent.onEvent(getActivity(), "open_page_comment", map);
                            addContent(pupowindoww_etInput.getText().toString());
                            pupowindoww_etInput.setText("");
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        } else {
                            showToast(getString(R.string.please_input_effective_content));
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
                    // The send button turns red as soon as there is any text and grey when the
                    // editor is empty. Text of only spaces shows red but is still rejected on
                    // send.
                    if (s.length() > 0) {
                        tvAnnoune.setBackgroundResource(R.drawable.rec_bg_red);
                    } else if (s.length() == 0) {
                        tvAnnoune.setBackgroundResource(R.drawable.rec_grey);
                    }
                }
            });

            // The popup is created focusable so the editor inside it can take keyboard input.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            // Together with setOutsideTouchable, a background drawable lets outside touches
            // dismiss the popup on older platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // This call replaces the mode set on the line above, so adjust-resize is the mode in
            // effect.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                // 在dismiss中恢复透明度
                @Override
                public void onDismiss() {
                    // Restores the transparent window background that was painted white when the
                    // popup opened.
                    getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));

                    // Nulling the field here is what makes every show after a dismissal build a
                    // new popup.
                    popupWindow = null;
                }
            });
        }

        // A top-level composition clears the hint; reply callers set their own hint after this
        // method returns.
        if (type.equals("1")) {
            pupowindoww_etInput.setHint("");
        }
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }


    /**
     * Requests one page of 18 comments for the survey in bean. The response handlers check the
     * field page rather than pageIndex for the empty-page and error cases, so callers keep the two
     * equal.
     */
    private void getComment(int pageIndex) {
        final HashMap<String, Object> map = new HashMap<String, Object>();
//        获取评论列表
        map.put("Id", bean.getSurveyID());
        map.put("PageIndex", pageIndex);
        map.put("PageSize", 18);
        // requestBean is inherited and shared with addContent, so each request sets all five
        // fields again before posting.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Stops the pull-to-refresh header whether or not this load came from a pull.
                question_ptr_layout.refreshComplete();
                Log.e("aaa", gson.toJson(returnObject));
                closeDialog();
                // The payload is a JSON string. Parsing it replaces commentBeans, and a null
                // result or a null list leaves the UI untouched.
                commentBeans = gson.fromJson((String) returnObject.getData(), new TypeToken<CommentReturnModelBean>() {
                }.getType());
                if (commentBeans != null && commentBeans.getCommentList() != null) {
                    // A short page means the end: 18 rows keep the more button visible and 7 rows
                    // hide it. If the thread holds exactly 18, the next page returns 0 rows and
                    // the button is hidden then.
                    if (commentBeans.getCommentList().size() < 18) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    if (commentBeans.getCommentList().size() > 0) {
                        layoutQuestion.setVisibility(View.GONE);
                        addComment();
                    } else {
                        // An empty page one shows the empty state and, after a pull, clears stale
                        // rows. An empty later page only hides the more button, and page stays
                        // incremented.
                        if (page == 1) {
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
                // Undoes the more button's increment so the failed page is requested again; page
                // one stays at 1.
                if (page > 1) {
                    page--;
                }
                // A state of -1 is skipped here; any other state goes to del401State from the base
                // class.
                if (returnObject.getState() != -1) {
                    del401State(returnObject.getState());
                }
            }
        }, MethodName.Survey_GetSurveyCommentList);
    }

    /**
     * Appends one row per comment of the last page to layoutCharge, in server order, with each
     * comment's replies nested in its layoutPingLun.
     */
    private void addComment() {
        // Old rows are removed only once a fresh page has arrived, and only for the first page
        // after a pull.
        if (isRefresh) {
            layoutCharge.removeAllViews();
            isRefresh = false;
        }
        CommentList = commentBeans.getCommentList();
        for (int i = 0; i < CommentList.size(); i++) {
            View commentItemView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_luyan_pinglun, null);
            // This local bean is the comment and shadows the survey field of the same name inside
            // the loop.
            final CommentModelBean bean = CommentList.get(i);
            CircleImageView ivCreatorImage = (CircleImageView) commentItemView
                    .findViewById(R.id.ivCreatorImage);
            ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An author shown under the anonymous display name gets a tip dialog instead
                    // of a profile jump; the check compares the name text with the localized
                    // string.
                    if (bean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                        NimingtipsDialog.show(getContext());
                    } else {
                        JumptoFriend(bean.getCreatorId());
                    }

                }
            });
            ImageLoderUtil.displayWhiteImage(bean.getCreatorImage(), ivCreatorImage);
            TextView tvCreatorName = (TextView) commentItemView
                    .findViewById(R.id.tvCreatorName);
            tvCreatorName.setText(bean.getCreatorName());
            TextView tvCreateTime = (TextView) commentItemView
                    .findViewById(R.id.tvCreateTime);
            tvCreateTime.setText(TimeUtils.getNormalOfUtc(bean.getCreateTime()));
            TextView tvContent = (TextView) commentItemView
                    .findViewById(R.id.tvContent);
            tvContent.setText(bean.getContent());

            final LinearLayout layoutPingLun = (LinearLayout) commentItemView
                    .findViewById(R.id.layoutPingLun);
            TextView tvCharge = (TextView) commentItemView
                    .findViewById(R.id.tvCharge);
            tvCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A USER_ID of 0 routes to onNoLogin. A nonzero user must also pass
                    // isHasQualified, otherwise showNoRenZhengDialog runs.
                    if (Constants.USER_ID == 0) {
                        onNoLogin();
                    } else {
                        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {

                            // Closing an open popup nulls popupWindow, so showInputPopuwindow
                            // below builds a fresh one for this reply.
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();

                            }
                            // These three fields must be set before the popup opens. id becomes
                            // ParentCommentId, type "2" routes the success to reply drawing, and
                            // commentView tells addContent which row receives the reply.
                            id = bean.getId();
                            String creatorName = bean.getCreatorName();
                            type = "2";
                            commentView = layoutPingLun;
                            showInputPopuwindow(etInput);
                            ((InputMethodManager) getActivity().getSystemService("input_method"))
                                    .toggleSoftInput(0,
                                            2);
                            // The hint is set after showInputPopuwindow because that call may have
                            // just created pupowindoww_etInput.
                            pupowindoww_etInput.setHint(getString(R.string.comment) + creatorName);
                            pupowindoww_etInput.requestFocus();

                        } else {
                            showNoRenZhengDialog(false);
                        }
                    }
                }
            });
            List<CommentModelBean> replyList = bean.getReplyList();
            // Replies are drawn flat under their comment; the reply list of a reply is not read.
            if (replyList.size() > 0) {
                for (int j = 0; j < replyList.size(); j++) {
                    View replyItemView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_luyan_reply, null);
                    final CommentModelBean replyBean = replyList.get(j);
                    CircleImageView replyCreatorImage = (CircleImageView) replyItemView
                            .findViewById(R.id.ivCreatorImage);

                    replyCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (replyBean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                                NimingtipsDialog.show(getContext());
                            } else {
                                JumptoFriend(replyBean.getCreatorId());
                            }

                        }
                    });

                    ImageLoderUtil.displayWhiteImage(replyList.get(j).getCreatorImage(),
                            replyCreatorImage);
                    TextView replyCreatorName = (TextView) replyItemView
                            .findViewById(R.id.tvCreatorName);
                    replyCreatorName.setText(replyList.get(j).getCreatorName());
                    TextView replyCreateTime = (TextView) replyItemView
                            .findViewById(R.id.tvCreateTime);
                    replyCreateTime.setText(TimeUtils.getNormalOfUtc(replyList
                            .get(j).getCreateTime()));
                    TextView replyContent = (TextView) replyItemView
                            .findViewById(R.id.tvContent);
                    replyContent.setText(replyList.get(j).getContent());
                    layoutPingLun.addView(replyItemView);
                }
            }
            layoutCharge.addView(commentItemView);
        }
    }

    /**
     * Posts content for the survey in bean, as a reply when id is set, using the anonymous toggle
     * of the current popup. On success it draws the new item from the server's response instead of
     * reloading. Call it only after showInputPopuwindow has built the popup once, since
     * anonymous_view is null before that.
     */
    public void addContent(final String content) {

        MobclickAgent.onEvent(getActivity(), "click_play_comment");
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("MainId", bean.getSurveyID());
        if (id != null) {
            map.put("ParentCommentId", id);
        }
        map.put("UserId", Constants.USER_ID);
        // The text is sent as typed, including any surrounding spaces.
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
                /**
                 * 肯定新评论这一项时成功的，但是没有数样来时就算成功，显示出来新评论来
                 */
                closeDialog();
                // The first successful post on an empty thread hides the empty-state view.
                if (layoutQuestion.getVisibility() == View.VISIBLE) {
                    layoutQuestion.setVisibility(View.GONE);
                }
                // This local bean is the posted comment as returned by the server, and it shadows
                // the survey field.
                final AddCommentModelBean bean = gson.fromJson(
                        (String) returnObject.getData(),
                        new TypeToken<AddCommentModelBean>() {
                        }.getType());
                // Clears the page's own input, not the popup editor, which the send handlers
                // already emptied.
                etInput.setText("");
                BaseFragment.hideKeyBoard(getActivity());
                // type and commentView are read when the response arrives, so a reply tap made
                // while the request is in flight changes how and where this result is drawn.
                if (type.equals("2")) {//回复
                    View replyItemView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_luyan_reply, null);
                    CircleImageView replyCreatorImage = (CircleImageView) replyItemView
                            .findViewById(R.id.ivCreatorImage);
                    replyCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The author is the current user, so the avatar opens that user's
                            // profile even when the post was anonymous.
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), replyCreatorImage);
                    TextView replyCreatorName = (TextView) replyItemView
                            .findViewById(R.id.tvCreatorName);
                    replyCreatorName.setText(bean.getCreatorName());
                    TextView replyCreateTime = (TextView) replyItemView
                            .findViewById(R.id.tvCreateTime);
                    replyCreateTime.setText(TimeUtils.getNormalOfUtc(bean.getDateCreated()));
                    TextView replyContent = (TextView) replyItemView
                            .findViewById(R.id.tvContent);
                    replyContent.setText(bean.getPostText());
                    // commentView is the reply container chosen on the last reply tap.
                    commentView.addView(replyItemView);
                } else {//留言
                    View commentItemView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.item_luyan_pinglun, null);
                    CircleImageView ivCreatorImage = (CircleImageView) commentItemView
                            .findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage);
                    ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    TextView tvCreatorName = (TextView) commentItemView
                            .findViewById(R.id.tvCreatorName);
                    tvCreatorName.setText(bean.getCreatorName());
                    TextView tvCreateTime = (TextView) commentItemView
                            .findViewById(R.id.tvCreateTime);
                    tvCreateTime.setText(TimeUtils.getNormalOfUtc(bean.getDateCreated()));
                    TextView tvContent = (TextView) commentItemView
                            .findViewById(R.id.tvContent);
                    tvContent.setText(bean.getPostText());
                    final LinearLayout layoutPingLun = (LinearLayout) commentItemView
                            .findViewById(R.id.layoutPingLun);
                    TextView tvCharge = (TextView) commentItemView
                            .findViewById(R.id.tvCharge);
                    tvCharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constants.USER_ID == 0) {
                                onNoLogin();
                            } else {
                                if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {

                                    if (popupWindow != null && popupWindow.isShowing()) {
                                        popupWindow.dismiss();

                                    }

                                    // A reply to a freshly posted comment uses getQadetailId from
                                    // the post response as its parent id.
                                    id = bean.getQadetailId();
                                    type = "2";
                                    commentView = layoutPingLun;
                                    showInputPopuwindow(etInput);
                                    ((InputMethodManager) getActivity().getSystemService("input_method"))
                                            .toggleSoftInput(0,
                                                    2);
                                    pupowindoww_etInput.setHint(getString(R.string.comment) + bean.getCreatorName());
                                    pupowindoww_etInput.requestFocus();

                                } else {
                                    showNoRenZhengDialog(false);
                                }
                            }
                        }
                    });
                    // Index 0 puts the new comment at the top. It is not added to CommentList, and
                    // the next pull replaces it with server data.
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
     * Lets the host close the composer if it is open; the dismiss listener then restores the
     * background.
     */
    public void dismissPopuwindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnClickCloseListener(OnClickCloseListener listener) {
        mListener = listener;
    }


    /**
     * Both the bottom bar and the page input open a top-level composer anchored to the tapped
     * view, after the same login and qualification checks the reply button uses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutBottom:
            case R.id.etInput:
                if (Constants.USER_ID == 0) {
                    onNoLogin();
                } else {
                    if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();

                        }
                        // type "1" makes the send handlers clear id so the post is top-level.
                        type = "1";
                        showInputPopuwindow(v);
                        ((InputMethodManager) getActivity().getSystemService("input_method"))
                                .toggleSoftInput(0,
                                        2);
                    } else {
                        showNoRenZhengDialog(false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
