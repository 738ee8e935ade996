/*
 * Carries only the box's view, a public mutable field that starts as null.
 */
package com.sellerex.titan;

import android.view.View;

/** An info box shown in a CoordinatorLayout; ActionTask removes its view. */
public class ScInfoBox {
   public View view;
}
