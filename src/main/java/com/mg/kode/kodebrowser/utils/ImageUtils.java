/*
 * Bitmap helpers that downscale and encode a bitmap to bytes, decode bytes back into a bitmap, and
 * draw a 128-pixel round placeholder icon for a site address. The icon shows the first character
 * taken from the host, on a colour looked up per letter in a fixed table.
 */
package com.mg.kode.kodebrowser.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class ImageUtils {

    /**
     * Scale must lie between 0 and 1 inclusive, or IllegalArgumentException is thrown. Each
     * dimension is multiplied and then truncated, so 300x200 at 0.5 becomes 150x100. Returns null
     * only if closing the stream throws.
     */
    public static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality, float scale) {
        if (scale > 1.0 || scale < 0.0) {
            throw new IllegalArgumentException();
        }
        byte[] result = null;
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(format, quality, out);
            result = out.toByteArray();
            out.close();
        } catch (IOException e) {
            Timber.d(e);
        }
        return result;
    }

    /**
     * Maps each lowercase letter to a hex colour without the "#" prefix; "default" covers any
     * other first character, such as a digit.
     */
    private static final Map<String, String> letterColors = new HashMap<String, String>() {{
        put("a", "2e761a");
        put("b", "399320");
        put("c", "40a624");
        put("d", "70cf5b");
        put("e", "90e07f");
        put("f", "b1eea5");
        put("g", "1d73ab");
        put("h", "aa1b08");
        put("i", "d92215");
        put("j", "f67964");
        put("k", "ffa792");
        put("l", "0568ba");
        put("m", "0675d3");
        put("n", "0996f8");
        put("o", "2ea3ff");
        put("p", "61b4ff");
        put("q", "95cdff");
        put("r", "00736f");
        put("s", "01908b");
        put("t", "01a39d");
        put("u", "01bdad");
        put("v", "58e7e6");
        put("w", "89f4f5");
        put("x", "c84510");
        put("y", "e35b0f");
        put("z", "f77100");
        put("default", "ea385e");
    }};

    public static Bitmap createIconForSite(String address) {
        Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        URI uri;
        try {
            uri = new URI(address);
        } catch (URISyntaxException e) {
            Timber.e("Bad url.");
            return null;
        }
        String host = uri.getHost();
        if (host != null) {
            String letter;
            if (StringFormatUtils.isIpAddress(host)){
                letter = host.substring(0, 1);
            } else {
                letter = StringFormatUtils.getTopDomain(host).substring(0, 1);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(Color.parseColor("#" + (letterColors.containsKey(letter)
                    ? letterColors.get(letter) : letterColors.get("default"))));

            // A radius of 64 centred at (64, 64) fills the whole 128x128 bitmap.
            canvas.drawCircle(64, 64, 64, paint);
            Rect rect = new Rect();
            paint.setTextSize(42);
            paint.setColor(Color.WHITE);
            paint.getTextBounds(letter, 0, letter.length(), rect);
            // Shifting left by half the measured width and lowering the baseline by half the
            // measured height roughly centres the glyph on the circle.
            canvas.drawText(letter.toUpperCase(), 64f - (rect.width() / 2f), 64f + (rect.height() /2f), paint);
        }
        return bitmap;
    }

    /**
     * Returns null for null input; otherwise returns whatever the decoder produces, which is null
     * if the bytes cannot be decoded.
     */
    public static Bitmap toBitmap(byte[] image) {
        if (image == null) {
            return null;
        } else {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }
    }
}
