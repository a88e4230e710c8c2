/*
 * Connects SharedPreferences to the static settings in V. initSharedPreferenceValue copies all ten
 * stored keys into V once, and onSharedPreferenceChanged copies only the key that changed. The
 * static helpers decode and recycle bitmaps, and store or read single int or string values with a
 * fallback default.
 */
package cmm.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import cmm.config.V;
import cmm.config.Var;

//设置类
public class Sc {
	
	//偏好设置变化时更新配置
	public void  onSharedPreferenceChanged(SharedPreferences prefs,String key){
    	if(key == null){
    		return;
    	}else if(key.equals("quantity")){
    		 // List-style values are stored as strings and parsed here, so a stored value that is
    		 // not a number makes parseInt throw NumberFormatException. The defaults match the
    		 // ones used in initSharedPreferenceValue.
    		 V.setQuantity(Integer.parseInt(prefs.getString("quantity", "30")));
    	}else if(key.equals("speed")){
    		V.setReflashFrame(Integer.parseInt(prefs.getString("speed", "50")));
    	}else if(key.equals("touch")){
    		V.setTouch(prefs.getBoolean("touch", true));
    	}else if(key.equals("ShowFlying")){
    		V.setShowFlying(prefs.getBoolean("ShowFlying", true));
    	}else if(key.equals("bacground_order")){
    		V.setBacground_order(Integer.parseInt(prefs.getString("bacground_order", "0")));
    	}else if(key.equals("flysize")){
    		V.setFlysize(Float.valueOf(prefs.getString("flysize", "1")));
    	}else if(key.equals("Sound")){
    		V.setSoundIf(prefs.getBoolean("Sound", true));
    	}else if(key.equals("custom")){
    		V.setCustomIf(prefs.getBoolean("custom", false));
    		// The flag is stored in V before the background bitmap is reloaded, so the reload runs
    		// after V holds the new value; custom_url below keeps the same order.
    		Var.BacBitmap.loadBitmap();
    	}else if(key.equals("custom_url")){
    		V.setCustom_url(prefs.getString("custom_url", "-"));
    		Var.BacBitmap.loadBitmap();
    	}
    }
    //读取偏好设置，初始化状态
	public  void initSharedPreferenceValue(SharedPreferences prefs){
    	V.setQuantity(Integer.parseInt(prefs.getString("quantity", "30")));
    	V.setReflashFrame(Integer.parseInt(prefs.getString("speed", "50")));
    	V.setTouch(prefs.getBoolean("touch", true));
    	// Only the initial load reads this int key, because onSharedPreferenceChanged has no
    	// branch for it. No bitmap reload happens anywhere in this method.
    	V.setIfrating(prefs.getInt("rateing",0));
		V.setShowFlying(prefs.getBoolean("ShowFlying", true));
		V.setBacground_order(Integer.parseInt(prefs.getString("bacground_order",  "0")));
		V.setFlysize(Float.valueOf(prefs.getString("flysize", "1")));
		V.setSoundIf(prefs.getBoolean("Sound", true));
		V.setCustomIf(prefs.getBoolean("custom", false));
		V.setCustom_url(prefs.getString("custom_url", "-"));
	}
	
	//获取R.id的图片
	public static Bitmap readBitMap(Context context, int resId){
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and keeps no alpha, which is half the memory of
        // ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is,null,opt);
        // The stream is closed after decoding, and a failed close is ignored. The decoded bitmap
        // is still returned, and it is null if decoding failed.
        try {
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
	
	//回收bitmap
	public static void recycle(Bitmap bitmap){
	 	// Acts only on a live bitmap, so passing null or an already recycled one does nothing. The
	 	// gc call is only a hint to the VM.
	 	if(bitmap != null && !bitmap.isRecycled()){
	  		bitmap.recycle(); 
	  		System.gc();
	 	}
	}
	//保存信息
	public static void WriteUserinfo(String name, int values,SharedPreferences mPrefs) {
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putInt(name, values);
		// commit writes synchronously.
		edit.commit();
	}
	//读取信息
	public static int getUserInfo(String name, int defaultValues,SharedPreferences mPrefs) {
		int returnkey = defaultValues;
		try {
			// getInt throws ClassCastException when the key holds a value of another type, and the
			// catch then returns the default.
			returnkey= mPrefs.getInt(name, defaultValues);
		} catch (Exception e) {}
		return returnkey;
	}
	
	//保存信息
	public static void WriteUserinfo(String name, String value,SharedPreferences mPrefs) {
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putString(name, value);
		edit.commit();
	}
	//读取信息
	public static String getUserInfo(String name, String defaultValues,SharedPreferences mPrefs) {
		String	returnkey = defaultValues;
		try {
			returnkey= mPrefs.getString(name, defaultValues);
		} catch (Exception e) {}
		return returnkey;
	}

	
}
