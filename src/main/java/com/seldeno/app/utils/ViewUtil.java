/*
 * Holds static view helpers: dp and px conversion from display density, screen size, a blink
 * animation, a global double-tap guard, resource-name lookup by reflection, formatted text with a
 * fallback, RecyclerView positioning, and finding the Activity behind a View or Context. Methods
 * without a Context argument use the application context from MyApp.
 */
package com.seldeno.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldeno.app.MyApp;
import com.seldeno.app.R;

import java.lang.reflect.Field;
import java.util.UnknownFormatConversionException;

public class ViewUtil {

  /**
   * Shared by every caller of isEnableTap, so an accepted tap anywhere blocks taps everywhere for
   * the next 500 ms.
   */
  private static long lastTapTime;

  public static void blink(View... vs) {
    // vs must hold at least one view. Its context loads the animation, and that one Animation
    // instance is started on every view.
    Animation alphaAnimation = AnimationUtils.loadAnimation(vs[0].getContext(), R.anim.blink);
    alphaAnimation.setDuration(300);
    for (int i = 0; i < vs.length; i++) {
      vs[i].startAnimation(alphaAnimation);
    }
  }

  public static int dp2px(float dpValue) {
    return dp2px(MyApp.getContext(), dpValue);
  }

  public static Activity getActivity(View view) {
    return getActivity(view.getContext(), Activity.class);
  }

  private static String getResName(Class clz, int resId) {
    Field[] fields = clz.getFields();
    for (int i = 0; i < fields.length; i++) {
      Field field = fields[i];
      field.setAccessible(true);
      Object resObj = null;
      try {
        resObj = field.get(null);
        // resId is boxed to Integer for equals, so a field matches only when its value is an
        // Integer with the same number.
        if (resObj != null && resObj.equals(resId)) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public static String getResourceFieldName(Class clazz, int targetValue) {
    for (Field field : clazz.getDeclaredFields()) {
      try {
        if (targetValue == field.getInt(null)) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  /**
   * 获取屏幕的高度
   */
  public static int getScreenHeight() {
    return MyApp.getContext().getResources().getDisplayMetrics().heightPixels;
  }

  /**
   * 获取屏幕的宽度
   */
  public static int getScreenWidth() {
    return MyApp.getContext().getResources().getDisplayMetrics().widthPixels;
  }

  //防止连点
  public static boolean isEnableTap() {
    // Only accepted taps update lastTapTime, so taps at 0, 300 and 600 ms are accepted, rejected,
    // then accepted.
    if (System.currentTimeMillis() - lastTapTime < 500) {
      LogUtil.d("Multiple Taps was intercepted");
      return false;
    }
    lastTapTime = System.currentTimeMillis();
    return true;
  }

  public static boolean isLongScreen() {
    // A width of 1080 px at density 2.625 is 411 dp, so that screen counts as long.
    if (px2dp(getScreenWidth()) > 390) {
      return true;
    }
    return false;
  }

  public static int px2dp(int px) {
    return (int) (px / MyApp.getContext().getResources().getDisplayMetrics().density);
  }

  /**
   * Scrolls to the specified position and resets the layout manager's
   * pending scroll state to that position.
   *
   * @param view     The instance of RecyclerView.
   * @param position The position to select.
   */
  public static void setSelection(final RecyclerView view, final int position) {
    view.scrollToPosition(position);
    LinearLayoutManager mLayoutManager = ((LinearLayoutManager) view.getLayoutManager());
    // Needs a LinearLayoutManager or a subclass; an offset of 0 puts the item at the top edge.
    mLayoutManager.scrollToPositionWithOffset(position, 0);
  }

  public static void setText(TextView textView, int resId, Object... params) {
    try {
      textView.setText(StringUtil.format(textView.getResources(), resId, params));
    } catch (UnknownFormatConversionException e) {
      //有非转码引起的错误 降级
      e.printStackTrace();
      // Falls back to the unformatted resource string when formatting rejects a conversion.
      textView.setText(resId);
    }
  }

  public static int dp2px(int dpValue) {
    return dp2px(MyApp.getContext(), dpValue);
  }

  public static Activity getActivity(Context context) {
    return getActivity(context, Activity.class);
  }

  public static int dp2px(Context context, float dpValue) {
    if (context == null) {
      // Without a context a density of 3 is assumed. Otherwise 10 dp at density 2.0 gives 20 px,
      // with any fraction truncated.
      return (int) (3 * dpValue);
    } else {
      float scale = context.getResources().getDisplayMetrics().density;
      return (int) (scale * dpValue);
    }
  }

  public static <T extends Activity> T getActivity(View view, Class<T> cls) {
    if (view == null) return null;
    return getActivity(view.getContext(), cls);
  }

  public static <T extends Activity> T getActivity(Context context, Class<T> cls) {
    if (cls.isInstance(context)) {
      return (T) context;
    } else if (context instanceof ContextWrapper) {
      Context baseContext = ((ContextWrapper) context).getBaseContext();
      if (cls.isInstance(baseContext)) {
        return (T) baseContext;
      }
    }
    return null;
  }
}
