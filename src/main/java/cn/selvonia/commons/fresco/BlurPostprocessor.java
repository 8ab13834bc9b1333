package cn.selvonia.commons.fresco;

import android.graphics.Bitmap;

import cn.selvonia.commons.tools.FastBlur;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Fresco postprocessor that blurs the decoded image in place with the given radius in pixels.
 */
public class BlurPostprocessor extends BasePostprocessor {

    private final int radius;

    public BlurPostprocessor(int radius) {
        this.radius = Math.max(1, radius);
    }

    @Override
    public void process(Bitmap bitmap) {
        FastBlur.doBlur(bitmap, radius, true);
    }

    @Override
    public String getName() {
        return "BlurPostprocessor";
    }

    /**
     * Blurred results are cached per radius, apart from the plain image.
     */
    @Override
    public CacheKey getPostprocessorCacheKey() {
        return new SimpleCacheKey("blur=" + radius);
    }
}
