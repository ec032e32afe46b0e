package com.valvofen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Runs one stage. The stage is disposed after its last frame, not on hide, because changeStage is
 * called from inside the old stage's act, which still draws in the same frame.
 */
public class PlayScreen extends ScreenAdapter
{
  private Stage stage;
  
  /**
   * A null stage means the start of the game: the title splash chain.
   */
  public PlayScreen(Stage stage)
  {
    if (stage == null) stage = LD34Game.getStage(-1);
    this.stage = stage;
  }

  public void render(float delta)
  {
    Color color = LD34Game.g.resetColor;
    Gdx.gl.glClearColor(color.r, color.g, color.b, color.a);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    
    stage.act(delta);
    stage.draw();
    if (LD34Game.g.getScreen() != this) stage.dispose();
  }

  public void resize(int width, int height)
  {
    stage.getViewport().update(width, height, true);
  }
}
