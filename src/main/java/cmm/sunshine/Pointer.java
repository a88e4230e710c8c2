/*
 * Draws the pointer bitmap unscaled, centred on the current move point, fading while the move
 * timestamp stays the same. show compares the stored move timestamp with Var.myTouchEvent's. A new
 * move event resets alpha to 250 and skips drawing for that frame. Later frames within 3000 ms
 * fade, so the pointer fades only while no new move arrives. draw paints only when Var.pgma is 0.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.config.V;
import cmm.config.Var;

import java.util.Random;

public class Pointer {
    private static final Random RANDOM = new Random();

    Bitmap pointer;
    int width;
    int height;
    Matrix matrix = new Matrix();
    int alpha;
    int scalexadd = 5;
    Paint paint = new Paint();
    int angle;
    long oldtouchtime = 0;
    long minutime = 999999;

    public Pointer(Bitmap bitmap, int width, int height) {

        this.width = width;
        this.height = height;
        this.pointer = bitmap;
        reset();
    }

    public void draw(Canvas canvas, long Moveminutime) {

        if (pointer != null) {
            matrix.reset();
        }
        if (Var.pgma == 0 && show(Moveminutime)) {
            canvasDown(canvas, pointer);
        }
    }

    public void canvasDown(Canvas canvas, Bitmap bitmap) {
        matrix.reset();
        // No scale is applied, so the bitmap appears at the size it was loaded with.
        matrix.postTranslate(Var.myTouchEvent.getMovex() - bitmap.getWidth() / 2, Var.myTouchEvent.getMovey() - bitmap.getHeight() / 2);
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, matrix, paint);

    }


    public boolean show(long Moveminutime) {
        boolean isshow = false;
        if (V.isTouch()) {
            if (oldtouchtime == Var.myTouchEvent.getMovetouchTime()) {
                if (Moveminutime <= 3000) {
                    // Alpha drops by 5 per frame starting from 250, and stays at 0.
                    if (alpha >= 5) {
                        alpha -= 5;
                    }
                    isshow = true;
                } else {
                    // Once 3000 ms have passed, alpha goes back to 250, ready for the next move.
                    reset();
                }

            } else {
                // Storing the new timestamp makes the following frames of this move take the
                // fading branch.
                oldtouchtime = Var.myTouchEvent.getMovetouchTime();
                reset();
            }
        }
        return isshow;
    }

    public void reset() {
        angle = nextRandomInt(360);
        alpha = 250;

    }

    public static int nextRandomInt(final int max) {
        int n = RANDOM.nextInt();
        if (n < 0) n = -n;
        // max must be non-zero, because the remainder throws ArithmeticException for 0.
        return n % max;
    }
}
