/*
 * Wraps a SoundPool of up to four simultaneous streams on the music stream and plays effects at
 * the device's current music volume. initSounds must run before any other method, because it
 * creates the pool, the index map and the audio manager reference.
 */
package com.ralvodex.brokenscreen;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
    private SoundPool mSoundPool;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private AudioManager mAudioManager;
    private Context mContext;


    public void addSound(int index, int SoundID) {
        mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
    }

    public void initSounds(Context theContext) {
        mContext = theContext;
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    public void playSound(int index) {
        // The volume is the music stream's level as a fraction of its maximum; level 6 of 15 gives
        // 0.4 for both channels.
        float streamVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
    }

    public void playSound2(int soundID) {
        // Each call loads the resource again and plays it only once the pool reports that loading
        // is complete, since a sample cannot play before then.
        int sourId =mSoundPool.load(mContext, soundID, 1); //播放的音乐Id
        final float volume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取当前音量;
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                System.out.println("----------------");
                soundPool.play(sourId, volume, volume, 1, 0, 1f);
            }
        });

    }
}
