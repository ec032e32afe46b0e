/*
 * Plays the game end to end the way a player would. Each test builds a fresh LD34Game through
 * GameHarness. It moves the game to a stage with changeStage or enter, then advances it by
 * rendering frames, with chosen keys held or the screen touched for one frame each. It checks the
 * result by reading private fields through reflection: splash text and images, the attackers and
 * their keys, the HUD text and the level a splash leads to. SpaceStage.stage and SpaceStage.player
 * are static, so a test reads them only after enter has put a new SpaceStage on screen. The delta
 * given to frame sets how much game time passes.
 */
package com.valvofen;

import static com.valvofen.GameHarness.attackers;
import static com.valvofen.GameHarness.enter;
import static com.valvofen.GameHarness.field;
import static com.valvofen.GameHarness.frame;
import static com.valvofen.GameHarness.hud;
import static com.valvofen.GameHarness.key;
import static com.valvofen.GameHarness.nextLevel;
import static com.valvofen.GameHarness.press;
import static com.valvofen.GameHarness.screenStage;
import static com.valvofen.GameHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.valvofen.actors.Attacker;
import com.valvofen.actors.Particle;
import com.valvofen.actors.Token;
import com.valvofen.actors.Token.Code;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One test for each job in JOBS.md, played through LD34Game as DesktopLauncher starts it.
 */
public class JobsTest {
	private LD34Game game;

	@Before
	public void start() {
		// A new game is created for every test, but GameHarness.start sets up the headless
		// backend, GL, audio and input only once, because it skips that when Gdx.app already
		// exists.
		game = GameHarness.start();
	}

	/**
	 * Reads the texture path of the splash's first actor, so the image has to be the splash
	 * stage's first actor.
	 */
	private static String image(Stage splash) throws Exception {
		return (String) field(splash.getActors().first(), "texturePath");
	}

	@Test
	public void startShowsTheTitleSplash() throws Exception {
		assertNotNull(game.font);
		assertNotNull(game.batch);
		assertNotNull(game.shape);
		assertTrue(((String) field(screenStage(), "displayText")).startsWith(LD34Game.GAME_TITLE));
		Screen title = game.getScreen();
		// Renders one frame with no key held: the title stays on screen, so it waits for input
		// rather than moving on by itself.
		frame(1 / 60f);
		assertSame(title, game.getScreen());
	}

	@Test
	public void splashScreensLeadFromTheTitleIntoTheTutorial() throws Exception {
		press(Keys.SPACE);
		assertTrue(((String) field(screenStage(), "displayText")).startsWith("You are a pair"));
		press(Keys.ENTER);
		// Enter leaves the text splash for the controls image.
		assertEquals("assets/splash_controls.png", image(screenStage()));
		// justTouched reports this flag, so it is cleared after the one frame; otherwise every
		// later frame would count as a new touch.
		GameHarness.touched = true;
		frame(1 / 60f);
		GameHarness.touched = false;
		assertEquals("assets/splash_controls2.png", image(screenStage()));
		// -1 is the number the tutorial splash leads to.
		assertEquals(-1, nextLevel());
		press(Keys.SPACE);
		assertTrue(screenStage() instanceof SpaceStage);
	}

	@Test
	public void aLevelSpawnsEverySizeWithItsKeyLengthAndCountsTime() throws Exception {
		SpaceStage stage = enter(4);
		Map<Float, Integer> keyLengths = new HashMap<Float, Integer>();
		// Fourteen frames of 0.5 s make 7 s of play, which is the 7 in TIME: 7/30. Each move speed
		// keeps the key length seen last for it.
		for (int i = 0; i < 14; i++) {
			frame(0.5f);
			for (Attacker attacker : attackers())
				keyLengths.put(attacker.getMoveSpeed(), key(attacker).size());
		}
		assertEquals(Integer.valueOf(2), keyLengths.get(110f));
		assertEquals(Integer.valueOf(3), keyLengths.get(100f));
		assertEquals(Integer.valueOf(4), keyLengths.get(90f));
		// The hull may be anywhere from 1 to 5 because attackers can reach the ship during those
		// seven seconds.
		assertTrue(hud(), hud().matches("DEFENDED: 0 - HULL: [1-5]/5 - TIME: 7/30"));
		// The star level's field drifts left to right.
		for (Actor actor : stage.getActors())
			if (actor instanceof Particle && !(Boolean) field(actor, "dies"))
				assertTrue((Float) field(actor, "xVelocity") > 0 && (Float) field(actor, "yVelocity") == 0);
	}

	@Test
	public void colourKeysQueueAndAWholeKeyShootsItsAttacker() throws Exception {
		SpaceStage stage = enter(0);
		press(Keys.Q);
		press(Keys.A);
		press(Keys.W);
		press(Keys.Z);
		press(Keys.O);
		press(Keys.P);
		// Q and A both queue red, W and Z both queue blue, O queues red and P queues yellow, so
		// both players' keys feed the one queue.
		assertEquals(Arrays.asList(Code.red, Code.red, Code.blue, Code.blue, Code.red, Code.yellow), stage.inputs);
		List<?> tokens = (List<?>) field(SpaceStage.player, "tokens");
		assertEquals(6, tokens.size());
		// Every token draws from the one colours texture, loaded once.
		assertSame(((Token) tokens.get(0)).getAnimUtil().getKeyFrame().getTexture(), ((Token) tokens.get(5)).getAnimUtil().getKeyFrame().getTexture());
		// After 0.6 s with no key, the queue is emptied.
		frame(0.6f);
		assertTrue(stage.inputs.isEmpty());
		// Eight presses stay queued; the ninth empties the queue, so it holds at most eight
		// inputs.
		for (int i = 0; i < 8; i++)
			press(Keys.Q);
		assertEquals(8, stage.inputs.size());
		press(Keys.Q);
		assertTrue(stage.inputs.isEmpty());

		frame(2f);
		Attacker attacker = attackers().get(0);
		List<Code> key = key(attacker);
		// Types a colour that cannot be the key's first one, so this attacker ignores it and the
		// queue clears after 0.6 s.
		type(Arrays.asList(key.get(0) == Code.yellow ? Code.blue : Code.yellow));
		frame(0.6f);
		assertTrue(attackers().contains(attacker));
		type(key.subList(0, 1));
		assertTrue((Boolean) field(((List<?>) field(attacker, "tokens")).get(0), "lit"));
		type(key.subList(1, 2));
		// After two correct tokens the attacker is gone, so this test expects level 0 keys to be
		// two tokens long.
		assertFalse(attackers().contains(attacker));
		// The HUD shows the new count only after one more frame.
		frame(1 / 60f);
		assertTrue(hud(), hud().startsWith("DEFENDED: 1 - HULL: 5/5"));
	}

	@Test
	public void mixedTokensAreTypedAsTheirPrimariesInEitherOrder() throws Exception {
		enter(6);
		frame(3f);
		Attacker attacker = attackers().get(0);
		Code mixed = key(attacker).get(0);
		// Types the first mixed token as A then B, and the second as B then A; both orders are
		// accepted.
		type(Arrays.asList(mixed.getColourA(), mixed.getColourB(), mixed.getColourB(), mixed.getColourA()));
		assertFalse(attackers().contains(attacker));
	}

	@Test
	public void anAttackerReachingTheShipTakesOneHullPoint() throws Exception {
		enter(0);
		frame(2.5f);
		Attacker attacker = attackers().get(0);
		// Nothing is typed, so the attacker leaves the list only by reaching the ship, which costs
		// one hull point: 5 becomes 4.
		while (attackers().contains(attacker))
			frame(0.1f);
		assertEquals(4, SpaceStage.player.getHp());
	}

	@Test
	public void atHullZeroPlayStopsAndEnterReplaysTheLevel() throws Exception {
		SpaceStage stage = enter(7);
		SpaceStage.player.modHp(-5);
		// Ten seconds at hull zero bring no attackers, and the Q below queues nothing.
		frame(10f);
		assertTrue(attackers().isEmpty());
		press(Keys.Q);
		assertTrue(stage.inputs.isEmpty());
		press(Keys.ENTER);
		assertEquals("assets/splash_hint.png", image(screenStage()));
		assertEquals(7, nextLevel());

		enter(5);
		SpaceStage.player.modHp(-5);
		press(Keys.SPACE);
		// After a loss on level 5, Space leads to a different splash image, and it still replays
		// level 5.
		assertEquals("assets/splash_bg.png", image(screenStage()));
		assertEquals(5, nextLevel());
	}

	@Test
	public void levelsFollowTheCampaign() throws Exception {
		SpaceStage stage = enter(0);
		press(Keys.ENTER);
		// Enter does nothing while the level is still running.
		assertSame(stage, screenStage());
		// Thirty seconds finish level 0; Enter then leads to the splash for level 1.
		frame(30f);
		assertTrue(attackers().isEmpty());
		press(Keys.ENTER);
		assertEquals(1, nextLevel());

		enter(3);
		// F8 skips from level 3 to level 4's splash, while Escape on level 5 leads back to level
		// 5's splash.
		press(Keys.F8);
		assertEquals(4, nextLevel());
		enter(5);
		press(Keys.ESCAPE);
		assertEquals(5, nextLevel());

		for (int levelNo = 0; levelNo <= 7; levelNo++) {
			game.changeStage(LD34Game.getStage(levelNo));
			assertEquals(levelNo, nextLevel());
		}
		// The ending: well done, the report, then start over, which leads to the pink zone's splash.
		game.changeStage(LD34Game.getStage(8));
		press(Keys.SPACE);
		press(Keys.SPACE);
		press(Keys.SPACE);
		assertEquals(0, nextLevel());
		// Both -1 and 9 give the title chain, whose third Space reaches the tutorial splash, -1.
		for (int levelNo : new int[] {-1, 9}) {
			game.changeStage(LD34Game.getStage(levelNo));
			press(Keys.SPACE);
			press(Keys.SPACE);
			press(Keys.SPACE);
			assertEquals(-1, nextLevel());
		}
	}

	@Test
	public void inputsShotsAndFizzlesPlayTheirSounds() throws Exception {
		enter(0);
		// The sound mocks live for the whole run, so earlier plays are cleared before counting
		// these.
		clearInvocations(SoundLibrary.Input, SoundLibrary.Input2, SoundLibrary.Input3, SoundLibrary.Fizzle,
				SoundLibrary.Laser, SoundLibrary.Explosion);
		press(Keys.Q);
		verify(SoundLibrary.Input).play(0.3f);
		press(Keys.W);
		verify(SoundLibrary.Input2).play(0.3f);
		press(Keys.P);
		verify(SoundLibrary.Input3).play(0.3f);
		// The 0.6 s pause empties the queue of three inputs and plays the fizzle.
		frame(0.6f);
		verify(SoundLibrary.Fizzle).play(1.0f);

		frame(2f);
		type(key(attackers().get(0)));
		verify(SoundLibrary.Laser).play(0.2f);
		verify(SoundLibrary.Explosion).play(0.5f);
		for (final String name : new String[] {"input", "input2", "input3", "fizzle", "explosion", "laser"}) {
			// Each sound is loaded from assets/sound/<name>.wav, and that file has to exist under
			// the internal files root.
			verify(Gdx.audio).newSound(argThat(file -> file.path().equals("assets/sound/" + name + ".wav")));
			assertTrue(name, Gdx.files.internal("assets/sound/" + name + ".wav").exists());
		}
	}
}
