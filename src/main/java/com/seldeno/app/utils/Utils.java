/*
 * Collects static helpers: fetching a test image to the cache directory with a main-thread
 * callback, joining and parsing int arrays, reducing an IR code to an MD5 hex string, version,
 * locale and network queries, and tap wiring that depends on whether an accessibility service is
 * on. updateTalkbackState records that flag in a static field, and setOnTapListener reads it to
 * choose between a plain click listener and a custom touch listener. The state should therefore be
 * refreshed before listeners are set.
 */
package com.seldeno.app.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.hzy.tvmao.utils.FileUtils;
import com.seldeno.app.MyApp;
import com.seldeno.app.utils.click.MyTouchListener;
import com.seldeno.app.utils.click.PressHelper;
import com.seldeno.app.utils.task.KKTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * 工具类
 */
public class Utils {

  /**
   * Set only by updateTalkbackState; it starts false, so before the first update the
   * touch-listener path is taken.
   */
  private static boolean isInTalkback;

  /**
   * 下载测试图片到缓存目录，并在UI线程回调
   */
  public static void downAcTPic(final Context context, final OnBitmap listener) {
    // Runs on a new thread. An IO failure is logged there, and the callback then gets null.
    new Thread() {
      @Override
      public void run() {
        Bitmap bp[] = new Bitmap[1];
        InputStream in = null;
        try {
          String url = "ht" + "tps:;;pk#seldeno#com;seldeno;sdk;release;test_img_ac#jpg".replace("#", ".").replace(";", "/");
          LogUtil.d(url);
          in = new URL(url).openStream();
          // The image is always written to the same cache file name, so each download overwrites
          // the previous one.
          File f = new File(context.getCacheDir() + "/testac.jpg");
          if (!f.exists()) {
            f.createNewFile();
          }
          ByteArrayOutputStream out = FileUtil.readAsBytes(in);
          FileOutputStream fos = new FileOutputStream(f);
          try {
            out.writeTo(fos);
          } finally {
            fos.close();
          }
          in.close();
          // Decodes from the written file, not from the in-memory bytes; decodeFile returns null
          // when the data is not a decodable image.
          bp[0] = BitmapFactory.decodeFile(context.getCacheDir() + "/testac.jpg");
        } catch (MalformedURLException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          FileUtils.closeQuietly(in);
        }
        // bp is a one-element array because a local assigned inside the try block would not be
        // effectively final, so the Runnable could not read it.
        KKTask.uiPost(new Runnable() {
          @Override
          public void run() {
            listener.onBitmap(bp[0]);
          }
        });
      }
    }.start();
  }

  //返回国家二字码
  public static String getCtryCodeByLang() {
    // Takes the default locale's region, which is empty when the locale has no country.
    return Locale.getDefault().getCountry().toUpperCase();
  }

  public static String getIntArrayString(int[] array, String join) {
    if (array == null) {
      return null;
    }

    StringBuilder builder = new StringBuilder();
    // The separator goes before every element except the first, so {1, 2, 3} joined with "," gives
    // "1,2,3", and an empty array gives an empty string.
    for (int i = 0; i < array.length; i++) {
      if (i != 0) {
        builder.append(join);
      }
      builder.append(array[i]);
    }

    return builder.toString();
  }

  public static String getIrCodeShort(int dutyCycle, int[] irCode) {
    // Each timing value is divided by this unit. With dutyCycle 38000 the unit is 26 after integer
    // division, so a value of 560 becomes 21 and is stored as the bytes 0x00 and 0x15.
    int unit = 1000000 / dutyCycle;
    if (irCode == null) {
      return null;
    }

    // [0]固定为0，之后每个值占两个字节
    byte[] sb = new byte[1 + irCode.length * 2];
    sb[0] = (byte) 0x0;

    for (int i = 0; i < irCode.length; i++) {
      int value = irCode[i] / unit;
      // Keeps only the low 16 bits of each quotient, high byte first; quotients above 65535 lose
      // their upper bits.
      sb[i * 2 + 1] = (byte) (value >> 8);
      sb[i * 2 + 2] = (byte) (value & 0xff);
    }

    return md5(sb); // md5
  }

  private static NetworkInfo getNetworkInfo() {
    NetworkInfo info = null;
    ConnectivityManager conn =
            (ConnectivityManager) MyApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    if (conn != null) {
      info = conn.getActiveNetworkInfo();
    }
    return info;
  }

  //返回版本号 e.g. 1.0.1
  public static String getVersionName() {
    try {
      PackageInfo pi = MyApp.getContext().getPackageManager().getPackageInfo(MyApp.getContext().getPackageName(), 0);
      return pi.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  public static boolean isNetAvaliable() {
    NetworkInfo info = getNetworkInfo();
    if (info != null && info.isConnected()) {
      return true;
    }
    return false;
  }

  public static final String md5(byte[] bytes) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(bytes);
      byte[] m = md.digest();
      StringBuffer sb = new StringBuffer();
      int t;
      for (int i = 0; i < m.length; i++) {
        // Masks each byte to 0..255 and pads values below 16 with a leading zero, so every digest
        // byte gives exactly two hex digits; for example, 0x0a becomes "0a".
        t = m[i] & 0xff;
        if (t < 16) {
          sb.append("0");
        }
        sb.append(Integer.toHexString(t));
      }
      return sb.toString();
    } catch (Exception e) {
    }
    // Reached only when digest creation throws, in which case the caller gets null.
    return null;
  }

  private static int parseInt(String value) {
    int cd;
    try {
      cd = Integer.parseInt(value);
    } catch (Exception e) {
      // Unparseable parts, including empty ones, become 0 rather than failing the whole array.
      cd = 0;
      e.printStackTrace();
    }
    return cd;
  }

  public static int[] parseIntArray(String s, String split) {
    if (TextUtils.isEmpty(s)) {
      return null;
    }
    // split takes a regular expression, so separators such as "|" or "." need escaping. "1,x,3"
    // split on "," yields {1, 0, 3}.
    String[] ss = s.split(split);
    int[] array = new int[ss.length];
    for (int i = 0; i < ss.length; i++) {
      array[i] = parseInt(ss[i]);
    }
    return array;
  }

  public static void setOnItemListener(PressHelper ph, View v, int position, View.OnClickListener onClick) {
    v.setOnClickListener(onClick);
  }

  public static void setOnTapListener(final View view, View.OnClickListener listener, boolean enableLongTap) {
    setOnTapListener(view, listener, new ClickSetter() {
      @Override
      public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
      }
    }, enableLongTap);
  }

  public static void updateTalkbackState(Context context) {
    AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    if (am != null) {
      // Any enabled accessibility service sets the flag, not only a screen reader.
      isInTalkback = !am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.DEFAULT).isEmpty();
    } else {
      isInTalkback = false;
    }
  }

  public static void setOnTapListener(final View v, View.OnClickListener listener, ClickSetter cs, boolean enableLongTap) {

    long time = System.nanoTime();
    if (isInTalkback) {
      cs.setOnClickListener(listener);
    } else {
      LogUtil.d("talkback cost:" + (System.nanoTime() - time));
      // Outside accessibility mode, the custom touch listener decides taps and, if enabled, long
      // taps.
      v.setOnTouchListener(new MyTouchListener(listener, enableLongTap));
      // 点击由触摸监听处理，这里只设置一个空的点击监听
      cs.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
      });
    }
  }

  /**
   * Lets callers choose which object receives the click listener, which can differ from the view
   * that gets the touch listener.
   */
  public interface ClickSetter {

    public void setOnClickListener(View.OnClickListener listener);
  }

  public interface OnBitmap {

    public void onBitmap(Bitmap bm);
  }
}
