/*
 * Banner adapter contract: initad and initsecad fill the given layout; desdroidad releases the ad.
 */
package cmm.ani.ad;

import android.content.Context;
import android.widget.LinearLayout;

/**adcontroll
 * 广告方法基类
 * */
public interface AdAdapaderPub {
	public void initad(Context thiscontext,LinearLayout Adlayout);
	public void desdroidad();
	public void initsecad(Context thiscontext,LinearLayout Adlayout);
}
