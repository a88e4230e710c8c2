/*
 * Loads scaled bitmaps from the assets and builds each touch effect from them. On every draw call
 * it updates the shared times since the last move and down events, asks each effect to draw in a
 * fixed order, then draws a rotating flare at the move point. The two hexagon effects share one
 * set of bitmaps, and both rainbow effects share one bitmap. The flare bitmap acts as a readiness
 * flag: until it loads, draw retries loading it and skips every effect. The effects read touch
 * state from Var.myTouchEvent and V.isTouch, not from arguments.
 */
package cmm.sunshine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import cmm.download.AppUtils;
import cmm.config.V;
import cmm.config.Var;

import java.io.IOException;
import java.io.InputStream;

public class SunshineMain {
    private Context context;
    private float scalex;
    private float scaley;
    private Bitmap bitmapFlare;
    int angle = 22;
    InputStream nowFile = null;
    Matrix matrix = new Matrix();
    float picrx;
    float picry;
    private boolean isShow = false;
    Paint paint = new Paint();
    int flowalpha = 120;

    int scalexadd = 5;
    public String pkg = "Y21tLmxpd2Vud2VuLnNoaXAubGVhZg==";
    boolean isadd = true;
    long Moveminutime = 999999;
    long Downminutime = 999999;
    Bitlong bitlong;
    Particle particle;
    Ring ring;
    public HexagonDown hexagonDown;
    public HexagonDrag hexagonDrag;
    public Rainbow rainbow;
    public AutoRainbow autoRainbow;
    Hoverlight hoverlight;
    int width;
    int height;
    private float Particlescale;

    AssetManager assetManager;

    public SunshineMain(Context context, int width, int height) {
        this.setContext(context);
        this.width = Var.width;
        this.height = height;
        // Maps a 384-pixel-wide design onto Var.width, and matrix applies it to both axes. A width
        // of 1080 gives 2.8125.
        scalex = (float) Var.width / 384;
        flowalpha = 120;
        assetManager = context.getAssets();
        try {
            matrix.reset();
            matrix.postScale(scalex, scalex);
            createBitmap();
            // bitlong is kept only when checkfile returns true; otherwise it is set to null.
            bitlong = new Bitlong(createBitmapFromAssets("xml/long.xml", matrix), width, height);
            if (!checkfile()) {
                bitlong = null;
            }
            particle = new Particle(createBitmapFromAssets("xml/particle.xml", matrix), width, height);
            ring = new Ring(createBitmapFromAssets("xml/ring.xml", matrix), width, height);
            hexagonDown = new HexagonDown(createBitmapFromAssets("xml/hexagon_blue.xml", matrix), createBitmapFromAssets("xml/hexagon_orange.xml", matrix), createBitmapFromAssets("xml/green.xml", matrix), width, height);
            // Reuses the bitmaps HexagonDown already loaded, so the hexagon assets are read once.
            hexagonDrag = new HexagonDrag(hexagonDown.bitmapbul, hexagonDown.bitmaporange, hexagonDown.bitmapgreen, width, height);

            Matrix rainbowMatrix = new Matrix();
            // The rainbow is stretched 10% more horizontally than vertically. With scalex 2.8125,
            // it is scaled about 3.09 wide and 2.81 high.
            rainbowMatrix.postScale((float) (scalex * 1.10), scalex);
            Bitmap rainbowFile = createBitmapFromAssets("xml/rainbow.xml", rainbowMatrix);
            rainbow = new Rainbow(rainbowFile);
            autoRainbow = new AutoRainbow(rainbowFile);
            hoverlight = new Hoverlight(createBitmapFromAssets("xml/hoverlight.xml", matrix), width, height);

        } catch (IOException e) {
            // Any effect not yet created when the exception is thrown stays null.
            Log.e("tag", e.getMessage());
        }

    }

    // compares the app's package name with the encoded pkg value
    public boolean checkfile() {
        // Flag 0 is Base64.DEFAULT. The decoded bytes become a String in the platform's default
        // charset before the comparison.
        String pp = new String(android.util.Base64.decode(pkg.getBytes(), 0, pkg.length(), 0));
        return context.getPackageName().equals(pp);
    }

    public void createBitmap() throws IOException {
        // Uses the shared matrix as it stands. In the constructor that is just the scalex scale.
        bitmapFlare = createBitmapFromAssets("xml/flare.xml", matrix);

    }

    public Bitmap createBitmapFromAssets(String name) {
        return AppUtils.readBitmap(getContext(), name);
    }

    public Bitmap createBitmapFromAssets(String name, Matrix matrix) {
        Bitmap bitmap = AppUtils.readBitmap(getContext(), name);
        // Creates a new bitmap transformed by matrix, with filtering turned on to smooth the
        // resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public void draw(Canvas canvas, int referencex, int referencey) {

        if (bitmapFlare != null) {
            // canvasDrawMove only adds translation and rotation onto the shared matrix, so it must
            // be cleared each frame, or the flare transforms would pile up.
            matrix.reset();
            // Must run before the effects, because it sets Moveminutime and Downminutime, which
            // are passed to them below.
            show(); // 程序的开关

            bitlong.draw(canvas, Downminutime);
            particle.draw(canvas, Downminutime);
            hoverlight.draw(canvas, Downminutime);
            ring.draw(canvas, Downminutime);
            hexagonDown.draw(canvas, Downminutime);
            rainbow.draw(canvas);
            autoRainbow.draw(canvas);
            hexagonDrag.draw(canvas, Moveminutime);
            // The flare is drawn after every effect, so it sits on top of them.
            if (Var.pgma == 0 && isShow()) {
                computeangle();
                canvasDrawMove(canvas);
            }


        } else {
            try {
                createBitmap();
            } catch (IOException e) {
                Log.e("tag", e.getMessage());
            }
        }
    }

    public void canvasDrawDown(Canvas canvas) {
        matrix.postTranslate(Var.myTouchEvent.getDOWNx() - bitmapFlare.getWidth() / 2, Var.myTouchEvent.getDOWNy() - bitmapFlare.getHeight() / 2);
        // The rotation is pre-applied about the bitmap's centre, so the flare spins in place at
        // the down point.
        matrix.preRotate(angle, bitmapFlare.getWidth() / 2, bitmapFlare.getHeight() / 2);
        paint.setAlpha(flowalpha);
         canvas.drawBitmap(bitmapFlare, matrix, paint);
    }

    public void canvasDrawMove(Canvas canvas) {
        matrix.postTranslate(Var.myTouchEvent.getMovex() - bitmapFlare.getWidth() / 2, Var.myTouchEvent.getMovey() - bitmapFlare.getHeight() / 2);
        // Same order as in canvasDrawDown: the flare spins about its centre at the move point.
        matrix.preRotate(angle, bitmapFlare.getWidth() / 2, bitmapFlare.getHeight() / 2);
        paint.setAlpha(flowalpha);
        canvas.drawBitmap(bitmapFlare, matrix, paint);
    }

    public void canvasDrawup(Canvas canvas) {
        canvasDrawMove(canvas);
    }

    public void computeangle() {
        // Java's % keeps the sign, so angle runs 22, 15, 8, 1, -6 and then stays between -359 and
        // 0.
        angle = (angle - 7) % 360;
    }

    public void show() {

        if (V.isTouch()) {
            long now = System.currentTimeMillis();
            Moveminutime = now - Var.myTouchEvent.getMovetouchTime();
            Downminutime = now - Var.myTouchEvent.getDowntouchTime();
            // A move or a down within the last 2000 ms shows the flare at alpha 70. Otherwise the
            // flare is hidden and flowalpha falls by 3 per frame: 70, 67, and down to 1 after 23
            // frames.
            if (Moveminutime <= 2000 || Downminutime <= 2000) {
                setShow(true);
                flowalpha = 70;
            } else {
                setShow(false);
                if (flowalpha >= 3) {
                    flowalpha -= 3;
                }
            }
        } else {
            // With no touch, the flare is hidden and flowalpha keeps its current value.
            setShow(false);
        }
    }

    public void Destroyed() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

}
