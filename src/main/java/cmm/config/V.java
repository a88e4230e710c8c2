/*
 * Holds the wallpaper's settings as static fields. Sc fills them through the setters when it first
 * reads the preference file and again each time a preference changes, and BacBitmap and
 * WallpaperService read them through the getters. Until Sc first runs, the start values apply; the
 * Sc test shows they match what Sc falls back to for missing keys.
 */
package cmm.config;

/**
 * The wallpaper's settings, as Sc reads them from the preferences, and the last touch down.
 * Start values equal Sc's defaults.
 */
public class V {
	private static int quantity = 30;
	/**
	 * Milliseconds between frames: WallpaperService.drawFrame reads it for every reschedule, so a
	 * new "speed" setting applies from the next frame.
	 */
	private static int reflashFrame = 50;
	private static boolean touch = true;
	private static boolean showFlying = true;
	/**
	 * Index into BacBitmap's two built-in backgrounds, so only 0 and 1 pick a picture.
	 */
	private static int bacground_order = 0;
	private static float flysize = 1;
	private static boolean soundIf = true;
	/**
	 * When true, BacBitmap first tries to decode custom_url as a file path; if that gives no
	 * bitmap, it uses the built-in background.
	 */
	private static boolean customIf = false;
	private static String custom_url = "-";
	private static int ifrating = 0;
	private static int touchx;
	private static int touchy;
	private static long touchTime;

	public static boolean isTouch() {
		return touch;
	}

	public static int getReflashFrame() {
		return reflashFrame;
	}

	public static int getBacground_order() {
		return bacground_order;
	}

	public static boolean isCustomIf() {
		return customIf;
	}

	public static String getCustom_url() {
		return custom_url;
	}

	public static void setQuantity(int quantity) {
		V.quantity = quantity;
	}

	public static void setReflashFrame(int reflashFrame) {
		V.reflashFrame = reflashFrame;
	}

	public static void setTouch(boolean touch) {
		V.touch = touch;
	}

	public static void setShowFlying(boolean showFlying) {
		V.showFlying = showFlying;
	}

	public static void setBacground_order(int bacground_order) {
		V.bacground_order = bacground_order;
	}

	public static void setFlysize(float flysize) {
		V.flysize = flysize;
	}

	public static void setSoundIf(boolean soundIf) {
		V.soundIf = soundIf;
	}

	public static void setCustomIf(boolean customIf) {
		V.customIf = customIf;
	}

	public static void setCustom_url(String custom_url) {
		V.custom_url = custom_url;
	}

	public static void setIfrating(int ifrating) {
		V.ifrating = ifrating;
	}

	public static void setTouchx(int touchx) {
		V.touchx = touchx;
	}

	public static void setTouchy(int touchy) {
		V.touchy = touchy;
	}

	public static void setTouchTime(long touchTime) {
		V.touchTime = touchTime;
	}
}
