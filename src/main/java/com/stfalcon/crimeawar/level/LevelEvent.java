/*
 * Sets the contract for a level step: onStart runs once with the current time and the engine, then
 * event is polled until it returns true.
 */
package com.stfalcon.crimeawar.level;

import com.badlogic.ashley.core.PooledEngine;

public interface LevelEvent {

   void onStart(float time, PooledEngine engine);

    boolean event(float time);
}
