/*
 * Draws a bitmap centred on the current move point of Var.myTouchEvent, turning it 2 degrees per
 * drawn frame. It shows while touch effects are on and the caller's elapsed time since the move is
 * at most 2000 ms. Past that, or with touch off, each call re-rolls a random starting angle
 * instead.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import cmm.config.V;
import cmm.config.Var;

import java.util.Random;

//长龙
public class Bitlong {
	Bitmap bitlong;				//龙的图片
	int angle;					//龙图片的角度
	Matrix matrix = new Matrix();//旋转的矩阵
	int scalexadd=5;				//放大的频率
	Paint paint = new Paint();
	long oldtouchtime = 0;	//上次触发时间
	long minutime = 999999;	//触发时间差
	private static final Random RANDOM = new Random(); 	//随机数产生类
	int width;
	int height;
	
	
	//光影的构造
	public Bitlong(Bitmap mBitmap,int mywidth,int myheight){ 		
		width=mywidth;
		height=myheight;
		bitlong = mBitmap;
		reset();
	}

	public void draw(Canvas canvas,long Moveminutime) {
		//判断动态壁纸是否可见
		if(Var.pgma==0){
			if(bitlong != null){
				matrix.reset();
			}
			if(show(Moveminutime)){
				// The angle advances before the matrix is built, so the first visible frame is
				// already 2 degrees past the rolled angle.
				computeangle();
				matrix.reset();
				matrix.postTranslate(Var.myTouchEvent.getMovex()-bitlong.getWidth()/2, Var.myTouchEvent.getMovey()-bitlong.getHeight()/2);
				matrix.preRotate(angle, bitlong.getWidth()/2, bitlong.getHeight()/2);
				
				canvas.drawBitmap(bitlong, matrix, null);
			}
		}
	}
	
	public void computeangle(){
		// Wraps within 0–359, so an angle of 359 becomes 1.
		angle=(angle+2)%360;
	}

	public boolean show(long Moveminutime) {
		boolean show = false;
		//是否开启触屏效果
		if(V.isTouch()){
			if(Moveminutime <= 2000){
				show = true;
			}else{
				reset();
			}
		}else{
			reset();
		}
		return show;
	}

	public void reset() {
			angle=nextRandomInt(360); 		//随机初始角度
	}
	
	//获取随机的数字
	public static int nextRandomInt(int range) {
		int n = RANDOM.nextInt();
		if (n < 0) {
			n = -n;
		}
		return n % range;
	}
	
}
