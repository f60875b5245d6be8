/*
 * Result of a risk tolerance assessment; the rank and the score are both Strings, so any numeric
 * comparison needs parsing first.
 */
package com.renvinix.hqt.register.bean;

/**
 * 风险承受力评测结果
 */
public class RiskRearBean {
	private String riskRearingRank;
	private String score;

	public String getRiskRearingRank() {
		return riskRearingRank;
	}

	public String getScore() {
		return score;
	}

	public void setRiskRearingRank(String riskRearingRank) {
		this.riskRearingRank = riskRearingRank;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
