/*
 * Base for the game's screens. Each show() replaces the Stage with a new one on an ExtendViewport
 * sized from CrimeaWarGame, routes input to it and turns the back key into onBackKeyPressed.
 * Subclasses must call super.show() before adding actors, since the stage is created there. render
 * acts and draws the stage, and dispose frees it and nulls the field, so render then skips
 * drawing.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.managers.Assets;

public abstract class BaseScreen implements Screen {
    public Stage stage;

    public abstract void onBackKeyPressed();

    @Override
    public void render(float delta) {
        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Precondition: show() has created the stage and dispose() has not cleared it since.
        stage.getViewport().update(width, height);
    }

    @Override
    public void show() {
        // Every show() builds a fresh Stage after disposing the previous one.
        if (stage != null) {
            stage.dispose();
        }
        stage = new Stage(new ExtendViewport(CrimeaWarGame.viewportWidth, CrimeaWarGame.viewportHeight)) {
            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Input.Keys.BACK) {
                    onBackKeyPressed();
                }
                // The key event is reported as unhandled either way.
                return false;
            }
        };
        Gdx.input.setInputProcessor(stage);
    }


    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        Assets.getInstance().update();
    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            stage = null;
        }
    }

    public static Image getSubstrate(float width, float height, Color color) {
        // Builds a solid-colour image of the given size, with the float size cut to whole pixels;
        // for example, 10.9 by 4.2 gives a 10 by 4 texture.
        Pixmap pixmap = new Pixmap((int) width, (int) height, Pixmap.Format.RGBA4444);
        pixmap.setColor(color);
        pixmap.fill();
        return new Image(new Texture(pixmap));
    }

    public void updateUi(){

    }
}
