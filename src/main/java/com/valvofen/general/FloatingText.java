/*
 * Draws a text label starting at a target actor's top centre, which rises 50 units over the given
 * duration and then removes itself.
 */
package com.valvofen.general;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.valvofen.LD34Game;

public class FloatingText extends Actor
{
	private String currentText;
	private Actor target;

	public FloatingText(Actor incTarget, float duration, String msg)
	{
		target = incTarget;
		currentText = msg;

		// The position is read only here, so the text does not follow the target if it moves
		// later.
		setBounds(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight(), 1, 1);
		addAction(Actions.sequence(Actions.moveBy(0, 50, duration), Actions.removeActor()));
	}

	@Override
	public void draw(Batch batch, float alpha)
	{
		LD34Game.g.font.draw(batch, currentText, getX(), getY());
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
}
