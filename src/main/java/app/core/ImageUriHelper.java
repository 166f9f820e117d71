/*
 * Turns a non-empty path into a file Uri and otherwise falls back to a fixed drawable resource
 * Uri.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageUriHelper {
	
	/**
	 * src不为空时当作本地文件路径，否则返回默认的female图片资源。
	 */
	public static Uri resolveImageUri (String src) {
		if (!TextUtils.isEmpty(src)) {
			return Uri.fromFile(new File(src));
		} else {
			return Uri.parse("android.resource://com.liulishuo.chipstone/drawable/female");
		}
	}

}
