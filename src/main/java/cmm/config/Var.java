package cmm.config;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cmm.ani.ad.AdPub;
import cmm.download.Ad;
import cmm.liwenwen.ship.leaf.BacBitmap;

/**
 * The app's shared state and constants: the preference file, the ad configuration and the
 * wallpaper's size, background and last touch.
 */
public class Var {
	/** Preference file shared by the settings screen, the launcher and the wallpaper. */
	public static String Seting = "seting";
	/** The app's package, encoded as SunshineMain.pkg holds it. */
	public static String pkg = "Y21tLmxpd2Vud2VuLnNoaXAubGVhZg==";

	/** Primary and backup ad-config URLs, Base64-encoded; both name the stand-in server. */
	public static String Url_AD = "aHR0cDovLzEyNy4wLjAuMTo4OTE3L2Fk";
	/**
	 * Kept Base64-encoded like Url_AD. AppHost replaces both with encoded addresses of its test
	 * server.
	 */
	public static String bak_Url_AD = "aHR0cDovLzEyNy4wLjAuMTo4OTE3L2Jhaw==";
	/**
	 * Built-in config used when both servers fail: Base64 of "key-value]]key-value...", with
	 * pgma, marketdeveloper, feepg, the local banner (adclickurl, adpicurl) and the local full
	 * page (fulladclickurl, fulladpicurl).
	 */
	public static String Default_AD_Code = "cGdtYS1jbW0ubGl3ZW53ZW4uc2hpcC5sZWFmXV1tYXJrZXRkZXZlbG9wZXItRXhhbXBsZURldmVsb3Blcl1dZmVlcGctY21tLmxpd2Vud2VuLnNoaXAubGVhZi5wcm9dXWFkY2xpY2t1cmwtbWFya2V0Oi8vc2VhcmNoP3E9cHViOkV4YW1wbGVEZXZlbG9wZXJdXWFkcGljdXJsLWI2NDBdXWZ1bGxhZGNsaWNrdXJsLW1hcmtldDovL2RldGFpbHM/aWQ9Y21tLmxpd2Vud2VuLnNoaXAubGVhZi5wcm9dXWZ1bGxhZHBpY3VybC1mdWxscGFnZQ==";
	/**
	 * Null until the ad thread stores the served config as it came, still encoded, or
	 * Default_AD_Code when both servers fail.
	 */
	public static String AD_Code = null;
	/** Separates the entries of "adcode"; a regular expression, as String.split takes it. */
	public static String AdArraySplit = ";";
	/**
	 * adcode split on AdArraySplit; adinfo is one entry split at ':', so "7:served" gives {"7",
	 * "served"}.
	 */
	public static String[] AdArray;
	public static String[] adinfo;
	public static AdPub adpub;
	public static Ad ad;
	public static List<Activity> appContent = new ArrayList<Activity>();
	/**
	 * Keys and values from the config's "key-value" entries. Tests clear it through AppHost.reset.
	 */
	public static Map<String, String> parammap = new HashMap<String, String>();
	public static Bitmap bannerbitmap;
	public static Bitmap showfullad;
	public static ImageView imgAdPic;
	public static String fulladclickurl;
	/**
	 * Defaults, replaced by the config's feepg and marketdeveloper values once it loads.
	 */
	public static String feepg = "cmm.liwenwen.ship.leaf.pro";
	public static String marketdeveloper = "ExampleDeveloper";
	/**
	 * Adhttp copies this into "bannercode" when it rewrites "bannerclass".
	 */
	public static String sadmob = "ca-app-pub-0000000000000000/0000000000";
	/** Click URLs that mean the bundled b640 banner and fullpage picture are shown. */
	public static String localBannerRecommand = "market://search?q=pub:ExampleDeveloper";
	public static String localFullpageRecommand = "market://details?id=cmm.liwenwen.ship.leaf.pro";
	/** 0 while the effects are on; -1 when the config names another package. */
	public static int pgma = 0;

	/** The wallpaper's size in pixels. */
	public static int width;
	/**
	 * Both are 0 until the engine's first onSurfaceChanged. BacBitmap.loadBitmap does nothing
	 * while either is 0.
	 */
	public static int height;
	/** Background width as a multiple of the screen width. */
	public static double touchwidth = 1.5;
	/** A drag at least this long draws the hexagon trail; a release farther than longTouch from its down point is a swipe. */
	public static int longDrag = 60;
	/**
	 * A swipe must go strictly farther than this: 30 pixels counts as a tap and 31 as a swipe.
	 */
	public static int longTouch = 30;
	/**
	 * Named like its type. Set in LeafEngine.onCreate, and each new engine replaces it; Sc's
	 * "custom" reloads go through it.
	 */
	public static BacBitmap BacBitmap;
	/**
	 * Shared by every engine and effect. Tests replace it so that earlier presses don't show.
	 */
	public static MyTouchEvent myTouchEvent = new MyTouchEvent();
}
