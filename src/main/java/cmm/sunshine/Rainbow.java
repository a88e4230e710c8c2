/*
 * Draws the rainbow bitmap centred on the touch-up point, growing and fading for up to 600 ms
 * after the finger lifts. It appears only when the finger travelled farther than Var.longTouch
 * from where it went down. show works out the time since the up event itself instead of taking it
 * as an argument. It uses the up timestamp to tell a new gesture from the current one. draw paints
 * only when Var.pgma is 0.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.config.V;
import cmm.config.Var;

import java.util.Random;

public class Rainbow {
    private static final Random RANDOM = new Random();

    Bitmap showbitmap;
    private float scalex;
    private float scaley;
    Matrix matrix = new Matrix();
    int alpha;
    int scalexadd = 5;
    Paint paint = new Paint();
    long oldtouchtime = 0;
    long minutime = 999999;

    protected float scale;

    public Rainbow(Bitmap bitmap) {

        this.showbitmap = bitmap;
        reset();
    }

    public void draw(Canvas canvas) {
        if (Var.pgma == 0) {
            if (showbitmap != null) {
                matrix.reset();
            }
            if (show()) {
                matrix.reset();
                matrix.postTranslate(Var.myTouchEvent.getUpx() - showbitmap.getWidth() / 2, Var.myTouchEvent.getUpy() - showbitmap.getHeight() / 2);
                // The scale is pre-applied about the bitmap's centre, so the rainbow grows outward
                // from the up point.
                matrix.preScale(scale, scale, showbitmap.getWidth() / 2, showbitmap.getHeight() / 2);
                paint.setAlpha(alpha);
                canvas.drawBitmap(showbitmap, matrix, paint);

            }
        }
    }


    public boolean show() {
        boolean isshow = false;
        if (V.isTouch()) {
            long now = System.currentTimeMillis();
            // Milliseconds since the up event, measured with the wall clock.
            minutime = now - Var.myTouchEvent.getUptouchTime();
            if (oldtouchtime == Var.myTouchEvent.getUptouchTime()) {
                if (minutime <= 600) {

                    // This is the distance from the down point to the up point. A tap within
                    // Var.longTouch shows nothing and leaves scale and alpha untouched.
                    if (!(Math.sqrt(Math.pow(Var.myTouchEvent.getUpx() - Var.myTouchEvent.getDOWNx(), 2d) + Math.pow(Var.myTouchEvent.getUpy() - Var.myTouchEvent.getDOWNy(), 2d)) <= Var.longTouch)) {
                        // Each frame adds 0.08 to the scale and takes 10 off alpha, so 180 falls
                        // to 120 after six frames and stays at 0 after eighteen.
                        scale += 0.08;
                        if (alpha >= 10) {
                            alpha -= 10;
                        }
                        isshow = true;// 移动距离＞longtouch++
                    }
                } else {
                    reset();
                }

            } else {
                // The first frame of a new up event only records it and resets, so the first drawn
                // frame comes on the next call, at scale 1.08.
                oldtouchtime = Var.myTouchEvent.getUptouchTime();
                reset();
            }
        }
        return isshow;
    }

    public void reset() {
        // scalex uses the screen width in Var. For example, 1080 / 2400 = 0.45.
        scalex = (float) Var.width / (scalexadd * 480);
        scaley = (float) Var.height / (scalexadd * 800);
        alpha = 180;
        scale = 1f;

    }

    public static int nextRandomInt(final int max) {
        int n = RANDOM.nextInt();
        if (n < 0) n = -n;
        // max must be non-zero, because the remainder throws ArithmeticException for 0.
        return n % max;
    }
}
