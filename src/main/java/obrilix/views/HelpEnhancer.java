package obrilix.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Zoom buttons for the help text. The size is saved under the prefs name and key that
 * readFontSize was given, so the help opens at it next time.
 */
public class HelpEnhancer {
	static final float ZOOM_STEP = 1.2f;
	static Context context;
	static String prefsName;
	static String key;
	static float fontSize;
	static TextView textView;

	public static float readFontSize(Context c, String name, String k, float defaultSize) {
		context = c;
		prefsName = name;
		key = k;
		fontSize = c.getSharedPreferences(name, 0).getFloat(k, defaultSize);
		return fontSize;
	}

	public static void SetTextView(TextView tv) {
		textView = tv;
	}

	public static void AddZoomButtons(TextView tOut, TextView tIn) {
		tOut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoom(1 / ZOOM_STEP);
			}
		});
		tIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zoom(ZOOM_STEP);
			}
		});
	}

	static void zoom(float factor) {
		fontSize *= factor;
		textView.setTextSize(fontSize);
		context.getSharedPreferences(prefsName, 0).edit().putFloat(key, fontSize).commit();
	}
}
