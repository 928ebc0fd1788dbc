/*
 * Manages the set of falling hazards. The bitmaps are loaded and scaled once, shared by every
 * unit, and the unit list grows as the level rises. Each update tests every live unit against the
 * player's hit area before moving it; a hit costs life and sends the unit back above the screen.
 * update and draw both lock this object, so draw cannot walk the list while update adds to it.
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

public class BadObjects {
	
	 FriutHarvestActivity all;  
 	/**
 	 * bms has BAD_NUM slots and loadBms fills one slot per resource id, so the id list there must
 	 * have exactly BAD_NUM entries.
 	 */
 	final static int        BAD_NUM = 9;
 	public int              nBad      = 1; 
 	Bitmap[]         bms       = new Bitmap[BAD_NUM];  
 	Random                   rand            = new Random();  
 	public ArrayList<BadObjectUnit> badobjs=new ArrayList<BadObjectUnit>();	
 	PointF                   ptSize = new PointF();  
 	PointF                   ptPos = new PointF();  
 	Paint                    paint = null;  
 	
 	public BadObjects(Context  c){   		
 		all=(FriutHarvestActivity)c;  
 		loadBms(); 		
 		
 		for (int i = 0; i < this.nBad; i++) { 
 			BadObjectUnit ub = new BadObjectUnit(all,bms,rand);
 	         badobjs.add(ub); 
 	    } 
 	} 
 	
 	 
 	void loadBms(){
 		 int[] ids = new int[]{  
                 R.drawable.h1,   
                 R.drawable.h2,   
                 R.drawable.h3,   
                 R.drawable.h4,  
                 R.drawable.h5,   
                 R.drawable.h6,   
                 R.drawable.h7,   
                 R.drawable.h8,   
                 R.drawable.h9,  
         };  
         for (int i = 0; i < ids.length; i++)  
         {  
             Bitmap b = BitmapFactory.decodeResource(all.getResources(),ids[i]);  
              
 	    	Matrix m1 = new Matrix();
 			// Scaling is relative to a 1200-pixel-tall screen, so a height of 600 halves each
 			// bitmap. all.height must already be set when this object is built.
 			m1.postScale(all.height/1200f, all.height/1200f);
 	 		
 	 		bms[i] = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m1, true);

             
         }  
         
 	}
 	
 
 	public void update() {
 		synchronized(this){  
 			for(BadObjectUnit ub:badobjs){
 				if(ub.isDead) continue;
 	            RectF rc1 = new RectF(ub.ptPos.x,  
 	            		   ub.ptPos.y,  
                    ub.ptPos.x+ub.ptSize.x,  
                    ub.ptPos.y+ub.ptSize.y);    
 	            
 	           float rw =all.mView.player.ptSize.x / 4;  
 	           float rh =all.mView.player.ptSize.y / 4;  

 	           // hit area: middle half of the player's width, top quarter of its height
 	           RectF rc2 = new RectF(all.mView.player.ptPos.x + rw,  
 	        		  all.mView.player.ptPos.y ,  
 	        		  all.mView.player.ptPos.x + rw * 3,  
 	        		 all.mView.player.ptPos.y  + rh); 
 	           // RectF.intersect also shrinks rc2 to the overlap. rc2 is rebuilt for each unit, so
 	           // that change does not carry over to the next test.
 	           if(rc2.intersect(rc1)){
	        		 all.playSound(FriutHarvestActivity.SID_CELL); 
	    			 new PointBurst(all, all.secondLayout, "-" + ((int)ub.ptSpeed.y) * 5,    			   		  				
							(int) ub.ptPos.x, (int) ub.ptPos.y, (int) ub.ptSize.x);    			   	  		    			 	    			   	
	    			 // The damage matches the burst text: the integer part of the speed times
	    			 // five. For example, a speed of 6.3 costs 30 life.
	    			 all.nLife -=  ((int)ub.ptSpeed.y) * 5 ;
						all.setLife(all.nLife);						
						if(all.nLife<=0){
							all.gotoGameOver();
						}	
					
                    ub.resetPosition(); 
 	           }  
 	           // The unit is moved even in the tick it was reset, so it begins one step below its
 	           // new start.
 	           ub.update();
 			}	
 			
	        
	        // The target count is nLevel/3 + 1, so levels 0 to 2 give 1 and levels 3 to 5 give 2.
	        // Each change adds exactly one unit and sets nBad to the target at once, so a jump of
	        // several steps still adds only one unit.
	        if(nBad != (all.nLevel / 3) + 1)      	        	
	        { 	        	
	            nBad	 = (all.nLevel / 3) + 1;  
	            BadObjectUnit ub = new BadObjectUnit(all,bms,rand);
	             badobjs.add(ub);   	        
	        }  
 			
 		}
 		
 	}

 	
 
 	public void draw(Canvas canvas) {
 		// The Paint is built on the first draw and reused for every later frame and unit.
 		if (paint == null) {
			paint=new Paint();
		}
 		
 		synchronized(this){
 			
 			for(BadObjectUnit ub:badobjs){
 				if(ub.isDead) continue;
 				ub.draw(canvas,paint);
 			}	
 			
 		}
	}
 	
}
