/*
 * The player's ship. It holds hit points starting at 5 and a row of tokens echoing entered inputs,
 * which it lays out above the sprite every frame.
 */
package com.valvofen.actors;

import com.valvofen.SpaceStage;
import com.valvofen.actors.Token.Code;
import com.valvofen.general.AnimatedActor;

import java.util.ArrayList;

public class Player extends AnimatedActor {
	private int currentHp = 5;
	private ArrayList<Token> tokens = new ArrayList<Token>();

	public Player(String path, float frameWidth, float frameHeight, int frameRows, int frameCols) {
		super(path, frameWidth, frameHeight, frameRows, frameCols);
	}
	
	@Override
	public void act(float delta) {
		float x = getX();
		float y = getY() + getHeight();
		for (Token token : tokens) {
			token.setX(x);
			token.setY(y);
			x += token.getWidth() * 1.5f;
		}
		super.act(delta);
	}
	
	/**
	 * Appends one token per code without clearing the existing ones, so without a prior
	 * flagChildTokens the row keeps growing.
	 */
	public void syncTokens(ArrayList<Code> inputs) {
		for (Code input : inputs) {
			Token next = SpaceStage.stage.getToken(this);
			next.setCode(input);
			
			tokens.add(next);
		}
	}
	
	public void flagChildTokens() {
		for (Token token : tokens) {
			token.kill();
		}
		tokens.clear();
	}
	
	/**
	 * No bounds are applied, so hit points can go below zero.
	 */
	public void modHp(int mod) {
		currentHp += mod;
	}
	
	public int getHp() {
		return currentHp;
	}
	
}
