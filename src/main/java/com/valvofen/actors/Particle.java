/*
 * A small filled square effect that moves by a fixed velocity each frame, drawn in a randomly
 * shaded copy of its given colour. When dies is true, it asks the stage to remove it once its
 * one-second timer is ready; otherwise it lasts indefinitely, as Starfield's stars do.
 */
package com.valvofen.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valvofen.LD34Game;
import com.valvofen.SpaceStage;
import com.valvofen.general.DeltaTimer;

public class Particle extends Actor { 
	private Color color;
	private float size;
	private float xVelocity = 0, yVelocity = 0;
	private boolean dies = true;
	private DeltaTimer deathTimer = new DeltaTimer(1f, true);
	
	public Particle(float x, float y, Color color, float size, boolean dies) {
		this.setX(x);
		this.setY(y);
		this.color = getModifiedColor(color);
		this.size = size;
		this.dies = dies;
	}
	
	@Override
	public void act (float delta) {
		deathTimer.update(delta);
		if (dies && deathTimer.isReady()) {
			SpaceStage.stage.killEffect(this);
		}
		// Velocity is added once per act call without scaling by delta, so it is measured in units
		// per frame.
		setX(getX() + xVelocity);
		setY(getY() + yVelocity);
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.end();
		
		LD34Game.g.shape.begin(ShapeRenderer.ShapeType.Filled);
		LD34Game.g.shape.setColor(color);
		LD34Game.g.shape.rect(getX(), getY(), size, size);
		LD34Game.g.shape.end();
		batch.begin();
	}
	
	/**
	 * The same random offset in [-0.2, 0.2) is added to r, g and b, and alpha is kept. For
	 * example, mod 0.1 turns grey 0.5 into 0.6. libGDX Color.add clamps each channel to [0, 1].
	 * Working on a copy leaves shared constants such as Color.RED unchanged.
	 */
	public static Color getModifiedColor(Color color) {
		float mod = (LD34Game.RANDOM.nextFloat() * 2f - 1) * 0.2f;
		Color modifiedColor = new Color(color.r, color.g, color.b, color.a);
		modifiedColor.add(mod, mod, mod, 0);
		return modifiedColor;
	}

	public void setVelocity(float xVelocity, float yVelocity) {
		this.xVelocity = xVelocity;
		this.yVelocity = yVelocity;
	}
}
