package com.valvofen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import org.junit.Test;

public class StartTest {
	@Test
	public void createShowsTheTitleSplash() throws Exception {
		LD34Game game = GameHarness.start();

		assertNotNull(game.font);
		assertNotNull(game.batch);
		assertNotNull(game.shape);
		assertTrue(GameHarness.screenStage() instanceof SplashStage);
		String text = (String) GameHarness.field(GameHarness.screenStage(), "displayText");
		assertTrue(text.startsWith(LD34Game.GAME_TITLE));
		Screen title = game.getScreen();
		GameHarness.frame(1 / 60f);
		assertSame(title, game.getScreen());
	}
}
