/*
 * Builds and places the HUD buttons for main and special weapons, and reports where unlocked or
 * existing stuff sits on screen. Each refresh method tags every existing button of its kind with a
 * RemovalComponent, rebuilds buttons from the player's active weapon list, and stores the count in
 * a static last-index field. getNewStuffPosition reads those counters, so its answer is only
 * current after a refresh. Its defence branch uses the static engine, which init must set first.
 * Unlock checks read the player progress held by ProgressManager.
 */
package com.stfalcon.crimeawar.utils.unlocking;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.stfalcon.crimeawar.CrimeaWarGame;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.components.BoundsComponent;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.HUD.SpecialWeaponHUDComponent;
import com.stfalcon.crimeawar.components.RemovalComponent;
import com.stfalcon.crimeawar.components.TransformComponent;
import com.stfalcon.crimeawar.components.fake.MainWeapon1HUDComponent;
import com.stfalcon.crimeawar.entities.gun.WeaponEntity;
import com.stfalcon.crimeawar.entities.specWeapons.SpecialWeaponEntity;
import com.stfalcon.crimeawar.managers.Assets;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.progress.Defence;
import com.stfalcon.crimeawar.progress.SpecialWeapon;
import com.stfalcon.crimeawar.progress.Weapon;
import com.stfalcon.crimeawar.utils.StuffType;

import java.util.ArrayList;

public class UnlockFactory {
    /**
     * Slot caps are used only by getNewStuffPosition to clamp to the last slot; the refresh
     * methods build one button per non-null active entry without checking these limits.
     */
    public static final int maxMainWeapons = 3;
    public static final int maxSpecWeapons = 4;
    /**
     * Count of buttons built by the latest refresh, which is also the index of the next free slot;
     * only the refresh methods write these two fields.
     */
    public static int lastMainWeaponIndex = 0;
    public static int lastSpecWeaponIndex = 0;
    /**
     * Set by init and read only in the defence branch of getNewStuffPosition.
     */
    public static PooledEngine engine;


    public static Entity createUnlockEntity(PooledEngine engine, StuffType type, float x, float y) {
        Entity unlock = UnlockEntity.createEntity(engine, type);
        UnlockEntity.appear(engine, unlock, x, y);
        return unlock;
    }

    /**
     * Categories are tested in order: special weapon, then main weapon, then defence. A type
     * missing from player progress yields false. A type in none of the three categories throws a
     * NullPointerException naming the type.
     */
    public static boolean isStuffUnlocked(StuffType type) {
        if (type.isSpecWeapon()) {
            SpecialWeapon specWeapon = ProgressManager.getInstance().playerProgress.getSpecWeaponByType(type);
            return specWeapon != null && specWeapon.isUnlocked;
        } else if (type.isMainWeapon()) {
            Weapon weapon = ProgressManager.getInstance().playerProgress.getWeaponByType(type);
            return weapon != null && weapon.isUnlocked;
        } else if (type.isDefenceStuff()) {
            Defence defence = ProgressManager.getInstance().playerProgress.getDefenceByType(type);
            return defence != null && defence.isUnlocked;
        } else throw new NullPointerException("is StuffUnlocked error. there is no " + type);
    }

    public static void refreshSpecialWeaponButtons(PooledEngine engine, boolean withAnimation) {
        // Old buttons are not removed here, only tagged, so they stay in the engine until the
        // RemovalComponent is acted on elsewhere.
        ImmutableArray<Entity> specWeapons = engine.getEntitiesFor(Family.all(SpecialWeaponHUDComponent.class).get());
        for (Entity weapon : specWeapons) {
            weapon.add(engine.createComponent(RemovalComponent.class));
        }

        // Null entries are skipped without advancing the index, so they leave no gaps: for [A,
        // null, B], A goes to slot 0, B to slot 1, and the stored count becomes 2.
        int weaponIndex = 0;
        ArrayList<StuffType> activeSpecWeapons = ProgressManager.getInstance().playerProgress.getActiveSpecWeapon();
        for (StuffType activeSpecWeapon : activeSpecWeapons) {
            if (activeSpecWeapon == null) continue;
            Vector2 position = getSpecialWeaponPosition(weaponIndex);
            Entity specialWeaponEntity = SpecialWeaponEntity.createSpecialWeaponEntity(activeSpecWeapon, position.x, position.y, withAnimation, engine);
            engine.addEntity(specialWeaponEntity);
            weaponIndex++;
        }
        // getNewStuffPosition uses this to find the next free special slot.
        lastSpecWeaponIndex = weaponIndex;
    }
    public static void refreshWeaponButtons(PooledEngine engine, boolean withAnimation) {
        ImmutableArray<Entity> weapons = engine.getEntitiesFor(Family.all(MainWeapon1HUDComponent.class).get());
        for (Entity weapon : weapons) {
            weapon.add(engine.createComponent(RemovalComponent.class));
        }

        // Same counting as the special weapon refresh; null entries take no slot.
        int weaponIndex = 0;
        ArrayList<StuffType> activeWeapons = ProgressManager.getInstance().playerProgress.getActiveMainWeapon();
        for (StuffType activeWeapon : activeWeapons) {
            if (activeWeapon == null) continue;
            Vector2 position = getMainWeaponPosition(weaponIndex);
            Entity weaponEntity = WeaponEntity.createWeaponEntity(activeWeapon, position.x, position.y, engine, withAnimation);
            engine.addEntity(weaponEntity);
            weaponIndex++;
        }
        lastMainWeaponIndex = weaponIndex;
    }

    /**
     * Slots run leftward from the right edge: x = viewportWidth - icon width - padding - index *
     * buttonWidth. With a viewport height of 600, padding is 30 and each slot sits 100 further
     * left. Every slot shares y at 85% of the height, and the grenade icon's width offsets every
     * slot.
     */
    public static Vector2 getSpecialWeaponPosition(int weaponIndex) {
        TextureAtlas textureAtlas = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class);
        TextureAtlas.AtlasRegion grenadeTextureAtlas = textureAtlas.findRegion("grenade-icon");
        float padding = CrimeaWarGame.viewportHeight / 20f;
        float buttonWidth = CrimeaWarGame.viewportHeight / 6f;
        float x = CrimeaWarGame.viewportWidth - grenadeTextureAtlas.originalWidth - padding - buttonWidth * weaponIndex;
        float y = CrimeaWarGame.viewportHeight * 0.85f;
        return new Vector2(x, y);
    }

    /**
     * Slots form a column at one fifteenth of the viewport width. Slot 0 sits below the top by the
     * grenade icon's height plus 20% of the viewport height, and each further index drops by
     * height/7, for example 100 units at a height of 700.
     */
    public static Vector2 getMainWeaponPosition(int weaponIndex) {
        Gdx.app.log("getClass().getName()", "Crimea " + CrimeaWarGame.viewportHeight);
        TextureAtlas textureAtlas = Assets.getInstance().get("textures/hud.txt", TextureAtlas.class);
        TextureAtlas.AtlasRegion grenadeTextureAtlas = textureAtlas.findRegion("grenade-icon");
        float buttonWidth = CrimeaWarGame.viewportHeight / 7f;
        float x = CrimeaWarGame.viewportWidth / 15f;
        float y = CrimeaWarGame.viewportHeight - grenadeTextureAtlas.originalHeight - CrimeaWarGame.viewportHeight * 0.2f - buttonWidth * weaponIndex;

        return new Vector2(x, y);
    }

    public static Vector2 getNewStuffPosition(StuffType type) {
        // Defence stuff targets the centre of the first entity holding a GunComponent, taken as
        // its position plus half its bounds; this assumes init was called and such an entity
        // exists.
        if (type.isDefenceStuff()) {
            Entity player = engine.getEntitiesFor(Family.all(GunComponent.class).get()).first();
            Vector3 playerPos = ComponentMapper.getFor(TransformComponent.class).get(player).pos;
            float x = playerPos.x;
            float y = playerPos.y;
            float width = ComponentMapper.getFor(BoundsComponent.class).get(player).bounds.width;
            float height = ComponentMapper.getFor(BoundsComponent.class).get(player).bounds.height;
            return new Vector2(x + width / 2, y + height / 2);
        } else if (type.isMainWeapon()) {
            // when all slots are taken, the new weapon goes to the last slot
            if (lastMainWeaponIndex == maxMainWeapons) return getMainWeaponPosition(lastMainWeaponIndex - 1);
            return getMainWeaponPosition(lastMainWeaponIndex);
        } else {
            // Every type that is neither defence nor a main weapon lands here and is placed as a
            // special weapon, clamped to slot 3 once all four slots are counted as used.
            if (lastSpecWeaponIndex == maxSpecWeapons) return getSpecialWeaponPosition(lastSpecWeaponIndex - 1);
            return getSpecialWeaponPosition(lastSpecWeaponIndex);
        }
    }

    /**
     * @param refresh Use true if need check changes, false if you've already done that before
     */
    public static Vector2 getCurrentStuffPosition(PooledEngine engine, StuffType type, boolean refresh) {
        if (type.isMainWeapon()) {
            // A refresh here only tags the old buttons for removal, so the query below skips the
            // tagged ones. The first match found wins.
            if (refresh) refreshWeaponButtons(engine, false);
            ImmutableArray<Entity> weaponEntities = engine.getEntitiesFor(Family.all(MainWeapon1HUDComponent.class).exclude(RemovalComponent.class).get());
            // Types are compared by identity. The centre uses the scaled bounds size, whereas the
            // special weapon branch below uses the original size.
            for (Entity entity : weaponEntities) {
                StuffType currentType = Mappers.weaponHudFake.get(entity).weaponType;
                if (currentType == type) {
                    BoundsComponent bounds = Mappers.bounds.get(entity);
                    TransformComponent transform = Mappers.transform.get(entity);
                    return new Vector2(transform.pos.x + bounds.getBoundScaledWidth() / 2, transform.pos.y + bounds.getBoundScaledHeight() / 2);
                }
            }
        } else {
            if (refresh) refreshSpecialWeaponButtons(engine, false);
            ImmutableArray<Entity> specialWeaponEntities = engine.getEntitiesFor(Family.all(SpecialWeaponHUDComponent.class).exclude(RemovalComponent.class).get());
            for (Entity entity : specialWeaponEntities) {
                StuffType currentType = Mappers.specWeaponHud.get(entity).specWeaponType;
                if (currentType == type) {
                    BoundsComponent bounds = Mappers.bounds.get(entity);
                    TransformComponent transform = Mappers.transform.get(entity);
                    // Original width and height are used here, so a scaled special button's centre
                    // ignores its scale.
                    return new Vector2(transform.pos.x + bounds.getOriginalWidth() / 2, transform.pos.y + bounds.getOriginalHeight() / 2);
                }
            }

        }
        // Returned when no untagged button has the requested type, for example when that weapon is
        // not active; callers cannot tell this apart from a real position at the origin.
        return new Vector2(0, 0);
    }

    /**
     * Must run before getNewStuffPosition is asked about a defence type, or the static engine is
     * still null.
     */
    public static void init(PooledEngine engine) {
        UnlockFactory.engine = engine;
    }
}
