/*
 * Handles dragging a special weapon from its HUD holder onto the battlefield. A HUD entity moves
 * through inputState 0 (idle), 1 (following the pointer), 2 (released inside the shootable area)
 * and 3 (released outside it). In state 2 the weapon entity is spawned at the release point once a
 * gun exists. In state 3 the weapon goes back to the player's stock. Both then return to idle,
 * remove the small dragged entity and refresh the HUD text.
 */
package com.stfalcon.crimeawar.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.ashley.systems.IteratingSystem;
import com.badlogic.ashley.utils.ImmutableArray;
import com.stfalcon.crimeawar.Mappers;
import com.stfalcon.crimeawar.World;
import com.stfalcon.crimeawar.components.GunComponent;
import com.stfalcon.crimeawar.components.HUD.SpecialWeaponHUDComponent;
import com.stfalcon.crimeawar.entities.specWeapons.SmallSpecWeaponEntity;
import com.stfalcon.crimeawar.entities.specWeapons.SpecialWeaponEntity;
import com.stfalcon.crimeawar.managers.ProgressManager;
import com.stfalcon.crimeawar.managers.SpecialWeaponManager;
import com.stfalcon.crimeawar.screens.GameScreen;

public class SpecialWeaponSystem extends IteratingSystem {

    private final PooledEngine engine;

    /**
     * Pointer position from the last drag frame, shared by every HUD entity; state 2 reads it on
     * the frame after release.
     */
    public float x;
    public float y;

    public SpecialWeaponSystem(Engine engine) {
        super(Family.all(SpecialWeaponHUDComponent.class).get());
        this.engine = (PooledEngine) engine;
    }

    @Override
    public void processEntity(Entity entity, float deltaTime) {
        SpecialWeaponHUDComponent specWeapon = Mappers.specWeaponHud.get(entity);
        switch (specWeapon.inputState) {
            // idle
            case 0:
                break;
            // picking the target area
            case 1:

                // Copied from the GameScreen statics each frame while dragging, so the values left
                // behind are the release position.
                x = GameScreen.clickedX;
                y = GameScreen.clickedY;
                if (GameScreen.inputState == GameScreen.CLICK_STATE.TOUCH_UP) {
                    if (canBeThrowedIn(x, y)) {
                        // Spawning waits for the next update, which runs state 2 with the stored x
                        // and y.
                        specWeapon.inputState = 2;
                    } else {
                        specWeapon.inputState = 3;
                    }
                } else {
                    // Until release, the small weapon's center follows the pointer.
                    SmallSpecWeaponEntity.setCenterIn(x, y, specWeapon.holder);
                }
                break;
            // activated
            case 2:
                onActivatedSpecWeapon(entity, x, y);
                break;
            // back in holder
            case 3:
                onWeaponGetBackInHolder(entity);
                break;
        }
    }

    private boolean canBeThrowedIn(float x, float y) {
        return World.shootableArea.contains(x, y);
    }

    private void onActivatedSpecWeapon(Entity entity, float x, float y) {
        // first() on an empty array throws, so the size is checked first. With no gun, the state
        // stays at 2 and this runs again next frame.
        ImmutableArray<Entity> guns = engine.getEntitiesFor(Family.all(GunComponent.class).get());
        Entity gun = guns.size() > 0 ? guns.first() : null;
        if (gun != null) {
            engine.addEntity(SpecialWeaponManager.getSpecialWeaponEntity(Mappers.specWeaponHud.get(entity).specWeaponType, x, y, engine));
            setStateToIDLE(entity);
        }
    }

    private void onWeaponGetBackInHolder(Entity entity) {
        // Adds the unused weapon back to the saved count for its type.
        ProgressManager.getInstance().playerProgress.getSpecWeaponByType(Mappers.specWeaponHud.get(entity).specWeaponType).count += 1;
        setStateToIDLE(entity);
    }

    /**
     * Common end of states 2 and 3: back to idle, small weapon entity removed, HUD text refreshed.
     */
    private void setStateToIDLE(Entity entity) {
        Mappers.specWeaponHud.get(entity).inputState = 0;
        SpecialWeaponEntity.removeSmallWeaponEntity(entity);
        SpecialWeaponEntity.updateText(entity);
    }
}
