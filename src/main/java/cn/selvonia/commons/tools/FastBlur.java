/*
 * Blurs a bitmap with two box-filter passes: along each row into separate red, green and blue
 * arrays, then down each column of those arrays back into the pixel buffer. Each pass keeps a
 * running sum over 2·radius+1 samples, adding the one entering and subtracting the one leaving,
 * with edge samples clamped to the border.
 */
package cn.selvonia.commons.tools;

import android.graphics.Bitmap;

public class FastBlur {
	// Box blur applied in place to the given bitmap; the third argument is ignored.
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {

		Bitmap bitmap = sentBitmap;

		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int wm = w - 1;
		int hm = h - 1;
		int wh = w * h;
		int div = radius + radius + 1;

		int r[] = new int[wh];
		int g[] = new int[wh];
		int b[] = new int[wh];
		int rsum, gsum, bsum, p1, p2, yp, yi = 0, yw = 0;
		int vmin[] = new int[Math.max(w, h)];
		int vmax[] = new int[Math.max(w, h)];

		int[] pix = new int[wh];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);

		// Table of sum/div for every possible window sum; e.g. radius 2 gives div 5, and five 255s
		// sum to 1275, which maps to 255.
		int dv[] = new int[256 * div];

		for (int i = 0; i < 256 * div; i++) {
			dv[i] = (i / div);
		}

		for (int y = 0; y < h; y++) {
			rsum = gsum = bsum = 0;
			for (int i = -radius; i <= radius; i++) {
				p1 = pix[yi + Math.min(wm, Math.max(i, 0))];
				rsum += (p1 & 0xff0000) >> 16;
				gsum += (p1 & 0x00ff00) >> 8;
				bsum += p1 & 0x0000ff;
			}
			for (int x = 0; x < w; x++) {
				r[yi] = dv[rsum];
				g[yi] = dv[gsum];
				b[yi] = dv[bsum];
				// The clamped entering and leaving columns depend only on x, so they are computed
				// on the first row and reused.
				if (y == 0) {
					vmin[x] = Math.min(x + radius + 1, wm);
					vmax[x] = Math.max(x - radius, 0);
				}
				p1 = pix[yw + vmin[x]];
				p2 = pix[yw + vmax[x]];
				rsum += ((p1 & 0xff0000) - (p2 & 0xff0000)) >> 16;
				gsum += ((p1 & 0x00ff00) - (p2 & 0x00ff00)) >> 8;
				bsum += (p1 & 0x0000ff) - (p2 & 0x0000ff);
				yi++;
			}
			yw += w;
		}

		for (int x = 0; x < w; x++) {
			rsum = gsum = bsum = 0;
			yp = -radius * w;
			for (int i = -radius; i <= radius; i++) {
				yi = Math.max(0, yp) + x;
				rsum += r[yi];
				gsum += g[yi];
				bsum += b[yi];
				yp += w;
			}
			yi = x;
			for (int y = 0; y < h; y++) {
				// Alpha is forced to opaque; the source alpha is not carried through.
				pix[yi] = 0xff000000 | (dv[rsum] << 16) | (dv[gsum] << 8)
						| dv[bsum];
				if (x == 0) {
					// Here vmin and vmax hold row offsets already multiplied by w; the arrays are
					// sized for the larger of w and h so both passes can use them.
					vmin[y] = Math.min(y + radius + 1, hm) * w;
					vmax[y] = Math.max(y - radius, 0) * w;
				}
				p1 = x + vmin[y];
				p2 = x + vmax[y];

				rsum += r[p1] - r[p2];
				gsum += g[p1] - g[p2];
				bsum += b[p1] - b[p2];

				yi += w;
			}
		}

		bitmap.setPixels(pix, 0, w, 0, 0, w, h);

		return bitmap;
	}
}
