/*
 * Holds either a string resource id or a literal string, with a positive id taking precedence
 * everywhere, and can copy that choice into a Bundle and back onto a TextView.
 */
package com.seldeno.app.uikit.data;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;


/**
 * 文本资源
 */
public class ResText {

    public String text;

    public int res;

    public ResText(String text) {
        this.text = text;
    }

    public ResText(int res) {
        this.res = res;
    }

    public ResText() {
    }

    public String getText(Context context) {
        return res > 0 ? context.getResources().getString(res) : text;
    }

    public boolean hasVaildText() {
        return res > 0 || !TextUtils.isEmpty(text);
    }

    /**
     * The key is prefixed with i for an id or s for text; for example, key title stores an id
     * under ititle, and the static setToView reads these same names back.
     */
    public void put(Bundle bundle, String key) {
        if (res > 0) {
            bundle.putInt("i" + key, res);
        } else {
            bundle.putString("s" + key, text);
        }
    }

    /**
     * 根据内容取变量类型 1:res, 2:text, 0:无
     */
    public static int setToView(Bundle bundle, String key, TextView tv) {
        // A missing id reads as -1 and fails the positive check, so the string entry is tried
        // next; a null or missing string gives 0.
        int res = bundle.getInt("i" + key, -1);
        if (res > 0) {
            tv.setText(res);
            return 1;
        } else {
            String content = bundle.getString("s" + key);
            if (content != null) {
                tv.setText(content);
                return 2;
            }
        }
        return 0;
    }

    public void setToView(TextView tv) {
        if (res > 0) {
            tv.setText(res);
        } else {
            tv.setText(text);
        }
    }


}
