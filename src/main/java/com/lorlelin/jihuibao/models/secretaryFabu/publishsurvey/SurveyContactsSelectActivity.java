/*
 * Shows the device's phone contacts in a list sorted by first letter, lets the user pick survey
 * recipients and returns the pick to the caller. onCreate reads earlier picks and a survey model
 * from the launching Intent, then initViews sets up the title bar, list and letter side bar. Once
 * READ_CONTACTS is granted, a background thread runs readContacts, which fills the shared contacts
 * list, restores earlier select states by phone number, sorts it and posts to mHander. mHander
 * then binds the adapter on the main thread. The confirm button returns the original or the
 * changed selection, but first shows a one-time warning when the count reaches 80% of the survey's
 * MaxUsers.
 */
package com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.Contact;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.ContactsAdapter;
import com.lorlelin.jihuibao.models.secretaryFabu.publishsurvey.contacts.SideBar;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SurveyContactsSelectActivity extends BaseSlideFinishActivity {

    private RecyclerView contactsView;
    /**
     * Filled by the worker thread in readContacts and read by mHander only after the message that
     * readContacts sends once it has finished adding and sorting.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * hasSelectedContacts comes from the Intent and may be null; selectContacts is replaced by
     * whatever list the adapter passes to its select-change callback.
     */
    private ArrayList<Contact> hasSelectedContacts, selectContacts = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private SideBar sideBar;
    private ContactsAdapter contactsAdapter;
    private PublishSurveyModel surveyModel;
    /**
     * Built without a Looper argument while the activity is being constructed, so it handles
     * messages on the main thread. An empty list is taken to mean that contacts could not be read.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (contacts.size() > 0) {
                contactsAdapter.setData(contacts);
                contactsView.setAdapter(contactsAdapter);
            } else {
                // 没有读到联系人，提示去设置通讯录权限
                showPermissionDenyDialog();
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Cleared the first time the limit warning appears, so the next confirm tap skips the check
     * and returns the result.
     */
    private boolean showFlag = true;//弹出人数上限提示弹框
    /**
     * While true, confirm returns hasSelectedContacts unchanged; the adapter callback sets it
     * false.
     */
    private boolean nopickFlag = true;//是否更改过选中的联系人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent, which the title and confirm code both allow for.
        hasSelectedContacts = (ArrayList<Contact>) getIntent().getSerializableExtra("SelectedContacts");
        surveyModel = (PublishSurveyModel) getIntent().getSerializableExtra("SURVEYMODEL");
        initViews();
        initDatas();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        titleView.setTopBarAndTextColor(this);
        addContentView(R.layout.activity_survey_contacts_select);
        setSimpleFinish();
        titleView.setTitleMiddleText(getString(R.string.select_contacts));

        if (null != hasSelectedContacts) {
            int size = hasSelectedContacts.size();
            if (size > 0) {
                // Shows the count of earlier picks after the confirm text, for example three picks
                // give confirm text followed by "(3)".
                titleView.setTitleRightText(getResources().getString(R.string.confirm) + "(" + size + ")");
            }
        } else {
            titleView.setTitleRightText(getResources().getString(R.string.confirm));
        }
        titleView.setRightTextSize(16);
        titleView.setTitleRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectContactsComfirm();
            }
        });

        contactsView = (RecyclerView) findViewById(R.id.contacts_view);
        layoutManager = new LinearLayoutManager(this);
        contactsView.setLayoutManager(layoutManager);

        // This listener finishes the scroll that moveToPosition starts when the target row is
        // below the screen.
        contactsView.setOnScrollListener(new RecyclerViewListener());
        contactsAdapter = new ContactsAdapter();
        sideBar = (SideBar) findViewById(R.id.contacts_view_sidebar);
        // Request code 1 matches the case handled in onRequestPermissionsResult. When permission
        // is already held, the contacts query runs on its own thread and reports back through
        // mHander.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // 未获得权限，请求获得权限
            try {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        1);
            } catch (Exception e) {
            }
        } else {
            // 已经获得权限
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readContacts(contacts);
                }
            }).start();
        }
        contactsAdapter.setOnSelectChangeListener(new ContactsAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChange(ArrayList<Contact> contacts) {
                // Any change marks the selection as edited, so confirm returns this list instead
                // of the one passed in.
                nopickFlag = false;
                selectContacts = contacts;
                int size = contacts.size();
                if (0 == size) {
                    titleView.setTitleRightText(getResources().getString(R.string.confirm));
                } else {
                    titleView.setTitleRightText(getResources().getString(R.string.confirm) + "(" + size + ")");
                }
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = contactsAdapter.getRealPositionForSection(s);
                // -1 means no contact starts with that letter, so the list stays where it is.
                if (position != -1) {
                    //把侧边字母匹配到的位置的数据显示的第一条,
                    moveToPosition(position);
                }

            }
        });
    }

    /**
     * Shown only for a survey whose SurveyID is -1. Ignore just closes the dialog. Modify opens
     * PublishSurveySettingActivity with request code RequestSurveyPersons, and onActivityResult
     * reads the updated model back.
     */
    private void showMaxUserTipsDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_with_title2, null);
        TextView title = (TextView) v.findViewById(R.id.text_title);
        TextView content = (TextView) v.findViewById(R.id.text_content);
        content.setText(getString(R.string.people_numbes_pass_limit));

        TextView calcelbtn = (TextView) v.findViewById(R.id.cancel_btn);
        TextView comfirmbtn = (TextView) v.findViewById(R.id.comfirm_btn);
        calcelbtn.setText(getString(R.string.ignore));
        comfirmbtn.setText(getString(R.string.modify));

        final MyAlertDialog dialog = new MyAlertDialog(this, v, true);
        calcelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intentForPersons = new Intent(THIS, PublishSurveySettingActivity.class);
                // onActivityResult also uses "12348" as the key for the returned model.
                intentForPersons.putExtra("REQUEST", "12348");
                intentForPersons.putExtra("SURVEYMODEL", surveyModel);
                startActivityForResult(intentForPersons, PublishSurveyRequestCode.RequestSurveyPersons);
            }
        });
        dialog.show();
    }

    private void showPermissionDenyDialog() {
        ComfirmDialog noPermissionDialog = new ComfirmDialog(THIS, true);
        noPermissionDialog.setTitle(getString(R.string.unable_start_addressbook_to_set_permission));
        noPermissionDialog.show();
    }

    private int mIndex;
    private boolean move = false;

    /**
     * Scrolls so that row n sits at the top of the list. Example with rows 10 to 20 visible: n=5
     * uses scrollToPosition, which already puts the row at the top. n=14 scrolls by the top offset
     * of child 4. n=30 only scrolls the row into view at the bottom, so move tells the scroll
     * listener to finish the job after layout.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        //然后区分情况
        if (n <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            contactsView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = contactsView.getChildAt(n - firstItem).getTop();
            contactsView.scrollBy(0, top);
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            contactsView.scrollToPosition(n);
            //这里这个变量是用在RecyclerView滚动监听里面的
            move = true;
        }
    }

    /**
     * Warning threshold example: MaxUsers 50 gives 50 * 0.8 = 40, so 40 or more selected contacts
     * trigger it. A MaxUsers of -1 skips the check. When the warning shows, the method returns
     * without finishing.
     */
    private void onSelectContactsComfirm() {
        Intent intent = new Intent();
        if (nopickFlag) {
            intent.putExtra("CONTACTS", hasSelectedContacts);
            int size = hasSelectedContacts == null ? 0 : hasSelectedContacts.size();
            if (0 != size && surveyModel.MaxUsers != -1 && size >= surveyModel.MaxUsers * 0.8 && showFlag) {
                showFlag = false;
                // A survey with SurveyID -1 gets the dialog that offers to change the limit; any
                // other survey gets the information-only dialog.
                if (surveyModel.SurveyID == -1) {
                    showMaxUserTipsDialog();
                    return;
                }
                showMaxUserTipsDialog1();
                return;
            }
        } else {
            intent.putExtra("CONTACTS", selectContacts);
            int size = selectContacts.size();
            if (0 != size && surveyModel.MaxUsers != -1 && size >= (surveyModel.MaxUsers) * 0.8 && showFlag) {
                showFlag = false;
                if (surveyModel.SurveyID == -1) {
                    showMaxUserTipsDialog();
                    return;
                }
                showMaxUserTipsDialog1();
                return;
            }
        }

        // The returned model may have been replaced in onActivityResult after the user changed the
        // limit.
        if(null!=surveyModel){
            intent.putExtra("SURVEYMODEL",surveyModel);
        }
        // The caller reads the picked contacts from the "CONTACTS" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Information-only version of the limit warning: the cancel button is hidden, so the single
     * button just dismisses it.
     */
    private void showMaxUserTipsDialog1() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_with_title2, null);
        TextView title = (TextView) v.findViewById(R.id.text_title);
        TextView content = (TextView) v.findViewById(R.id.text_content);

        TextView calcelbtn = (TextView) v.findViewById(R.id.cancel_btn);
        TextView comfirmbtn = (TextView) v.findViewById(R.id.comfirm_btn);

        title.setText(getString(R.string.people_limit_numbers_not_enough));
        content.setText(getString(R.string.people_numbes_pass_limit));
        comfirmbtn.setText(getString(R.string.I_know));
        calcelbtn.setVisibility(View.GONE);
        final MyAlertDialog dialog = new MyAlertDialog(this, v, true);
        calcelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comfirmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs only when moveToPosition left move set. It then scrolls again once the target row has
     * been laid out on screen.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //然后根据他的标志位执行滑动
            if (move) {
                //只执行一次，避免滚动时反复调用
                move = false;
                //目标项减去当前屏幕第一项的位置，就是目标项在当前屏幕中的位置
                int n1 = mIndex - layoutManager.findFirstVisibleItemPosition();
                //然后拿着这个n再去调用recyclercview的getChildAt方法
                if (0 <= n1 && n1 < contactsView.getChildCount()) {
                    int top = contactsView.getChildAt(n1).getTop();
                    contactsView.scrollBy(0, top);
                }
            }
        }
    }


    /**
     * 获取联系人
     *
     * @param contacts
     */
    private void readContacts(List<Contact> contacts) {
        // Maps each earlier pick's phone number to its select state. If two picks share a number,
        // the later one's state wins.
        HashMap<String, Integer> hasSelectedPhone = new HashMap<String, Integer>();
        if (hasSelectedContacts != null) {
            for (int j = 0; j < hasSelectedContacts.size(); j++) {
                Contact mContact = hasSelectedContacts.get(j);
                String phone = mContact.phone;
                int selectState = mContact.selectState;
                hasSelectedPhone.put(phone, selectState);
            }
        }

        // 获取ContentResolver
        ContentResolver resolver = getContentResolver();
        // 获取联系人的Cursor
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, null, null, null, null);
        // 遍历每一条记录
        while (phoneCursor.moveToNext()) {
            // 获取索引
            int nameFieldColumnIndex = phoneCursor.getColumnIndex(Phone.DISPLAY_NAME);
            int phoneFieldColumnIndex = phoneCursor.getColumnIndex(Phone.NUMBER);
            int sortkeyFieldColumnIndex = phoneCursor.getColumnIndex(Phone.SORT_KEY_PRIMARY);

            // 获取电话
            String PhoneNumber = phoneCursor.getString(phoneFieldColumnIndex);

            // 获取联系人姓名
            String diplayname = phoneCursor.getString(nameFieldColumnIndex);
            // 获取联系人姓名拼音
            String sortkey = phoneCursor.getString(sortkeyFieldColumnIndex);

            Contact mContact = new Contact();
            mContact.name = diplayname;
            mContact.sort_key_primary = sortkey;
            // Spaces are stripped before the lookup, so a number stored as "12 34" matches an
            // earlier pick saved as "1234".
            mContact.phone = PhoneNumber.replaceAll(" ", "");
            if (hasSelectedPhone.containsKey(mContact.phone)) {
                Integer integer = hasSelectedPhone.get(mContact.phone);
                if (null != integer) {
                    // Only states 1 and 2 are copied; any other stored value leaves the new
                    // Contact's default state.
                    if (integer == 1) {
                        mContact.selectState = 1;
                    } else if (integer == 2) {
                        mContact.selectState = 2;
                    }
                }
            }
            // Adds to the field list from the worker thread; the list is handed to the adapter
            // only after mHander's message.
            contacts.add(mContact);
        }

        // 关闭Cursor
        phoneCursor.close();

        // 拼音排序
        Collections.sort(contacts, new PinyinComparator());

        // Hands the finished list over to the main thread, where mHander binds it or shows the
        // permission dialog.
        mHander.sendEmptyMessage(1);
    }

    /**
     * Puts "@" before every letter and "#" after every letter, and orders the other letters by
     * String.compareTo. For example, "@" vs "A" gives -1, "B" vs "#" gives -1, and "A" vs "C"
     * gives a negative value.
     */
    class PinyinComparator implements Comparator<Contact> {

        @Override
        public int compare(Contact o1, Contact o2) {
            // 按首字母对列表数据排序
            if (o1.firstLetterOfName().equals(o2.firstLetterOfName())) {
                // Checked first, so two "@" or two "#" contacts compare equal instead of hitting
                // the special cases below.
                return 0;
            } else if (o1.firstLetterOfName().equals("@")
                    || o2.firstLetterOfName().equals("#")) {
                return -1;
            } else if (o1.firstLetterOfName().equals("#")
                    || o2.firstLetterOfName().equals("@")) {
                return 1;
            } else {
                return o1.firstLetterOfName().compareTo(o2.firstLetterOfName());
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case 1:
                // On a grant this starts the same reading thread as initViews. On a denial only a
                // toast appears, and the list stays without an adapter.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            readContacts(contacts);
                        }
                    }).start();
                } else {
                    Toast.makeText(this, "you denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, so surveyModel changes only when the settings screen returns
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PublishSurveyRequestCode.RequestSurveyPersons:
                    surveyModel = (PublishSurveyModel) data.getSerializableExtra("12348");
                    break;
                default:
                    break;
            }
        }
    }
}
