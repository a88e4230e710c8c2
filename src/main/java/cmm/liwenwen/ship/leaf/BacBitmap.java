package cmm.liwenwen.ship.leaf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import cmm.config.V;
import cmm.config.Var;
import cmm.settings.Sc;

/**
 * The wallpaper background: the picture picked in the settings while "custom" is on and its file
 * reads, else the built-in background that "bacground_order" names; touchwidth screens wide, so
 * a fling can pan it.
 */
public class BacBitmap {
	private static final int[] BACKGROUNDS = { R.drawable.bacground0, R.drawable.bacground1 };

	private Context context;
	private Bitmap bitmap;

	public BacBitmap(Context context) {
		this.context = context;
	}

	/** Loads the background for the current settings; nothing while the wallpaper has no size. */
	public void loadBitmap() {
		if (Var.width <= 0 || Var.height <= 0) {
			return;
		}
		Bitmap picture = null;
		if (V.isCustomIf()) {
			// decodeFile gives null for a missing or undecodable file, and then the built-in
			// background below is used.
			picture = BitmapFactory.decodeFile(V.getCustom_url());
		}
		if (picture == null) {
			picture = Sc.readBitMap(context, BACKGROUNDS[V.getBacground_order()]);
		}
		Bitmap old = bitmap;
		// Example: a screen 720 pixels wide with touchwidth 1.5 gives a 1080×height background.
		bitmap = Bitmap.createScaledBitmap(picture, (int) (Var.width * Var.touchwidth), Var.height, true);
		// createScaledBitmap can return its source unchanged when the size already matches; that
		// object must not be recycled.
		if (picture != bitmap) {
			Sc.recycle(picture);
		}
		// The old bitmap is recycled only after the new one is in place, and draw skips a recycled
		// one.
		Sc.recycle(old);
	}

	/** Draws the background at the horizontal offset x, Touch's background_x. */
	public void draw(Canvas canvas, int x) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, x, 0, null);
		}
	}
}
