/*
 * Builds the home screen: a login and account header, a flipping yield banner and two drag grids
 * of trade tiles, the lower one acting as an editor that can be collapsed. A tile tap goes through
 * goNextPage, which either opens a module, does a login check first, or asks the server whether
 * the trade is allowed before opening it. When login is needed, the chosen TradeModel goes with
 * the login screen and comes back in the result; onActivityResult keeps that result and
 * onPostResume replays goNextPage with it. onCreate wires the views and checks for an upgrade
 * once, while onResume refreshes the yield info, account header, menu order and notice on every
 * return.
 */
package com.renvinix.hqt.main;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.sharesdk.framework.ShareSDK;

import com.renvinix.HostAddress;
import com.renvinix.hqt.baidu.statistics.BaiduStatisticsService;
import com.renvinix.hqt.buy.request.CanBuyRequest;
import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.network.BaseRequestModel;
import com.renvinix.hqt.common.network.HqtModelBaseRequest;
import com.renvinix.hqt.common.util.AccountUtil;
import com.renvinix.hqt.common.util.DialogUtils;
import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.conveniencePay.ConveniencePayActivity;
import com.renvinix.hqt.conveniencePay.bean.CanPayFeeResult;
import com.renvinix.hqt.conveniencePay.request.CanPayFeeRequest;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.interBankTransfer.request.CanInterbankTransferRequest;
import com.renvinix.hqt.main.bean.FundInfo;
import com.renvinix.hqt.main.bean.UpgradeBean;
import com.renvinix.hqt.main.gridview.Configure;
import com.renvinix.hqt.main.gridview.DataAdapter;
import com.renvinix.hqt.main.gridview.DragGrid;
import com.renvinix.hqt.main.gridview.MainMenu;
import com.renvinix.hqt.main.gridview.TradeID;
import com.renvinix.hqt.main.gridview.TradeModel;
import com.renvinix.hqt.main.request.FundInfoRequest;
import com.renvinix.hqt.main.request.UpgradeRequest;
import com.renvinix.hqt.other.NotificationDialogListener;
import com.renvinix.hqt.other.ShareEditActivity;
import com.renvinix.hqt.other.share.ShareHelper;
import com.renvinix.hqt.other.bean.NotificationBean;
import com.renvinix.hqt.other.request.NotificationRequest;
import com.renvinix.hqt.repayloan.request.CanRepayLoanRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.lang.reflect.Field;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活期通应用主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		DragGrid.OnScrollListener, AdapterView.OnItemLongClickListener {

	/**查看更新信息**/
    private UpgradeBean upgradeBean;
	/** 直接启动、不要求返回结果的请求码 **/
	public static final int VALIDATE_INTENT = 0;

	/** 华夏管家的包名 **/
	public static final String RENVINIX_PACKAGE = "com.renvinix.MainActivityAMC";

	private final String OK_RESULT = "1";

	private LinearLayout lltContainer;
	private LinearLayout lltContainer2;
	private TextView mAccountMoney;
	private TextView mAccountName;
	private ViewFlipper flipper;
	private View ivLogin;
    private View yieldView;

	private HqtPreferences mPreferences;
	private MainMenu mainMenu;
	private DragGrid dragGridTop;// 菜单上部
	private DragGrid dragGridBottom;// 菜单下部

	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * is always far more than 2000 ms later and only shows the toast.
	 */
	private long exitTime;

    /**
     * Holds a successful login result from onActivityResult until onPostResume consumes it and
     * resets it to null, so each login replays its pending module only once.
     */
    private Intent mReturningIntent;

    /**
     * Set each time the platform chooser opens; the share buttons read it to close the chooser
     * before moving on.
     */
    private AlertDialog shareDialog;

	/**
	 * 处理事件监听
	 */
	private void addListeners() {
		// Both grids report to this one activity for clicks, long clicks and scrolls, so the
		// handlers tell tiles apart by the adapter item or view tag rather than by which grid
		// raised the event.
		mAccountName.setOnClickListener(this);
		ivLogin.setOnClickListener(this);
		dragGridTop.setOnItemClickListener(this);
		dragGridTop.setOnItemLongClickListener(this);
		dragGridTop.setOnScrollListener(this);
		dragGridBottom.setOnItemClickListener(this);
		dragGridBottom.setOnItemLongClickListener(this);
		dragGridBottom.setOnScrollListener(this);
	}

    /**
     * 判断是否已登录，如果已登录则直接跳转到相应的模块
     * @param tradeModel 模块
     */
    private void checkLoginToDirectIntent(final TradeModel tradeModel){
        // needLoginAndLoginForResult already starts the login screen when it returns true, so
        // navigation happens here only for a logged-in user; otherwise it happens later through
        // onPostResume.
        if (! needLoginAndLoginForResult(tradeModel)){
            directIntent(tradeModel);
        }
    }

    /**
     *查看是否需要更新
     */
    private void checkUpgrade(){
        UpgradeRequest request = new UpgradeRequest(this) {
            @Override
            protected void doSuccess(BaseBean<UpgradeBean> baseBean) {
                // Kept in a field because UpdateClickListener reads the force flag and download
                // url after the dialog is shown.
                upgradeBean = baseBean.getData();
                // The dialog is shown only when the server says an upgrade exists; the same
                // listener class handles both buttons and tells them apart by the button id.
                if(upgradeBean.isUpgrade()) {
                    DialogUtils.showWindowDialog(upgradeBean.getMsg(),
                            new UpdateClickListener(), new UpdateClickListener());
                }
            }

            @Override
            protected void doFailed(BaseBean<UpgradeBean> baseBean) {
                baseBean.getCode();
            }
        };
        request.setShowDialog(false);
        request.execute(new BasicNameValuePair("appname", "AMCHBJJ"),
                new BasicNameValuePair("ostype", "android_400"),
                new BasicNameValuePair("appver", HqtApplication.appVersion));
    }

    /**
	 * 跳转子模块，找不到对应的类时给出提示
	 * 
	 * @param tradeModel
	 *            要激活的模块
	 */
	private void directIntent(TradeModel tradeModel) {
		directIntent(tradeModel, VALIDATE_INTENT);
	}

	/**
	 * 跳转子模块，找不到对应的类时给出提示
	 * 
	 * @param tradeModel
	 *            要激活的模块
	 * @param requestCode
	 *            需要返回是的返回值
	 */
	private void directIntent(TradeModel tradeModel, int requestCode) {
		Class<?> clazz = null;
		try {
			// The module's target activity is named by a class-name string in the TradeModel, so
			// an unknown name only shows up at run time, and only ClassNotFoundException is caught
			// here.
			clazz = Class.forName(tradeModel.getDirectIntent());
			Intent intent = new Intent(this, clazz);
			// Within this class only the one-argument form calls this, so VALIDATE_INTENT is
			// passed and modules open with startActivity and no result.
			if (requestCode == VALIDATE_INTENT) {
				startActivity(intent);
			} else {
				startActivityForResult(intent, requestCode);
			}
		} catch (ClassNotFoundException e) {
			Toast.makeText(this, "not found  className:" + tradeModel.getDirectIntent(), Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 下载华夏管家
	 */
	private void downLoadGJ() {
		showAlertDialog(R.string.update_tips, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download link is opened only once the user confirms the update_tips dialog.
				Uri uri = Uri.parse(HostAddress.getGJDownloadUrl());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException anf) {
					// If nothing handles the VIEW intent, a second try names the stock browser
					// activity directly; that second start has no catch of its own.
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					startActivity(intent);
				}
				dialog.cancel();
			}
		});
	}

	/**
	 * 退出系统
	 */
	private void exitSystem() {
		long currentTimeMillis = System.currentTimeMillis();
		// Two presses within 2000 ms are needed to quit: a press at 10000 ms stores exitTime 10000
		// and shows a toast, and a press at 11500 ms (1500 ms later) finishes the activity.
		if ((currentTimeMillis - exitTime) > 2000) {
			Toast.makeText(this, R.string.exit_system, Toast.LENGTH_SHORT).show();
			exitTime = currentTimeMillis;
		} else {
			finish();
			// The application's onTerminate is called directly after finish, so quitting here also
			// runs the application-level teardown.
			HqtApplication.getInstance().onTerminate();
		}
	}

	/**
	 * 根据登录状态刷新视图
	 */
	private void flushView() {
		if (!AccountUtil.isLogin()) {
			mAccountName.setVisibility(View.GONE);
			ivLogin.setVisibility(View.VISIBLE);
			mAccountMoney.setText(getString(R.string.money_financial));
		} else {
			// The stored balance is shown only when it is non-empty; otherwise mAccountMoney keeps
			// whatever text it already had.
			mAccountName.setText(mPreferences.getString("username", ""));
			if (!TextUtils.isEmpty(mPreferences.getString("account_money", ""))) {
				mAccountMoney.setText(getString(R.string.account_money)
						+ mPreferences.getString("account_money", ""));
			}
			mAccountName.setVisibility(View.VISIBLE);
			ivLogin.setVisibility(View.GONE);
		}
	}

    private void getFundInfoFromService() {
        FundInfoRequest request = new FundInfoRequest(MainActivity.this) {
            @Override
            protected void doSuccess(BaseBean<FundInfo> baseBean) {
                FundInfo fundInfo = baseBean.getData();
                // The result is cached in HqtApplication, so onResume reuses it and only calls the
                // server again while the cache is null.
                HqtApplication.setFundInfo(fundInfo);
                setupYieldView(fundInfo);
            }

            @Override
            protected void doFailed(BaseBean<FundInfo> baseBean) {
                // Clearing the cache makes the next onResume try the server again, and stopping
                // the flipper keeps the banner from cycling without yield data.
                HqtApplication.setFundInfo(null);
                flipper.stopFlipping();
            }
        };
        request.setShowDialog(false);
		request.execute();
    }

	/**
	 * 点击跳转对应的business模块
	 * 
	 * @param tradeModel
	 *            跳转的相应Model
	 */
	private void goNextPage(final TradeModel tradeModel) {
		TradeID tradeID = tradeModel.getTradeId();
		// Disabled tiles do nothing at all, not even the statistics event.
		if (tradeModel.isEnabled()) {
			switch (tradeID) {
			case Buy:
				BaiduStatisticsService.onEvent(this, "goBuy", "进入存入模块");
				// Buy, RepayLoan and InterBank go through validateTrade, which adds a server-side
				// check that this account may trade before the module opens.
				validateTrade(tradeModel, CanBuyRequest.getModel());
				break;
			case CreditCard:
				BaiduStatisticsService.onEvent(this, "goCreditCard", "进入信用卡还款模块");

                // CreditCard, Redeem, BalancePlan, Query and AddBankCard need only a logged-in
                // user before the module opens.
                checkLoginToDirectIntent(tradeModel);
				break;
			case RepayLoan:
				BaiduStatisticsService.onEvent(this, "goRepayLoan", "进入还贷款模块");
				validateTrade(tradeModel, CanRepayLoanRequest.getModel());
				break;
			case InterBank:
				BaiduStatisticsService.onEvent(this, "goInterbankTransfer", "进入跨行转账模块");
				validateTrade(tradeModel, CanInterbankTransferRequest.getModel());
				break;
			case Redeem:
				BaiduStatisticsService.onEvent(this, "goRedeem", "进入取现模块");
				checkLoginToDirectIntent(tradeModel);
				break;
			case BalancePlan:
				BaiduStatisticsService.onEvent(this, "goBalanceFinancial", "进入余额理财模块");
				checkLoginToDirectIntent(tradeModel);
				break;
			case Query:
				BaiduStatisticsService.onEvent(this, "goQuery", "进入查询模块");
				checkLoginToDirectIntent(tradeModel);
				break;
			case More:
				BaiduStatisticsService.onEvent(this, "goMore", "进入更多模块");
				// More and Register open without any login check.
				directIntent(tradeModel);
				break;
			case Register:
				BaiduStatisticsService.onEvent(this, "goRegister", "进入开户模块");
				directIntent(tradeModel);
				break;
			case GJ:
				BaiduStatisticsService.onEvent(this, "goHuaxiaGuanjia", "跳转到华夏管家");
				openGJ();
				break;
			case Share:
				BaiduStatisticsService.onEvent(this, "goShare", "进入分享编辑模块");
                showChosePlatformDialog();
				break;
                case AddBankCard:
                    BaiduStatisticsService.onEvent(this, "goBindcard", "进入绑卡模块");
                    checkLoginToDirectIntent(tradeModel);
                    break;
                case Convenience:
                    BaiduStatisticsService.onEvent(this, "goConvenience", "进入便民缴费模块");
                    // Convenience checks login first, then asks the server whether a phone is
                    // bound before opening the payment screen.
                    if (!needLoginAndLoginForResult(tradeModel)) {
                        isPhoneBound();
                    }
                    break;
			default:
				break;
			}
		}
	}

    /**
     * 加载公告通知
     */
    private void loadNotification() {
        NotificationRequest request = new NotificationRequest(this) {
            @Override
            protected void doSuccess(BaseBean<NotificationBean> baseBean) {
                // The stored notificationCode is compared with the app version joined to the
                // notice code, so a notice shows again after an app update even if its code is
                // unchanged; for example version "2.1" with code "7" gives "2.17".
                String sourceCode = sp.getString("notificationCode");
                final NotificationBean bean = baseBean.getData();
                // The dialog appears only when the stored value differs from this key.
                if (!TextUtils.equals(sourceCode, HqtApplication.appVersion + bean.getCode())) {
                    NotificationDialogListener dialogListener = new NotificationDialogListener(bean, MainActivity.this);
                    DialogUtils.showNotificationDialog(bean.getSummary(), dialogListener);
                }
            }

            @Override
            protected void doFailed(BaseBean<NotificationBean> baseBean) {
            }
        };
        request.setShowDialog(false);

        request.execute(new BasicNameValuePair("isShowDetailsMsg", "1"));
    }

    /**
     * 判断是否已登录，如果未登录，则提示用户先登录
     * @param requestModel 返回的model值
     * @return 返回true,则提示用户需要先登录，返回false,则用户已登录
     */
    private boolean needLoginAndLoginForResult(final TradeModel requestModel){
        boolean needLogin = false;
        if (! AccountUtil.isLogin()) {
            needLogin = true;
            // REQUEST_CODE_LOGIN is the request code onActivityResult matches. The pending module is
            // passed along so it can be opened after login succeeds.
            AccountUtil.loginForResult(MainActivity.this, AccountUtil.REQUEST_CODE_LOGIN, requestModel);
        }
        return needLogin;
    }

	/**
	 * 进入华夏管家，如未安装则进入华夏管家下载界面
	 */
	private void openGJ() {
		Intent intent = new Intent();
		PackageManager packageManager = getPackageManager();
		PackageInfo info = null;
		try {
			// getPackageInfo throws when the package is not installed; the catch then offers the
			// download and leaves info null, so nothing is launched.
			info = packageManager.getPackageInfo(RENVINIX_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			downLoadGJ();
		}
		// The app is started at its SplashActivity in a new task, so it runs apart from this app's
		// back stack.
		if (info != null) {
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName componetName = new ComponentName(RENVINIX_PACKAGE, RENVINIX_PACKAGE + ".SplashActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.setComponent(componetName);
			startActivity(intent);
		}
	}

	private void openUriToDown(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Same stock-browser fallback as the download prompt, used here for the upgrade url.
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            startActivity(intent);
        }
    }

	/**
	 * 设置收益话滚动信息
	 *
	 */
    private void setupYieldView(FundInfo fundInfo) {
        ((TextView)findViewById(R.id.tv_time)).setText(fundInfo.getTimeDisplay());
        ((TextView)findViewById(R.id.tv_time1)).setText(fundInfo.getTimeDisplay());
        ((TextView)findViewById(R.id.tv_yield)).setText(fundInfo.getYieldDisplay());
        ((TextView)findViewById(R.id.tv_ten_yield)).setText(fundInfo.getTenThousandYieldDisplay());
        // The yield label stays hidden until real data has been applied, and the flipper starts
        // cycling only once the views are filled.
        findViewById(R.id.tv_yieldKey).setVisibility(View.VISIBLE);

        flipper.startFlipping();
    }

    private View.OnClickListener shareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog is closed for good; the next open builds a new one.
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }

            Intent intent = new Intent();
            intent.setClass(MainActivity.this, ShareEditActivity.class);
            switch (view.getId()) {
                case R.id.btn_sina_weibo:
                    // The chosen platform reaches ShareEditActivity as the "share_platform" extra,
                    // taken from the button that was pressed.
                    intent.putExtra("share_platform", ShareHelper.PLATFORM_SINAWEIBO);
                    break;
                case R.id.btn_tencent_weibo:
                    intent.putExtra("share_platform", ShareHelper.PLATFORM_TENCENTWEIBO);
                    break;
                case R.id.btn_weixin_friends:
                    intent.putExtra("share_platform", ShareHelper.PLATFORM_WEIXIN_FIRENDS);
                    break;
                // Any unknown button id falls back to Sina Weibo.
                default:
                    intent.putExtra("share_platform", ShareHelper.PLATFORM_SINAWEIBO);
                    break;
            }

            startActivity(intent);
        }
    };

	/**
	 * 选择分享平台
	 *
	 *
	 */
	private void showChosePlatformDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.share_chose_dialog, null);
		Button btSinaWeibo = (Button) layout.findViewById(R.id.btn_sina_weibo);
		Button btTencentWeibo = (Button) layout.findViewById(R.id.btn_tencent_weibo);
		Button btWeixinFriends = (Button) layout.findViewById(R.id.btn_weixin_friends);
		btSinaWeibo.setOnClickListener(shareButtonClickListener);
		btTencentWeibo.setOnClickListener(shareButtonClickListener);
		btWeixinFriends.setOnClickListener(shareButtonClickListener);
		 // A new chooser dialog is built on each call and its reference replaces the previous one.
		 shareDialog = new AlertDialog.Builder(this).setTitle(null)
                .setView(layout).setPositiveButton(R.string.cancel, null).show();
	}

    /**
     * 显示编辑快捷方式的界面
	 * @param btnVisible 是否进入编辑状态
     */
	private void updateVisibility(boolean btnVisible){
		// true shows the editor: the yield banner is hidden and the lower grid shown; false does
		// the opposite.
		yieldView.setVisibility(btnVisible?View.GONE:View.VISIBLE);
		lltContainer2.setVisibility(btnVisible?View.VISIBLE:View.GONE);
		// The static isEditor flag is what onItemLongClick and onResume read to know the editor is
		// open.
		MainMenu.isEditor = btnVisible;
		
		if(btnVisible){
			mainMenu.getEditorModel().setText(getResources().getString(R.string.main_edit_collapse));
			mainMenu.getEditorModel().setDrawableResXml(R.drawable.icon_editor_collapse);
		}else{
			// Closing the editor re-sorts the top grid, so edits made while it was open take
			// effect in the main order.
			mainMenu.sortGridOneData();
			mainMenu.getEditorModel().setText(getResources().getString(R.string.main_edit_more));
			mainMenu.getEditorModel().setDrawableResXml(R.drawable.icon_eidtor_more);
		}
		
		// Any shake animation started by a long press is cleared whichever way the editor is
		// toggled.
		if(MainMenu.isShaking){
			mainMenu.clearAnimation();
		}
	}

	private void validateTrade(final TradeModel tradeModel, BaseRequestModel<Object> model) {
		if (!needLoginAndLoginForResult(tradeModel)) {
			// The request runs only for a logged-in user; success opens the module and failure
			// shows the server's message instead.
			new HqtModelBaseRequest<Object>(model, this) {
				@Override
				protected void doSuccess(BaseBean baseBean) {
					directIntent(tradeModel);
				}
				@Override
				protected void doFailed(BaseBean baseBean) {
					showHintDialog(baseBean.getMsg());
				}
			}.execute(new BasicNameValuePair("tradeAccountNo", new HqtPreferences().getTradeAccountNo()));
		}
	}

    public void isPhoneBound() {
        new CanPayFeeRequest(MainActivity.this) {
            @Override
            protected void doSuccess(BaseBean<CanPayFeeResult> baseBean) {
                Intent bindScreenIntent = new Intent();
                bindScreenIntent.setClass(MainActivity.this, ConveniencePayActivity.class);
                // Only the exact result "1" counts as bound; any other value, including null,
                // starts the payment screen with bound set to false.
                if (TextUtils.equals(baseBean.getData().getResult(), "1")) {
                    bindScreenIntent.putExtra("bound", true);
                } else {
                    bindScreenIntent.putExtra("bound", false);
                }
                startActivity(bindScreenIntent);
            }

            @Override
            protected void doFailed(BaseBean<CanPayFeeResult> baseBean) {
                showHintDialog(baseBean.getMsg());
            }
        }.execute(new BasicNameValuePair("tradeAccountNo",
                new HqtPreferences().getTradeAccountNo()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login result with REQUEST_CODE_LOGIN is kept. The navigation itself
        // waits for onPostResume, when the activity is in the foreground again.
        if (resultCode == RESULT_OK) {
            if (requestCode == AccountUtil.REQUEST_CODE_LOGIN) {
                mReturningIntent = data;
            }
        }
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iBtn_login:
			AccountUtil.login(this);
			break;
		case R.id.txt_account_name:
			AccountUtil.logout(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        // Views are looked up before addListeners runs, because the listeners are set on those
        // fields and would find them null otherwise.
        setUpViewAndDate();
        addListeners();
        checkUpgrade();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ShareSDK is stopped when this screen is destroyed.
        ShareSDK.stopSDK(this);
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DataAdapter adapter = (DataAdapter) parent.getAdapter();
		TradeModel tradeModel = adapter.getItem(position);
		// While tiles are shaking, every tile but the editor tile ignores taps, so editing cannot
		// accidentally open a module.
		if(MainMenu.isShaking && tradeModel.getTradeId() != TradeID.EditorMenu){
			return;
		}
		if (tradeModel.getTradeId() == TradeID.EditorMenu) {
            // The editor tile toggles the lower grid, deciding from whether it is on screen right
            // now.
            updateVisibility(!lltContainer2.isShown());
        } else {
			goNextPage(tradeModel);
        }
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A long press starts shake editing only while the editor is open and never on the editor
		// tile itself; the tile becomes an "ok" button and is moved back to slot 7.
		if(MainMenu.isEditor && ((TradeID)view.getTag()) != TradeID.EditorMenu){
			mainMenu.getEditorModel().setText(getResources().getString(R.string.main_edit_ok));
			mainMenu.getEditorModel().setDrawableResXml(R.drawable.icon_editor_ok);
			switchEditorMenu2Last();
			
			// 设置编辑时的抖动
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_iphone);
			mainMenu.setAnimation(shake);
		}
		// Returning true consumes the long press on every path, even when nothing was started.
		return true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the shortcut editor is open (rl_yield gone), back only collapses the editor
        // instead of counting toward exit. Back is consumed, so the default back handling never
        // finishes the activity; other keys, volume among them, get their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (findViewById(R.id.rl_yield).getVisibility() == View.GONE) {
                updateVisibility(false);
            } else {
                exitSystem();
            }
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying the boolean extra "exit" set to true closes this screen when it is
        // delivered to the running instance.
        if (intent != null && intent.getBooleanExtra("exit", false)) {
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // By now the activity is in the foreground again, and the TradeModel comes back in the
        // "className" extra; the user is logged in, so goNextPage goes on to the module.
        if (mReturningIntent != null) {
            final TradeModel tradeModel = (TradeModel) mReturningIntent.getSerializableExtra("className");
            goNextPage(tradeModel);
            mReturningIntent = null;
        }
    }

    @Override
	protected void onResume() {
        super.onResume();

        // Yield info is fetched only when no copy is cached; otherwise the cached values are shown
        // again.
        FundInfo fundInfo = HqtApplication.getFundInfo();
        if (fundInfo == null) {
            getFundInfoFromService();
        } else {
            setupYieldView(fundInfo);
        }

		this.mainMenu.mainMenuAccountCompelCheck();// 检查账户状态
		flushView();
		
		// When not editing, the editor tile is put back in slot 7 and the top grid is re-sorted;
		// while editing, the current order is left alone.
		if(!MainMenu.isEditor){
			switchEditorMenu2Last();// 编辑菜单在末尾
			mainMenu.sortGridOneData(); // 重新调整菜单顺序
		}
        loadNotification();

	}

	@Override
	public void onScroll(int index) {
		// Scrolling to index 0 closes the editor and index 1 opens it, each only if the banner is
		// not already in the matching state, so repeated scrolls do not toggle back and forth.
		if (index == 0 && yieldView.getVisibility() == View.GONE) {
			updateVisibility(false);
		}else if(index == 1 && yieldView.getVisibility() == View.VISIBLE){
			updateVisibility(true);
		}
	}

	protected void setUpViewAndDate() {
        flipper = (ViewFlipper) findViewById(R.id.flipper);
		mPreferences = new HqtPreferences();
		mAccountMoney = (TextView) findViewById(R.id.txt_money_financial);
		mAccountName = (TextView) findViewById(R.id.txt_account_name);
		lltContainer = (LinearLayout) findViewById(R.id.views);
		lltContainer2 = (LinearLayout) findViewById(R.id.view2);
		ivLogin = findViewById(R.id.iBtn_login);
		yieldView = findViewById(R.id.rl_yield);
		// MainMenu creates both drag grids; index 0 fills the top container and index 1 the editor
		// container.
		mainMenu = new MainMenu(this);
		Configure.init(this);
		dragGridTop = mainMenu.getDragAndDropView(0);
		lltContainer.addView(dragGridTop);
		dragGridBottom = mainMenu.getDragAndDropView(1);
		lltContainer2.addView(dragGridBottom);
	}

	// 固定位置性显示
	public void switchEditorMenu2Last() {
		DragGrid dragGrid = (DragGrid) lltContainer.getChildAt(0);
		DataAdapter adapter = (DataAdapter)dragGrid.getAdapter();
		// Slot 7 of the top grid is kept for the editor tile; when another tile sits there, it is
		// swapped with the editor's current index, so the top adapter must have a position 7.
		if(adapter.getItem(7).getTradeId() != TradeID.EditorMenu){
			adapter.exchange(mainMenu.editorModel.getCurrentIndex(), 7);
		}
		mainMenu.allAdapterNotifyDataChange();

	}

    /**
     * One listener class serves both buttons of the upgrade dialog; whether the upgrade is forced
     * decides if the dialog can be closed.
     */
    class UpdateClickListener implements DialogInterface.OnClickListener {

        private void setClickNoDismiss(DialogInterface dialog) {
            try {
                // The private mShowing flag is read from the superclass of the dialog's class;
                // clearing it makes the dismiss calls that follow, including the one the button
                // click triggers, return early, so the dialog is not closed. A reflection error is
                // only logged.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, false);
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.error(e);
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // For a forced upgrade the dialog stays on screen while the download link
                    // opens, so the user cannot get past it.
                    if(upgradeBean.isForceUpgrade()){
                        setClickNoDismiss(dialog);
                    }
                    openUriToDown(upgradeBean.getUrl());
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // Declining a forced upgrade closes this screen; declining an optional one
                    // only closes the dialog.
                    if(upgradeBean.isForceUpgrade()) {
                        MainActivity.this.finish();
                    } else {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    }
}
