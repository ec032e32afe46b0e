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
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.valvofen.actors.Attacker;
import com.valvofen.actors.Token;
import com.valvofen.actors.Token.Code;
import org.mockito.stubbing.Answer;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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

	static Stage screenStage() throws Exception {
		return (Stage) field(LD34Game.g.getScreen(), "stage");
	}

	/**
	 * Shows the splash of a level and presses Space to play it.
	 */
	static SpaceStage enter(int levelNo) throws Exception {
		LD34Game.g.changeStage(LD34Game.getStage(levelNo));
		press(Keys.SPACE);
		return (SpaceStage) screenStage();
	}

	@SuppressWarnings("unchecked")
	static List<Attacker> attackers() throws Exception {
		return (List<Attacker>) field(SpaceStage.stage, "attackers");
	}

	@SuppressWarnings("unchecked")
	static List<Code> key(Attacker attacker) throws Exception {
		List<Code> key = new ArrayList<Code>();
		for (Token token : (List<Token>) field(attacker, "tokens"))
			key.add(token.getCode());
		return key;
	}

	/**
	 * Types each colour as player one would (red Q, blue W) and yellow as player two (P), a frame
	 * each.
	 */
	static void type(List<Code> colours) {
		for (Code colour : colours)
			press(colour == Code.red ? Keys.Q : colour == Code.blue ? Keys.W : Keys.P);
	}

	static String hud() throws Exception {
		return ((Label) field(SpaceStage.stage, "labelGUI")).getText().toString();
	}

	/**
	 * The number of the level that the splash on screen leads to.
	 */
	static int nextLevel() throws Exception {
		return ((Level) field(field(screenStage(), "nextStage"), "level")).getLevelNo();
	}

	/**
	 * Renders one frame of the running screen.
	 */
	static void frame(float delta) {
		LD34Game.g.getScreen().render(delta);
	}

	/**
	 * Holds the key down for one frame.
	 */
	static void press(int key) {
		pressed.add(key);
		frame(1 / 60f);
		pressed.clear();
	}

	/**
	 * Reads a private field, declared by the owner's class or one of its superclasses.
	 */
	static Object field(Object owner, String name) throws Exception {
		for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null)
					throw e;
			}
		}
	}
}
