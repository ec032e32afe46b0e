/*
 * Starts the desktop build by opening the game in an LWJGL window sized from the game's constants.
 */
package com.valvofen.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.valvofen.LD34Game;

public class DesktopLauncher
{
	public static void main (String[] arg)
	{
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();

		config.title = "Space Research Team by Dev One & Dev Two for LD34";
		// The window size comes from the game's constants, so window and game share the same
		// dimensions.
		config.width = LD34Game.WIDTH;
		config.height = LD34Game.HEIGHT;

		new LwjglApplication(new LD34Game(), config);
	}
}
