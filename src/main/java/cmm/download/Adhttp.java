/*
 * Fetches the ad configuration string from a primary endpoint, then a backup one, falling back to
 * a built-in default, and parses it into Var.parammap. Both endpoint addresses are Base64-decoded
 * from Var. initAdParams fetches only while Var.AD_Code is null, so the configuration is loaded
 * once per process; later calls only recheck pgma. getParam reports every failure as the string
 * "error" instead of throwing.
 */
package cmm.download;

import android.content.Context;
import android.util.Log;

import android.util.Base64;
import cmm.config.Var;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Adhttp {
	 /**
	  * Connect and read timeouts are in milliseconds, one second each.
	  */
	 private int timeoutConnection = 1000;
	    private int timeoutSocket = 1000;
	    /**
	     * Holds the last decoded endpoint; Ad.startThread treats a non-null value as "already
	     * fetched".
	     */
	    String thisurl;
	protected void initAdParams(Context context) throws ClientProtocolException, IOException {
		String pgName = context.getPackageName();
		if (Var.AD_Code == null) {
			 
			thisurl = new String(Base64.decode(Var.Url_AD.getBytes(), 0,
					Var.Url_AD.length(), Base64.DEFAULT));
			Var.AD_Code = getParam(thisurl, pgName).trim();
			Log.v("kafei","g");
		// getParam yields "error" on a non-200 status or an exception, in any letter case, and
		// that sends the request to the backup endpoint.
		if(Var.AD_Code == null||Var.AD_Code.toLowerCase().equals("error"))
		{
			thisurl= new String(Base64.decode(Var.bak_Url_AD.getBytes(), 0,
					Var.bak_Url_AD.length(), Base64.DEFAULT));
			Var.AD_Code = getParam(thisurl, pgName).trim();
			Log.v("kafei","s");
			if (Var.AD_Code == null||Var.AD_Code.toLowerCase().equals("error"))
			{
				Var.AD_Code = Var.Default_AD_Code;
				Log.v("kafei","default");
			}
		}
			// Runs for fetched and default codes alike. A code that is not valid Base64 makes the
			// decode throw IllegalArgumentException, and the caller's catch receives it.
			initParaMap(Var.AD_Code);
			if (Var.parammap.get("marketdeveloper") != null) {
				Var.marketdeveloper = Var.parammap.get("marketdeveloper");
			}

			if (Var.parammap.get("feepg") != null) {
				Var.feepg = Var.parammap.get("feepg");
			}
		}
		// Runs on every call; pgma becomes -1 when the configured pgma differs from the package
		// name, and also when it is absent.
		if (!pgName.equals(Var.parammap.get("pgma"))) {

			Var.pgma = -1;
		}
	}
	protected String getParam(String url,String pgName) {

		HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
		HttpGet httpGet = new HttpGet(url +"?id="+pgName);
		String rev = "error";
		try {
			HttpResponse response = httpClient.execute(httpGet);
			// Only a 200 response body is accepted as the code.
			if (response.getStatusLine().getStatusCode() == 200) {
				rev = EntityUtils.toString(response.getEntity());
			}else
			{
				rev = "error";
			}

		} catch (Exception e) {

		}

	
		return rev;

	}
	 
	protected void initParaMap(String AD_Code) {
		String str = new String(Base64.decode(AD_Code.getBytes(), 0, AD_Code
				.length(), Base64.DEFAULT));
		// Example: decoded "a-1]]b-2-3]]c" gives a=1 and b=2; "c" has no '-' and is skipped, and
		// text after a second '-' is dropped. A repeated key keeps its last value.
		String[] adstr = str.split("]]");
		for (String s : adstr) {
			String[] mapstr = s.split("-");
			if (mapstr.length < 2)
				continue;
			Var.parammap.put(mapstr[0], mapstr[1]);
		}
		
		// Whatever the configuration says, the banner class and code are always replaced with
		// these fixed values.
		Var.parammap.remove("bannerclass");
		Var.parammap.remove("bannercode");
		Var.parammap.put("bannerclass","cmm.ani.ad.GoogleAdwhirlBanner");
		Var.parammap.put("bannercode",Var.sadmob);
		// Copies the parsed click URL, which may be null.
		Var.fulladclickurl=Var.parammap.get("fulladclickurl");
	}
}
