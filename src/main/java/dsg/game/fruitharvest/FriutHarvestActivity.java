/*
 * Runs a fruit-catching game as one activity that swaps between a menu, a play screen, a help
 * screen and a game-over screen by calling setContentView each time. After every swap it looks up
 * that layout's widgets again and attaches the shared click listener mListeners, which routes
 * every button tap to the next screen. Settings live in the "MyPrefsFile" preferences: sound,
 * fullscreen, control mode and rank unlock flags. Top scores are kept in a separate preferences
 * file per rank, named PREFS_NAME plus level_Force. The flow runs from onCreate to gotoMain; a
 * rank button leads to gamePlay, and the home button leads to homePlay and then to gotoGameOver or
 * gotoMain. A score over 3000 unlocks the next rank.
 */
package dsg.game.fruitharvest;

import obrilix.helpers.StringHelper;
import obrilix.views.HelpEnhancer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import asound.lib.MinSound;

import atextview.anim.TextViewAnim;
import atextview.anim.TextViewBackAnim;
import atextview.anim.TextViewTitleAnim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Because screens are swapped with setContentView, each view field points at a widget of whichever
 * layout last bound it, so it may belong to a screen that is no longer shown.
 */
public class FriutHarvestActivity extends PayActivity {

	/**
	 * Set in onCreate and returned by getContext, so code without an activity reference can reach
	 * the most recently created instance.
	 */
	private static Context CONTEXT;

	/**
	 * Sizes every per-image array below and must equal the length of imgIds, which is 4.
	 */
	static final int IMG_NUM = 4;
	/**
	 * Ids given to MinSound.loadSfx in initSounds and later to the play, stop and pause wrappers;
	 * each is bound to one raw resource.
	 */
	public static final int SID_START = 1;
	public static final int SID_GET = 2;
	public static final int SID_PLAY = 3;
	public static final int SID_CELL = 4;
	/**
	 * Number of score slots read back per rank and, via idsReport, the number of report rows on
	 * the game-over screen.
	 */
	static final int TOP_COUNT = 10;

	private static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Key prefix for score slots; the slot index is appended, giving "SCORE_TOP0" up to
	 * "SCORE_TOP9" for reading.
	 */
	private static final String TOP_SCORE = "SCORE_TOP";
	public static String DATA_TABLE = "british";
	RelativeLayout firstLayout;
	TextView fullscreen;
	TextView help;
	TextView helpText;
	TextView left;
	MinSound mSound;
	FruitHarvestView mView;
	TextView report;

	TextView right;
	public RelativeLayout secondLayout;
	TextView title;
	TextView tvHome;
	TextView tvHome1;

	public TextView tvLevel;
	public TextView tvLife;
	TextView tvMain;
	TextView tvOverText;
	public TextView tvPause;
	public TextView tvScore;

	TextView tvSound;
	private boolean bUseFullscreen = true;

	final String KEY_SCREEN = "KEY_SCREEN";
	final String KEY_START = "KEY_START";
	/**
	 * KEY_START gets a rank index appended, e.g. "KEY_START3", and stores whether that rank is
	 * unlocked.
	 */
	final String KEY_MODE = "KEY_MODE";

	/**
	 * Equals the length of idsStart and typesRank, so index i of starts, bStarts, idsStart and
	 * typesRank all refer to the same rank.
	 */
	final int START_N = 9;
	TextView[] starts = new TextView[START_N];

	ImageView[] imgVs = new ImageView[IMG_NUM];
	/**
	 * Order fixes the placement in initImages: index 0 goes top-left, 1 bottom-left, 2 top-right
	 * and 3 bottom-right.
	 */
	int[] imgIds = { R.drawable.apple1, R.drawable.grape1, R.drawable.orange,
			R.drawable.pear1 };

	CustomAnimationListener[] animListeners = new CustomAnimationListener[IMG_NUM];
	CustomAnimationListener[] animListeners1 = new CustomAnimationListener[IMG_NUM];
	/**
	 * Paired animations per image; one listener switches between them when each one ends, so the
	 * images keep rotating back and forth.
	 */
	Animation[] rotation = new Animation[IMG_NUM];
	Animation[] rotation1 = new Animation[IMG_NUM];

	/**
	 * points holds each image's left and top margin, and pointsSize holds its scaled bitmap size;
	 * both are filled in initImages.
	 */
	Point[] points = new Point[IMG_NUM];
	Point[] pointsSize = new Point[IMG_NUM];

	TextView write = null;
	TextView exit = null;

	TextView[] startMode = null;
	/**
	 * Index 0 is the mode chosen when isAccMode is true and index 1 is the left/right button mode;
	 * typesMode rows follow the same order.
	 */
	int idsStartMode[] = { R.id.acc, R.id.leftright };
	int[][] typesMode = { { R.drawable.acc }, { R.drawable.leftright } };

	int[] idsStart = { R.id.start1, R.id.start2, R.id.start3, R.id.start4,
			R.id.start5, R.id.start6, R.id.start7, R.id.start8, R.id.start9 };

	int[][] typesRank = { { R.drawable.rank190 }, { R.drawable.rank290 },
			{ R.drawable.rank390 }, { R.drawable.rank490 },
			{ R.drawable.rank590 }, { R.drawable.rank690 },
			{ R.drawable.rank790 }, { R.drawable.rank890 },
			{ R.drawable.rank990 } };

	int[][] idsTitle = { { R.drawable.fruitharvestch },
			{ R.drawable.fruitharvesten } };

	/**
	 * Unlock flag per rank, loaded in checkAlphaItem and checked before a rank can start.
	 */
	boolean[] bStarts = new boolean[START_N];

	/**
	 * Chooses between the startMode[0] mode and the left/right button mode; it is saved under
	 * KEY_MODE by setModeAlpha and reread in gotoMain.
	 */
	boolean isAccMode = true;
	final int MODE_ACC = 0;
	final int MODE_LEFTRIGHT = 1;

	int[] typesLock = { R.drawable.lock };
	int[] typesHelp = { R.drawable.help90 };
	int[] typesWEmail = { R.drawable.email90 };
	int[] typesExit = { R.drawable.exit90 };

	boolean isOver = false;

	public float fontSize = 0;
	public int nLife = 100;
	public int nLevel = 1;
	public int mScore = 0;
	int topScore = 0;
	/**
	 * Holds the scores of the rank in level_Force only; readScore rebuilds it from that rank's
	 * preferences file.
	 */
	private ArrayList<Integer> listTop = new ArrayList<Integer>();
	MyScoreComparator myComparator = new MyScoreComparator();

	/**
	 * True from starting a rank until leaving play; it decides whether a home tap opens the
	 * homePlay dialog or goes straight to the menu.
	 */
	boolean isPlay = false;

	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (v == left) {
					// Speed is a third of the player's width, truncated to int: a width of 90
					// gives -30 while left is held and 30 while right is held.
					mView.player.speedX = (int) (-mView.player.ptSize.x / 3f);
				} else if (v == right) {
					mView.player.speedX = (int) (mView.player.ptSize.x / 3f);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				// Releasing either button stops the player; other actions, such as a move, leave
				// the speed as it is.
				if (v == left) {
					mView.player.speedX = 0;
				} else if (v == right) {
					mView.player.speedX = 0;
				}
			}
			// Consuming ACTION_DOWN is what makes the later ACTION_UP reach this listener, so the
			// player stops on release.
			return true;
		}
	};

	final String KEY_SOUND = "KEY_SOUND";
	/**
	 * One listener serves the buttons of every screen and matches the view by identity against the
	 * current fields, so a field must be rebound after each layout swap.
	 */
	public View.OnClickListener mListeners = new View.OnClickListener() {
		public void onClick(View v) {

			if (v == tvMain || v == tvHome || v == tvHome1) {
				if (isPlay)
					homePlay();
				else
					gotoMain();
			} else if (v == startMode[0]) {
				isAccMode = true;
				setModeAlpha();
			} else if (v == startMode[1]) {
				isAccMode = false;
				setModeAlpha();
			} else if (v == help) {
				isPlay = false;
				gotoHelp();
			} else if (v == tvSound) {
				// The new setting is saved at once and applied to sounds already playing;
				// resumeAll here bypasses the isSound check because the flag was just turned on.
				isSound = !isSound;
				getSharedPreferences(PREFS_NAME, 0).edit()
						.putBoolean(KEY_SOUND, isSound).commit();
				if (!isSound)
					mSound.pauseAll();
				else
					mSound.resumeAll();
				setSoundIcons();
			} else if (v == tvPause) {
				// Taps on the pause overlay clear the inherited isPause flag, hide and disable the
				// overlay, and redraw the game view.
				isPause = false;
				tvPause.setEnabled(false);
				tvPause.setVisibility(View.INVISIBLE);
				mView.invalidate();
			} else if (v == write) {
				sendEmail();
			} else if (v == exit) {
				quit();
			} else if (v == fullscreen) {
				// Applied before it is saved, so the change shows even if the preference write
				// fails.
				bUseFullscreen = !bUseFullscreen;

				updateFullscreenStatus(bUseFullscreen);
				getSharedPreferences(PREFS_NAME, 0).edit()
						.putBoolean(KEY_SCREEN, bUseFullscreen).commit();
			} else {
				// rank buttons carry their level index as tag
				// The tag is the Integer index set in rankStartPrepare, so it is 0 to 8 and
				// indexes bStarts directly.
				level_Force = Integer.parseInt(v.getTag().toString());

				// A locked rank only shows a toast; isPlay stays as it was and no game starts.
				if (!bStarts[level_Force]) {
					Toast.makeText(FriutHarvestActivity.this,
							R.string.playfirst, Toast.LENGTH_LONG).show();
					return;
				}
				isPlay = true;

				// Starting life grows by 20 per rank: index 0 gives 120 and index 8 gives 280.
				startLife = (level_Force + 1) * 20 + 100;
				gamePlay(startLife);
			}

		}
	};

	public int startLife = 0;
	public int level_Force = 1;
	public boolean isSound = true;

	TextView[] reports = new TextView[TOP_COUNT];
	int idsReport[] = { R.id.report1, R.id.report2, R.id.report3, R.id.report4,
			R.id.report5, R.id.report6, R.id.report7, R.id.report8,
			R.id.report9, R.id.report10 };

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CONTEXT = this;

		// Window features must be requested before any content view is set; gotoMain sets the
		// content afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		// Height is reduced by 120 in total, e.g. 800 becomes 680; the result scales the menu
		// images and the in-game font.
		height = height - 50;
		height = height - 50;
		height = height - 20;
		// Static width for every TextViewBackAnim, set before gotoMain inflates any of them; for
		// example, 480 gives 384.
		TextViewBackAnim.width = (int) (width * 0.8f);

		setIdsAdsActivity(R.id.adonContainerView, R.id.LinearLayoutadSmaatoView,
				R.id.LinearLayoutadSlidemeView, R.id.bannerViewSmaato,
				"YOUR_MOBFOX_PUBLISHER_ID", R.id.mobFoxView, R.string.smaatoId,
				R.string.slidemeId);

		// Sounds are loaded and isSound is restored before gotoMain, because gotoMain starts the
		// menu music through playSound, which checks isSound.
		initSounds();
		isSound = getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_SOUND,
				isSound);
		gotoMain();

		// Runs after gotoMain, so the fullscreen state applies to the menu layout that is already
		// inflated.
		bUseFullscreen = getSharedPreferences(PREFS_NAME, 0).getBoolean(
				KEY_SCREEN, bUseFullscreen);
		updateFullscreenStatus(bUseFullscreen);
	}

	/**
	 * Used only by the help screen; the two buttons change the help text size through
	 * HelpEnhancer.
	 */
	public void addZoomButtons() { // add zoomout, zoomin operations
		TextView tOut = (TextView) findViewById(R.id.zoomout);
		TextView tIn = (TextView) findViewById(R.id.zoomin);
		tOut.setBackgroundResource(R.drawable.zoomout);
		tIn.setBackgroundResource(R.drawable.zoomin);
		HelpEnhancer.AddZoomButtons(tOut, tIn);
	}

	public void setupFullScreenButton() {
		// Looked up again on every screen, because each layout inflation creates a new fullscreen
		// button.
		fullscreen = (TextView) findViewById(R.id.fullscreen);
		fullscreen.setOnClickListener(mListeners);
	}

	/**
	 * MinSound must be initialised before loadSfx; each effect is registered under its SID
	 * constant.
	 */
	protected void initSounds() {
		mSound = new MinSound(this);
		mSound.initSounds();
		mSound.loadSfx(R.raw.start, SID_START);
		mSound.loadSfx(R.raw.get, SID_GET);
		mSound.loadSfx(R.raw.play, SID_PLAY);
		mSound.loadSfx(R.raw.cell, SID_CELL);

	}

	public void pauseSound(int NumberSound) {
		mSound.pause(NumberSound);
	}

	public void pauseAll() {
		mSound.pauseAll();
	}

	public void stopAll() {
		mSound.stopAll();
	}

	public void stopSound(int NumberSound) {
		mSound.stop(NumberSound);
	}

	/**
	 * Only resuming checks isSound; the pause and stop wrappers act whatever the setting.
	 */
	public void resumeAll() {
		if (isSound)
			mSound.resumeAll();
	}

	public void playSound(int nSoundID) {
		if (isSound)
			mSound.play(nSoundID);
	}

	/**
	 * gamePlay and gotoMain call this with -1 for their background sounds.
	 */
	void playSound(int nSoundID, int repeat) {
		if (isSound)
			mSound.play(nSoundID, repeat);
	}

	public static Context getContext() {
		return CONTEXT;
	}

	private void initImages() {
		for (int i = 0; i < IMG_NUM; i++) {
			imgVs[i] = new ImageView(this);
			imgVs[i].setScaleType(ImageView.ScaleType.FIT_XY);
			imgVs[i].setAdjustViewBounds(true);

			// Every image is scaled by height / 920 on both axes; with a height of 680 the factor
			// is about 0.739, so a 100x100 bitmap becomes about 74x74.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					imgIds[i]);
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(height / 920f, height / 920f);
			Bitmap resizedBitmap = Bitmap
					.createBitmap(bitmap, 0, 0, w, h, matrix, true);
			pointsSize[i] = new Point(resizedBitmap.getWidth(),
					resizedBitmap.getHeight());
			imgVs[i].setMaxHeight(resizedBitmap.getHeight());
			imgVs[i].setMaxWidth(resizedBitmap.getWidth());

			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			imgVs[i].setImageDrawable(bmd);
		}

		// The scaled sizes are subtracted so the right and bottom images sit flush with the width
		// and the reduced height.
		points[0] = new Point(0, 0);
		points[1] = new Point(0, height - pointsSize[1].y);
		points[2] = new Point(width - pointsSize[2].x, 0);
		points[3] = new Point(width - pointsSize[3].x, height
				- pointsSize[3].y);

		for (int i = 0; i < IMG_NUM; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = points[i].x;
			params.topMargin = points[i].y;

			// firstLayout must already be bound, which initFirst does before calling this method.
			firstLayout.addView(imgVs[i], params);
		}

	}

	private void animateImages() {
		for (int i = 0; i < IMG_NUM; i++) {
			rotation[i] = AnimationUtils.loadAnimation(this, R.anim.rotate);
			rotation1[i] = AnimationUtils.loadAnimation(this, R.anim.rotate1);
			imgVs[i].startAnimation(rotation[i]);
			animListeners[i] = new CustomAnimationListener();
			animListeners[i].index = i;
			// Both animations of an image share one listener, whose bClockWise flag chooses which
			// one to start next.
			rotation[i].setAnimationListener(animListeners[i]);
			rotation1[i].setAnimationListener(animListeners[i]);
		}
	}

	/**
	 * Saves the mode, shows the chosen button at alpha 255 and the other at 80, and names the mode
	 * in a toast.
	 */
	private void setModeAlpha() {
		getSharedPreferences(PREFS_NAME, 0).edit()
				.putBoolean(KEY_MODE, isAccMode).commit();

		if (isAccMode) {
			((TextViewBackAnim) startMode[0]).onSetAlpha(255);
			((TextViewBackAnim) startMode[1]).onSetAlpha(80);
			Toast.makeText(FriutHarvestActivity.this, R.string.acc,
					Toast.LENGTH_LONG).show();
		} else {
			((TextViewBackAnim) startMode[0]).onSetAlpha(80);
			((TextViewBackAnim) startMode[1]).onSetAlpha(255);
			Toast.makeText(FriutHarvestActivity.this, R.string.btn,
					Toast.LENGTH_LONG).show();
		}

	}

	private void initFirst() {
		isOver = false;

		firstLayout = (RelativeLayout) findViewById(R.id.firstLayout);

		// The images are added to firstLayout and sized here before animateImages starts their
		// rotation.
		initImages();
		animateImages();

		// Buttons get text size width / textSizeDivisor in integer math, e.g. width 480 gives 36.
		int textSizeDivisor = 13;

		title = (TextView) findViewById(R.id.title);
		title.setTextSize(width / textSizeDivisor);
		((TextViewTitleAnim) title).setText("");
		String sTitle = getString(R.string.app_name);
		// Row 0 of idsTitle is used when the app name contains a non-letter character, and row 1
		// otherwise.
		if (TextViewAnim.ifExistNonLetter(sTitle)) {
			((TextViewTitleAnim) title).setTypes(idsTitle[0]);
		} else {
			((TextViewTitleAnim) title).setTypes(idsTitle[1]);
		}

		modeStartPrepare(textSizeDivisor);
		rankStartPrepare(textSizeDivisor);

		write = (TextView) findViewById(R.id.write);
		write.setTextSize(width / textSizeDivisor);
		write.setOnClickListener(mListeners);

		exit = (TextView) findViewById(R.id.exit);
		exit.setTextSize(width / textSizeDivisor);
		exit.setOnClickListener(mListeners);

		help = (TextView) findViewById(R.id.help);
		help.setTextSize(width / textSizeDivisor);
		help.setOnClickListener(mListeners);

		exit.setText("");
		((TextViewBackAnim) exit).setTypes(typesExit);
		write.setText("");
		((TextViewBackAnim) write).setTypes(typesWEmail);
		help.setText("");
		((TextViewBackAnim) help).setTypes(typesHelp);

		tvSound = (TextView) findViewById(R.id.sound);
		tvSound.setOnClickListener(mListeners);

		// Staggered ticks of 1000, 1100 and 1200 for the email, exit and help buttons.
		TextView tvs[] = new TextView[] { write, exit, help };
		for (int i = 0; i < tvs.length; i++) {
			((TextViewBackAnim) tvs[i]).SetTick(1000 + i * 100);
		}
	}

	/**
	 * Every mode button starts dimmed at 80; gotoMain then calls setModeAlpha to highlight the
	 * saved mode.
	 */
	public void modeStartPrepare(int textSizeDivisor) {
		startMode = new TextView[idsStartMode.length];

		for (int i = 0; i < idsStartMode.length; i++) {
			startMode[i] = (TextView) findViewById(idsStartMode[i]);
			startMode[i].setTextSize(width / textSizeDivisor);
			startMode[i].setOnClickListener(mListeners);
			startMode[i].setText("");
			((TextViewBackAnim) startMode[i]).setTypes(typesMode[i]);
			((TextViewBackAnim) startMode[i]).stopAnimation();
			((TextViewBackAnim) startMode[i]).onSetAlpha(80);
		}

	}

	public void rankStartPrepare(int textSizeDivisor) {
		for (int i = 0; i < idsStart.length; i++) {
			starts[i] = (TextView) findViewById(idsStart[i]);
			starts[i].setTextSize(width / textSizeDivisor);
			starts[i].setOnClickListener(mListeners);
			starts[i].setText("");
			// The Integer tag i is what the click listener parses back into level_Force.
			starts[i].setTag(i);

			((TextViewBackAnim) starts[i]).SetTick(1500 + i * 100);
			((TextViewBackAnim) starts[i]).setTypes(typesRank[i]);
			((TextViewBackAnim) starts[i]).stopAnimation();
			checkAlphaItem(i);
		}
	}

	/**
	 * Rank 0 defaults to unlocked and the others to locked until KEY_START plus the index is saved
	 * as true; a locked rank shows the lock drawable instead of its rank image.
	 */
	private void checkAlphaItem(int i) {
		if (i == 0)
			bStarts[i] = getSharedPreferences(PREFS_NAME, 0).getBoolean(
					KEY_START + i, true);
		else
			bStarts[i] = getSharedPreferences(PREFS_NAME, 0).getBoolean(
					KEY_START + i, false);

		if (bStarts[i])
			((TextViewBackAnim) starts[i]).onSetAlpha(255);
		else
			((TextViewBackAnim) starts[i]).setTypes(typesLock);
	}

	/**
	 * Resets the score, swaps the menu music for game music, inflates the play layout and rebinds
	 * its widgets before the game view starts with the given life.
	 */
	private void gamePlay(int life) {

		mScore = 0;

		stopSound(SID_START);
		playSound(SID_PLAY, -1);

		isOver = false;

		setContentView(R.layout.second);
		requestFullScreen();

		refreshAds();
		secondLayout = (RelativeLayout) findViewById(R.id.secondLayout);

		// Integer math: a height of 680 gives 34000 / 600 = 56.
		fontSize = (height * 50) / 600;

		mView = (FruitHarvestView) findViewById(R.id.view1);
		mView.setFocusable(true);

		left = (TextView) findViewById(R.id.left);
		left.setOnTouchListener(mTouchListener);
		right = (TextView) findViewById(R.id.right);
		right.setOnTouchListener(mTouchListener);

		tvHome = (TextView) findViewById(R.id.home);
		tvHome.setOnClickListener(mListeners);

		tvSound = (TextView) findViewById(R.id.sound);
		tvSound.setOnClickListener(mListeners);

		tvScore = (TextView) findViewById(R.id.score);
		// tvScore, tvLife and tvLevel must be bound before their setters run, because each setter
		// writes to its label.
		setScore(0);

		tvLife = (TextView) findViewById(R.id.life);
		tvLevel = (TextView) findViewById(R.id.level);
		setLevel(1);
		setSoundIcons();

		nLife = life;

		setLife(nLife);

		mView.start(nLife);

		// The game starts paused, with the pause overlay shown until it is tapped.
		isPause = true;
		tvPause = (TextView) findViewById(R.id.pause);
		tvPause.setOnClickListener(mListeners);

		// In button mode the left and right controls stay visible and mView is not resumed here.
		// onResume makes the same mode check.
		if (isAccMode) {// enable ACC
			if (mView != null) {
				mView.resume();
			}
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Keeps the field and its label in step; the label is the localized prefix followed by the
	 * number.
	 */
	public void setLife(int nLife) {
		this.nLife = nLife;
		tvLife.setText(getString(R.string.life) + nLife);
	}

	public void setLevel(int nLevel) {
		this.nLevel = nLevel;
		tvLevel.setText(getString(R.string.level) + nLevel);
	}

	public void setScore(int score) {

		this.mScore = score;
		tvScore.setText(getString(R.string.score) + score);
	}

	/**
	 * Going through a HashSet removes repeated scores but loses their order, so gotoGameOver sorts
	 * the list afterwards.
	 */
	private void removeDuplicateItems() {
		HashSet<Integer> hs = new HashSet<Integer>();

		hs.addAll(listTop);
		listTop.clear();
		listTop.addAll(hs);
	}

	/**
	 * Reads up to TOP_COUNT slots from the current rank's file; missing slots read as 0 and, like
	 * negative values, are skipped.
	 */
	private void readScore() {
		listTop.clear();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME
				+ level_Force, 0);
		Log.v("TAG", level_Force + "");
		for (int i = 0; i < TOP_COUNT; i++) {
			int v1 = settings.getInt(TOP_SCORE + i, 0);
			if (v1 > 0) {
				listTop.add(v1);
			}
		}
		removeDuplicateItems();
	}

	public void gotoMain() {

		if (mView != null) {
			// Removes pending what-0 messages from the game view's handler before its layout is
			// replaced.
			mView.mHandler.removeMessages(0);
		}

		setContentView(R.layout.first);

		setupFullScreenButton();

		refreshAds();

		initFirst();

		stopSound(SID_PLAY);
		playSound(SID_START, -1);

		// The mode is read after initFirst, so startMode exists when setModeAlpha touches it.
		isAccMode = getSharedPreferences(PREFS_NAME, 0).getBoolean(KEY_MODE,
				isAccMode);
		setModeAlpha();

		setSoundIcons();
	}

	/**
	 * Any exception from setting the icon, such as tvSound not yet bound, is caught and ignored.
	 */
	private void setSoundIcons() {
		try {
			if (isSound)
				tvSound.setBackgroundResource(R.drawable.sound1);
			else
				tvSound.setBackgroundResource(R.drawable.sound2);
		} catch (Exception ex) {

		}
	}

	/**
	 * A three-button dialog: the positive button ends the game with scoring, the neutral one
	 * returns to the menu, and the negative one only closes the dialog.
	 */
	private void homePlay() {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(R.string.options);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.gameover),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						gotoGameOver();
						isPlay = false;
					}
				});

		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
				getString(R.string.mainscreen),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						gotoMain();
						isPlay = false;
					}
				});

		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.no), new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int id) {

					}
				});

		alertDialog.show();
	}

	private void gotoHelp() {

		stopSound(SID_START);

		isOver = false;

		setContentView(R.layout.help);
		requestFullScreen();

		setupFullScreenButton();

		refreshAds();

		helpText = (TextView) findViewById(R.id.helpText);
		// The saved help font size is used, defaulting to width / 20, e.g. 24 for width 480.
		helpText.setTextSize(HelpEnhancer.readFontSize(this, PREFS_NAME,
				"HELPFONT", width / 20));
		helpText.setText(StringHelper.FormatHelpText(this, R.string.helpText));

		tvHome = (TextView) findViewById(R.id.home);
		tvHome.setOnClickListener(mListeners);

		addZoomButtons();
		HelpEnhancer.SetTextView(helpText);

	}

	private void writeScore() {
		SharedPreferences settings = getSharedPreferences(PREFS_NAME
				+ level_Force, 0);
		Log.v("TAG", "W " + level_Force);

		SharedPreferences.Editor editor = settings.edit();

		// Writes every entry, so up to TOP_COUNT + 1 scores can be stored. readScore only reads
		// the first TOP_COUNT back, so the order from myComparator decides which ones survive.
		for (int i = 0; i < listTop.size(); i++) {
			editor.putInt(TOP_SCORE + i, listTop.get(i));
		}

		editor.commit();
	}

	/**
	 * Order matters: saved scores are read before the current score is merged, then the list is
	 * deduplicated, sorted, written back and displayed.
	 */
	public void gotoGameOver() {
		isPlay = false;
		// get top score
		readScore();// read top score from SharePreference

		if (mScore > 3000) {
			// Unlocks the next rank: finishing rank index 0 with more than 3000 sets KEY_START1.
			getSharedPreferences(PREFS_NAME, 0).edit().putBoolean(KEY_START + (level_Force + 1), true)
					.commit();

			Toast.makeText(this, getString(R.string.upgrade), Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this, getString(R.string.noupgrade),
					Toast.LENGTH_LONG).show();
		}

		// mView still refers to the game view bound in gamePlay, whose handler is stopped before
		// the layout swap.
		mView.mHandler.removeMessages(0);

		isOver = true;
		setContentView(R.layout.third);
		requestFullScreen();

		setupFullScreenButton();

		refreshAds();

		tvOverText = (TextView) findViewById(R.id.gameover);
		tvOverText.setTextSize(width / 35);
		String strMode = "";
		if (isAccMode)
			strMode = getString(R.string.acc);
		else
			strMode = getString(R.string.btn);

		// The rank is shown as level_Force + 1, so index 0 appears as 1.
		tvOverText.setText(strMode + ":" + getString(R.string.score) + mScore
				+ "\n" + getString(R.string.levels) + (level_Force + 1) + "-"
				+ getString(R.string.topscore));

		// The current score joins after the read, so even a score of 0 is listed and saved here.
		listTop.add(mScore);
		removeDuplicateItems();
		Collections.sort(listTop, myComparator);
		writeScore();// save top score to SharePreference

		for (int i = 0; i < listTop.size(); i++) {
			// No more rows are shown than there are report views, even if the list is longer.
			if (i <= idsReport.length - 1) {
				reports[i] = (TextView) findViewById(idsReport[i]);
				reports[i].setTextSize(width / 25);
				reports[i].setText((i + 1) + ". " + listTop.get(i).toString());
			}
		}

		tvHome1 = (TextView) findViewById(R.id.home1);
		tvHome1.setOnClickListener(mListeners);

	}

	/**
	 * Pauses sounds and the game view before the system pause; mView is null until the first game
	 * starts.
	 */
	@Override
	public void onPause() {
		pauseAll();

		if (mView != null) {
			mView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		// The view is resumed only in the startMode[0] mode, the same check gamePlay makes.
		if (isAccMode)
			if (mView != null)
				mView.resume();
		resumeAll();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (mView != null) {
			mView.onDestroy();
		}
		stopAll();

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

	}

	/**
	 * Each image has its own instance; index is set in animateImages and picks the image and the
	 * animation pair to alternate.
	 */
	private final class CustomAnimationListener implements Animation.AnimationListener {

		public int index;
		boolean bClockWise = true;

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {

			if (bClockWise) {
				imgVs[index].startAnimation(rotation1[index]);
			} else
				imgVs[index].startAnimation(rotation[index]);

			bClockWise = !bClockWise;
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

}
