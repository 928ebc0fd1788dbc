package atextview.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows the first image of its types as its background.
 */
public class TextViewAnim extends TextView {
	public TextViewAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTypes(int[] types) {
		setBackgroundResource(types[0]);
	}

	/**
	 * True when the text holds a character that is not an English letter or a space.
	 */
	public static boolean ifExistNonLetter(String s) {
		return !s.matches("[A-Za-z ]*");
	}
}
