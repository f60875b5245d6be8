/*
 * Keeps the running Application and stores the logged-in account, its account state and fund info,
 * all reached through static accessors. onCreate sets the instance, reads the version name, clears
 * the state and runs initData. initData stores screen metrics, the version name and the device ID
 * in HqtPreferences. setAccount also copies the account's own state, logout clears both account
 * and state, and isLogin looks only at the account.
 */
package com.renvinix.hqt.freamwork;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renvinix.hqt.common.util.LogUtils;
import com.renvinix.hqt.login.bean.AccountState;
import com.renvinix.hqt.login.bean.TradeAccountBean;
import com.renvinix.hqt.main.bean.FundInfo;
import com.renvinix.mfbh.amcActivity.R;

/**
 * Process-wide holder for the logged-in account, its state and fund info. Every static accessor
 * reads instance, which is null until onCreate runs.
 */
public class HqtApplication extends Application {

	/**
	 * This is set in onCreate before anything else reads it.
	 */
	private static HqtApplication instance;
	
	private TradeAccountBean account;
	
	/**
	 * packageName is assigned only as a side effect of getAppVersionName.
	 */
	public static String packageName;
	public static String appVersion;
	private AccountState accountState;
	private FundInfo fundInfo;

	public static TradeAccountBean getAccount() {
		return getInstance().account;
	}
	
	public static AccountState getAccountState(){
		return getInstance().accountState;
	}
	
	
	public static FundInfo getFundInfo(){
		return getInstance().fundInfo;
	}
	
	public static String getFundName(){
		FundInfo fundInfo = getInstance().fundInfo;
		// When no fund info is set, or its name is empty, the name comes from the fund_name_value
		// string resource instead.
		return fundInfo==null || TextUtils.isEmpty(fundInfo.getFundName()) ? getInstance().getString(R.string.fund_name_value) : fundInfo.getFundName();
	}
	
	public static HqtApplication getInstance() {
		return instance;
	}
	
	/**
	 * Each value is committed on its own, so an exception partway through, such as a refused
	 * device ID request, is logged and the earlier values stay stored while the later ones are
	 * skipped.
	 */
	public static void initData() {
		
		try{
			HqtApplication application = getInstance();
	        PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
			DisplayMetrics metrics = new DisplayMetrics();
	        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
	        windowManager.getDefaultDisplay().getMetrics(metrics);
	        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
	        HqtPreferences prefCache = new HqtPreferences();
	        prefCache.putIntAndCommit("width", metrics.widthPixels);
	        prefCache.putIntAndCommit("height", metrics.heightPixels);
	        prefCache.putFloatAndCommit("density", metrics.density);
	        prefCache.putIntAndCommit("densityDip", metrics.densityDpi);
	        prefCache.putStringAndCommit("ver", packageInfo.versionName);
	        if (TextUtils.equals("000000000000000", telephonyManager.getDeviceId())) {
	          prefCache.putStringAndCommit("deviceId", "");
	        }
	        else {
	          prefCache.putStringAndCommit("deviceId", telephonyManager.getDeviceId());
	        }
		}catch(Exception e){
			LogUtils.error(e);
		}
		
	}

	public static boolean isLogin() {
		// Login depends only on the account, so a null accountState does not count as logged out.
		return getInstance().account == null ? false : true;
	}

	public static void logout() {
		getInstance().account = null;
		getInstance().accountState = null;
	}

	/**
	 * The account must not be null, because its state is read at once. Setting an account replaces
	 * any earlier accountState.
	 */
	public static void setAccount(TradeAccountBean account) {
		getInstance().account = account;
		getInstance().accountState = account.getAccountState();
	}
	
	public static void setAccountState(AccountState accountState){
		getInstance().accountState = accountState;
	}
	
	public static void setFundInfo(FundInfo fundInfo){
		getInstance().fundInfo = fundInfo;
	}
	
	/**
	 * The result is the empty string when the version name is missing or the lookup throws.
	 */
	public String getAppVersionName() {
        String appVersionName = "";
		try {
	        PackageInfo pkgInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
	        appVersionName = pkgInfo.versionName;
	        packageName = pkgInfo.packageName;
	        if (appVersionName == null || appVersionName.length() <= 0) {
	        	appVersionName = "";
	        }
		    } catch (Exception e) {
		        LogUtils.error(e);
		    }

		    return appVersionName;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The instance must be set first, because getAppVersionName and initData both read it.
		instance = this;
		appVersion = getAppVersionName();
		accountState = null;
		fundInfo = null;
		initData();
		
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		fundInfo = null;
		logout();
	}


	
}
