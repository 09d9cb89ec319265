/*
 * Wraps either one Sound or a list of Sounds, remembering the id AudioManager returns on play so
 * stop can halt that playback. With a list, each play draws a random entry into sound, so stop
 * always acts on the last sound played. The moving and living states are kept at package access
 * for AudioManager.
 */
package com.stfalcon.crimeawar.managers;

import com.badlogic.gdx.audio.Sound;
import com.stfalcon.crimeawar.CrimeaWarGame;

import java.util.ArrayList;

/**
 * A sound, or a set of sounds from which one is picked at random on each play.
 */
public class SomeSound {

   private Sound sound;
   private ArrayList<Sound> sounds;
   /**
    * -1 until the first play; stop does nothing while it is -1 or while no sound is set.
    */
   private long soundID = -1;

   AudioManager.MOVING movingState;
   AudioManager.LIVING livingState;
   public boolean isOptimized;



   public SomeSound(Sound sound, AudioManager.MOVING moving_state, AudioManager.LIVING state) {
      this.sound = sound;
      this.sounds = null;
      this.movingState = moving_state;
      this.livingState = state;
   }

   /**
    * Leaves sound null until the first play picks one from the list.
    */
   public SomeSound(ArrayList<Sound> sounds, AudioManager.MOVING moving_state, AudioManager.LIVING state) {
      this.sounds = sounds;
      this.movingState = moving_state;
      this.livingState = state;
   }

   public void setOptimized(boolean isOptimized) {
      this.isOptimized = isOptimized;
   }

   public void play() {
      if(sounds!=null){
         sound = sounds.get(CrimeaWarGame.random.nextInt(sounds.size()));
      }
      soundID = AudioManager.playSound(sound);
   }

   public void stop() {
      if(sound!=null && soundID!=-1)sound.stop(soundID);
   }


}
