package com.valvofen;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import org.mockito.stubbing.Answer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Test-only stand-ins for what the headless backend lacks: a GL20 on which every shader compiles,
 * an Input whose just-pressed keys the test chooses, and an Audio whose sounds record their plays.
 */
class GameHarness {
	static final Set<Integer> pressed = new HashSet<Integer>();
	static boolean touched;

	/**
	 * Starts the game as DesktopLauncher does, on the headless backend.
	 */
	static LD34Game start() {
		if (Gdx.app == null) {
			new HeadlessApplication(new ApplicationAdapter() {});
			GL20 gl = mock(GL20.class);
			when(gl.glCreateShader(anyInt())).thenReturn(1);
			when(gl.glCreateProgram()).thenReturn(1);
			Answer<Object> succeed = i -> ((IntBuffer) i.getArgument(2)).put(0, 1);
			doAnswer(succeed).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
			doAnswer(succeed).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
			Gdx.gl = Gdx.gl20 = gl;
			Gdx.audio = mock(Audio.class);
			when(Gdx.audio.newSound(any(FileHandle.class))).thenAnswer(i -> mock(Sound.class));
			Gdx.input = new MockInput() {
				public boolean isKeyJustPressed(int key) {
					return pressed.contains(key);
				}

				public boolean justTouched() {
					return touched;
				}
			};
		}
		LD34Game game = new LD34Game();
		game.create();
		return game;
	}

	static Stage screenStage() {
		return ((PlayScreen) LD34Game.g.getScreen()).stage;
	}

	/**
	 * Renders one frame of the running screen.
	 */
	static void frame(float delta) {
		LD34Game.g.getScreen().render(delta);
	}

	/**
	 * Holds the keys down for one frame.
	 */
	static void press(Integer... keys) {
		pressed.addAll(Arrays.asList(keys));
		frame(1 / 60f);
		pressed.clear();
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
