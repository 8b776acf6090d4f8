/*
 * Combines a MyPtrLayout for pull-down refresh with a ListView whose footer drives load-more. A
 * pull-down refresh ends in the listener's onRefresh. Scrolling the footer most of the way into
 * view, or tapping it after a failure, ends in onLoading. mState moves from INITIAL to LOADING
 * when loading starts, then back to INITIAL or on to LOADEERROR through compeleteLoading, which
 * the caller must invoke before another load can start. refreshComplete closes the header, and the
 * footer's hint, loading row and error text are toggled to match the state.
 */
package com.lorlelin.jihuibao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MyPtrListView extends LinearLayout {


    private ListView listView;
    private View footView;
    private TextView pulltomoreTv;
    private TextView loadingTv;
    private RelativeLayout loadingLy;
    private TextView errorTv;
    private FootViewProgress progressbar;
    private BaseAdapter adapter;

    /**
     * Tracks whether the footer is attached; scroll-triggered loading only starts while this is
     * true.
     */
    private boolean isShowFootView;

    /**
     * Last state reported by the scroll listener, so onScroll can ignore position reports that
     * arrive while the list is idle, such as those sent on layout.
     */
    private int scrollState;

    private View swipeRefreshListViewLy;
    private MyPtrLayout myPtrLayout;


    private final static int LOADING = 1;

    private final static int LOADEERROR = 2;

    private final static int INITIAL = 4;

    private PtrPullListener pullListener;

    private int mState;
    public MyPtrListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mState = INITIAL;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ptr_delete, this);
        myPtrLayout= (MyPtrLayout) view.findViewById(R.id.fragment2_ptrFl);
        listView= (ListView) view.findViewById(R.id.swpie_refresh_listvew);
        // Inflated with no parent so it can be added and removed as a list footer. The loading row
        // and the error text start hidden, leaving the hint.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.footview, null);
        loadingLy= (RelativeLayout) footView.findViewById(R.id.footview_loadingLy);
        pulltomoreTv= (TextView) footView.findViewById(R.id.footview_pulltomoreTv);
        loadingTv= (TextView) footView.findViewById(R.id.footview_loadingTv);
        errorTv= (TextView) footView.findViewById(R.id.footview_errorTv);
        progressbar= (FootViewProgress) footView.findViewById(R.id.footview_progressbar);
        loadingLy.setVisibility(GONE);
        errorTv.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // listView is found in the constructor, so this holds whenever view_ptr_delete contains
        // the list id. The footer, both listeners and the refresh handler are wired once here.
        if(checkListView()){
            isShowFootView=true;
            listView.addFooterView(footView);
            footView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only retry after a failure; in LOADING or INITIAL they do nothing.
                    if(mState==LOADEERROR){
                        if(pullListener!=null){
                            pullListener.onLoading();
                        }
                        mState=LOADING;
                        pulltomoreTv.setVisibility(GONE);
                        loadingLy.setVisibility(VISIBLE);
                        errorTv.setVisibility(GONE);
                    }
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    MyPtrListView.this.scrollState=scrollState;
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    Log.i("aaa","firstVisibleItem:"+firstVisibleItem+"  visibleItemCount:  totalItemCount:"+totalItemCount);
                    // True when the last adapter position is on screen, which is the footer while
                    // it is shown; totalItemCount 0 means there is nothing to load past.
                    if(totalItemCount!=0&&visibleItemCount+firstVisibleItem==totalItemCount){
                        View lastView=view.getChildAt(view.getChildCount()-1);
                        if(lastView!=null&&mState!=LOADEERROR){
                            int lastViewTopY=lastView.getTop();
                            int viewHeight=view.getHeight();
                            int lastViewHeight=lastView.getHeight();
                            // Loads only once most of the last row is visible. With a list height
                            // of 1000 and a last row of height 120 at top 900, 100 > 90 and
                            // loading starts; at top 920, 80 is not above 90 and it does not.
                            if(viewHeight-lastViewTopY>lastViewHeight*3/4){
                                // Only INITIAL reaches here, since LOADEERROR is excluded above,
                                // so a list already in LOADING cannot start a second load.
                                // scrollState must not be idle, so layout passes alone never load.
                                if((mState==INITIAL||mState==LOADEERROR)&&scrollState!=SCROLL_STATE_IDLE){
                                    if(isShowFootView){
                                        mState=LOADING;
                                        pulltomoreTv.setVisibility(GONE);
                                        loadingLy.setVisibility(VISIBLE);
                                        errorTv.setVisibility(GONE);
                                        if(pullListener !=null){
                                            pullListener.onLoading();
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            });


            myPtrLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Checks the list itself rather than the content passed in, so a pull only
                    // becomes a refresh when the list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if(pullListener !=null){
                        pullListener.onRefresh();
                    }
                }
            });
        }
    }

    private boolean checkListView(){
        return listView!=null;
    }



    /**
     * 设置adapter
     * @param adapter
     */
    public void setAdapter(BaseAdapter adapter){
        this.adapter=adapter;
        listView.setAdapter(this.adapter);
    }


    /**
     * 通知adapter数据发送了改变
     */
    public void notifyDataSetChanged(){
        // Needs setAdapter first; adapter is null until then.
        adapter.notifyDataSetChanged();
    }

    /**
     * 隐藏底部加载
     */
    public void hideFootView(){
        // Removing the footer also clears isShowFootView, which stops scroll-triggered loading
        // until showFootView adds the footer back.
        if(isShowFootView){
            isShowFootView=false;
            listView.removeFooterView(footView);
        }
    }
    public void showFootView(){
        if(!isShowFootView){
            isShowFootView=true;
            listView.addFooterView(footView);
        }
    }

    /**
     * 完成加载
     */
    public void compeleteLoading(boolean sucess){
        // Success returns to INITIAL, so the next scroll to the bottom can load again. Failure
        // shows the error text and waits for a tap on the footer.
        if(sucess==true){
            mState=INITIAL;
            errorTv.setVisibility(GONE);
            pulltomoreTv.setVisibility(VISIBLE);
            loadingLy.setVisibility(GONE);
        }else{
            mState=LOADEERROR;
            errorTv.setVisibility(VISIBLE);
            pulltomoreTv.setVisibility(GONE);
            loadingLy.setVisibility(GONE);
        }

    }



    public void setPullListener(PtrPullListener pullListener){
        this.pullListener =pullListener;
    }


    public  ListView getListView(){
        return listView;
    }

    public void setSelection(int position){
         listView.setSelection(position);
    }

    public void refreshComplete(){
        // Tells the frame the pull-down refresh has finished so it can close the header; call it
        // after handling onRefresh.
        myPtrLayout.refreshComplete();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
        listView.setOnItemClickListener(onItemClickListener);
    }
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener){
        listView.setOnItemLongClickListener(onItemLongClickListener);
    }

    public  void autoRefresh(){
        // Starts a refresh from code, which reaches the listener's onRefresh through the handler
        // set in onFinishInflate.
        myPtrLayout.autoRefresh();
    }

}
