/*
 * Checks SoundManager's two play paths against Robolectric's SoundPool shadow, which is reached by
 * reflection. playSound plays a sound registered with addSound under a key at once, while
 * playSound2 plays a resource only after the pool reports it loaded. Both are expected at the
 * music stream volume over 15, here 3 / 15 = 0.2.
 */
package com.ralvodex.brokenscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    @Test
    public void playsPreloadedAndFreshlyLoadedSoundsAtMusicVolume() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        SoundManager soundManager = new SoundManager();
        soundManager.initSounds(context);
        ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(soundManager, "mSoundPool"));

        soundManager.addSound(7, R.raw.pyutklitfr);
        soundManager.playSound(7);
        assertEquals(3f / 15, sounds.getResourcePlaybacks(R.raw.pyutklitfr).get(0).leftVolume, 0f);

        // Clearing the record makes the next checks see only what playSound2 starts.
        sounds.clearPlayed();
        soundManager.playSound2(R.raw.pyutklitfr);
        assertFalse(sounds.wasResourcePlayed(R.raw.pyutklitfr));
        sounds.notifyResourceLoaded(R.raw.pyutklitfr, true);
        assertEquals(3f / 15, sounds.getResourcePlaybacks(R.raw.pyutklitfr).get(0).rightVolume, 0f);
    }
}
