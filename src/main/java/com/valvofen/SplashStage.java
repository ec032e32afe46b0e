/*
 * Shows a full-screen image with wrapped text over it, then switches to a given stage on a click,
 * tap, Space or Enter. Any missing argument is replaced with a default and logged to standard
 * output.
 */
package com.valvofen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.valvofen.general.AnimatedActor;

public class SplashStage extends Stage
{
  private Stage nextStage;
  private String displayText;
  
  private Stage guiStage;
  private LabelStyle style;
  private Label labelGUI;
  
  public SplashStage(String displayText, Stage nextStage, String imageName)
  {
    if (displayText == null)
    {
      displayText = "LD34 [placeholder]";
      System.out.println("No displayText found...");
    }
    
    if (imageName == null)
    {
      imageName = "default";
      System.out.println("No imageName found...");
    }
    
    if (nextStage == null)
    {
      // The fallback next stage is built here, at construction time, as level 0.
      nextStage = LD34Game.getStage(0);
      System.out.println("No stage found...");
    }
    
    this.displayText = displayText;
    this.nextStage = nextStage;
    
    // For example, imageName "intro" loads assets/splash_intro.png, sized to the full game area.
    AnimatedActor actor = new AnimatedActor("assets/" + "splash_" + imageName + ".png", 
                                              LD34Game.WIDTH, 
                                              LD34Game.HEIGHT, 1, 1);
    actor.getAnimUtil().create("idle", 1f, 0);
    actor.getAnimUtil().play("idle");

    addActor(actor);
    
    style = new LabelStyle();
    style.font = LD34Game.g.font;
    
    guiStage = new Stage();
    labelGUI = new Label(displayText, style);
    // The label is inset 96 on each side, and wrap keeps long text inside that box.
    labelGUI.setX(96f);
    labelGUI.setY(96f);
    labelGUI.setHeight(LD34Game.HEIGHT - 192f);
    labelGUI.setWidth(LD34Game.WIDTH - 192f);
    labelGUI.setWrap(true);
    guiStage.addActor(labelGUI);
  }

  public void act(float delta)
  {
    if (Gdx.input.justTouched() ||
        Gdx.input.isKeyJustPressed(Keys.SPACE) ||
        Gdx.input.isKeyJustPressed(Keys.ENTER))
    {
      // The GUI stage and this stage still act for the rest of this frame after the switch.
      LD34Game.g.changeStage(nextStage);
    }
    
    guiStage.act(delta);
    super.act(delta);
  }
  
  public void draw()
  {
    super.draw();
    // Text draws after the image so it stays on top.
    guiStage.draw();
  }

  public void dispose()
  {
    guiStage.dispose();
    super.dispose();
  }
}
