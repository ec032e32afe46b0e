/*
 * A small animated marker showing one colour Code. It plays the animation named after its code, or
 * "white" while lit. Code defines the palette, the random pickers used by attacker formations, the
 * split of the three mixed colours into two primaries, and a mapping to libGDX colours.
 */
package com.valvofen.actors;

import com.badlogic.gdx.graphics.Color;
import com.valvofen.LD34Game;
import com.valvofen.general.AnimatedActor;

public class Token extends AnimatedActor {
	public enum Code {
		blue,
		red,
		yellow,
		purple,
		orange,
		green,
		white,
		pink,
		brown,
		grey,
		;
		
		/**
		 * Any player value other than 1 gets the yellow/red pair.
		 */
		public static Code getRandomPlayerPrimary(int player) {
			if (player == 1) {
				return LD34Game.RANDOM.nextBoolean() ? blue : red;
			} else {
				return LD34Game.RANDOM.nextBoolean() ? yellow : red;
			}
		}
		
		public static Code getRandomPrimary() {
			int pick = LD34Game.RANDOM.nextInt(3);
			if (pick == 0) {
				return blue;
			} else if(pick == 1) {
				return red;
			} else {
				return yellow;
			}
		}
		
		
		public static Code getRandomMixed() {
			int pick = LD34Game.RANDOM.nextInt(3);
			if (pick == 0) {
				return purple;
			} else if(pick == 1) {
				return green;
			} else {
				return orange;
			}
		}
		
		/**
		 * Purple splits into red and blue, green into blue and yellow, and orange into red and
		 * yellow. Every other code yields white from both getColourA and getColourB.
		 */
		public Code getColourA() {
			if (this == purple)
				return red;
			if (this == green)
				return blue;
			if (this == orange)
				return red;

			return white;
		}

		public Code getColourB() {
			if (this == purple)
				return blue;
			if (this == green)
				return yellow;
			if (this == orange)
				return yellow;

			return white;
		}

		/**
		 * purple, orange, green and white have no branch and all fall through to WHITE.
		 */
		public Color getAsColor() {
			if (this == blue)
				return Color.BLUE;
			if (this == red)
				return Color.RED;
			if (this == yellow)
				return Color.YELLOW;
			if (this == pink) 
				return Color.PINK;
			if (this == brown) 
				return Color.FIREBRICK;
			if (this == grey)
				return Color.GRAY;

			return Color.WHITE;
		}
	}

	private Code code;
	private boolean lit = false;
	private boolean dead = false;

	public Token(String path, float frameWidth, float frameHeight, int frameRows, int frameCols) {
		super(path, frameWidth, frameHeight, frameRows, frameCols);
	}

	public Code getCode() {
		return code;
	}
	
	public void setLit(boolean lit) {
		this.lit = lit;
	}

	/**
	 * The animation name is code.toString(), so the sprite sheet needs one animation per constant
	 * name. A token must receive setCode before its first act, because act also dereferences code.
	 */
	public void setCode(Code code) {
		this.code = code;
		this.getAnimUtil().play(code.toString());
	}
	
	@Override
	public void act(float delta) {
		if (lit) {
			this.getAnimUtil().play("white");
		} else {
			this.getAnimUtil().play(code.toString());
		}

		super.act(delta);
	}
	
	/**
	 * Only sets the flag read by isDead; the actor itself is not removed here.
	 */
	public void kill() {
		this.dead = true;
	}
	
	public boolean isDead() {
		return dead;
	}

}
