/*
 * Draws six hexagon bitmaps spaced along the line from the touch-down point to the current move
 * point, in the order green, blue, green, orange, green, blue, with scales rising from 0.1 to 0.7.
 * initTouch picks random fractions of that line, and show measures the drag. Once the drag reaches
 * Var.longDrag within 1500 ms, show calls assignposition to place every hexagon, and draw paints
 * them only when Var.pgma is 0. All six positions are offset by half the blue bitmap's size,
 * whichever bitmap is drawn there.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cmm.config.V;
import cmm.config.Var;

public class HexagonDrag extends Hexagon {

    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private float x3;
    private float y3;
    private float x4;
    private float y4;
    private float x5;
    private float y5;
    private float x6;
    private float y6;

    private float segment1;
    private float segment2;
    private float segment3;
    private float segment4;
    private float segment5;

    private float addspeed1;
    private float addspeed2;
    private float addspeed3;
    private float addspeed4;

    float xDis;
    float xtang;
    int YDis;
    long oldtouchtime = 0;

    protected float scale5;
    protected float scale6;

    public HexagonDrag(Bitmap bitmapbul, Bitmap bitmaporange, Bitmap bitmapgreen, int width, int height) {
        super(bitmapbul, bitmaporange, bitmapgreen, width, height);
        scale1 = 0.1f;
        scale2 = 0.3f;
        scale3 = 0.4f;
        scale4 = 0.5f;
        scale5 = 0.6f;
        scale6 = 0.7f;


    }

    @Override
    public void draw(Canvas canvas, long Moveminutime) {

        if (bitmapbul != null && bitmaporange != null) {
            // The three draw helpers below each reset the matrix again, so this reset does not
            // carry into their transforms.
            matrix.reset();
        }
        if (show(Moveminutime)) {

            paint.setAlpha(alpha);


            // show has already moved the hexagons and lowered alpha by this point, so the
            // placement still advances when Var.pgma is not 0, but nothing is drawn.
            if (Var.pgma == 0) {
                drawgreen(canvas, x1, y1, scale1);
                drawbul(canvas, x2, y2, scale2);
                drawgreen(canvas, x3, y3, scale3);
                draworange(canvas, x4, y4, scale4);
                drawgreen(canvas, x5, y5, scale5);
                drawbul(canvas, x6, y6, scale6);
            }
        }
    }

    public void draworange(Canvas canvas, float x, float y, float scale) {
        matrix.reset();
        matrix.postTranslate(x, y);
        // The scale is pre-applied about the bitmap's centre before the translation, so each
        // hexagon shrinks in place instead of drifting toward its top-left corner.
        matrix.preScale(scale, scale, bitmaporange.getWidth() / 2, bitmaporange.getHeight() / 2);
        canvas.drawBitmap(bitmaporange, matrix, paint);
    }

    public void drawgreen(Canvas canvas, float x, float y, float scale) {
        matrix.reset();
        matrix.postTranslate(x, y);
        matrix.preScale(scale, scale, bitmapgreen.getWidth() / 2, bitmapgreen.getHeight() / 2);
        canvas.drawBitmap(bitmapgreen, matrix, paint);
    }

    public void drawbul(Canvas canvas, float x, float y, float scale) {
        matrix.reset();
        matrix.postTranslate(x, y);
        matrix.preScale(scale, scale, bitmapbul.getWidth() / 2, bitmapbul.getHeight() / 2);
        canvas.drawBitmap(bitmapbul, matrix, paint);
    }

    // random fractions of the drag line where the hexagons are placed
    public void initTouch() {

        // RandomInt(3, 5) gives 3, 4 or 5, so segment1 is 1/3, 1/4 or 1/5. Each later segment
        // covers another 1/5 to 1/7 of the distance left to 1, so the values rise and stay below
        // 1. For example, 1/4 = 0.25, then 0.25 + 0.75/6 = 0.375.
        segment1 = (float) (1.0 / RandomInt(3, 5));
        segment2 = (float) (segment1 + (1f - segment1) * (1.0 / RandomInt(5, 7)));
        segment3 = (float) (segment2 + (1f - segment2) * (1.0 / RandomInt(5, 7)));
        segment4 = (float) (segment3 + (1f - segment3) * (1.0 / RandomInt(5, 7)));
        segment5 = (float) (segment4 + (1f - segment4) * (1.0 / RandomInt(5, 7)));
        reset();
    }

    public boolean show(long Moveminutime) {
        boolean isshow = false;
        if (V.isTouch()) {
            // Straight-line distance from the down point to the current move point.
            float length = (float) (Math.sqrt(Math.pow(Var.myTouchEvent.getMovex() - Var.myTouchEvent.getDOWNx(), 2d) + Math.pow(Var.myTouchEvent.getMovey() - Var.myTouchEvent.getDOWNy(), 2d)));
            if (length >= Var.longDrag && Moveminutime <= 1500) {
                float x = Var.myTouchEvent.getDOWNx();
                float y = Var.myTouchEvent.getDOWNy();

                assignposition(bitmapbul, x, y);
                isshow = true;
            }
        }
        return isshow;
    }

    public void assignposition(Bitmap bitmap, float x, float y) {
        // Subtracting half the bitmap size centres the first hexagon on the touch-down point. Each
        // other hexagon is shifted by its fraction of the drag vector: a drag of (200, 0) with
        // segment1 0.25 puts the second one 50 px to the right.
        x1 = x - bitmap.getWidth() / 2;
        y1 = y - bitmap.getHeight() / 2;
        float xdis = (Var.myTouchEvent.getMovex() - Var.myTouchEvent.getDOWNx());
        float ydis = (Var.myTouchEvent.getMovey() - Var.myTouchEvent.getDOWNy());
        x2 = x1 + xdis * segment1;
        y2 = y1 + ydis * segment1;
        x3 = x1 + xdis * segment2;
        y3 = y1 + ydis * segment2;
        x4 = x1 + xdis * segment3;
        y4 = y1 + ydis * segment3;
        x5 = x1 + xdis * segment4;
        y5 = y1 + ydis * segment4;
        x6 = x1 + xdis * segment5;
        y6 = y1 + ydis * segment5;
        // Each placement takes 50 off alpha, starting from the 255 set by reset: 205, 155, 105 and
        // so on.
        if (minutime <= 1400 && alpha >= 1) {
            alpha -= 50;
        }

    }

    public int RandomInt(int min, int max) {
        // Rounding maps [min, max) to the values min through max inclusive, with the two end
        // values half as likely as the inner ones. For (3, 5), draws in [3, 3.5) give 3, [3.5,
        // 4.5) give 4 and [4.5, 5) give 5.
        return (int) Math.round(Math.random() * (max - min) + min);
    }

    @Override
    public void reset() {
        // Only alpha is restored here; initTouch calls this after choosing new segments.
        alpha = 255;
    }

}
