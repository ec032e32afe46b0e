/*
 * Runs one level of play: each frame it advances the Level, turns key presses into coloured Codes,
 * and tests the collected sequence against every Attacker on the stage. A match fires a Laser at
 * that Attacker, removes it and raises the score. An Attacker removed without a match costs one
 * hull point. Attackers, Lasers and Particles sit both in the scene2d actor list and in the
 * attackers or effects lists, and killAttacker and killEffect take them out of both. A second
 * Stage draws the status line above play, and the static stage and player fields point at the
 * newest instance.
 */
package com.valvofen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.valvofen.actors.Attacker;
import com.valvofen.actors.Attacker.Formation;
import com.valvofen.actors.Laser;
import com.valvofen.actors.Particle;
import com.valvofen.actors.Player;
import com.valvofen.actors.Token;
import com.valvofen.actors.Token.Code;
import com.valvofen.general.AnimatedActor;
import com.valvofen.general.DeltaTimer;

import java.util.ArrayList;

public class SpaceStage extends Stage
{
  /**
   * Q or A and W or Z both feed player one's two buttons. O and P are player two's.
   */
  private int PLAYER_ONE_A = Keys.Q;
  private int PLAYER_ONE_B = Keys.W;
  private int PLAYER_ONE_A_ALT = Keys.A;
  private int PLAYER_ONE_B_ALT = Keys.Z;
  
  private int PLAYER_TWO_A = Keys.O;
  private int PLAYER_TWO_B = Keys.P;
  
  private Code PLAYER_ONE_A_CODE = Code.red;
  private Code PLAYER_ONE_B_CODE = Code.blue;
  
  /**
   * Both players' A buttons give red, so pressing Q and O in one frame adds red twice.
   */
  private Code PLAYER_TWO_A_CODE = Code.red;
  private Code PLAYER_TWO_B_CODE = Code.yellow;
  
  /**
   * Set in the constructor, so the last SpaceStage constructed replaces both static fields.
   */
  public static SpaceStage stage;
  
  private Level level;
  public static final int FACTOR = 2;
  
  public static Player player;
  private int score = 0;
  private int fails = 0;
  
  private ArrayList<Attacker> attackers = new ArrayList<Attacker>();
  private ArrayList<Actor> effects = new ArrayList<Actor>();
  
  /**
   * Codes entered since the last reset, oldest first. Each Attacker is tested against the whole
   * list, and its last entry colours lasers and kill explosions.
   */
  public ArrayList<Code> inputs = new ArrayList<Code>();
  /**
   * Reset on every new input; once it reports ready, the unmatched sequence is dropped with a
   * fizzle.
   */
  private DeltaTimer inputDropoffTimer = new DeltaTimer(0.5f, false);
  
  private Stage guiStage;
  private LabelStyle style;
  private Label labelGUI;
  
  private boolean firstRun = true;
  
  public SpaceStage(Level level)
  {
    stage = this;
    this.level = level;
    
    // With FACTOR 2 the player sits at 384,384 and is 32 by 32.
    player = new Player("assets/player.png", 
                        16, 
                        16, 1, 1);
    player.setBounds( 192 * FACTOR,  
                      192 * FACTOR, 
                        16 * FACTOR, 
                        16 * FACTOR);
    
    initAnimations(player);
    
    addActor(player);
    
    style = new LabelStyle();
    style.font = LD34Game.g.font;
    
    guiStage = new Stage();
    // The placeholder text is overwritten by the status line on the first act.
    labelGUI = new Label("LD34x", style);
    labelGUI.setX(10f);
    labelGUI.setY(748f);
    guiStage.addActor(labelGUI); 
  }

  private void initAnimations(AnimatedActor actor)
  {
    actor.getAnimUtil().create("idle", 0.25f, 0);
    actor.getAnimUtil().play("idle");
  }

  /**
   * Animation names match the Code colour names; new tokens start on white.
   */
  private void initTokenAnimations(AnimatedActor actor)
  {
    actor.getAnimUtil().create("blue", 0.25f, 0);
    actor.getAnimUtil().create("red", 0.25f, 1);
    actor.getAnimUtil().create("yellow", 0.25f, 2);
    actor.getAnimUtil().create("purple", 0.25f, 3);
    actor.getAnimUtil().create("orange", 0.25f, 4);
    actor.getAnimUtil().create("green", 0.25f, 5);
    actor.getAnimUtil().create("white", 0.25f, 6);
    
    actor.getAnimUtil().play("white");
  }
  
  public void act(float delta)
  {
    level.act(delta);
    
    // Removing and re-adding the player moves it to the end of the actor list. It is then drawn
    // after anything added earlier, including actors added by level.act on the first frame.
    if (firstRun)
    {
      player.remove();
      addActor(player);
      firstRun = false;
    }
    inputDropoffTimer.update(delta);
    // Nothing new spawns once the hull is at zero.
    if (player.getHp() > 0) level.actSpawner(delta);
    actGameplay(delta);
    actCleanup();
    
    labelGUI.setText("DEFENDED: " + score + " - HULL: " + player.getHp() + "/5 - TIME: " + level.getTime() + "/" + level.getTargetTime());
    
    guiStage.act(delta);
    
    super.act(delta);
  }

  private void actCleanup()
  {
    // Tokens that report dead are taken off the stage here. Other actors are left alone.
    for (Actor actor : getActors())
    {
      if (actor instanceof Token)
      {
        Token token = (Token)actor;        
        if (token.isDead()) actor.remove(); 
      }
    }
  }
  
  /**
   * Creates an 8 by 8 white token at the parent's corner and adds it to this stage. The caller
   * keeps the returned token.
   */
  public Token getToken(AnimatedActor parent)
  {
    Token token = new Token ("assets/colours.png", 
                                4, 
                                4, 1, 7);
    token.setBounds( parent.getX(), 
                           parent.getY(), 
                          8, 
                          8);
    
    initTokenAnimations(token);
    addActor(token);

    return token;
  }

  /**
   * Picks one of the four edges of a 768x768 area. Each coordinate is between 0 and 768. The final
   * return is never reached, because nextInt(4) only yields 0 to 3.
   */
  private Vector2 getRandomSpawn()
  {
    int pick = LD34Game.RANDOM.nextInt(4);
    if (pick == 0) return new Vector2(0, LD34Game.RANDOM.nextInt(LD34Game.HEIGHT));
    if (pick == 1) return new Vector2(LD34Game.WIDTH, LD34Game.RANDOM.nextInt(LD34Game.HEIGHT));
    if (pick == 2) return new Vector2(LD34Game.RANDOM.nextInt(LD34Game.WIDTH), 0);
    if (pick == 3) return new Vector2(LD34Game.RANDOM.nextInt(LD34Game.WIDTH), LD34Game.HEIGHT);
    return new Vector2(0,0);
  }

  public void actGameplay(float delta)
  {
    // Escape restarts the current level and F8 skips to the next.
    if (Gdx.input.isKeyJustPressed(Keys.ESCAPE))
    {
      LD34Game.g.changeStage(LD34Game.getStage(level.getLevelNo()));
    }
    
    if (Gdx.input.isKeyJustPressed(Keys.F8))
    {
      LD34Game.g.changeStage(LD34Game.getStage(level.getLevelNo()+1));
    }
    
    if (Gdx.input.isKeyJustPressed(Keys.ENTER) ||
        Gdx.input.isKeyJustPressed(Keys.SPACE))
    {
      // When dead, the level restarts through the two-argument getStage; after the time limit,
      // play moves to the next level. Otherwise Enter and Space do nothing here.
      if (player.getHp() <= 0)
      {
        LD34Game.g.changeStage(LD34Game.getStage(level.getLevelNo(), true));
      }
      else if (level.metTimeLimit()) 
      { 
        LD34Game.g.changeStage(LD34Game.getStage(level.getLevelNo()+1));
      }
    }
    
    // While dead, each frame clears inputs and sprays three grey particles, and key input is
    // ignored.
    if (player.getHp() <= 0)
    {
      resetPlayerInputs(true);
      spawnExplosion(player, Code.grey, 3);
      return;
    }
    
    // Pink particles mark a finished level every frame, while input still works.
    if (level.metTimeLimit()) spawnExplosion(player, Code.pink, 3);
    
    boolean playerOneAInputting = false;
    boolean playerOneBInputting = false;
    boolean playerTwoAInputting = false;
    boolean playerTwoBInputting = false;
    
    boolean inUseA = false;
    boolean inUseB = false;
    
    if (Gdx.input.isKeyJustPressed(PLAYER_ONE_A) ||
        Gdx.input.isKeyJustPressed(PLAYER_ONE_A_ALT))
    {
      playerOneAInputting = true;
      inUseA = true;
    }
    
    if (Gdx.input.isKeyJustPressed(PLAYER_TWO_B))
    {
      playerTwoBInputting = true;
      inUseB = true;
    }
    
    if (Gdx.input.isKeyJustPressed(PLAYER_TWO_A))
    {
      playerTwoAInputting = true;
      inUseA = true;
    }
    
    if (Gdx.input.isKeyJustPressed(PLAYER_ONE_B) ||
        Gdx.input.isKeyJustPressed(PLAYER_ONE_B_ALT))
    {
      playerOneBInputting = true;
      inUseB = true;
    }
    
    // Codes are appended in a fixed order, P1 A, P1 B, P2 A, P2 B, whatever order the keys were
    // checked in.
    ArrayList<Code> newInputs = new ArrayList<Token.Code>();
    if (playerOneAInputting) 
    {
      newInputs.add(PLAYER_ONE_A_CODE);
      SoundLibrary.playSound(SoundLibrary.Input, 0.3f);
    }
    if (playerOneBInputting) 
    {
      newInputs.add(PLAYER_ONE_B_CODE);
      SoundLibrary.playSound(SoundLibrary.Input2, 0.3f);
    }
    if (playerTwoAInputting) 
    {
      newInputs.add(PLAYER_TWO_A_CODE);
      SoundLibrary.playSound(SoundLibrary.Input, 0.3f);
    }
    if (playerTwoBInputting) 
    {
      newInputs.add(PLAYER_TWO_B_CODE);
      SoundLibrary.playSound(SoundLibrary.Input3, 0.3f);
    }
    
    if (newInputs.size() > 0)
    {
      player.syncTokens(newInputs);
      inputs.addAll(newInputs);
      inputDropoffTimer.reset();
    }
    
    // Only the first matching Attacker is killed per frame. The break also stops the loop before
    // killAttacker's removal from attackers can disturb it.
    for (Attacker attacker : attackers)
    {
      if (attacker.testTokens(inputs))
      {
        System.out.println("I got one! pew pew pew.");
        
        spawnLaser(attacker);
        killAttacker(attacker, true);
        // A match clears inputs without a fizzle. Laser and explosion colours were taken just
        // before, from the last input.
        resetPlayerInputs(false);
        
        break;
      }
    }
    
    // The sequence also drops once it holds nine or more codes.
    if (inputDropoffTimer.isReady() || inputs.size() > 8)
    {
      resetPlayerInputs(true);
    }
  }

  private void resetPlayerInputs(boolean useFizzle)
  {
    // The fizzle plays only if something was entered.
    if (useFizzle && inputs.size() > 0) 
    {
      spawnExplosion(player, Code.pink, 10);
      SoundLibrary.playSound(SoundLibrary.Fizzle, 1.0f);
    }
    inputs.clear();
    player.flagChildTokens();
  }
  
  /**
   * Both outcomes remove the Attacker from the list and the stage and flag its tokens. Only a
   * player kill scores; any other kill counts a fail and costs one hull point.
   */
  public void killAttacker(Attacker attacker, boolean playerKilled)
  {
    attackers.remove(attacker);
    attacker.flagChildTokens();
    attacker.remove();
    
    if (playerKilled) 
    { 
      score++;
      // Must run before inputs are cleared, or getLastColor would give white.
      spawnExplosion(attacker, getLastColor(), 20);
      SoundLibrary.playSound(SoundLibrary.Laser, 0.2f);
      SoundLibrary.playSound(SoundLibrary.Explosion, 0.5f);
    } 
    else 
    { 
      fails++;
      spawnExplosion(attacker, Code.brown, 30);
      player.modHp(-1);
      SoundLibrary.playSound(SoundLibrary.Explosion, 0.5f);
    }
  }
  
  private void spawnLaser(AnimatedActor target) 
  {
    Laser actor = new Laser(player, target, getLastColor());
    effects.add(actor);
    addActor(actor);
  }

  private void spawnExplosion(AnimatedActor source,
                              Code colourCode,
                              int count)
  {
    float x = source.getMidX();
    float y = source.getMidY();
    
    float xMultiplier = 1.5f;
    float yMultiplier = 1.5f;
    
    float size = 2f;
    
    Color color = colourCode.getAsColor();
    
    for (int i = 0; i < count; i++)
    {
      float xSeed = LD34Game.RANDOM.nextFloat();
      float ySeed = LD34Game.RANDOM.nextFloat();
      
      // When the seed pair is longer than 1, the larger seed drops 0.2 and the other 0.1. For
      // example, 0.9 and 0.8 (length about 1.2) become 0.7 and 0.7, and then speeds of 1.05 each.
      float combinedVector = (float)Math.sqrt((xSeed*xSeed)+(ySeed*ySeed));
      if (combinedVector > 1) { if (xSeed > ySeed) xSeed-=0.1f; else ySeed-=0.1f; xSeed-=0.1f; ySeed-=0.1f;}
      
      float xVelocity = xSeed*xMultiplier;
      float yVelocity = ySeed*yMultiplier;
      
      // Random signs spread particles into all four quadrants.
      if (LD34Game.RANDOM.nextBoolean()) xVelocity = -xVelocity;
      if (LD34Game.RANDOM.nextBoolean()) yVelocity = -yVelocity;
      
      Particle particle = new Particle(x, y, color, size, true);
      particle.setVelocity(xVelocity, yVelocity);
      
      effects.add(particle);
      addActor(particle);
    }
  }

  public void draw()
  {
    // The GUI stage draws last, so the status line sits over play.
    super.draw();
    guiStage.draw();
  }

  public void dispose()
  {
    guiStage.dispose();
    super.dispose();
  }

  public void killEffect(Actor actor)
  {
    effects.remove(actor);
    actor.remove();
  }

  private Code getLastColor()
  {
    if (inputs.size() > 0)
    {
      return inputs.get(inputs.size()-1);
    }
    else
    {
      // With no inputs, lasers and explosions use white.
      return Code.white;
    }
  }

  public void spawnAttacker(Formation formation, int size, float speed)
  {
    // Chooses one of four Attacker textures, attacker0 to attacker3.
    int pick = LD34Game.RANDOM.nextInt(4);
    
    Vector2 spawn = getRandomSpawn();
    
    Attacker actor = new Attacker( "assets/attacker"+pick+".png",
                                            16, 
                                            16, 1, 1);
    actor.setBounds( spawn.x, 
                     spawn.y, 
                      16 * FACTOR, 
                      16 * FACTOR);
    
    initAnimations(actor);
    
    addActor(actor);
    attackers.add(actor);
    
    // The Attacker is primed only after it is on the stage and in attackers.
    actor.prime(formation, size, speed);
  }
}
