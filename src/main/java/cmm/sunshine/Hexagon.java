/*
 * Abstract base for the honeycomb effects. It holds the blue, orange and green bitmaps, the screen
 * size, one shared matrix and paint, and the alpha and scale values that subclasses animate in
 * their draw and reset.
 */
package cmm.sunshine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

//    蜂窝类
public abstract class Hexagon {
	protected Bitmap bitmapbul;					//蜂窝蓝色bitmap
	protected Bitmap bitmaporange;				//蜂窝橙色bitmap
	protected Bitmap bitmapgreen;					//蜂窝绿色bitmap
	Matrix matrix = new Matrix();	//matrix 旋转方向	
	int alpha;							//透明度
	int scalexadd=5;					//放大的频率
	protected float scale1;						//放大倍数1
	protected float scale2;						//放大倍数2
	protected float scale3;						//放大倍数3
	protected float scale4;						//放大倍数4
	private float scalex;				//x方向放大倍数
	private float scaley;				//y方向放大倍数
	Paint paint = new Paint(); 			//画笔
	long oldtouchtime = 0;	//上次触发时间
	long minutime = 999999;	//触发时间差
	private static final Random RANDOM = new Random(); 	//随机数产生类
	int width;
	int height;

	//蜂窝的构造方法
	public Hexagon(Bitmap mBitmap,Bitmap o_mBitmap,Bitmap g_mBitmap,int mywidth,int myheight){
		width=mywidth;
		height=myheight;
		bitmapbul = mBitmap;
		bitmaporange = o_mBitmap;
		bitmapgreen = g_mBitmap;
		// reset is overridable, so a subclass override runs here before that subclass's own field
		// initializers and constructor body.
		reset();
	}

	public abstract void draw(Canvas canvas, long Moveminutime);

	public abstract void reset();
	
	//获取0~range范围的随机数字 (取模，多的数会有偏向)
		public static int nextRandomInt(int range) {
			int n = RANDOM.nextInt();
			if (n < 0) {
				n = -n;
			}
			return n % range;
		}
}
