/*
 * Draws a glow bitmap centred on the current move point while a touch is active, Moveminutime is
 * at most 2000 ms and Var.pgma is 0. show steps alpha and scalexadd down on each visible frame.
 * reset restores them and picks a random angle whenever the touch ends or the time runs out.
 * canvasDown draws at a fixed scale of 1 and a fixed alpha of 250.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.config.V;
import cmm.config.Var;

import java.util.Random;

public class Hoverlight {
    private static final Random RANDOM = new Random();

    Bitmap hoverlight;
    int width;
    int height;
    Matrix matrix = new Matrix();
    int alpha;
    float scalexadd = 5;
    Paint paint = new Paint();
    int angle;
    long oldtouchtime = 0;
    long minutime = 999999;

    public Hoverlight(Bitmap bitmap, int width, int height) {

        this.width = width;
        this.height = height;
        this.hoverlight = bitmap;
        reset();
    }

    public void draw(Canvas canvas, long Moveminutime) {

        if (hoverlight != null) {
            matrix.reset();
        }
        if (Var.pgma == 0 && show(Moveminutime)) {
            computeangle();
            canvasDown(canvas, hoverlight);
        }
    }

    public void canvasDown(Canvas canvas, Bitmap bitmap) {
        matrix.reset();
        matrix.postTranslate(Var.myTouchEvent.getMovex() - bitmap.getWidth() / 2, Var.myTouchEvent.getMovey() - bitmap.getHeight() / 2);
        matrix.preScale(1 ,1 , bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        paint.setAlpha(250);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    public void computeangle() {
        angle = (angle + 2) % 360;
    }

    public boolean show(long Moveminutime) {
        boolean isshow = false;
        if (V.isTouch()) {
            if (Moveminutime <= 2000) {
                // From the reset value of 120, alpha falls by 5 per frame and reaches 0 after 24
                // frames. scalexadd falls by 0.8 from 16 and stops near 0.8 after about 19 frames.
                if (alpha >= 5) {
                    alpha -= 5;
                }
                if (scalexadd >= 1) {
                    scalexadd -= 0.8;
                }
                isshow = true;
            } else {
                reset();
            }
        } else {
            reset();
        }


        return isshow;
    }

    public void reset() {
        scalexadd = 16;
        angle = nextRandomInt(360);
        alpha = 120;

    }

    public static int nextRandomInt(final int max)
    {
        int n = RANDOM.nextInt();
        // max must be non-zero, because the remainder throws ArithmeticException for 0.
        if (n < 0) n = -n;
        return n % max;
    }
}
