package vi.com.gdi.bgl.android.java;

import android.graphics.Typeface;

/**
 * A typeface with the number of holders that acquired it (see EnvDrawText).
 */
public class TypefaceRef {
    public Typeface typeface;
    public int refCount;
}
