/*
 * Cooldown timer driven by frame deltas: update adds elapsed time, and isReady reports true once
 * the sum reaches the cooldown, until a reset.
 */
package com.valvofen.general;

import com.valvofen.LD34Game;

public class DeltaTimer
{
	private float cooldown;
	private float timeSinceLast;
	private boolean resetLocked = false;

	public DeltaTimer(float cooldown, boolean startOnCooldown)
	{
		this.cooldown = cooldown;
		// Starting on cooldown means waiting a full period; otherwise the first check is ready.
		if (startOnCooldown) timeSinceLast = 0.0f;
		else timeSinceLast = this.cooldown;
	}

	public boolean isReady()
	{
		// After requiresRestart, this stays false until a reset, even when the cooldown has
		// passed.
		if (timeSinceLast >= cooldown && resetLocked == false) return true;
		return false;
	}

	public void reset()
	{
		timeSinceLast = 0.0f;
		resetLocked = false;
	}

	public void reset(float mod)
	{
		timeSinceLast = mod;
		resetLocked = false;
	}

	public void update(float delta)
	{
		timeSinceLast += delta;
	}

	public float getTimeSinceLast()
	{
		return timeSinceLast;
	}

	public DeltaTimer randomiseFirstStep()
	{
		timeSinceLast = LD34Game.RANDOM.nextFloat() * cooldown;
		return this;
	}

	public DeltaTimer requiresRestart()
	{
		resetLocked = true;
		return this;
	}
}
