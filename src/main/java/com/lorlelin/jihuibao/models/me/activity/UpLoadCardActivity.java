/*
 * Lets the user supply a card image from the camera or the gallery and submit it together with
 * unit and job. For the camera, choosePicture asks PermissionUtils with mHandler, handleMessage
 * receives the answer and starts the camera writing to tempPath, and onActivityResult promotes
 * that file to cardPath. For the gallery, the picked content Uri is copied into a new file by
 * copyToFile. commit checks the image and both fields before calling upLoadFiles, and success
 * refreshes the user and shows a notice whose button closes the screen. tempPath and cardPath
 * survive recreation through the saved-state bundle.
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.common.ActivityManager;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.TempDates;
import com.lorlelin.jihuibao.utils.BitmapUtils;
import com.lorlelin.jihuibao.utils.PermissionUtils;
import com.lorlelin.jihuibao.utils.PhotoManager;
import com.lorlelin.jihuibao.widget.MyAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传名片认证
 * The verification screen that every "not verified" prompt opens: the user photographs or picks
 * a business card and fills in unit and job; both go up in one multipart upload. After success
 * the account is under review, so the Me tab is refreshed from the server.
 * Extras: "qualify" (int, the step the server reports; non-zero means material was sent before)
 * and "FORRESULT" (boolean, the caller waits for RESULT_OK).
 */
public class UpLoadCardActivity extends BaseSlideFinishActivity implements View.OnClickListener, Handler.Callback {

	/**
	 * Request codes that tell camera and gallery results apart in onActivityResult.
	 */
	private static final int REQUEST_CAMERA_OK = 1;
	private static final int REQUEST_PHOTO_OK = 2;

	private ImageView cardIv;
	private TextView stateTv;
	private EditText unitEt;
	private EditText jobEt;
	private Button commitBt;

	/**
	 * Created in initViews with this activity as its callback, so PermissionUtils' answers arrive
	 * in handleMessage.
	 */
	private Handler mHandler;
	/** Photo taken by the camera, written before the camera starts. */
	private String tempPath;
	/** The card image that will be uploaded. */
	private String cardPath;
	/**
	 * Read from the "qualify" extra; only zero versus non-zero is checked.
	 */
	private int qualify;
	private boolean forResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity can be recreated while the camera or gallery is in front, and without these
		// values the returned photo's path would be lost.
		if (savedInstanceState != null) {
			tempPath = savedInstanceState.getString("tempPath");
			cardPath = savedInstanceState.getString("cardPath");
		}
		// initDatas runs first because initViews reads qualify.
		initDatas();
		initViews();
	}

	@Override
	protected void initViews() {
		addContentView(R.layout.activity_upload_card);
		setTitleText(R.string.shiming_renzheng);
		setSimpleFinish();
		mHandler = new Handler(this);
		cardIv = (ImageView) findViewById(R.id.upload_card_iv);
		stateTv = (TextView) findViewById(R.id.upload_card_stateTv);
		unitEt = (EditText) findViewById(R.id.upload_card_unitEt);
		jobEt = (EditText) findViewById(R.id.upload_card_jobEt);
		commitBt = (Button) findViewById(R.id.upload_card_commitBt);
		cardIv.setOnClickListener(this);
		commitBt.setOnClickListener(this);

		// Material sent before is under review or was refused; the user may send new material.
		if (qualify != 0) {
			stateTv.setVisibility(View.VISIBLE);
			stateTv.setText(getString(R.string.upload_card_sent_before));
		} else {
			stateTv.setVisibility(View.GONE);
		}
		// Prefills from the cached user when it is loaded; empty values leave the fields for the
		// user to fill.
		if (TempDates.me != null) {
			if (!TextUtils.isEmpty(TempDates.me.getBelongUnitChiNameAbbr())) {
				unitEt.setText(TempDates.me.getBelongUnitChiNameAbbr());
			}
			if (!TextUtils.isEmpty(TempDates.me.getPosition())) {
				jobEt.setText(TempDates.me.getPosition());
			}
		}
		// After recreation, the image chosen earlier is shown again.
		if (cardPath != null) {
			showCard();
		}
	}

	@Override
	protected void initDatas() {
		qualify = getIntent().getIntExtra("qualify", 0);
		forResult = getIntent().getBooleanExtra("FORRESULT", false);
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.upload_card_iv:
				choosePicture();
				break;
			case R.id.upload_card_commitBt:
				commit();
				break;
		}
	}

	/**
	 * 拍照或从相册选择
	 */
	private void choosePicture() {
		String[] items = {getString(R.string.upload_card_take_photo), getString(R.string.upload_card_pick_photo)};
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index into items: 0 takes a photo and 1 picks from the gallery.
				if (which == 0) {
					// The dialog stays up until handleMessage receives 100 or 101.
					showDialog(getString(R.string.open_camera), false);
					PermissionUtils.checkCanUseCam(mHandler);
				} else {
					try {
						// If no app can handle the pick intent, the exception is caught and a
						// toast is shown instead.
						Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
						openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(openAlbumIntent, REQUEST_PHOTO_OK);
					} catch (Exception e) {
						showToast(getString(R.string.have_not_open_permissions));
					}
				}
			}
		}).show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case PermissionUtils.CAMERA_OK:// 相机权限获取成功
				closeDialog();
				try {
					Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The path is stored before the camera starts, so onActivityResult and
					// onSaveInstanceState know where the photo is written.
					tempPath = PhotoManager.creatNewPath();
					takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
					startActivityForResult(takePhoto, REQUEST_CAMERA_OK);
				} catch (Exception e) {
					showToast(getString(R.string.without_permission));
				}
				break;
			case PermissionUtils.CAMERA_DENIED:
				closeDialog();
				showToast(getString(R.string.without_permission));
				break;
		}
		// Returning false lets the Handler go on to its own handleMessage, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or pick leaves the earlier image in place.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CAMERA_OK:
				// The file's existence is checked, because an OK result alone does not prove the
				// camera wrote it.
				if (tempPath != null && new File(tempPath).exists()) {
					cardPath = tempPath;
					showCard();
				} else {
					showToast(getString(R.string.picture_not_exist));
				}
				break;
			case REQUEST_PHOTO_OK:
				if (data != null && data.getData() != null) {
					String path = copyToFile(data.getData());
					if (path != null) {
						cardPath = path;
						showCard();
					} else {
						showToast(getString(R.string.picture_not_exist));
					}
				}
				break;
		}
	}

	/**
	 * Copies a picked image into a file of the app's photo folder, so it can be uploaded as a file.
	 * Returns null when the image cannot be read.
	 */
	private String copyToFile(Uri uri) {
		InputStream in = null;
		OutputStream out = null;
		try {
			// A fresh path is used each time, so an earlier chosen image file is not overwritten.
			String path = PhotoManager.creatNewPath();
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(path);
			// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return path;
		} catch (Exception e) {
			return null;
		} finally {
			// Closing happens in finally, so it is done after both success and failure.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception ignored) {
			}
		}
	}

	private void showCard() {
		// The image is decoded through decreaseBitmapSize rather than at full size; a null result
		// leaves the previous image shown.
		Bitmap bitmap = BitmapUtils.decreaseBitmapSize(cardPath);
		if (bitmap != null) {
			cardIv.setImageBitmap(bitmap);
		}
	}

	/**
	 * 提交名片、单位和职位
	 */
	private void commit() {
		String unit = unitEt.getText().toString().trim();
		String job = jobEt.getText().toString().trim();
		// The file is checked again because it may have been removed after it was chosen.
		if (cardPath == null || !new File(cardPath).exists()) {
			showToast(getString(R.string.upload_card_need_photo));
			return;
		}
		if (TextUtils.isEmpty(unit) || TextUtils.isEmpty(job)) {
			showToast(getString(R.string.upload_card_need_unit_job));
			return;
		}
		List<File> files = new ArrayList<>();
		files.add(new File(cardPath));
		Map<String, String> params = new HashMap<>();
		// The concatenation turns USER_ID into a string, and a null token or device id is sent as
		// an empty string.
		params.put("UserId", "" + Constants.USER_ID);
		params.put("Token", Constants.TOEKN == null ? "" : Constants.TOEKN);
		params.put("DeviceId", Constants.deviceId == null ? "" : Constants.deviceId);
		params.put("UnitName", unit);
		params.put("Position", job);
		// The button stays disabled until a callback runs, so a double tap cannot start a second
		// upload.
		commitBt.setEnabled(false);
		showDialog(getString(R.string.uploading));
		upLoadFiles(files, params, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				commitBt.setEnabled(true);
				// The account is now under review; Me and the cached user are reloaded.
				ActivityManager.getInstance().refreshMainUser(true);
				ActivityManager.getInstance().refreshMeUser();
				showFinishDialog();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				commitBt.setEnabled(true);
				// On failure only the server message is shown; the image and the entered text stay
				// for another try.
				showToast(returnObject.getMsg());
			}
		});
	}

	/**
	 * "Submitted, under review" notice; closing it leaves the screen.
	 */
	private void showFinishDialog() {
		View mView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_finish, null);
		final MyAlertDialog dialog = new MyAlertDialog(this, mView, false);
		dialog.show();
		TextView tv2 = (TextView) mView.findViewById(R.id.upload_finish_tv2);
		TextView commitBt = (TextView) mView.findViewById(R.id.upload_finish_comitBt);
		tv2.setText(getString(R.string.upload_finish_dialog2));
		commitBt.setText(getString(R.string.I_know));
		commitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// RESULT_OK is set only when the caller asked for it through FORRESULT.
				if (forResult) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// These are read back in onCreate when the activity is recreated.
		bundle.putString("tempPath", tempPath);
		bundle.putString("cardPath", cardPath);
	}
}
