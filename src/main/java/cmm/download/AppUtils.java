/*
 * Static helpers for logging, sizing the banner layout, reading masked image assets and opening
 * the app's store page. The three asset readers share the same unmasking loop and differ only in
 * how they decode and what they catch. readBitmap returns null when the asset cannot be opened.
 * readBitmapbac and readBitmapFly also return null on OutOfMemoryError.
 */
package cmm.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import cmm.liwenwen.ship.leaf.R;
import cmm.settings.Sc;
import cmm.config.Var;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static void writeLog(String tag, String logInfo) {
        Log.d(tag, logInfo);
    }

    public static LinearLayout.LayoutParams setAdSize(DisplayMetrics metrics) {
        int width = metrics.widthPixels;
        // Keeps a 320:50 ratio; for example, a width of 720 pixels gives 50 * 2.25 = 112.5,
        // truncated to 112.
        int height = (int) (50 * (width / 320.0));
        return new LinearLayout.LayoutParams(width, height);
    }
    public static Bitmap readBitmap(Context context, String imageName) {
		Bitmap bitmap = null;
		// The asset length is not known in advance, so bytes are collected first and then copied
		// into an array.
		List<Byte> byteList = new ArrayList<Byte>();
		try (InputStream in = context.getAssets().open(imageName)) {
			int ino;
			while ((ino = in.read()) > -1) {
				// asset bytes are stored XOR-masked
				byteList.add((byte) (ino ^ 2449));
			}
			byte[] bytes = new byte[byteList.size()];
			int i = 0;
			for (byte in0 : byteList) {
				bytes[i++] = in0;
			}
			// decodeByteArray returns null for data that is not a decodable image, and that null
			// is returned as is.
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, byteList
					.size());
			System.out.println(bitmap);
			return bitmap;

		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
    public static Bitmap readBitmapbac(Context context, String imageName) {
		List<Byte> byteList = new ArrayList<Byte>();
		try (InputStream in = context.getAssets().open(imageName)) {
			int ino;
			while ((ino = in.read()) > -1) {
				byteList.add((byte) (ino ^ 2449));
			}
			byte[] bytes = new byte[byteList.size()];
			int i = 0;
			for (byte in0 : byteList) {
				bytes[i++] = in0;
			}
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				if (Var.width > 0 && Var.height > 0) {
					options.inSampleSize = (int) (Var.width / 1024.0F) + 1;
					options.inJustDecodeBounds = false;
				}
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						byteList.size());

				return bitmap;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
	public static Bitmap readBitmapFly(Context context, String imageName) {
		List<Byte> byteList = new ArrayList<Byte>();
		try (InputStream in = context.getAssets().open(imageName)) {
			int ino;
			while ((ino = in.read()) > -1) {
				byteList.add((byte) (ino ^ 2449));
			}
			byte[] bytes = new byte[byteList.size()];
			int i = 0;
			for (byte in0 : byteList) {
				bytes[i++] = in0;
			}
			try {
				
				Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
						byteList.size());

				return bitmap;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}
    public static void showDialogReview(final Context mContext,
            final SharedPreferences mPrefs) {
        // Sets the rating flag to 1 before the store is opened. FLAG_ACTIVITY_NEW_TASK allows
        // starting from a context that is not an Activity, and with no app to handle market links
        // startActivity throws ActivityNotFoundException.
        Sc.WriteUserinfo("rateing", 1, mPrefs);
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        Toast.makeText(mContext,
                mContext.getResources().getString(R.string.more), Toast.LENGTH_LONG).show();
    }
}
