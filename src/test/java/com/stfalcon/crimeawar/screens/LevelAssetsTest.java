/*
 * Checks that the asset groups a level needs load and can be read back out. The first test puts
 * every enemy type, "helicopter" and every main weapon into a LoadingScreen's lists. The screen
 * then queues their animations and sounds, beside four fixed groups, and Assets loads them in one
 * pass. The screen and Assets then read the assets back, and every collected animation must have
 * at least one frame and no null frame. The second test parses assets.xml and requires every asset
 * path in every group to exist as an internal file.
 */
package com.stfalcon.crimeawar.screens;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.stfalcon.crimeawar.HeadlessGdx;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.BalanceManager;
import com.stfalcon.crimeawar.utils.StuffType;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

/** The groups LoadingScreen queues for a level hold what Assets then reads out of them. */
public class LevelAssetsTest {

    @BeforeClass
    public static void start() {
        // Runs once for the class; both tests read through Gdx.files, and the first loads textures
        // through Assets.
        HeadlessGdx.startWithGl();
    }

    @Test
    public void everyEnemyAndGunGetsItsFramesAndSounds() throws Exception {
        LoadingScreen screen = new LoadingScreen(false);
        for (BalanceManager.ENEMIES_TYPE type : BalanceManager.ENEMIES_TYPE.values()) {
            screen.enemies.add(type.name());
        }
        // "helicopter" is added by name beside the enum values, so its frames and sounds are
        // queued and checked as well.
        screen.enemies.add("helicopter");
        for (StuffType gun : StuffType.getMainWeapons()) {
            screen.playerGuns.add(gun.name());
        }
        Assets assets = Assets.getInstance();
        screen.loadEnemyAnimationsToAsset();
        screen.loadPlayerAnimationsToAsset();
        screen.loadPlayerGunsSoundsToAsset();
        // loadEnemySoundsToAsset is not public, so it is reached by reflection; setAccessible has
        // to come before invoke.
        Method enemySounds = LoadingScreen.class.getDeclaredMethod("loadEnemySoundsToAsset");
        enemySounds.setAccessible(true);
        enemySounds.invoke(screen);
        // Every queuing call comes before the single finishLoading, so the read-out calls below
        // find all their assets loaded together.
        assets.loadGroup("default-animations");
        assets.loadGroup("enemies_sounds_alive_all");
        assets.loadGroup("default_sounds");
        assets.loadGroup("bottles");
        assets.finishLoading();

        // each of these gets an asset that is not loaded, or a group that does not exist, as a throw
        screen.loadEnemyAnimationsFromAsset();
        screen.loadPlayerAnimationsFromAsset();
        screen.loadEnemySoundsFromAsset();
        screen.loadPlayerGunsSoundsFromAsset();
        assets.loadEnemiesSounds("alive_all");
        assets.loadDefaultAnimations();
        assets.loadDefaultSounds();
        assets.loadBottlesSound();

        // Covers every animation Assets has collected from the level and default groups; the key
        // names the animation in a failure.
        for (ObjectMap.Entry<String, Animation<TextureRegion>> animation : assets.animations) {
            Object[] frames = animation.value.getKeyFrames();
            assertTrue(animation.key + " has frames", frames.length > 0);
            for (Object frame : frames) {
                assertNotNull(animation.key + " has a missing frame", frame);
            }
        }
    }

    @Test
    public void everyFileThatAGroupNamesExists() {
        // Each group element holds asset children with a path attribute; the message pairs the
        // group name with the path.
        XmlReader.Element root = new XmlReader().parse(Gdx.files.internal("assets.xml"));
        for (XmlReader.Element group : root.getChildrenByName("group")) {
            for (XmlReader.Element asset : group.getChildrenByName("asset")) {
                String path = asset.getAttribute("path");
                assertTrue(group.getAttribute("name") + ": " + path, Gdx.files.internal(path).exists());
            }
        }
    }
}
