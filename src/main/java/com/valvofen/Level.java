/*
 * Holds one level's settings and timing: a time limit, an optional starfield and up to three
 * spawners (small, medium, big), each with its own timer and list of formations. act advances
 * every timer and the starfield; actSpawner then asks the shared SpaceStage.stage to spawn one
 * formation for each spawner whose timer is ready, until the level timer itself is ready.
 */
package com.valvofen;

import com.badlogic.gdx.utils.Array;
import com.valvofen.actors.Attacker;
import com.valvofen.actors.Starfield;
import com.valvofen.general.DeltaTimer;

public class Level {

	private int levelNo;
	private Starfield starfield;
	/**
	 * This 6.0 default is always replaced in the constructor by a timer built from its time
	 * argument.
	 */
	private DeltaTimer levelTimer = new DeltaTimer(6.0f, true);
	private int targetTime;
	
	private DeltaTimer spawnTimerMedium, spawnTimerSmall, spawnTimerBig;
	/**
	 * Each flag turns true only in its setter, which also creates the matching timer, so act and
	 * actSpawner never touch a timer that was not made.
	 */
	private boolean usingSmall = false, usingMedium = false, usingBig = false;
	private Array<Attacker.Formation> formationSmall, formationMedium, formationBig;
	
	public Level(int levelNo, float time) {
		this.levelNo = levelNo;
		levelTimer = new DeltaTimer(time, true);
		targetTime = Math.round(time);
	}
	
	public void setStarfield(Starfield starfield) {
		this.starfield = starfield;
	}
	
	public void act(float delta) {
		levelTimer.update(delta);
		if (starfield != null)
			starfield.act(delta);
		if (usingMedium)
			spawnTimerMedium.update(delta);
		if (usingSmall)
			spawnTimerSmall.update(delta);
		if (usingBig)
			spawnTimerBig.update(delta);
	}
	
	/**
	 * Spawns stop once the level time is up. Each ready spawner is reset before it spawns; the
	 * sizes pass different arguments: small 2 and 110, medium 3 and 100, big 4 and 90.
	 */
	public void actSpawner(float delta) {
		if (levelTimer.isReady())
			return;
		if (usingMedium && spawnTimerMedium.isReady()) {
			spawnTimerMedium.reset();
			SpaceStage.stage.spawnAttacker(formationMedium.random(), 3, 100f);
		}
		if (usingSmall && spawnTimerSmall.isReady()) {
			spawnTimerSmall.reset();
			SpaceStage.stage.spawnAttacker(formationSmall.random(), 2, 110f);
		}
		if (usingBig && spawnTimerBig.isReady()) {
			spawnTimerBig.reset();
			SpaceStage.stage.spawnAttacker(formationBig.random(), 4, 90f);
		}
	}
	
	public int getLevelNo() {
		return levelNo;
	}
	
	public int getTime() {
		return Math.round(levelTimer.getTimeSinceLast());
	}
	
	public boolean metTimeLimit() {
		return levelTimer.isReady();
	}
	
	public void setSmallTimer(float time, Array<Attacker.Formation> forms) {
		spawnTimerSmall = new DeltaTimer(time, true);
		usingSmall = true;
		formationSmall = forms;
	}
	
	public void setMediumTimer(float time, Array<Attacker.Formation> forms) {
		spawnTimerMedium = new DeltaTimer(time, true);
		usingMedium = true;
		formationMedium = forms;
	}
	
	public void setBigTimer(float time, Array<Attacker.Formation> forms) {
		spawnTimerBig = new DeltaTimer(time, true);
		usingBig = true;
		formationBig = forms;
	}
	
	public int getTargetTime() {
		return targetTime;
	}
	
}
