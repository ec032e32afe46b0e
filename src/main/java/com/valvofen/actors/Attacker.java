/*
 * An enemy sprite that carries a row of colour tokens as its key, flies toward the player's
 * position and removes itself on arrival. prime picks a Formation, which sets the speed and fills
 * the token list through the stage's getToken, then queues a move-then-remove action sequence. act
 * lays the tokens out above the sprite every frame. testTokens compares an input sequence against
 * the key and lights the tokens that match. The formation stored by prime decides which matching
 * rule testTokens uses.
 */
package com.valvofen.actors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valvofen.LD34Game;
import com.valvofen.SpaceStage;
import com.valvofen.actors.Token.Code;
import com.valvofen.general.AnimatedActor;

import java.util.ArrayList;

public class Attacker extends AnimatedActor {
	public enum Formation {
		RANDOM,
		SET,
		EASY,
		HARD,
		MIXED_PAINT
		;
		/**
		 * Each constant dispatches to its own program method. Each method sets the move speed,
		 * then appends keyLength tokens to target.tokens, so applying a formation twice to one
		 * attacker doubles its key.
		 */
		public void apply(Attacker attacker, int keySize, float speed) {
			if (this == RANDOM)  
				programRandom(attacker, keySize, speed);
			if (this == SET)  
				programSet(attacker, keySize, speed);
			if (this == EASY)  
				programEasy(attacker, keySize, speed);
			if (this == HARD)  
				programHard(attacker, keySize, speed);
			if (this == MIXED_PAINT)  
				programPaint(attacker, keySize, speed);
		}
		
		private void programPaint(Attacker target, int keyLength, float speed) {
			target.setMoveSpeed(speed);

			// One mixed colour is drawn once, so every token in a paint key shares it.
			// testTokensInverse accepts each such token either as the mixed code or as its two
			// primaries.
			Code key = Code.getRandomMixed();
			for (int i = 0; i < keyLength; i++) {
				Token next = SpaceStage.stage.getToken(target);
				next.setCode(key);
				target.tokens.add(next);
			}
		}

		private void programRandom(Attacker target, int keyLength, float speed) {
			target.setMoveSpeed(speed);

			for (int i = 0; i < keyLength; i++) {
				Token next = SpaceStage.stage.getToken(target);
				next.setCode(Code.getRandomPrimary());
				target.tokens.add(next);
			}
		}
		
		private void programSet(Attacker target, int keyLength, float speed) {
			target.setMoveSpeed(speed);

			// A single primary is drawn once, so the whole key is one colour, for example all red.
			Code key = Code.getRandomPrimary();
			for (int i = 0; i < keyLength; i++) {
				Token next = SpaceStage.stage.getToken(target);
				next.setCode(key);
				target.tokens.add(next);
			}
		}
		
		private void programEasy(Attacker target, int keyLength, float speed) {
			target.setMoveSpeed(speed);

			// nextInt(2) yields 0 or 1, so player is 1 or 2. Each token then draws its own colour
			// from that player's pair, for example blue or red for player 1.
			int player = 1 + LD34Game.RANDOM.nextInt(2);
			for (int i = 0; i < keyLength; i++) {
				Token next = SpaceStage.stage.getToken(target);
				next.setCode(Code.getRandomPlayerPrimary(player));
				target.tokens.add(next);
			}
		}
		
		private void programHard(Attacker target, int keyLength, float speed) {
			target.setMoveSpeed(speed);

			// Set default colours
			Code acode = LD34Game.RANDOM.nextBoolean() ? Code.blue : Code.yellow;
			// bcode is always the other of the two colours, so a hard key only ever mixes blue and
			// yellow.
			Code bcode = acode == Code.blue ? Code.yellow : Code.blue;
			for (int i = 0; i < keyLength; i++) {
				Token next = SpaceStage.stage.getToken(target);
				next.setCode(acode);
				target.tokens.add(next);
			}
			
			// Randomly switch some tokens to the second colour
			boolean bcodeFound = false;
			for (Token token : target.tokens) {
				if (LD34Game.RANDOM.nextBoolean() == true) {
					token.setCode(bcode);
					bcodeFound = true;
				}
			}
			// If every coin flip came up false, the key would be single-coloured, so one random
			// index is forced to bcode. keyLength must be positive here, because nextInt(0) throws
			// IllegalArgumentException.
			if (bcodeFound == false) { // force a value
				Token token = target.tokens.get(LD34Game.RANDOM.nextInt(keyLength));
				token.setCode(bcode);
			}
		}
	}
	
	/**
	 * Overwritten by every formation before prime reads it to derive travel time.
	 */
	private float                       moveSpeed = 100f;
	private ArrayList<Token>            tokens    = new ArrayList<Token>();
	private Formation 				    formation;
	public Attacker(String path, float frameWidth, float frameHeight, int frameRows, int frameCols) {
		super(path, frameWidth, frameHeight, frameRows, frameCols);
	}
	
	/**
	 * apply must run before moveSpeed is read. Travel time is distance over speed: 300 units at
	 * speed 100 gives a 3-second moveTo. The player's position is captured once, so the attacker
	 * does not follow later player movement.
	 */
	public void prime(Formation formation, int keySize, float speed) {
		this.formation = formation;
		formation.apply(this, keySize, speed);
		float tx = SpaceStage.player.getX();
		float ty = SpaceStage.player.getY();
		float distance = Math.abs(Vector2.dst(this.getMidX(), this.getMidY(), tx, ty));
		float travelTime = (distance / moveSpeed);
		
		Action moveAction = Actions.moveTo(tx, ty, travelTime);
		// After the move completes, this asks the stage to kill the attacker, passing false.
		Action removeAction = getRemoveSelfAction(this);
		
		this.addAction(Actions.sequence(moveAction, removeAction));
	}
	
	public float getMoveSpeed() {
		return moveSpeed;
	}

	public void setMoveSpeed(float moveSpeed) {
		this.moveSpeed = moveSpeed;
	}
	
	@Override
	public void act(float delta) {
		// Tokens sit in a row starting at the attacker's left edge, spaced 1.5 token widths apart,
		// half a token height above the sprite's top edge.
		float x = getX();
		float y = getY() + getHeight();
		for (Token token : tokens) {
			token.setX(x);
			token.setY(y + token.getHeight() / 2);
			x += token.getWidth() * 1.5f;
		}
		super.act(delta);
	}
	
	/**
	 * Works on a copy because it removes inputs that pair up. A token matches when input i equals
	 * its code, or when inputs i and i+1 are its two primaries in either order. In that case i+1
	 * is removed so the next token lines up with the next unused input. Example: key [green],
	 * inputs [yellow, blue]. yellow is not green; blue equals colourA and yellow equals colourB,
	 * so the token lights and inputs shrink to [yellow].
	 */
	public boolean testTokensInverse(ArrayList<Code> inputsSafe) {
		ArrayList<Code> inputs = new ArrayList<Code>(inputsSafe);
		boolean stillValid = true;
		
		for (Token checkToken : tokens) {
			checkToken.setLit(false);
		}
		
		for (int i = 0; i < tokens.size() && stillValid == true; i++) {
			if (inputs.size() > i) {
				Token checkToken = tokens.get(i);
				System.out.println("Checking pos: " + i);
				if (inputs.get(i) == checkToken.getCode()) {
					checkToken.setLit(true);
				} else if (inputs.size() > i +1 && inputs.get(i) == checkToken.getCode().getColourA() && inputs.get(i+1) == checkToken.getCode().getColourB()) {
					checkToken.setLit(true);
					inputs.remove(i+1);
					System.out.println("GOT ONE at: " + i);
				} else if (inputs.size() > i +1 && inputs.get(i+1) == checkToken.getCode().getColourA() && inputs.get(i) == checkToken.getCode().getColourB()) {
					checkToken.setLit(true);
					inputs.remove(i+1);
					System.out.println("GOT ONE at: " + i);
				} else {
					checkToken.setLit(false);
					stillValid = false;
				}
			}
		}
		
		// Returns true only with no mismatch, at least one input, and no fewer remaining inputs
		// than tokens. A correct prefix lights its tokens but returns false.
		if (stillValid == false || inputs.size() <= 0 || tokens.size() > inputs.size()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Plain keys are compared position by position. Inputs beyond the key length are skipped.
	 * Example: key [red, blue] with [red] lights one token and returns false; with [red, blue,
	 * yellow] it returns true.
	 */
	public boolean testTokens(ArrayList<Code> inputs) {
		if (formation == Formation.MIXED_PAINT)
			return testTokensInverse(inputs);

		boolean stillValid = true;
		
		for (Token checkToken : tokens) {
			checkToken.setLit(false);
		}
		
		for (int i = 0; i < inputs.size() && stillValid == true; i++) {
			if (tokens.size() > i) {
				Token checkToken = tokens.get(i);
				if (inputs.get(i) == checkToken.getCode()) {
					checkToken.setLit(true);
				} else {
					checkToken.setLit(false);
					stillValid = false;
				}
			}
		}
		
		if (stillValid == false || inputs.size() <= 0 || tokens.size() > inputs.size()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * kill only flags each token. Clearing the list means later act and testTokens calls see no
	 * tokens.
	 */
	public void flagChildTokens() {
		for (Token token : tokens) {
			token.kill();
		}
		tokens.clear();
	}
	
	/**
	 * The parameter is final so the anonymous Runnable can capture it.
	 */
	private static Action getRemoveSelfAction(final Attacker me) {
		Runnable hurtRunnable = new Runnable() {
			@Override
			public void run() {
				SpaceStage.stage.killAttacker(me, false);
			}
		};
		return Actions.run(hurtRunnable);
	}
}
