/*
 * Holds an upgrade notice (app name, version, message, url and strategy code) and derives from the
 * strategy whether to upgrade and whether it is forced; being Serializable, it can travel whole in
 * an Intent or Bundle.
 */
package com.renvinix.hqt.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UpgradeBean implements Serializable {
	public static final String EXTRA_UpgradeBean = "upgradeBean";
	
	private String appName;
	private String version;
	private String strategy;
	private String msg;
	private String url;
	
	public String getAppName() {
		return appName;
	}
	public String getMsg() {
		return msg;
	}
	public String getStrategy() {
		return strategy;
	}
	public String getUrl() {
		return url;
	}
	public String getVersion() {
		return version;
	}
	
	/**
	 * Only strategy "0" is forced; TextUtils.equals is false for null, so an unset strategy is
	 * neither forced nor an upgrade, while "1" gives isUpgrade true and isForceUpgrade false.
	 */
	public boolean isForceUpgrade(){
		return TextUtils.equals("0", this.strategy);
	}
	
	public boolean isUpgrade(){
		return TextUtils.equals("0", this.strategy) || TextUtils.equals("1", this.strategy) ;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
