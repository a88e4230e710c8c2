/*
 * Draws four honeycomb spots that start at the touch-down point and drift toward a random
 * on-screen point. Each of the first three spots is a green cell with a blue or orange one drawn
 * over it, and the fourth is green only. show measures the time since the down itself from the
 * clock and restarts the effect when the down time changes.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cmm.config.V;
import cmm.config.Var;

//下落自动产生特效
public class HexagonDownBak extends Hexagon {
	private float x1;	//蜂窝的x,y坐标
	private float y1;	//蜂窝的x,y坐标
	private float x2;	//蜂窝的x,y坐标
	private float y2;	//蜂窝的x,y坐标
	private float x3;	//蜂窝的x,y坐标
	private float y3;	//蜂窝的x,y坐标
	private float x4;	//蜂窝的x,y坐标
	private float y4;	//蜂窝的x,y坐标
	float xtang;
	float xDis;	//x轴方向+-
	int YDis;
	private float addspeed1;	
	private float addspeed2;	
	private float addspeed3;	
	private float addspeed4;	
	long oldtouchtime = 0;	//上次触发时间
	long minutime = 999999;	//触发时间差
	
	public HexagonDownBak(Bitmap mBitmap, Bitmap o_mBitmap, Bitmap g_mBitmap,
			int mywidth, int myheight) {
		super(mBitmap, o_mBitmap, g_mBitmap, mywidth, myheight);
	}
	@Override	
	public void draw(Canvas canvas,long Downminutime) {
		//重置矩阵
		if(bitmapbul != null && bitmaporange != null){
			matrix.reset();
		}
		if(show()){
			// show has just refreshed minutime, so useTime counts whole elapsed frames: 600 ms at
			// a frame value of 50 gives 12. At speed 0.1 a spot then moves 1.2 px in x in the xDis
			// direction, and slope times that in y.
			long useTime= minutime / V.getReflashFrame();
			x1 = x1 + addspeed1 * useTime * xDis;
			x2 = x2 + addspeed2 * useTime * xDis;
			x3 = x3 + addspeed3 * useTime * xDis;
			x4 = x4 + addspeed4 * useTime * xDis;
			y1 = y1 + xtang * addspeed1 * useTime * xDis;
			y2 = y2 + xtang * addspeed2 * useTime * xDis;
			y3 = y3 + xtang * addspeed3 * useTime * xDis;
			y4 = y4 + xtang * addspeed4 * useTime * xDis;
			paint.setAlpha(alpha);
			drawgreen(canvas, x1, y1, scale1);
			drawbul(canvas, x1, y1, scale1);
			drawgreen(canvas, x2, y2, scale2);
			draworange(canvas, x2, y2, scale2);
			drawgreen(canvas, x3, y3, scale3);
			drawbul(canvas, x3, y3, scale3);
			drawgreen(canvas, x4, y4, scale4);
		}
	}
	
	//绘制橙色蜂窝
	public void draworange(Canvas canvas,float x,float y,float scale){
		matrix.reset();
		matrix.postTranslate(x,y);
		matrix.preScale(scale, scale, bitmaporange.getWidth()/2, bitmaporange.getHeight()/2);	
		//绘制形状
		canvas.drawBitmap(bitmaporange, matrix, paint);
	}
	
	//绘制绿色蜂窝
	public void drawgreen(Canvas canvas,float x,float y,float scale){
		matrix.reset();
		matrix.postTranslate(x,y);
		matrix.preScale(scale, scale, bitmapgreen.getWidth()/2, bitmapgreen.getHeight()/2);
		//绘制形状
		canvas.drawBitmap(bitmapgreen, matrix, paint);
	}
	
	//绘制蓝色蜂窝
	public void drawbul(Canvas canvas,float x,float y,float scale){
		matrix.reset();
		matrix.postTranslate(x,y);
		matrix.preScale(scale, scale, bitmapbul.getWidth()/2, bitmapbul.getHeight()/2);
		//绘制形状
		canvas.drawBitmap(bitmapbul, matrix, paint);
	}
	//触屏时产生环绕效果
	public void initTouch(){		
		x1=Var.myTouchEvent.getDOWNx()-bitmapbul.getWidth()/2;
		y1=Var.myTouchEvent.getDOWNy()-bitmapbul.getHeight()/2;
		x2=x1;
		y2=y1;
		x3=x2;
		y3=y1;
		x4=x3;
		y4=y1;
		// The target is a random point anywhere on screen, so the spots can head in any direction
		// from the touch.
		float xrandom=nextRandomInt(width);
		float yrandom=nextRandomInt(height);
		// A random x equal to the touch x takes slope 0, as in HexagonDown.
		xtang = xrandom == Var.myTouchEvent.getDOWNx() ? 0 : (yrandom-Var.myTouchEvent.getDOWNy())/(xrandom-Var.myTouchEvent.getDOWNx());
		xDis = xrandom-Var.myTouchEvent.getDOWNx();
		// Only the sign is kept, as a unit step; a target x at or left of the touch gives -1.
		if(xDis>0){ xDis=1;}else{xDis=-1;}
	}
	public boolean show() {
		boolean show = false;
		//是否开启触屏效果
		if(V.isTouch()){
			//获取当前的毫秒数
			long nowtime = System.currentTimeMillis(); 	
			//计算当前时间与触屏时间之差
			minutime = nowtime-Var.myTouchEvent.getDowntouchTime();
			//判断是否重新触屏,更改bitmap放大比例
			if(oldtouchtime == Var.myTouchEvent.getDowntouchTime()){
				if(minutime <=1500){
					scale1 = (float) (scale1+0.01);
					scale2 = (float) (scale2+0.01);
					scale3 = (float) (scale3+0.01);
					scale4 = (float) (scale4+0.01);
					
					// Subtracts 2 while the alpha is at least 2, so alpha starting at 255 stops at 1.
					if(alpha>=2){alpha-=2;} //bitmap渐变消失
					// Each test reads addspeed1: above 1, all four speeds drop by 1 per frame;
					// otherwise all four become 0.1. They take 0.1 on the first shown frame, when
					// they still hold their default of 0.
					addspeed1=addspeed1> 1 ? addspeed1-1:0.1f;
					addspeed2=addspeed1> 1 ? addspeed2-1:0.1f;
					addspeed3=addspeed1> 1 ? addspeed3-1:0.1f;
					addspeed4=addspeed1> 1 ? addspeed4-1:0.1f;
					show = true;
				}else{
					reset();
				}
			}else{
				oldtouchtime = Var.myTouchEvent.getDowntouchTime();
				reset();
			}
		}
		return show;
	}
	@Override
	public void reset(){
		alpha=255;
		// Each touch starts the cells small again, as a new object does.
		scale1=0;
		scale2=0;
		scale3=0;
		scale4=0;
	}
}
