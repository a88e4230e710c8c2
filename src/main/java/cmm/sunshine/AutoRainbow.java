/*
 * Draws the inherited bitmap at a random point and angle on a 30-second cycle. For 20 seconds
 * after startTime it is drawn, turning slightly and dropping one alpha step per frame. It is then
 * hidden until 30 seconds have passed, when reset picks a new point and restarts the clock.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cmm.config.Var;

//    自动页面产生的rainbow
public class AutoRainbow extends Rainbow {
	long oldtouchtime=0;	//上次触发时间
	long minutime=999999;
	private int showx;		//随机生成时显示的x
	private int showy;		//随机生成时显示的y
	float degrees;
	long startTime;

	public AutoRainbow(Bitmap bitmap) {
		super(bitmap);
	}
	
	@Override
	public void draw(Canvas canvas) {
		//判断动态壁纸是否可见
		if(Var.pgma==0){
			if(showbitmap != null){
				matrix.reset();
			}
			if(show()){
				matrix.reset();
				matrix.postTranslate(showx-showbitmap.getWidth()/2, showy-showbitmap.getHeight()/2);
				matrix.preRotate(degrees, showbitmap.getWidth()/2, showbitmap.getHeight()/2);
				paint.setAlpha(alpha);
				canvas.drawBitmap(showbitmap, matrix, paint);
			}
		}
	}
	
	public void initTouch(){
		// x falls in 10%–80% of the width and y in 10%–50% of the height; at width 1080, x runs
		// from 108 to 864.
		showx=RandomInt((int)(Var.width*0.1),(int)(Var.width*0.8));
		showy=RandomInt((int)(Var.height*0.1),(int)(Var.height*0.5));
		degrees=RandomInt(0, 120);
	}
	
	@Override
	public boolean show(){
		boolean ifshow=false;
		if(System.currentTimeMillis()-startTime<=20000){	//20秒内显示并渐变
			degrees+=0.0012;
			if(alpha!=0){ alpha--;}
			ifshow=true;
		}else if(System.currentTimeMillis()-startTime>=30000){
			reset();
		}
		return ifshow;
	}
	
	@Override
	public void reset() {
		super.reset();
		startTime=System.currentTimeMillis();//触发时间
		initTouch();
	}
	
	//获取随机的数字
	public int RandomInt(int min,int max){
		return (int)Math.round(Math.random()*(max-min)+min);
	}

}
