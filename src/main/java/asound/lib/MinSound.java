package asound.lib;

import obrilix.log.Log;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * this is a sound help class that only simple function can be used.
 * 
 */
public class MinSound {

	private SoundPool soundPool;

	/**
	 * used to play sound,the sound can only be loaded once, multiple
	 * play can be played after loading once.
	 */
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * used to judge weather the sound is loader completed.if not
	 * the sound willn't be played and the play task is recorded.
	 */
	private HashMap<Integer, Boolean> loadPoolMap;

	/**
	 * used to record the sound that would be played when 
	 * it is loaded completed.
	 */
	private HashMap<Integer, Integer> notPlayMap = new HashMap<Integer, Integer>();
	/**
	 * records the stream ID of the last play of each sound.
	 */
	private HashMap<Integer, Integer> streamPoolMap;
	Context context;
	/**
	 * a audio manager is used to get the current volume of the music stream.
	 */
	AudioManager mgr = null;
	/**
	 * the play of the specific ID is repeated.
	 * the programmer should call stop function to stop the 
	 * playing sound.
	 */
	public static final int SN_LOOP = -1;
 
	/**
	 * The context must be an Activity or the cast throws. Volume keys then control the music
	 * stream.
	 */
	public MinSound(Context cont) {
		context = cont;
		((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Maps a pool sample ID back to the caller's ID, and returns 0 when none matches.
	 */
	int getKeyByValue(int soundId) {
		Set<Map.Entry<Integer, Integer>> set = soundPoolMap.entrySet();
		for (Map.Entry<Integer, Integer> me : set) {
			if (me.getValue() == null) {
				continue;
			}
			if (me.getValue() == soundId)
				return me.getKey();
		}
		return 0;
	}

	/**
	 * This must run before loadSfx or play, since it creates the pool and the maps they use.
	 */
	public void initSounds() {
		loadPoolMap = new HashMap<Integer, Boolean>();
		// At most 16 streams play at once.
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

					public void onLoadComplete(SoundPool soundPool,
							int sampleId, int status) {
						Log.v("onLoadComplete", "" + sampleId);
						// Marks the ID as playable and replays any request made before loading
						// finished.
						loadPoolMap.put(getKeyByValue(sampleId), true);
						Integer oi = notPlayMap
								.get(getKeyByValue(sampleId));
						if (oi != null) {
							play(getKeyByValue(sampleId),
									oi.intValue());
						}
					}
				});
		soundPoolMap = new HashMap<Integer, Integer>();
		streamPoolMap = new HashMap<Integer, Integer>();
	}

	public void loadSfx(int raw, int ID) {
		int sampleId = soundPool.load(context, raw, 1);
		Log.v("loadSfx", "" + sampleId);
		soundPoolMap.put(ID, sampleId);
	}

	public void play(int sound) {
		play(sound, 0);
	}
	
	/**
	 * prepare blocks until the file is ready and throws IOException if it cannot be read. The
	 * player is released when the file ends or fails to open.
	 */
	public void playFromFile(String path) throws IllegalArgumentException,
	IllegalStateException, IOException {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
		} catch (IOException | RuntimeException e) {
			mediaPlayer.release();
			throw e;
		}
		mediaPlayer.start();
	}

	/**
	 * this is description for priority .
	 * The 4th parameter represents the priority of this sound stream. 
	 */
	public void play(int sound, int uLoop) {
		// A sound that has not finished loading is queued. A later call for the same ID replaces
		// the queued loop count.
		if (!loadPoolMap.containsKey(sound)) {
			notPlayMap.put(sound, uLoop);
			return;
		}
		if (mgr == null) {
			mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
		}
		float streamVolumeCurrent = mgr
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Plays at the device music volume. For example, 7 of 15 gives about 0.47.
		float volume = streamVolumeCurrent / streamVolumeMax;
		Log.v("SOUND", "volume = " + volume);
		int iStream = soundPool.play(soundPoolMap.get(sound).intValue(),
				volume, volume, 1, uLoop, 1.0f);
		// Only the latest stream per ID is kept, so stop, pause and resume reach only the most
		// recent play.
		streamPoolMap.put(sound, iStream);
	}

	public void stop(int sound) {
		Integer ig = streamPoolMap.get(sound);
		if (ig != null)
			soundPool.stop(ig);
	}

	public boolean isPlaying(int sound) {
		return true;
	}

	public void pause(int sound) {
		Integer ig = streamPoolMap.get(sound);
		if (ig != null)
			soundPool.pause(ig);
	}

	public void resume(int sound) {
		Integer ig = streamPoolMap.get(sound);
		if (ig != null)
			soundPool.resume(ig);
	}

	public void stopAll() {
		Set<Map.Entry<Integer, Integer>> set = streamPoolMap.entrySet();
		for (Map.Entry<Integer, Integer> me : set) {
			if (me.getValue() != null) {
				Log.v("stopAll", "" + me.getValue());
				soundPool.stop(me.getValue());
			}
		}
	}

	public void pauseAll() {
		Set<Map.Entry<Integer, Integer>> set = streamPoolMap.entrySet();
		for (Map.Entry<Integer, Integer> me : set) {
			if (me.getValue() != null)
				soundPool.pause(me.getValue());
		}
	}

	public void resumeAll() {
		Set<Map.Entry<Integer, Integer>> set = streamPoolMap.entrySet();
		for (Map.Entry<Integer, Integer> me : set) {
			if (me.getValue() != null)
				soundPool.resume(me.getValue());
		}
	}
}
