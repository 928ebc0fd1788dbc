package atextview.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

/**
 * Shows its types image as background at the alpha last given to onSetAlpha (80 until then),
 * kept when setTypes swaps the image, and plays flash on every tick set by SetTick.
 */
public class TextViewBackAnim extends TextViewAnim {
	/** Caps how wide every such view draws; 0 leaves it free. */
	public static int width = 0;
	int alpha = 80;
	int tick;

	private final Runnable flashTick = new Runnable() {
		public void run() {
			startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.flash));
			postDelayed(this, tick);
		}
	};

	public TextViewBackAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setTypes(int[] types) {
		super.setTypes(types);
		onSetAlpha(alpha);
	}

	@Override
	public boolean onSetAlpha(int alpha) {
		this.alpha = alpha;
		getBackground().mutate().setAlpha(alpha);
		return true;
	}

	public void SetTick(int tick) {
		this.tick = tick;
		removeCallbacks(flashTick);
		postDelayed(flashTick, tick);
	}

	public void stopAnimation() {
		removeCallbacks(flashTick);
		clearAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (width > 0 && getMeasuredWidth() > width)
			setMeasuredDimension(width, getMeasuredHeight());
	}
}
