/*
 * A manager rather than an actor. On its first act call it spawns count non-dying Particles at
 * random screen positions and adds them to the stage. On each later call it wraps any star that
 * has left the screen in its travel direction back to the opposite edge, at a random position
 * along the other axis. The particles move themselves; Starfield only repositions them. Type maps
 * a direction to signed per-axis speeds and respawn coordinates.
 */
package com.valvofen.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valvofen.LD34Game;
import com.valvofen.SpaceStage;

import java.util.ArrayList;

public class Starfield {
	public enum Type {
		L_TO_R,
		R_TO_L,
		U_TO_D,
		D_TO_U;

		/**
		 * Only the two horizontal types give x motion; vertical types return 0.
		 */
		public float getXSpeed(float speed) {
			if (this == L_TO_R)
				return speed;
			if (this == R_TO_L)
				return -speed;

			return 0;
		}
		
		/**
		 * The 0 returned for horizontal types is never used, since act sets x to -10 or WIDTH+10
		 * for those.
		 */
		public float getSpawnX() {
			if (this == L_TO_R || this == R_TO_L) {
				return 0;
			} else {
				return LD34Game.RANDOM.nextInt(LD34Game.WIDTH);
			}
		}
		
		public float getSpawnY() {
			if (this == U_TO_D || this == D_TO_U) {
				return 0;
			} else {
				return LD34Game.RANDOM.nextInt(LD34Game.HEIGHT);
			}
		}
		

		public float getYSpeed(float speed) {
			if (this == D_TO_U)
				return speed;
			if (this == U_TO_D)
				return -speed;

			return 0;
		}

	}

	private ArrayList<Actor> starfield = new ArrayList<Actor>();
	private Type type;
	private Color color;
	private int count;
	private float size;
	private float speed;
	boolean firstRun = true;

	public Starfield(Type type, Color color, int count, float size, float speed) {
		this.type = type;
		this.color = color;
		this.count = count;
		this.size = size;
		this.speed = speed;
	}

	private void spawnStarfield() {
		float xMultiplier = type.getXSpeed(speed);
		float yMultiplier = type.getYSpeed(speed);
		for (int i = 0; i < count; i++) {
			float x = LD34Game.RANDOM.nextInt(LD34Game.WIDTH);
			float y = LD34Game.RANDOM.nextInt(LD34Game.HEIGHT);
			// Seeds fall in [0.2, 1.2), so with speed 2 each star moves 0.4 to 2.4 units per
			// frame, and none is stationary while speed is nonzero.
			float xSeed = LD34Game.RANDOM.nextFloat() + 0.2f;
			float ySeed = LD34Game.RANDOM.nextFloat() + 0.2f;
			
			float xVelocity = xSeed * xMultiplier;
			float yVelocity = ySeed * yMultiplier;
			Particle particle = new Particle(x, y, color, size, false);
			particle.setVelocity(xVelocity, yVelocity);
			starfield.add(particle);
			SpaceStage.stage.addActor(particle);
		}
	}

	public void act(float delta) {
		// Spawning is deferred to the first act call, so SpaceStage.stage only needs to exist by
		// then, not at construction.
		if (firstRun) {
			spawnStarfield();
			firstRun = false;
		}

		for (Actor star : starfield) {
			if (type == Type.L_TO_R && star.getX() > LD34Game.WIDTH) {
				// Placing the star 10 units off-screen lets it slide in rather than pop into view.
				star.setX(-10);
				star.setY(type.getSpawnY());
			}
			if (type == Type.R_TO_L && star.getX() < 0) {
				star.setX(LD34Game.WIDTH+10);
				star.setY(type.getSpawnY());
			}
			if (type == Type.D_TO_U && star.getY() > LD34Game.HEIGHT) {
				star.setX(type.getSpawnX());
				star.setY(-10);
			}
			if (type == Type.U_TO_D && star.getY() < 0) {
				star.setX(type.getSpawnX());
				star.setY(LD34Game.HEIGHT+10);
			}
		}
	}
}
