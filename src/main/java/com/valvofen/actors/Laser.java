/*
 * A short-lived coloured line from the player's centre to a target's centre, tinted by a token
 * code's colour. It asks the stage to remove it once its half-second timer is ready.
 */
package com.valvofen.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valvofen.LD34Game;
import com.valvofen.SpaceStage;
import com.valvofen.actors.Token.Code;
import com.valvofen.general.AnimatedActor;
import com.valvofen.general.DeltaTimer;

public class Laser extends Actor { 
	private Vector2   source;
	private Vector2   target;
	private Color     color;
	private DeltaTimer deathTimer = new DeltaTimer(0.5f, true);

	
	/**
	 * Endpoints are copied at construction, so the line stays put if either actor moves
	 * afterwards.
	 */
	public Laser(Player player, AnimatedActor target, Code code) {
		source = new Vector2(player.getMidX(), player.getMidY());
		this.target = new Vector2(target.getMidX(), target.getMidY());
		this.color = code.getAsColor();
	}
	
	@Override
	public void act(float delta) {
		deathTimer.update(delta);
		if (deathTimer.isReady()) {
			SpaceStage.stage.killEffect(this);
		}
		
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The sprite batch is ended before the shared ShapeRenderer begins and restarted
		// afterwards, because the two cannot draw at the same time.
		batch.end();
		
		LD34Game.g.shape.begin(ShapeRenderer.ShapeType.Line);
		LD34Game.g.shape.setColor(color);
		LD34Game.g.shape.line(source, target);
		LD34Game.g.shape.end();
		batch.begin();
	}
}
