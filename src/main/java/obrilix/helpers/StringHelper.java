package obrilix.helpers;

import android.content.Context;
import android.text.Html;

public class StringHelper {
	/**
	 * The string resource as styled text, its HTML markup applied.
	 */
	public static CharSequence FormatHelpText(Context context, int id) {
		return Html.fromHtml(context.getString(id), Html.FROM_HTML_MODE_LEGACY);
	}
}
