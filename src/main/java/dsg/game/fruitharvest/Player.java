/*
 * Holds the basket the player moves along the bottom of the screen to catch fruit. update() moves
 * it either by speedX or, in accelerometer mode, by the tilt values that onAccelerationChanged
 * stores. Both paths keep it inside the screen. draw() shows the second basket bitmap once Fruits
 * has raised index on a catch. StartSensor and StopSensor register and unregister this object for
 * accelerometer callbacks.
 */
package dsg.game.fruitharvest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import dsg.lib.accelerometer.AccelerometerListener;
import dsg.lib.accelerometer.AccelerometerManager;

public class Player implements AccelerometerListener
{
	public final int PLAYER_NUM = 2;
	Bitmap[] bms = new Bitmap[PLAYER_NUM];
	public static final int ANIM_LEN = 10;
	PointF ptSize = new PointF();
	PointF ptPos = new PointF();
	public int speedX = 0;	
	
	Paint paint = null;
	public int index = 0;
	
	RectF rc = new RectF();		
	FriutHarvestActivity all = null;
	
	public Player(Context c)
	{
		all = (FriutHarvestActivity)c;
	
		loadBms();
		
		// Runs after loadBms because it needs ptSize. On a 480-pixel-wide screen with a 100-pixel
		// basket, it starts at x 190, flush with the bottom.
		ptPos = new PointF(all.width / 2 - ptSize.x/2, all.height - ptSize.y);
	}
	
	void loadBms()
	{
		int[] ids = { R.drawable.basket, R.drawable.basket1 };
		
		for(int i = 0; i < PLAYER_NUM; i ++)
		{
			Bitmap tmp = BitmapFactory.decodeResource(all.getResources(), ids[i]);	
			
			 Matrix m = new Matrix();
		    // Scales by screen height over 600, so the basket is 2.5 times the fruit scale.
		    m.postScale(all.height / 600.0f,  all.height / 600.0f); 
		    bms[i] = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), m, true);
			
			// Overwritten on each pass, so ptSize ends as the last bitmap's size; both bitmaps are
			// drawn into that one rectangle.
			ptSize.x = bms[i].getWidth();
			ptSize.y = bms[i].getHeight();
		}
	}

	private void moveX()
	{
		ptPos.x += speedX;		
		
		if(ptPos.x < 0)
			ptPos.x = 0;
		// Clamps x to the range 0 to width minus basket width.
		if(ptPos.x > all.width - ptSize.x)
			ptPos.x = all.width - ptSize.x;
	}
				
	public void update()
	{
		if(!all.isAccMode)
		{
			moveX();
		}
		else
		{
		    // With mSensorBuffer at 0, any nonzero reading moves the basket.
		    if (mAccelX > mSensorBuffer || mAccelX < -mSensorBuffer || mAccelY > mSensorBuffer || mAccelY < -mSensorBuffer)
		    {
				// Each update moves a tenth of the basket's size per unit of scaled tilt.
				ptPos.x += mAccelX * ptSize.x / 10;
				ptPos.y += mAccelY * ptSize.y / 10;
				
				if(ptPos.x < 0)
					ptPos.x = 0;
				if(ptPos.x > all.width - ptSize.x)
					ptPos.x = all.width - ptSize.x;
				if(ptPos.y < 0)
					ptPos.y = 0;
				if(ptPos.y > all.height - ptSize.y)
					ptPos.y = all.height - ptSize.y;			
		    }
		}
	}	
	
	public void draw(Canvas canvas) 
	{
		if(paint == null)
		{
			paint = new Paint();
		}
		
		Bitmap t = bms[(index > 0) ? 1 : 0];
		
		rc = new RectF(ptPos.x, ptPos.y, ptPos.x + ptSize.x, ptPos.y + ptSize.y);
		
		canvas.drawBitmap(t, null, rc, paint);
	}
	
	public void StartSensor()
	{
		if(AccelerometerManager.isSupported(all))
		{
			 AccelerometerManager.startListening(this);
		}
	}
		
	public void StopSensor()
	{
		if(AccelerometerManager.isListening())
		{
			 AccelerometerManager.stopListening();		
		}
	}
	
	private float mAccelX = 0;
	private float mAccelY = 0;	
	private float mAccelZ = 0;	
    private float mSensorBuffer = 0;

	@Override
	public void onAccelerationChanged(float x, float y, float z) 
	{		 	
		if(!all.isPause)
		{
			 // Cubing keeps the sign and amplifies strong tilts. x = 2 on a 480-wide screen gives
			 // -8 / 48 ≈ -0.17, the sign flipped. While paused, the last values are kept.
			 mAccelX = -x * -x * -x / (all.width / 10);
			 mAccelY = y * y * y / (all.height / 10);
		}
	}

	@Override
	public void onShake(float force) 
	{
	
	}		
	
    public boolean onTouchEvent(MotionEvent event) 
    {
		event.getAction();
		
		// Always reports the touch as handled without moving the basket.
		return true;
	}		
}
