/*
 * Tests the rules beneath the game flow on single objects. These are Attacker.testTokens against
 * input lists, the pair of primaries each Code gives, the colours each Formation draws, and
 * DeltaTimer readiness. GameHarness.start runs once before all tests so that Gdx and LD34Game are
 * set up before any Attacker is built.
 */
package com.valvofen;

import static com.valvofen.GameHarness.field;
import static com.valvofen.GameHarness.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvofen.actors.Attacker;
import com.valvofen.actors.Attacker.Formation;
import com.valvofen.actors.Token;
import com.valvofen.actors.Token.Code;
import com.valvofen.general.DeltaTimer;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules that the jobs rest on: key matching, formations and timers.
 */
public class RulesTest {
	private static final List<Code> PRIMARIES = Arrays.asList(Code.blue, Code.red, Code.yellow);

	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	/**
	 * Builds a 16 by 16 attacker and primes it with the formation, the key length and a move speed
	 * of 100.
	 */
	private static Attacker primed(Formation formation, int keySize) {
		Attacker attacker = new Attacker("assets/attacker0.png", 16, 16, 1, 1);
		attacker.prime(formation, keySize, 100f);
		return attacker;
	}

	/**
	 * An attacker primed on the running SpaceStage, its key then set to the given colours.
	 */
	@SuppressWarnings("unchecked")
	private static Attacker attacker(Formation formation, Code... key) throws Exception {
		// prime draws random colours; they are overwritten here so the key is exactly the given
		// colours, in order.
		Attacker attacker = primed(formation, key.length);
		List<Token> tokens = (List<Token>) field(attacker, "tokens");
		for (int i = 0; i < key.length; i++)
			tokens.get(i).setCode(key[i]);
		return attacker;
	}

	private static ArrayList<Code> inputs(Code... codes) {
		// A fresh, changeable list each time, because testTokens takes an ArrayList and one test
		// checks that the list is left as it was.
		return new ArrayList<Code>(Arrays.asList(codes));
	}

	private static Set<Code> colours(Formation formation) throws Exception {
		// Draws a four-token key and returns its distinct colours.
		Attacker attacker = primed(formation, 4);
		assertEquals(4, key(attacker).size());
		return new HashSet<Code>(key(attacker));
	}

	@Test
	public void aKeyMatchesOnlyItsWholeColoursInOrder() throws Exception {
		Attacker attacker = attacker(Formation.RANDOM, Code.red, Code.blue);
		assertTrue(attacker.testTokens(inputs(Code.red, Code.blue)));
		// Inputs after a complete key do not spoil the match.
		assertTrue(attacker.testTokens(inputs(Code.red, Code.blue, Code.yellow)));
		// A partial match fails but lights the tokens matched so far; the wrong order then turns
		// them off.
		assertFalse(attacker.testTokens(inputs(Code.red)));
		Token first = (Token) ((List<?>) field(attacker, "tokens")).get(0);
		assertTrue((Boolean) field(first, "lit"));
		assertFalse(attacker.testTokens(inputs(Code.blue, Code.red)));
		assertFalse((Boolean) field(first, "lit"));
		assertFalse(attacker.testTokens(inputs(Code.red, Code.yellow)));
		assertFalse(attacker.testTokens(inputs()));
	}

	@Test
	public void aMixedKeyTakesEachTokenAsItsTwoPrimaries() throws Exception {
		// Each mixed colour gives its two primaries in a fixed order. A primary such as red gives
		// white twice.
		assertEquals(Arrays.asList(Code.red, Code.blue), Arrays.asList(Code.purple.getColourA(), Code.purple.getColourB()));
		assertEquals(Arrays.asList(Code.blue, Code.yellow), Arrays.asList(Code.green.getColourA(), Code.green.getColourB()));
		assertEquals(Arrays.asList(Code.red, Code.yellow), Arrays.asList(Code.orange.getColourA(), Code.orange.getColourB()));
		assertEquals(Arrays.asList(Code.white, Code.white), Arrays.asList(Code.red.getColourA(), Code.red.getColourB()));

		Attacker attacker = attacker(Formation.MIXED_PAINT, Code.purple, Code.orange);
		ArrayList<Code> inputs = inputs(Code.blue, Code.red, Code.red, Code.yellow);
		// Purple is red and blue, orange is red and yellow. blue, red then red, yellow matches
		// because each pair can come in either order.
		assertTrue(attacker.testTokens(inputs));
		assertEquals(inputs(Code.blue, Code.red, Code.red, Code.yellow), inputs);
		// red, blue, yellow, red matches, and the trailing blue is ignored.
		assertTrue(attacker.testTokens(inputs(Code.red, Code.blue, Code.yellow, Code.red, Code.blue)));
		assertFalse(attacker.testTokens(inputs(Code.red, Code.blue, Code.red)));
		// The first pair, red and yellow, is not purple, so the match fails.
		assertFalse(attacker.testTokens(inputs(Code.red, Code.yellow, Code.red, Code.yellow)));
		// Only the mixed formation takes pairs.
		assertFalse(attacker(Formation.SET, Code.purple).testTokens(inputs(Code.red, Code.blue)));
	}

	@Test
	public void formationsDrawTheirColours() throws Exception {
		// Colours are drawn at random, so forty rounds test each formation many times.
		for (int i = 0; i < 40; i++) {
			Set<Code> set = colours(Formation.SET);
			assertTrue(set.size() == 1 && PRIMARIES.containsAll(set));
			assertTrue(PRIMARIES.containsAll(colours(Formation.RANDOM)));
			Set<Code> easy = colours(Formation.EASY);
			assertTrue(Arrays.asList(Code.blue, Code.red).containsAll(easy) || Arrays.asList(Code.yellow, Code.red).containsAll(easy));
			// HARD uses only blue and yellow; EASY uses red with just one of blue or yellow.
			assertTrue(Arrays.asList(Code.blue, Code.yellow).containsAll(colours(Formation.HARD)));
			Set<Code> mixed = colours(Formation.MIXED_PAINT);
			assertTrue(mixed.size() == 1 && Arrays.asList(Code.purple, Code.green, Code.orange).containsAll(mixed));
		}
	}

	@Test
	public void timersWaitTheirCooldownAndALockedOneWaitsForAReset() {
		// This timer starts not ready, becomes ready after one full second, and reset makes it not
		// ready again.
		DeltaTimer timer = new DeltaTimer(1f, true);
		assertFalse(timer.isReady());
		timer.update(1f);
		assertTrue(timer.isReady());
		timer.reset();
		assertFalse(timer.isReady());
		// Built with false, the timer is ready at once; requiresRestart keeps it from being ready
		// until reset(1f) is called.
		assertTrue(new DeltaTimer(1f, false).isReady());
		DeltaTimer locked = new DeltaTimer(1f, false).requiresRestart();
		assertFalse(locked.isReady());
		locked.reset(1f);
		assertTrue(locked.isReady());
	}
}
