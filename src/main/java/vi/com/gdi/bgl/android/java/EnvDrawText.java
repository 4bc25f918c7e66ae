/*
 * Keeps a lazily created, class-wide map from font ID to a reference-counted Typeface entry.
 * acquire stores a typeface or raises its count, and release lowers it. Both are synchronized on
 * the class, and an entry stays until its releases equal its acquires.
 */
package vi.com.gdi.bgl.android.java;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.SparseArray;

public class EnvDrawText {
    /**
     * Stays null until the first accepted acquire and is keyed by font ID.
     */
    public static SparseArray<TypefaceRef> typefaces;

    public EnvDrawText() {
    }

    public static synchronized void release(int pFntID) {
        if(typefaces == null) {
            return;
        }
        TypefaceRef lTypefaceRef = typefaces.get(pFntID);
        if(lTypefaceRef == null) {
            return;
        } else {
            // The entry is removed only when the count reaches exactly zero: for example, two
            // acquires then two releases remove it.
            --lTypefaceRef.refCount;
            if(lTypefaceRef.refCount == 0) {
                typefaces.remove(pFntID);
                return;
            } else {
                return;
            }
        }
    }

    public static synchronized void acquire(int pFntID, Typeface pTypeface) {
        // ID 0 and a null typeface are ignored, so nothing is stored for them.
        if(pFntID == 0 || pTypeface == null) {
            return;
        }
        if(typefaces == null) {
            typefaces = new SparseArray<>();
        }

        TypefaceRef lTypefaceRef = typefaces.get(pFntID);
        // For an ID already stored, a different Typeface passed later is not kept, and only the
        // count rises.
        if(lTypefaceRef == null) {
            lTypefaceRef = new TypefaceRef();
            lTypefaceRef.typeface = pTypeface;
            ++lTypefaceRef.refCount;
            typefaces.put(pFntID, lTypefaceRef);
            return;
        } else {
            ++lTypefaceRef.refCount;
            return;
        }
    }

    private static native boolean nativeIsBitmapSame(Bitmap bitmap, Bitmap bitmap1);
}
