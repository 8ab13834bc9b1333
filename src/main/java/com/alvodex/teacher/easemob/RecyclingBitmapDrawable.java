package com.alvodex.teacher.easemob;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that recycles its bitmap once no memory cache holds it any more. ImageCache
 * tells it when it enters and leaves a cache.
 */
public class RecyclingBitmapDrawable extends BitmapDrawable {

    private int cacheRefCount = 0;
    private boolean hasBeenCached;

    public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Counts one more (true) or one less (false) cache holding this drawable.
     */
    public void setCached(boolean isCached) {
        synchronized (this) {
            if (isCached) {
                cacheRefCount++;
                hasBeenCached = true;
            } else {
                cacheRefCount--;
            }
        }
        checkState();
    }

    private synchronized void checkState() {
        // Recycled only after it was cached once and the last cache let it go.
        if (cacheRefCount <= 0 && hasBeenCached && hasValidBitmap()) {
            getBitmap().recycle();
        }
    }

    private synchronized boolean hasValidBitmap() {
        Bitmap bitmap = getBitmap();
        return bitmap != null && !bitmap.isRecycled();
    }
}
