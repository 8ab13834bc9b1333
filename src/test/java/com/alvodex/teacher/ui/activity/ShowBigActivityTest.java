/*
 * Opens ShowBigActivity with two OCR image paths and the index of the tapped one. It checks that
 * the pager has one page per path and starts on that index. It also checks that Fresco fetched
 * both images from the server. The pages request their images only once they are told they are
 * visible. The test then waits until both URIs are in the disk cache, and reads the second image's
 * encoded bytes to confirm it is a PNG.
 */
package com.alvodex.teacher.ui.activity;

import static com.alvodex.teacher.ui.OcrTestHost.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import cn.alvodex.teacher.views.photodraweeview.PhotoDraweeView;

import com.alvodex.teacher.R;
import com.alvodex.teacher.ui.OcrTestHost;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The big images of a recognized answer, one page each, loaded from the chosen server. */
@RunWith(RobolectricTestRunner.class)
public class ShowBigActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answerImagesArePagedFromTheTappedOneAndLoadedFromTheServer() throws Exception {
        server = OcrTestHost.startLoggedIn("wanglin", "wanglin123");
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(
                "ocr/images/p1001_50001_q6_1.png", "ocr/images/p1001_50001_q6_2.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowBigActivity.class)
                .putExtra("ocr_img_path", paths).putExtra("ocr_img_path_position", 1);
        ShowBigActivity activity = Robolectric.buildActivity(ShowBigActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.vp_pic);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImagePipeline pipeline = Fresco.getImagePipeline();
        // The expected URIs join the server's base URL and the relative paths, so the same joined
        // URLs must reach the pipeline for the cache check to pass.
        Uri first = Uri.parse(server.baseUrl() + paths.get(0));
        Uri second = Uri.parse(server.baseUrl() + paths.get(1));
        // Robolectric leaves the window's visibility at GONE, so the pages never hear they are
        // shown and their images are never asked for; the system would tell them this.
        for (int i = 0; i < pager.getChildCount(); i++) {
            OcrTestHost.find(pager.getChildAt(i), PhotoDraweeView.class).onVisibilityAggregated(true);
        }
        // waitFor returns false on timeout, so wrapping it in assertTrue makes a load that never
        // happens fail the test.
        assertTrue(waitFor(() -> pipeline.isInDiskCacheSync(first) && pipeline.isInDiskCacheSync(second)));

        // Asks for the undecoded bytes, so the file's own header can be read.
        DataSource<CloseableReference<PooledByteBuffer>> image =
                pipeline.fetchEncodedImage(ImageRequest.fromUri(second), null);
        assertTrue(waitFor(image::isFinished));
        byte[] signature = new byte[4];
        // Copies four bytes from offset 0 of the pooled buffer into the signature.
        image.getResult().get().read(0, signature, 0, 4);
        // These are the first four bytes of the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, signature);
    }
}
