/*
 * Holds package-wide numeric and geometric settings as static fields, read through the class name
 * without an instance. None of the fields is final, so any class in the package can change them at
 * run time. A field derived from another is computed once, when the class loads, and does not
 * follow later changes.
 */
package calnolin;

import java.awt.geom.Rectangle2D;

public class Constants {
  /**
   * Global.cellNode gets this many slots when Global loads, so 1,500,000 references are reserved
   * up front, and any index at or past this value throws.
   */
  static int             maxNumOfVertices               = 1500000;
  static int             maxNumOfChildren               = 200;
  
  static int             popUpToTheRight                = 30;
  
  static double          symbolForNAGeneExp             = -100000;
  
  /* VISUALIZATION SETTINGS */
  static int             maxBorderSize                  = 5;
  static int             thinnessThreshold              = 2;
  static int             maxPixelsToThinNodes           = 9;
  static int             microarrayCellWidth            = 15;
  static int             microarrayCellHeight           = 15;
  static int             clusterAniTopBarHeight         = 8;
  static int             animationTopBarHeight          = 8;
  static int             distanceFromClustersToAnimatingNodes = 50;
  static int             clusteringLineThickness        = 2;
  static int             clusterLevelDistance           = 15;
  static int             targetRectangleWidth           = 15;
  static int             targetRectangleHeight          = 10;
  static int             clusteringVisualizationWidth   = 500;
  static int             clusteringVisualizationHeight  = 500;
  static Rectangle2D.Double maximizedViewRect           = null;
  static int             targetRectangleDistanceFromHorizontal = 30; //distance of movement at the horizontal axis
  static int             targetRectangleDistanceFromVertical = 30; //distance of movement at the vertical axis
  static long            maxColorRegulator              = 10000;
  static int             minThicknessOfEachLevel        = 3;
  /**
   * Evaluated once at class load as 2 * 3 = 6; a later change to minThicknessOfEachLevel leaves
   * this at 6.
   */
  static int             minDistanceToNextLevel         = 2 * minThicknessOfEachLevel;
  static int             distanceFromMicroarrayBorderToText = 10;
  static int             geneNamesWidth                 = 180;
  static int             peopleNamesHeight              = 180;
  static int             minAnimationDelay              = 5;
  static int             maxAnimationDelay              = 2000;
  static int             classificationTopBarHeight     = 10;
}
