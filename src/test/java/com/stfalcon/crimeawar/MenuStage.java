package com.stfalcon.crimeawar;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.LocaleManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu stage for the tests: a new player's progress and settings, the managers that
 * CrimeaWarGame.create() builds, the menu assets that LoadingScreen loads, and taps that reach the
 * actors through the stage's own hit test, as a finger does.
 */
public final class MenuStage {

    private MenuStage() {
    }

    public static Stage create() {
        HeadlessGdx.startWithGl();
        HeadlessGdx.clearPreferences("game", "settings");
        // Sets the static managers that the tables read, since no game instance is created here.
        CrimeaWarGame.settingsManager = new SettingsManager();
        CrimeaWarGame.resourceManager = new LocaleManager();
        CrimeaWarGame.resourceManager.create();
        // Reads progress from the preferences just cleared, which gives a new player's state.
        ProgressManager.getInstance().loadGameProgress();
        Assets assets = Assets.getInstance();
        // All groups are queued first and loaded together by finishLoading(); fonts and sounds are
        // loaded after that.
        for (String group : new String[]{"base", "system_sounds", "default_menu_sounds", "menu", "shop", "map", "settings", "game"}) {
            assets.loadGroup(group);
        }
        assets.finishLoading();
        assets.loadFonts();
        assets.loadDefaultMenuSounds();
        Stage stage = new Stage(new ExtendViewport(CrimeaWarGame.viewportWidth, CrimeaWarGame.viewportHeight));
        // Passing true centres the camera, so stage point (0,0) is the screen's lower left and
        // both have the same size.
        stage.getViewport().update((int) CrimeaWarGame.viewportWidth, (int) CrimeaWarGame.viewportHeight, true);
        return stage;
    }

    /** Touches the middle of the actor and lifts the finger there. */
    public static void tap(Stage stage, Actor actor) {
        // The middle is taken in the actor's own coordinates and converted to stage coordinates,
        // so nested actors work.
        Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(stage, middle.x, middle.y);
    }

    /** Touches the stage's point and lifts the finger there. */
    public static void tap(Stage stage, float x, float y) {
        // touchDown takes screen coordinates, with y pointing down, so the stage point is
        // converted first.
        Vector2 point = stage.stageToScreenCoordinates(new Vector2(x, y));
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        // Down and up at the same point count as a click for a ClickListener.
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    /** Lets the stage run for the given seconds in frames of a tenth, as render() does. */
    public static void act(Stage stage, float seconds) {
        // Steps of 0.1 s; act(stage, 1) runs about 10 steps, and float rounding may add one more.
        for (float time = 0; time < seconds; time += 0.1f) {
            stage.act(0.1f);
        }
    }

    /** The first image under the group that shows the named atlas region, or null. */
    public static Image find(Group group, String region) {
        List<Image> found = findAll(group, region);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Every image under the group that shows the named atlas region, in drawing order. */
    public static List<Image> findAll(Group group, String region) {
        List<Image> found = new ArrayList<Image>();
        for (Actor child : group.getChildren()) {
            // Only images that draw an atlas region through a TextureRegionDrawable can be matched
            // by name.
            if (child instanceof Image && ((Image) child).getDrawable() instanceof TextureRegionDrawable) {
                TextureRegion shown = ((TextureRegionDrawable) ((Image) child).getDrawable()).getRegion();
                if (shown instanceof TextureAtlas.AtlasRegion && ((TextureAtlas.AtlasRegion) shown).name.equals(region)) {
                    found.add((Image) child);
                }
            }
            // Looks into nested groups as well, so images inside buttons and panels are found.
            if (child instanceof Group) {
                found.addAll(findAll((Group) child, region));
            }
        }
        return found;
    }

}
