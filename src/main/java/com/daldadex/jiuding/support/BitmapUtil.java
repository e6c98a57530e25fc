/*
 * Encodes a Bitmap as PNG bytes and can recycle it afterwards. Recycling happens only after
 * compress has written every byte to the stream, so the returned array is unaffected.
 */
package com.daldadex.jiuding.support;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

//图像帮助方法
public class BitmapUtil {

	//  将Bitmap转换为Png格式的数据流
	//  @param bitmap
	//  @param needRecycle 是否回收空间
	public static byte[] toPngBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();    
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		
		if (needRecycle) {
			bitmap.recycle();
		}
		
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
