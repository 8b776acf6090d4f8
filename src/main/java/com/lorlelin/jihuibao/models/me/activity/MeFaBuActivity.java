/*
 * Shows the user's published items as a paged, pull-to-refresh list with swipe menus, and lets
 * them publish, edit, view statistics for, share or cancel each one. initViews sets up the views
 * and starts the first getData. The pull listener, onActivityResult and cancellation each change
 * the shared list and then tell the adapter to redraw, so list, adapter and the nowPage counter
 * together hold the screen's state. getData posts page nowPage at 18 rows per page and merges the
 * result into list, and setShow then picks the empty layout or the list layout from hasFabu. Row
 * and menu taps record the tapped position in temp before acting on list.get(position).
 */
package com.lorlelin.jihuibao.models.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelin.jihuibao.R;
import com.lorlelin.jihuibao.http.okhttp.OkPostListener;
import com.lorlelin.jihuibao.http.okhttp.OkResponse;
import com.lorlelin.jihuibao.models.add.activity.FaBuAudioVedioMeetingActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDetailsAuditPassActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuDiaoYanAuditPassActivity;
import com.lorlelin.jihuibao.models.add.activity.FaBuLuYan1Activity;
import com.lorlelin.jihuibao.models.add.activity.StatisticsActivity;
import com.lorlelin.jihuibao.models.add.activity.XiuGaiDiaoYanActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.BaseSlideFinishActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.DiaoYanListActivity;
import com.lorlelin.jihuibao.models.baseSurface.activity.HttpBaseActivity;
import com.lorlelin.jihuibao.models.baseSurface.bean.LastestUserInfoModelBean;
import com.lorlelin.jihuibao.models.common.Constants;
import com.lorlelin.jihuibao.models.common.MethodName;
import com.lorlelin.jihuibao.models.common.OnDelayClickListener;
import com.lorlelin.jihuibao.models.common.OnDelayItemClickListener;
import com.lorlelin.jihuibao.models.me.adapter.MeFabuAdapter;
import com.lorlelin.jihuibao.models.me.bean.FabuBean;
import com.lorlelin.jihuibao.utils.NavigationbarUtil;
import com.lorlelin.jihuibao.utils.SharedPreferenceUtils;
import com.lorlelin.jihuibao.utils.ShareprefessUtill;
import com.lorlelin.jihuibao.widget.MyAlertDialog;
import com.lorlelin.jihuibao.widget.TitleView;
import com.lorlelin.jihuibao.widget.ptr.MyPtrDeleteListView;
import com.lorlelin.jihuibao.widget.ptr.interfaces.PtrPullListener;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenu;
import com.lorlelin.jihuibao.widget.sideslip_delete.SwipeMenuListView;
import com.lorlelin.jihuibao.widget.switchbutton.CancelDialog;
import com.lorlelin.jihuibao.widget.switchbutton.ComfirmDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeFaBuActivity extends BaseSlideFinishActivity {

	private TitleView myTitleView;
	private LinearLayout fabu_noLy;
	private LinearLayout fabu_yesLy;
	private Button goFaBu;
	/**
	 * Backing data for the adapter, which is built over this same instance, so the list is
	 * cleared, appended to and removed from in place and is never reassigned.
	 */
	private List<FabuBean> list = new ArrayList<FabuBean>();
	private MeFabuAdapter adapter;
	private MyPtrDeleteListView myPtrDeleteListView;
	/**
	 * 1-based page index sent as PageIndex. It is raised before a load-more request and stepped
	 * back when that page comes back short or fails, so it stays at the last page that came back
	 * full.
	 */
	private int nowPage = 1;
	private TextView title;
	private LinearLayout sv;
	/**
	 * Starts true, so the list layout stays selected until a first page comes back empty. Only
	 * setShow reads it.
	 */
	private boolean hasFabu = true;
	/**
	 * Position of the last tapped row or menu. The SMS share option reads its title from
	 * list.get(temp).
	 */
	private int temp;
	private String content = "";
	private LinearLayout layoutFriend;
	private LinearLayout layoutMsg;
	private LinearLayout layoutPYQ;
	private LinearLayout layoutWeiXin;
	private MyAlertDialog mDialog;
	private LastestUserInfoModelBean bean;
	private ImageView iv_guide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void initViews() {
		// The content layout must be in place before the findViewById calls below, or they would
		// find no views.
		addContentView(R.layout.activity_me_fabu);
		// 状态栏颜色
		initTitle();
		fabu_noLy = (LinearLayout) findViewById(R.id.fabu_no);
		fabu_yesLy = (LinearLayout) findViewById(R.id.fabu_yes);
		iv_guide = (ImageView) findViewById(R.id.iv_guide);
		// The guide overlay starts with image alpha 0 and hidden. getData may make it visible
		// once, and tapping it hides it again.
		iv_guide.setAlpha(0);
		iv_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iv_guide.setVisibility(View.GONE);
			}
		});
		iv_guide.setVisibility(View.GONE);
		goFaBu = (Button) findViewById(R.id.goFaBu);
		goFaBu.setOnClickListener(new OnDelayClickListener() {
			@Override
			protected void onDelayClick(View v) {
				// Without stored user info the tap does nothing. Qualified users are routed by
				// unit type: 1 opens the publish flow, 2 the list screen, and any other type does
				// nothing. Unqualified users get the certification dialog instead.
				if (ShareprefessUtill.getUserInfo(THIS) == null) {
					return;
				}
				LastestUserInfoModelBean user = ShareprefessUtill.getLastUserInfo(THIS);
				if (user.isHasQualified()) {// 已经通过认证的用户
					bean = ShareprefessUtill.getLastUserInfo(MeFaBuActivity.this);
					if (bean.getBelongUnitType() == 1) {
						finish();
						Intent intent = new Intent(THIS, FaBuLuYan1Activity.class);
						// Request code 456 is handled in onActivityResult, which reloads from page
						// 1 on result 111.
						startActivityForResult(intent, 456);
					} else if (bean.getBelongUnitType() == 2) {
						MeFaBuActivity.this.finish();
						Intent intent = new Intent(THIS, DiaoYanListActivity.class);
						startActivityForResult(intent, 456);
					}
				} else {// 未认证
					showNoRenZhengDialog();
				}
			}
		});
		myPtrDeleteListView = (MyPtrDeleteListView) findViewById(R.id.mylistview);
		adapter = new MeFabuAdapter(list, myPtrDeleteListView, THIS);
		myPtrDeleteListView.setAdapter(adapter);
		// Pull and footer state are reset before the first load, so no refresh indicator or
		// load-more footer is showing while the initial request runs.
		myPtrDeleteListView.refreshComplete();
		myPtrDeleteListView.hideFootView();
		// This progress dialog is closed by closeDialog in both getData callbacks.
		showDialog("正在加载数据..");
		getData();
		myPtrDeleteListView.setPullListener(new PtrPullListener() {
			@Override
			public void onRefresh() {
				// A refresh restarts from page 1. getData clears list only when page 1 returns
				// rows.
				nowPage = 1;
				getData();
			}

			@Override
			public void onLoading() {
				// The page number is raised ahead of the request, and getData steps it back if the
				// page is short or the request fails.
				nowPage++;
				getData();
			}
		});
		setClick();
		setMenu();
	}

	private void initTitle() {
		NavigationbarUtil.setBarColor(this, R.color.df3031);
		// The inherited titleView is hidden, and this layout's own TitleView is used instead,
		// coloured to match the status bar.
		titleView.setVisibility(View.GONE);
		myTitleView = (TitleView) findViewById(R.id.title_view);
		myTitleView.setBackColor(ContextCompat.getColor(this,R.color.df3031));
		myTitleView.setTitleMiddleColor(ContextCompat.getColor(this,R.color.white));
		myTitleView.setTitleMiddleText(R.string.my_fabu);
		myTitleView.setTitleLeftBackground(R.drawable.back_arrow_white, ContextCompat.getColor(this,R.color.white));
		myTitleView.setTitleLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.hideKeyBoard(MeFaBuActivity.this);
				finish();
			}
		});
	}

	private void setClick() {
		myPtrDeleteListView.setOnItemClickListener(new OnDelayItemClickListener() {
			@Override
			protected void onDelayItemClick(AdapterView<?> parent, View view, int position, long id) {
				temp = position;
				FabuBean bean = list.get(position);
				int type = bean.getActivityType();
				// Activity type 2 and type 1 open different detail screens with IsView false under
				// request code 222. Other types do nothing.
				if (type == 2) {
					Intent intent = new Intent(THIS, FaBuDiaoYanAuditPassActivity.class);
					intent.putExtra("ID", bean.getID());
					intent.putExtra("IsView", false);
					startActivityForResult(intent, 222);
				} else if (type == 1) {
					Intent intent = new Intent(THIS, FaBuDetailsAuditPassActivity.class);
					intent.putExtra("ID", bean.getID());
					intent.putExtra("IsView", false);
					startActivityForResult(intent, 222);
				}
			}
		});
	}

	private void setMenu() {
		myPtrDeleteListView.getListView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				// index is the swipe-menu button position, 0 to 3, matching the labelled cases
				// below.
				temp = position;
				final FabuBean bean = list.get(position);
				final int type = bean.getActivityType();
				switch (index) {
				// 修改按钮
				case 0:
					// Editing is allowed only at approval state 2. State 0 and any other state
					// just show a toast. The edit screens are opened with IsView true under
					// request code 123.
					if (bean.getApprovalState() == 2) {
						// 可修改
						if (type == 2) {
							Intent intent = new Intent(THIS, XiuGaiDiaoYanActivity.class);
							intent.putExtra("ID", bean.getID());
							intent.putExtra("IsView", true);
							startActivityForResult(intent, 123);
						} else if (type == 1) {
							Intent intent = new Intent(THIS, FaBuAudioVedioMeetingActivity.class);
							intent.putExtra("ID", bean.getID());
							intent.putExtra("IsView", true);
							startActivityForResult(intent, 123);
						}
					} else {
						if (bean.getApprovalState() == 0) {
							// 待审核
							showToast(getString(R.string.change_pending_meetting));
						} else {
							// 已通过
							showToast(getString(R.string.change_approved_meetting));
						}
					}
					break;
				// 受众统计
				case 1:
					// The tag extra tells the statistics screen which kind of item it is. It is
					// started without a result, so coming back does not reload the list.
					if (type == 2) {
						Intent intent = new Intent(THIS, StatisticsActivity.class);
						intent.putExtra("tag", "001");
						intent.putExtra("ID", bean.getID());
						startActivity(intent);
					} else if (type == 1) {
						Intent intent = new Intent(THIS, StatisticsActivity.class);
						intent.putExtra("ID", bean.getID());
						intent.putExtra("tag", "002");
						startActivity(intent);
					}
					break;
				// 邀请观看
				case 2:
					// Inviting is offered only at approval state 1.
					if (bean.getApprovalState() == 1) {
						showPopWindow(bean);
					} else {
						showToast(getString(R.string.no_invita_no_approved_meetting));
					}
					break;
				// 取消发布
				case 3:
					// States 0 and 2 can be cancelled here after confirmation. Any other state
					// goes to showHadReview.
					if (bean.getApprovalState() == 0 || bean.getApprovalState() == 2) {
						// 未通过审核和审核中
						showUnderReview(bean, position);
					} else {
						showHadReview(bean, position);
					}
					break;
				}
			}
		});
	}

	private void showHadReview(FabuBean fabuBean, int pos) {
		fabuBean.getActivityType();
		fabuBean.getApprovalState();
		// No cancel request is sent on this path: confirming only opens the dialer with a preset
		// number, and Cancel does nothing.
		CancelDialog comfirmDialog = CancelDialog.show(THIS, getString(R.string.change_which_meete_have_pass));
		comfirmDialog.setOnComfirmAndCancelListener(new CancelDialog.ComfirmAndCancelListener() {
			@Override
			public void onComfirm() {
				Uri uri = Uri.parse("tel:4000000000");
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}

			@Override
			public void onCancel() {

			}
		});
	}

	private void showUnderReview(final FabuBean fabuBean, final int pos) {
		// type is captured before the dialog opens, and the confirm callback passes it on as
		// cancelPublishRoadShow's second argument. Types other than 1 and 2 send nothing.
		final int type = fabuBean.getActivityType();
		fabuBean.getApprovalState();
		ComfirmDialog comfirmDialog = ComfirmDialog.show(THIS, getString(R.string.sure_cacel));
		comfirmDialog.setOnComfirmAndCancelListener(new ComfirmDialog.ComfirmAndCancelListener() {
			@Override
			public void onComfirm() {
				if (type == 1) {
					cancelPublishRoadShow(fabuBean.getID(), 1, pos);
				} else if (type == 2) {
					cancelPublishRoadShow(fabuBean.getID(), 2, pos);
				}
			}

			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * The parameter key and server method depend on id: 1 sends RoadShowId, 2 sends SurveyId. On
	 * success the row is removed locally instead of reloading the list.
	 */
	private void cancelPublishRoadShow(Integer beanID, Integer id, final int position) {
		String MethodName1 = "";
		Map<String, Object> map = new HashMap<>();
		if (id.intValue() == 1) {
			map.put("RoadShowId", beanID);
			MethodName1 = MethodName.RoadShow_CancelPublishRoadShow;
		} else if (id.intValue() == 2) {
			map.put("SurveyId", beanID);
			MethodName1 = MethodName.Survey_CancelPublishSurvey;
		}
		// requestBean is shared with getData. All five of these fields are overwritten before each
		// post, so the parameter map from an earlier request is replaced.
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// Removes the row by the position captured when the menu item was tapped. When
				// that was the last row, hasFabu turns false and setShow switches to the empty
				// layout.
				list.remove(position);
				adapter.notifyDataSetChanged();
				if (list.size() <= 0) {
					hasFabu = false;
					setShow();
				}
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				// State -1 shows the server message. Any other state is passed to del401State.
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName1);
	}

	/**
	 * Builds a share sheet inside a MyAlertDialog. Each option acts on the given bean and then
	 * dismisses the dialog, except SMS, which takes its title from list.get(temp). Tapping the
	 * outer parent or the cancel text also dismisses it.
	 */
	protected void showPopWindow(final FabuBean bean) {
		View view = getLayoutInflater().inflate(R.layout.pop_window_share, null);
		LinearLayout parent = (LinearLayout) view.findViewById(R.id.parent);
		mDialog = new MyAlertDialog(this, view, true);
		mDialog.show();
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		layoutFriend = (LinearLayout) view.findViewById(R.id.layoutFriend);
		layoutFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToContacts(bean.getID());
				mDialog.dismiss();
			}
		});
		layoutMsg = (LinearLayout) view.findViewById(R.id.layoutMsg);
		layoutMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String smsBody = getResources().getString(R.string.msshare_addmeeting1)
						+ list.get(temp).getTitle() + getResources().getString(R.string.msshare_addmeeting2);
				sendSMS(smsBody);
				mDialog.dismiss();
			}
		});
		layoutPYQ = (LinearLayout) view.findViewById(R.id.layoutPYQ);
		layoutPYQ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link ends in /1 for activity type 1 and /2 for any other type. The summary
				// is HTML, and Html.fromHtml(...).toString() turns it into plain text. The last
				// argument is 1 here and 0 in the next option, which is the only difference
				// between the two share targets.
				if (bean.getActivityType() == 1) {
					wxShareMeeting("http://www.share.example/app/Waiting/" + bean.getID() + "/1",
							bean.getTitle(),
							Html.fromHtml(bean.getSummary()).toString(), 1);
				} else {
					wxShareMeeting("http://www.share.example/app/Waiting/" + bean.getID() + "/2",
							bean.getTitle(),
							Html.fromHtml(bean.getSummary()).toString(), 1);
				}
				mDialog.dismiss();
			}
		});
		layoutWeiXin = (LinearLayout) view.findViewById(R.id.layoutWeiXin);
		layoutWeiXin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getActivityType() == 1) {
					wxShareMeeting("http://www.share.example/app/Waiting/" + bean.getID() + "/1",
							bean.getTitle(),
							Html.fromHtml(bean.getSummary()).toString(), 0);
				} else {
					wxShareMeeting("http://www.share.example/app/Waiting/" + bean.getID() + "/2",
							bean.getTitle(),
							Html.fromHtml(bean.getSummary()).toString(), 0);
				}
				mDialog.dismiss();
			}
		});
		TextView tvCancl = (TextView) view.findViewById(R.id.tvCancl);
		tvCancl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Loading is started from initViews instead.
	 */
	@Override
	protected void initDatas() {
	}

	/**
	 * Fetches page nowPage (18 rows) through RoadShow_GetUserPublishList. Both callbacks close the
	 * progress dialog and end the pull indicators.
	 */
	private void getData() {
		Map<String, Object> map = new HashMap<>();
		map.put("UserId", Constants.USER_ID);
		map.put("PageIndex", nowPage);
		map.put("PageSize", 18);
		requestBean.setDeviceId(Constants.deviceId);
		requestBean.setIsEncrypt(EncryptType);
		requestBean.setParameters(map);
		requestBean.setUserId(Constants.USER_ID);
		requestBean.setToken(Constants.TOEKN);
		doPost(requestBean, new OkPostListener() {
			@Override
			public void onSuccess(OkResponse returnObject) {
				closeDialog();
				// Data is a JSON array string of FabuBean. A null parse result becomes an empty
				// list, so the size checks below never see null.
				List<FabuBean> mList = HttpBaseActivity.gson.fromJson((String) returnObject.getData(), new TypeToken<List<FabuBean>>() {
				}.getType());
				if(mList == null) {
					mList = new ArrayList<>();
				}
				// The guide is shown at most once per flag: the boolean stored under the deviceId
				// key defaults to true, and the first non-empty page sets it to false.
				if(SharedPreferenceUtils.getBoolean(THIS, Constants.deviceId, true)
						&& mList.size() > 0) {
					iv_guide.setVisibility(View.VISIBLE);
					SharedPreferenceUtils.putBoolean(THIS, Constants.deviceId, false);
				}
				// On page 1, an empty result sets hasFabu false without clearing list, and a
				// non-empty result clears the list first. On later pages, a short page (for
				// example 7 rows on page 3) hides the footer and steps nowPage back to 2, so the
				// next pull asks for page 3 again. A full page of 18 keeps the footer shown.
				if(nowPage == 1) {
					if(mList.size() == 0) {
						hasFabu = false;
					} else {
						hasFabu = true;
						list.clear();
					}
				} else {
					hasFabu = true;
					if (mList.size() < 18) {
						myPtrDeleteListView.hideFootView();
						nowPage--;
					} else {
						myPtrDeleteListView.showFootView();
					}
				}
				// Rows are appended after the page logic, so page 1 replaces the list and later
				// pages extend it. setShow then picks the layout from the updated hasFabu.
				list.addAll(mList);
				myPtrDeleteListView.refreshComplete();
				myPtrDeleteListView.compeleteLoading(true);
				adapter.notifyDataSetChanged();
				setShow();
			}

			@Override
			public void onError(OkResponse returnObject) {
				closeDialog();
				// On failure both pull states stop, and a load-more page number is rolled back.
				// Page 1 is never lowered.
				myPtrDeleteListView.refreshComplete();
				myPtrDeleteListView.compeleteLoading(false);
				if (nowPage > 1) {
					nowPage--;
				}
				if (returnObject.getState() != -1) {
					del401State(returnObject.getState());
				} else {
					showToast(returnObject.getMsg());
				}
			}
		}, MethodName.RoadShow_GetUserPublishList);
	}

	/**
	 * Exactly one of the two layouts is visible after each call.
	 */
	private void setShow() {
		if (hasFabu) {
			fabu_noLy.setVisibility(View.GONE);
			fabu_yesLy.setVisibility(View.VISIBLE);
		} else {
			fabu_yesLy.setVisibility(View.GONE);
			fabu_noLy.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// nowPage resets only when a returned result triggers a reload, so any reload starts
		// again from page 1.
		// 123 is the edit screen (reload on 2341), 456 the publish flow (reload on 111), 222 the
		// detail screen (reload on 111).
		if (requestCode == 123
				&& resultCode == 2341) {
			nowPage = 1;
			getData();
		}
		if (requestCode == 456) {
			// 提交发布
			if (resultCode == 111) {
				// The empty layout is hidden before the reload, and setShow sets the final layout
				// once the data returns.
				fabu_noLy.setVisibility(View.GONE);
				showDialog(getString(R.string.loading_date));
				nowPage = 1;
				getData();
			}
		}
		if (requestCode == 222) {
			if (resultCode == 111) {
				showDialog(getString(R.string.getting_msg));
				nowPage = 1;
				getData();
			}
		}
	}

}
