/*
 * Gives access to the colours view model.
 */
package com.renrovo.colors;

public interface IColorsManager {

	ColorsViewModel getColorViewModel();

}
