/*
 * Holds helpers for ID numbers, RSA encryption and request parameters. docuFormat reads fixed
 * positions of a 15- or 18-character ID number to return either the birth date as yyyy-MM-dd or
 * the single sex digit, and the two public docu methods wrap it. encryptMsg encrypts a string with
 * a Base64 public key. getParamsByMap turns a map into name/value pairs.
 */
package com.renvinix.hqt.common.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.http.message.BasicNameValuePair;

public class AmcTools {

	// 日期间的分隔符
	public static final String DATE_FORMATE_MARK = "-";

	/**
	 * 身份证格式化
	 * 
	 * @param docuNum
	 *            身份证号
	 * @param isSex
	 *            是否是性别转换
	 * @return
	 */
	private static String docuFormat(String docuNum, boolean isSex) {
		String str = null;
		if (!TextUtils.isEmpty(docuNum)) {
			int length = docuNum.length();
			StringBuffer resultDocuNum = new StringBuffer();

			int birthdayStart;
			int birthdayEnd;
			int sexIndex;
			// Birth date and sex digit sit at fixed positions that depend only on length: date at
			// 6–11 or 6–13, sex digit at 14 or 16.
			switch (length) {
			case 15:
				birthdayStart = 6;
				birthdayEnd = 12;
				sexIndex = 14;
				if (!isSex) {
					resultDocuNum.append("19"); // 补齐年份前两位19 把年转为4位
				}
				break;
			case 18:
				birthdayStart = 6;
				birthdayEnd = 14;
				sexIndex = 16;
				break;
			default:
				// Any other length returns null; docuFormatSex then hands null to Integer.valueOf,
				// which throws NumberFormatException.
				return str;
			}

			if (!isSex) {
				resultDocuNum.append(docuNum.substring(birthdayStart, birthdayEnd)); // 截取用户的身份证号中的年份、月份、日期字段
				// Example: characters 6–13 "19900115" fill the buffer, "-" inserted at 4 gives
				// "1990-0115", and at 7 gives "1990-01-15"; a 15-character number yields
				// "19"+"900115" and ends the same way.
				resultDocuNum.insert(4, DATE_FORMATE_MARK).insert(
						6 + DATE_FORMATE_MARK.length(), DATE_FORMATE_MARK); // 格式化
				// 年月日之间的分隔符
			} else {
				resultDocuNum.append(docuNum.substring(sexIndex, sexIndex + 1)); // 截取用户的身份证号中表示性别的一位
			}

			str = resultDocuNum.toString();
		}
		return str;
	}

	/**
	 * 身份证格式化生日
	 * 
	 * @param docuNum
	 * @return
	 */
	public static String docuFormatBirthday(String docuNum) {
		return docuFormat(docuNum, false);
	}

	/**
	 * 返回男女性别(奇数为男,偶数为女)
	 * 
	 * @param docuNum
	 * @return
	 */
	public static String docuFormatSex(String docuNum) {
		// Example: a sex digit of 3 is odd and gives "男".
		int locateSex = Integer.valueOf(docuFormat(docuNum, true));
		return locateSex % 2 == 0 ? "女" : "男";
	}

	// 公钥加密
	public static String encryptMsg(String msg, String publicKey) {
		try {
			// The key must be Base64 of X.509 SubjectPublicKeyInfo bytes.
			byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
			// PKCS#1 v1.5 padding limits the message to the key length in bytes minus 11, e.g. 117
			// bytes for a 1024-bit key; longer input fails in doFinal.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			byte[] encrypted = cipher.doFinal(msg.getBytes());
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtils.error(e);
			// Every failure is logged, then rethrown unchecked, so callers get no null result.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 将map中的参数转为BasicNameValuePair[]
	 * 
	 * @param paramsMap
	 * @return
	 */
	public static BasicNameValuePair[] getParamsByMap(Map<String, ?> paramsMap) {

		int i = 0;
		// The order of the array follows the map's iteration order; a null value throws at
		// toString.
		BasicNameValuePair[] paramsArray = new BasicNameValuePair[paramsMap
				.size()];
		for (Map.Entry<String, ?> entry : paramsMap.entrySet()) {
			paramsArray[i] = new BasicNameValuePair(entry.getKey(), entry
					.getValue().toString());

			i++;
		}
		return paramsArray;
	}
}
