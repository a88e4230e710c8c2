package cmm.liwenwen.ship.leaf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import cmm.config.Var;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void mainStarts() throws Exception {
		Main m = Robolectric.buildActivity(Main.class).setup().get();
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("parammap " + Var.parammap);
		Seting s = Robolectric.buildActivity(Seting.class).setup().get();
	}
}
