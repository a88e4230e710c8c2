/*
 * Picks and drives ad classes by reflection. initAdParams fetches or takes a separator-joined ad
 * list and stores it, plus the colon-split first entry, in Var. startAd and SupplementAd then pass
 * each entry's first field to initAdLayout, which creates the matching AdAdapaderPub and keeps it
 * as the current adapter. CreateAirpush and CreatePageAd load a MediaInterface by class name in
 * the same way. Each slot holds one instance, so a new load replaces the previous one, and
 * desdroidad releases whichever slots are set.
 */
package cmm.ani.ad;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import cmm.config.Var;

public class AdPub {

	/**
	 * 广告适配类接口
	 * */
	private AdAdapaderPub adAdapaderPub;
	
	/**
	 * 插屏广告把是否显示在桌面，全屏广告是否显示对话框，插屏广告是否显示图标广告接口
	 * */
	private MediaInterface airpushInterface;
	
	/**
	 * 默认的网络连接超时时间控制
	 * */
	private int timeoutConnection = 1000;
	
	/**
	 * 默认的网络超时控制
	 * */
	private int timeoutSocket = 1000;
	
	/**
	 * 初始化airpush插屏广告
	 */
	public void CreateAirpush(Context context){
		// Build.VERSION.SDK is parsed as an integer; only devices above API level 3 (CUPCAKE) load
		// the interstitial class, and older ones leave airpushInterface null.
		if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE){ 
			String airclassname = "com.ani.ad.AirpushInstance";
			try {
				// The loaded class must implement MediaInterface; a ClassCastException is not
				// among the caught exceptions and propagates to the caller.
				setAirpushInterface((MediaInterface)Class.forName(airclassname).newInstance());
				getAirpushInterface().initad(context);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 找出每个广告的各项参数字符串
	 * */
	public String getParam(String url,String pgName,String sid){
		@SuppressWarnings("deprecation")
		HttpClient client = new DefaultHttpClient();
	    HttpParams httpParams = client.getParams();
	    // Both timeouts are 1000 ms, so a slow server makes execute throw and the method returns
	    // "error".
	    HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
	    HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
	    // sid is appended to url as the id query parameter.
	    HttpGet get = new HttpGet(url + "?id=" + sid);
	    // "error" marks every failure: a non-200 status, or any exception from execute or from
	    // reading the body, leaves this value, and initAdParams checks for it.
	    String rev="error";
	    try {
	        HttpResponse response = client.execute(get);
	        if(response.getStatusLine().getStatusCode()==200)
	        	rev = EntityUtils.toString(response.getEntity());
	        else
	        	rev = "error";
	    } catch (Exception e) {
	    }
		return rev;
	}
	
	
	/**
	 * When varAD_Code is non-null, the server is not asked and the first entry of varAdArray is
	 * split as is. The results are handed on in Var.AdArray and Var.adinfo.
	 */
	public void initAdParams(Context context, String varAD_Code, String varUrl_AD, String varDefault_AD_Code,String varsid,String VarAdArraySplit,String[] varAdArray,String[] varadinfo) throws ClientProtocolException, IOException{
		// A null code means the list comes from the server; on "error" (trimmed, compared
		// case-insensitively) the default code string is split instead.
		if(varAD_Code==null){
			String pgName = context.getPackageName();
			String  varAD_Code_Value = getParam(varUrl_AD, pgName, varsid).trim();
			if(varAD_Code_Value.toLowerCase().equals("error"))
				varAD_Code_Value=varDefault_AD_Code;
			// split takes a regex, so separator characters such as | or . must be escaped by the
			// caller; for example "6:a;7:b" split on ";" gives ["6:a","7:b"].
			varAdArray = varAD_Code_Value.split(VarAdArraySplit);
		}
		// Only the first entry is parsed here: "6:a" becomes ["6","a"]; an empty varAdArray would
		// throw ArrayIndexOutOfBoundsException.
		varadinfo = varAdArray[0].split(":");
		// Results leave the method only through these Var fields; reassigning the varAdArray and
		// varadinfo parameters does not change the caller's references.
		Var.AdArray = varAdArray;
		Var.adinfo = varadinfo;
	}
	
	/**
	 * 加载某个广告类
	 * */
	public void startAd(LinearLayout Adlayout,Context thiscontext,String[] varadinfo){
		// The adapter chosen from varadinfo[0] becomes the current one, then places its ad in
		// Adlayout; with no adapter loaded the layout stays empty.
		initAdLayout(Adlayout, thiscontext, varadinfo);
		if(getAdAdapaderPub()!=null)
			getAdAdapaderPub().initad(thiscontext, Adlayout);
	}
	
	public void startAdOthers(LinearLayout Adlayout,Context thiscontext,String[] varadinfo){
		getAdAdapaderPub();
	}
	/**
	 * 动态加载广告类
	 * varadinfo第一个字段为广告类别
	 * */
	public void initAdLayout(LinearLayout Adlayout,Context thiscontext,String[] varadinfo){
		// Every path clears the layout first, so views from an earlier adapter are removed even
		// when no new adapter loads.
		try {
			Adlayout.removeAllViews();
			// Codes match as exact strings. "1", "4" and "5" load nothing and keep the previous
			// adapter as current, so startAd would run that one again.
			if(varadinfo[0].equals("6")){
				String className = "com.ani.ad.SmartmadAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("7")){
				String className = "com.ani.ad.GoogleAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("1")){
			}else if(varadinfo[0].equals("2")){
				String className = "com.ani.ad.AdsageAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("3")){
				String className = "com.ani.ad.MMAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("4")||varadinfo[0].equals("5")){	
			}else if(varadinfo[0].equals("11")){
				String className = "com.ani.ad.YoumiAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("13")){
				String className = "com.ani.ad.AdwhirlAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("14")){
				String className = "com.ani.ad.GSMAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("15")){
				String className = "com.ani.ad.komlimobileAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("16")){
				String className = "com.ani.ad.AppbrainAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("17")){
				String className = "com.ani.ad.LeadboltAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else if(varadinfo[0].equals("18")){
				String className = "com.ani.ad.DomobAdapader";
				setAdAdapaderPub((AdAdapaderPub)Class.forName(className).newInstance());
			}else{
				// Any other first field is taken as a simple class name in com.ani.ad; for example
				// "Foo" loads com.ani.ad.Foo.
				setAdAdapaderPub((AdAdapaderPub)Class.forName("com.ani.ad." + varadinfo[0]).newInstance());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 广告加载类
	 * */
	public void CreatePageAd(Context context,Map<String,String>parammap){
		String className = parammap.get("pageadclassname");
		try {
			// This replaces the airpush slot, so a later desdroidad releases this ad rather than
			// one from CreateAirpush.
			setAirpushInterface((MediaInterface)Class.forName(className).newInstance());
			getAirpushInterface().initad(context);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void desdroidad(){
		// Each slot is null-checked because either one may never have been loaded.
		if(getAdAdapaderPub()!=null)
			getAdAdapaderPub().desdroidad();
		if(getAirpushInterface()!=null)
			getAirpushInterface().desdroidad();
	}
	public LinearLayout createAdView(Context context,String[] varadinfo){
		LinearLayout Adlayout = new LinearLayout(context);
		startAdOthers(Adlayout, context, varadinfo);
		return Adlayout;
	}
	/**
	 * 按顺序依次补偿广告，这些广告都以startad方式加载
	 * */
	public void SupplementAd(LinearLayout layout,Context thiscontext,String[] varAdArray){
		try {
			
			// Starts at index 1, skipping the entry that initAdParams already split into
			// Var.adinfo.
			for(int j=1;j<varAdArray.length;j++){
				LinearLayout adlayout = new LinearLayout(thiscontext);
				String[] adinfo = varAdArray[j].split(":");
				// Each startAd call replaces the current adapter, so after the loop
				// getAdAdapaderPub returns the last entry's adapter, and desdroidad releases only
				// that one.
				startAd(adlayout, thiscontext, adinfo);
				// Hidden, so the backup ads take no space until they are shown.
				adlayout.setVisibility(View.GONE);
				layout.addView(adlayout);
			}
		} catch (Exception e) {
		}
		
	}
	
	public void destroyGh() {
	}
	public AdAdapaderPub getAdAdapaderPub() {
		return adAdapaderPub;
	}
	public void setAdAdapaderPub(AdAdapaderPub adAdapaderPub) {
		this.adAdapaderPub = adAdapaderPub;
	}
	public MediaInterface getAirpushInterface() {
		return airpushInterface;
	}
	public void setAirpushInterface(MediaInterface airpushInterface) {
		this.airpushInterface = airpushInterface;
	}
}
