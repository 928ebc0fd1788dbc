/*
 * A game view that owns the player, fruits and hazards and runs the loop on a Handler. Each tick
 * reschedules itself 5 ms ahead and checks the pause state. When not paused, it updates all three
 * objects, requests a redraw and advances the player's animation counter. onDraw paints fruits,
 * then the player, then hazards, so hazards appear on top. Size, pause state and layouts come from
 * the activity passed in as the context.
 */
package dsg.game.fruitharvest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import wellario.pack.AdsActivity;

public class FruitHarvestView extends View{
	public int rows;  
	
    public int columns;
    private static final int MILLIS_PER_TICK_VIEW = 5;
    final int CELL_NUM=4;
    
	Bitmap[]   bmCell = new   Bitmap[CELL_NUM];	  
	   
	private FriutHarvestActivity all;
	public int generation;
	public int move=0;

	public double zoomfactor = 1.0;   // 畫布放大倍率 	  	
	private Paint mPaintLine = new Paint();
	public boolean drawInfo = false;
	
	public Player player;
	Fruits fruits;
	BadObjects badObjs;
	public RelativeLayout secondLayout;		
	
	public FruitHarvestView(Context context, AttributeSet attrs) {
		super(context, attrs);	
		all=(FriutHarvestActivity)context;
        
		player = new Player(all);
		
		fruits = new Fruits(all);				
		
		badObjs = new BadObjects(all);
			
		
		
		
		// This is integer division, so a height of 900 gives a 3-pixel stroke and any height under
		// 300 gives 0.
		mPaintLine.setStrokeWidth(all.height/300);	
		mPaintLine.setColor(Color.RED);
		
        
        setGradientBack();   //漸層背景
        
        setBackgroundResource(R.drawable.back);
        
		isInit  = false;			
								
	}

	boolean isInit ;
	
	
		
	private void setGradientBack(){		
		 int[] colors = new int[] {Color.rgb(99, 31, 32),Color.rgb(153, 249, 153),Color.rgb(35, 31, 224),Color.rgb(227, 79, 224)};//設定顏色漸層
		GradientDrawable mGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);//繪製漸層背景   
		
		setBackgroundDrawable(mGradientDrawable);  
		
		// This queues the first tick while the constructor runs, so the loop starts before start
		// is called. mHandler already exists because field initialisers run before the constructor
		// body.
		mHandler.sleep(MILLIS_PER_TICK_VIEW);
	
	}

	public void start(int mode) {			
		resume();
		// sleep drops any pending tick first, so calling start while the loop is running still
		// leaves a single chain of ticks.
		mHandler.sleep(MILLIS_PER_TICK_VIEW);	
	}
	
	
	@Override 
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
			
		int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The measured height loses 66 pixels, the banner's 50 plus 16, so 800 becomes 734.
		int actualHeight = MeasureSpec.getSize(heightMeasureSpec);
		// leave room for the ad banner
		setMeasuredDimension(actualWidth,actualHeight-AdsActivity.ADS_HEIGHT - 16);	
	} 
	
	
	@Override 
	protected void onSizeChanged(int w,int h,int oldw,int oldh) 
	{
		super.onSizeChanged(w,h,oldw,oldh);		
	}	
	
	
	void update(){
		player.update();
		fruits.update();
		badObjs.update();
	}
	
	public void updatePause(){
		if(all.isPause && all.tvPause.getVisibility() != VISIBLE){     			 		
			all.tvPause.setEnabled(true);
			all.tvPause.setVisibility(VISIBLE);					
		} 		
	}
	
	
	
		
	
	@Override  
  	public boolean   onTouchEvent(MotionEvent event){  
		// While paused, touches are consumed here and are not passed to the base view.
		if(all.isPause)
					return true;
		else
        return super.onTouchEvent(event);
				
		
     }
		
	public void move(){				
		
	}

	public void pause() {			
	}

	public void resume() {			
			player.StartSensor();
	}

	public void onDestroy() {			
		player.StopSensor();
		// Each tick schedules the next one, so removing the pending message ends the loop.
		mHandler.removeMessages(0);
	}
	
	
	@Override   
    public void onDraw(Canvas canvas) {   
        super.onDraw(canvas);       
        	
        fruits.draw(canvas);
        player.draw(canvas);
        badObjs.draw(canvas);
        
    }

	@Override  
	public boolean onKeyUp(int keyCode, KeyEvent msg) {			
		return super.onKeyUp(keyCode,msg);
	}
	
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  	
		return super.onKeyDown(keyCode, event);     
	}  
    
	
    class RefreshHandlerView extends Handler {

        @Override
        public void handleMessage(Message msg) {
        	// Rescheduling before the pause check keeps ticks coming while paused, so updatePause
        	// still runs every 5 ms.
        	mHandler.sleep(MILLIS_PER_TICK_VIEW);
        	
        	updatePause();
    		if(!all.isPause){

    			update(); 
                invalidate();
                
                // A positive index moves one frame per tick and wraps to 0 at Player.ANIM_LEN,
                // while 0 stays 0. If ANIM_LEN were 4, setting index to 1 would run 1, 2, 3, then
                // 0.
                if(all.mView.player.index>0){
 	            	all.mView.player.index++;
 	            	if(all.mView.player.index>=Player.ANIM_LEN){
 	            		all.mView.player.index = 0;
 	            	}
 	            }else{
 	            	all.mView.player.index = 0;
 	            }
             
    		}
        }

        private void sleep(int delayMillis) {
        	// Only message 0 is ever sent, so removing it first leaves at most one tick pending.
        	this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    };

    public RefreshHandlerView mHandler= new RefreshHandlerView();
	
}
