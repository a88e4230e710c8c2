package cmm.download;

import android.graphics.Bitmap;

import java.io.IOException;

public class ImageUtil {
	/**
	 * Fetches and decodes the picture at the URL through Pic.getImage; its failures (no answer,
	 * not 200, not an image) come out as IOException.
	 */
	public static Bitmap getBitmapFromUrl(String url) throws IOException {
		try {
			return Pic.getImage(url);
		} catch (Exception e) {
			// The cause is passed on, so callers can still reach the original failure through
			// getCause().
			throw new IOException(e.getMessage(), e);
		}
	}
}
