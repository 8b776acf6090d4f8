/*
 * Shows the group chat for one road-show item inside a tab, using the io.rong IM kit's
 * ConversationFragment, with a text overlay for users who may not take part. onCreateView reads
 * the bean from the arguments and inflates the layout once. It then builds a conversation URI from
 * the bean's group id, places the chat in the child container, and finally sets the overlay's
 * visibility and click handling. A click sends a signed-out user to login or shows the
 * qualification dialog for an unqualified one. It also sets isRefresh so that the next onResume
 * checks the overlay again, once.
 */
package com.lorlelin.jihuibao.models.home.activity.replay.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.baseSurface.fragment.BaseFragment;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.login.LoginActivity;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

public class TabConversationFragment extends BaseFragment {


    protected TextView mTv;


    /**
     * Starts as an empty bean for the no-argument constructor; onCreateView replaces it from the
     * arguments whenever there are any.
     */
    private RoadShowModelBean bean = new RoadShowModelBean();

    /**
     * Android needs a public no-argument constructor to re-create the fragment itself; the bean
     * then comes only from saved arguments.
     */
    public TabConversationFragment() {

    }

    @SuppressLint("ValidFragment")
    public TabConversationFragment(RoadShowModelBean bean) {
        this.bean = bean;
        // Kept in the arguments too, so an instance the system restores has the same group.
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView comes from BaseFragment and is kept across view re-creation, so the chat is
        // placed and the overlay wired only on the first call; later calls return the same view.
        if (contentView == null) {
            if (getArguments() != null) {
                bean = (RoadShowModelBean) getArguments().getSerializable("bean");
            }
            contentView = inflater.inflate(R.layout.fragment_tab_conversation, null);
            initview();

            initevent();

        }
        return contentView;

    }

    private void initevent() {
        // A user id of 0 counts as signed out, the same test the click handler uses to open login.
        if (Constants.USER_ID == 0||!ShareprefessUtill.getUserInfo(getActivity()).isHasQualified()){
            mTv.setVisibility(View.VISIBLE);
        }else {
            mTv.setVisibility(View.GONE);
        }


        mTv.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                       if (Constants.USER_ID == 0) {
                                           Intent intent = new Intent(getActivity(), LoginActivity.class);
                                           startActivity(intent);
                                       } else if (!ShareprefessUtill.getUserInfo(getActivity()).isHasQualified()) {
                                          showNoRenZhengDialog(true);
                                       }
                                       // Set on every click, so the resume after login or the
                                       // dialog re-runs initevent and hides the overlay if the
                                       // user now qualifies.
                                       isRefresh = true;
                                   }
                               }
        );
    }

    private boolean isRefresh = false;

    private void initview() {


        ConversationFragment fragment = new ConversationFragment();
        Conversation.ConversationType mConversationType = Conversation.ConversationType.GROUP;
        // The numeric group id becomes the chat target, e.g. 123 gives "123".
        String targetId = bean.getGroupId() + "";
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).build();

        fragment.setUri(uri);
        // The chat lives in this fragment's own manager, and replaces the one the system may have
        // restored there.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.chat, fragment);
        // Allowing state loss keeps this from throwing if the host state was already saved, though
        // the replace may then be dropped.
        transaction.commitAllowingStateLoss();
        // Must be found here, because initevent runs right after initview and uses mTv at once.
        mTv=(TextView)contentView.findViewById(R.id.tv_transilation);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Cleared after one pass, so later resumes without a click leave the overlay as it is.
        if (isRefresh){
            initevent();
            isRefresh=false;
        }
    }
}
