/*
 * Lists every participant of a road show or a survey as a tappable row. onCreate decodes both
 * beans from JSON intent extras and replaces a missing one with an empty instance. It then calls
 * initViews before initDatas, because the row loop needs layoutCanYu to be found first. initDatas
 * takes the survey's user list when the DiaoYanTAG extra is 1 and the road show's list otherwise.
 * Each row passes its user's id to JumptoFriend.
 */
package com.lorlelin.jihuibao.models.home.activity.luyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.RelatedUserModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.RoadShowModelBean;
import com.lorlelin.jihuibao.models.baseSurface.bean.SurveyModelBean;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;

public class PersonListActivity extends BaseSlideFinishActivity {
	private LinearLayout layoutCanYu;
	private RoadShowModelBean bean;
	private Intent intent;
	private SurveyModelBean bean2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent=getIntent();
		// gson is inherited from the base activity. The anonymous TypeToken subclass supplies the
		// target type for the decode.
		bean=gson.fromJson(intent.getStringExtra("bean"),
				new TypeToken<RoadShowModelBean>() {
				}.getType());
		bean2=gson.fromJson(intent.getStringExtra("bean2"),
				new TypeToken<SurveyModelBean>() {
				}.getType());
		// Gson returns null for a null string, which happens when the extra is absent. A default
		// bean here keeps initDatas from calling getUserList on a null reference.
		if(bean==null){
			bean=new RoadShowModelBean();
		}
		if(bean2==null){
			bean2=new SurveyModelBean();
		}
		// Order matters: initDatas adds rows to layoutCanYu, which initViews assigns.
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		addContentView(R.layout.activity_person_list);
		setSimpleFinish();
		setTitleText(getString(R.string.all_participants_people));
		layoutCanYu=(LinearLayout) findViewById(R.id.layoutCanYu);
	}

	@Override
	protected void initDatas() {
		// The default of 0 means a caller that omits the flag gets the road-show list. Only the
		// exact value 1 selects the survey list.
		if(getIntent().getIntExtra("DiaoYanTAG", 0)==1){
			for (int i = 0; i < bean2.getUserList().size(); i++) {
				View view=LayoutInflater.from(this).inflate(R.layout.item_luyan_canyu, null);
				CircleImageView ivUser=(CircleImageView) view.findViewById(R.id.ivUser);
				ImageLoderUtil.displayWhiteImage(bean2.getUserList().get(i).getHeadImage(), ivUser);
				TextView tvName=(TextView) view.findViewById(R.id.tvName);
				tvName.setText(bean2.getUserList().get(i).getTrueName());
				TextView tvCom=(TextView) view.findViewById(R.id.tvCom);
				// The unit name and position are joined with no separator, so "UnitA" and
				// "Manager" display as "UnitAManager".
				tvCom.setText(bean2.getUserList().get(i).getBelongUnitName()+bean2.getUserList().get(i).getPosition());
				// A final local copy is captured by the listener, so each row keeps its own user
				// id rather than depending on the loop index.
				final int id=bean2.getUserList().get(i).getUserId();
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						JumptoFriend(id);
					}
				});
				layoutCanYu.addView(view);
			}
		}else{
			// This branch mirrors the survey branch above, reading from the road-show bean
			// instead.
			for (int i = 0; i < bean.getUserList().size(); i++) {
				View view=LayoutInflater.from(this).inflate(R.layout.item_luyan_canyu, null);
				CircleImageView ivUser=(CircleImageView) view.findViewById(R.id.ivUser);
				ImageLoderUtil.displayWhiteImage(bean.getUserList().get(i).getHeadImage(), ivUser);
				TextView tvName=(TextView) view.findViewById(R.id.tvName);
				tvName.setText(bean.getUserList().get(i).getTrueName());
				TextView tvCom=(TextView) view.findViewById(R.id.tvCom);
				tvCom.setText(bean.getUserList().get(i).getBelongUnitName()+bean.getUserList().get(i).getPosition());
				final int id=bean.getUserList().get(i).getUserId();
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						JumptoFriend(id);
					}
				});
				layoutCanYu.addView(view);
			}
		}
		
	}

	
}
