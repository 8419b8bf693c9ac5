package testing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * A photo of a page for the tests: a light page with lines of text, turned by a few degrees, on a
 * darker table, encoded and decoded again like a camera picture.
 */
public final class PagePhoto {
    public static final int WIDTH = 600, HEIGHT = 800;
    /** The page's corners before turning: left, top, right, bottom. */
    public static final float LEFT = 110, TOP = 120, RIGHT = 490, BOTTOM = 680;
    public static final float DEGREES = 4;

    private PagePhoto() {
    }

    /** paper, ink and table are grey levels; the light falls off towards the bottom by dimming. */
    public static Bitmap draw(int paper, int ink, int table, float dimming, Bitmap.CompressFormat format) {
        Bitmap photo = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(table, table, table));
        canvas.save();
        canvas.rotate(DEGREES, WIDTH / 2f, HEIGHT / 2f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(paper, paper, paper));
        canvas.drawRect(LEFT, TOP, RIGHT, BOTTOM, paint);
        paint.setColor(Color.rgb(ink, ink, ink));
        paint.setTextSize(22);
        for (int line = 0; line < 14; line++) {
            canvas.drawText("Invoice 2024-" + line + " HELLO world", LEFT + 25, TOP + 50 + line * 36, paint);
        }
        canvas.restore();
        if (dimming > 0) {
            int[] px = new int[WIDTH * HEIGHT];
            photo.getPixels(px, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
            for (int y = 0; y < HEIGHT; y++) {
                float f = 1 - dimming * y / HEIGHT;
                for (int x = 0; x < WIDTH; x++) {
                    int v = Math.round((px[y * WIDTH + x] & 255) * f);
                    px[y * WIDTH + x] = Color.rgb(v, v, v);
                }
            }
            photo.setPixels(px, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
        }
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        photo.compress(format, 90, encoded);
        byte[] bytes = encoded.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
