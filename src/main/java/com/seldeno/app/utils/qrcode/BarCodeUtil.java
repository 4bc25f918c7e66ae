package com.seldeno.app.utils.qrcode;

import N4.ErrorCorrectionLevel;

import a.MultiFormatWriter;

import android.graphics.Bitmap;
import android.util.Log;

import com.king.zxing.DecodeFormatManager;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import s4.EncodeHintType;
import s4.InvertedLuminanceSource;
import s4.MultiFormatReader;
import s4.RGBLuminanceSource;
import s4.Result;

import w4.BitMatrix;

/**
 * Encodes strings to QR bitmaps and decodes QR content from bitmaps. Both methods log failures and
 * return null rather than throw.
 */
public class BarCodeUtil {
	
	/**
	 * 根据字符串生成二维码图片
	 */
	public static Bitmap createQRCode(String res) {
		// UTF-8 keeps non-ASCII text intact. Level H gives the highest error correction. A zero
		// margin removes the quiet border, so the caller's view has to supply one.
		Map<EncodeHintType, Object> map = new HashMap<EncodeHintType, Object>();
		map.put(s4.EncodeHintType.CHARACTER_SET, "utf-8");
		map.put(s4.EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                map.put(s4.EncodeHintType.MARGIN, 0);
		try {
			int h = 600;
			int w = 600;
			
			BitMatrix matrix = MultiFormatWriter.encode(res, map);
                        // Exactly 600 by 600 cells are read from the matrix, one opaque pixel per
                        // cell: black where set, white where clear.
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
			// Any exception from encoding or reading the matrix ends here, and the method returns
			// null.
			Log.w(d3.LogUtil.tag(), String.valueOf(e.getMessage()));
		}
		return null;
	}
	
	/**
	 * 解析二维码图片
	 */
	public static String parseQRCode(Bitmap img) {
		// img must be non-null; its dimensions size the pixel buffer.
		EnumMap hints = DecodeFormatManager.DEFAULT_HITS;
                
                int width = img.getWidth();
                int height = img.getHeight();
                int []pixels = new int[width * height];
                // The stride equals the width, so rows are packed with no padding.
                img.getPixels(pixels, 0, img.getWidth(), 0, 0, img.getWidth(),
                        img.getHeight());
                
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                
		MultiFormatReader reader = new MultiFormatReader();
		
		String contents = null;
		Result result = null;
		try {
			reader.setHints(hints);
			
			result = com.facebook.imagepipeline.nativecode.DecodeUtil.decode(reader, source);
			if (result == null) {
                                // 正常解析失败时，再用反色图像解析一次
                                result = com.facebook.imagepipeline.nativecode.DecodeUtil.decode(reader,
                                        new InvertedLuminanceSource(source));
			}
			
			// Null when neither the normal nor the inverted pass finds a code, or when decoding
			// throws.
			if (result != null) {
				contents = result.text;
			}
			return contents;
			
		}catch (Exception e) {
			Log.w(d3.LogUtil.tag(), String.valueOf(e.getMessage()));
		}
		finally {
			// The reader is reset on every exit path, including a successful return.
			reader.reset();
		}
		return contents;
	}
	
}
