/*
 * Converts between text and QR images. createQRCode encodes a string into a 600×600
 * black-and-white Bitmap, and parseQRCode reads a Bitmap's pixels back into text, first as-is and
 * then inverted, through the decode helper. Both public methods log exceptions and return null.
 */
package com.seldeno.app.utils.qrcode;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.HybridBinarizer;

import android.graphics.Bitmap;
import android.util.Log;

import com.king.zxing.DecodeFormatManager;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import com.google.zxing.EncodeHintType;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import com.google.zxing.common.BitMatrix;

public class BarCodeUtil {
	
	/**
	 * 根据字符串生成二维码图片
	 */
	public static Bitmap createQRCode(String res) {
		// UTF-8 lets non-ASCII text be encoded, level H is the highest QR error correction (denser
		// modules), and margin 0 drops the quiet zone around the code.
		Map<EncodeHintType, Object> map = new HashMap<EncodeHintType, Object>();
		map.put(EncodeHintType.CHARACTER_SET, "utf-8");
		map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                map.put(EncodeHintType.MARGIN, 0);
		try {
			int h = 600;
			int w = 600;
			
			BitMatrix matrix = new MultiFormatWriter().encode(res, BarcodeFormat.QR_CODE, w, h, map);
                        // Row-major ARGB buffer, so pixel (x=5, y=2) lands at index 2*600+5 =
                        // 1205; set bits become opaque black and clear bits opaque white.
                        int[] pixels = new int[h * w];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					if (matrix.get(x, y)) {
                                                pixels[y * w + x] = 0xff000000;
					} else {
                                                pixels[y * w + x] = 0xffffffff;
					}
				}
			}
                        
			final Bitmap bitmap;
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
			return bitmap;
			
		}catch (Exception e) {
			// String.valueOf turns a null message into the text null, and the method then falls
			// through to return null.
			Log.w(BarCodeUtil.class.getSimpleName(), String.valueOf(e.getMessage()));
		}
		return null;
	}
	
	/**
	 * 解析二维码图片
	 */
	public static String parseQRCode(Bitmap img) {
		Map hints = DecodeFormatManager.DEFAULT_HINTS;
                
                // img must not be null, because its size is read before the try block and outside
                // the catch.
                int width = img.getWidth();
                int height = img.getHeight();
                int []pixels = new int[width * height];
                // Copies the whole bitmap as ARGB ints with stride equal to the width, which is
                // the layout RGBLuminanceSource takes.
                img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(),
                        img.getHeight());
                
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                
		MultiFormatReader reader = new MultiFormatReader();
		
		String contents = null;
		Result result = null;
		try {
			reader.setHints(hints);
			
			result = decode(reader, source);
			if (result == null) {
                                // 正常解析失败时，再用反色图像解析一次
                                result = decode(reader,
                                        new InvertedLuminanceSource(source));
			}
			
			if (result != null) {
				contents = result.getText();
			}
			return contents;
			
		}catch (Exception e) {
			Log.w(BarCodeUtil.class.getSimpleName(), String.valueOf(e.getMessage()));
		}
		finally {
			// Runs after the return value is computed, on both the success and the exception path.
			reader.reset();
		}
		return contents;
	}
	

	/**
	 * One decoding pass; null when no code is found in the image.
	 */
	private static Result decode(MultiFormatReader reader, LuminanceSource source) {
		// decodeWithState reuses the hints set once in parseQRCode, so both passes look for the
		// same formats. Catching every exception lets the caller treat any error as a miss.
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (Exception e) {
			return null;
		}
	}
}
