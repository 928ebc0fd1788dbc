/*
 * Each constructor calls init to build a bold, colored label and load the tip animation, then sets
 * the text, adds the label to the given container at x, y and starts the animation. The listener's
 * end callback then takes the label out again. Colors are spread across instances through a static
 * counter that all instances share.
 */
package fentera.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows a number or text at a position in a container, plays the tip animation once, then hides
 * and removes the label.
 */
public class PointBurst {
	
	private Animation fadeIn;
	
	private TextView tv;
	
	/**
	 * Seven opaque ARGB colors, used in this order by successive labels.
	 */
	private static int[] colors= {0xFF0000FF,0xFFFF0000,
								  0xFFFFFF00,0xFF00FF00,
								  0xFF00FFFF,0xFFFF00FF,
								  0xFFFFFFFF};
	
	/**
	 * A single counter for the whole process, so the next label gets the next color; for example,
	 * index 9 selects colors[2].
	 */
	private static int index = 0;
	
	private LocalAnimationListener mAnimationListener = new LocalAnimationListener();
	
	private void init(Context context,int unitLen){
		tv = new TextView(context);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		// The text size is three tenths of unitLen, so a unitLen of 40 gives a size of 12.
		tv.setTextSize(unitLen*0.3f);
		tv.setTextColor(colors[index++ % colors.length]);
		// Each instance loads its own Animation, so the listener attached here fires only for this
		// label.
		fadeIn = AnimationUtils.loadAnimation(context,R.anim.scalealphatip);
		fadeIn.setAnimationListener(mAnimationListener);
	}
	
	public PointBurst(Context context,RelativeLayout mContainer,int points, int x, int y,int unitLen){
		init(context,unitLen);
		tv.setText(""+points);
		// Only this constructor uses full-width parameters; leftMargin still moves the text right
		// by x.
		RelativeLayout.LayoutParams p= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin=x;
		p.topMargin=y;
		mContainer.addView(tv,p);
		tv.startAnimation(fadeIn);
	}
	
	public PointBurst(Context context,RelativeLayout mContainer,String points, int x, int y,int unitLen){
		init(context,unitLen);
		tv.setText(points);
		RelativeLayout.LayoutParams p= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin=x;
		p.topMargin=y;
		mContainer.addView(tv,p);
		tv.startAnimation(fadeIn);
	}
	
	public PointBurst(Context context,LinearLayout mContainer,String points, int x, int y,int unitLen){
		init(context,unitLen);
		tv.setText(points);
		LinearLayout.LayoutParams p= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin=x;
		p.topMargin=y;
		mContainer.addView(tv,p);
		tv.startAnimation(fadeIn);
	}
	
	public PointBurst(Context context,AbsoluteLayout mContainer,String points, int x, int y,int unitLen){
		init(context,unitLen);
		tv.setText(points);
		// AbsoluteLayout takes x and y as the position itself rather than as margins.
		AbsoluteLayout.LayoutParams p= new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, x, y);
		mContainer.addView(tv,p);
		tv.startAnimation(fadeIn);
	}
	
	private class LocalAnimationListener implements Animation.AnimationListener {

		/**
		 * The label is disabled and hidden, then removed from its container once the container
		 * has finished drawing. Clearing tv leaves this instance unable to show it again.
		 */
		public void onAnimationEnd(Animation animation) {
			tv.setEnabled(false);
			tv.setVisibility(View.INVISIBLE);
			// A local copy is needed because tv is set to null before the posted removal runs.
			final TextView done = tv;
			done.post(new Runnable() {
				public void run() {
					((ViewGroup) done.getParent()).removeView(done);
				}
			});
			tv = null;
		}

		public void onAnimationRepeat(Animation animation) {

		}

		public void onAnimationStart(Animation animation) {

		}
	}
}
