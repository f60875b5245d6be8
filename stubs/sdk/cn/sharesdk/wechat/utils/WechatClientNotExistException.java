/*
 * Stand-in for ShareSDK (cn.sharesdk): the error a WeChat share reports.
 */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
}
