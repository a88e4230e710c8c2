/*
 * Draws a particle bitmap centred on the touch-down point, growing from scale 0.01 by 0.08 per
 * frame for up to 1000 ms after the down. show spots a new gesture by comparing the stored down
 * timestamp with the one in Var.myTouchEvent. When they differ, it records the new timestamp and
 * resets, without drawing that frame. draw paints only when Var.pgma is 0.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.config.V;
import cmm.config.Var;

import java.util.Random;

public class Particle {
    private static final Random RANDOM = new Random();

    Bitmap particle;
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
    private float Particlescale;

    public Particle(Bitmap bitmap, int width, int height) {
        this.particle = bitmap;
        this.width = width;
        this.height = height;
        reset();
    }

    public void draw(Canvas canvas, long Downminutime) {

        if (particle != null) {
            matrix.reset();
        }
        if (Var.pgma == 0 && show(Downminutime)) {
            canvasDown(canvas, particle);
        }
    }

    public void canvasDown(Canvas canvas, Bitmap bitmap) {
        matrix.reset();
        matrix.postTranslate(Var.myTouchEvent.getDOWNx() - bitmap.getWidth() / 2, Var.myTouchEvent.getDOWNy() - bitmap.getHeight() / 2);
        matrix.preScale(Particlescale, Particlescale, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // show never changes alpha, so the particle keeps the 250 set by reset.
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);

    }

    public boolean show(long Downminutime) {
        boolean isshow = false;
        if (V.isTouch()) {
            // An unchanged down timestamp means the same gesture, so growth continues from the
            // last scale.
            if (oldtouchtime == Var.myTouchEvent.getDowntouchTime()) {
                if (Downminutime <= 1000) {
                    // Scale goes 0.01, 0.09, 0.17 and so on, reaching about 0.97 after twelve
                    // drawn frames.
                    Particlescale += 0.08;
                    isshow = true;
                } else {
                    reset();
                }

            } else {
                oldtouchtime = Var.myTouchEvent.getDowntouchTime();
                reset();
            }
        }
        return isshow;
    }

    public void reset() {
        // width and height are taken relative to a 480x800 layout divided by scalexadd. A width of
        // 960 gives 960 / 2400 = 0.4.
        scalex = (float) width / (scalexadd * 480);
        scaley = (float) height / (scalexadd * 800);
        alpha = 250;
        Particlescale = 0.01f;

    }

    public static int nextRandomInt(final int max) {
        int n = RANDOM.nextInt();
        // max must be non-zero, because the remainder throws ArithmeticException for 0.
        if (n < 0) n = -n;
        return n % max;
    }
}
