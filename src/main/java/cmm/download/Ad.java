/*
 * Loads ad configuration and ad pictures on a worker thread, then attaches the ad views on the
 * thread that created the Ad. startThread calls initAdParams from Adhttp; if that throws, it
 * parses the default ad code instead. When the message is 1 it also downloads the full-page and
 * banner bitmaps into static fields of Var, then posts the message to adhandler. For message 1 the
 * handler shows the picture and creates the media and banner adapters by reflection; for message 2
 * it only redraws. The context and layouts come from initad, so it must run before the handler
 * does.
 */
package cmm.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;

import cmm.ani.ad.AdAdapaderPub;
import cmm.ani.ad.MediaInterface;
import cmm.liwenwen.ship.leaf.R;
import cmm.settings.Sc;
import cmm.config.Var;

public class Ad extends Adhttp {
	
	protected Context context;
	
	protected AdAdapaderPub adAdapaderPub;
	public Button FeeVersion;
	LinearLayout bannerad;
	LinearLayout lyadwhirl;
	public MediaInterface mediaInterface;
	Thread threadnewad;
	Thread thread;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this Ad,
	 * so Ad has to be created on a thread that has a looper.
	 */
	final Handler adhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 1) {
				// The full-page picture fetched by the worker is set here, on the view's own thread.
				if (Var.showfullad != null && Var.imgAdPic != null)
					Var.imgAdPic.setImageBitmap(Var.showfullad);
				// The order matters: setAdmobad creates adAdapaderPub first, so setAdwhirl reuses
				// that same instance and never loads its own bannerclass while the field is set.
				setMedia();
				setAdmobad();
				setAdwhirl();
			} else if (msg.what == 2) {
				if (Var.imgAdPic != null)
					Var.imgAdPic.invalidate();
			}

		}

	};
	/**
	 * Leaves context and both layouts null; call initad before any message reaches the handler.
	 */
	public Ad() {
		
	}

	public Ad(Context context,LinearLayout bannerad,LinearLayout lyadwhirl) {
		initad(context,bannerad,lyadwhirl);
	}

	public void initad(Context context,LinearLayout bannerad,LinearLayout lyadwhirl) {
		this.setContext(context);
		
		this.bannerad=bannerad;
		this.lyadwhirl=lyadwhirl;
		
	}
	

 
	 
	
	public void setAdmobad (){
		try {
			// The adapter is created once per Ad and reused on later calls; if reflection fails,
			// the field stays as it was and the error is only printed.
			if(adAdapaderPub==null)
			{
				adAdapaderPub=(AdAdapaderPub)Class.forName("cmm.ani.ad.GoogleAdwhirlBanner").newInstance();
			}
			adAdapaderPub.initad(context,bannerad);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	public void setAdwhirl (){
		// initParaMap always puts a bannerclass entry, so once any configuration has been parsed
		// this branch runs.
		if(Var.parammap.get("bannerclass")!=null)
		{
			try {
				if(adAdapaderPub==null)
				{
					adAdapaderPub=(AdAdapaderPub)Class.forName(Var.parammap.get("bannerclass")).newInstance();
				}
				adAdapaderPub.initsecad(context, lyadwhirl);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setMedia() {
		try {
			
			if(mediaInterface==null)
				mediaInterface=(MediaInterface)Class.forName("cmm.ani.ad.GoogleMedia").newInstance();
			this.mediaInterface.initad(context);
	
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only msgint 1 triggers the bitmap downloads, but any value is posted to the handler
	 * afterwards.
	 */
	public void startThread(final int msgint,final Context context){
		thread = new Thread(new Runnable() {
			public void run() {
				 
				Message msg = new Message();
				try {
					// initAdParams sets thisurl when it fetches, so a later call on the same
					// object returns here and posts no message at all.
					if (thisurl != null)
						return;
					
					initAdParams(context);
				} catch (Exception e) {
					e.printStackTrace();
					Var.AD_Code = Var.Default_AD_Code;
					initParaMap(Var.AD_Code);
					if (Var.parammap.get("marketdeveloper") != null) {
						Var.marketdeveloper = Var.parammap
								.get("marketdeveloper");
					}

					if (Var.parammap.get("feepg") != null) {
						Var.feepg = Var.parammap.get("feepg");
					}

				}
				// The full-page picture is fetched only when none is cached yet and an image view
				// exists to show it.
				if(Var.showfullad==null&&msgint==1&&Var.imgAdPic!=null)
				{
					getFulladBitmap(context);
				}		
				if (Var.bannerbitmap == null&&msgint==1) {
					getBannerBitmap(context);
				}
				msg.what = msgint;
				adhandler.sendMessage(msg);
			}
		});
		thread.start();
	}
	/**
	 * Tries the bundled picture first, then the primary URL. If anything throws, it falls back to
	 * the backup URL, with '##' turned back into '-', the key/value separator initParaMap splits
	 * on. It returns false only when the backup also throws, and true when no URL is configured at
	 * all.
	 */
	public boolean getFulladBitmap(Context context) {
		try {
			if(getlocalFulladBitmap(context))return true;			
			if (Var.parammap.get("fulladpicurl") != null) {
				String picurl = Var.parammap.get("fulladpicurl");

				 Var.showfullad = Pic.getImagead(picurl);			 
			}
		} catch (Exception e) {
		 
			if (Var.parammap.get("fullbakadpicurl") != null) {
				try {

					Var.showfullad = Pic.getImagead(Var.parammap.get("fullbakadpicurl").replace(
							"##", "-"));
					 

				} catch (Exception e1) {
					e1.printStackTrace();
					return false;
				}
			}
		}
		return true;

	}
	/**
	 * Returns true when the click URL matches the local recommendation. The bundled drawable is
	 * only decoded when an image view exists, but true is returned either way.
	 */
	public boolean getlocalFulladBitmap(Context context) {		
		if (Var.parammap.get("fulladclickurl") != null
				&& Var.parammap.get("fulladclickurl").equals(
						Var.localFullpageRecommand)) {
			 
			if(Var.imgAdPic!=null)
			{
				Var.showfullad = Sc.readBitMap(context, R.drawable.fullpage);
			}
			return true;
		}
		return false;
	}

	/**
	 * Like getFulladBitmap; the width-dependent file name is picked with getAdViewWidth.
	 */
	public boolean getBannerBitmap(Context context) {
		try {
			// For example, at density 2.0 getAdViewWidth gives 640, so getPicName appends
			// '640.jpg' to a bare livewallpaper URL.
			if(getlocalBannerBitmap(context))return true;			
			if (Var.parammap.get("adpicurl") != null) {
				String picurl = Pic.getPicName(Var.parammap.get("adpicurl"),getAdViewWidth(context));

				Var.bannerbitmap = Pic.getImagead(picurl);			
			}
		} catch (Exception e) {	
			if (Var.parammap.get("bakadpicurl") != null) {
				try {
					String picurl = Pic.getPicName(Var.parammap.get("bakadpicurl").replace(
							"##", "-"), getAdViewWidth(context));
					Var.bannerbitmap = Pic.getImagead(picurl);					 

				} catch (Exception e1) {
					e1.printStackTrace();
					return false;
				}
			}
		}
		return true;

	}
	/**
	 * Always uses the b640 drawable, whatever the screen width.
	 */
	public boolean getlocalBannerBitmap(Context context) {		
		if (Var.parammap.get("adclickurl") != null
				&& Var.parammap.get("adclickurl").equals(
						Var.localBannerRecommand)) {			 
			 Var.bannerbitmap = Sc.readBitMap(context,R.drawable.b640);
			 return true;

 
		}
		return false;
	}
	final int dipWIDTH = 320;

	/**
	 * Returns the 320 dp ad width in pixels, for example 640 at density 2.0.
	 */
	public int getAdViewWidth(Context context) {
		// get the density of the current screen
		float mDensity = context.getResources().getDisplayMetrics().density;
		return (int) (dipWIDTH * mDensity);
	}

	protected Context getContext() {
		return context;
	}

	protected void setContext(Context context) {
		this.context = context;
	}

}
