package cn.alvodex.teacher.util2;

import android.net.Uri;

import cn.selvonia.commons.fresco.FrescoFactory;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Fresco controllers of the app's images: URLs, local paths ("/..." or "file://"), assets
 * ("asset:///") and drawables. Sizes are the decode size in pixels; 0 decodes at full size.
 */
public class FrescoControllerFactory {

    public static DraweeController create(String url, int width, int height) {
        return FrescoFactory.resize(url, width, height);
    }

    public static DraweeController create(int drawableId, int width, int height) {
        return FrescoFactory.build(getResourceUri(drawableId), width, height, null);
    }

    public static DraweeController createController(int drawableId, int width, int height) {
        return create(drawableId, width, height);
    }

    public static DraweeController createResized(String url, int width, int height) {
        return create(url, width, height);
    }

    public static DraweeController buildController(String url, int width, int height) {
        return create(url, width, height);
    }

    /**
     * The image passed through postprocessor (e.g. a BlurPostprocessor) at full size.
     */
    public static DraweeController buildController(String url, Postprocessor postprocessor) {
        return FrescoFactory.build(FrescoFactory.uri(url), 0, 0, postprocessor);
    }

    public static DraweeController createWithPostprocessor(String url, Postprocessor postprocessor) {
        return buildController(url, postprocessor);
    }

    /**
     * The "res:///id" URI of a drawable.
     */
    public static Uri getResourceUri(int drawableId) {
        return FrescoFactory.drawable(drawableId);
    }
}
