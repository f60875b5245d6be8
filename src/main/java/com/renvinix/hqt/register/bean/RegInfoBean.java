/*
 * Registration lookup data: profession, province and sex dictionary lists plus a flag. Provinces
 * use DictProvinceBean, so each one also carries its own cities.
 */
package com.renvinix.hqt.register.bean;

import java.util.List;

/***
 * 查询支持的行业、省份、性别
 */
public class RegInfoBean {
	private List<DictItemBean> profInfos;
	private List<DictProvinceBean> provInfos;
	private List<DictItemBean> sexInfos;
	/**
	 * A Java boolean field, so it is false when never set.
	 */
	private boolean certificateValidEver;

	public List<DictItemBean> getProfInfos() {
		return profInfos;
	}

	public List<DictProvinceBean> getProvInfos() {
		return provInfos;
	}

	public List<DictItemBean> getSexInfos() {
		return sexInfos;
	}

	public boolean isCertificateValidEver() {
		return certificateValidEver;
	}

	public void setCertificateValidEver(boolean certificateValidEver) {
		this.certificateValidEver = certificateValidEver;
	}

	public void setProfInfos(List<DictItemBean> profInfos) {
		this.profInfos = profInfos;
	}

	public void setProvInfos(List<DictProvinceBean> provInfos) {
		this.provInfos = provInfos;
	}

	public void setSexInfos(List<DictItemBean> sexInfos) {
		this.sexInfos = sexInfos;
	}

}
