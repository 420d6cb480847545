/*
 * Drives a dialog, built from static Swing components reused on every showing, in which the user
 * picks a clustering mode, a frame count and per-frame algorithm settings, then starts the
 * clustering. The mode box calls selection_actionPerformed, which resets Global.frameList and the
 * frame counters and calls buildUI to lay out the panels that mode needs. The count field, frame
 * list and algorithm, method and distance boxes then write the user's choices into the
 * ClusterParameters entry picked by currentFrame. OK reads those entries back. In gene mode it
 * first builds a ClusterNode tree from the TreeNode tree through
 * initializeClusterNodeTreeFromReadyTreeNodeTree and createInitialClusterTree. It then runs
 * ClusteringAlgorithms.clusterAlgo for the frames set to the hierarchical algorithm.
 * Global.freezeAllAnimation stays true from opening the dialog until OK, Cancel or closing the
 * window.
 */
package calnolin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

/**
 * This class provides the interface for the user to set up clusterings.
 * It holds the methods that build the dialog in which the user chooses
 * the options for clustering. Setting up a clustering is made up of 3 sections:
 * 
 * 1. Selecting the way of clustering: single clustering of genes, single
 * clustering of people, or multiple clusterings
 * 2. How many frames to execute
 * 3. Set options for each frame, like clustering algorithm type, hierarchical method and 
 * distance function.
 * 
 * Hence, we have several methods responsible for the handling of each section of the user
 * interface. In addition to this, this class also holds a function
 * initializeClusterNodeTreeFromReadyTreeNodeTree() to transform a TreeNode tree into
 * a cluster tree before clustering begins.
 */
	
public class PerformClusterings {
  /**
   * Frame count last parsed from frameCount in multiple-clusterings mode; it only sizes
   * Global.frameList and frameListBox.
   */
  static int numOfFrames;
  /**
   * Index into Global.frameList that the algorithm, method and distance handlers write to; in both
   * single modes those handlers force it to 0.
   */
  static int currentFrame = -1; // -1 represents no frame

  /**
   * One dialog owned by Global.frame serves every showing; its content is swapped in and out of cp
   * rather than rebuilt.
   */
  static JDialog dialog = new JDialog(Global.frame, "Perform Clusterings");

  static JPanel selectionPanel = new JPanel();
  static JLabel selectionDescription = new JLabel("Please select the type of clustering: ");
  /**
   * The order of these strings fixes the value of Global.multipleClusterings: index 0 is genes, 1
   * is people, 2 is multiple.
   */
  static String selections[] = {"Single clustering - Genes", "Single clustering - People", "Multiple clusterings"};
  static JComboBox selection = new JComboBox(selections);

  static JPanel frameCountPanel = new JPanel();
  static JLabel frameCountDescription = new JLabel("Please enter the number of frames: ");
  static JTextField frameCount = new JTextField(6);

  static JPanel frameListPanel = new JPanel();
  static JLabel frameListBoxDescription = new JLabel("Current frame: ");
  /**
   * Holds "Frame i" entries in multiple mode and one descriptive entry in the single modes; its
   * selected index becomes currentFrame.
   */
  static JComboBox frameListBox = new JComboBox();

  /**
   * Positions here are the algo codes stored in ClusterParameters; only index 1, Hierarchical,
   * leads to clusterAlgo being called in okButton_actionPerformed.
   */
  static String clusteringAlgos[] = {"Sotarray", "Hierarchical", "Self-Organizing Map"};
  /**
   * Indices in this list and the distance list are stored as method and distance in
   * ClusterParameters and passed unchanged to clusterAlgo.
   */
  static String hierarchicalClusterMethods[] = {"Single Linkage", "Complete Linkage", "UPGMA", "UPGMC", "WPGMA", "WPGMC"};
  static String hierarchicalDistanceFunctions[] = {"Euclidean", "Correlation Coefficient", "50-50"}; 

  /**
   * Holds the algorithm chooser and, for hierarchical frames, the method and distance choosers; it
   * is emptied and refilled each time the frame or algorithm changes.
   */
  static JPanel parameterPanel = new JPanel();

  static JPanel clusteringAlgoBoxPanel = new JPanel();
  static JLabel clusteringAlgoBoxDescription = new JLabel("Current algorithm: ");
  static JComboBox clusteringAlgoBox = new JComboBox(clusteringAlgos);

  static JPanel hierarchicalClusterMethodPanel = new JPanel();
  static JLabel hierarchicalClusterMethodDescription = new JLabel("Current cluster method: ");
  static JComboBox hierarchicalClusterMethod = new JComboBox(hierarchicalClusterMethods);

  static JPanel hierarchicalDistanceFunctionPanel = new JPanel();
  static JLabel hierarchicalDistanceFunctionDescription = new JLabel("Current distance function: ");
  static JComboBox hierarchicalDistanceFunction = new JComboBox(hierarchicalDistanceFunctions);

  static JPanel buttonsPanel = new JPanel();
  static JButton okButton = new JButton("OK");
  static JButton cancelButton = new JButton("Cancel");

  /**
   * Content pane taken once when the class loads; every layout method adds to and removes from
   * this same container.
   */
  static Container cp = dialog.getContentPane();

  /**
   * Opens the dialog with just the mode chooser and the buttons. Listeners are registered after
   * the dialog is shown, which works because a JDialog built with this constructor is modeless, so
   * setVisible returns at once.
   */
  static void displayClusteringsDialog() {

    // Animation stays frozen while the user edits settings; the OK, Cancel and window-closing
    // handlers clear it.
    Global.freezeAllAnimation = true;

    cp.add(selectionPanel);
    cp.add(buttonsPanel);

    cp.setLayout(new VerticalFlowLayout());

    selectionPanel.add(selectionDescription);
    selectionPanel.add(selection);
    // No mode is preselected, so the user's first pick fires selection_actionPerformed, which lays
    // out the rest of the dialog.
    selection.setSelectedIndex(-1);
    selectionPanel.setLayout(new FlowLayout());

    buttonsPanel.add(okButton);
    buttonsPanel.add(cancelButton);
    buttonsPanel.setLayout(new FlowLayout());

    dialog.pack();
    dialog.setResizable(false);
    dialog.setVisible(true);

    // the components are shared by every showing of the dialog: their listeners are added once
    if (okButton.getActionListeners().length > 0)
      return;
    selection.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        selection_actionPerformed(e);
      }
    });
    frameCount.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frameCount_actionPerformed(e);
      }
    });
    frameListBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frameListBox_actionPerformed(e);
      }
    });
    clusteringAlgoBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clusteringAlgoBox_actionPerformed(e);
      }
    });
    hierarchicalClusterMethod.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        hierarchicalClusterMethod_actionPerformed(e);
      }
    });
    hierarchicalDistanceFunction.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        hierarchicalDistanceFunction_actionPerformed(e);
      }
    });
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Cancel leaves Global.frameList and the mode as they are; only the freeze is lifted and
        // the dialog disposed.
        Global.freezeAllAnimation = false;
        dialog.dispose();
      }
    });
    dialog.addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        // Only unfreezes animation; the dialog's default close operation takes care of hiding it.
        Global.freezeAllAnimation = false;
      }
    });
  }

  //Shows the algorithm choice for the given frame
  static void initParameterPanel(int index) {
    // Rebuilds the parameter panel with only the algorithm chooser and then selects the frame's
    // stored algo. Setting the box's index notifies its action listener, which adds the
    // hierarchical choosers when algo is 1.
    parameterPanel.removeAll();

    parameterPanel.add(clusteringAlgoBoxPanel);
    clusteringAlgoBoxPanel.add(clusteringAlgoBoxDescription);
    clusteringAlgoBoxPanel.add(clusteringAlgoBox);
    clusteringAlgoBoxPanel.setLayout(new FlowLayout());

    System.out.println("Algorithm choice for frame " + index + " : " + ((ClusterParameters)Global.frameList.get(index)).algo);

    // An algo code outside -1 to 2 matches no case and leaves the box showing its previous choice.
    switch (((ClusterParameters)Global.frameList.get(index)).algo) {
      case -1: //none was selected
        clusteringAlgoBox.setSelectedIndex(-1);
        break;
      case 0:
        clusteringAlgoBox.setSelectedIndex(0);
        break;
      case 1:
        clusteringAlgoBox.setSelectedIndex(1);
        break;
      case 2:
        clusteringAlgoBox.setSelectedIndex(2);
        break;
    }

    dialog.pack();
  }

  /**
   * Switches the clustering mode. Both single modes discard all frame settings and make one
   * ClusterParameters per animation frame, of which only entry 0 is clustered; multiple mode keeps
   * frameList until a count is entered.
   */
  static void selection_actionPerformed(ActionEvent e) {
    int type = selection.getSelectedIndex();

    if (type == 0) { //cluster genes
      Global.multipleClusterings = 0;
      Global.frameList.clear();

      // Gene mode gets one entry per person, e.g. 8 people give 8 entries, numOfClusteringFrames 1
      // and numOfAnimationFrames 8; initializeClusterNodeTreeFromReadyTreeNodeTree later tests
      // numOfAnimationFrames == numOfPeople to tell this mode apart.
      for (int i = 0; i < Global.numOfPeople; i++)
        Global.frameList.add(new ClusterParameters());
      Global.numOfClusteringFrames = 1;
      Global.numOfAnimationFrames = Global.frameList.size();

      //Set the right tree into this ClusterParameters
      ((ClusterParameters)Global.frameList.get(0)).treeRoot = Global.treeRoot;
    }

    if (type == 1) { //cluster people
      Global.multipleClusterings = 1;
      Global.frameList.clear();

      // People mode mirrors gene mode with one entry per gene, but entry 0 gets no treeRoot here.
      for (int i = 0; i < Global.numOfGenes; i++)
        Global.frameList.add(new ClusterParameters());
      Global.numOfClusteringFrames = 1;
      Global.numOfAnimationFrames = Global.frameList.size();
    }

    if (type == 2) { //multiple clusterings
      Global.multipleClusterings = 2;
    }

    buildUI();
  }

  /**
   * Runs when Enter is pressed in the count field. The text is parsed before anything is cleared,
   * so input such as "abc" only prints a message and keeps the old frames; a count of 0 or less
   * leaves frameList and frameListBox empty.
   */
  static void frameCount_actionPerformed(ActionEvent e) {
    try {
      String frame = frameCount.getText();
      numOfFrames = (new Integer(frame)).intValue();
      Global.frameList.clear();
      frameListBox.removeAllItems(); // clear any traces of previous frame info

      // Each frame starts from a fresh ClusterParameters, so settings from an earlier count are
      // lost; entering 3 gives the items "Frame 0" to "Frame 2".
      for (int i = 0; i < numOfFrames; i++)
        Global.frameList.add(new ClusterParameters());

      Global.numOfClusteringFrames = Global.frameList.size();

      for (int i = 0; i < Global.numOfClusteringFrames; i++) {
        frameListBox.addItem("Frame " + i);
      }
    } catch(NumberFormatException bug){
      System.err.println("Only numbers please");
    }
  }

  static void frameListBox_actionPerformed(ActionEvent e) {
    int frame = frameListBox.getSelectedIndex();
    // A value of -1 means nothing is selected; it is still stored but skips the panel refresh.
    currentFrame = frame;

    //Display the parameter panel
    if (frame != -1) {
      initParameterPanel(frame);
    }
  }

  /**
   * Rebuilds the parameter panel for the chosen algorithm and records the choice in the current
   * frame. It expects currentFrame to index Global.frameList; in the single modes it is forced to
   * 0, the only entry used there.
   */
  static void clusteringAlgoBox_actionPerformed(ActionEvent e) {
    parameterPanel.removeAll();

    parameterPanel.add(clusteringAlgoBoxPanel);
    clusteringAlgoBoxPanel.add(clusteringAlgoBoxDescription);
    clusteringAlgoBoxPanel.add(clusteringAlgoBox);
    clusteringAlgoBoxPanel.setLayout(new FlowLayout());

    int algo = clusteringAlgoBox.getSelectedIndex(); // which algorithm did user choose
    if (Global.multipleClusterings == 0 || Global.multipleClusterings == 1)
      currentFrame = 0;

    // Blanking the box, as initParameterPanel does for algo -1, ends here with only the algorithm
    // chooser shown and the frame's algo untouched.
    if (algo == -1) {
      return; // nothing is selected
    }

    ((ClusterParameters)Global.frameList.get(currentFrame)).algo = algo;
    if (algo==1) { // Is it hierarchical
      parameterPanel.add(hierarchicalClusterMethodPanel);
      hierarchicalClusterMethodPanel.add(hierarchicalClusterMethodDescription);
      hierarchicalClusterMethodPanel.add(hierarchicalClusterMethod);
      hierarchicalClusterMethodPanel.setLayout(new FlowLayout());

      // The method and distance boxes show the frame's stored values, so switching frames shows
      // each frame's own settings; those values must lie in -1 to 5 and -1 to 2, since
      // setSelectedIndex rejects other indices.
      hierarchicalClusterMethod.setSelectedIndex(((ClusterParameters)Global.frameList.get(currentFrame)).method);

      parameterPanel.add(hierarchicalDistanceFunctionPanel);
      hierarchicalDistanceFunctionPanel.add(hierarchicalDistanceFunctionDescription);
      hierarchicalDistanceFunctionPanel.add(hierarchicalDistanceFunction);
      hierarchicalDistanceFunctionPanel.setLayout(new FlowLayout());

      hierarchicalDistanceFunction.setSelectedIndex(((ClusterParameters)Global.frameList.get(currentFrame)).distance);
    }
    dialog.pack();
  }

  static void hierarchicalClusterMethod_actionPerformed(ActionEvent e) {
    // Stores the chosen linkage method index in the current frame; a blank selection (-1) is
    // ignored and keeps the stored value.
    int method = hierarchicalClusterMethod.getSelectedIndex(); // which method did user choose

    if (Global.multipleClusterings == 0 || Global.multipleClusterings == 1)
      currentFrame = 0;

    if (method == -1) {
      return; // nothing is selected
    }

    ((ClusterParameters)Global.frameList.get(currentFrame)).method = method;
  }

  static void hierarchicalDistanceFunction_actionPerformed(ActionEvent e) {
    // Same pattern as the method handler, for the distance function index.
    int distance = hierarchicalDistanceFunction.getSelectedIndex(); // which distance function did user choose

    if (Global.multipleClusterings == 0 || Global.multipleClusterings == 1)
      currentFrame = 0;

    if (distance == -1) {
      return; // nothing is selected
    }

    ((ClusterParameters)Global.frameList.get(currentFrame)).distance = distance;
  }

  /**
   * Starts clustering for the current mode. Each branch passes each frame whose algo is 1 to
   * clusterAlgo with that frame's method, distance, cluster tree and index. It then turns on the
   * cluster animation, closes the dialog and moves Global.animationFrame to the last animation
   * frame.
   */
  static void okButton_actionPerformed(ActionEvent e) {
    if (Global.multipleClusterings == 0) { //cluster genes
      Global.clusterFrame = 0;

      //Set up clusterTreeRoot for the clustering frames
      for (int i = 0; i < Global.numOfClusteringFrames; i++) {
        ClusterParameters par = (ClusterParameters)Global.frameList.get(i);
        par.clusterTreeRoot = new ClusterNode();

        initializeClusterNodeTreeFromReadyTreeNodeTree(par.clusterTreeRoot, par.treeRoot);
      }

      int method = ((ClusterParameters)Global.frameList.get(0)).method;
      int distance = ((ClusterParameters)Global.frameList.get(0)).distance;
      ClusterNode root = ((ClusterParameters)Global.frameList.get(0)).clusterTreeRoot;

      System.out.println("Starting clustering");
      ClusteringVisualization cv = new ClusteringVisualization("Test 1",0,0);

      // The leaf list passed is the one just filled by
      // initializeClusterNodeTreeFromReadyTreeNodeTree, and the frame index is fixed at 0.
      if ( ((ClusterParameters)Global.frameList.get(0)).algo == 1) // hierarchical
        ClusteringAlgorithms.clusterAlgo(method,distance,root,0,Global.clusteringLeafList, cv);

      System.out.println("Clustering completed");

      Global.clusterAnimation = true;
      dialog.dispose();
      // With 8 animation frames, for example, the display jumps to frame 7.
      Global.animationFrame = Global.numOfAnimationFrames - 1;
    }

    if (Global.multipleClusterings == 1) { //cluster people
      // Here each frame uses the clusterTreeRoot already stored in its ClusterParameters; no tree
      // is built by this method in this mode.
      for (int j = 0; j < Global.numOfClusteringFrames; j++) {
        int method = ((ClusterParameters)Global.frameList.get(j)).method;
        int distance = ((ClusterParameters)Global.frameList.get(j)).distance;
        ClusterNode root = ((ClusterParameters)Global.frameList.get(j)).clusterTreeRoot;
        ClusteringVisualization cv = new ClusteringVisualization("Test 1",0,0);

        if ( ((ClusterParameters)Global.frameList.get(j)).algo == 1) // hierarchical
          ClusteringAlgorithms.clusterAlgo(method,distance,root,j,Global.clusteringLeafList, cv);
      }
      Global.clusterAnimation = true;
      dialog.dispose();
      Global.animationFrame = Global.numOfAnimationFrames - 1;
    }

    if (Global.multipleClusterings == 2) { //multiple clusterings
      // Same loop as people mode, run over the count entered in frameCount.
      for (int j = 0; j < Global.numOfClusteringFrames; j++) {
        int method = ((ClusterParameters)Global.frameList.get(j)).method;
        int distance = ((ClusterParameters)Global.frameList.get(j)).distance;
        ClusterNode root = ((ClusterParameters)Global.frameList.get(j)).clusterTreeRoot;
        ClusteringVisualization cv = new ClusteringVisualization("Test 1",0,0);

        if ( ((ClusterParameters)Global.frameList.get(j)).algo == 1) // hierarchical
          ClusteringAlgorithms.clusterAlgo(method,distance,root,j,Global.clusteringLeafList, cv);
      }
      Global.clusterAnimation = true;
      dialog.dispose();
      Global.animationFrame = Global.numOfAnimationFrames - 1;
    }

    // Runs after any branch, so animation resumes as the dialog closes; if multipleClusterings is
    // none of 0 to 2, the dialog stays open but animation still unfreezes.
    Global.freezeAllAnimation = false;
  }

  static void buildUI() {
    // Each branch empties the content pane and adds back the panels its mode needs. Re-adding a
    // component that already sits in a container moves it rather than duplicating it, so repeating
    // the add calls on every pass is harmless.
    if (Global.multipleClusterings == 0) { //cluster genes

      // frameListPanel is not added in the single modes, so this descriptive item is never shown.
      frameListBox.removeAllItems(); // clear any traces of previous frame info
      frameListBox.addItem("Single Cluster - Genes");

      cp.removeAll();

      cp.add(selectionPanel);
      cp.add(parameterPanel);
      cp.add(buttonsPanel);

      cp.setLayout(new VerticalFlowLayout());

      selectionPanel.add(selectionDescription);
      selectionPanel.add(selection);
      selection.setSelectedIndex(0);
      selectionPanel.setLayout(new FlowLayout());

      // parameterPanel keeps its current contents here; the algorithm and frame handlers refill
      // it.
      parameterPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      parameterPanel.setLayout(new VerticalFlowLayout());

      buttonsPanel.add(okButton);
      buttonsPanel.add(cancelButton);
      buttonsPanel.setLayout(new FlowLayout());

      dialog.pack();
      dialog.setResizable(false);
      dialog.setVisible(true);
    }

    if (Global.multipleClusterings == 1) { //cluster people

      frameListBox.removeAllItems(); // clear any traces of previous frame info
      frameListBox.addItem("Single Cluster - People");

      cp.removeAll();

      cp.add(selectionPanel);
      cp.add(parameterPanel);
      cp.add(buttonsPanel);

      cp.setLayout(new VerticalFlowLayout());

      selectionPanel.add(selectionDescription);
      selectionPanel.add(selection);
      selection.setSelectedIndex(1);
      selectionPanel.setLayout(new FlowLayout());

      parameterPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      parameterPanel.setLayout(new VerticalFlowLayout());

      buttonsPanel.add(okButton);
      buttonsPanel.add(cancelButton);
      buttonsPanel.setLayout(new FlowLayout());

      dialog.pack();
      dialog.setResizable(false);
      dialog.setVisible(true);
    }

    if (Global.multipleClusterings == 2) { //multiple clusterings
      cp.removeAll();

      cp.add(selectionPanel);
      cp.add(frameCountPanel);
      cp.add(frameListPanel);
      cp.add(parameterPanel);
      cp.add(buttonsPanel);

      cp.setLayout(new VerticalFlowLayout());

      selectionPanel.add(selectionDescription);
      selectionPanel.add(selection);
      selection.setSelectedIndex(2);
      selectionPanel.setLayout(new FlowLayout());

      frameCountPanel.add(frameCountDescription);
      // Multiple mode starts with an empty count field and an empty frame list, so no frame is
      // selected until a count is entered.
      frameCount.setText("");
      frameCountPanel.add(frameCount);
      frameCountPanel.setLayout(new FlowLayout());
      frameCountDescription.setHorizontalAlignment(SwingConstants.CENTER);

      frameListPanel.add(frameListBoxDescription);
      frameListBox.removeAllItems();
      frameListPanel.add(frameListBox);
      frameListPanel.setLayout(new FlowLayout());
      frameListBoxDescription.setHorizontalAlignment(SwingConstants.CENTER);

      parameterPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
      parameterPanel.setLayout(new VerticalFlowLayout());

      buttonsPanel.add(okButton);
      buttonsPanel.add(cancelButton);
      buttonsPanel.setLayout(new FlowLayout());

      dialog.pack();
      dialog.setResizable(false);
      dialog.setVisible(true);
    }
  }

  //For forming a ClusterNode tree from a TreeNode tree
  static void initializeClusterNodeTreeFromReadyTreeNodeTree(ClusterNode clusterTreeRoot, TreeNode gene) {
    //Initialize this Cluster Tree from the gene tree
    if (Global.numOfAnimationFrames == Global.numOfPeople) {
      // Gene mode (numOfAnimationFrames == numOfPeople) gives the root one child per gene; any
      // other mode gets one per person.
      for (int i=0; i < Global.numOfGenes; i++) {
        clusterTreeRoot.childClusterNodes.add(new ClusterNode());
      }
    } else {
      for (int i=0; i < Global.numOfPeople; i++) {
        clusterTreeRoot.childClusterNodes.add(new ClusterNode());
      }
    }

    //Two extra nodes at the front; leaves are placed from index 2 on
    clusterTreeRoot.childClusterNodes.add(0,new ClusterNode());
    // With both front nodes inserted, the root has n + 2 children: 5 genes give 7 children, with 0
    // and 1 extra and 2 to 6 for the leaf groups.
    clusterTreeRoot.childClusterNodes.add(0,new ClusterNode());

    // topBarObjects is rebuilt from scratch by the walk below, which adds each depth-1 node it
    // reaches.
    Global.topBarObjects.clear();

    // Runs after both inserts, since the walk's +2 index assumes the two front nodes are already
    // in place.
    createInitialClusterTree(gene, clusterTreeRoot);

    //Puts in the parents as reference
    for (int i = 0; i < clusterTreeRoot.childClusterNodes.size(); i++)
      ((ClusterNode)clusterTreeRoot.childClusterNodes.get(i)).parent = clusterTreeRoot;

    //Sets up the clusteringLeafList
    UtilitiesAnimation.findClusteringLeafList(clusterTreeRoot, Global.clusteringLeafList);

    // Called last, once the root's children hold their tree nodes, parent links and leaf list.
    ClusteringAlgorithms.computeValues(clusterTreeRoot);
  }

  /**
   * Walks the TreeNode tree depth-first from at, listing depth-1 nodes in Global.topBarObjects and
   * placing each group of sibling leaves into one child of where. An exception is printed and ends
   * only the call that threw it; the caller's loop goes on with its next child.
   */
  static void createInitialClusterTree(TreeNode at, ClusterNode where) {
    try {
      //Add it to the Top Bar List first
      if (at.depth == 1) {
        Global.topBarObjects.add(at);
        at.rect.width = 0.0;
        at.rect.height = 0.0;
      }

      //Get the Animating objects
      if (at.isLeaf && at.parent.child.indexOf(at) == 0) {
        TreeNode animate = at;

        // The first leaf's rectangle is shifted right by the constant gap, and that rectangle
        // object is the one animatingCoords keeps.
        animate.rect.x += Constants.distanceFromClustersToAnimatingNodes;

        Global.animatingCoords.add(animate.rect);
        Global.animatingCoordsCounter = 0;

        int index = 0;
        while (animate != null) {
          // Every sibling, the first included, gets its own copy of the shifted rectangle, so they
          // share a position but not an object; because the first leaf's rect is replaced too,
          // later changes to it do not reach the entry in animatingCoords.
          animate.rect = (Rectangle2D.Double)at.rect.clone();
          ((ClusterNode)where.childClusterNodes.get(Global.treeRoot.child.indexOf(at.parent)+2)).childTreeNodes.add(animate);
          // Siblings go to the child at their parent's index among Global.treeRoot's children plus
          // 2, so a parent at index 3 puts them in child 5; the loop ends when nextSibling yields
          // null.
          animate = Utilities.nextSibling(animate);

          index++;
        }
      }

      for (int i = 0; i < at.child.size(); i++) {
        createInitialClusterTree((TreeNode)at.child.get(i), where);
        // The remaining children are skipped after a leaf, because that first leaf's visit has
        // already placed all of its siblings.
        if (((TreeNode)at.child.get(i)).isLeaf)
          return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
