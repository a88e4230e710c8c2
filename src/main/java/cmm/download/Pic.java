/*
 * Downloads ad pictures over HTTP and picks a width-specific file name for some URLs. getImage and
 * getImagead report every failure as a thrown Exception rather than a null result, and Ad relies
 * on that to fall through to its backup URLs.
 */
package cmm.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Pic {
	/**
	 * Both timeouts are in milliseconds, one second each.
	 */
	private static int timeoutConnection = 1000;
    private static int timeoutSocket = 1000;
	public static Bitmap getImage(String Url) throws Exception
	{
	    try
	    {
	    	 HttpClient httpClient = new DefaultHttpClient();
	    	        HttpParams httpParams = httpClient.getParams();
	    	        HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
	    	        HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);
	    	        HttpGet httpGet = new HttpGet(Url);
	    	        HttpResponse response = httpClient.execute(httpGet);
	    	        // A non-200 status or a content type without "image" throws, so callers never
	    	        // get a page of text decoded as a picture.
	    	        if(response.getStatusLine().getStatusCode() == 200&&response.getEntity().getContentType().toString().indexOf("image")>0)
	    	        {
	    	        	InputStream responsecontent=response.getEntity().getContent();
	    	        	 return BitmapFactory.decodeStream(responsecontent);
	    	        }else
	    	        {
	    	        	throw new Exception("error");
	    	        }
	    }
	    catch (IOException e)
	    {
	        throw new Exception(e.getMessage());
	    }
	}
	
	public static Bitmap getImagead(String Url) throws Exception{
		Bitmap bitmap;
		try {
			bitmap = ImageUtil.getBitmapFromUrl(Url);
			 // A null bitmap is turned into an exception, so Ad's catch blocks move on to the
			 // backup URL.
			 if(bitmap==null)throw new Exception("error");			
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception("error");
		}		
		return bitmap;
	}
	public static String getPicName(String url,int scaledWidth)
	{
		// Only a URL containing "livewallpaper" and neither ".jpg" nor ".png" is changed. For
		// example, width 350 appends "320.jpg", 480 appends "480.jpg" and 640 appends "640.jpg".
		if(url.indexOf("livewallpaper")>=0&&url.indexOf(".jpg")==-1&&url.indexOf(".png")==-1)
		{
			if(scaledWidth<=350)
				url+="320.jpg";
			else if(scaledWidth<=510)
				url+="480.jpg";
			else
				url+="640.jpg";
		}
		return url;
	}
}
