package com.renrovo.colors;

import com.renrovo.commons.interactive.ViewModel;

/**
 * The colours of the player's overlays, for views bound to an item.
 */
public class ColorsViewModel extends ViewModel {

}
