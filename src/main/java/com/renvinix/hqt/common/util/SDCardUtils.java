/*
 * Helpers for external storage: check that it is mounted, test whether a file exists, read a
 * stream into bytes, and write a stream to a file. Paths are formed by appending fileName directly
 * to the storage root with no separator, so names need a leading "/", e.g. "/dir/a.txt".
 */
package com.renvinix.hqt.common.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDCardUtils {
	/*
	 * 判断SDCard是否存在
	 */
	public static boolean hasSDcard() {
		boolean flag = false;
		try {
			// Only the MEDIA_MOUNTED state counts as present. Any exception also yields false.
			String status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// 有存储的SDCard
				flag = true;
			} else {
				// 没有存储卡
				flag = false;
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static boolean isExistForFile(String fileName) {

		if (hasSDcard()) {
			boolean is = new File(Environment.getExternalStorageDirectory()
					.toString() + fileName).exists();
			return is;
		}
		return false;
	}

	public static byte[] inputStreamTobyte(InputStream in) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] by = null;
		try {

			// Reads in 10 KB chunks. A null stream yields an empty array, while an IOException
			// during reading leaves the result null.
			byte[] buffer = new byte[10 * 1024];
			int n = 0;
			if (in != null) {
				while ((n = in.read(buffer)) != -1) {
					output.write(buffer, 0, n);
				}
			}
			by = output.toByteArray();
		} catch (IOException e) {
		} finally {
			try {
				output.close();
			} catch (IOException e) {

			}
		}
		return by;
	}

	/**
	 * 
	 * @param fileName
	 *            相对SD卡根目录的路径
	 * @param in
	 *            inputStream数据流
	 */
	public static boolean writeToSDcard(String fileName, InputStream in) {
		boolean v = false;
		if (hasSDcard()) {
			FileOutputStream fos = null;
			try {

				File file = new File(Environment
						.getExternalStorageDirectory().toString()
						+ fileName);
				// Parent directories are created only when the file is missing. An existing file
				// is overwritten, not appended to.
				if (!file.exists()) {
					File f = file.getParentFile();
					if (f != null) {
						f.mkdirs();
					}
				}
				fos = new FileOutputStream(file);
				// If the stream could not be read, the null array makes write throw. The exception
				// is caught, so the method returns false.
				fos.write(inputStreamTobyte(in));
				if (fos != null)
					fos.flush();
				v = true;
			} catch (Exception e) {
				e.fillInStackTrace();

			} finally {
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
					}
			}
		}
		return v;
	}

	public static String totalPath(String fileName) {
		// Builds the same concatenated path without checking whether storage is mounted.
		return Environment.getExternalStorageDirectory().toString() + fileName;
	}
}
