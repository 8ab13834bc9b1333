package com.alvodex.teacher.easemob;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class holds our bitmap memory cache.
 */
public class ImageCache {
    /**
     * Kept for the cache's lifetime. memoryCache stays null when memoryCacheEnabled is false, so
     * put, get and clearCache all check it before use.
     */
    private CacheParams params;
    private LruCache<String, BitmapDrawable> memoryCache;
    /**
     * Only created on Honeycomb or later. entryRemoved uses the same version check before adding
     * to it, so it is never touched while null.
     */
    private Set<SoftReference<Bitmap>> softBitmapSet;


    /**
     * Create a new ImageCache object using the specified parameters. This should not be
     * called directly by other classes, instead use
     * {@link #getInstance(FragmentManager, CacheParams)} to fetch an ImageCache
     * instance.
     *
     * @param cacheParams The cache parameters to initialize the cache
     */
    private ImageCache(CacheParams cacheParams) {
        initCache(cacheParams);
    }

    /**
     * Find and return an existing ImageCache stored in a {@link RetainFragment}, if not found a new
     * one is created using the supplied params and saved to a {@link RetainFragment}.
     *
     * @param fragmentManager The fragment manager to use when dealing with the retained fragment.
     * @param cacheParams The cache parameters to use if creating the ImageCache
     * @return An existing retained ImageCache object or a new one if one did not exist
     */
    public static ImageCache getInstance(
            FragmentManager fragmentManager, CacheParams cacheParams) {

        // Search for, or create an instance of the non-UI RetainFragment
        final RetainFragment mRetainFragment = getRetainFragment(fragmentManager);

        // See if we already have an ImageCache stored in RetainFragment
        ImageCache imageCache = (ImageCache) mRetainFragment.getRetained();

        // No existing ImageCache, create one and store it in RetainFragment
        if (imageCache == null) {
            // A new cache is built only when the retained fragment holds none. On later calls
            // cacheParams is ignored and the existing instance is returned unchanged.
            imageCache = new ImageCache(cacheParams);
            mRetainFragment.setRetained(imageCache);

            }


        return imageCache;
    }

    /**
     * Initialize the cache, providing all parameters.
     *
     * @param cacheParams The cache parameters to initialize the cache
     */
    private void initCache(CacheParams cacheParams) {
        this.params = cacheParams;

        // Set up memory cache
        if (this.params.memoryCacheEnabled) {

            // If we're running on Honeycomb or newer, create a set that keeps soft references
            // to bitmaps evicted from the memory cache.
            if (DeviceCompat.hasHoneycomb()) {
                // Synchronized because LruCache calls entryRemoved outside its own lock, on
                // whichever thread caused the removal.
                softBitmapSet =Collections.synchronizedSet(new HashSet<SoftReference<Bitmap>>());
            }

            // Capacity is in kilobytes because sizeOf returns kilobytes. The default 5120 holds
            // roughly 5 MB of bitmap data.
            this.memoryCache = new LruCache<String, BitmapDrawable>(this.params.memCacheSize) {

                /**
                 * Notify the removed entry that it is no longer being cached
                 */
                @Override
                protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                    // LruCache calls this for LRU evictions, for values replaced under the same
                    // key, and for every entry during evictAll. oldValue is never null here.
                    if (RecyclingBitmapDrawable.class.isInstance(oldValue)) {
                        // The removed entry is a recycling drawable, so notify it
                        // that it has been removed from the memory cache
                        ((RecyclingBitmapDrawable) oldValue).setCached(false);
                    } else {
                        // The removed entry is a standard BitmapDrawable

                        if (DeviceCompat.hasHoneycomb()) {
                            // We're running on Honeycomb or later, so add the bitmap
                            // to the SoftReference set
                            softBitmapSet.add(new SoftReference<Bitmap>(oldValue.getBitmap()));
                        }
                    }

                }

                /**
                 * Measure item size in kilobytes rather than units which is more practical for a bitmap
                 * cache
                 */
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    // Integer division rounds down. A bitmap under 1024 bytes would weigh 0, so it
                    // is counted as 1 and still uses capacity. For example, 100x100 ARGB_8888 is
                    // 40000 bytes, which gives 39.
                    final int bitmapSize = getBitmapSize(value)/1024;
                    return bitmapSize == 0 ? 1 : bitmapSize;
                }
            };


        }
    }

    /**
     * Adds a bitmap to the memory cache.
     * @param data Unique identifier for the bitmap to store
     * @param value The bitmap drawable to store
     */
    public void put(String data, BitmapDrawable value) {
        // A null key or value is ignored here; LruCache would throw NullPointerException for
        // either.
        if (data == null || value == null) {
            return;
        }
        // Add to memory cache

            if (memoryCache != null) {
                // The drawable is marked as cached before it goes in. If it later leaves the
                // cache, entryRemoved marks it uncached again.
                if (RecyclingBitmapDrawable.class.isInstance(value)) {
                    // The entry is a recycling drawable, so notify it
                    // that it has been added into the memory cache
                    ((RecyclingBitmapDrawable) value).setCached(true);
                }
                memoryCache.put(data, value);
            }

    }
    /**
     * Get from memory cache.
     * @param data Unique identifier for which item to get
     * @return The bitmap drawable if found in cache, null otherwise
     */
    public BitmapDrawable get(String data) {

        // Returns null on a miss and when the memory cache is disabled. A null key reaches
        // LruCache.get, which throws.
        return memoryCache != null ? memoryCache.get(data) : null;
    }

    /**
     * Clears the memory cache.
     */
    public void clearCache() {
        // Clear the memory cache
        if (memoryCache != null) {
            // evictAll calls entryRemoved for every entry, so each recycling drawable is told it
            // is no longer cached.
            memoryCache.evictAll();
        }

    }

    /**
     * Get the size in bytes of a bitmap in a BitmapDrawable.
     * @param value
     * @return size in bytes
     */
    @TargetApi(19)
    public static int getBitmapSize(BitmapDrawable value) {
        // value must be non-null and must hold a bitmap.
        Bitmap bitmap = value.getBitmap();

        // getByteCount exists from API 12. Earlier releases get the same figure from rowBytes
        // times height; for example, 200x100 ARGB_8888 is 800 * 100 = 80000 bytes.
        if (DeviceCompat.hasHoneycombMr1()) {
            return bitmap.getByteCount();
        }

        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Locate an existing instance of this Fragment or if not found, create and
     * add it using FragmentManager.
     *
     * @param fm The FragmentManager manager to use.
     * @return The existing instance of the Fragment or the new instance if just
     *         created.
     */
    private static RetainFragment getRetainFragment(FragmentManager fm) {
        // The tag must match the one used in add below, or later lookups would never find the
        // fragment.
        RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag("ImageCache");

        // If not retained (or first time running), we need to create it.
        if (mRetainFragment == null) {
            mRetainFragment = new RetainFragment();
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // where commit would throw IllegalStateException.
            fm.beginTransaction().add(mRetainFragment, "ImageCache").commitAllowingStateLoss();
        }

        return mRetainFragment;
    }



    /**
     * 保留一些在配置改变的时候的值。
     * 如：横竖向或方向。
     *
     */
    public static class RetainFragment extends Fragment {
        /**
         * Holds the ImageCache. The value outlives activity re-creation only because this fragment
         * instance is retained.
         */
        private Object retained;

        /**
         * Empty constructor as per the Fragment documentation
         */
        public RetainFragment() {}

        /**
         * Store bitmap cache object in this retained fragment
         *
         * @param retained The object to retain
         */
        public void setRetained(Object retained) {
            this.retained = retained;
        }

        public Object getRetained() {
            return retained;
        }

        /**
         * setRetainInstance(true) keeps this instance, and so its retained field, across
         * configuration changes.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Make sure this Fragment is retained over a configuration change
            setRetainInstance(true);
        }
    }

    /**
     * A holder class that contains cache parameters.
     */
    public static class CacheParams {

        /**
         * The size of the memory cache in kilobytes. To set in terms
         * of a percentage of available memory use the {@link #setMemCacheSizePercent}
         */
        public int memCacheSize = 1024 * 5; // 5MB

        /**
         * Compression quality for bitmaps.
         */
        public int compressQuality = 70;

        /**
         * Whether or not memory cache should be used.
         */
        public boolean memoryCacheEnabled = true;

        /**
         * Whether or not disk cache should be used.
         */
        public boolean diskCacheEnabled =false;

        /**
         * Sets the memory cache size based on a percentage of the maximum available VM memory.
         * Eg. setting percent to 0.2 would set the memory cache to one fifth of the available
         * memory. Throws {@link IllegalArgumentException} if percent is < 0.01 or > .8.
         * memCacheSize is stored in kilobytes instead of bytes as this will eventually be passed
         * to construct a LruCache which takes an int in its constructor.
         *
         * @param percent Percent of available app memory to use to size memory cache
         */
        public void setMemCacheSizePercent(float percent) {
            // Both bounds are inclusive; 0.01 and 0.8 are accepted.
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            // The result is in kilobytes. For example, 0.2 of 67108864 bytes is 13421772.8 bytes,
            // which divided by 1024 is 13107.2 and rounds to 13107.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }

    }

}
