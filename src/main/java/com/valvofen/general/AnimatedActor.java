package com.valvofen.general;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class AnimatedActor extends Actor
{
	protected AnimationUtil anim;
	private String texturePath;
	protected Vector2 velocity = new Vector2(0, 0);

	/**
	 * Sets up the boundaries of the AnimatedActor and retrieves the
	 * texture and texture details from the texture provided.
	 * Also sets the initial origin of the image to the centre.
	 */
	public AnimatedActor(String path, float frameWidth, float frameHeight, int rows, int cols)
	{
		texturePath = path;
		// getX and getY are still 0 here, so the actor starts at the origin, sized to one frame.
		setBounds(getX(), getY(), frameWidth, frameHeight);

		setOrigin(frameWidth, frameHeight);
		// Pivot for scale and rotation is the frame centre, e.g. a 32x32 frame gets origin
		// (16,16).
		setOrigin(Align.center);

		anim = new AnimationUtil(AnimationUtil.getFramesFromTexture(texturePath, rows, cols));
	}

	/**
	 * Used to determine whether the current actor fully contains a given actor.
	 */
	public boolean contains(Actor other)
	{
		// Rectangle.tmp and tmp2 are shared static scratch objects; their previous contents are
		// overwritten.
		Rectangle.tmp.x = getX();
		Rectangle.tmp.y = getY();
		Rectangle.tmp.width = getWidth();
		Rectangle.tmp.height = getHeight();

		Rectangle.tmp2.x = other.getX();
		Rectangle.tmp2.y = other.getY();
		Rectangle.tmp2.width = other.getWidth();
		Rectangle.tmp2.height = other.getHeight();

		return Rectangle.tmp.contains(Rectangle.tmp2);
	}

	/**
	 * True when the unscaled, unrotated bounding boxes intersect; libGDX counts only strict
	 * overlap, not shared edges.
	 */
	public boolean overlaps(Actor other)
	{
		Rectangle.tmp.x = getX();
		Rectangle.tmp.y = getY();
		Rectangle.tmp.width = getWidth();
		Rectangle.tmp.height = getHeight();

		Rectangle.tmp2.x = other.getX();
		Rectangle.tmp2.y = other.getY();
		Rectangle.tmp2.width = other.getWidth();
		Rectangle.tmp2.height = other.getHeight();

		return Rectangle.tmp.overlaps(Rectangle.tmp2);
	}

	/**
	 * Renders the actor.
	 */
	@Override
	public void draw(Batch batch, float alpha)
	{
		batch.draw(anim.getKeyFrame(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	/**
	 * Updates the actor by one step.
	 */
	@Override
	public void act(float delta)
	{
		super.act(delta);
		anim.update(delta);

		// Velocity is added once per act call, not scaled by delta, e.g. velocity.x of 2 moves 2
		// units each frame.
		setX(getX() + velocity.x);
		setY(getY() + velocity.y);
	}

	public AnimationUtil getAnimUtil()
	{
		return anim;
	}

	public float getMidX()
	{
		return getX() + getWidth() / 2;
	}

	public float getMidY()
	{
		return getY() + getHeight() / 2;
	}
}
