/*
 * Shows a paged list of comments, each with nested replies, for the item whose id is passed to
 * init, and lets a logged-in, qualified user post a new comment or a reply through a popup input
 * at the bottom. init(roadShowID, state) has to run before the view is created, because
 * onCreateView calls init(), which immediately requests page 1 with getComment. getComment posts
 * the request, and its success handler inflates rows into layoutCharge through addComment.
 * Pull-to-refresh resets page to 1 and goes through myHandler, which sets isRefresh so the old
 * rows are cleared. Posting runs from onClick or a row's reply button, to showInputPopuwindow,
 * then to addContent, and these share the mutable fields type, id and commentView.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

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
 * 提问Fragment
 */
public class NewQuestionFragmen extends BaseFragment implements View.OnClickListener

{
    /**
     * Sent as "Id" when listing comments and as "MainId" when posting one. It is only set through
     * init.
     */
    private int RoadShowID;

    private MyPtrLayout question_ptr_layout;
    private EditText etInput;
    private LinearLayout layoutCharge;
    private LinearLayout layoutBottom;
    /**
     * 1-based index of the last page requested. The more button increments it, refresh resets it
     * to 1, and a failed load of a later page steps it back.
     */
    private int page=1;
    private LinearLayout ll_close;
    private AnomymousView anonymous_view;

    private TextView tvMore;
    private RelativeLayout layoutQuestion;
    /**
     * Holds the last parsed list response. Each successful getComment replaces it, and addComment
     * reads its comment list.
     */
    private CommentReturnModelBean commentBeans=new CommentReturnModelBean();
    private List<CommentModelBean> CommentList=new ArrayList<>();
    private  String type="1";//1为发表评论 2为回复评论
    /**
     * Sent as ParentCommentId when non-null. Null means the post is a top-level comment.
     */
    private Integer id=null;
    PopupWindow popupWindow;
    EditText pupowindoww_etInput;
    /**
     * Reply container of the comment currently being answered. The reply branch of addContent
     * appends the new reply here, so it must be set whenever type becomes "2".
     */
    private LinearLayout commentView;
    /**
     * Only compared with 4, to pick the "from" value of the comment analytics event.
     */
    private int state;
    /**
     * Must be called before onCreateView, because view creation loads the first page at once using
     * RoadShowID.
     */
    public void init(int roadShowID, int state) {
        this.RoadShowID=roadShowID;
        this.state = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and wiring run only while contentView is still null, so a repeated
        // onCreateView returns the same view without requesting page 1 again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_question, null, true);
            init();
        }
        return contentView;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden, the keyboard opened for etInput is closed. Any exception
        // from that is ignored so visibility changes never throw.
        if(!isVisibleToUser){//如果不显示
            if (etInput!=null){
                try {
                    KeyBoardUtils.closeKeybord(etInput, getContext());
                }catch (Exception e){

                }
            }
        }
    }

    private void init() {
        question_ptr_layout = (MyPtrLayout) contentView.findViewById(R.id.question_ptr_layout);
        layoutBottom = (LinearLayout) contentView.findViewById(R.id.layoutBottom);
        // Pull-to-refresh resets page to 1 and posts message what=1 with a 1000 ms delay. The
        // handler then sets isRefresh and reloads page 1.
        question_ptr_layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page=1;
                Message message= Message.obtain();
                message.what=1;
                myHandler.sendMessageDelayed(message,1000);


            }
        });
        layoutCharge = (LinearLayout) contentView.findViewById(R.id.layoutCharge);
        etInput = (EditText) contentView.findViewById(R.id.etInput);
        tvMore = (TextView) contentView.findViewById(R.id.tvMore);
        layoutQuestion = (RelativeLayout) contentView.findViewById(R.id.layoutQuestion);
        // The more button increments page before requesting it. If the request fails, onError
        // decrements it again, so a failed page 3 leaves page at 2.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                getComment(page);
            }
        });
        etInput.setOnClickListener(this);
        layoutBottom.setOnClickListener(this);
        // The first page is requested as soon as the views are bound. The close row is wired
        // afterwards.
        getComment(page);
        ll_close = (LinearLayout) contentView.findViewById(R.id.ll_close);
        ll_close.setOnClickListener(new OnDelayClickListener() {
            @Override
            protected void onDelayClick(View v) {
                if (mListener!=null){
                    mListener.onClickClose();
                }
            }
        });

    }

    /**
     * Only message 1 is handled. isRefresh is set before getComment so that the response path
     * clears the old rows instead of appending to them.
     */
    private Handler myHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    isRefresh=true;
                    getComment(page);
                    break;
            }

            return false;
        }
    });
    /**
     * True only from a refresh trigger until the next response. addComment and both response
     * handlers set it back to false.
     */
    private boolean isRefresh=false;
    View view;
    /**
     * 展示输入提问popupwindow
     *
     * @param v
     */
    private void showInputPopuwindow(View v) {
        // The activity window background turns white while the popup is up. The popup's dismiss
        // listener sets it back to transparent.
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.white));//弹框弹出时的背景颜色
        getActivity().getWindow().setBackgroundDrawable(dw);
        // The popup and its listeners are built only when popupWindow is null. Because onDismiss
        // and the send button both null the reference, every show after a dismissal builds a fresh
        // view and rebinds pupowindoww_etInput and anonymous_view.
        if (popupWindow == null) {
            view= View.inflate(getContext(), R.layout.input_pupowindow,null);
            pupowindoww_etInput = (EditText)view. findViewById(R.id.pupowindoww_etInput);
            IMRelativeLayout layoutPinglun = (IMRelativeLayout)view. findViewById(R.id.layoutPinglun);
            TextView tvAnnoune=(TextView)view. findViewById(R.id.tvAnnoune);
            anonymous_view = (AnomymousView)view. findViewById(R.id.anonymous_view);
            tvAnnoune.setOnClickListener(new OnDelayClickListener() {
                @Override
                protected void onDelayClick(View v) {
                    // In top-level mode the reply target is cleared, so an id left over from an
                    // earlier reply is not sent as ParentCommentId.
                    if (type.equals("1")){
                        id=null;
                    }
                    // Text counts as valid only if it is non-empty after removing space
                    // characters. "   " is rejected with a toast, while "a b" is sent exactly as
                    // typed, spaces included.
                    if (pupowindoww_etInput.getText().toString() != null && !"".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                        HashMap<String,String> map=new HashMap<>();
                        if (state==4){
                            map.put("from","LivingPage");
                        }else{
                            map.put("from","ReplayPage");

                        }
                        MobclickAgent.onEvent(getActivity(),"open_page_comment",map);
                        addContent(pupowindoww_etInput.getText().toString());
                        // The input is cleared and the popup is dismissed and dropped, so the next
                        // show rebuilds it with an empty field.
                        pupowindoww_etInput.setText("");
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                            popupWindow=null;
                        }
                    } else {
                        showToast(getString(R.string.please_input_effective_content));
                    }
                }
            });

            layoutPinglun.setIMListener(new IMListener() {
                @Override
                public void onKeyboardShow() {

                }

                // When the layout reports the keyboard hiding, the popup is dismissed as well.
                @Override
                public void onKeyboardHide() {
                    if (popupWindow!=null)
                        popupWindow.dismiss();
                }
            });
            // Tapping the popup's root layout dismisses the popup and closes the keyboard.
            layoutPinglun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow!=null){

                        popupWindow.dismiss();
                        KeyBoardUtils.closeKeyboard(getActivity());

                    }

                }
            });
            pupowindoww_etInput.setOnEditorActionListener(new TextView.OnEditorActionListener(){

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // When the editor action id equals 6, the send button's validation and posting
                    // are repeated and true is returned to consume the action. Any other action
                    // returns false. onDismiss nulls popupWindow here, because this path does not
                    // do it directly.
                    if (actionId==6){
                        if (type.equals("1")){
                            id=null;
                        }
                        if (pupowindoww_etInput.getText().toString() != null && !"".equals(pupowindoww_etInput.getText().toString().replaceAll(" ", ""))) {
                            HashMap<String,String> map=new HashMap<>();
                            if (state==4){
                                map.put("from","LivingPage");
                            }else{
                                map.put("from","ReplayPage");

                            }
                            MobclickAgent.onEvent(getActivity(),"open_page_comment",map);

                            addContent(pupowindoww_etInput.getText().toString());
                            pupowindoww_etInput.setText("");
                            if (popupWindow!=null)
                                popupWindow.dismiss();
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The send button background turns red while the input has text and grey when
                    // it is empty.
                    if (s.length() > 0) {
                        tvAnnoune.setBackgroundResource(R.drawable.rec_bg_red);

                    } else if (s.length() == 0) {
                        tvAnnoune.setBackgroundResource(R.drawable.rec_grey);
                    }
                }
            });
            // The popup is focusable so its EditText can take input. Of the two setSoftInputMode
            // calls, the second replaces the first, so ADJUST_RESIZE is the mode that stays.
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Dismissing the popup by any path restores the transparent window background and
            // drops the popup, forcing a rebuild on the next show.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent));
                    getActivity().getWindow().setBackgroundDrawable(dw);
                    popupWindow=null;
                }
            });
        }
        // Top-level mode clears the hint. In reply mode the caller sets the hint after this method
        // returns, because this method may have just created pupowindoww_etInput.
        if (type.equals("1")){
            pupowindoww_etInput.setHint("");
        }
        // The popup is shown at the bottom of the window that holds the anchor view v.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    @Override
    public void onPause() {
        // Leaving the page dismisses any open popup, which also triggers onDismiss cleanup.
        super.onPause();
        if (popupWindow!=null)
            popupWindow.dismiss();
    }

    /**
     * The parameter page shadows the field. The callbacks read the field through
     * NewQuestionFragmen.this.page to decide the empty-state and rollback cases.
     */
    private void getComment(int page) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("Id", RoadShowID);
        map.put("PageIndex", page);
        // The page size of 18 is also the threshold the success handler uses to decide whether
        // more pages may exist.
        map.put("PageSize", 18);
        // requestBean is shared with addContent, and its parameters are overwritten on each call
        // before doPost.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                // Every response, success or error, stops the pull-to-refresh indicator.
                question_ptr_layout.refreshComplete();
                Log.e("aaa",gson.toJson(returnObject));
                closeDialog();
                // The response data is a JSON string that is parsed into CommentReturnModelBean.
                commentBeans = gson.fromJson((String) returnObject.getData(), new TypeToken<CommentReturnModelBean>() {
                }.getType());
                if (commentBeans!=null&&commentBeans.getCommentList() != null) {
                    // A short page means nothing follows. For example, 7 results hide the more
                    // button, while exactly 18 results show it, even if the next page turns out
                    // empty.
                    if (commentBeans.getCommentList().size() < 18) {
                        tvMore.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.VISIBLE);
                    }
                    // A non-empty page hides the empty placeholder and appends rows. An empty page
                    // shows the placeholder only when it is page 1, clearing old rows first when
                    // this was a refresh. An empty later page leaves the existing rows untouched.
                    if (commentBeans.getCommentList().size() > 0) {
                        layoutQuestion.setVisibility(View.GONE);
                        addComment();
                    } else {
                        if (NewQuestionFragmen.this.page==1) {
                            if (isRefresh)
                                layoutCharge.removeAllViews();
                            layoutQuestion.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Cleared here too, because addComment is not reached for empty or unparsable
                // responses.
                isRefresh=false;
            }

            @Override
            public void onError(OkResponse returnObject) {
                question_ptr_layout.refreshComplete();
                closeDialog();
                isRefresh=false;
                // Rolls back the increment from the more button so the same page is requested
                // again next time. Page 1 is never decremented.
                if(NewQuestionFragmen.this.page>1)
                    NewQuestionFragmen.this.page--;
                // Any state other than -1 is passed to del401State.
                if (returnObject.getState()!=-1)
                    del401State(returnObject.getState());
            }
        }, MethodName.RoadShow_GetRoadShowCommentList);
    }

    /**
     * Appends one comment row per entry of commentBeans, each with its replies nested inside.
     * Clearing the rows first when a refresh is pending is what makes pull-to-refresh replace the
     * list rather than append to it.
     */
    private void addComment() {


        if (isRefresh){

            layoutCharge.removeAllViews();
            isRefresh=false;
        }

        CommentList = commentBeans.getCommentList();
        for (int i = 0; i < CommentList.size(); i++) {
            View itemView=LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_pinglun, null);
            final CommentModelBean bean = CommentList.get(i);
            CircleImageView ivCreatorImage = (CircleImageView) itemView.findViewById(R.id.ivCreatorImage);
            ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A creator whose display name equals the anonymous-name string gets the
                    // anonymous tips dialog instead of a profile jump. The check compares display
                    // text only.
                    if (bean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                        NimingtipsDialog.show(getContext());
                    } else {
                        JumpToPerson(bean.getCreatorId());
                    }
                }
            });
            ImageLoderUtil.displayWhiteImage(bean.getCreatorImage(), ivCreatorImage);
            TextView tvCreatorName = (TextView) itemView.findViewById(R.id.tvCreatorName);
            tvCreatorName.setText(bean.getCreatorName());
            TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
            tvCreateTime.setText(TimeUtils.getNormalOfUtc(bean.getCreateTime()));
            TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            tvContent.setText(bean.getContent());
            final LinearLayout layoutPingLun = (LinearLayout) itemView.findViewById(R.id.layoutPingLun);
            TextView tvCharge = (TextView) itemView.findViewById(R.id.tvCharge);
            tvCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // USER_ID 0 is treated as not logged in. Qualification comes from the last
                    // stored user info, and unqualified users get the verification dialog instead.
                    if (Constants.USER_ID==0){
                        onNoLogin();
                    }else{
                        if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                            if (popupWindow != null) {
                                if (popupWindow.isShowing()) {
                                    //隐藏popupWindow
                                    popupWindow.dismiss();
                                }
                            }
                            // Switches to reply mode by storing this comment's id, type "2" and
                            // this row's reply container before the popup opens. These are what
                            // addContent and its success branch read later.
                            id = bean.getId();
                            String creatorName = bean.getCreatorName();
                            type = "2";
                            commentView = layoutPingLun;
                            // The popup is shown first, anchored at etInput, because it may be
                            // created here. Only after that are its input's hint and focus set, to
                            // "comment" plus the creator name.
                            showInputPopuwindow(etInput);
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // 显示或者隐藏输入法
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            pupowindoww_etInput.setHint(getString(R.string.comment) + creatorName);
                            pupowindoww_etInput.requestFocus();
                        } else {
                            showNoRenZhengDialog(false);
                        }
                    }
                }
            });
            // replyList is read without a null check, and its replies are appended in the order
            // the server returns them.
            final List<CommentModelBean> replyList = bean.getReplyList();
            if (replyList.size() > 0) {
                for (int j = 0; j < replyList.size(); j++) {
                    View itemView1=LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_reply, null);
                    CircleImageView ivCreatorImage1 = (CircleImageView) itemView1.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(replyList.get(j).getCreatorImage(), ivCreatorImage1);
                    final CommentModelBean replyBean = replyList.get(j);
                    ivCreatorImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (replyBean.getCreatorName().equals(getResources().getString(R.string.anonymousname))) {
                                NimingtipsDialog.show(getContext());
                            } else {
                                JumptoFriend(replyBean.getCreatorId());
                            }
                        }
                    });
                    TextView tvCreatorName1 = (TextView) itemView1.findViewById(R.id.tvCreatorName);
                    tvCreatorName1.setText(replyList.get(j).getCreatorName());
                    TextView tvCreateTime1 = (TextView) itemView1.findViewById(R.id.tvCreateTime);
                    tvCreateTime1.setText(TimeUtils.getNormalOfUtc(replyList.get(j).getCreateTime()));
                    TextView tvContent1 = (TextView) itemView1.findViewById(R.id.tvContent);
                    tvContent1.setText(replyList.get(j).getContent());
                    layoutPingLun.addView(itemView1);
                }
            }
            // The row is added after its replies are filled in, at the end of the list, so loaded
            // pages keep server order.
            layoutCharge.addView(itemView);
        }
    }

    /**
     * 添加文本评论
     *
     * @param content
     */
    public void addContent(String content) {
        // Records an analytics event and shows a "submitting" dialog that both response handlers
        // close, then posts the text.
        MobclickAgent.onEvent(getActivity(),"click_play_comment");
        showDialog(getString(R.string.submitting));
        HashMap<String, Object> map = new HashMap<>();
        map.put("MainId", RoadShowID);
        // ParentCommentId is sent only when id is non-null. Top-level sends null id beforehand, so
        // it is omitted for them.
        if(id!=null){
            map.put("ParentCommentId", id);
        }
        map.put("UserId", Constants.USER_ID);
        map.put("PostText", content);
        // The anonymous flag is read from the AnomymousView inside the popup, so the popup must
        // have been built at least once before this call.
        map.put("IsAnonymous",anonymous_view.isAnomymous());

        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setParameters(map);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                closeDialog();
                // Hides the empty placeholder, since the list is no longer empty after a
                // successful post.
                if (layoutQuestion.getVisibility()==View.VISIBLE)
                    layoutQuestion.setVisibility(View.GONE);
                AddCommentModelBean bean = gson.fromJson((String) returnObject.getData(), new TypeToken<AddCommentModelBean>() {
                }.getType());
                etInput.setText("");
                hideKeyBoard(getActivity());
                // The branch uses type as it stands when the response arrives, not when the post
                // was sent.
                if (type.equals("2")){
                    View itemView1=LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_reply, null);
                    CircleImageView ivCreatorImage1 = (CircleImageView) itemView1.findViewById(R.id.ivCreatorImage);
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage1);
                    ivCreatorImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The new item belongs to the current user, so its avatar opens the
                            // current user's own id.
                            JumptoFriend(Constants.USER_ID);
                        }
                    });
                    TextView tvCreatorName1 = (TextView) itemView1.findViewById(R.id.tvCreatorName);
                    tvCreatorName1.setText(bean.getCreatorName());
                    TextView tvCreateTime1 = (TextView) itemView1.findViewById(R.id.tvCreateTime);
                    tvCreateTime1.setText(TimeUtils.getNormalOfUtc(bean.getDateCreated()));
                    TextView tvContent1 =  (TextView) itemView1.findViewById(R.id.tvContent);
                    tvContent1.setText(bean.getPostText());
                    // The new reply is appended to the reply container saved when reply mode was
                    // entered.
                    commentView.addView(itemView1);
                }else{
                    View itemView=LayoutInflater.from(getActivity()).inflate(R.layout.item_luyan_pinglun, null);
                    CircleImageView ivCreatorImage = (CircleImageView) itemView.findViewById(R.id.ivCreatorImage);
                    ivCreatorImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumptoFriend(Constants.USER_ID);

                        }
                    });
                    ImageLoderUtil.displayWhiteImage(bean.getCreatorHeaderImage(), ivCreatorImage);
                    TextView tvCreatorName = (TextView) itemView.findViewById(R.id.tvCreatorName);
                    tvCreatorName.setText(bean.getCreatorName());
                    TextView tvCreateTime = (TextView) itemView.findViewById(R.id.tvCreateTime);
                    tvCreateTime.setText(TimeUtils.getNormalOfUtc(bean.getDateCreated()));
                    TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);
                    tvContent.setText(bean.getPostText());
                    final LinearLayout layoutPingLun =(LinearLayout) itemView.findViewById(R.id.layoutPingLun);
                    TextView tvCharge =(TextView) itemView.findViewById(R.id.tvCharge);
                    tvCharge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Constants.USER_ID==0){
                                onNoLogin();
                            }else{

                                if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                                    if (popupWindow != null) {
                                        if (popupWindow.isShowing()) {
                                            //隐藏popupWindow
                                            popupWindow.dismiss();
                                        }
                                    }
                                    // A reply to a comment posted in this session targets the id
                                    // from getQadetailId of the add response.
                                    id = bean.getQadetailId();
                                    type = "2";
                                    commentView = layoutPingLun;
                                    showInputPopuwindow(etInput);
                               InputMethodManager inputManager = (InputMethodManager)getActivity(). getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // 显示或者隐藏输入法
                                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    pupowindoww_etInput.setHint(getString(R.string.comment) + bean.getCreatorName());
                                    pupowindoww_etInput.requestFocus();
                                } else {
                                    showNoRenZhengDialog(false);
                                }
                            }


                        }
                    });
                    // A new top-level comment is inserted at index 0 so it appears first, while
                    // loaded pages are appended.
                    layoutCharge.addView(itemView, 0);

                }
            }

            @Override
            public void onError(OkResponse returnObject) {
                closeDialog();
                if (returnObject.getState()!=-1)
                    del401State(returnObject.getState());
            }
        }, MethodName.RoadShow_AddRoadShowComment);
    }
    /**
     * Dismissing goes through onDismiss, which restores the background and clears popupWindow.
     */
    public void dissmissPopuwindow(){
        if (popupWindow!=null){
            popupWindow.dismiss();

        }
    }
    /**
     * Called when the close row is clicked through a delay click listener. It may be null, in
     * which case the click does nothing.
     */
    private OnClickCloseListener mListener;

    /**
     * 关闭聊天页面
     */
    public void setOnClickCloseListener(OnClickCloseListener listener) {
        mListener = listener;
    }
    @Override
    public void onClick(View v) {

        // Both the input box and the bottom bar open the popup in top-level mode, with type "1",
        // anchored at whichever view was clicked. They apply the same login and qualification
        // checks as a row's reply button.
        switch (v.getId()) {
            case R.id.etInput:
            case R.id.layoutBottom:
                if (Constants.USER_ID==0){
                    onNoLogin();
                }else{
                    if (ShareprefessUtill.getLastUserInfo(MyApplication.getContext()).isHasQualified()) {
                        if (popupWindow != null) {
                            if (popupWindow.isShowing()) {
                                //隐藏popupWindow
                                popupWindow.dismiss();
                            }
                        }
                        type = "1";
                        showInputPopuwindow(v);
                        InputMethodManager inputManager =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 显示或者隐藏输入法
                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    } else {
                        showNoRenZhengDialog(false);
                    }

                }

                break;
        }

    }

}
