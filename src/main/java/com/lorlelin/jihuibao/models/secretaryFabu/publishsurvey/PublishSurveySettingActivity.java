/*
 * One input screen serves five survey fields: name, subject, address, invitation count and remark.
 * The caller names the field in the "REQUEST" extra, using a PublishSurveyRequestExtra key, and
 * passes the current value. initViews uses that key to show either the multi-line text box
 * (etContent) or the address/number box, sets the title and fills in the value. On confirm, the
 * text of the chosen box goes back in a result Intent under the same key. For the count, when a
 * SURVEYMODEL extra is given, the updated model is returned instead. The TextWatcher keeps the
 * character counter in step with etContent, up to wordLimit.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.utils.KeyBoardUtils;
import com.lorlelin.jihuibao.utils.ScreenUtils;

public class PublishSurveySettingActivity extends BaseSlideFinishActivity {

    private PublishSurveyModel surveymodel;
    private FrameLayout clear_fl;
    private ImageView clear_iv;
    private String request;//编写内容
    private String surveyname;//调研名称
    private String object;//调研对象
    private String address;//调研地址
    private String persons;//邀请的人数
    private String remark;//备注
    private Intent intent;
    private TextView tvCount, tvLimit;
    private EditText etContent, et_address_number_detail;
    private LinearLayout clear_ll;
    private RelativeLayout input_adress_detail_num_rl, input_name_object_rl;
    /**
     * Stays at 50 for every field except the remark, which raises it to 500. It must be final
     * before the counter label and the LengthFilter are set further down.
     */
    private int wordLimit = 50;//字数的限制
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        // REQUEST must be present: initViews calls request.equals and onComfirm switches on it, so
        // a null value throws there.
        request = intent.getStringExtra("REQUEST");
        surveyname = intent.getStringExtra("SURVEYNAME");
        object = intent.getStringExtra("SURVEYOBJECT");
        address = intent.getStringExtra("SURVEYADDRESS");
        persons = intent.getStringExtra("SURVEYPERSONS");
        remark = intent.getStringExtra("SURVEYREMARK");
        initViews();
        initDatas();
        initEvent();
    }

    private void initEvent() {
    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_publish_survey_setting);
        titleView.setTitleLeftText(getResources().getString(R.string.cancle));
        titleView.setTitleRightText(getResources().getString(R.string.confirm));
        titleView.setTitleLeftTextColor(ContextCompat.getColor(this, R.color.df3031));
        titleView.setTitleRightTextColor(ContextCompat.getColor(this, R.color.df3031));
        titleView.setLeftTextSize(16);
        titleView.setRightTextSize(16);
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onComfirm();
            }
        });
        titleView.setTitleLeftBack();
        titleView.setTitleLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitlelPressBack();
            }
        });
        input_adress_detail_num_rl = (RelativeLayout) findViewById(R.id.input_adress_detail_num_rl);
        input_name_object_rl = (RelativeLayout) findViewById(R.id.input_name_object_rl);
        tvCount = (TextView) findViewById(R.id.tvCount);
        tvLimit = (TextView) findViewById(R.id.tvLimit);
        etContent = (EditText) findViewById(R.id.etContent);
        et_address_number_detail = (EditText) findViewById(R.id.et_address_number_detail);
        clear_fl = (FrameLayout) findViewById(R.id.clear_fl);
        // The activity itself is the listener, so clicks on both clear buttons land in the onClick
        // override at the bottom.
        clear_fl.setOnClickListener(this);
        clear_ll = (LinearLayout) findViewById(R.id.clear_ll);
        clear_ll.setOnClickListener(this);
        // The watcher is a field initialized at construction, so it already exists here. It is
        // attached before any setText prefill, so a prefilled value fires onTextChanged and the
        // counter starts correct.
        etContent.addTextChangedListener(watcher);
        if (request.equals(PublishSurveyRequestExtra.RequestSurveyName)) {
            titleView.setTitleMiddleText(R.string.set_survey_name);
            input_name_object_rl.setVisibility(View.VISIBLE);
            if (surveyname != null && !surveyname.isEmpty()) {
                etContent.setText(surveyname);
            }
        }
        if (request.equals(PublishSurveyRequestExtra.RequestSurveyObject)) {
            titleView.setTitleMiddleText(R.string.set_survey_object);
            input_name_object_rl.setVisibility(View.VISIBLE);
            if (object != null && !object.isEmpty()) {
                etContent.setText(object);
            }
        }
        if (request.equals(PublishSurveyRequestExtra.RequestSurveyAddress)) {
            titleView.setTitleMiddleText(R.string.set_survey_address);
            input_adress_detail_num_rl.setVisibility(View.VISIBLE);
            if (address != null && !address.isEmpty()) {
                et_address_number_detail.setText(address);
            }
        }
        if (request.equals(PublishSurveyRequestExtra.RequestSurveyPersons)) {
            titleView.setTitleMiddleText(R.string.set_survey_persons_limit);
            input_adress_detail_num_rl.setVisibility(View.VISIBLE);
            // Only the count request reads the model; in every other branch surveymodel stays
            // null, which onComfirm relies on.
            surveymodel = (PublishSurveyModel) getIntent().getSerializableExtra("SURVEYMODEL");
            if (persons != null && !persons.isEmpty()) {
                et_address_number_detail.setText(persons);
            }
            // When a model is given, its MaxUsers replaces the persons text set just above, so the
            // box shows the model's value, e.g. "-1" for an unlimited model.
            if (surveymodel != null) {
                et_address_number_detail.setText(surveymodel.MaxUsers + "");
            }
            // Brings up a numeric keypad, but a very long number can still overflow parseInt on
            // confirm; that case is caught there.
            et_address_number_detail.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (request.equals(PublishSurveyRequestExtra.RequestSurveyRemark)) {
            titleView.setTitleMiddleText(R.string.set_survey_remark);
            input_name_object_rl.setVisibility(View.VISIBLE);
            if (remark != null && !remark.isEmpty()) {
                etContent.setText(remark);
            }
            // The cast assumes the box's parent is a LinearLayout; any other parent type throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) input_name_object_rl.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(this,200);
            input_name_object_rl.setLayoutParams(layoutParams);
            wordLimit = 500;
        }
        // The counter label shows the limit for the current field: 50, or 500 for the remark.
        tvLimit.setText(String.valueOf(wordLimit));
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(wordLimit)});//编辑框最多可以输入wordLimit个字符,多余的截断
        //获取EditText的文字，得到文字长度，设置光标位置（这里的光标是文本最后一个）
        String content = etContent.getText().toString();
        if (content != null) {
            int textLength = content.length();
            if (textLength > 0) {
                etContent.setSelection(textLength);
            }
        }
        String address_number = et_address_number_detail.getText().toString();
        if (address_number != null) {
            int number = address_number.length();
            if (number > 0) {
                et_address_number_detail.setSelection(number);
            }
        }
        KeyBoardUtils.openKeybord(etContent, this);
    }

    private void onTitlelPressBack() {
        KeyBoardUtils.closeKeyboard(this);
        finish();
    }

    //点击确定，把输入内容返回上一界面
    private void onComfirm() {
        String content = etContent.getText().toString();
        String addressOrNum = et_address_number_detail.getText().toString();
        if (TextUtils.isEmpty(content)) {//编写内容为空
            content = "";
        }
        if (TextUtils.isEmpty(addressOrNum)) {//输入调研的地址或者发布的人数为空
            addressOrNum = "";
        }
        KeyBoardUtils.closeKeyboard(this);
        // A String switch compares with equals. A REQUEST value matching no case leaves the screen
        // open with no result set.
        switch (request) {
            case PublishSurveyRequestExtra.RequestSurveyName:
                Intent intent = new Intent();
                intent.putExtra(PublishSurveyRequestExtra.RequestSurveyName, content);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case PublishSurveyRequestExtra.RequestSurveyObject:
                Intent intent2 = new Intent();
                intent2.putExtra(PublishSurveyRequestExtra.RequestSurveyObject, content);
                setResult(RESULT_OK, intent2);
                finish();
                break;
            case PublishSurveyRequestExtra.RequestSurveyAddress:
                Intent intent3 = new Intent();
                intent3.putExtra(PublishSurveyRequestExtra.RequestSurveyAddress, addressOrNum);
                setResult(RESULT_OK, intent3);
                finish();
                break;
            case PublishSurveyRequestExtra.RequestSurveyPersons:
                //编辑人数
                if (surveymodel == null) {
                    Intent intent5 = new Intent();
                    intent5.putExtra(PublishSurveyRequestExtra.RequestSurveyPersons, addressOrNum);
                    setResult(RESULT_OK, intent5);
                } else {
                    // When SurveyID is not -1, no result is set; the finish() below still closes
                    // the screen, so the caller gets Android's default RESULT_CANCELED.
                    if (surveymodel.SurveyID == -1) {
                        try {
                            if ("".equals(addressOrNum)) {
                                surveymodel.MaxUsers = -1;
                            } else {
                                // "30" parses to 30; text such as "12a" or "99999999999" throws
                                // NumberFormatException, which is caught below to show a toast and
                                // leave the result unset.
                                surveymodel.MaxUsers = Integer.parseInt(addressOrNum);
                            }
                            Intent intent7 = new Intent();
                            intent7.putExtra(PublishSurveyRequestExtra.RequestSurveyPersons, surveymodel);
                            setResult(RESULT_OK, intent7);
                        } catch (Exception e) {
                            showToast(getString(R.string.input_format_error));
                        }
                    }
                }
                finish();
                break;
            case PublishSurveyRequestExtra.RequestSurveyRemark:
                Intent intent4 = new Intent();
                intent4.putExtra(PublishSurveyRequestExtra.RequestSurveyRemark, content);
                setResult(RESULT_OK, intent4);
                finish();
                break;
        }
    }

    /**
     * Follows only etContent, not the address/number box, so the counter reflects the name,
     * subject and remark fields.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Pads short counts to two digits: 7 characters show "07", while 10 or more show as
            // is, e.g. "10" or "500".
            if (etContent.getText().toString().length() < 10) {//字符个数小于十，前面补0
                String spendTime = "0" + etContent.getText().toString().length();
                tvCount.setText(spendTime);
            } else {
                if (etContent.getText().toString().length() == wordLimit) {
                    String s1 = etContent.getText().toString().length() + "";
                    tvCount.setText(s1);
                } else {
                    String s1 = etContent.getText().toString().length() + "";
                    tvCount.setText(s1);
                }
            }
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    protected void initDatas() {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.clear_ll://清空主题名称
                etContent.setText("");
                break;
            case R.id.clear_fl://清空人数地址
                et_address_number_detail.setText("");
                break;
        }
    }


}
