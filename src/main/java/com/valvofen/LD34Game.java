/*
 * Sets up the game's shared drawing resources and moves play through chains of stages. create
 * stores the running instance in the static g and builds the sprite batch, a 16-pixel font
 * rendered from a TrueType file and a shape renderer. It then shows a PlayScreen and forces a
 * resize to the fixed 768 by 768 size. getStage turns a level number into the stage to show: a few
 * splash screens of text leading into a SpaceStage built from a Level with its starfield and spawn
 * timers. changeStage wraps any stage in a fresh PlayScreen and makes it the current screen.
 */
package com.valvofen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.valvofen.actors.Attacker;
import com.valvofen.actors.Starfield;

import java.util.Random;

public class LD34Game extends Game {

	public static final int WIDTH = 768;
	/**
	 * Height equals width, so the play area is a 768 by 768 square; HALF_HEIGHT below relies on
	 * that by reusing HALF_WIDTH (384).
	 */
	public static final int HEIGHT = WIDTH;
	
	public static final int HALF_WIDTH = WIDTH/2;
	public static final int HALF_HEIGHT = HALF_WIDTH;
	
	/**
	 * One generator shared by every random choice made through it, created once when the class
	 * loads.
	 */
	public static final Random RANDOM = new Random();
	
	public static final String GAME_TITLE = "Space Research Team";
	
	/**
	 * Set in create to the running instance, so other classes and the static getStage path can
	 * reach batch, shape and font; it stays null until create has run.
	 */
	public static LD34Game g;
	
	public SpriteBatch batch;
	public ShapeRenderer shape;
	public BitmapFont font;
	
	public Color resetColor = new Color(0f, 0f, 0f, 1f);
	
	public void create () {
		g = this;
		batch = new SpriteBatch();
		
		// The generator is only needed to render the font, so it is disposed as soon as
		// generateFont has produced the BitmapFont, while the font itself is kept until dispose.
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("assets/gamegirl.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 16;
		font = generator.generateFont(parameter);
		generator.dispose();
		
		shape = new ShapeRenderer();
		// The first PlayScreen starts with no stage; later screens come through changeStage.
		setScreen(new PlayScreen(null));
		// Passes the fixed 768 by 768 size to resize, which Game forwards to the current screen.
		this.resize(WIDTH, HEIGHT);
	}
	
	/**
	 * Each call builds a new PlayScreen around the given stage and makes it current through the
	 * static g, so it behaves the same whichever instance it is called on; a null stage fails at
	 * getClass before any screen change.
	 */
	public void changeStage(Stage stage) {
		System.out.println("Change to: " + stage.getClass().toString());
		g.setScreen(new PlayScreen(stage));
	}

	@Override
	public void render () {
		// Game.render draws the current screen, and that is all each frame does here.
		super.render();
	}
	
	@Override
	public void dispose() {
		// Releases the three resources made in create; the font generator was already released
		// there.
		batch.dispose();
		font.dispose();
		shape.dispose();
	}
	
	/**
	 * Same as getStage(levelNo, false), so the hint background is never chosen.
	 */
	public static Stage getStage(int levelNo) {
		return getStage(levelNo, false);
	}
	
	/**
	 * Returns the first stage of a chain for levelNo: level branches return a splash that leads
	 * into a SpaceStage, while 8 returns only splash stages. A new Level and SpaceStage are built
	 * on each call, so nothing carries over between calls.
	 */
	public static Stage getStage(int levelNo, boolean needHint) {

		// checkLevel starts at 8 and each branch below pre-decrements it before comparing, so the
		// branches match 8, 7, 6 and so on down to 0; for example levelNo 5 fails the tests for 8,
		// 7 and 6, then --checkLevel gives 5 and the stellar dust branch runs. Any number outside
		// 0 to 8 falls through to the tutorial at the end.
		int checkLevel = 8;
		//*************************************************************************
		//*****  SPLASH STAGE CALLING *******************************************
		//*************************************************************************
		if (levelNo == checkLevel) {
			
			// The splash stages are built last to first because each takes its following stage as
			// the second argument; end gets null there, so it closes this chain.
			SplashStage end = new SplashStage("Press space/enter to start over again.", null, "bg");
			SplashStage statStage = new SplashStage("Pink Zone:\n" +
					"Readings confirm this zone is still pink.\n\n" +
					"Comet Ice:\n" +
					"Helped ruin many papaya and kale smoothies.\n\n" +
					"Space Brocolli:\n" +
					"Eaten by space bacteria.\n\n" + 
					"Star:\n" +
					"It exploded. We got away.\n\n" +
					"Stellar dust:\n" +
					"Puppies have to be relocated to a new planet to stop adorable sneezing epidemic.\n\n" +
					"The rest of the report has also been eaten by space bacteria.", end, "bg");
			SplashStage stage = new SplashStage("Well done!\n\nYou survived and got all the readings!\n\nLet's see how you did.", statStage, "bg");
			return stage;
		}
		//*************************************************************************
		//*****  GREY AREA LEVEL
		//*************************************************************************
		if (levelNo == --checkLevel) {

			// The float is the level's time limit (41 here), which Level also rounds into its
			// target time.
			Level level = new Level(levelNo, 41.0f);
			level.setStarfield(new Starfield(Starfield.Type.R_TO_L, Color.WHITE, 10, 1, 1.5f));
			// Each set timer call turns on one spawner with its timer length and the formations it
			// picks from at random; this level uses all three sizes.
			level.setSmallTimer(3.0f, Array.with(Attacker.Formation.MIXED_PAINT));
			level.setMediumTimer(3.5f, Array.with(Attacker.Formation.SET));
			level.setBigTimer(9.5f, Array.with(Attacker.Formation.EASY));
			
			// needHint only changes the splash background key from "bg" to "hint"; only this
			// branch and the white-area branch read it.
			SplashStage stage = new SplashStage("The new control configuration looks dangerous.\n\nStay in the zone and investigate a bit more!", new SpaceStage(level), needHint ? "hint" : "bg");

			return stage;
		}
		//*************************************************************************
		//*****  WHITE AREA
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 20.0f);
			level.setStarfield(new Starfield(Starfield.Type.R_TO_L, Color.WHITE, 10, 1, 1.5f));
			// Only the small spawner is set, so the medium and big spawners never fire in this
			// level.
			level.setSmallTimer(3.0f, Array.with(Attacker.Formation.MIXED_PAINT));
			
			SplashStage stage = new SplashStage("Almost done! We need you to check out why this zone is almost empty.\n\nWe think the objects in this zone will require you to do something new with your colour codes.", new SpaceStage(level), needHint ? "hint" : "bg");

			return stage;
		}
		//*************************************************************************
		//*****  STELLAR DUST
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 40.0f);
			level.setStarfield(new Starfield(Starfield.Type.R_TO_L, Color.GRAY, 25, 2, 7f));
			level.setSmallTimer(3.0f, Array.with(Attacker.Formation.RANDOM));
			level.setMediumTimer(4.5f, Array.with(Attacker.Formation.RANDOM));
			level.setBigTimer(8.5f, Array.with(Attacker.Formation.RANDOM));
			
			SplashStage stage = new SplashStage("This stellar dust storm is causing allergies on the nearby puppy planet.\n\nLet's see if we can figure out the molecular makeup!", new SpaceStage(level), "bg");

			return stage;
		}
		//*************************************************************************
		//*****  STAR
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 30.0f);
			level.setStarfield(new Starfield(Starfield.Type.L_TO_R, Color.GOLDENROD, 40, 2, 2f));
			// At 1.75 this is the shortest small-spawner timer of all the levels here.
			level.setSmallTimer(1.75f, Array.with(Attacker.Formation.EASY));
			level.setMediumTimer(4.5f, Array.with(Attacker.Formation.SET));
			level.setBigTimer(6.0f, Array.with(Attacker.Formation.HARD));
			
			SplashStage stage = new SplashStage("The star in this zone is decaying, it looks really cool.\n\nGo take some quick readings before it blows!", new SpaceStage(level), "bg");

			return stage;
		}
		//*************************************************************************
		//*****  LARGE BROCOLLI
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 45.0f);
			// Both brocolli levels share this starfield apart from the fourth argument (5f here,
			// 3f in the earlier sector) and differ slightly in their spawner timers.
			level.setStarfield(new Starfield(Starfield.Type.D_TO_U, Color.CHARTREUSE, 40, 5f, 1.5f));
			level.setSmallTimer(6.0f, Array.with(Attacker.Formation.HARD));
			level.setMediumTimer(2.5f, Array.with(Attacker.Formation.SET));
			level.setBigTimer(8.0f, Array.with(Attacker.Formation.EASY));
			
			SplashStage stage = new SplashStage("Still in the Green Gas Nebula.\n\nNow we want you to take detailed readings on the bigger brocolli bubbles in sector 4.", new SpaceStage(level), "bg");

			return stage;
		}
		//*************************************************************************
		//*****  BROCOLLI
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 45.0f);
			level.setStarfield(new Starfield(Starfield.Type.D_TO_U, Color.CHARTREUSE, 40, 3f, 1.5f));
			level.setSmallTimer(6.5f, Array.with(Attacker.Formation.HARD));
			level.setMediumTimer(3f, Array.with(Attacker.Formation.SET));
			level.setBigTimer(8.5f, Array.with(Attacker.Formation.EASY));
			
			SplashStage stage = new SplashStage("This is the Green Gas Nebula.\n\nWe need you to take detailed readings on the brocolli levels in sector 3.\n\nGood luck!", new SpaceStage(level), "bg");

			return stage;
		}
		//*************************************************************************
		//*****  COMET
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 30.0f);
			level.setStarfield(new Starfield(Starfield.Type.U_TO_D, Color.CYAN, 25, 1, 10f));
			level.setSmallTimer(2.75f, Array.with(Attacker.Formation.RANDOM));
			level.setMediumTimer(8.0f, Array.with(Attacker.Formation.SET));
			// With two formations listed, each big spawn picks one of them at random.
			level.setBigTimer(5.0f, Array.with(Attacker.Formation.EASY, Attacker.Formation.SET));
			
			SplashStage stage = new SplashStage("A comet passed through here recently.\n\nWe need quick readings to determine if the ice would be suitable for making smoothies.", new SpaceStage(level), "bg");

			return stage;
		}
		//*************************************************************************
		//*****  PINK AREA
		//*************************************************************************
		if (levelNo == --checkLevel) {

			Level level = new Level(levelNo, 30.0f);
			level.setStarfield(new Starfield(Starfield.Type.R_TO_L, Color.PINK, 40, 2, 2f));
			level.setSmallTimer(2.5f, Array.with(Attacker.Formation.EASY));
			// No big timer is set, so only small and medium spawns occur.
			level.setMediumTimer(6.5f, Array.with(Attacker.Formation.RANDOM));
			
			SplashStage stage = new SplashStage("The Pink Zone.\n\nFriendly to local scientists and a good place to get familiar with your spaceship.\n\nGo take some readings!", new SpaceStage(level), "bg");

			return stage;
		}
		//*************************************************************************
		//*****  TUTORIAL LEVEL
		//*************************************************************************		
		Level level = new Level(-1, 30.0f);
		
		level.setStarfield(new Starfield(Starfield.Type.R_TO_L, Color.PINK, 20, 1, 2f));
		level.setSmallTimer(3.5f, Array.with(Attacker.Formation.EASY));
		// The two controls splashes carry empty text and differ only in their background key; the
		// chain runs result, introStage, tutStage, tutStage2 and then the SpaceStage, and result
		// is what the caller gets.
		SplashStage tutStage2 = new SplashStage("", new SpaceStage(level), "controls2");
		SplashStage tutStage = new SplashStage("", tutStage2, "controls");
		SplashStage introStage = new SplashStage("You are a pair of elite scientists.\n\nPilot the finest vessel we have.\n\nTake readings for the institute and travel throughout the galaxy!", tutStage, "bg");
		SplashStage result = new SplashStage("Space Research Team\nby Orbit & Quill for LD34!\n\nThis is a co-op game.\n\nIf someone is nearby pull them in!\n\nYou can try controlling both roles by yourself but it's more fun with others.\n\nSPACE/ENTER to begin.", introStage, "bg");
		
		return result;
	}

}
