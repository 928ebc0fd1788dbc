/*
 * Drives the game activity under Robolectric, one behaviour per test, from the main screen through
 * play, scoring, level unlocks, sound, settings and ads. Each test first calls launch, which
 * builds a fresh activity and stores it in controller and a, and the instance helpers then work on
 * it. The tests move time through tick, which steps the main looper in 5 ms slices while frames
 * are paused, so animations and game messages advance with it. Tests on kept settings call
 * restart, and sounds reaches the activity's SoundPool so playback can be checked once loadSounds
 * has marked its four resources loaded.
 */
package dsg.game.fruitharvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FriutHarvestActivityTest {

	/**
	 * Set by launch and replaced by restart; lifecycle steps go through it so the activity sees
	 * pause, stop and destroy.
	 */
	ActivityController<FriutHarvestActivity> controller;
	/**
	 * The activity under test, taken from controller; most assertions read its fields directly.
	 */
	FriutHarvestActivity a;

	/**
	 * The corner fruits turn back and forth for ever: frames run only as the clock is advanced,
	 * so launching does not play them endlessly.
	 */
	@Before
	public void framesFollowTheClock() {
		ShadowChoreographer.setPaused(true);
	}

	/**
	 * Takes the activity through create, start and resume, and keeps it and its controller for the
	 * other helpers.
	 */
	FriutHarvestActivity launch() {
		controller = Robolectric.buildActivity(FriutHarvestActivity.class).setup();
		a = controller.get();
		return a;
	}

	/** A new activity on the same saved settings, as after a restart. */
	FriutHarvestActivity restart() {
		// The old activity is torn down fully first, so its wake lock, sensor listener and game
		// loop end before the new one reads the same saved settings.
		controller.pause().stop().destroy();
		return launch();
	}

	/**
	 * Advances the clock a game tick at a time: a view's pending redraw holds the game's
	 * messages back until the next frame, which a single long jump would pass over.
	 */
	static void tick(long ms) {
		// Each pass idles 5 ms, so tick(100) runs 20 passes; a length that is not a multiple of 5
		// rounds up, tick(12) running passes at 0, 5 and 10 for 15 ms in all.
		for (long t = 0; t < ms; t += 5)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
	}

	/**
	 * Fails the test when the view has no click listener, since performClick returns false then.
	 */
	void click(int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	TextView text(int id) {
		return (TextView) a.findViewById(id);
	}

	/**
	 * The resource id the shadow recorded when the drawable was made, so images compare by id
	 * rather than by pixels.
	 */
	static int resOf(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/**
	 * Reads the private soundPool field of the activity's sound object by reflection and returns
	 * its shadow, which records loads and playbacks.
	 */
	ShadowSoundPool sounds() throws Exception {
		Field f = asound.lib.MinSound.class.getDeclaredField("soundPool");
		f.setAccessible(true);
		return shadowOf((SoundPool) f.get(a.mSound));
	}

	/** Keeps the streams that the game stops. */
	@Implements(SoundPool.class)
	public static class StopsKept extends ShadowSoundPool {
		/**
		 * Static so the shadow and the test share it; it outlives each test, so a test using it
		 * clears it first.
		 */
		static List<Integer> stopped = new ArrayList<>();

		/**
		 * Replaces SoundPool.stop: the stream id is only recorded, nothing is stopped.
		 */
		@Implementation
		protected void stop(int streamId) {
			stopped.add(streamId);
		}
	}

	void loadSounds() throws Exception {
		// Reports each of the four sounds as loaded successfully; the start music does not play
		// before this, so tests that check playback call it first.
		for (int raw : new int[] { R.raw.start, R.raw.get, R.raw.play, R.raw.cell })
			sounds().notifyResourceLoaded(raw, true);
	}

	/** Starts level index i and taps the pause label. */
	void play(int i) {
		// idsStart maps level index to button id, so play(0) taps the first level's button.
		click(a.idsStart[i]);
		assertNotNull(a.findViewById(R.id.secondLayout));
		// A level begins paused behind this label, so this tap is what sets the fruit falling.
		click(R.id.pause);
	}

	/** Taps the view, then the given button of the dialog that it opens. */
	void answer(int id, int button) {
		// The tap must open an AlertDialog or the cast below fails; the 100 ms tick lets work
		// posted by the button run.
		click(id);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		tick(100);
	}

	/** Ends the game with the given score through the home dialog's "game over". */
	void endWith(int score) {
		// Sets the score directly instead of catching fruit, so any total, such as 3010, can be
		// tested.
		a.setScore(score);
		// On the home dialog, positive means game over, neutral returns to the main screen and
		// negative keeps playing, as the home test checks.
		answer(R.id.home, DialogInterface.BUTTON_POSITIVE);
	}

	Player basket() {
		return a.mView.player;
	}

	FruitUnit fruit() {
		// The first falling fruit; level 1 starts with one and a level rise adds more.
		return a.mView.fruits.fruits.get(0);
	}

	/** Puts a falling unit on the basket's catching edge. */
	void onBasket(PointF pos, PointF size) {
		// Centres the unit over the basket and puts its middle on the basket's top edge: with the
		// basket at x 100, width 60, and a 20 by 20 fruit, x becomes 100 + 30 - 10 = 120, and a
		// basket top of 500 gives y 490.
		pos.set(basket().ptPos.x + basket().ptSize.x / 2 - size.x / 2, basket().ptPos.y - size.y / 2);
	}

	@Test
	public void startShowsMainScreenWithLevelOneOpen() {
		launch();
		// The app name is all English letters, so the title shows this image.
		assertEquals(R.drawable.fruitharvesten, resOf(a.findViewById(R.id.title).getBackground()));
		ViewGroup first = (ViewGroup) a.findViewById(R.id.firstLayout);
		int fruits = 0;
		for (int i = 0; i < first.getChildCount(); i++)
			if (first.getChildAt(i) instanceof ImageView)
				fruits++;
		// The four images are the corner fruits named in the setup comment.
		assertEquals(4, fruits);
		// Only level 1 starts open, at full alpha 255; locked levels keep the default alpha 80 of
		// the back-animated views.
		assertEquals(R.drawable.rank190, resOf(a.starts[0].getBackground()));
		assertEquals(255, a.starts[0].getBackground().getAlpha());
		for (int i = 1; i < 9; i++) {
			assertEquals(R.drawable.lock, resOf(a.starts[i].getBackground()));
			assertEquals(80, a.starts[i].getBackground().getAlpha());
		}
	}

	@Test
	public void writeExitAndHelpFlashOnTheirTicksWhileTheLevelButtonsStayStill() {
		launch();
		// Within 1300 ms each flashing label's tick has fired at least once.
		tick(1300);
		assertNotNull(a.write.getAnimation());
		assertNotNull(a.exit.getAnimation());
		assertNotNull(a.help.getAnimation());
		assertNull(a.starts[0].getAnimation());
	}

	@Test
	@Config(shadows = StopsKept.class)
	public void startLoopsTheStartMusicOnceLoadedAndKeepsTheScreenAwake() throws Exception {
		// The list is static and may hold streams from earlier tests.
		StopsKept.stopped.clear();
		launch();
		assertFalse(sounds().wasResourcePlayed(R.raw.start));
		loadSounds();
		// A loop count of -1 makes SoundPool repeat the music until stopped.
		assertEquals(-1, sounds().getResourcePlaybacks(R.raw.start).get(0).loop);
		assertTrue(StopsKept.stopped.isEmpty());
		// The wake lock is held only while the activity is resumed, and destroy leaves it
		// released.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause().stop().destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void controlModeIsShownToastedAndKept() {
		launch();
		// leftright selects button control and acc selects tilt; the toast names the chosen mode.
		click(R.id.leftright);
		assertEquals("Buttons", ShadowToast.getTextOfLatestToast());
		// The chosen mode's label shows at alpha 255 and the other at 80, index 0 being tilt and 1
		// buttons.
		assertEquals(80, a.startMode[0].getBackground().getAlpha());
		assertEquals(255, a.startMode[1].getBackground().getAlpha());
		// After restart the mode is read back from the saved settings.
		restart();
		assertFalse(a.isAccMode);
		assertEquals(255, a.startMode[1].getBackground().getAlpha());
		click(R.id.acc);
		assertEquals("Tilt", ShadowToast.getTextOfLatestToast());
		assertEquals(255, a.startMode[0].getBackground().getAlpha());
		assertEquals(80, a.startMode[1].getBackground().getAlpha());
	}

	@Test
	public void lockedLevelToastsAndAGameOver3000OpensTheNext() {
		launch();
		// start2 is still locked, so the toast appears and the main screen stays.
		click(R.id.start2);
		assertEquals(a.getString(R.string.playfirst), ShadowToast.getTextOfLatestToast());
		assertNotNull(a.findViewById(R.id.firstLayout));
		play(0);
		// 3000 is not enough: the next level opens only for a score above it, as 3010 below shows.
		endWith(3000);
		assertEquals(a.getString(R.string.noupgrade), ShadowToast.getTextOfLatestToast());
		click(R.id.home1);
		assertEquals(R.drawable.lock, resOf(a.starts[1].getBackground()));
		play(0);
		endWith(3010);
		assertEquals(a.getString(R.string.upgrade), ShadowToast.getTextOfLatestToast());
		click(R.id.home1);
		assertEquals(R.drawable.rank290, resOf(a.starts[1].getBackground()));
		assertEquals(255, a.starts[1].getBackground().getAlpha());
		click(R.id.start2);
		// Level 2 starts with 140 life, against 120 for level 1.
		assertEquals(140, a.nLife);
	}

	@Test
	public void aLevelStartsPausedWithItsLifeAndFruitFallsOnceTapped() {
		launch();
		click(R.id.start1);
		assertEquals("Life: 120", text(R.id.life).getText().toString());
		assertEquals("Level: 1", text(R.id.level).getText().toString());
		assertEquals("Score: 0", text(R.id.score).getText().toString());
		// The level starts paused, so the label shows and the fruit stays put over the next 50 ms.
		tick(50);
		assertEquals(View.VISIBLE, a.tvPause.getVisibility());
		float y = fruit().ptPos.y;
		tick(50);
		assertEquals(y, fruit().ptPos.y, 0);
		click(R.id.pause);
		assertEquals(View.INVISIBLE, a.tvPause.getVisibility());
		tick(100);
		// Screen y grows downward, so a larger y means the fruit has fallen.
		assertTrue(fruit().ptPos.y > y);
	}

	@Test
	public void aCaughtFruitScoresAndFeedsLifeWithPointBursts() {
		launch();
		play(0);
		onBasket(fruit().ptPos, fruit().ptSize);
		// Points and life both follow the fruit's vertical speed: with a speed of 3 the score
		// becomes 30 and life 123.
		int speed = (int) fruit().ptSpeed.y;
		int views = a.secondLayout.getChildCount();
		// 20 ms, four passes, is enough for the catch to register.
		tick(20);
		assertEquals(speed * 10, a.mScore);
		assertEquals(120 + speed, a.nLife);
		assertEquals("Score: " + speed * 10, text(R.id.score).getText().toString());
		// The catch adds two point-burst views, and basket().index moves off zero.
		assertEquals(views + 2, a.secondLayout.getChildCount());
		assertTrue(basket().index > 0);
		a.isPause = true;
		tick(1000);
		// After a second the two burst views are gone again.
		assertEquals(views, a.secondLayout.getChildCount());
	}

	@Test
	public void aMissedFruitOrACaughtHazardCostsLifeAndLifeAtZeroEndsTheGame() {
		launch();
		play(0);
		FruitUnit f = fruit();
		// Putting the fruit at the bottom of the screen counts it as missed.
		f.ptPos.y = a.height;
		int speed = (int) f.ptSpeed.y;
		tick(100);
		// A miss costs five times the speed: speed 4 takes life from 120 to 100.
		assertEquals(120 - speed * 5, a.nLife);

		BadObjectUnit hazard = a.mView.badObjs.badobjs.get(0);
		// A hazard placed on the basket is caught, and a caught hazard costs life by the same
		// rule.
		onBasket(hazard.ptPos, hazard.ptSize);
		int life = a.nLife;
		speed = (int) hazard.ptSpeed.y;
		tick(100);
		assertEquals(life - speed * 5, a.nLife);

		// With 1 life left, the next miss ends the game and opens the game-over screen.
		a.setLife(1);
		f.ptPos.y = a.height;
		tick(100);
		assertNotNull(a.findViewById(R.id.gameover));
		assertFalse(a.isPlay);
	}

	@Test
	public void every1000PointsTheLevelRisesPausesRefillsLifeAndAddsFruitAndHazards() {
		launch();
		play(0);
		a.setLife(50);
		// Reaching 1000 raises the level to 2 within 100 ms.
		a.setScore(1000);
		tick(100);
		assertEquals(2, a.nLevel);
		assertTrue(a.isPause);
		assertEquals(120, a.nLife);
		// Level 2 has two fruits and one hazard; level 3 adds a second hazard.
		assertEquals(2, a.mView.fruits.fruits.size());
		assertEquals(1, a.mView.badObjs.badobjs.size());
		// The rise pauses play, so the label must be tapped again before the next 1000 counts.
		tick(100);
		assertEquals(View.VISIBLE, a.tvPause.getVisibility());
		click(R.id.pause);
		a.setScore(2000);
		tick(100);
		assertEquals(3, a.nLevel);
		assertEquals(2, a.mView.badObjs.badobjs.size());
	}

	@Test
	public void tiltMovesTheBasketUpToTheEdgesAndDestroyStopsTheSensor() {
		// The accelerometer must exist before launch so the activity finds one and registers for
		// it.
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(acc);
		launch();
		play(0);
		float x = basket().ptPos.x;
		// x = -4 moves the basket right; the strength sqrt(16 + 96.04) ≈ 10.58 is only about 0.78
		// from gravity, well under the shake threshold of 10.
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { -4, 0, 9.8f }).build());
		tick(100);
		assertTrue(basket().ptPos.x > x);
		tick(2000);
		// After 2 s the basket rests at the right edge, the width minus its own width, not past
		// it.
		assertEquals(a.width - basket().ptSize.x, basket().ptPos.x, 0);
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] { 4, 0, 9.8f }).build());
		tick(2000);
		// A reading of +4 drives it left until x stops at 0.
		assertEquals(0, basket().ptPos.x, 0);
		controller.pause().stop().destroy();
		// Destroy unregisters the sensor listener and leaves no game-loop message 0 queued.
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		assertFalse(a.mView.mHandler.hasMessages(0));
	}

	@Test
	public void heldButtonsMoveTheBasketAThirdOfItsWidthATickUpToTheEdges() {
		launch();
		click(R.id.leftright);
		play(0);
		View left = a.findViewById(R.id.left);
		assertEquals(View.VISIBLE, left.getVisibility());
		float x = basket().ptPos.x;
		// The move per tick is a third of the basket's width, cut to a whole number: width 62
		// gives 20.
		int step = (int) (basket().ptSize.x / 3f);
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// 15 ms covers three passes, so the basket has moved some whole number of steps.
		tick(15);
		float moved = x - basket().ptPos.x;
		assertTrue(moved > 0 && moved % step == 0);
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		tick(100);
		// After release the basket must not move any further.
		assertEquals(x - moved, basket().ptPos.x, 0);
		View right = a.findViewById(R.id.right);
		right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Holding right for 500 ms carries the basket to the right edge and no further.
		tick(500);
		assertEquals(a.width - basket().ptSize.x, basket().ptPos.x, 0);
		controller.pause().stop().destroy();
		assertFalse(a.mView.mHandler.hasMessages(0));
	}

	@Test
	public void homeDuringPlayOffersGameOverMainScreenAndNo() {
		launch();
		play(0);
		// Negative keeps the game; neutral below returns to the main screen and ends play.
		answer(R.id.home, DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(a.findViewById(R.id.secondLayout));
		assertTrue(a.isPlay);
		answer(R.id.home, DialogInterface.BUTTON_NEUTRAL);
		assertNotNull(a.findViewById(R.id.firstLayout));
		assertFalse(a.isPlay);
		play(0);
		// Positive ends the game on the game-over screen, whose home1 leads back to the main
		// screen.
		answer(R.id.home, DialogInterface.BUTTON_POSITIVE);
		assertNotNull(a.findViewById(R.id.gameover));
		click(R.id.home1);
		assertNotNull(a.findViewById(R.id.firstLayout));
	}

	@Test
	public void scoreScreenShowsEachLevelsTopTenHighestFirstWithoutRepeatsAcrossRestarts() {
		launch();
		play(0);
		endWith(3500);
		// The game-over text names the control mode, the score and the level whose list follows.
		assertEquals("Tilt:Score: 3500\nLevel 1-Top scores", text(R.id.gameover).getText().toString());
		click(R.id.home1);
		play(1);
		endWith(200);
		// Each level keeps its own list; level 2 has one score, so the later rows stay empty.
		assertEquals("1. 200", text(R.id.report1).getText().toString());
		assertEquals("", text(R.id.report2).getText().toString());
		restart();
		// Eleven scores, 100 to 1100, follow the earlier 3500 on level 1.
		for (int score = 100; score <= 1100; score += 100) {
			play(0);
			endWith(score);
			click(R.id.home1);
		}
		play(0);
		endWith(3500);
		// The list holds at most ten, highest first, and the second 3500 is not listed again:
		// 3500, then 1100 down to 300, so 200 and 100 drop out, and the game before the restart is
		// still there.
		assertEquals("1. 3500", text(R.id.report1).getText().toString());
		assertEquals("2. 1100", text(R.id.report2).getText().toString());
		assertEquals("10. 300", text(R.id.report10).getText().toString());
	}

	@Test
	public void helpShowsTheTextAndKeepsItsZoomAcrossRestarts() {
		launch();
		click(R.id.help);
		TextView help = text(R.id.helpText);
		assertTrue(help.getText().toString().startsWith("How to play"));
		// The help text starts in a styled span, so its HTML markup was applied rather than shown.
		assertEquals(1, ((Spanned) help.getText()).getSpans(0, 3, StyleSpan.class).length);
		float size = help.getTextSize();
		// With no saved size the help opens at a twentieth of the screen width.
		assertEquals(a.width / 20, size, 0.01);
		click(R.id.zoomin);
		// Each zoom step scales by 1.2, so in once and out twice leaves the size divided by 1.2.
		assertTrue(help.getTextSize() > size);
		click(R.id.zoomout);
		click(R.id.zoomout);
		float smaller = help.getTextSize();
		assertTrue(smaller < size);
		click(R.id.home);
		assertNotNull(a.findViewById(R.id.firstLayout));
		restart();
		click(R.id.help);
		// The zoomed size is saved and read back by the new activity.
		assertEquals(smaller, text(R.id.helpText).getTextSize(), 0.01);
	}

	@Test
	public void soundButtonSwapsTheIconAndIsKeptSoTheStartMusicStaysOff() throws Exception {
		launch();
		// sound1 is the sound-on icon and sound2 the sound-off one.
		assertEquals(R.drawable.sound1, resOf(a.findViewById(R.id.sound).getBackground()));
		click(R.id.sound);
		assertEquals(R.drawable.sound2, resOf(a.findViewById(R.id.sound).getBackground()));
		restart();
		assertEquals(R.drawable.sound2, resOf(a.findViewById(R.id.sound).getBackground()));
		loadSounds();
		// With sound off, loading the resources does not start the start music.
		assertFalse(sounds().wasResourcePlayed(R.raw.start));
		click(R.id.sound);
		assertEquals(R.drawable.sound1, resOf(a.findViewById(R.id.sound).getBackground()));
		play(0);
		// Turning sound back on lets the level's play music start.
		assertTrue(sounds().wasResourcePlayed(R.raw.play));
	}

	@Test
	public void aSoundFileIsReleasedWhenItEndsOrFailsToOpen() throws Exception {
		launch();
		List<MediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// Registers a 100 ms file that opens without delay, so the player starts at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/tune.wav"), new ShadowMediaPlayer.MediaInfo(100, 0));
		a.mSound.playFromFile("/sdcard/tune.wav");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
		// After 200 ms the file has ended and the player has been released, leaving it in END.
		tick(200);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/none.wav"), new IOException());
		try {
			// A file that fails to open throws IOException to the caller, yet the player it
			// created is already released.
			a.mSound.playFromFile("/sdcard/none.wav");
			fail();
		} catch (IOException e) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
		}
	}

	@Test
	public void fullScreenButtonSwitchesTheFlagAndIsKept() {
		launch();
		// Full screen is on by default; each tap flips the flag and the choice is saved for the
		// next launch.
		assertTrue(fullScreen());
		click(R.id.fullscreen);
		assertFalse(fullScreen());
		restart();
		assertFalse(fullScreen());
		click(R.id.fullscreen);
		assertTrue(fullScreen());
	}

	boolean fullScreen() {
		// True when the window's flags include FLAG_FULLSCREEN.
		return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	@Test
	public void writeHandsAnEmailToTheChooser() {
		launch();
		click(R.id.write);
		// The email is wrapped in a chooser, so the send intent is read from its EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Fruit Harvest", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void exitAsksFirst() {
		launch();
		// No leaves the activity running; yes finishes it.
		answer(R.id.exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		answer(R.id.exit, DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void everyThirtySecondsANewBannerTakesTheOldOnesPlaceUntilPaused() {
		launch();
		click(R.id.start1); // the game waits on its label, so it can't end meanwhile
		ViewGroup ads = (ViewGroup) a.findViewById(R.id.adonContainerView);
		int views = ads.getChildCount();
		// The banner is the container's last child; a new one replaces it rather than being added,
		// so the count stays fixed.
		View first = ads.getChildAt(views - 1);
		tick(30000);
		assertEquals(views, ads.getChildCount());
		View banner = ads.getChildAt(views - 1);
		assertNotSame(first, banner);
		controller.pause();
		// While paused no banner is swapped even after 60 s; after resume a new one comes within
		// 30 s.
		tick(60000);
		assertSame(banner, ads.getChildAt(views - 1));
		controller.resume();
		tick(30000);
		assertEquals(views, ads.getChildCount());
		assertNotSame(banner, ads.getChildAt(views - 1));
		assertNotNull(a.findViewById(R.id.secondLayout));
	}

	@Test
	public void playMusicLoopsAndCatchesAndLossesSound() throws Exception {
		launch();
		loadSounds();
		play(0);
		// The play music loops without end.
		assertEquals(-1, sounds().getResourcePlaybacks(R.raw.play).get(0).loop);
		onBasket(fruit().ptPos, fruit().ptSize);
		tick(100);
		assertTrue(sounds().wasResourcePlayed(R.raw.get));
		// A catch plays the get sound only; the cell sound comes with the miss below.
		assertFalse(sounds().wasResourcePlayed(R.raw.cell));
		fruit().ptPos.y = a.height;
		tick(100);
		assertTrue(sounds().wasResourcePlayed(R.raw.cell));
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void spritesFitTheSpawnGridOnALargerScreen() {
		launch();
		// On this screen configuration the activity's height field is 680.
		assertEquals(680, a.height);
		play(0);
		tick(500);
		// Fruit size stays positive and at most a quarter of the height.
		assertTrue(fruit().ptSize.x >= 1 && fruit().ptSize.y <= a.height / 4);
	}

	@Test
	public void titleImageFollowsTheAppNamesLetters() {
		assertFalse(atextview.anim.TextViewAnim.ifExistNonLetter("Fruit Harvest"));
		// Only English letters and spaces pass, so the escaped string and the hyphen both count as
		// non-letters.
		assertTrue(atextview.anim.TextViewAnim.ifExistNonLetter("\u6c34\u679c"));
		assertTrue(atextview.anim.TextViewAnim.ifExistNonLetter("Fruit-Harvest"));
	}
}
