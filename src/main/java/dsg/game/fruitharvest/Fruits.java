/*
 * Drops fruit sprites for the basket to catch, scores each catch and raises the level as the score
 * grows. The constructor loads one shared, static set of scaled bitmaps and creates the first
 * falling fruit. update() and draw() both lock on this object, so update() can add a fruit to the
 * list while draw() is not iterating over it. Each catch adds to score and life and resets that
 * fruit to fall again. Every thousand points adds a fruit and starts a new level.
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

import fentera.core.PointBurst;

import java.util.ArrayList;
import java.util.Random;

//多个
public class Fruits
{          
	static final int FRUIT_NUM = 18;
	/**
	 * Static, so every instance shares one array and each new loadBms call replaces it for all of
	 * them.
	 */
	static Bitmap[] bms = null;
	public int nFruit = 1;

	Random rand = new Random();
		
	public ArrayList<FruitUnit> fruits = new ArrayList<FruitUnit>();
	PointF ptSize = new PointF();
	PointF ptPos = new PointF();
	Paint paint = null;
	FriutHarvestActivity all = null;
	
	public Fruits(Context c)
	{
		all = (FriutHarvestActivity)c;

		loadBms();
		//初始化水果们
		for(int i = 0; i < nFruit; i++)
		{ 
			FruitUnit b = new FruitUnit(all, bms, rand);
			fruits.add(b);
		}
	}
	
	void loadBms()
	{
		int[] ids = { R.drawable.apple1, R.drawable.apple, R.drawable.grape1, R.drawable.grape, R.drawable.orange, R.drawable.pear1,
						R.drawable.pear, R.drawable.strawberry1, R.drawable.strawberry, R.drawable.banana, R.drawable.strawberry2, R.drawable.banana2,
						R.drawable.peach2, R.drawable.apple3, R.drawable.peach1, R.drawable.apple2, R.drawable.huolong,
						R.drawable.pineapple, R.drawable.acorn_squash, R.drawable.carrot, R.drawable.orange_1, R.drawable.strawberry_2,
						R.drawable.apple_3, R.drawable.celery, R.drawable.papaya, R.drawable.sugar_snap, R.drawable.apple_4, R.drawable.chili_pepper,
						R.drawable.pineapple_1, R.drawable.tomato, R.drawable.apple_5, R.drawable.eggplant, R.drawable.potato, R.drawable.watermelon,
						R.drawable.banana_1, R.drawable.grape_1, R.drawable.pumpkin, R.drawable.zucchini, R.drawable.bell_pepper, R.drawable.lettuce,
						R.drawable.radish, R.drawable.blueberries, R.drawable.mushroom, R.drawable.squash, R.drawable.broccoli, R.drawable.onion, R.drawable.strawberry_1};
		
		// Recycles the previous set before replacing it, since the array is static and may hold
		// bitmaps from an earlier instance.
		if(bms != null)
		{
			for(int i = 0; i < ids.length; i ++)
			{
				if(bms[i] != null)
					bms[i].recycle();
			}
		}
		bms = new Bitmap[ids.length];
		for(int i = 0; i < ids.length; i ++)
		{
			Bitmap tmp = BitmapFactory.decodeResource(all.getResources(), ids[i]);
			
			 Matrix m = new Matrix();
		    // Scales every sprite by screen height over 1500, so a 750-pixel-high screen draws
		    // them at half their resource size.
		    m.postScale(all.height / 1500.0f,  all.height / 1500.0f);
		    bms[i] = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(), tmp.getHeight(), m, true);
		}
	}
	
	public void update()
	{
		synchronized(this)
		{
			
		
		for(FruitUnit fruit : fruits)
		{
			if(!fruit.isDead)
			{
				//主角与篮子的精确碰撞检查
				RectF rc1 = new RectF(fruit.ptPos.x, fruit.ptPos.y, fruit.ptPos.x + fruit.ptSize.x, fruit.ptPos.y + fruit.ptSize.y);
				// The catch zone is the middle half of the basket's width and its top quarter of
				// height, so fruit only counts when it reaches the rim.
				float x = all.mView.player.ptSize.x / 4;
				float y = all.mView.player.ptSize.y / 4;
				RectF rc2 = new RectF(all.mView.player.ptPos.x + x, all.mView.player.ptPos.y, all.mView.player.ptPos.x + x * 3, all.mView.player.ptPos.y + y );
				
				// intersect changes rc2 in place, which is harmless because both rectangles are
				// rebuilt for each fruit.
				if(rc2.intersect(rc1))
				{
					all.playSound(FriutHarvestActivity.SID_GET);
					
					// The cast applies before the multiply, so a speed of 3.7 gives 3 × 10 = 30
					// points.
					new PointBurst(all, all.secondLayout, "+" + (int)fruit.ptSpeed.y * 10, (int)fruit.ptPos.x, (int) fruit.ptPos.y, (int)fruit.ptSize.x);
					all.setScore(all.mScore + (int)fruit.ptSpeed.y * 10);
					
					new PointBurst(all, all.secondLayout, "      .+" + (int)fruit.ptSpeed.y, (int)fruit.ptPos.x, (int) fruit.ptPos.y, (int)fruit.ptSize.x);
					all.nLife += (int)fruit.ptSpeed.y;
					all.setLife(all.nLife);
					fruit.resetPosition();
					
					// Any value above zero makes Player.draw switch to the second basket bitmap.
					all.mView.player.index ++;
					
					//重绘
					all.mView.invalidate();
				}
				
				// Runs whether or not the fruit was just caught.
				fruit.update();
			}
		}
		
		// The wanted count is 1 + score / 1000, so a score of 2050 asks for 3; a change adds one
		// fruit, pauses the game, raises the level and resets life.
		if(nFruit != 1 + all.mScore / 1000)
		{
			nFruit = 1 + all.mScore / 1000;
			all.isPause = true;
			all.setLevel(all.nLevel + 1);
			all.setLife(all.startLife);
			
			FruitUnit b = new FruitUnit(all, bms, rand);
			fruits.add(b);
		}
		}

	}
	
	public void draw(Canvas canvas)
	{ 				
		if(paint == null)
		{
			paint = new Paint();
		}
		
		synchronized(this)
		{
		for(FruitUnit fruit : fruits)
		{
			if(!fruit.isDead)
			{
				fruit.draw(canvas, paint);
			}
		}
		}
	}
}
