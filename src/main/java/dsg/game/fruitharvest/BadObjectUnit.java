/*
 * Animates one falling hazard. It starts at a random grid cell at or above the top edge and drops
 * by its own speed on each update. Once it passes the bottom edge, it is placed again with a new
 * random bitmap and speed. draw spins the bitmap about its centre. The owning collection detects
 * hits on the player and calls resetPosition after a hit.
 */
package dsg.game.fruitharvest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Random;

public class BadObjectUnit { 
	      
	       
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

	         public BadObjectUnit(Context context, Bitmap[] bms, Random r)  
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

	             // The screen width and the top quarter of its height are cut into cells the size
	             // of the bitmap held before the swap below. nextInt needs both counts to be at
	             // least one. Example: a 480x800 screen with a 60x60 bitmap gives 8 columns and 3
	             // rows, so x is 0 to 420 and y is 0, -60 or -120.
	             int nWndW = nWndSizeW / nSizeW;  
	             int nWndH = nWndSizeH / nSizeH;  
	              
	             // Create a new position  
	             ptPos = new PointF(random.nextInt(nWndW) * nSizeW,  
	                     -random.nextInt(nWndH) * nSizeH);  

	             bitmap = bms[random.nextInt(bms.length)];   // 切换图片  
	             ptSize = new PointF(bitmap.getWidth(), bitmap.getHeight());  

	             // The divisor is 10 to 19, so a 60-pixel-tall bitmap falls between 3.16 and 6
	             // pixels per update before level_Force is added.
	             ptSpeed.y =  ptSize.y / (random.nextInt(SPEED_TOLER) + SPEED_TOLER);   
	             ptSpeed.y += all.level_Force;   // 增加速度因子   

	         }  

	       
	         public void update()  
	         {  
	        	 ptPos.y += ptSpeed.y;  
	        	 if(ptPos.y >  all.height)  
	        	 {       	         	               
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
			 // degree grows by one on every draw, so the unit keeps turning. The translates around
			 // the rotate make it pivot on the bitmap centre rather than the canvas origin.
			 canvas.rotate(degree++);  	    			          
			 canvas.translate(-(ptPos.x+ptSize.x/2), -(ptPos.y+ptSize.y/2));  	    			       		    	 
			 canvas.drawBitmap(bitmap, null, rc, mPaint); 
			 canvas.restore(); 
			 	    	  


	    	  
		 }  

	        
	           
	}
