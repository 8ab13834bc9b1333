package cn.selvonia.commons.fresco;

import android.net.Uri;

import cn.selvonia.commons.tools.StringU;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Builds Fresco image URIs and controllers.
 */
public class FrescoFactory {

    /**
     * The "res:///id" URI of a drawable resource.
     */
    public static Uri drawable(int resId) {
        return UriUtil.getUriForResourceId(resId);
    }

    /**
     * The URI of a url or a local path: a path without a scheme becomes a file URI, null or empty
     * an empty URI.
     */
    public static Uri uri(String url) {
        if (StringU.isEmpty(url)) {
            return Uri.EMPTY;
        }
        if (url.startsWith("/")) {
            return Uri.fromFile(new java.io.File(url));
        }
        return Uri.parse(url);
    }

    /**
     * A controller that decodes the image at about width x height pixels. A width or height of 0
     * or less (a view not laid out yet) decodes at full size. Animations play on their own.
     */
    public static DraweeController resize(String url, int width, int height) {
        return build(uri(url), width, height, null);
    }

    /**
     * A controller for the uri, resized when width and height are both positive and passed
     * through postprocessor when it is not null.
     */
    public static DraweeController build(Uri uri, int width, int height, Postprocessor postprocessor) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri == null ? Uri.EMPTY : uri);
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        if (postprocessor != null) {
            request.setPostprocessor(postprocessor);
        }
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setAutoPlayAnimations(true)
                .build();
    }
}
