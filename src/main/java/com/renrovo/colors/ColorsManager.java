package com.renrovo.colors;

/**
 * All overlays share one colours view model.
 */
public class ColorsManager implements IColorsManager {

	private final ColorsViewModel colors = new ColorsViewModel();

	@Override
	public ColorsViewModel getColorViewModel() {
		return colors;
	}
}
