package obrilix.log;

/**
 * Passes to android.util.Log.
 */
public class Log {
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}
}
