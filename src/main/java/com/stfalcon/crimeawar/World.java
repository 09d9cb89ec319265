/*
 * Builds and runs one battle in a pooled Ashley engine. create(level) adds the camera, the
 * season's scenery, the outpost, the player's gun and the HUD entities. createLevel then starts a
 * LevelManager, and gameProcess feeds it the accumulated gameTime each frame. Pausing stops every
 * system except the three rendering ones and pauses the shared tween manager, so the frozen scene
 * stays on screen. continueGame resets the live enemies and clears area-damage and barrier
 * entities for another attempt. levelManager and earnedMoney are static, so every World instance
 * shares them.
 */
package com.stfalcon.crimeawar;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.stfalcon.crimeawar.components.BarrierComponent;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.BurningComponent;
import com.stfalcon.crimeawar.components.CameraComponent;
import com.stfalcon.crimeawar.components.ClickableComponent;
import com.stfalcon.crimeawar.components.ElectricDamagerComponent;
import com.stfalcon.crimeawar.components.FreezeComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.HUD.BulletHolderHUDComponent;
import com.stfalcon.crimeawar.components.HUD.CoinsCountHUDComponent;
import com.stfalcon.crimeawar.components.HUD.HealthHUDComponent;
import com.stfalcon.crimeawar.components.HUD.ProgressHUDComponent;
import com.stfalcon.crimeawar.components.NapalmGeneratorComponent;
import com.stfalcon.crimeawar.components.OutpostComponent;
import com.stfalcon.crimeawar.components.PeriodicDamageComponent;
import com.stfalcon.crimeawar.components.PeriodicDamagerComponent;
import com.stfalcon.crimeawar.components.ProgressComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.StunComponent;
import com.stfalcon.crimeawar.components.TextToRenderComponent;
import com.stfalcon.crimeawar.components.TextureComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.enemies.AirEnemyComponent;
import com.stfalcon.crimeawar.components.enemies.EnemyComponent;
import com.stfalcon.crimeawar.components.enemies.ThrowableCatcherComponent;
import com.stfalcon.crimeawar.decorations.CrimeaDecoration;
import com.stfalcon.crimeawar.decorations.Decorations;
import com.stfalcon.crimeawar.decorations.DnrDecoration;
import com.stfalcon.crimeawar.decorations.LnrDecoration;
import com.stfalcon.crimeawar.entities.GopherEntity;
import com.stfalcon.crimeawar.entities.OutpostEntity;
import com.stfalcon.crimeawar.entities.gun.MainWeaponManager;
import com.stfalcon.crimeawar.level.Level;
import com.stfalcon.crimeawar.level.LevelManager;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.screens.GameScreen;
import com.stfalcon.crimeawar.systems.AirEnemySystem;
import com.stfalcon.crimeawar.systems.GunSystem;
import com.stfalcon.crimeawar.systems.RenderingHUDHolderSystem;
import com.stfalcon.crimeawar.systems.RenderingLifeBarSystem;
import com.stfalcon.crimeawar.systems.RenderingSystem;
import com.stfalcon.crimeawar.systems.ThrowableCatcherSystem;
import com.stfalcon.crimeawar.utils.AbstractClickListener;

/**
 * Container for the game world and its elements
 */

public class World {

    /**
     * Current weapon entity. createGun saves its GunComponent state into MainWeaponManager and
     * marks it for removal before replacing it.
     */
    public Entity playerGun;
    public Level level;
    /**
     * Static and replaced on every createLevel call. gameProcess calls update on it only after
     * createLevel has set it.
     */
    public static LevelManager levelManager;
    public GameScreen gameScreen;
    private Decorations decorations;
    /**
     * The health bar's progress component. createAmmoHolder and createPauseButton read the size of
     * its back region, so createHealthBar must run before them.
     */
    private ProgressComponent imageProgress;
    private Entity tutorialButton;
    /**
     * Countdown between gopher spawns, in the same units as the delta passed to gameProcess. It
     * starts full, so the first gopher waits the whole delay.
     */
    private final int gopherAppearDelay = 10;
    float gopherTime = gopherAppearDelay;

    /**
     * Spans x from 250 to 1184 (250 + 934) and y from 0 to 600.
     */
    public static Rectangle shootableArea = new Rectangle(250, 0, 934, 600);
    public PooledEngine engine;
    /**
     * Sum of every delta passed to gameProcess. This is the clock LevelManager receives for its
     * events.
     */
    public float gameTime;
    /**
     * Static, and reset to zero by each create call.
     */
    public static int earnedMoney;

    /**
     * Only stores references and hands this world to the MainWeaponManager singleton. No entities
     * exist until create is called.
     */
    public World(PooledEngine engine, GameScreen gameScreen) {
        this.gameScreen = gameScreen;
        this.engine = engine;
        MainWeaponManager.getInstance().setWorld(this);
    }

    public void create(Level level) {
        earnedMoney = 0;

        this.level = level;

        engine.addEntityListener(new EntityListener() {
            @Override
            public void entityAdded(Entity entity) {

            }

            @Override
            public void entityRemoved(Entity entity) {

            }
        });


        // The camera entity copies RenderingSystem's camera, so that system must already be in the
        // engine. The HUD comes last, and its own order matters because later pieces are
        // positioned from the health bar's atlas region.
        createCamera();
        createDecorations();
        engine.addEntity(OutpostEntity.createOutpostEntity(engine));
        createGun();

        createHUD();

    }

    private void createDecorations() {
        // The season index picks the scenery set. Season 0 and any value outside 1..2 both give
        // CrimeaDecoration.
        switch (level.progress.season){
            case 0: decorations = new CrimeaDecoration(engine);break;
            case 1: decorations = new DnrDecoration(engine);break;
            case 2: decorations = new LnrDecoration(engine);break;
            default: decorations = new CrimeaDecoration(engine);
        }
        // Background is built before foreground, and each adds its own entities to the engine.
        decorations.createBackground();
        decorations.createForeground();

    }

    /**
     * createHealthBar has to come first because createAmmoHolder and createPauseButton read
     * imageProgress.back, which it sets.
     */
    private void createHUD() {
        createHealthBar();
        createProgressBar();
        createAmmoHolder();
        createPauseButton();
        createTutorialButton();
        createCoin();
    }

    /**
     * Starts the scripted level. A fresh static LevelManager is built and asked for its first
     * event at the current gameTime. It is then unpaused and given the status stored in the
     * level's progress. Levels with a helicopter event start with clicks disabled through the
     * static GameScreen flag.
     */
    public void createLevel() {

        if (level.isHaveHelicopterEvent()) {
            GameScreen.isClickAvailable = false;
        }

        levelManager = new LevelManager(this, level);
        levelManager.nextEvent(gameTime);

        this.levelManager.isPause = false;
        this.levelManager.levelStatus = level.progress.status;

        CrimeaWarGame.getInstance().analytics.sendStartGame();
    }

    private void createCamera() {
        Entity entity = engine.createEntity();
        CameraComponent cameraComponent = engine.createComponent(CameraComponent.class);

        // The component holds the same camera object that RenderingSystem uses, not a separate
        // one.
        cameraComponent.camera = engine.getSystem(RenderingSystem.class).getCamera();

        entity.add(cameraComponent);

        engine.addEntity(entity);

    }


    private void createHealthBar() {
        Entity entity = engine.createEntity();

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        imageProgress = engine.createComponent(ProgressComponent.class);
        HealthHUDComponent healthHUDComponent = new HealthHUDComponent();

        // Anchored 85 units from the left and 50 units below the top of the viewport.
        transformComponent.pos.set(85, CrimeaWarGame.viewportHeight - 50, 0);

        imageProgress.back = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("health-bar");
        imageProgress.value = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("health-line");
        // findRegion returns the atlas's own region object, so these offsets apply to that region
        // wherever it is used. The fill line sits 48 right and 6 up from the frame's origin.
        imageProgress.value.offsetX = 48;
        imageProgress.value.offsetY = 6;

        // Progress and lastProgress both start at 1 (full), so they begin equal.
        imageProgress.progress = 1;
        imageProgress.lastProgress = 1;

        entity.add(transformComponent);
        entity.add(imageProgress);
        entity.add(healthHUDComponent);

        engine.addEntity(entity);
    }

    private void createProgressBar() {
        Entity entityProgress = engine.createEntity();

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        ProgressComponent imageProgress = engine.createComponent(ProgressComponent.class);
        ProgressHUDComponent progressHUDComponent = engine.createComponent(ProgressHUDComponent.class);

        imageProgress.back = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("enemy-bar");
        imageProgress.value = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("enemy-line");
        imageProgress.value.offsetX = 8;
        imageProgress.value.offsetY = 6;


        // Right-aligned so the bar's right edge sits 50 units from the viewport's right side. For
        // example, a 1280-wide viewport and a 300-wide frame give x = 1280 - 50 - 300 = 930.
        transformComponent.pos.set(
                CrimeaWarGame.viewportWidth - 50 - imageProgress.back.getRegionWidth(),
                CrimeaWarGame.viewportHeight - 50, 0);

        imageProgress.progress = 1;
        imageProgress.lastProgress = 1;

        entityProgress.add(transformComponent);
        entityProgress.add(imageProgress);
        entityProgress.add(progressHUDComponent);

        //icon enemy

        Entity entityIndicator = engine.createEntity();
        TransformComponent indicatorTransformComponent = engine.createComponent(TransformComponent.class);
        // Only y is copied from the bar; the icon's x is left as the pooled component was created.
        indicatorTransformComponent.pos.y = transformComponent.pos.y  ;

        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        textureComponent.region = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("enemy-icon");

        entityIndicator.add(indicatorTransformComponent);
        entityIndicator.add(textureComponent);

        // The bar's HUD component keeps a reference to the icon entity. The icon is added to the
        // engine separately, right after the bar.
        progressHUDComponent.indicator = entityIndicator;

        engine.addEntity(entityProgress);
        engine.addEntity(entityIndicator);
    }

    public void pressedPauseButton() {
        gameScreen.showPauseMenu();
        pauseSystems();

    }

    public void pressedTutorialButton() {
        gameScreen.showTutorial();
        pauseSystems();
    }

    /**
     * Stops processing on every system except RenderingSystem, RenderingHUDHolderSystem and
     * RenderingLifeBarSystem, so the frozen scene, HUD and life bars keep being drawn. Pausing the
     * shared tween manager also halts the tutorial button fades.
     */
    public void pauseSystems() {
        ImmutableArray<EntitySystem> systems = engine.getSystems();
        gameScreen.state = GameScreen.GAME_PAUSED;

        for (int i = 0; i < systems.size(); i++) {
            if (!(systems.get(i) instanceof RenderingSystem) &&
                    !(systems.get(i) instanceof RenderingHUDHolderSystem) &&
                    !(systems.get(i) instanceof RenderingLifeBarSystem)
                    ) {
                systems.get(i).setProcessing(false);
            }
        }
        CrimeaWarGame.tweenManager.pause();
    }

    /**
     * Turns processing back on for all systems without exception. This includes any system that
     * was already disabled before pauseSystems ran.
     */
    public void resumeSystems() {
        gameScreen.state = GameScreen.GAME_RUNNING;

        ImmutableArray<EntitySystem> systems = engine.getSystems();
        for (int i = 0; i < systems.size(); i++) {
            systems.get(i).setProcessing(true);
        }
        CrimeaWarGame.tweenManager.resume();

    }

    private void createPauseButton() {
        Entity entity = engine.createEntity();
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        textureComponent.region = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("pause-button");
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.isAvailableForever = true;
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchReleased() {
                pressedPauseButton();
                return true;
            }
        };

        // The icon's right edge is at x=75. The y value centres the icon on a point half the
        // health frame's height above viewportHeight - 65. With a 40-high frame and a 30-high icon
        // it is viewportHeight - 65 + 20 - 15. Both halves use integer division, so odd heights
        // round down.
        transformComponent.pos.x = (75 - textureComponent.region.getRegionWidth());
        transformComponent.pos.y = CrimeaWarGame.viewportHeight - 65 + imageProgress.back.getRegionHeight() / 2 - textureComponent.region.getRegionHeight() / 2;

        boundsComponent.setBoundSize(textureComponent.region.getRegionWidth(), textureComponent.region.getRegionHeight(), 2f);
        entity.add(clickableComponent);
        entity.add(boundsComponent);
        entity.add(transformComponent);
        entity.add(textureComponent);
        engine.addEntity(entity);
    }

    private void createTutorialButton() {
        tutorialButton = engine.createEntity();
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);
        textureComponent.region = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("tutorial-icon");
        BoundsComponent boundsComponent = engine.createComponent(BoundsComponent.class);
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        ClickableComponent clickableComponent = engine.createComponent(ClickableComponent.class);
        clickableComponent.isAvailableForever = true;
        clickableComponent.abstractClickListener = new AbstractClickListener() {
            @Override
            public boolean onTouchReleased() {
                pressedTutorialButton();
                return true;
            }
        };

        // Right edge at x=70, and 50 units above the bottom.
        transformComponent.pos.x = (70 - textureComponent.region.getRegionWidth());
        transformComponent.pos.y = 50;

        boundsComponent.bounds.width = textureComponent.region.getRegionWidth();
        boundsComponent.bounds.height = textureComponent.region.getRegionWidth();

        tutorialButton.add(clickableComponent);
        tutorialButton.add(boundsComponent);
        tutorialButton.add(transformComponent);
        tutorialButton.add(textureComponent);
        engine.addEntity(tutorialButton);
        // Hides the button straight away when no tutorials are unread; otherwise it stays visible.
        hideTutorialButton();
    }

    private void createAmmoHolder() {
        Entity entity = engine.createEntity();
        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        // Placed 70 units right of the health frame's width and 100 units below the top of the
        // viewport.
        transformComponent.pos.set(imageProgress.back.getRegionWidth() + 70, CrimeaWarGame.viewportHeight - 100, 0);

        BulletHolderHUDComponent bulletHolderHUDComponent = engine.createComponent(BulletHolderHUDComponent.class);

        entity.add(transformComponent);
        entity.add(bulletHolderHUDComponent);
        engine.addEntity(entity);
    }

    private void createCoin() {

        Entity entity = engine.createEntity();
        TextureComponent textureComponent = engine.createComponent(TextureComponent.class);

        textureComponent.region = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class).findRegion("coin-icon");

        TransformComponent transformComponent = engine.createComponent(TransformComponent.class);
        // Fixed screen position for the coin icon, unlike the viewport-relative HUD pieces.
        transformComponent.pos.set(23, 640, 0);

        entity.add(textureComponent);
        entity.add(transformComponent);

        Entity entityText = engine.createEntity();
        TextToRenderComponent textToRenderComponent = engine.createComponent(TextToRenderComponent.class);
        textToRenderComponent.font = Assets.getInstance().font32;

        textToRenderComponent.text = "";

        TransformComponent textTransform = engine.createComponent(TransformComponent.class);
        // The text starts 20 units past the icon's right edge and 5 units below the icon's y,
        // drawn at 1.2x scale.
        textTransform.pos.set(transformComponent.pos.x + textureComponent.region.getRegionWidth() + 20, transformComponent.pos.y - 5, 0);
        textTransform.scale.set(1.2f, 1.2f);

        entityText.add(textTransform);
        entityText.add(textToRenderComponent);
        entityText.add(engine.createComponent(CoinsCountHUDComponent.class));

        engine.addEntity(entity);
        engine.addEntity(entityText);
    }

    /**
     * Swaps in the weapon currently selected in player progress. If an old gun exists with a
     * GunComponent, its state is stored in MainWeaponManager.gunComponents under its weaponType,
     * overwriting any earlier save for that type. The old entity is then given a RemovalComponent
     * instead of being removed directly. GunSystem is handed this world again after every swap.
     */
    public void createGun() {
        if(playerGun != null) {
            GunComponent gunComponent = Mappers.gun.get(playerGun);

            if(gunComponent != null) {

                MainWeaponManager.SavedGunState savedGunState = new MainWeaponManager.SavedGunState(gunComponent);

                MainWeaponManager.gunComponents.put(gunComponent.weaponType, savedGunState);
                playerGun.add(engine.createComponent(RemovalComponent.class));
            }
        }

        playerGun = MainWeaponManager.getGun(ProgressManager.getInstance().playerProgress.getSelectedWeapon(),
                engine);

        engine.addEntity(playerGun);

        engine.getSystem(GunSystem.class).setWorld(this);
    }

    /**
     * Always fires whatever playerGun currently is, so after a swap in createGun the new weapon is
     * used.
     */
    public void shoot(float x, float y) {
        engine.getSystem(GunSystem.class).shoot(x, y, playerGun);
    }


    /**
     * Advances the world clock and passes the total to LevelManager. Gophers spawn only while
     * under 90% of the level's enemies have appeared. For example, 17 of 20 gives 0.85, so
     * spawning continues; 18 of 20 gives 0.9, so it stops. With a total of zero the ratio is NaN
     * or infinite, the comparison is false, and no gophers spawn.
     */
    public void gameProcess(float delta) {
        gameTime += delta;
        if (levelManager != null) levelManager.update(gameTime);
        if((float)levelManager.level.spawnedEnemiesCount / (float)levelManager.level.totalEnemiesCount < 0.9f ){
            gopherTime -= delta;
            if (gopherTime <= 0) {
                // The countdown restarts at the full delay, and any overshoot past zero is
                // discarded.
                gopherTime = gopherAppearDelay;
                if (CrimeaWarGame.random.nextFloat() > 0) {
                    if(level.progress.season > 0) {
                        // Each gopher gets x = 400 + a random value in [0, viewportWidth - 500)
                        // and y in [0, 100). Seasons above 0 pass true as the last argument, and
                        // season 0 passes false.
                        engine.addEntity(GopherEntity.createGopherEntity(engine,
                                (400 + CrimeaWarGame.random.nextInt((int) (CrimeaWarGame.viewportWidth - 500))),
                                CrimeaWarGame.random.nextInt(100), true));
                    } else {
                        engine.addEntity(GopherEntity.createGopherEntity(engine,
                                (400 + CrimeaWarGame.random.nextInt((int) (CrimeaWarGame.viewportWidth - 500))),
                                CrimeaWarGame.random.nextInt(100), false));
                    }
                }
            }
        }
    }

    /**
     * Does nothing once the game has ended. The button becomes visible immediately, then a 0.3
     * tween of type 3 runs toward 1. It becomes clickable only when that tween finishes, so it
     * cannot be pressed mid-fade.
     */
    public void showTutorialButton() {
        if (!gameScreen.isGameEnded) {
            Mappers.texture.get(tutorialButton).isVisible = true;
            Tween.to(tutorialButton, 3, 0.3f).target(1f).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    Mappers.clickable.get(tutorialButton).isClickable = true;
                }
            }).start(CrimeaWarGame.tweenManager);
        }
    }

    /**
     * Hides the button only when no tutorials are unread. It stays visible and clickable until the
     * fade to 0 completes, and the callback then clears both flags.
     */
    public void hideTutorialButton() {
        if (
                ProgressManager.getInstance().
                        tutorialsManager.
                        getUnreadTutorials()
                        .size() == 0
                ) {
            Tween.to(tutorialButton, 3, 0.3f).target(0f).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    Mappers.clickable.get(tutorialButton).isClickable = false;
                    Mappers.texture.get(tutorialButton).isVisible = false;
                }
            }).start(CrimeaWarGame.tweenManager);
        }
    }

    /**
     * Prepares the same level for another attempt. Each enemy that is still alive loses stun,
     * periodic damage and burning, with its fire entity marked for removal. Air and catcher
     * enemies pick new targets, and state is set to 0. Each is tinted white again and moved 50
     * units past the right edge, heading left at normal speed with its collisions cleared. Dead
     * enemies are left untouched.
     */
    public void continueGame() {

        ImmutableArray<Entity> enemyEntities = engine.getEntitiesFor(Family.all(EnemyComponent.class).get());
        BurningComponent burningComponent;

        for (int i = 0; i < enemyEntities.size(); i++) {
            if (Mappers.alive.get(enemyEntities.get(i)).isAlive) {
                enemyEntities.get(i).remove(StunComponent.class);
                enemyEntities.get(i).remove(PeriodicDamageComponent.class);

                burningComponent = Mappers.burning.get(enemyEntities.get(i));

                if (burningComponent != null) {
                    if(burningComponent.fire != null) {
                        burningComponent.fire.add(engine.createComponent(RemovalComponent.class));
                    }
                    enemyEntities.get(i).remove(BurningComponent.class);
                }

                AirEnemyComponent airEnemyComponent = Mappers.airEnemy.get(enemyEntities.get(i));
                if(airEnemyComponent != null){

                    engine.getSystem(AirEnemySystem.class).newTarget(enemyEntities.get(i));
                }

                ThrowableCatcherComponent throwableCatcherComponent = Mappers.throwableCatcher.get(enemyEntities.get(i));
                if(throwableCatcherComponent != null){
                    engine.getSystem(ThrowableCatcherSystem.class).newTarget(enemyEntities.get(i));
                }

                Mappers.state.get(enemyEntities.get(i)).set(0);

                TransformComponent transform = Mappers.transform.get(enemyEntities.get(i));
                transform.pos.x = CrimeaWarGame.viewportWidth + 50;

                transform.color.set(Color.WHITE);

                if(Mappers.move.get(enemyEntities.get(i)) != null) {
                    Mappers.move.get(enemyEntities.get(i)).velocity.x = -1;
                    Mappers.move.get(enemyEntities.get(i)).speedUp = 1;
                }

                Mappers.collision.get(enemyEntities.get(i)).collisions.clear();

                // Gives each returning enemy a random FreezeComponent time in [0, 2).
                FreezeComponent freezeComponent = engine.createComponent(FreezeComponent.class);
                freezeComponent.time = CrimeaWarGame.random.nextFloat() * 2f;
                enemyEntities.get(i).add(freezeComponent);

                // Air enemies re-enter 200 units higher, and their z is raised by the same amount.
                if (Mappers.airEnemy.get(enemyEntities.get(i)) != null) {
                    transform.pos.y += 200;
                    transform.pos.z += 200;
                }
            }
        }

        // Napalm generators, electric damagers, periodic damagers and barriers are all marked with
        // RemovalComponent rather than removed directly.
        ImmutableArray<Entity> entities = engine.getEntitiesFor(Family.all(NapalmGeneratorComponent.class).get());
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).add(engine.createComponent(RemovalComponent.class));
        }

        entities = engine.getEntitiesFor(Family.all(ElectricDamagerComponent.class).get());
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).add(engine.createComponent(RemovalComponent.class));
        }

        entities = engine.getEntitiesFor(Family.all(PeriodicDamagerComponent.class).get());
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).add(engine.createComponent(RemovalComponent.class));
        }

        entities = engine.getEntitiesFor(Family.all(BarrierComponent.class).get());
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).add(engine.createComponent(RemovalComponent.class));
        }

        // Takes the first outpost entity, which create added, and calls reset on its component.
        Entity outpostEntity = engine.getEntitiesFor(Family.one(OutpostComponent.class).get()).first();
        OutpostComponent outpostComponent = Mappers.outpost.get(outpostEntity);

        outpostComponent.reset();
    }

}
