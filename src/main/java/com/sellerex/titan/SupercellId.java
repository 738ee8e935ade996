/*
 * Holds a public mutable timestamp, zero until set, and a dismissal hook that does nothing unless
 * a subclass overrides it.
 */
package com.sellerex.titan;

/**
 * The game's account window, as far as the bridge tasks reach it: they reset its timestamp and
 * tell it when the window was dismissed. Nothing in the game opens it.
 */
public class SupercellId {
   public long timestamp;

   public void windowDidDismiss() {
   }
}
