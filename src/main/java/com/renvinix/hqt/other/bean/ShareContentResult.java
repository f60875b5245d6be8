/*
 * Holds the share text taken from a reply, read only.
 */
package com.renvinix.hqt.other.bean;

public class ShareContentResult {

	private String text;

	public String getText() {
		return text;
	}
}
