package dsg.game.fruitharvest;

import android.app.Activity;
import android.os.PowerManager;

public class WakeActivity extends Activity
{	
    public boolean isPause = false;
    PowerManager pm = null;
    PowerManager.WakeLock wl = null;
    
    /**
     * onStart and onResume both call Acquire. This flag keeps the lock from being acquired more
     * than once; onPause releases it and clears the flag.
     */
    boolean isGet = false;
    
    private void Acquire()
    {
    	if(!isGet)
    	{
    		isGet = true;
    		
    		if (pm == null)
    		{
    			pm = ((PowerManager) getSystemService(POWER_SERVICE));
    			// Keeps the screen on at full brightness while held.
    			wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
    		}
    		
    		wl.acquire();
    	}
    }
    
    @Override
    public void onStart()
    {
    	super.onStart();
    	Acquire();
    }
	    
    @Override
    public void onPause()
    {
    	super.onPause();
    	// Lets the screen dim while the game is in the background; onResume acquires it again.
    	if(isGet)
    	{
    		isGet = false;
    		wl.release();
    	}
    }

    @Override
    public void onResume()
    {
    	super.onResume();
    	Acquire(); 
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// Releases the one acquisition that Acquire made, unless onPause already did.
    	if(isGet)
    		wl.release();
    }	    	    
}
