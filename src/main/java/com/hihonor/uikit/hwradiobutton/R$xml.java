/*
 * Holds one XML resource identifier as a constant, in a class that cannot be instantiated.
 */
package com.hihonor.uikit.hwradiobutton;

public final class R$xml {
  public static final int hwviewpager_scene=0x7f150003;

  private R$xml() {
  }
}
