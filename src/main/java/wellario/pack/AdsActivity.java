/*
 * A base activity that places banners from three ad SDKs and reloads them every 30 seconds.
 * setIdsAdsActivity must run before the first tick, because initAds looks views up by the ids it
 * stores. A Handler message, queued in onCreate and onResume and removed in onPause, calls getAds
 * and then queues itself again. When a network reports a loaded ad, its callback brings that
 * network's layout to the front, so the latest success is what shows. ADS_HEIGHT is the height
 * other views set aside for the banner.
 */
package wellario.pack;

import obrilix.log.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.adfeiwo.ad.banner.AdBanner;
import com.adfeiwo.ad.banner.RecevieAdListener;
import com.mobfox.sdk.BannerListener;
import com.mobfox.sdk.MobFoxView;
import com.mobfox.sdk.RequestException;
import com.smaato.SOMA.AdDownloader;
import com.smaato.SOMA.AdListener;
import com.smaato.SOMA.ErrorCode;
import com.smaato.SOMA.SOMABanner;
import com.smaato.SOMA.SOMAReceivedBanner;

import wellario.core.BackActivity;

public class AdsActivity extends BackActivity implements RecevieAdListener,AdListener,BannerListener{
	private static final int MILLIS_PER_TICK_AD = 30000;
	static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private AdBanner myAdView;
	RelativeLayout myAdonContainerView;
	RelativeLayout linearLayoutSmaatoView;
	RelativeLayout linearLayoutSlidemeView;
	public static final int ADS_HEIGHT = 50;
	
	int idContainerView;
	int id_LinearLayoutadSmaatoView;
	int id_LinearLayoutSlidemeView;
	int id_bannerViewSmaato;
	String appKey ;
	int  string_smaatoId;
	int  string_slidemeId;
	int id_advertising_banner_view;
	int id_slidemeAdview;
	boolean ispaid = false;
	final String TAG = "AdsActivity";
	static final String adViewTag = "adView"; 
	final int ADS_MOBCLIX = 0;
	final int ADS_SMAATO = 1;
	final int ADS_SLIDEME = 2;
	final int MAX_ADS_KIND_COUNT = ADS_SLIDEME+1;
	private SOMABanner mSmaatoBanner=null;
	private MobFoxView mobfoxView = null;
	/**
	 * The array is indexed by the ADS_ constants and has one more slot than there are kinds.
	 * initAds fills only the first three.
	 */
	RelativeLayout[] layouts = new RelativeLayout[MAX_ADS_KIND_COUNT+1] ;
	boolean isInitAds = false;
	boolean isSmaatoInit = false;
	
	public AdsActivity(){
		
	}
	public void setIdsAdsActivity(int idContainerView,int idLinearLayoutadSmaatoView,int id_LinearLayoutSlidemeView,
			int id_bannerViewSmaato,String appKey,int id_slidemeAdview,int string_smaatoId,int string_slidemeId){
		
		this.idContainerView  = idContainerView;
		this.appKey = appKey;
		this.id_LinearLayoutadSmaatoView=idLinearLayoutadSmaatoView;
		this.id_LinearLayoutSlidemeView = id_LinearLayoutSlidemeView;
		this.id_bannerViewSmaato = id_bannerViewSmaato;
		this.id_slidemeAdview = id_slidemeAdview;

		this.string_smaatoId = string_smaatoId;
		this.string_slidemeId = string_slidemeId;
	
	}
	/**
	 * Clearing the flag makes initAds look up the views and run setup again. Otherwise the next
	 * tick would skip setup.
	 */
	public void refreshAds(){
		isInitAds =false;
		initAds();
	}
	
	void initAds(){
		// The layouts stored here are used by the ad callbacks, so those callbacks depend on this
		// block having run.
		if(!isInitAds){
			isInitAds = true;
			//set linearlayout
			myAdonContainerView = (RelativeLayout)findViewById(idContainerView);
			linearLayoutSmaatoView = (RelativeLayout)findViewById(id_LinearLayoutadSmaatoView);
			linearLayoutSlidemeView = (RelativeLayout)findViewById(id_LinearLayoutSlidemeView);
			layouts[ADS_MOBCLIX]  = myAdonContainerView;
			layouts[ADS_SMAATO]  = linearLayoutSmaatoView;
			layouts[ADS_SLIDEME]  = linearLayoutSlidemeView;
			//set smaato
			mSmaatoBanner = (SOMABanner)findViewById(id_bannerViewSmaato);
			smaatoInit();
			smaatoRequest();
			
			//feiwoads
			getFeiWoAds();
			
			//set slideme
			mobfoxView = (MobFoxView)findViewById(id_slidemeAdview);
			// This activity receives the MobFoxView banner callbacks, and only bannerLoadSucceeded
			// acts on them.
			mobfoxView.setBannerListener(this);
		}
		
	}
	
	/**
	 * Needs myAdonContainerView, so initAds must have run first. Every call puts a new banner in
	 * the container in place of the last one.
	 */
	public void getFeiWoAds(){
			Display display = getWindowManager().getDefaultDisplay();
		
			if(myAdView!=null){
				myAdonContainerView.removeView(myAdView);
				myAdView = null;
			}
			// The banner width is the shorter screen side, so a 480x800 display gives 480 in
			// either orientation.
			myAdView = new AdBanner(this, Math.min(display.getWidth(), display.getHeight()), 10);
						
			myAdonContainerView.addView(myAdView);
			myAdView.setAppKey(appKey);
		    myAdView.setRecevieAdListener(this); // set listener 
		 
	}
	
	/**
	 * Runs on every tick. After the first tick initAds does nothing, so each tick only reloads and
	 * replaces the banner.
	 */
	void getAds(){
		initAds();
		smaatoRequest();
		getFeiWoAds();
	}
	/**
	 * Configuration is applied before a load only if initAds has not applied it, so the listener
	 * is added once. A missing banner view is skipped without error.
	 */
	private void smaatoRequest(){
		if(!isSmaatoInit)
			smaatoInit();
		if(mSmaatoBanner!=null){
			mSmaatoBanner.asyncLoadNewBanner();
		}

	}
	private void smaatoInit() {
		
		// Any exception, such as parseInt failing on a string resource that is not a number, is
		// logged and leaves isSmaatoInit false, so the next request retries setup. With no banner
		// view the flag is still set.
		try{
			if(mSmaatoBanner!=null){
				mSmaatoBanner.setAutoRefresh(true);
				mSmaatoBanner.addAdListener(this);
				mSmaatoBanner.setMediaType(AdDownloader.MediaType.TXT);
				mSmaatoBanner.setAdSpaceId(Integer.parseInt(getString(string_smaatoId)));  // set by smaato
				mSmaatoBanner.setPublisherId(923845397);   // fixed  by smaato
				mSmaatoBanner.setLocationUpdateEnabled(true);  // get location
				// Touches go to the banner's own handler. An exception there is printed and the
				// touch is reported as not handled.
				mSmaatoBanner.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						boolean bret = false;
						try {
							bret = mSmaatoBanner.onTouchEvent(event);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return bret;
					}
				});
			}

			isSmaatoInit = true; 
		}catch(Exception ep){
			Log.v(TAG,"ep=="+ep.getMessage());
		}
	}


	public void requestFullScreen(){
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Queues the first ad tick. onResume queues it again, and sleep clears the earlier
		// message, so ads first load 30 seconds after resuming unless refreshAds runs sooner.
		mADHandler.sleep(MILLIS_PER_TICK_AD);	
	}
	public String keywords(){
		return null;
	}

    @Override
	public void onFailedToReceiveAd(AdDownloader arg0, ErrorCode arg1) {
		
	}

	@Override
	public void onReceiveAd(AdDownloader arg0, SOMAReceivedBanner arg1) {
		// This relies on initAds having set linearLayoutSmaatoView.
		linearLayoutSmaatoView.bringToFront();
	}
	class RefreshHandlerAd extends Handler {

        @Override
        public void handleMessage(Message msg) {
        	getAds();
        	// The next tick is queued only after getAds returns.
        	mADHandler.sleep(MILLIS_PER_TICK_AD);	
        }

        public void sleep(long delayMillis) {
        	this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }
    };

    private RefreshHandlerAd mADHandler=  new RefreshHandlerAd();
	
	@Override
	public void adClicked() {
		
	}
	@Override
	public void bannerLoadFailed(RequestException requestexception) {
		
	}
	@Override
	public void bannerLoadSucceeded() {
		linearLayoutSlidemeView.bringToFront();
	}
	@Override
	public void noAdFound() {
		
	}
	@Override
	public void onPause(){
		// Removing the tick stops ad reloads while the activity is in the background; onResume
		// queues it again.
		mADHandler.removeMessages(0);
		if(mobfoxView!=null){
			mobfoxView.pause();
		}
		super.onPause();		
	}
	@Override
	public void onResume(){	
		
		mADHandler.sleep(MILLIS_PER_TICK_AD);	
		if(mobfoxView!=null){
			mobfoxView.resume();
		}	
		super.onResume();
	}
	@Override
	public void onFailedToRecevieAd(AdBanner arg0) {
		
	}
	@Override
	public void onSucessedRecevieAd(AdBanner arg0) {
		 // The container is made visible only once this banner reports a success.
		 myAdonContainerView.setVisibility(View.VISIBLE);		
		 myAdonContainerView.bringToFront();	
	}
}
