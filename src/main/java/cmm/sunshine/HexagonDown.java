/*
 * Draws six honeycomb cells on a line from the touch-down point toward a random nearby point.
 * initTouch picks that direction and the cell spacing for each touch. Each show call then
 * lengthens the line by a damped push and fades every cell by 5 alpha, for up to 1500 ms of the
 * caller's elapsed time.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import cmm.config.V;
import cmm.config.Var;

//下落自动产生特效
public class HexagonDown extends Hexagon {
	private float x1;	//蜂窝的x,y坐标
	private float y1;	//蜂窝的x,y坐标
	private float x2;	//蜂窝的x,y坐标
	private float y2;	//蜂窝的x,y坐标
	private float x3;	//蜂窝的x,y坐标
	private float y3;	//蜂窝的x,y坐标
	private float x4;	//蜂窝的x,y坐标
	private float y4;	//蜂窝的x,y坐标
	private float x5;	//蜂窝的x,y坐标
	private float y5;	//蜂窝的x,y坐标
	private float x6;	//蜂窝的x,y坐标
	private float y6;	//蜂窝的x,y坐标
	private float Hexagonehint=0.8f;
	private float segment1;	
	private float segment2;	
	private float segment3;	
	private float segment4;	
	private float segment5;	
	
	float xrandom;
	float yrandom;
	float ydistance;
	float xdistance;
	float xDis;	//x轴方向+-
	int YDis;
	long oldtouchtime = 0;	//上次触发时间
	long minutime = 999999;	//触发时间差
	float distancexbei;
	float xdistanceadd;
	protected float scale5;						//放大倍数5
	protected float scale6;						//放大倍数6
	
	public HexagonDown(Bitmap mBitmap, Bitmap o_mBitmap, Bitmap g_mBitmap,
			int mywidth, int myheight) {
		super(mBitmap, o_mBitmap, g_mBitmap, mywidth, myheight);
		//随机的放大倍数
		scale1=(float)(RandomInt(1,2)*0.13);
		scale2=(float)(RandomInt(2,3)*0.13);
		scale3=(float)(RandomInt(3,4)*0.13);
		scale4=(float)(RandomInt(4,5)*0.13);
		scale5=(float)(RandomInt(5,6)*0.13);
		scale6=(float)(RandomInt(6,7)*0.13);
		// Damping factor scaled by screen width up to 1080; on a 540 wide screen 0.8 becomes 0.4,
		// so drift slows faster, and wider screens keep 0.8 so the push still dies away.
		Hexagonehint = Hexagonehint * Math.min(width/1080f, 1f);
	}
	@Override	
	public void draw(Canvas canvas,long Downminutime) {
		//重置矩阵
		if(bitmapbul != null && bitmaporange != null){
			matrix.reset();
		}
		//判断动态壁纸是否可见
		if(show(Downminutime) && Var.pgma==0){
			long useTime= minutime / V.getReflashFrame();
			paint.setAlpha(alpha);
			drawgreen(canvas, x1, y1, scale1);
			drawbul(canvas, x2, y2, scale2);
			drawgreen(canvas, x3, y3, scale3);
			draworange(canvas, x4, y4, scale4);
			drawgreen(canvas, x5, y5, scale5);
			drawbul(canvas, x6, y6, scale6);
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
		//线性差
		segment1=(float)(1.0/RandomInt(3,5));
		segment2=(float)(segment1+(1-segment1)*(1.0/RandomInt(5, 7)));
		segment3=(float)(segment2+(1-segment2)*(1.0/RandomInt(5, 7)));
		segment4=(float)(segment3+(1-segment3)*(1.0/RandomInt(5, 7)));
		segment5=(float)(segment4+(1-segment4)*(1.0/RandomInt(5, 7)));
		reset();
		// At width 1080 the random point lies within 54 px of the touch on each axis.
		int rounddistance=(int)(width*0.05);
		//产生触点周边的随机点
		xrandom=RandomInt((int)(Var.myTouchEvent.getDOWNx()-rounddistance),(int)(Var.myTouchEvent.getDOWNx()+rounddistance));
		yrandom=RandomInt((int)(Var.myTouchEvent.getDOWNy()-rounddistance),(int)(Var.myTouchEvent.getDOWNy()+rounddistance));
		
		//求邻边和对边的差
		xdistance=(int)(xrandom-Var.myTouchEvent.getDOWNx());
		ydistance=(int)(yrandom-Var.myTouchEvent.getDOWNy());
		
		// The push takes the sign of the x offset, and an offset of 0 gets a negative push.
		if(xdistance>0){
			xdistanceadd = RandomInt(60, 80);
		}else {
			xdistanceadd = RandomInt(60, 80)*-1;
		}

	}

	public boolean show(long Downminutime) {
		boolean ifshow = false;
		//是否开启触屏效果
		if(V.isTouch()){
			if(Downminutime <=1500){
				// Cell 1 sits at the touch point shifted back by half the blue bitmap's size. The
				// other cells sit at the segment fractions of the current offset from cell 1.
				x1=Var.myTouchEvent.getDOWNx()-bitmapbul.getWidth()/2;
				y1=Var.myTouchEvent.getDOWNy()-bitmapbul.getHeight()/2;
				
				x2=x1+xdistance*segment1;
				y2=y1+ydistance*segment1;
				x3=x1+xdistance*segment2;
				y3=y1+ydistance*segment2;
				x4=x1+xdistance*segment3;
				y4=y1+ydistance*segment3;
				x5=x1+xdistance*segment4;
				y5=y1+ydistance*segment4;
				x6=x1+xdistance*segment5;
				y6=y1+ydistance*segment5;
				
				if(alpha>=5){alpha-=5;} //bitmap渐变消失
				// A point straight above or below (xdistance 0) takes slope 0, so the push runs
				// along x.
				float xtang = xdistance == 0 ? 0 : ydistance/xdistance;
				// Adding the push to x and rebuilding y from the saved slope lengthens the offset
				// along the same line.
				xdistance = xdistance + xdistanceadd;
				ydistance = xdistance * xtang;
				
				// The push shrinks geometrically: with factor 0.8, a push of 70 becomes 56, then
				// 44.8. The total added to xdistance therefore stays under 70/(1-0.8) = 350.
				xdistanceadd=xdistanceadd*Hexagonehint;
				ifshow = true;
			}	
		}
		return ifshow;
	}

	@Override
	public void reset(){
		alpha=255;
	}
	
	//获取min~max范围的随机数字
	public int RandomInt(int min,int max){		
		return (int)Math.round(Math.random()*(max-min)+min);
	}
	
}
