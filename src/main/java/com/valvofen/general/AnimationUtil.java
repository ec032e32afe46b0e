/*
 * Slices a sprite sheet into frames, groups chosen frames into named looping animations, and gives
 * out the frame to draw for the elapsed time. getFramesFromTexture supplies the constructor's
 * frames in row-by-row order. create registers animations by frame index. play must select one
 * before getKeyFrame is called, since no animation is current until then. update advances the
 * clock that getKeyFrame reads, and textures are cached statically by path so instances built from
 * one path share a texture.
 */
package com.valvofen.general;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

public class AnimationUtil {
    private String currentName;
    private Animation<TextureRegion> currentAnimation;
    private float currentPlayingTime;
    private boolean pause = false;

    private TextureRegion lastKeyFrame;

    private TextureRegion[] allFrames;
    private HashMap<String, Animation<TextureRegion>> animations = new HashMap<String, Animation<TextureRegion>>();

    /**
     * Each image is loaded once and shared by every actor that uses it, for as long as the game runs.
     */
    private static HashMap<String, Texture> textures = new HashMap<String, Texture>();

    public AnimationUtil(TextureRegion[] frames) {
        this.allFrames = frames;
    }

    /**
     * Frame indices count row by row from zero, so with 4 columns index 5 is row 1, column 1; an
     * index at or past rows*cols throws.
     */
    public void create(String name, float time, int... targets) {
        TextureRegion[] animFrames = new TextureRegion[targets.length];
        for (int i = 0; i < targets.length; i++) {
            animFrames[i] = allFrames[targets[i]];
        }
        this.animations.put(name, new Animation<TextureRegion>(time, animFrames));
    }

    public void play(String name) {
        pause = false;

        // Replaying the current animation keeps its elapsed time, so calling play every frame does
        // not restart it; it only clears the pause.
        if (this.currentName != null && name.equals(this.currentName)) {
            return;
        }

        if (animations.get(name) == null) {
            System.out.println("INVALID ANIMATION: " + name);
            return;
        }
        this.currentAnimation = animations.get(name);
        this.currentPlayingTime = 0;
        this.currentName = name;
    }

    public void update(float delta) {
        this.currentPlayingTime += delta;
    }

    public static TextureRegion[] getFramesFromTexture(String path, int rows, int cols) {
        Texture texture = textures.get(path);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
            textures.put(path, texture);
        }

        // Integer division drops leftover pixels: a 100-pixel-wide sheet with 3 columns gives
        // 33-pixel frames.
        TextureRegion[][] tmp = TextureRegion.split(texture, texture.getWidth() / cols, texture.getHeight() / rows);

        TextureRegion[] allFrames = new TextureRegion[rows * cols];

        int index = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                allFrames[index++] = tmp[i][j];
            }
        }

        return allFrames;
    }

    /**
     * Retrieves the frame that should be currently be showing.
     * If the animation is paused, then it'll return
     * the last frame which was returned, hence a "pauseFrame"
     */
    public TextureRegion getKeyFrame() {
        if (pause == false || lastKeyFrame == null) {
            lastKeyFrame = currentAnimation.getKeyFrame(currentPlayingTime, true);
        }
        return lastKeyFrame;
    }

    public void pause() {
        pause = true;
    }
}
