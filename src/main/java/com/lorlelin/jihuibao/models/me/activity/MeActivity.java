/*
 * Shows the signed-in user's profile and lets them change their avatar. The profile is fetched
 * from the server into `TempDates.me` and copied into the views. Taps on the profile rows open the
 * matching edit screens. Tapping the avatar opens a popup with three choices: take a photo, pick
 * one from the gallery, or view the large avatar. A photo goes through the camera permission
 * check, which replies through a Handler message; the picture is written to `tempFile`, cropped
 * into `outputFile`, then base64-encoded and posted as the new avatar. Both file paths go into the
 * saved-instance bundle so they can be restored if the activity is recreated.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.ImageDetailActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.models.user.bean.User;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.ImageLoderUtil;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.PermissionUtils;
import com.lorlelin.jihuibao.utils.PhotoManager;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.utils.TimeUtils;
import com.lorlelin.jihuibao.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 我（个人信息）
 *
 */
public class MeActivity extends BaseSlideFinishActivity implements View.OnClickListener, Handler.Callback {

	/**
	 * Inflated root of the screen, also used as the anchor the avatar popup is shown against.
	 */
	private View parentView;
	//修改姓名用户信息
	private LinearLayout changeNameLy;
	//姓别
	private LinearLayout sexLy;
	//生日
	private LinearLayout birthdayLy;
	//认证
	private LinearLayout renzhengLy;
	//个性签名
	private LinearLayout qianmingLy;
	//头像
	private CircleImageView touxiangIv;
	//大头像
	private ImageView largeIv;
	//用户姓名
	private TextView trueNameBottomTv;
	private TextView trueNameTv;
	//认证信息公司
	private TextView companyTv;
	//认证信息职务
	private TextView jobTv;
	//性别
	private TextView genderTv;
	//个性签名
	private TextView signTv;
	//生日
	private TextView birthdayTv;
	//认证状态
	private ImageView renzhengIv;

	/**
	 * Sliding panel inside the popup; it is replaced each time `selectPic` builds a new popup, and
	 * it is the view the slide-in and slide-out animations run on.
	 */
	private LinearLayout llPopup;
	/**
	 * The popup currently on screen; `canclePop` sets it to null, and `selectPic` builds a new one
	 * on every avatar tap.
	 */
	private PopupWindow picPop;

	/**
	 * Request codes matched in `onActivityResult`; the name-change screen uses the separate
	 * literal 111.
	 */
	public final static int REQUEST_CAMERA_OK = 0;
	public final static int REQUEST_PHOTO_OK = 1;
	public final static int REQUEST_CROP_OK = 2;
	public final static int REQUEST_CODE_ASK_PERMISSIONS = 101;

	/**
	 * Camera output target; `handleMessage` sets it before the camera starts, and the
	 * `REQUEST_CAMERA_OK` result reads it.
	 */
	private File tempFile;
	/**
	 * Crop destination; `clipPhoto` creates it and the `REQUEST_CROP_OK` result uploads it.
	 */
	private File outputFile;
	/**
	 * Path string of `tempFile`; this is the value written to the saved-instance bundle.
	 */
	private String tempPath;

	/**
	 * Receives the camera permission outcome from `PermissionUtils`; this activity's
	 * `handleMessage` is its callback.
	 */
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera and crop screens run in other activities, and this one may be recreated while
		// they are open. Restoring both paths here lets `onActivityResult` still find the photo
		// and crop files.
		if(savedInstanceState != null){
			tempPath = savedInstanceState.getString("tempPath");
			if(tempPath != null)
				tempFile = new File(tempPath);
			String outputPath = savedInstanceState.getString("outputPath");
			if(outputPath != null)
				outputFile = new File(outputPath);
		}
		initViews();
		initDatas();

		// Runs after `initViews`, so `setData` has views to fill when the response arrives; the
		// profile is re-fetched on every creation.
		getUser_2();
	}

	@Override
	protected void initViews() {
		NavigationbarUtil.setBarColor(this, R.color.df3031);
		parentView = LayoutInflater.from(this).inflate(R.layout.activity_me, null);
		addContentView(parentView);
		setSimpleFinish();
		titleView.setVisibility(View.VISIBLE);
		titleView.setBackColor(ContextCompat.getColor(this, R.color.df3031));
		titleView.setTitleMiddleColor(ContextCompat.getColor(this, R.color.white));
		titleView.setTitleMiddleText(getString(R.string.basic_info));
		titleView.setLine(8);
		titleView.setTitleLeftBackground(R.drawable.back_arrow_white,ContextCompat.getColor(this, R.color.white));
		changeNameLy = (LinearLayout) findViewById(R.id.me_changeNameLy);
		sexLy = (LinearLayout) findViewById(R.id.me_sexLy);
		birthdayLy = (LinearLayout) findViewById(R.id.me_birthdayLy);
		renzhengLy = (LinearLayout) findViewById(R.id.me_renzhengLy);
		qianmingLy = (LinearLayout) findViewById(R.id.me_qianmingLy);

		touxiangIv = (CircleImageView) findViewById(R.id.me_touxiangIv);
		largeIv = (ImageView) findViewById(R.id.largeIv);
		trueNameBottomTv = (TextView) findViewById(R.id.me_trueNameBottomTv);
		trueNameTv = (TextView) findViewById(R.id.me_trueNameTv);
		genderTv = (TextView) findViewById(R.id.me_genderTv);
		signTv = (TextView) findViewById(R.id.me_signTv);
		birthdayTv = (TextView) findViewById(R.id.me_birthdayTv);
		renzhengIv = (ImageView) findViewById(R.id.me_renzhengIv);
		companyTv = (TextView) findViewById(R.id.me_companyTv);
		jobTv = (TextView) findViewById(R.id.me_jobTv);


		touxiangIv.setOnClickListener(this);
		sexLy.setOnClickListener(this);
		birthdayLy.setOnClickListener(this);
		renzhengLy.setOnClickListener(this);
		qianmingLy.setOnClickListener(this);
		changeNameLy.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// Built on the thread running `onCreate`, so permission messages are handled on the UI
		// thread.
		mHandler = new Handler(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.me_touxiangIv:
			selectPic();
			break;
		case R.id.me_changeNameLy:
			// Request code 111 pairs with the branch in `onActivityResult` that expects result
			// code 1000 and a "name" extra.
			Intent changeNameIntent = new Intent(this, ChangeNameActivity.class);
			startActivityForResult(changeNameIntent, 111);
			break;
		case R.id.me_sexLy:
			startActivity(MeSexActivity.class);
			break;
		case R.id.me_birthdayLy:
			startActivity(MeBirthdayActivity.class);
			break;
		case R.id.me_renzhengLy:
			// Users who are already qualified go to the card upload screen; everyone else goes to
			// the real-name verification screen.
			if(TempDates.me.isHasQualified())
				startActivity(UpLoadCardActivity.class);
			else
			 startActivity(ShiMingRenZhengActivity.class);
			break;
		case R.id.me_qianmingLy:
			startActivity(MeSignatureActivity.class);
			break;
		// The three popup buttons share this listener through `selectPic`. The popup is closed
		// without animation before the next screen starts.
		case R.id.takePhotoBt:
			canclePop(false);
			takePhoto();
			break;

		case R.id.selectPhotoBt:
			canclePop(false);
			selectPhoto();
			break;
		case R.id.lookLargeBt:
			canclePop(false);
			lookForLargeImage();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the shared `requestBean` to `User_GetUser` with no parameters. On success the data
	 * string is parsed as a `User`, saved to preferences, stored as `TempDates.me`, the main
	 * screen's user is refreshed, and the views are filled. On error, any state other than -1 goes
	 * to `del401State`; -1 shows the server message.
	 */
	private void  getUser_2() {
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(null);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener(){

			@Override
			public void onSuccess(OkResponse returnObject) {
				User user = gson.fromJson((String)returnObject.getData(), new TypeToken<User>() {}.getType());
				ShareprefessUtill.saveUserInfo(user, MeActivity.this.THIS);
				TempDates.me = user;
				ActivityManager.getInstance().refreshMainUser(false);
				setData();
			}

			@Override
			public void onError(OkResponse returnObject) {
				if(returnObject.getState() != -1)
					del401State(returnObject.getState());
				else
					showToast(returnObject.getMsg());
			}
		},MethodName.User_GetUser);
	}
	private void setData() {

		// Falls back to the user name when the true name is empty.
		trueNameTv.setText(TextUtils.isEmpty(TempDates.me.getTrueName()) ? TempDates.me.getUserName() : TempDates.me.getTrueName());
		ImageLoderUtil.displayWhiteImage(TempDates.me.getAvatar(), largeIv);
		ImageLoderUtil.displayWhiteImage(TempDates.me.getAvatar(), touxiangIv);
		companyTv.setText(TempDates.me.getBelongUnitChiNameAbbr());
		jobTv.setText(TempDates.me.getPosition());
		if(TempDates.me.isHasQualified())
			renzhengIv.setBackgroundResource(R.drawable.renzheng_yes);
		else
			renzhengIv.setBackgroundResource(R.drawable.renzheng_no);
		// This bottom label shows the nickname, or the "not set" text when the nickname is empty.
		trueNameBottomTv.setText(TextUtils.isEmpty(TempDates.me.getNickName()) ? getString(R.string.no_set) : TempDates.me.getNickName());
		Integer g = TempDates.me.getGender();
		// A null gender shows "not set", 0 shows the man label, and any other value shows woman;
		// for example, 1 gives woman.
		genderTv.setText(g == null ? getString(R.string.no_set) :(g == 0 ?getString(R.string.man) : getString(R.string.woman)));
		birthdayTv.setText(TimeUtils.getBirthday(TempDates.me.getBirthday()));
		// The signature text is only replaced when the sign is non-empty, and it is prefixed with
		// two full-width spaces as an indent.
		if(!TextUtils.isEmpty(TempDates.me.getSign()))
			signTv.setText("　　" + TempDates.me.getSign());
	}

	/**
	 * 选择照片
	 */
	private void selectPic() {
		final View view = getLayoutInflater().inflate(R.layout.pop_pic, null);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		llPopup = (LinearLayout) view.findViewById(R.id.ll_popup);
		Button cancleBt = (Button) view.findViewById(R.id.pop_cancleBt);
		Button takePhotoBt = (Button) view.findViewById(R.id.takePhotoBt);
		Button selectPhotoBt = (Button) view.findViewById(R.id.selectPhotoBt);
		Button lookLargeBt = (Button) view.findViewById(R.id.lookLargeBt);
		ImageView iv = (ImageView) view.findViewById(R.id.iv);

		// Tapping this image or the popup's root closes the popup at once, without the slide-out,
		// and leaves `picPop` set.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picPop.dismiss();
			}
		});

		// These buttons are routed to the `takePhotoBt`, `selectPhotoBt` and `lookLargeBt` cases
		// in `onClick`.
		takePhotoBt.setOnClickListener(this);
		selectPhotoBt.setOnClickListener(this);
		lookLargeBt.setOnClickListener(this);

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		picPop = new PopupWindow(this);
		picPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		picPop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Colour 0 gives a fully transparent background behind the full-screen layout.
		picPop.setBackgroundDrawable(new ColorDrawable(0));
		picPop.setFocusable(true);
		picPop.setOutsideTouchable(true);
		picPop.setContentView(view);
		// With clipping off, the popup may extend past the normal window bounds.
		picPop.setClippingEnabled(false);

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				picPop.dismiss();
			}
		});
		// The panel slides in as the popup appears; `canclePop(true)` plays the matching
		// slide-out.
		llPopup.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		picPop.showAtLocation(parentView, Gravity.CENTER, 0, 0);
		cancleBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				canclePop(true);
			}
		});
	}

	/**
	 * 消失pop
	 */
	private void canclePop(boolean hasAnim) {

		// The animated path waits for `onAnimationEnd` to dismiss, so the slide-out can finish
		// first. If `llPopup` is null, no animation starts and the popup stays open.
		if(hasAnim) {
			Animation figAnimation = AnimationUtils.loadAnimation(this,
					R.anim.activity_translate_out);
			figAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					picPop.dismiss();
					picPop = null;
				}
			});
			if(llPopup != null) 
				llPopup.startAnimation(figAnimation);

		} else {
			// The immediate path is used by the popup buttons right before another screen or the
			// permission check starts.
			picPop.dismiss();
			picPop = null;
		}
	}

	/**
	 * 拍照
	 */
	private void takePhoto(){
		// This dialog stays up until `handleMessage` receives either `CAMERA_OK` or
		// `CAMERA_DENIED`.
		showDialog(getString(R.string.open_camera), false);
		PermissionUtils.checkCanUseCam(mHandler);
	}

	/**
	 * 从图库选择
	 */
	private void selectPhoto(){
		// If no app can handle the pick intent, the exception is caught and a permissions toast is
		// shown.
		try {
			Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
			openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(openAlbumIntent, REQUEST_PHOTO_OK);
		} catch (Exception e) {
			showToast(getString(R.string.have_not_open_permissions));
		}
	}
	public void refreshUser() {
		getUser_2();//刷新user对象
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("request code    " + requestCode + "    resultCode    " + resultCode);
		// Only successful results move the avatar flow forward: a camera photo goes to crop, a
		// gallery image goes to crop, and a finished crop is uploaded.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_CAMERA_OK://拍照
				System.out.println(tempFile);
				clipPhoto(Uri.fromFile(tempFile));
				break;
			case REQUEST_PHOTO_OK:
				if(data != null && data.getData() != null)
					clipPhoto(data.getData());
				break;
			case REQUEST_CROP_OK:
				upLoadPhoto(outputFile.getAbsolutePath());
				break;
			default:
				break;
			}
		}
		// Checked outside the `RESULT_OK` block because the name screen reports success with 1000,
		// not `RESULT_OK`.
		if(requestCode == 111 && resultCode == 1000){//修改昵称返回的
			trueNameBottomTv.setText(data.getStringExtra("name"));
		}
	}

	/**
	 * 上传图片
	 * filePath :图片的路径
	 */
	private void upLoadPhoto(final String filePath) {
		Log.i("aaa", "upLoadPhoto:" + filePath);
		File f = new File(filePath);
		if(!f.exists()){
			showToast(getString(R.string.picture_not_exist));
		}else {
			Bitmap bitmap = BitmapUtils.decreaseBitmapSize(filePath);
			if (bitmap == null) {
				showToast("bitmap == null");
			}else{
				String str64 = BitmapUtils.bitmapToBase64(bitmap);
				long time = System.currentTimeMillis();
				String fileName = new File(filePath).getName();
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("AvatarFileName", time + fileName);
				params.put("AvatarData", str64);
				// `requestBean` is one shared object from the base class, and each request
				// overwrites all of its fields.
				super.requestBean.setDeviceId(Constants.deviceId);
	            super.requestBean.setIsEncrypt(EncryptType);
	            super.requestBean.setParameters(params);
	            super.requestBean.setUserId(Constants.USER_ID);
	            super.requestBean.setToken(Constants.TOEKN);
				showDialog(getString(R.string.uploading));
				 doPost(requestBean, new OkPostListener(){

		            	 public void onSuccess(OkResponse returnObject) {
		            		closeDialog();
							// The profile is not updated locally here; reloading the user is left
							// to `ActivityManager`.
							ActivityManager.getInstance().refreshMeUser();
							showToast(getString(R.string.upload_success));
		            	 }
		            	 public void onError(OkResponse returnObject) {
		            		 closeDialog();
		            		 if(returnObject.getState() != -1)
		            			 del401State(returnObject.getState());
		            		 else
		            			 showToast(returnObject.getMsg());
		            	 }
						 },MethodName.User_UpdateAvatar);

			}
		}

	}

	@SuppressWarnings("deprecation")
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}


	/**
	 * 查看大头像
	 */
	private void lookForLargeImage(){
		// Passes the avatar value under "imgPath" to the image viewer.
		Intent intent = new Intent(THIS, ImageDetailActivity.class);
		intent.putExtra("imgPath", TempDates.me.getAvatar());
		startActivity(intent);	
		activityAnim(3);
	}


	/**
	 * 拍照完  上传照片
	 */
	public void takePhotoResult(){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			Toast.makeText(this, getString(R.string.sdcard_cannot_used), Toast.LENGTH_SHORT).show();
		else
			upLoadPhoto(tempPath);
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		// `tempPath` may be null here; in that case `onCreate` reads null back and skips
		// rebuilding `tempFile`.
		bundle.putString("tempPath", tempPath);
		if(outputFile != null)
			bundle.putString("outputPath", outputFile.getAbsolutePath());
	}
	public void onConfigurationChanged(Configuration paramConfiguration){
		super.onConfigurationChanged(paramConfiguration);
	}

	/**
	 * On `CAMERA_OK` a fresh path is stored in both `tempPath` and `tempFile` before the camera
	 * starts, so the result handler can find the photo. The method always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case PermissionUtils.CAMERA_OK://权限获取成功
			closeDialog();
			try{
				Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				tempPath = PhotoManager.creatNewPath();
				tempFile = new File(tempPath);
				takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				startActivityForResult(takePhoto, REQUEST_CAMERA_OK);
			}catch(Exception e){
				showToast(getString(R.string.without_permission));
			}
			break;
		case PermissionUtils.CAMERA_DENIED:
			closeDialog();
			showToast(getString(R.string.without_permission));
			break;
		}
		return false;
	}

	/**
	 * Starts a crop with return-data set to false, so the cropped image is written to `outputFile`
	 * through `EXTRA_OUTPUT` rather than returned in the result intent. If creating the file
	 * fails, the error is only printed and the crop still starts.
	 */
	public void clipPhoto(Uri localUri) { 
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(localUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("return-data", false); 
		outputFile = new File(PhotoManager.creatNewPath());
		try {
			outputFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputFile));
		startActivityForResult(intent, REQUEST_CROP_OK); 
	}

}
