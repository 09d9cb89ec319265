/*
 * Holds a reference to an orthographic camera. Reset sets it to null so a pooled instance does not
 * keep the camera.
 */
package com.stfalcon.crimeawar.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Pool;

public class CameraComponent implements Component, Pool.Poolable {

    /**
     * Камера
     */
    public OrthographicCamera camera;


    @Override
    public void reset() {
        camera = null;
    }
}
