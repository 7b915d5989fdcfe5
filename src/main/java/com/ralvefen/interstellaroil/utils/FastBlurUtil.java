/*
 * Downloads an image over HTTP, scales it down by a ratio and blurs it with a two-pass box blur.
 * All network, decode and scaling failures end up as a null return. The blur first averages along
 * rows into a temp buffer, then averages along columns back into the pixel array.
 */
package com.ralvefen.interstellaroil.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载图片并模糊，用作背景。Blocking network work: call it off the main thread.
 */
public class FastBlurUtil {
    /**
     * A radius of 8 averages up to 17 pixels along each line.
     */
    private static final int BLUR_RADIUS = 8;

    /**
     * Downloads url, shrinks it by scaleRatio in each direction and blurs it. Returns null when
     * the image can't be fetched or decoded.
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            Bitmap origin = BitmapFactory.decodeStream(in);
            in.close();
            // `decodeStream` returns null when the bytes are not an image it can decode.
            if (origin == null) {
                return null;
            }
            // A ratio below 1 is treated as 1, which avoids dividing by zero.
            int ratio = Math.max(1, scaleRatio);
            // Each side is kept at least 1 px. A 100x50 image with ratio 8 becomes 12x6, after
            // integer division.
            Bitmap small = Bitmap.createScaledBitmap(origin,
                    Math.max(1, origin.getWidth() / ratio), Math.max(1, origin.getHeight() / ratio), true);
            return blur(small, BLUR_RADIUS);
        } catch (Exception e) {
            LogUtils.e("FastBlurUtil", "GetUrlBitmap " + e.getMessage());
            return null;
        } finally {
            // Runs on success and on failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Box blur: every pixel becomes the mean of the pixels within radius, first along rows and
     * then along columns.
     */
    private static Bitmap blur(Bitmap source, int radius) {
        // A mutable ARGB_8888 copy, so `setPixels` works and `source` is left untouched.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, temp, w, h, radius, true);
        // The column pass reads the row-blurred temp buffer and writes the final result back into
        // `pixels`.
        blurPass(temp, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean alongRows) {
        int lines = alongRows ? h : w;
        int length = alongRows ? w : h;
        // Along rows, neighbours are 1 apart. Along columns, they are one row (w) apart, and
        // `start` is the column index.
        int step = alongRows ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = alongRows ? line * w : line;
            for (int i = 0; i < length; i++) {
                // The window is clipped at the edges, so fewer pixels are averaged there. At i = 0
                // with radius 8, only 9 are used.
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0, r = 0, g = 0, b = 0;
                for (int j = from; j <= to; j++) {
                    int p = in[start + j * step];
                    // `>>>` takes alpha without sign extension, so an opaque pixel adds 255 rather
                    // than a negative value.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                // Each channel is the truncated integer mean of the window.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
