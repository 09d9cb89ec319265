/*
 * Runs one level of the game. setGame records the level and mode, init builds a pooled Ashley
 * engine with dozens of systems and a World, and then the level is created and analytics events
 * are sent. Each frame, render calls update, which reads touch input into public static click
 * fields, polls the debug keys, clamps delta and ticks the engine, then advances the ready state
 * or lets the world run. Overlay tables (pause, tutorial, slot machine, winning, potion) are
 * pushed onto a stack of children that is mirrored on the stage; the back key pops the top one or
 * opens the pause menu.
 */
package com.stfalcon.crimeawar.screens;

import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.AudioManager;
import com.stfalcon.crimeawar.managers.EnergyManager;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.ScreenManager;
import com.stfalcon.crimeawar.progress.PlayerProgress;
import com.stfalcon.crimeawar.screens.Tables.BasicTable;
import com.stfalcon.crimeawar.screens.Tables.PauseTable;
import com.stfalcon.crimeawar.screens.Tables.SlotMachineTable;
import com.stfalcon.crimeawar.screens.Tables.TutorialVisualiser;
import com.stfalcon.crimeawar.screens.Tables.UsePotionTable;
import com.stfalcon.crimeawar.screens.Tables.WinningTable;
import com.stfalcon.crimeawar.systems.AirEnemySystem;
import com.stfalcon.crimeawar.systems.AnimationSystem;
import com.stfalcon.crimeawar.systems.AntiAircraftSystem;
import com.stfalcon.crimeawar.systems.BMPEnemySystem;
import com.stfalcon.crimeawar.systems.BarrierSystem;
import com.stfalcon.crimeawar.systems.BoundsSystem;
import com.stfalcon.crimeawar.systems.BulletSystem;
import com.stfalcon.crimeawar.systems.BurningSystem;
import com.stfalcon.crimeawar.systems.CameraSystem;
import com.stfalcon.crimeawar.systems.ClickableSystem;
import com.stfalcon.crimeawar.systems.CollisionExplosionSystem;
import com.stfalcon.crimeawar.systems.CollisionSystem;
import com.stfalcon.crimeawar.systems.CustomObjectsStuffSystem;
import com.stfalcon.crimeawar.systems.CustomObjectsSystem;
import com.stfalcon.crimeawar.systems.DebugPosSystem;
import com.stfalcon.crimeawar.systems.ElectricDamagerSystem;
import com.stfalcon.crimeawar.systems.EnemyBulletSystem;
import com.stfalcon.crimeawar.systems.EnemySpawnerSystem;
import com.stfalcon.crimeawar.systems.EnemySystem;
import com.stfalcon.crimeawar.systems.ExplodeEnemySystem;
import com.stfalcon.crimeawar.systems.FogSystem;
import com.stfalcon.crimeawar.systems.FreezeSystem;
import com.stfalcon.crimeawar.systems.GunSystem;
import com.stfalcon.crimeawar.systems.HUD.BulletHolderHUDSystem;
import com.stfalcon.crimeawar.systems.HUD.CoinsCounterHUDSystem;
import com.stfalcon.crimeawar.systems.HUD.HealthHUDSystem;
import com.stfalcon.crimeawar.systems.HUD.ProgressHUDSystem;
import com.stfalcon.crimeawar.systems.HelicopterBossSystem;
import com.stfalcon.crimeawar.systems.HelicopterSystem;
import com.stfalcon.crimeawar.systems.LauncherEnemySystem;
import com.stfalcon.crimeawar.systems.LifeBarEntitiesSystem;
import com.stfalcon.crimeawar.systems.MovementSystem;
import com.stfalcon.crimeawar.systems.NapalmGeneratorSystem;
import com.stfalcon.crimeawar.systems.NapalmParticleSystem;
import com.stfalcon.crimeawar.systems.OutpostSystem;
import com.stfalcon.crimeawar.systems.ParallaxSystem;
import com.stfalcon.crimeawar.systems.ParticleEffectSystem;
import com.stfalcon.crimeawar.systems.PeriodicDamageSystem;
import com.stfalcon.crimeawar.systems.PeriodicDamagerSystem;
import com.stfalcon.crimeawar.systems.RemovalSystem;
import com.stfalcon.crimeawar.systems.RenderingHUDHolderSystem;
import com.stfalcon.crimeawar.systems.RenderingLifeBarSystem;
import com.stfalcon.crimeawar.systems.RenderingPrimitivesSystem;
import com.stfalcon.crimeawar.systems.RenderingSystem;
import com.stfalcon.crimeawar.systems.RocketSystem;
import com.stfalcon.crimeawar.systems.ShieldEnemySystem;
import com.stfalcon.crimeawar.systems.ShootingEnemySystem;
import com.stfalcon.crimeawar.systems.SingleAnimationSystem;
import com.stfalcon.crimeawar.systems.SoldierEnemyComponentSystem;
import com.stfalcon.crimeawar.systems.SoundSystem;
import com.stfalcon.crimeawar.systems.SpecialWeaponSystem;
import com.stfalcon.crimeawar.systems.StateSystem;
import com.stfalcon.crimeawar.systems.StealingSystem;
import com.stfalcon.crimeawar.systems.StealthSystem;
import com.stfalcon.crimeawar.systems.StunSystem;
import com.stfalcon.crimeawar.systems.ThroughBulletSystem;
import com.stfalcon.crimeawar.systems.ThrowableCatcherSystem;
import com.stfalcon.crimeawar.systems.ThrowableSystem;
import com.stfalcon.crimeawar.systems.WaitObjectsSystem;
import com.stfalcon.crimeawar.systems.WalkingEnemySystem;
import com.stfalcon.crimeawar.systems.entities.FallingDownSystem;
import com.stfalcon.crimeawar.systems.entities.GopherSystem;
import com.stfalcon.crimeawar.systems.entities.StuffComponentSystem;
import com.stfalcon.crimeawar.utils.StuffFactory;
import com.stfalcon.crimeawar.utils.StuffType;
import com.stfalcon.crimeawar.utils.unlocking.UnlockFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class GameScreen extends BaseScreen {

    /**
     * Debug offsets and sizes changed by checkKey while arrow keys are held. They are static, so
     * their values outlive a single screen instance.
     */
    public static int x = 0;
    public static int y = 0;
    public static int width = 0;
    public static int height = 0;
    /**
     * The values stored in state. update handles only READY, RUNNING and PAUSED; GAME_OVER falls
     * into the default branch and does nothing there.
     */
    public static final int GAME_READY = 0;
    public static final int GAME_RUNNING = 1;
    public static final int GAME_PAUSED = 2;
    public static final int GAME_OVER = 3;
    /**
     * The touch phase for the current frame, rewritten by checkClick on every update. It is public
     * static so that code outside the screen can read it.
     */
    public static CLICK_STATE inputState = CLICK_STATE.IDLE;
    /**
     * Copied from the stage size in init.
     */
    public static float screenWidth;
    public static float screenHeight;
    /**
     * Reset to true each time init runs.
     */
    public static boolean isClickAvailable = true;
    /**
     * Touch position in guiCam coordinates while the screen is pressed. It is set to -1 on frames
     * where the input is idle.
     */
    public static float clickedX;
    public static float clickedY;
    /**
     * Set by showWinningScene and cleared by continueGame. While it is true, onBackKeyPressed does
     * nothing beyond playing the click sound.
     */
    public boolean isGameEnded = false;
    public World world;
    public int state;
    public Level level;
    private PooledEngine engine;
    private OrthographicCamera guiCam;
    private CrimeaWarGame game = CrimeaWarGame.getInstance();
    /**
     * Whether the screen was pressed on the previous frame; checkClick needs it to tell TOUCH_DOWN
     * from DRAG and TOUCH_UP from IDLE.
     */
    private boolean hasBeenTouchedBefore = false;
    private PauseTable pauseTable;
    private SlotMachineTable slotMachineTable;
    private TutorialVisualiser tutorialVisualiser;
    /**
     * Chooses the quick-game path: a slot machine at start and no forced weapon selection.
     */
    private boolean isQuickGame;
    /**
     * Stack of open overlay tables, with the topmost last. pause() opens the pause menu only when
     * this list is empty.
     */
    private ArrayList<BasicTable> children = new ArrayList<BasicTable>();

    /**
     * Order matters here. The engine is created and handed to StuffFactory before World and the
     * systems exist. RenderingSystem must be added before guiCam is read from it, because
     * RenderingLifeBarSystem takes guiCam. world.create runs only after every system and
     * UnlockFactory are registered.
     */
    private void init() {
        isClickAvailable = true;
        CrimeaWarGame.getInstance().ads.restoreV4VCCheck();
        // Spends energy each time a level is initialized, including replays.
        EnergyManager.getInstance().spendEnergy();
        AudioManager.playOST(true);
        state = GAME_READY;
        engine = new PooledEngine();
        // Static hand-off so factory code creates its entities in this engine.
        StuffFactory.engine = engine;

        world = new World(engine, this);

        engine.addSystem(new CameraSystem());
        engine.addSystem(new RenderingSystem(game.batcher));
        // The rendering system's camera, also used by checkClick to turn screen pixels into game
        // coordinates.
        guiCam = engine.getSystem(RenderingSystem.class).getCamera();
        engine.addSystem(new MovementSystem());
        engine.addSystem(new BoundsSystem());
        engine.addSystem(new StateSystem());
        engine.addSystem(new AnimationSystem());
        engine.addSystem(new RenderingLifeBarSystem(guiCam));
        engine.addSystem(new FogSystem());
        // Clicks picked up by the system are forwarded as shots to the world at the clicked
        // coordinates.
        engine.addSystem(new ClickableSystem(new ClickableSystem.ClickCallback() {
            @Override
            public void shoot(float x, float y) {
                world.shoot(x, y);
            }
        }));
        engine.addSystem(new LifeBarEntitiesSystem());
        engine.addSystem(new EnemySystem());
        engine.addSystem(new SoundSystem());
        engine.addSystem(new CollisionSystem());
        engine.addSystem(new HealthHUDSystem());
        engine.addSystem(new ProgressHUDSystem());
        engine.addSystem(new GunSystem());
        engine.addSystem(new BulletSystem());
        engine.addSystem(new CollisionExplosionSystem());
        engine.addSystem(new BulletHolderHUDSystem());
        engine.addSystem(new RenderingHUDHolderSystem(game.batcher));
        engine.addSystem(new CoinsCounterHUDSystem());
        engine.addSystem(new StuffComponentSystem());
        engine.addSystem(new FallingDownSystem());
        engine.addSystem(new GopherSystem());
        engine.addSystem(new ShieldEnemySystem());
        engine.addSystem(new ExplodeEnemySystem());
        engine.addSystem(new WalkingEnemySystem());
        engine.addSystem(new AirEnemySystem());
        engine.addSystem(new SoldierEnemyComponentSystem());
        engine.addSystem(new ShootingEnemySystem());
        engine.addSystem(new SingleAnimationSystem());
        engine.addSystem(new EnemyBulletSystem());
        engine.addSystem(new OutpostSystem(this));
        engine.addSystem(new SpecialWeaponSystem(engine));
        engine.addSystem(new ThrowableSystem());
        engine.addSystem(new ParallaxSystem());
        engine.addSystem(new WaitObjectsSystem());
        engine.addSystem(new StealingSystem());
        engine.addSystem(new BMPEnemySystem());
        engine.addSystem(new HelicopterSystem());
        engine.addSystem(new BurningSystem());
        engine.addSystem(new StunSystem());
        engine.addSystem(new RenderingPrimitivesSystem());
        engine.addSystem(new DebugPosSystem());
        engine.addSystem(new AntiAircraftSystem());
        engine.addSystem(new RemovalSystem());
        engine.addSystem(new CustomObjectsStuffSystem());
        engine.addSystem(new CustomObjectsSystem());
        engine.addSystem(new FreezeSystem());
        engine.addSystem(new EnemySpawnerSystem());
        engine.addSystem(new ThrowableCatcherSystem());
        engine.addSystem(new PeriodicDamageSystem());
        engine.addSystem(new ElectricDamagerSystem());
        engine.addSystem(new PeriodicDamagerSystem());
        engine.addSystem(new BarrierSystem());
        engine.addSystem(new ThroughBulletSystem());
        engine.addSystem(new ParticleEffectSystem(game.batcher));
        engine.addSystem(new NapalmGeneratorSystem());
        engine.addSystem(new NapalmParticleSystem());
        engine.addSystem(new RocketSystem());
        engine.addSystem(new StealthSystem());
        engine.addSystem(new HelicopterBossSystem());
        engine.addSystem(new LauncherEnemySystem());
        // Called after all systems are added, since it receives the fully built engine.
        UnlockFactory.init(engine);

        // stage comes from BaseScreen; its size is cached in the static fields for other readers.
        screenWidth = stage.getWidth();
        screenHeight = stage.getHeight();
        
        world.create(level);
        pauseTable = new PauseTable(this);
        // For normal games slotMachineTable stays null; setGame shows it only on the quick-game
        // branch.
        if(isQuickGame) {
            slotMachineTable = new SlotMachineTable(this, engine, stage);
        }
        tutorialVisualiser = new TutorialVisualiser(this);
    }

    /**
     * Entry point for starting a level, and it must run before render because engine, world and
     * guiCam are created in init. Normal games force the shotgun as the selected weapon before
     * init. Quick games open the slot machine and pause the bullet HUD and world systems. Normal
     * games refresh the weapon buttons instead, which also unpauses the bullet HUD.
     */
    public void setGame(boolean isQuickGame, Level level) {
        PlayerProgress.beginNewLevel();
        this.level = level;
        this.isQuickGame = isQuickGame;
        if (!isQuickGame) {
            ProgressManager.getInstance().playerProgress.selectWeapon(StuffType.SHOTGUN.name());
        }
        init();
        world.createLevel();

        // Sends a different analytics event depending on whether the level played is the highest
        // one opened.
        if(ProgressManager.getInstance().getMaxOpenLevelIndex() == level.progress.index) {
            // Energy is reported divided by ten and truncated, so 57 energy is sent as 5.
            CrimeaWarGame.getInstance().analytics.sendLastLevelStart(level.progress.index, ProgressManager.getInstance().playerProgress.coins, (int)(EnergyManager.getInstance().getEnergy() / 10.0f), ProgressManager.getInstance().playerProgress.bottleCount);
        } else {
            CrimeaWarGame.getInstance().analytics.sendNotLastLevelStart(level.progress.index, ProgressManager.getInstance().getMaxOpenLevelIndex(), ProgressManager.getInstance().playerProgress.coins, (int)(EnergyManager.getInstance().getEnergy() / 10.0f), ProgressManager.getInstance().playerProgress.bottleCount);
        }
        if(isQuickGame) {
            showChildTable(slotMachineTable);
            engine.getSystem(BulletHolderHUDSystem.class).pause(true);
            world.pauseSystems();
            CrimeaWarGame.getInstance().analytics.sendScreen("level-Quick");
        } else {
            refreshHUDWeapons(true);
            CrimeaWarGame.getInstance().analytics.sendScreen("level-LVL" + level.progress.index);
        }
    }

    /**
     * Rebuilds the special-weapon buttons, then the regular weapon buttons, then unpauses the
     * bullet holder HUD that a quick-game start paused.
     */
    public void refreshHUDWeapons(boolean isNewLevel) {
        UnlockFactory.refreshSpecialWeaponButtons(engine, isNewLevel);
        UnlockFactory.refreshWeaponButtons(engine, isNewLevel);
        engine.getSystem(BulletHolderHUDSystem.class).pause(false);
    }

    /**
     * Input is sampled before engine.update so that systems see this frame's click state. A long
     * frame is clamped, so a 0.25 s stall is simulated as 0.1 s and objects do not jump. The
     * engine ticks in every state, while only RUNNING drives world.gameProcess.
     */
    public void update(float delta) {
        checkClick();
        checkKey();
        if (delta > .1f)
            delta = .1f;

        engine.update(delta);

        switch (state) {
            case GAME_READY:
                // The first frame after init only moves the state from READY to RUNNING.
                state = GAME_RUNNING;
                break;
            case GAME_RUNNING:
                updateRunning(delta);
                break;
            // In the paused state this method also acts and draws the stage; the running branch
            // does not touch the stage here.
            case GAME_PAUSED:
                if (stage != null) {
                    stage.act(delta);
                    stage.draw();
                }
                break;
            default:
                break;
        }
    }

    private void onTouchDown(int screenX, int screenY) {

    }

    private void onDrag(int screenX, int screenY) {

    }

    private void onTouchUp(int screenX, int screenY) {

    }

    public void showTutorial() {
        showChildTable(tutorialVisualiser);
    }

    /**
     * Works as a small state machine over two frames. Pressed now and before gives DRAG, and
     * pressed now only gives TOUCH_DOWN. Released after a press gives TOUCH_UP for exactly one
     * frame, and otherwise the state is IDLE with coordinates set to -1. For example, pressing for
     * three frames and then releasing yields TOUCH_DOWN, DRAG, DRAG, TOUCH_UP, IDLE.
     */
    private void checkClick() {
        boolean touched = Gdx.input.isTouched();
        if (touched) {
            Vector3 vector3 = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Unprojecting maps window pixels, whose y axis points down, into the camera's world
            // coordinates.
            vector3 = guiCam.unproject(vector3);
            clickedX = vector3.x;
            clickedY = vector3.y;
            // PICKING_BONUSES_ONLY is kept while the finger stays down. A release still overwrites
            // it with TOUCH_UP or IDLE.
            if (inputState != CLICK_STATE.PICKING_BONUSES_ONLY) {
                if (hasBeenTouchedBefore) {
                    inputState = CLICK_STATE.DRAG;
                } else {
                    inputState = CLICK_STATE.TOUCH_DOWN;
                }
            }
        } else if (hasBeenTouchedBefore) {
            inputState = CLICK_STATE.TOUCH_UP;
        } else {
            inputState = CLICK_STATE.IDLE;
            clickedX = -1;
            clickedY = -1;
        }
        // Remembered for the next frame's phase decision.
        hasBeenTouchedBefore = touched;
    }

    // Debug positioning with arrow keys; right shift adjusts size instead
    public void checkKey() {
        // Keys are polled, so holding one changes the value by one on every frame. Only position
        // changes are logged, not size changes.
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                width++;
            } else {
                x++;
                Gdx.app.log("GameScreen", "x = " + x + " y = " + y);
            }
        }

        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                width--;
            } else {
                x--;
                Gdx.app.log("GameScreen", "x = " + x + " y = " + y);
            }
        }

        if (Gdx.input.isKeyPressed(Input.Keys.UP)) {

            if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
                height++;
            } else {
                y++;
                Gdx.app.log("GameScreen", "x = " + x + " y = " + y);
            }
        }

        if (Gdx.input.isKeyPressed(Input.Keys.DOWN) && !Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
            y--;
            Gdx.app.log("GameScreen", "x = " + x + " y = " + y);
        }
    }

    /**
     * Stops music, tweens and engine sounds before switching to the map screen. The map screen is
     * shown before this screen is disposed, and then the engine pools are cleared. The tween
     * manager is resumed after killAll so that later screens can animate.
     */
    public void exit() {
        AudioManager.stopOST();
        CrimeaWarGame.tweenManager.killAll();
        AudioManager.getInstance().stopAllSounds(engine);
        ScreenManager.getInstance().show(Screens.MAP_SCREEN);
        ScreenManager.getInstance().dispose(Screens.GAME_SCREEN);
        engine.clearPools();
        CrimeaWarGame.tweenManager.resume();
    }

    /**
     * Marks the game as ended so the back key is ignored, and reports the round's most used gun
     * and ammo for this level. The table is pushed onto the stack and stage before create builds
     * its contents, and then world systems are paused behind it.
     */
    public void showWinningScene(boolean isWon) {
        this.isGameEnded = true;
        String championGun = PlayerProgress.getGunOfRound();
        HashMap<String, Integer> ammo = PlayerProgress.getUsedAmmoInRound();
        CrimeaWarGame.getInstance().analytics.sendUsedGunInLevel(championGun, level.progress.index, ProgressManager.getInstance().getMaxOpenLevelIndex());
        CrimeaWarGame.getInstance().analytics.sendUsedAmmo(ammo, level.progress.index, ProgressManager.getInstance().getMaxOpenLevelIndex());
        WinningTable table = new WinningTable();
        showChildTable(table);
        table.create(this, isWon, world.level);
        world.pauseSystems();
    }

    /**
     * Pushes the potion offer as an overlay and pauses world systems behind it.
     */
    public void showUsePotionTable() {
        UsePotionTable table = new UsePotionTable(this);
        showChildTable(table);
        table.appear();
        world.pauseSystems();
    }

    /**
     * Ending a game is the same as leaving it: everything goes through exit.
     */
    public void endGame() {
        exit();
    }

    private void updateRunning(float delta) {
        world.gameProcess(delta);
    }

    @Override
    public void render(float delta) {
        // All per-frame work, input and drawing included, happens in update.
        update(delta);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * On a platform pause, the pause menu opens only if no overlay is already showing, so an open
     * table is not covered.
     */
    @Override
    public void pause() {
        if(children.size() == 0) {
            showPauseMenu();
        }
    }

    @Override
    public void resume() {
    }

    /**
     * The click sound plays even after the game has ended. Otherwise the topmost overlay is
     * closed, or the pause menu is opened when none is open.
     */
    @Override
    public void onBackKeyPressed() {
        AudioManager.playSound(Assets.getInstance().sounds.get("interfaceClick"));
        if (!isGameEnded) {
            if (!removeLastChildTable()) {
                showPauseMenu();
            }
        }
    }

    /**
     * Adds the table to both the stack and the stage; the cast requires every BasicTable passed
     * here to also be an Actor.
     */
    public void showChildTable(BasicTable table) {
        children.add(table);
        stage.addActor((Actor) table);
        table.appear();
    }

    /**
     * Pops the topmost overlay and lets it run its own disappear. Returns false when the stack is
     * empty, which onBackKeyPressed uses to decide on the pause menu.
     */
    public boolean removeLastChildTable() {
        if (children.size() > 0) {
            children.remove(children.size() - 1).disappear();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the table from the stack only; the stage actor is left untouched here.
     */
    public void removeTable(BasicTable table) {
        children.remove(table);
    }

    /**
     * Delegates to the world, which owns the tutorial button.
     */
    public void showTutorialButton() {
        world.showTutorialButton();
    }

    public void hideTutorialButton() {
        world.hideTutorialButton();
    }

    /**
     * Replaces the cached pause table with a fresh instance for later showPauseMenu calls.
     */
    public void recreatePauseMenu() {
        pauseTable = new PauseTable(this);
    }

    /**
     * If the pause table is still attached to the stage, it is detached first, so re-adding places
     * it on top instead of leaving it where it was. World systems are paused while it shows.
     */
    public void showPauseMenu() {
        AudioManager.playSound(Assets.getInstance().sounds.get("pause"));
        if(pauseTable.hasParent()) {
            pauseTable.remove();
        }
        showChildTable(pauseTable);
        world.pauseSystems();
    }

    /**
     * Resumes world logic and systems and clears isGameEnded, so the back key works again.
     */
    public void continueGame() {
        world.continueGame();
        world.resumeSystems();
        isGameEnded = false;
    }

    /**
     * Touch phases written by checkClick. PICKING_BONUSES_ONLY is never produced there, only
     * preserved while the screen is pressed.
     */
    public enum CLICK_STATE {
        TOUCH_DOWN, DRAG, TOUCH_UP, IDLE, PICKING_BONUSES_ONLY
    }

    /**
     * Only logs; it changes no UI state.
     */
    @Override
    public void updateUi() {
        Gdx.app.log("GameScreen", "Update UI");
    }
}
