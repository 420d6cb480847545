/*
 * Keeps static scratch values for a tree layout and fits the number of drawable levels into a
 * given height.
 */
package calnolin;

import java.awt.geom.Rectangle2D;

public class ShowAsTreeGlobals {
	static int 			index;
	static double 		previousSiblingSizes;
	static double 		relativeSizePrevious;
	static double 		relativeSize ;
	static double 		offset;
	static double 		newX;
	static double 		newY;
	static double 		newWidth ;
	static double 		newHeight;
	static int			distanceToNextLevel;
	static int			thicknessOfEachLevel;

/**
 * Compute max levels for showAsTreeAnimation
 */
static int computeMaxNumberOfLevels(Rectangle2D.Double startBound, int maxLevels) {

	// With height 300 and maxLevels 9, the spacing is floor(300/10) = 30 and each level is 15
	// thick; these statics are set as a side effect for later use.
	distanceToNextLevel  = (int) Math.floor(startBound.height / (maxLevels + 1));
	thicknessOfEachLevel = (int) Math.floor(distanceToNextLevel/2);

	if ( thicknessOfEachLevel < Constants.minThicknessOfEachLevel ) {
		distanceToNextLevel  = Constants.minDistanceToNextLevel;
		thicknessOfEachLevel = Constants.minThicknessOfEachLevel;
		// When levels would be too thin, the minimum sizes are used; space is twice the number of
		// levels that don't fit, capped at a third of the height, and the level count is redone
		// from the height that remains.
		int space = 2 * (maxLevels - (int) Math.floor(startBound.height /
				Constants.minDistanceToNextLevel));
		if (space > 1.0 / 3 * startBound.height)
			space = (int) (1.0 / 3 * startBound.height);
		maxLevels = (int) Math.floor((startBound.height - space) /
				Constants.minDistanceToNextLevel);
	}
	return maxLevels;
}
}
