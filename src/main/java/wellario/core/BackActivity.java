package wellario.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.WindowManager;

import dsg.game.fruitharvest.WakeActivity;

/**
 * Activity base under the ads: screen size, exit with a question, email and full screen.
 */
public class BackActivity extends WakeActivity {
	public int width;
	public int height;

	/**
	 * Asks first; yes finishes the activity, no leaves it open.
	 */
	public void quit() {
		new AlertDialog.Builder(this).setMessage(R.string.you_sure)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				}).setNegativeButton(R.string.no, null).show();
	}

	/**
	 * Hands an email, the app name as subject, to the system's chooser.
	 */
	public void sendEmail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.tell));
		startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
	}

	public void updateFullscreenStatus(boolean bUseFullscreen) {
		if (bUseFullscreen)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
