/*
 * Holds an entity's position, scale, rotation, alpha and color, and links transforms into a
 * parent-child tree. addChild stores the child entity on its transform and links the two both
 * ways; removeAllChildren then uses that stored entity to mark each child for removal.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.stfalcon.crimeawar.Mappers;

public class TransformComponent implements Component, Pool.Poolable {
    public final Vector3 pos = new Vector3();
    public final Vector2 scale = new Vector2(1, 1);
    public Vector2 origin = null;
    public float alpha = 1;
    public float rotation = 0;
    public TransformComponent parent;
    public Array<TransformComponent> children = new Array<TransformComponent>(0);
    public boolean isPartial;
    public float percentX = 100;
    public Color color = Color.WHITE.cpy();
    public Entity entity;
    public boolean ignoreParentRotation;

    /**
     * The child entity must already carry a TransformComponent, because its fields are written
     * right after the lookup.
     */
    public void addChild(Entity entity) {
        TransformComponent child = Mappers.transform.get(entity);
        child.entity = entity;
        this.children.add(child);
        child.parent = this;
    }

    @Override
    public void reset() {
        // A reset transform sits at (-200, -200, 0) rather than at the origin, unlike a new
        // instance, whose pos starts at zero.
        pos.set(-200, -200, 0);
        scale.set(1, 1);
        origin = null;
        alpha = 1;
        rotation = 0;
        parent = null;
        if (children != null) {
            children.clear();
        }
        isPartial = false;
        percentX = 100;
        color.set(Color.WHITE);
        entity = null;
        ignoreParentRotation = false;
    }

    public void removeAllChildren(PooledEngine engine) {
        for (TransformComponent child : children) {
            child.entity.add(engine.createComponent(RemovalComponent.class));
        }
    }
}
