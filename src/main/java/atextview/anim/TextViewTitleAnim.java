/*
 * Behaves exactly as TextViewAnim: its types' first image becomes its background.
 */
package atextview.anim;

import android.content.Context;
import android.util.AttributeSet;

public class TextViewTitleAnim extends TextViewAnim {
	public TextViewTitleAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
