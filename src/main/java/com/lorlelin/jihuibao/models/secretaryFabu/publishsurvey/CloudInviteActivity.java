/*
 * Lets the user pick members from three server-supplied dictionaries shown as toggleable grids,
 * acting by the mode string in the launching intent. onCreate reads the mode and any incoming
 * PublishSurveyModel and seeds the id lists from its RelateClasses; initViews ends by requesting
 * the dictionaries, whose response fills the three member lists and adapters. Taps flip a member's
 * isSelected flag and keep selectMemberIds in step. On the button, new and modify modes have
 * getSelectedMembers rebuild RelateClassesBean entries from the flags, then either forward them to
 * ConfirmPublishSurveyActivity or return them through setResult; view mode just finishes.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.cloudinvite.CloudInviteAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.cloudinvite.CloudInviteBean;
import com.lorlelin.jihuibao.utils.ScreenUtils;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 云邀请函
 */
public class CloudInviteActivity extends BaseSlideFinishActivity {
    private GridView organization_type_gv;//机构范围,限制范围
    private GridView touyanpianhao_gv;//投研偏好
    private GridView organization_user_type_gv; //机构种类,投资圈

    private CloudInviteAdapter adapter_organization_type;
    private CloudInviteAdapter adapter_organization_touyanpianhao;
    private CloudInviteAdapter adapter_organization_user_type;

    /**
     * These start empty and are replaced by the server's lists in getCloudInviteDict; the click
     * handlers look items up here by grid position, so a tap reads whichever list is current.
     */
    private List<CloudInviteBean.DictMembersBean> jigouMembers = new ArrayList<>();//机构范围
    private List<CloudInviteBean.DictMembersBean> touyanpianhaoMembers = new ArrayList<>(); //投研偏好
    private List<CloudInviteBean.DictMembersBean> jigouuserMembers = new ArrayList<>(); //机构种类
    /**
     * Rebuilt from scratch by getSelectedMembers on each button press, in the order range, kind,
     * preference, and then stored into surveymodel.RelateClasses.
     */
    private List<PublishSurveyModel.RelateClassesBean> selectedMembers = new ArrayList<>(); //用户选择的用户

    private TextView loud_invite_next_btn;
    private TextView cloud_invite_next_btn_tips;//下一步按钮提示文字
    private FrameLayout cloud_invite_bottom_fl;
    private LinearLayout cloud_invite_bottom;

    /**
     * Each holds the DicName of the dictionary that filled that grid and is copied into every
     * RelateClassesBean built from it; null until the response arrives.
     */
    private String jigoudicName1;//字典翻译名---机构范围
    private String jigouuserdicName1; //字典翻译名---机构种类
    private String touyanpianhaodicName1;//字典翻译名---投研偏好

    private PublishSurveyModel surveymodel; //从创建问卷发布页传过来的实体类
    private  MyAlertDialog canclealertDialog; //没有选择用户的提示的dialog
    /**
     * Read in onCreate before initViews, since view setup, listener setup and the button's action
     * all branch on it.
     */
    private String request; //1新建问卷界面跳转过来,2修改问卷跳转过来,3查看邀请函
    /**
     * The same list object is handed to all three adapters; taps add or remove an id, so it
     * follows the isSelected flags. In the modify modes it starts as the ids from the incoming
     * RelateClasses.
     */
    private List<Long> selectMemberIds=new ArrayList<>(); //选择的所有用户的id集合
    /**
     * Filled only in the two modify modes and not changed afterwards; checkSelecetModify compares
     * against it.
     */
    private List<Long> oldselectMemberIds=new ArrayList<>(); //一进来的时候原始所有用户的id集合,主要是用来比较用户有没有更改选项

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request= getIntent().getStringExtra(CloudInviteRequest.REQUEST);
        switch (request){
            // New mode starts with no selections, so both id lists stay empty.
            case CloudInviteRequest.REQUEST_NEW:
                surveymodel= (PublishSurveyModel) getIntent().getSerializableExtra(CloudInviteRequest.REQUEST_EXTRA);
                break;
            case CloudInviteRequest.REQUEST_MODIFY_NEW:
            case CloudInviteRequest.REQUEST_MODIFY_COMMIT:
                surveymodel= (PublishSurveyModel) getIntent().getSerializableExtra(CloudInviteRequest.REQUEST_EXTRA);
                // Each incoming relation puts its DictMemberID into both lists, so they start
                // equal and the modify-mode button stays disabled until a tap makes them differ.
                for(int i=0;i<surveymodel.RelateClasses.size();i++){
                    PublishSurveyModel.RelateClassesBean bean=surveymodel.RelateClasses.get(i);
                    selectMemberIds.add(Long.valueOf(bean.DictMemberID));
                    oldselectMemberIds.add(Long.valueOf(bean.DictMemberID));
                }
                break;
        }
        // Order matters: initViews looks up the grids and starts the dictionary request, and
        // initEvent attaches listeners to those grids, so it must run after.
        initViews();
        initDatas();
        initEvent();
    }

    /**
     * Empty; the dictionaries are loaded by getCloudInviteDict at the end of initViews.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * 事件
     */
    private void initEvent() {
        // Listeners are attached only outside view mode, so in REQUEST_MODIFY_COMMIT tapping a
        // grid item changes nothing.
        if(!request.equals(CloudInviteRequest.REQUEST_MODIFY_COMMIT)){//如果不是查看邀请函过来的,就可以点击了
            //机构范围GridView点击事件
            organization_type_gv.setOnItemClickListener(new OnDelayItemClickListener() {
                @Override
                protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position indexes the list currently held in jigouMembers, the same list the
                    // adapter was given in getCloudInviteDict.
                    CloudInviteBean.DictMembersBean dictMembersBean=jigouMembers.get(position);
                    if(dictMembersBean.isSelected){
                        dictMembersBean.isSelected=false;
                        // Boxing with Long.valueOf makes this List.remove(Object), deleting the
                        // first equal id rather than treating the value as an index.
                        selectMemberIds.remove(Long.valueOf(dictMembersBean.DictMemberID));
                    }else{
                        dictMembersBean.isSelected=true;
                        selectMemberIds.add(Long.valueOf(dictMembersBean.DictMemberID));
                    }
                    //通知适配器更新数据
                    adapter_organization_type.notifyDataSetChanged();
                    // Only modify mode re-evaluates the button; in new mode it stays clickable.
                    if(request.equals(CloudInviteRequest.REQUEST_MODIFY_NEW)){
                        checkSelecetModify();//判断选择是否有改动
                    }
                }
            });

            //投研偏好
            touyanpianhao_gv.setOnItemClickListener(new OnDelayItemClickListener() {
                @Override
                protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same toggle as the range grid, applied to the preference list and its
                    // adapter.
                    CloudInviteBean.DictMembersBean dictMembersBean=touyanpianhaoMembers.get(position);
                    if(dictMembersBean.isSelected){
                        dictMembersBean.isSelected=false;
                        selectMemberIds.remove(Long.valueOf(dictMembersBean.DictMemberID));
                    }else{
                        dictMembersBean.isSelected=true;
                        selectMemberIds.add(Long.valueOf(dictMembersBean.DictMemberID));
                    }
                    //通知适配器更新数据
                    adapter_organization_touyanpianhao.notifyDataSetChanged();
                    if(request.equals(CloudInviteRequest.REQUEST_MODIFY_NEW)){
                        checkSelecetModify();//判断选择是否有改动
                    }

                }
            });
            //投资圈GridView单击事件
            organization_user_type_gv.setOnItemClickListener(new OnDelayItemClickListener() {
                @Override
                protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same toggle again, for the kind list and its adapter.
                    CloudInviteBean.DictMembersBean dictMembersBean=jigouuserMembers.get(position);

                    if(dictMembersBean.isSelected){
                        dictMembersBean.isSelected=false;
                        selectMemberIds.remove(Long.valueOf(dictMembersBean.DictMemberID));
                    }else{
                        dictMembersBean.isSelected=true;
                        selectMemberIds.add(Long.valueOf(dictMembersBean.DictMemberID));
                    }
                    //通知适配器更新数据
                    adapter_organization_user_type.notifyDataSetChanged();
                    if(request.equals(CloudInviteRequest.REQUEST_MODIFY_NEW)){
                        checkSelecetModify();//判断选择是否有改动
                    }

                }
            });
        }
    }

    /**
     * 判断选择与原始选择相比有没有改动,按钮是否可以点
     */
    private void checkSelecetModify() {
        // Set when the two id lists differ as sets of values.
        boolean flag=false;
        int selectMemberIdsSize=selectMemberIds.size();
        int oldselectMemberIdssSize=oldselectMemberIds.size();
        // A size difference alone proves a change, e.g. old [5,7] against new [5].
        if(selectMemberIdsSize!=oldselectMemberIdssSize){
            flag=true;
        }else{
            // With equal sizes, any id missing from the old list means a change: new [7,9] against
            // old [5,7] sets flag because 9 is absent, while new [7,5] leaves it false since order
            // is ignored.
            for(int i=0;i<selectMemberIds.size();i++){
                Long aLong=selectMemberIds.get(i);
                if(!oldselectMemberIds.contains(aLong)){
                    flag=true;
                }
            }
        }
        // Changed selections enable the button with the active background; unchanged ones,
        // including toggling an item off and back on, restore the disabled look.
        if(flag){
            loud_invite_next_btn.setClickable(true);
            loud_invite_next_btn.setBackgroundResource(R.drawable.btn_comfirm_bg_2);
        }else{
            loud_invite_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
            loud_invite_next_btn.setClickable(false);
        }
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this); //设置title的颜色
        addContentView(R.layout.activity_cloud_invite);
        setTitleText(R.string.cloud_invite); //title文字
        setSimpleFinish(); //左上角finish
        organization_type_gv = (GridView) findViewById(R.id.activity_cloud_invite_organization_type_gv); //机构范围
        organization_user_type_gv = (GridView) findViewById(R.id.activity_cloud_invite_organization_user_type_gv);//机构种类
        touyanpianhao_gv = (GridView) findViewById(R.id.activity_cloud_invite_touyanpianhao_gv);//投研偏好
        loud_invite_next_btn = (TextView) findViewById(R.id.activity_cloud_invite_next_btn); //下一步按钮
        cloud_invite_next_btn_tips = (TextView) findViewById(R.id.activity_cloud_invite_next_btn_tips); //下一步按钮提示
        cloud_invite_bottom_fl = (FrameLayout) findViewById(R.id.activity_cloud_invite_bottom_fl); //包含logo andtips 的布局
        cloud_invite_bottom = (LinearLayout) findViewById(R.id.activity_cloud_invite_bottom);//包含tips 的布局
        // Clicks on the button land in onClick below.
        loud_invite_next_btn.setOnClickListener(this);

        // Adapters are created here but only attached to their grids once the dictionary response
        // arrives.
        adapter_organization_type=new CloudInviteAdapter(this); //机构范围（机构类型）
        adapter_organization_user_type=new CloudInviteAdapter(this);//投资圈（机构种类）
        adapter_organization_touyanpianhao=new CloudInviteAdapter(this);//投研偏好
        switch (request){
            case CloudInviteRequest.REQUEST_NEW:

                // New mode keeps the layout's default button text and tips.
                break;
            case CloudInviteRequest.REQUEST_MODIFY_NEW://修改 新页面
                loud_invite_next_btn.setText(R.string.confirm);
                cloud_invite_next_btn_tips.setVisibility(View.GONE);
                loud_invite_next_btn.setBackgroundResource(R.drawable.shape_conner_4c);
                // Must follow setOnClickListener above, which makes a view clickable; this starts
                // the button disabled until checkSelecetModify sees a change.
                loud_invite_next_btn.setClickable(false);
                // The cast relies on the button's parent being a LinearLayout; the 21 dp top
                // margin goes through ScreenUtils.dp2px.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) loud_invite_next_btn.getLayoutParams();
                layoutParams.topMargin= ScreenUtils.dp2px(this,21);
                loud_invite_next_btn.setLayoutParams(layoutParams);
                break;
            case CloudInviteRequest.REQUEST_MODIFY_COMMIT://查看邀请函
                loud_invite_next_btn.setText(R.string.confirm);
                cloud_invite_next_btn_tips.setVisibility(View.GONE);
                // View mode shows the bottom frame but hides the tips layout inside it.
                cloud_invite_bottom_fl.setVisibility(View.VISIBLE);
                cloud_invite_bottom.setVisibility(View.GONE);
                break;
        }
        // Started last, after the adapters exist, because the response callback hands data to
        // them.
        getCloudInviteDict();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.activity_cloud_invite_next_btn: //下一步
                // The same button has three meanings by mode: go forward, return the edited model,
                // or just close.
                if(request.equals(CloudInviteRequest.REQUEST_NEW)){
                    onCloudInviteNext();
                }else if(request.equals(CloudInviteRequest.REQUEST_MODIFY_NEW)){
                    onModifyCloudInviteConfirm();
                }else if(request.equals(CloudInviteRequest.REQUEST_MODIFY_COMMIT)){
                    this.finish();
                }
                break;
            // tv_cancel and tv_sure come from the dialog built in showNoPickTipsDialog, so
            // canclealertDialog has been set whenever these fire.
            case R.id.tv_cancel: //取消
               canclealertDialog.dismiss();
                break;
            case R.id.tv_sure: //确定
                canclealertDialog.dismiss();
                // Reached only after onCloudInviteNext found nothing selected, so confirming
                // forwards the model with the empty selectedMembers list.
                surveymodel.RelateClasses=selectedMembers;
                Intent intent =new Intent(CloudInviteActivity.this,ConfirmPublishSurveyActivity.class);
                // ConfirmPublishSurveyActivity receives the model under the literal key
                // SURVEYMODEL, not REQUEST_EXTRA.
                intent.putExtra("SURVEYMODEL",surveymodel);
                startActivity(intent);
                break;
        }
    }

    /**
     * 修改提交按钮
     */
    private void onModifyCloudInviteConfirm() {
        // There is no empty check here, so the caller can receive an empty RelateClasses list; the
        // model goes back under REQUEST_EXTRA with RESULT_OK.
        getSelectedMembers();
        surveymodel.RelateClasses=selectedMembers;
        Intent intentModifyData = new Intent();
        intentModifyData.putExtra(CloudInviteRequest.REQUEST_EXTRA, surveymodel);
        CloudInviteActivity.this.setResult(RESULT_OK, intentModifyData);
        this.finish();
    }

    /**
     * 下一步
     */
    private void onCloudInviteNext() {
        // Selections are rebuilt from the grid flags first, so the empty check sees the current
        // state.
        getSelectedMembers();
        if(selectedMembers.size()==0){
            showNoPickTipsDialog();
        }else{
            surveymodel.RelateClasses=selectedMembers;
            Intent intent =new Intent(CloudInviteActivity.this,ConfirmPublishSurveyActivity.class);
            intent.putExtra("SURVEYMODEL",surveymodel);
            startActivity(intent);
        }
    }

    /**
     * 显示当用户没有选择用户点击下一步的dialog
     */
    private void showNoPickTipsDialog() {
        // A new dialog is built on each empty press and replaces the previous one in
        // canclealertDialog.
        View view = View.inflate(this, R.layout.dialog_over_limit, null);
        canclealertDialog = new MyAlertDialog(this, view, true);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_content= (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.are_you_not_select_clound_invate));
        // Both dialog buttons route to this activity's onClick.
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        canclealertDialog.show();
    }

    /**
     * 获取被选中的Members
     */
    private void getSelectedMembers() {
        // Cleared first so repeated presses don't pile up entries; entries come from each bean's
        // isSelected flag, not from selectMemberIds, one grid at a time.
        selectedMembers.clear();
        for(int i=0;i<jigouMembers.size();i++){
            CloudInviteBean.DictMembersBean dictMembersBean=jigouMembers.get(i);
            if(dictMembersBean.isSelected){
                PublishSurveyModel.RelateClassesBean bean=new PublishSurveyModel.RelateClassesBean();
                // Each entry records the dictionary it came from through the stored DicName.
                bean.DicName=jigoudicName1;
                bean.DictMemberName=dictMembersBean.DictMemberName;
                bean.DictMemberValue=dictMembersBean.DictMemberValue;
                bean.DictMemberID=dictMembersBean.DictMemberID;
                selectedMembers.add(bean);
            }
        }
        for(int i=0;i<jigouuserMembers.size();i++){
            CloudInviteBean.DictMembersBean dictMembersBean=jigouuserMembers.get(i);
            if(dictMembersBean.isSelected){
                PublishSurveyModel.RelateClassesBean bean=new PublishSurveyModel.RelateClassesBean();
                bean.DicName=jigouuserdicName1;
                bean.DictMemberName=dictMembersBean.DictMemberName;
                bean.DictMemberValue=dictMembersBean.DictMemberValue;
                bean.DictMemberID=dictMembersBean.DictMemberID;
                selectedMembers.add(bean);
            }
        }
        for(int i=0;i<touyanpianhaoMembers.size();i++){
            CloudInviteBean.DictMembersBean dictMembersBean=touyanpianhaoMembers.get(i);
            if(dictMembersBean.isSelected){
                PublishSurveyModel.RelateClassesBean bean=new PublishSurveyModel.RelateClassesBean();
                bean.DicName=touyanpianhaodicName1;
                bean.DictMemberName=dictMembersBean.DictMemberName;
                bean.DictMemberValue=dictMembersBean.DictMemberValue;
                bean.DictMemberID=dictMembersBean.DictMemberID;
                selectedMembers.add(bean);
            }
        }
    }

    /**
     * 进入界面初始化数据
     */
    private void getCloudInviteDict() {
        // Fills the inherited requestBean with the session values from Constants before posting to
        // Survey_GetCloudInviteDict.
        requestBean.setDeviceId(Constants.deviceId);
        requestBean.setIsEncrypt(EncryptType);
        requestBean.setUserId(Constants.USER_ID);
        requestBean.setToken(Constants.TOEKN);
        doPost(requestBean, new OkPostListener() {
            @Override
            public void onSuccess(OkResponse returnObject) {
                StringBuffer stringBuffer = new StringBuffer();
                // The data payload is parsed as a JSON array, one CloudInviteBean per dictionary.
                List<CloudInviteBean> cloudInviteBeans = gson.fromJson((String) returnObject.getData(), new TypeToken<List<CloudInviteBean>>() {
                }.getType());
                for (int i = 0; i < cloudInviteBeans.size(); i++) {
                    CloudInviteBean cloudInviteBean = cloudInviteBeans.get(i);
                    String dicName = cloudInviteBean.DicName;
                    // Dictionaries are matched by display name against string resources; any name
                    // matching neither of the first two goes to the kind grid.
                    if(dicName.equals(getString(R.string.organization_type))){//机构范围(机构类型)
                        jigoudicName1=cloudInviteBean.DicName;
                        // The member list is replaced, not merged, and the shared selectMemberIds
                        // is handed to the adapter along with it.
                        jigouMembers=cloudInviteBean.DictMembers;
                        adapter_organization_type.setMembersBeens(jigouMembers,selectMemberIds);
                        organization_type_gv.setAdapter(adapter_organization_type);
                    }else if(dicName.equals(getString(R.string.my_touyanpianhao))){//投研偏好
                        touyanpianhaodicName1=cloudInviteBean.DicName;
                        touyanpianhaoMembers=cloudInviteBean.DictMembers;
                        adapter_organization_touyanpianhao.setMembersBeens(touyanpianhaoMembers,selectMemberIds);
                        touyanpianhao_gv.setAdapter(adapter_organization_touyanpianhao);
                    }else { //机构种类(投资圈)
                        jigouuserdicName1=cloudInviteBean.DicName;
                        jigouuserMembers=cloudInviteBean.DictMembers;
                        adapter_organization_user_type.setMembersBeens(jigouuserMembers,selectMemberIds);
                        organization_user_type_gv.setAdapter(adapter_organization_user_type);
                    }
                }
            }

            @Override
            public void onError(OkResponse returnObject) {

            }
        }, MethodName.Survey_GetCloudInviteDict);
    }
}
