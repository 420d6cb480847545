/*
 * Keeps the application's shared state in static fields, so every class reaches the same frame,
 * file name, tree roots, mouse positions, user settings, and clustering, animation and microarray
 * state without passing references. Nothing here enforces order: fields without initializers stay
 * null or zero until another class assigns them. For example, MeasureMemory reads runtime, and
 * PavlidisDialog reads frame and filename, so these must be set first. The mouse adapters read
 * treeLoaded on every event to decide whether to forward it.
 */
package calnolin;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

public class Global {
  /* These static variables are accessed globally - do not create instances of this class */

  static Runtime          runtime;
  /**
   * PavlidisDialog uses this as the owner of its modal dialog, and its continueWithBestFile sets
   * file fields on it and calls readFromFile.
   */
  static Frame1           frame;
  static String           statusText                      = "No File Loaded";
  /**
   * PavlidisDialog inserts "BestGenes" before the extension of this name to suggest an output
   * file, and passes the name unchanged as the input to filtering.
   */
  static String           filename;
  static TreeNode         treeRoot;
  static TreeNode         treeRoot_Level1Genes_Level2People;
  static TreeNode         treeRoot_Level1People_Level2Genes;
  static TreeNode         rootParent;
  static int              mouseX;
  static int              mouseY;
  static int              rightClickMouseX;
  static int              rightClickMouseY;
  static String           algo                            = new String("SlicenDice");
  /* VISUALIZATION SETTINGS */
  static Window           popUp;
  static TreeMapDraw      treemapdraw;
  /**
   * Holds the window size for the minimized state, kept apart from the preferred size below.
   */
  static Dimension        normalSize; //Window App minimized size
  static Dimension        normalPreferredSize; //Preferred size
  static Rectangle2D.Double treemapbounds;
  //these values hold the user's configuration settings
  static int              numOfLevelsToBeShownAsTree      = -1;  //-1 means infinite
  static String           orientation                     = "h";
  static int              cutoff                          = -1;
  static int              colorCoding                     = 0;
  static double           colorRegulator                  = 1000;
  static int              border                          = 0;
  static boolean          drawCushions                    = false;
  static int              pixelsForEachThinNode           = 0; //used for thin nodes
  static int              sizeweightrelation              = 0; //used for 3D treemaps
  static int              sizeweightDeviation;
  static int              maxDepth;
  static double           maxWeight                       = -1;
  static double           minWeight                       = -1;
  static boolean          popUpFull                       = false;
  static boolean          doubleClustering                = false;
  static boolean          doubleClusteringTreemapAnimation = false;
  static boolean          animation                       = false;
  static boolean          animationThread                 = false;
  static int              numOfAnimationFrames;
  static Vector           topBarObjects                   = new Vector();
  static int              numOfClusteringFrames;
  static int              multipleClusterings;
  static boolean          clusterAnimation                = false;
  static boolean          treemapAnimation                = false;
  static int              animationFrame;
  static int              clusterFrame;
  static int              treemapFrame;
  static boolean          freezeAnimationFrame            = false;
  static boolean          freezeClusterFrame              = false;
  static boolean          freezeTreemapFrame              = false;
  static boolean          freezeAllAnimation              = false;
  /* CLUSTERING SETTINGS */
  static int              clusterMethod                   = 0;
  static int              distanceFunction                = 0;
  static int              topBarMouseOver                 = -1;
  static Vector           clusteringLeafList              = new Vector();
  static Vector           clusteringLeafList_Level1Genes_Level2People = new Vector();
  static Vector           clusteringLeafList_Level1People_Level2Genes = new Vector();
  static boolean          startNodeDrag;
  static ClusterNode      draggedNode;
  /**
   * Built when Global first loads, so one shared TargetRectangleThread exists before any drag
   * begins; nothing in this class starts it.
   */
  static TargetRectangleThread rectangleThread            = new TargetRectangleThread();
  static boolean          startSelectionRectangle;
  static Rectangle2D.Double selectionRectangle            = new Rectangle2D.Double();
  static Vector           clusterSelection                = new Vector();
  static ClusterNode      clusterTreeRoot                 = new ClusterNode();
  /* ANIMATION SETTINGS */
  static Vector           frameList                       = new Vector();
  static int              animatingCoordsCounter;
  static Vector           animatingCoords                 = new Vector();
  static boolean          usingTreeCenter                 = false;
  /* MICROARRAY SETTINGS */
  static int              numOfGenes;
  static int              numOfPeople;
  /**
   * Allocated when Global first loads with Constants.maxNumOfVertices slots (1,500,000 by
   * default); every slot is null until another class fills it, and counter starts at 0 beside it.
   */
  static TreeNode         cellNode[]                      = new TreeNode[Constants.maxNumOfVertices];
  static int              counter                         = 0;
  /**
   * The three treemap mouse adapters check this before forwarding moves, drags, releases and exits
   * to the frame, so those events are dropped until a tree is loaded.
   */
  static boolean          treeLoaded                      = false;
  /**
   * PavlidisDialog.continueWithBestFile sets this to "mic" before asking the frame to read the
   * filtered file.
   */
  static String           fileType;
}
