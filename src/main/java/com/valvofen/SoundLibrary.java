/*
 * Loads six sound effects into static fields when the class is first used and plays any of them at
 * a given volume. Loading calls Gdx.audio, so the class must not be touched before the libGDX
 * application has started.
 */
package com.valvofen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundLibrary {

	public static Sound Input = Gdx.audio.newSound(Gdx.files.internal("assets/sound/input.wav"));
	public static Sound Input2 = Gdx.audio.newSound(Gdx.files.internal("assets/sound/input2.wav"));
	public static Sound Input3 = Gdx.audio.newSound(Gdx.files.internal("assets/sound/input3.wav"));
	public static Sound Fizzle = Gdx.audio.newSound(Gdx.files.internal("assets/sound/fizzle.wav"));
	public static Sound Explosion = Gdx.audio.newSound(Gdx.files.internal("assets/sound/explosion.wav"));
	public static Sound Laser = Gdx.audio.newSound(Gdx.files.internal("assets/sound/laser.wav"));
	
	public static void playSound(Sound theSound, float vol) {
		theSound.play(vol);
	}
	
}
