package com.stfalcon.crimeawar;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.stfalcon.crimeawar.desktop.DesktopPlatform;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.LevelProgress;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.screens.LoadingScreen;
import com.stfalcon.crimeawar.screens.MapScreen;
import com.stfalcon.crimeawar.screens.Tables.Shop.MapTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole game run headless for the tests: CrimeaWarGame built over the desktop platform
 * stand-in and created as the launcher does, on a 1184x768 screen whose frames last 1/30 s, with
 * a finger that the game screen reads its touches from.
 */
public final class GameDriver {
    /**
     * 1/30 s is about 0.0333 s, so render(1) runs about 30 frames; float rounding may add one
     * more.
     */
    public static final float FRAME = 1 / 30f;

    public final CrimeaWarGame game;
    public final PlayerProgress progress;
    private final Finger finger = new Finger();

    /** A new player's game, on its splash screen, with the first `completed` levels won. */
    public GameDriver(int completed) {
        HeadlessGdx.startWithGl();
        HeadlessGdx.clearPreferences("game", "settings");
        // Reports the viewport size as the screen size, so screen and world coordinates match one
        // to one.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return (int) CrimeaWarGame.viewportWidth;
            }

            @Override
            public int getHeight() {
                return (int) CrimeaWarGame.viewportHeight;
            }

            @Override
            public float getDeltaTime() {
                return FRAME;
            }
        };
        Gdx.input = finger;
        DesktopPlatform platform = new DesktopPlatform();
        // One object serves all five platform parts.
        game = new CrimeaWarGame(platform, platform, platform, platform, platform);
        game.create();
        progress = ProgressManager.getInstance().playerProgress;
        progress.isAppOpenBefore = true;
        // The reward was just taken, so the daily reward is not due during these runs.
        progress.lastDailyReward = System.currentTimeMillis();
        // Levels 0..completed-1 are marked completed and level `completed` unlocked, so completed
        // = 0 only unlocks the first.
        for (int i = 0; i <= completed; i++) {
            progress.levels.get(i).status = i < completed ? LevelProgress.COMPLETED : LevelProgress.UNLOCKED;
        }
    }

    /**
     * Renders frames until the game shows a screen of the given class; a loading screen's assets
     * are loaded at once rather than a step a frame.
     */
    public <T> T renderUntil(Class<T> screen) {
        // Gives up after 300 frames, 10 s of game time at 30 frames a second, and fails the test.
        for (int frame = 0; frame < 300; frame++) {
            if (screen.isInstance(game.getScreen())) {
                return screen.cast(game.getScreen());
            }
            if (game.getScreen() instanceof LoadingScreen) {
                // Loading everything in one call lets the loading screen move on at the next
                // render.
                Assets.getInstance().finishLoading();
            }
            game.render();
        }
        fail("no " + screen.getSimpleName() + " but " + game.getScreen());
        // fail() throws, so this line only satisfies the return type.
        return null;
    }

    /** Opens the map, taps the level's plate and waits for the level to start. */
    public GameScreen play(int level) {
        Stage map = renderUntil(MapScreen.class).stage;
        render(1);
        // Levels count from 1; plates are picked in the order all() finds them.
        MenuStage.tap(map, all(map.getRoot(), MapTable.LevelPlate.class).get(level - 1));
        return renderUntil(GameScreen.class);
    }

    public void render(float seconds) {
        for (float time = 0; time < seconds; time += FRAME) {
            game.render();
        }
    }

    /** Puts the finger down on the game world's point for one frame and lifts it the next. */
    public void tap(float x, float y) {
        finger.touched = true;
        finger.x = (int) x;
        // Screen y grows downward, so the world point is flipped: y = 100 becomes 668 on a 768
        // high screen.
        finger.y = (int) (CrimeaWarGame.viewportHeight - y);
        // One frame down and one frame up, so the game sees the touch both start and end.
        game.render();
        finger.touched = false;
        game.render();
    }

    /** The actors of the given class under the group, depth first in the order they were added. */
    public static <T> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    private static class Finger extends MockInput {
        boolean touched;
        int x;
        int y;

        @Override
        public boolean isTouched() {
            return touched;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }
    }
}
