/*
 * Draws a ring bitmap centred on the touch-down point that expands quickly and then slows, for up
 * to 1000 ms after the down. Each frame of the same gesture adds addnum to scale and cuts addnum
 * by 0.02. A new down timestamp or a timeout resets scale, alpha and addnum. The Var.pgma check
 * sits in show, so while pgma is not 0 the ring's state is neither advanced nor reset.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.config.V;
import cmm.config.Var;

import java.util.Random;

public class Ring {
    private static final Random RANDOM = new Random();

    Bitmap showbitmap;
    int width;
    int height;
    private float scalex;
    private float scaley;
    Matrix matrix = new Matrix();
    int alpha;
    int scalexadd = 5;
    Paint paint = new Paint();
    long oldtouchtime = 0;
    long minutime = 999999;
    float addnum = 0.2f;
    private float scale;

    public Ring(Bitmap bitmap, int width, int height) {
        this.showbitmap = bitmap;
        this.width = width;
        this.height = height;
        reset();
    }

    public void draw(Canvas canvas, long Downminutime) {
        if (showbitmap != null) {
            matrix.reset();
        }

        if (show(Downminutime)) {
            matrix.reset();
            matrix.postTranslate(Var.myTouchEvent.getDOWNx() - showbitmap.getWidth() / 2, Var.myTouchEvent.getDOWNy() - showbitmap.getHeight() / 2);
            // The scale is pre-applied about the centre, so the ring expands around the down
            // point.
            matrix.preScale(scale, scale, showbitmap.getWidth() / 2, showbitmap.getHeight() / 2);
            paint.setAlpha(alpha);
            canvas.drawBitmap(showbitmap, matrix, paint);
        }
    }

    public boolean show(long Downminutime) {
        boolean isshow = false;
        if (Var.pgma == 0 && V.isTouch()) {
            if (oldtouchtime == Var.myTouchEvent.getDowntouchTime()) {
                if (Downminutime <= 1000) {
                    // From 0.01, scale goes to 0.21, 0.39, 0.55, with each step 0.02 smaller than
                    // the one before.
                    scale += addnum;
                    if (addnum >= 0.02) {
                        // 0.02 is a double, so the cast is needed to store the result back in the
                        // float.
                        addnum = (float) (addnum - 0.02);
                    }
                    isshow = true;
                } else {
                    reset();
                }

            } else {
                // A different down timestamp means a new gesture: record it and restart from scale
                // 0.01 without drawing this frame.
                oldtouchtime = Var.myTouchEvent.getDowntouchTime();
                reset();
            }
        }
        return isshow;
    }

    public void reset() {
        scalex = (float) width / (scalexadd * 480);
        scaley = (float) height / (scalexadd * 800);
        // show never changes alpha, so the ring stays at 250.
        alpha = 250;
        scale = 0.01f;
        addnum = 0.2f;
    }

    public static int nextRandomInt(final int max) {
        int n = RANDOM.nextInt();
        if (n < 0) n = -n;
        return n % max;
    }
}
