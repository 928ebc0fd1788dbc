/*
 * Animates one falling fruit the player should catch. It starts at a random cell at or above the
 * top edge and falls by its own speed each update. Letting a fruit pass the bottom edge costs
 * life, shows a floating penalty and can end the game; the fruit then restarts with a new random
 * bitmap and speed. draw spins it about its centre.
 */
package dsg.game.fruitharvest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import fentera.core.PointBurst;

import java.util.Random;

public class FruitUnit { 
	 
	         final int         SPEED_TOLER        = 10;  
	       
	         PointF            ptSpeed            = new PointF();  
	         PointF            ptSize             = new PointF();  
	         PointF            ptPos              = new PointF();  
	         Bitmap            bitmap;  
	         public boolean    isDead             = false;  
	         float             degree             = 0f;  
	         Bitmap[]   bms=null;  
	         int               index = 0;  
	         Random            random;  
	     	 RectF              rc = new RectF();  
	     	 FriutHarvestActivity all;  

	         public FruitUnit(Context context, Bitmap[] bms, Random r)  
	         {  
	             this.bms = bms;  
	             this.random = r;  
	             this.bitmap = bms[r.nextInt(bms.length)];  
	             all = (FriutHarvestActivity)context;  
	             isDead = false;  
	             ptSize = new PointF(bitmap.getWidth(), bitmap.getHeight());  
	             resetPosition();  
	         }  

	         public void resetPosition()  
	         {  
	             int nSizeW = (int) ptSize.x;  
	             int nSizeH = (int) ptSize.y;  

	             int nWndSizeW = all.width;  
	             int nWndSizeH = all.height / 4;  

	             int nWndW = nWndSizeW / nSizeW;  
	             int nWndH = nWndSizeH / nSizeH;  
	              
	             // Create a new position  
	             ptPos = new PointF(random.nextInt(nWndW) * nSizeW,  
	                     -random.nextInt(nWndH) * nSizeH);  

	             bitmap = bms[random.nextInt(bms.length)];   // 切换图片  
	             ptSize = new PointF(bitmap.getWidth(), bitmap.getHeight());  

	             // The divisor is 10 to 19, so a 40-pixel-tall bitmap falls 2.1 to 4 pixels per
	             // update, plus level_Force.
	             ptSpeed.y =  ptSize.y / (random.nextInt(SPEED_TOLER) + SPEED_TOLER);   
	             ptSpeed.y += all.level_Force;   // 增加速度因子   

	         }  

	       
	         public void update()  
	         {  
	        	 ptPos.y += ptSpeed.y;  
	        	 // Falling past the bottom means the fruit was missed. The penalty is the integer
	        	 // part of the speed times five, so speed 4.7 costs 20 and shows "-20" where the
	        	 // fruit left. The game ends once life is zero or below.
	        	 if(ptPos.y >  all.height)  
	        	 {     
	                 all.playSound(FriutHarvestActivity.SID_CELL); 
	    			 new PointBurst(all, all.secondLayout, "-" + ((int)ptSpeed.y) * 5,    			   		  				
							(int) ptPos.x, (int) ptPos.y, (int) ptSize.x);   
	    			 
	    			 all.nLife -=  ((int)ptSpeed.y) * 5;											
						all.setLife(all.nLife);						
						
						if(all.nLife<=0){
							all.gotoGameOver();
						}	
	    			 
	        		// The reset comes after the penalty so the burst and damage use the speed and
	        		// position of the missed fall.
	        		resetPosition();   
	        	 }  
	         }  

	       
	         public void draw(Canvas canvas, Paint mPaint) {  
	        	      
	         rc = new RectF(ptPos.x,  
		    		                ptPos.y,  
		    		                ptPos.x+ptSize.x,  
		    		                ptPos.y+ptSize.y); 			   	
			 canvas.save();       
			 canvas.translate(ptPos.x+ptSize.x/2, ptPos.y+ptSize.y/2);  	    			          
			 // The rotation angle rises by one degree on each draw, and the translates make it
			 // pivot on the bitmap centre.
			 canvas.rotate(degree++);  	    			          
			 canvas.translate(-(ptPos.x+ptSize.x/2), -(ptPos.y+ptSize.y/2));  	    			       		    	 
			 canvas.drawBitmap(bitmap, null, rc, mPaint); 
			 canvas.restore(); 
			 	    	  


	    	  
		 }  

	        
	           

}
