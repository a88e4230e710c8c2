/*
 * Tests the touch effects by recording MotionEvents straight into Var.myTouchEvent and then
 * stepping effects built on 1x1 bitmaps. They check that alpha never drops below zero after 200
 * frames, that a burst's sideways push shrinks on a 1440x2560 screen, and that the falling
 * hexagons move on a slope set by xtang and xDis and restart at scale 0 on a new touch.
 */
package cmm.sunshine;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cmm.config.Var;
import cmm.download.AppHost;

/** The touch effects frame by frame: fading, the hexagon bursts' paths and sizes. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
	private final Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

	@Before
	public void reset() throws Exception {
		AppHost.reset();
	}

	private static void touch(int action, float x, float y) {
		// Events are recorded without any engine, so each effect reads only this gesture.
		Var.myTouchEvent.record(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void fadingEffectsStayTransparentOnceFaded() {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// The gesture drags Var.longDrag to the right and then lifts one pixel past Var.longTouch
		// from its start.
		touch(MotionEvent.ACTION_MOVE, 100 + Var.longDrag, 100);
		touch(MotionEvent.ACTION_UP, 101 + Var.longTouch, 100);
		Pointer pointer = new Pointer(pixel, 360, 640);
		Rainbow rainbow = new Rainbow(pixel);
		HexagonDownBak hexagon = new HexagonDownBak(pixel, pixel, pixel, 360, 640);
		// Two hundred frames let all three effects fade out; the asserts check that further frames
		// never push alpha below zero.
		for (int frame = 0; frame < 200; frame++) {
			pointer.show(0);
			rainbow.show();
			hexagon.show();
		}
		assertTrue(pointer.alpha >= 0);
		assertTrue(rainbow.alpha >= 0);
		assertTrue(hexagon.alpha >= 0);
	}

	@Test
	public void hexagonBurstSlowsDownOnAWideScreen() {
		touch(MotionEvent.ACTION_DOWN, 700, 100);
		HexagonDown hexagon = new HexagonDown(pixel, pixel, pixel, 1440, 2560);
		hexagon.initTouch();
		float push = Math.abs(hexagon.xdistanceadd);
		hexagon.show(0);
		assertTrue(Math.abs(hexagon.xdistanceadd) < push);
	}

	@Test
	public void fallingHexagonsHeadForTheirPointAndStartSmallOnEachTouch() throws Exception {
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		HexagonDownBak hexagon = new HexagonDownBak(pixel, pixel, pixel, 360, 640);
		hexagon.initTouch();
		// xtang 2 with xDis -1 points up and left, so both translations fall below the touch at
		// (100,100), and the y offset is twice the x offset.
		hexagon.xtang = 2; // the point lies up and to the left
		hexagon.xDis = -1;
		Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		hexagon.draw(canvas, 0);
		// The 120 ms pause lets time pass between the two draws, so the second draw moves the
		// cells away from the touch.
		Thread.sleep(120);
		hexagon.draw(canvas, 0);
		float[] at = new float[9];
		hexagon.matrix.getValues(at); // the last cell drawn, at scale 0.01 about its corner
		assertTrue(at[Matrix.MTRANS_X] < 100);
		assertEquals(2 * (at[Matrix.MTRANS_X] - 100), at[Matrix.MTRANS_Y] - 100, 0.001);
		assertTrue(hexagon.scale1 > 0);
		// A new touch 2 ms later makes show restart the burst with scale1 at exactly 0.
		Thread.sleep(2);
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		hexagon.show();
		assertEquals(0, hexagon.scale1, 0);
	}
}
