/*
 * Builds the main window of a treemap viewer for plain tree files, Newick files and microarray
 * tables, and turns menu, slider and mouse events into layout and drawing calls. A load flows
 * through readFromFile and fileReadOk_Proceed into preprocessAndCallAlgorithm, which picks a
 * layout mode, runs runAlgorithm or the recursive showAsTree, copies node data into
 * Global.treemapdraw and repaints. Most state lives in static fields of Global,
 * TreemapAnimationThread, PerformClusterings2 and ReadPhylogeneticFile, which the handlers read
 * and write directly. The enableMenus methods set which menu items are usable in each program
 * state.
 */
package calnolin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;

/**
 * The window holds the scroll pane around Global.treemapdraw on the left of a split pane and a
 * column of optional control panels on the right; the field initialisers below run before jbInit,
 * so the sliders and the leaf list already exist when it lays them out.
 */
public class Frame1 extends JFrame {

    /**
     * Static, so one menu serves every instance; right-click handlers empty and refill it for the
     * current mode, and a left-button release replaces it with a new empty menu.
     */
    static JPopupMenu rightClickMenu = new JPopupMenu();

    /**
     * Set by each Load handler once a file has been chosen and before it is read, so it stays true
     * even when parsing fails; the algorithm, export and clustering handlers do nothing while it
     * is false.
     */
    boolean fileLoaded = false;
    /**
     * clickedNode is the node under the last right-click and the target of Zoom to Root and
     * Redesign to Root; middleButtonClickedNode is the subtree root from the last middle click,
     * passed as the tree when a leaf is picked from the list.
     */
    TreeNode clickedNode, middleButtonClickedNode;

    JPanel contentPane;
    JMenuBar jMenuBar1;
    JMenu menuFile, menuTreemapAlgorithms, menuClusteringAlgorithms, menuDisplay, menuTools;
    JMenuItem menuItemLoadTreeFile, menuItemLoadMicroarrayFile, menuItemLoadNewickFile, menuItemExportNewickFile,
            menuItemExit, menuItemSlicenDice, menuItemSquarified, menuItemStartClusteringAnimation, menuItemTranspose,
            menuItemPerformClusterings, menuItemDisplayClusteringsAsTreemap,
            menuItemSizeWeight, menuItemColorCoding, menuItemBorderSize, menuItemThinNodes, menuItemCushions,
            menuItemShowClassification, menuItemShowOrders,
            menuItemCutLeaves, menuItemShowAsTree, menuItemRedesignToTreeCenter, menuItemOptions,
            menuItemLocateCorrespondingNode, menuItemZoomToRoot, menuItemGoToParent, menuItemRevertToFullTree, menuItemRedesignToRoot;
    JScrollPane scrollPane;
    JPanel rightPanel = new JPanel(), infoPanel = new JPanel();
    JLabel infoLabel = new JLabel("No file loaded.");
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JSplitPane splitPane;
    Border border1;
    JPanel animationSpeedPanel = new JPanel();
    /**
     * Slider position runs opposite to the delay, so moving it right shortens the pause between
     * frames; the starting value is computed from TreemapAnimationThread.delay when the frame is
     * created.
     */
    JSlider animationSpeed = new JSlider(Constants.minAnimationDelay, Constants.maxAnimationDelay, Constants.maxAnimationDelay - TreemapAnimationThread.delay);
    JLabel animationSpeedDescription = new JLabel("Animation Speed");
    JPanel colorRegulatorPanel = new JPanel();
    /**
     * The slider runs from 1 to maxColorRegulator - 1 while its change listener stores value + 1,
     * so Global.colorRegulator moves between 2 and maxColorRegulator.
     */
    JSlider colorRegulator = new JSlider(1, (int) Constants.maxColorRegulator - 1, (int) Global.colorRegulator);
    JLabel colorRegulatorDescription = new JLabel("Color function curve regulator");
    JPanel sizeweightDeviationPanel = new JPanel();
    /**
     * A percentage from 0 to 100 copied straight into Global.sizeweightDeviation; it only changes
     * the layout while the size-weight relation is 1.
     */
    JSlider sizeweightDeviation = new JSlider(0, 100, Global.sizeweightDeviation);
    JLabel sizeweightDeviationDescription = new JLabel("Size-Weight deviation");
    JPanel leafSummaryPanel = new JPanel();
    /**
     * Parallel vectors filled by a middle click: entry i of leafList is a node of the clicked
     * subtree and entry i of distanceList its Double distance from it; the JList starts out
     * wrapping leafList but is later given a separate label vector.
     */
    Vector leafList = new Vector(), distanceList = new Vector();
    JList leavesJList = new JList(leafList);
    JScrollPane leavesJScrollPane = new JScrollPane(leavesJList);

    /**
     * Enabling window events lets processWindowEvent receive the closing event without any
     * registered listener; a failure while building the UI is only printed, leaving a partly built
     * frame.
     */
    public Frame1() {

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the UI in a fixed order: the drawing panel and its scroll pane come first because the
     * menus, the split pane and the mouse adapters all refer to Global.treemapdraw; then menus,
     * side panels, split pane, initial menu state and finally every listener.
     */
    private void jbInit() throws Exception {

        try {

            GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
            // Sizes the frame to the full width and height of the default screen's bounds.
            this.setSize((int) (gc.getBounds().getWidth()), (int) (gc.getBounds().getHeight()) * 3 / 3);

            // Both pop-up windows are owned by this frame; Global.popUp shows details under the
            // mouse and the second shows the node matching it in the other clustering.
            Global.popUp = new Window(this);
            PerformClusterings2.correspondingNodePopUp = new Window(this);
            Global.treemapdraw = null;
            // A fresh drawing panel replaces any earlier one, and every bounds computation and
            // drawing call below uses this one instance.
            Global.treemapdraw = new TreeMapDraw();
            scrollPane = new JScrollPane(Global.treemapdraw);
            scrollPane.setBorder(BorderFactory.createRaisedBevelBorder());
            scrollPane.setViewportBorder(BorderFactory.createRaisedBevelBorder());

            contentPane = (JPanel) this.getContentPane();

            jMenuBar1 = new JMenuBar();
            infoLabel.setHorizontalAlignment(SwingConstants.CENTER);

            menuFile = new JMenu("File");
            menuTreemapAlgorithms = new JMenu("Treemap Algorithms");
            menuClusteringAlgorithms = new JMenu("Clustering Algorithms");
            menuDisplay = new JMenu("Display");
            menuTools = new JMenu("Tools");
            menuItemLoadTreeFile = new JMenuItem("Load Tree File...");
            menuItemLoadMicroarrayFile = new JMenuItem("Load Microarray File...");
            menuItemLoadNewickFile = new JMenuItem("Load Newick File...");
            menuItemExportNewickFile = new JMenuItem("Export Newick File...");
            menuItemExit = new JMenuItem("Exit");
            menuItemSlicenDice = new JMenuItem("Slice & Dice");
            menuItemSquarified = new JMenuItem("Squarified");
            menuItemStartClusteringAnimation = new JMenuItem("Start Clustering Animation");

            menuItemTranspose = new JMenuItem("Transpose");
            menuItemPerformClusterings = new JMenuItem("Perform Clusterings...");
            menuItemDisplayClusteringsAsTreemap = new JMenuItem("Display Clusterings as Treemaps");
            menuItemSizeWeight = new JMenuItem("Size-Weight...");
            menuItemColorCoding = new JMenuItem("Color Coding...");
            menuItemBorderSize = new JMenuItem("Border Size...");
            menuItemThinNodes = new JMenuItem("Thin Nodes...");
            menuItemCushions = new JMenuItem("Cushion Treemaps");
            menuItemShowClassification = new JMenuItem("Show Classification");
            menuItemShowOrders = new JMenuItem("Show Orders...");
            menuItemCutLeaves = new JMenuItem("Cut Leaves...");
            menuItemShowAsTree = new JMenuItem("Show as Tree...");
            menuItemRedesignToTreeCenter = new JMenuItem("Redesign to Tree Center");
            menuItemOptions = new JMenuItem("Options...");
            menuItemLocateCorrespondingNode = new JMenuItem("Locate Corresponding Node");
            menuItemZoomToRoot = new JMenuItem("Zoom to Root");
            menuItemGoToParent = new JMenuItem("Go up one Level");
            menuItemRevertToFullTree = new JMenuItem("Revert to Full Tree");
            menuItemRedesignToRoot = new JMenuItem("Redesign to Root");

            jMenuBar1.add(menuFile);
            jMenuBar1.add(menuTreemapAlgorithms);
            jMenuBar1.add(menuClusteringAlgorithms);
            jMenuBar1.add(menuDisplay);
            jMenuBar1.add(menuTools);
            menuFile.add(menuItemLoadTreeFile);
            menuFile.add(menuItemLoadMicroarrayFile);
            menuFile.add(menuItemLoadNewickFile);
            menuFile.add(menuItemExportNewickFile);
            menuFile.add(menuItemExit);
            menuTreemapAlgorithms.add(menuItemSlicenDice);
            menuTreemapAlgorithms.add(menuItemSquarified);

            menuClusteringAlgorithms.add(menuItemPerformClusterings);
            menuClusteringAlgorithms.add(menuItemDisplayClusteringsAsTreemap);
            menuDisplay.add(menuItemSizeWeight);
            menuDisplay.add(menuItemColorCoding);
            menuDisplay.add(menuItemBorderSize);
            menuDisplay.add(menuItemThinNodes);
            menuDisplay.add(menuItemCushions);
            menuDisplay.add(menuItemShowClassification);
            menuDisplay.add(menuItemShowOrders);

            menuTools.add(menuItemCutLeaves);
            menuTools.add(menuItemShowAsTree);
            menuTools.add(menuItemRedesignToTreeCenter);
            this.setTitle("Gene Expression using Treemaps : " + Global.statusText);
            border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(148, 145, 140), new Color(103, 101, 98));

            this.getContentPane().setBackground(Color.gray);
            this.setJMenuBar(jMenuBar1);

            infoPanel.setBorder(BorderFactory.createEtchedBorder());
            infoPanel.add(infoLabel);

            // One layout instance serves all six panels, so the centre alignment set just below
            // applies to each of them.
            rightPanel.setLayout(verticalFlowLayout1);
            colorRegulatorPanel.setLayout(verticalFlowLayout1);
            sizeweightDeviationPanel.setLayout(verticalFlowLayout1);
            animationSpeedPanel.setLayout(verticalFlowLayout1);
            infoPanel.setLayout(verticalFlowLayout1);

            leafSummaryPanel.setLayout(verticalFlowLayout1);
            verticalFlowLayout1.setAlignment(FlowLayout.CENTER);

            rightPanel.add(colorRegulatorPanel);
            rightPanel.add(sizeweightDeviationPanel);
            rightPanel.add(animationSpeedPanel);
            rightPanel.add(infoPanel);
            rightPanel.add(leafSummaryPanel);

            colorRegulatorPanel.add(colorRegulatorDescription);
            colorRegulatorPanel.add(colorRegulator);
            sizeweightDeviationPanel.add(sizeweightDeviationDescription);
            sizeweightDeviationPanel.add(sizeweightDeviation);
            animationSpeedPanel.add(animationSpeedDescription);
            animationSpeedPanel.add(animationSpeed);
            leafSummaryPanel.add(leavesJScrollPane);
            leavesJList.setFixedCellWidth(120);
            leavesJList.setVisibleRowCount(18);
            // The optional panels start hidden; the colour coding, size-weight, clustering display
            // and middle-click handlers show them when they apply.
            colorRegulatorPanel.setVisible(false);
            sizeweightDeviationPanel.setVisible(false);
            animationSpeedPanel.setVisible(false);
            leafSummaryPanel.setVisible(false);

            // Initialize the real bounds of the treemapdraw panel
            JViewport viewport = scrollPane.getViewport();
            Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                    Global.treemapdraw.getY() + viewport.getViewPosition().getY(),
                    Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight());

            // The treemap scroll pane takes the left side and the controls column the right; the
            // true flag keeps the layout updating while the divider is dragged.
            splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, scrollPane, rightPanel);
            contentPane.add(splitPane);
            splitPane.setSize(this.getSize());
            // The divider starts at about 85% of the width, and resize weight 1 gives all extra
            // width from resizing the window to the treemap side.
            splitPane.setDividerLocation(0.848);
            splitPane.setResizeWeight(1);


            // Algorithm, display and tool items start disabled; the load items and Exit are not
            // touched and stay usable.
            enableMenusAtStart();

            /** Event Handlers */

            contentPane.addComponentListener(new java.awt.event.ComponentListener() {

                public void componentHidden(ComponentEvent e) {
                }

                public void componentMoved(ComponentEvent e) {
                }

                // On every content pane resize the drawing panel's preferred size goes back to
                // Global.normalPreferredSize and treemapbounds is rebuilt from the panel position
                // plus the viewport's scroll offset; the treemap itself is not laid out again
                // here.
                public void componentResized(ComponentEvent e) {
                    JViewport viewport = scrollPane.getViewport();
                    Global.treemapdraw.setPreferredSize(Global.normalPreferredSize);
                    Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                            Global.treemapdraw.getY() + viewport.getViewPosition().getY(),
                            Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight());

                    // Marks the scroll pane for a new layout so the restored preferred size takes
                    // effect at the next validation.
                    scrollPane.invalidate();
                }

                public void componentShown(ComponentEvent e) {
                }

            });

            menuItemLoadTreeFile.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemLoadTreeFile_actionPerformed(e);
                }
            });

            menuItemLoadMicroarrayFile.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemLoadMicroarrayFile_actionPerformed(e);
                }
            });

            menuItemLoadNewickFile.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemLoadNewickFile_actionPerformed(e);
                }
            });

            menuItemExportNewickFile.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemExportNewickFile_actionPerformed(e);
                }
            });

            menuItemExit.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Ends the whole application with status 0, the same way closing the window
                    // does.
                    System.exit(0);
                }
            });

            menuItemSlicenDice.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemSlicenDice_actionPerformed(e);
                }
            });

            menuItemSquarified.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemSquarified_actionPerformed(e);
                }
            });
            // Many handlers below also check Global.treeLoaded themselves, so an enabled item
            // still does nothing before a tree has been read successfully.
            menuItemStartClusteringAnimation.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemStartClusteringAnimation_actionPerformed(e);
                    }
                }
            });

            menuItemTranspose.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemTranspose_actionPerformed(e);
                }
            });

            menuItemPerformClusterings.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemPerformClusterings_actionPerformed(e);
                }
            });

            menuItemDisplayClusteringsAsTreemap.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemDisplayClusteringsAsTreemap_actionPerformed(e);
                }
            });

            menuItemSizeWeight.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemSizeWeight_actionPerformed(e);
                    }
                }
            });

            menuItemColorCoding.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemColorCoding_actionPerformed(e);
                    }
                }
            });

            menuItemBorderSize.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemBorderSize_actionPerformed(e);
                    }
                }
            });

            menuItemThinNodes.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemThinNodes_actionPerformed(e);
                    }
                }
            });

            menuItemCushions.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemCushions_actionPerformed(e);
                    }
                }
            });
            menuItemShowClassification.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemShowClassification_actionPerformed(e);
                    }
                }
            });
            menuItemShowOrders.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The order display needs both a loaded tree and a parsed species order file.
                    if (Global.treeLoaded && ReadPhylogeneticFile.speciesOrdersFileLoaded) {
                        menuItemShowOrders_actionPerformed(e);
                    }
                }
            });
            menuItemCutLeaves.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemCutLeaves_actionPerformed(e);
                    }
                }
            });

            menuItemShowAsTree.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemShowAsTree_actionPerformed(e);
                    }
                }
            });

            menuItemRedesignToTreeCenter.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemRedesignToTreeCenter_actionPerformed(e);
                    }
                }
            });

            menuItemOptions.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (Global.treeLoaded) {
                        menuItemOptions_actionPerformed(e);
                    }
                }
            });

            // Each adapter is given this frame; two of them are mouse listeners, so both receive
            // every press, release and exit on the drawing panel.
            Global.treemapdraw.addMouseListener(new TreeMapDrawMouseExitAdapter(this));

            Global.treemapdraw.addMouseMotionListener(new TreeMapDrawMouseMotionAdapter(this));

            Global.treemapdraw.addMouseListener(new TreeMapDrawMouseButtonAdapter(this));

            menuItemLocateCorrespondingNode.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemLocateCorrespondingNode_actionPerformed(e);
                }
            });

            menuItemZoomToRoot.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemZoomToRoot_actionPerformed(e);
                }
            });

            menuItemGoToParent.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemGoToParent_actionPerformed(e);
                }
            });

            menuItemRevertToFullTree.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // Reverting parses the last chosen file again, which discards zooming,
                    // re-rooting and any other in-memory change to the tree.
                    readFromFile();
                }
            });

            menuItemRedesignToRoot.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuItemRedesignToRoot_actionPerformed(e);
                }
            });

            colorRegulator.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    Global.colorRegulator = colorRegulator.getValue() + 1;
                    // Recolouring depends on the mode: every frame of a single-clustering
                    // animation, both frame lists of the double clustering animation, or only the
                    // current tree.
                    if (Global.treeLoaded) {
                        if (Global.animation && (Global.multipleClusterings != 2)) {

                            // Each frame root is assigned to Global.treeRoot before processing, so
                            // after the loop Global.treeRoot holds the last frame's tree.
                            for (int i = 0; i < Global.numOfAnimationFrames; i++) {
                                Global.treeRoot = ((ClusterParameters) Global.frameList.get(i)).treeRoot;
                                colorCodingProcessing(Global.treeRoot);
                            }
                        } else if (Global.doubleClusteringTreemapAnimation) {
                            for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                                colorCodingProcessing(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot);
                            }
                            for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                                colorCodingProcessing(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot);
                            }

                        } else {

                            colorCodingProcessing(Global.treeRoot);
                        }
                    }
                }
            });

            sizeweightDeviation.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    Global.sizeweightDeviation = sizeweightDeviation.getValue();
                    // The deviation only triggers a relayout while sizes follow weights (relation
                    // 1); with relation 0 the value is stored and nothing is redrawn.
                    if (Global.sizeweightrelation == 1) {
                        if (Global.treeLoaded && (Global.sizeweightrelation == 1) && Global.animation && (Global.multipleClusterings != 2)) {
                            for (int i = 0; i < Global.numOfAnimationFrames; i++) {
                                Global.treeRoot = ((ClusterParameters) Global.frameList.get(i)).treeRoot;
                                sizeWeightProcessing(Global.treeRoot, Global.treemapbounds);
                            }
                        } else if (Global.doubleClusteringTreemapAnimation) {
                            for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                                // Each animation's frames are laid out in that animation's own
                                // bounds, so the two treemaps keep separate screen regions.
                                sizeWeightProcessing(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot, TreemapAnimationThread.treemapbounds1);
                            }
                            for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                                sizeWeightProcessing(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot, TreemapAnimationThread.treemapbounds2);
                            }
                        } else {
                            sizeWeightProcessing(Global.treeRoot, Global.treemapbounds);
                        }
                    }
                }
            });

            leavesJList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    int selectedIndex = leavesJList.getSelectedIndex();
                    // Index 0 is the summary line, so leaves start at index 1
                    if (selectedIndex != 0 && selectedIndex != -1) {
                        TreeNode leaf = (TreeNode) leafList.get(selectedIndex - 1);
                        PopUp.leaf = leaf;

                        // Both the window and panel coordinates sit one pixel inside the leaf's
                        // rectangle, and the middle-clicked subtree root is passed as the tree to
                        // search.
                        PopUp.displayPopUp((int) leaf.rect.x + 1, (int) leaf.rect.y + 1, (int) leaf.rect.x + 1, (int) leaf.rect.y + 1, Global.popUp, middleButtonClickedNode);
                        PopUp.computeColouredBorder(-1, -1, middleButtonClickedNode);

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Exit when the window is closed
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            System.exit(0);
        }
    }

    /**
     * Takes the split pane out of the content pane and puts it back at the same index so Swing
     * treats it as newly added; if the split pane is not found the program prints an error and
     * exits with status -1.
     */
    void resetTreeMapDrawPanel() {
        int to_be_removed = -1;
        for (int i = 0; i < contentPane.getComponentCount(); i++) {
            if (contentPane.getComponent(i).equals(splitPane)) {
                to_be_removed = i;
                contentPane.remove(to_be_removed);
            }
        }
        if (to_be_removed == -1) {
            System.err.println("Error resetting Treemapdraw jpanel");
            System.exit(-1);
        }
        contentPane.add(splitPane, to_be_removed);
    }

    /**
     * Empties the shared Global.cellNode array and rewinds Global.counter to 0 so the next layout
     * fills cells from the start; most relayout handlers call this first.
     */
    void resetCells() {
        Arrays.fill(Global.cellNode, null);
        Global.counter = 0;
    }

    /**
     * Builds a ClusterNode with rows and columns swapped, choosing the direction from the child
     * count: numOfGenes + 2 means genes are rows, numOfPeople + 2 means people are. With 3 genes
     * and 2 people the source has 5 children and the result 4, and result row i + 2 holds child i
     * of each source row j + 2 in order. The TreeNode objects are reused rather than copied, so
     * both trees share them, and numOfAnimationFrames becomes the number of source data rows.
     */
    ClusterNode transposeGlobalClusterTreeRoot(ClusterNode source) {
        ClusterNode destination = new ClusterNode();

        // Standard sized
        if (source.childClusterNodes.size() == Global.numOfGenes + 2) {
            // two metadata nodes
            for (int i = 0; i < Global.numOfPeople + 2; i++) {
                destination.childClusterNodes.add(new ClusterNode());
            }

            // one TreeNode for each microarray value
            for (int i = 0; i < Global.numOfPeople; i++) {
                // Placeholder TreeNodes give each row the right length so the set(j, ...) calls
                // below have a slot to replace.
                for (int j = 0; j < Global.numOfGenes; j++) {
                    ((ClusterNode) destination.childClusterNodes.get(i + 2)).childTreeNodes.add(new TreeNode());
                }
            }

            // copy the transpose
            for (int i = 0; i < Global.numOfPeople; i++) {
                ClusterNode currentMetaGene = ((ClusterNode) destination.childClusterNodes.get(i + 2));
                for (int j = 0; j < Global.numOfGenes; j++) {
                    TreeNode referenceGene = (TreeNode) ((ClusterNode) source.childClusterNodes.get(j + 2)).childTreeNodes.get(i);
                    currentMetaGene.childTreeNodes.set(j, referenceGene);
                }
            }

            Global.numOfAnimationFrames = Global.numOfGenes;
        }
        // Transposed size
        if (source.childClusterNodes.size() == Global.numOfPeople + 2) {
            // two metadata nodes
            for (int i = 0; i < Global.numOfGenes + 2; i++) {
                destination.childClusterNodes.add(new ClusterNode());
            }

            // one TreeNode for each microarray value
            for (int i = 0; i < Global.numOfGenes; i++) {
                for (int j = 0; j < Global.numOfPeople; j++) {
                    ((ClusterNode) destination.childClusterNodes.get(i + 2)).childTreeNodes.add(new TreeNode());
                }
            }

            // copy the transpose
            for (int i = 0; i < Global.numOfGenes; i++) {
                ClusterNode currentMetaGene = ((ClusterNode) destination.childClusterNodes.get(i + 2));
                for (int j = 0; j < Global.numOfPeople; j++) {
                    TreeNode referenceGene = (TreeNode) ((ClusterNode) source.childClusterNodes.get(j + 2)).childTreeNodes.get(i);
                    currentMetaGene.childTreeNodes.set(j, referenceGene);
                }
            }

            Global.numOfAnimationFrames = Global.numOfPeople;

        }


        // Parent links are set only on the ClusterNode children, not on the shared TreeNodes.
        for (int i = 0; i < destination.childClusterNodes.size(); i++) {
            ((ClusterNode) destination.childClusterNodes.get(i)).parent = destination;
        }

        return destination;

    }

    /**
     * All three load handlers follow one pattern: choose a file, keep it in the file field, set
     * Global.fileType, which readFromFile uses to pick the parser, then read; cancelling the
     * chooser leaves the previous file and type in place.
     */
    void menuItemLoadTreeFile_actionPerformed(ActionEvent e) {
        try {
            JFileChooser chooser = new JFileChooser(Application1.classDirectory);
            String[] extensions = {"txt"};
            chooser.setFileFilter(new ExampleFileFilter(extensions, "Text file"));
            chooser.setDialogTitle("Open standard tree file");
            if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();

                fileLoaded = true;
                Global.fileType = "simple";
                readFromFile();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void menuItemLoadMicroarrayFile_actionPerformed(ActionEvent e) {
        try {
            JFileChooser chooser = new JFileChooser(Application1.classDirectory);
            String[] extensions = {"xls", "txt"};
            chooser.setFileFilter(new ExampleFileFilter(extensions, "Microarray file"));
            chooser.setDialogTitle("Open microarray file");
            if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();

                fileLoaded = true;
                Global.fileType = "mic";

                readFromFile();

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void menuItemLoadNewickFile_actionPerformed(ActionEvent e) {
        try {
            JFileChooser chooser = new JFileChooser(Application1.classDirectory);
            String[] extensions = {"newick", "nw", "txt", ""};
            chooser.setFileFilter(new ExampleFileFilter(extensions, "Newick,nw,txt file"));
            chooser.setDialogTitle("Open newick tree file");
            if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                file = chooser.getSelectedFile();

                fileLoaded = true;
                Global.fileType = "newick";
                readFromFile();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tree and Newick files can be exported whenever loaded, while microarray data exports
     * Global.treeRoot only while the double clustering animation is active.
     */
    void menuItemExportNewickFile_actionPerformed(ActionEvent e) {
        if (fileLoaded) {
            if (Global.fileType.equals("simple") || Global.fileType.equals("newick")) {
                ReadPhylogeneticFile.exportNewickFile(Global.treeRoot);
            }
            if (Global.fileType.equals("mic") && Global.doubleClusteringTreemapAnimation) {
                ReadPhylogeneticFile.exportNewickFile(Global.treeRoot);
            }
        }
    }

    /**
     * Sets Global.algo, which runAlgorithm reads, then lays out again: in double clustering mode
     * every frame of both animations in its own bounds, otherwise only the current tree.
     */
    void menuItemSlicenDice_actionPerformed(ActionEvent e) {
        if (fileLoaded) {
            Global.algo = "SlicenDice";
            resetCells();

            if (Global.doubleClusteringTreemapAnimation) {
                for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot, TreemapAnimationThread.treemapbounds1);
                }
                for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot, TreemapAnimationThread.treemapbounds2);
                }
            } else {
                preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
            }

            Utilities.updateInfoPanel(infoPanel);
        }
    }

    /**
     * Same flow as Slice & Dice, selecting the Squarified layout instead.
     */
    void menuItemSquarified_actionPerformed(ActionEvent e) {
        if (fileLoaded) {
            Global.algo = "Squarified";
            resetCells();

            if (Global.doubleClusteringTreemapAnimation) {
                for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot, TreemapAnimationThread.treemapbounds1);
                }
                for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot, TreemapAnimationThread.treemapbounds2);
                }
            } else {
                preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
            }

            Utilities.updateInfoPanel(infoPanel);
        }
    }

    /**
     * Switches between the two prebuilt microarray arrangements: if the current root has as many
     * children as the genes-first tree, the people-first tree is chosen, otherwise the genes-first
     * one. State is reset first, colours are recomputed from the new root's weight range and the
     * orientation is forced to vertical before relayout.
     */
    void menuItemTranspose_actionPerformed(ActionEvent e) {

        if ((Global.treeRoot.child.size() == Global.treeRoot_Level1Genes_Level2People.child.size())) {
            Utilities.resetEverything();
            Global.treeRoot = Global.treeRoot_Level1People_Level2Genes;
        } else {
            Utilities.resetEverything();
            Global.treeRoot = Global.treeRoot_Level1Genes_Level2People;
        }


        double max_weight = Utilities.findMaxWeight(Global.treeRoot);
        double min_weight = Utilities.findMinWeight(Global.treeRoot);
        Utilities.setColorsMicroarray(Global.treeRoot, max_weight, min_weight);
        Global.orientation = "v";
        fileReadOk_Proceed();
    }

    /**
     * Toggles animation. Turning it off clears all four animation flags and removes the speed
     * slider and its label; turning it on builds a new slider placed at index 0 whose listener
     * maps value v to delay max + min - v, so with a range of 10 to 100 a value of 90 gives a
     * delay of 20. The tree is laid out again in both cases.
     */
    void menuItemStartClusteringAnimation_actionPerformed(ActionEvent e) {
        try {
            resetTreeMapDrawPanel();
            resetCells();

            if (Global.animation) {
                Global.animation = false;
                Global.animationThread = false;
                Global.clusterAnimation = false;
                Global.treemapAnimation = false;

                animationSpeedPanel.remove(animationSpeed);
                animationSpeedPanel.remove(animationSpeedDescription);
            } else {
                Global.animation = true;

                animationSpeed = new JSlider(Constants.minAnimationDelay, Constants.maxAnimationDelay, Constants.maxAnimationDelay - Global.treemapdraw.delay);
                animationSpeedPanel.add(animationSpeed, 0);
                animationSpeedPanel.add(animationSpeedDescription, 0);

                animationSpeed.addChangeListener(new ChangeListener() {

                    public void stateChanged(ChangeEvent e) {
                        Global.treemapdraw.delay = Constants.maxAnimationDelay + Constants.minAnimationDelay - animationSpeed.getValue();
                    }
                });
            }

            preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Picks the clustering dialog by Global.animationThread; the menus switch to the clustered
     * state unconditionally afterwards, even when fileLoaded is false.
     */
    void menuItemPerformClusterings_actionPerformed(ActionEvent e) {


        if (fileLoaded && Global.animationThread) {
            PerformClusterings.displayClusteringsDialog();
        }
        if (fileLoaded && !Global.animationThread) {
            PerformClusterings2.displayClusteringsDialog();
        }
        enableMenusForClusteredMicroarray();
    }

    void menuItemDisplayClusteringsAsTreemap_actionPerformed(ActionEvent e) {
        // Needs a loaded file and a finished double clustering. The speed slider is shown and
        // given a listener driving TreemapAnimationThread.delay by the same max + min - value
        // mapping; each call adds one more listener to the same slider.
        if (fileLoaded && Global.doubleClustering) {

            animationSpeedPanel.setVisible(true);

            TreemapAnimationThread.initLocalData();

            animationSpeed.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {
                    TreemapAnimationThread.delay = Constants.maxAnimationDelay + Constants.minAnimationDelay - animationSpeed.getValue();
                }
            });

            PerformClusterings2.displayClusterAsTreemap();

            Utilities.updateInfoPanel(infoPanel);
            enableMenusForAnimatingTreemapMicroarray();
        }
    }

    /**
     * Offers two size-weight relations and preselects the current one, so
     * Global.sizeweightrelation must be 0 or 1. A cancelled dialog returns null and an unchanged
     * choice does nothing; otherwise the deviation slider is shown only for relation 1 and sizes
     * are recomputed per animation frame, for both double clustering frame lists, or for the
     * current tree.
     */
    void menuItemSizeWeight_actionPerformed(ActionEvent e) {
        int n;
        Object[] possibilities = new Object[2];
        n = Global.sizeweightrelation;
        possibilities[0] = new String("Node size: size, Node color: weight");
        possibilities[1] = new String("Node size: weight, Node color: weight");

        String s = (String) JOptionPane.showInputDialog(this,
                "Please select the size-weight relation",
                "Size Weight relation",
                JOptionPane.QUESTION_MESSAGE,
                null,
                possibilities,
                possibilities[n]);

        // Choices are matched with equals on the label text, so the option strings act as
        // identifiers.
        if ((s != null) && (!s.equals(possibilities[Global.sizeweightrelation]))) {
            if (s.equals(possibilities[0])) {
                Global.sizeweightrelation = 0;
                sizeweightDeviationPanel.setVisible(false);

            } else {
                Global.sizeweightrelation = 1;
                sizeweightDeviationPanel.setVisible(true);

            }

            if (Global.animation && (Global.multipleClusterings != 2)) {
                for (int i = 0; i < Global.numOfAnimationFrames; i++) {
                    Global.treeRoot = ((ClusterParameters) Global.frameList.get(i)).treeRoot;
                    sizeWeightProcessing(Global.treeRoot, Global.treemapbounds);
                }
            } else if (!Global.doubleClusteringTreemapAnimation) {
                sizeWeightProcessing(Global.treeRoot, Global.treemapbounds);
            } else if (Global.doubleClusteringTreemapAnimation) {

                for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                    sizeWeightProcessing(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot, TreemapAnimationThread.treemapbounds1);
                }
                for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                    sizeWeightProcessing(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot, TreemapAnimationThread.treemapbounds2);
                }
            }

        }
    }

    /**
     * Picks linear, logarithmic or exponential colouring, where -1 means no choice yet and is
     * treated as linear. The regulator slider only applies to the two curved progressions, so it
     * is hidden for linear. Unlike the size-weight dialog, panel visibility and recolouring run
     * even when the dialog is cancelled or the choice is unchanged.
     */
    void menuItemColorCoding_actionPerformed(ActionEvent e) {
        Object[] possibilities = new Object[3];
        try {
            possibilities[0] = new String("Linear progression");
            possibilities[1] = new String("Logarithmic progression");
            possibilities[2] = new String("Exponential progression");

            if (Global.colorCoding == -1) {
                Global.colorCoding = 0;
            }


            String s = (String) JOptionPane.showInputDialog(
                    Global.frame,
                    "Please select the color coding",
                    "Color Coding selection",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    possibilities,
                    possibilities[Global.colorCoding]);

            if ((s != null) && (!s.equals(possibilities[Global.colorCoding]))) {
                for (int i = 0; i < 3; i++) {
                    if (s.equals(possibilities[i])) {
                        Global.colorCoding = i;
                    }
                }
            }

            if (Global.colorCoding == 0) {
                colorRegulatorPanel.setVisible(false);
            } else {
                colorRegulatorPanel.setVisible(true);
            }

            if (Global.animation && (Global.multipleClusterings != 2)) {
                for (int i = 0; i < Global.numOfAnimationFrames; i++) {
                    Global.treeRoot = ((ClusterParameters) Global.frameList.get(i)).treeRoot;
                    colorCodingProcessing(Global.treeRoot);
                }

            } else if (Global.doubleClusteringTreemapAnimation) {
                for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                    colorCodingProcessing(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot);
                }
                for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                    colorCodingProcessing(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot);
                }

            } else {
                colorCodingProcessing(Global.treeRoot);

            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Options are Integers from 0 to maxBorderSize - 1, and Global.border must lie in that range
     * to be preselected; Integer.equals compares values, so the returned box matches its option.
     * The layout is rebuilt afterwards even when the dialog is cancelled.
     */
    void menuItemBorderSize_actionPerformed(ActionEvent e) {
        Object[] possibilities = new Object[Constants.maxBorderSize];
        try {
            for (int i = 0; i < Constants.maxBorderSize; i++) {
                possibilities[i] = new Integer(i);
            }

            Integer s = (Integer) JOptionPane.showInputDialog(
                    Global.frame,
                    "Please select the border size",
                    "Border Size selection",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    possibilities,
                    possibilities[Global.border]);

            if ((s != null) && (!s.equals(possibilities[Global.border]))) {
                for (int i = 0; i < Constants.maxBorderSize; i++) {
                    if (s.equals(possibilities[i])) {
                        Global.border = i;
                        break;
                    }
                }
            }
            // The cell array is cleared only on the single-tree path here; the double clustering
            // frames are laid out without clearing it.
            if (!Global.doubleClusteringTreemapAnimation) {
                resetCells();
                preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
            } else {

                for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot, TreemapAnimationThread.treemapbounds1);
                }
                for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot, TreemapAnimationThread.treemapbounds2);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same pattern as the border size dialog for the pixels added to thin nodes, with options 0 to
     * maxPixelsToThinNodes - 1; here the cell array is cleared before either layout path.
     */
    void menuItemThinNodes_actionPerformed(ActionEvent e) {
        Object[] possibilities = new Object[Constants.maxPixelsToThinNodes];

        try {
            for (int i = 0; i < Constants.maxPixelsToThinNodes; i++) {
                possibilities[i] = new Integer(i);
            }

            Integer s = (Integer) JOptionPane.showInputDialog(
                    Global.frame,
                    "Please select the pixels to be added to thin nodes",
                    "Pixels added to Thin Nodes",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    possibilities,
                    possibilities[Global.pixelsForEachThinNode]);

            if ((s != null) && (!s.equals(possibilities[Global.pixelsForEachThinNode]))) {
                for (int i = 0; i < Constants.maxPixelsToThinNodes; i++) {
                    if (s.equals(possibilities[i])) {
                        Global.pixelsForEachThinNode = i;

                    }
                }
            }
            resetCells();
            if (!Global.doubleClusteringTreemapAnimation) {
                preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
            } else {

                for (int i = 0; i < TreemapAnimationThread.frameList1.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList1.get(i)).treeRoot, TreemapAnimationThread.treemapbounds1);
                }
                for (int i = 0; i < TreemapAnimationThread.frameList2.size(); i++) {
                    preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList2.get(i)).treeRoot, TreemapAnimationThread.treemapbounds2);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Toggles cushion shading; the menu label always names the mode the next click switches to,
     * and only a repaint follows, with no new layout.
     */
    void menuItemCushions_actionPerformed(ActionEvent e) {
        try {

            if (Global.drawCushions) {
                Global.drawCushions = false;
                menuItemCushions.setText("Cushion Treemaps");
            } else {
                Global.drawCushions = true;
                menuItemCushions.setText("Flat Treemaps");
            }

            Utilities.updateInfoPanel(infoPanel);
            Global.treemapdraw.repaint();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flips ReadMicroarray.showClassification without repainting here.
     */
    void menuItemShowClassification_actionPerformed(ActionEvent e) {
        if (!ReadMicroarray.showClassification) {
            ReadMicroarray.showClassification = true;
        } else {
            ReadMicroarray.showClassification = false;
        }
    }

    /**
     * Chooses distances, distances with orders, or orders only, stored as 0 to 2 in
     * speciesOrdersDisplaySelected, which must already be in that range to be preselected; a
     * change triggers a repaint.
     */
    void menuItemShowOrders_actionPerformed(ActionEvent e) {
        int n;
        Object[] possibilities = new Object[3];
        n = ReadPhylogeneticFile.speciesOrdersDisplaySelected;
        possibilities[0] = new String("Show Distances");
        possibilities[1] = new String("Show Distances and Orders");
        possibilities[2] = new String("Show Orders");



        String s = (String) JOptionPane.showInputDialog(this,
                "Please select the order display",
                "Order Display",
                JOptionPane.QUESTION_MESSAGE,
                null,
                possibilities,
                possibilities[n]);

        if ((s != null) && (!s.equals(possibilities[ReadPhylogeneticFile.speciesOrdersDisplaySelected]))) {
            if (s.equals(possibilities[0])) {
                ReadPhylogeneticFile.speciesOrdersDisplaySelected = 0;
            }
            if (s.equals(possibilities[1])) {
                ReadPhylogeneticFile.speciesOrdersDisplaySelected = 1;
            }
            if (s.equals(possibilities[2])) {
                ReadPhylogeneticFile.speciesOrdersDisplaySelected = 2;
            }

            Global.treemapdraw.repaint();
        }
    }

    /**
     * Offers cutoff depths from the current root's depth to the deepest level. With root depth 2
     * and max depth 5, numOfDepthOptions is 3 and the options are "2", "3", "4", "Show all";
     * picking "4" at index 2 sets cutoff 4 and "Show all" sets 5. At depth 0 the first option
     * reads "Only show root", and a cutoff of -1 means unset and becomes the max depth before
     * preselecting.
     */
    void menuItemCutLeaves_actionPerformed(ActionEvent e) {
        int max;
        max = Utilities.findMaxDepth(Global.treeRoot);
        int numOfDepthOptions = max - Global.treeRoot.depth;
        Object[] possibilities = new Object[numOfDepthOptions + 1];


        try {
            for (int i = 0; i < numOfDepthOptions + 1; i++) {
                possibilities[i] = new String(new Integer(i + Global.treeRoot.depth).toString());
            }
            if (Global.treeRoot.depth == 0) {
                possibilities[0] = new String("Only show root");
            }
            possibilities[numOfDepthOptions] = new String("Show all");

            if (Global.cutoff == -1) {
                Global.cutoff = max;
            }

            String s = (String) JOptionPane.showInputDialog(this,
                    "Please select the cutoff depth",
                    "Cutoff selection",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    possibilities,
                    possibilities[Math.min(Global.cutoff, max) - Global.treeRoot.depth]);

            // The preselected index clamps the cutoff to max, so a cutoff deeper than the current
            // tree still maps to "Show all".
            if ((s != null) && (!s.equals(possibilities[Math.min(Global.cutoff, max) - Global.treeRoot.depth]))) {

                if (!Global.doubleClusteringTreemapAnimation) {
                    for (int i = 0; i < numOfDepthOptions + 1; i++) {

                        if (s.equals(possibilities[i])) {
                            Global.cutoff = i + Global.treeRoot.depth;
                            resetCells();

                            // Both the tree strip data and the treemap data are refilled from the
                            // same root so the new cutoff appears in both before repainting.
                            Global.treemapdraw.copyDataFromTreeNodesToArrays(Global.treeRoot, "Tree");
                            Global.treemapdraw.copyDataFromTreeNodesToArrays(Global.treeRoot, "TreeMap");
                            Global.treemapdraw.repaint();
                            Utilities.updateInfoPanel(infoPanel);
                        }
                    }
                }

                else {
                    for (int i = 0; i < numOfDepthOptions + 1; i++) {

                        if (s.equals(possibilities[i])) {
                            // In double clustering mode the option index itself is stored as the
                            // cutoff, and no redraw happens here.
                            Global.cutoff = i;

                        }
                    }
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets how many top levels are drawn as a tree strip above the treemaps. In double clustering
     * mode the first animation's root and bounds size the options while both frame lists are laid
     * out; the option count comes from the available space and the tree's max depth.
     */
    void menuItemShowAsTree_actionPerformed(ActionEvent e) {
        TreeNode treeRoot;
        Rectangle2D.Double treemapbounds;
        if (!Global.doubleClusteringTreemapAnimation) {
            treeRoot = Global.treeRoot;
            treemapbounds = Global.treemapbounds;
        } else {
            treeRoot = TreemapAnimationThread.treeRoot1;
            treemapbounds = TreemapAnimationThread.treemapbounds1;
        }

        int numOfLevels = ShowAsTreeGlobals.computeMaxNumberOfLevels(treemapbounds, Utilities.findMaxDepth(treeRoot));
        Object[] possibilities = new Object[numOfLevels + 2];


        try {
            // Clamping first keeps the preselected index numOfLevelsToBeShownAsTree + 1 inside the
            // options array.
            if (numOfLevels < Global.numOfLevelsToBeShownAsTree) {
                Global.numOfLevelsToBeShownAsTree = numOfLevels;
            }


            // Option i is labelled i - 1 + root depth and stores i - 1. With 3 levels at depth 0
            // the options are "Disable Tree view", "0", "1", "2", "Max Tree view"; choosing "1" at
            // index 2 stores 1, and the first entry stores -1, which preprocessAndCallAlgorithm
            // reads as tree view off.
            for (int i = 0; i < numOfLevels + 2; i++) {
                possibilities[i] = new String(new Integer(i - 1 + treeRoot.depth).toString());

            }
            if (treeRoot.depth == 0) {
                possibilities[0] = new String("Disable Tree view");
            }
            possibilities[numOfLevels + 1] = new String("Max Tree view");

            String s = (String) JOptionPane.showInputDialog(
                    this,
                    "Please select up to which level will be displayed as a tree",
                    "Tree view selection",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    possibilities,
                    possibilities[Global.numOfLevelsToBeShownAsTree + 1]);

            if ((s != null) && (!s.equals(possibilities[Global.numOfLevelsToBeShownAsTree + 1]))) {
                if (!Global.doubleClusteringTreemapAnimation) {

                    for (int i = 0; i < numOfLevels + 2; i++) {
                        if (s.equals(possibilities[i])) {
                            Global.numOfLevelsToBeShownAsTree = i - 1;
                            resetCells();

                            preprocessAndCallAlgorithm(treeRoot, treemapbounds);
                            Utilities.updateInfoPanel(infoPanel);
                        }
                    }
                } else {
                    for (int i = 0; i < numOfLevels + 2; i++) {
                        if (s.equals(possibilities[i])) {
                            Global.numOfLevelsToBeShownAsTree = i - 1;

                            for (int j = 0; j < TreemapAnimationThread.frameList1.size(); j++) {
                                preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList1.get(j)).treeRoot, TreemapAnimationThread.treemapbounds1);
                            }
                            for (int j = 0; j < TreemapAnimationThread.frameList2.size(); j++) {
                                preprocessAndCallAlgorithm(((ClusterParameters) TreemapAnimationThread.frameList2.get(j)).treeRoot, TreemapAnimationThread.treemapbounds2);
                            }



                        }
                    }

                    // After the relayout the corresponding-node display is recomputed if one was
                    // active, since node rectangles have moved.
                    if (Global.doubleClusteringTreemapAnimation && PerformClusterings2.correspondingNodeLocated) {
                        Utilities.locateCorrespondingNode();

                    }
                    Utilities.updateInfoPanel(infoPanel);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Toggles between the loaded root and a root at the tree's centre. Turning it on is refused
     * with a warning unless the root is at depth 0, i.e. not zoomed; the centre is found on a
     * clone of the tree, matched back to the original node and the original tree is re-rooted
     * there. Turning it off parses the file again to restore the original root. Both paths clamp
     * the tree-view level count to what the new max depth allows, reset panel and cells, and lay
     * out again.
     */
    void menuItemRedesignToTreeCenter_actionPerformed(ActionEvent e) {
        int numOfLevels;
        try {
            if (!Global.usingTreeCenter) {
                if (Global.treeRoot.depth == 0) {




                    TreeNode clonedTreeRoot = new TreeNode();

                    FindTreeCenter.makeClonedTree(Global.treeRoot, Global.treeRoot.parent, clonedTreeRoot);

                    TreeNode clonedCenter = FindTreeCenter.findTreeCenter(clonedTreeRoot);

                    FindTreeCenter.locateCenterInOriginal(Global.treeRoot, clonedCenter);

                    Utilities.redesignToRoot(FindTreeCenter.originalCenter);

                    numOfLevels = ShowAsTreeGlobals.computeMaxNumberOfLevels(Global.treemapbounds, Global.maxDepth);
                    if (Global.numOfLevelsToBeShownAsTree > numOfLevels) {
                        Global.numOfLevelsToBeShownAsTree = numOfLevels;
                    }

                    resetTreeMapDrawPanel();
                    resetCells();
                    // Orientation restarts horizontal for the new root.
                    Global.orientation = "h";
                    Global.usingTreeCenter = true;
                    preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
                    Utilities.updateInfoPanel(infoPanel);
                    menuItemRedesignToTreeCenter.setText("Redesign to Original Root");
                } else {
                    JOptionPane.showMessageDialog(
                            Global.frame,
                            "You cannot toggle the tree center while using the zoom function.\nPlease return to level 0 and activate it there.",
                            "Warning",
                            JOptionPane.WARNING_MESSAGE);
                }

            } else {
                readFromFile();
                numOfLevels = ShowAsTreeGlobals.computeMaxNumberOfLevels(Global.treemapbounds, Global.maxDepth);
                if (Global.numOfLevelsToBeShownAsTree > numOfLevels) {
                    Global.numOfLevelsToBeShownAsTree = numOfLevels;
                }
                resetTreeMapDrawPanel();
                resetCells();
                Global.usingTreeCenter = false;
                preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
                Utilities.updateInfoPanel(infoPanel);
                menuItemRedesignToTreeCenter.setText("Redesign to Tree Center");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void menuItemOptions_actionPerformed(ActionEvent e) {
        try {
            JDialog optionsDialog = new JDialog(Global.frame, "Options", true);
            optionsDialog.getContentPane();

            optionsDialog.pack();
            optionsDialog.setResizable(false);
            optionsDialog.setVisible(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates hover pop-ups and the animation bar hover index. Normally one pop-up follows the
     * mouse over the current tree; while a corresponding node is located the pop-ups are pinned
     * instead, one at the last right-click and one at the matching node, each searching the
     * animation tree whose half of the screen, above or below the second top bar, its y lies in.
     */
    void treemapdraw_mouseMoved(MouseEvent e) {
        if (Global.treeLoaded) {

            JViewport viewport = scrollPane.getViewport();
            Global.mouseX = e.getX();
            Global.mouseY = e.getY();
            int x = e.getX(), y = e.getY(), cliX, cliY;

            // x and y are relative to the whole treemapdraw panel
            // cliX cliY are relative to the visible Viewport only
            cliX = e.getX() - viewport.getViewPosition().x;
            cliY = e.getY() - viewport.getViewPosition().y;

            if (!PerformClusterings2.correspondingNodeLocated) {
                PopUp.displayPopUp(cliX, cliY, x, y, Global.popUp, Global.treeRoot);
            }
            if (PerformClusterings2.correspondingNodeLocated) {
                // From here on the right-click position replaces the mouse position
                x = Global.rightClickMouseX;
                y = Global.rightClickMouseY;
                cliX = Global.rightClickMouseX - viewport.getViewPosition().x;
                cliY = Global.rightClickMouseY - viewport.getViewPosition().y;

                TreeNode origin_rootnode;
                // Points above the second animation's top bar belong to the first animation's
                // tree.
                if (y < TreemapAnimationThread.topBar2.getY()) {
                    origin_rootnode = TreemapAnimationThread.treeRoot1;
                } else {
                    origin_rootnode = TreemapAnimationThread.treeRoot2;
                }
                PopUp.displayPopUp(cliX, cliY, x, y, Global.popUp, origin_rootnode);


                int target_x = PerformClusterings2.correspondingNodeX, target_y = PerformClusterings2.correspondingNodeY;
                int targetCliX = PerformClusterings2.correspondingNodeX - viewport.getViewPosition().x;
                int targetCliY = PerformClusterings2.correspondingNodeY - viewport.getViewPosition().y;

                TreeNode target_rootnode;
                if (target_y < TreemapAnimationThread.topBar2.getY()) {
                    target_rootnode = TreemapAnimationThread.treeRoot1;
                } else {
                    target_rootnode = TreemapAnimationThread.treeRoot2;
                }
                PopUp.displayPopUp(targetCliX, targetCliY, target_x, target_y, PerformClusterings2.correspondingNodePopUp, target_rootnode);

            } else {
                // The correspondence pop-up is closed on each move while no corresponding node is
                // located.
                PerformClusterings2.correspondingNodePopUp.dispose();
            }

            // Hovering the animation top bar maps x to a frame index: with a width of 800 and 20
            // frames, x = 200 gives (200 / 800) * 20 = 5; numOfFrames stays -1 when no animation
            // flag is set.
            if (Global.animationThread && (y < Constants.animationTopBarHeight + Constants.clusterAniTopBarHeight)) {
                int numOfFrames = -1;

                if (Global.animation || Global.clusterAnimation || Global.treemapAnimation) {
                    numOfFrames = Global.numOfAnimationFrames;
                }

                Global.topBarMouseOver = (int) ((x / (Global.treemapbounds.getWidth())) * numOfFrames);

            } else if (Global.doubleClusteringTreemapAnimation) {
                // In double clustering mode hovering either animation's top bar shows the pop-up
                // for Global.treeRoot rather than setting a hover index.
                if (y > TreemapAnimationThread.topBar1.getY() && y < (TreemapAnimationThread.topBar1.getY() + TreemapAnimationThread.topBar1.getHeight())) {

                    PopUp.displayPopUp(cliX, cliY, x, y, Global.popUp, Global.treeRoot);
                }
                if (y > TreemapAnimationThread.topBar2.getY() && y < (TreemapAnimationThread.topBar2.getY() + TreemapAnimationThread.topBar2.getHeight())) {

                    PopUp.displayPopUp(cliX, cliY, x, y, Global.popUp, Global.treeRoot);
                }
            } else {
                Global.topBarMouseOver = -1;

            }
        }
    }

    /**
     * Marks the mouse as outside the panel with -1, -1, repaints and closes the main pop-up.
     */
    void treemapdraw_mouseExited(MouseEvent e) {
        if (Global.treeLoaded) {

            Global.mouseX = -1;
            Global.mouseY = -1;
            Global.treemapdraw.repaint();

            Global.popUp.dispose();
        }
    }

    /**
     * During a node drag the candidate target rectangles are drawn directly on the panel's
     * Graphics, which is disposed afterwards because it came from getGraphics. Every drag also
     * passes the position to Global.rectangleThread.updateLocation and looks up the cell under the
     * mouse.
     */
    void treemapdraw_mouseDragged(MouseEvent e) {

        if (e.isControlDown()) {

            System.out.println("Ctrl dragging");

        }

        if (Global.startNodeDrag) {
            Graphics g = Global.treemapdraw.getGraphics();
            UtilitiesAnimation.showTargetRectangles(e.getX(), e.getY(), g, Global.clusterTreeRoot);
            g.dispose();
        }

        Global.rectangleThread.updateLocation(e.getX(), e.getY());

        Utilities.mouseEnteredCell(e.getX(), e.getY(), Global.treeRoot);
    }

    /**
     * Left button only. For microarray data with the animation thread, pressing on the root or on
     * no node starts a selection rectangle at the press point, while pressing any other node
     * starts a node drag; rectangleThread starts at the press point or at 0, 0 accordingly. In
     * double clustering mode a press on a top bar jumps to a frame and freezes it.
     */
    void treemapdraw_mousePressed(MouseEvent e) {
        JViewport viewport = scrollPane.getViewport();
        Global.mouseX = e.getX();
        Global.mouseY = e.getY();
        int x = e.getX(), y = e.getY(), cliX, cliY;

        // x and y are relative to the whole treemapdraw panel
        // cliX cliY are relative to the visible Viewport only
        cliX = e.getX() - viewport.getViewPosition().x;
        cliY = e.getY() - viewport.getViewPosition().y;


        if (e.getButton() == MouseEvent.BUTTON1) {

            if (Global.treeLoaded) {
                // startNode is the cell under the press in the current tree, or null when there is
                // none.
                TreeNode startNode = Utilities.mouseEnteredCell(e.getX(), e.getY(), Global.treeRoot);



                if (e.getButton() == MouseEvent.BUTTON1 && Global.fileType.equals("mic") && (Global.animationThread)) {
                    // Detect the start Node we are dragging from
                    if (startNode != null && startNode == Global.treeRoot || startNode == null) {

                        Global.startSelectionRectangle = true;

                        // Set the selection rectangle's dimensions, but don't display yet
                        Global.selectionRectangle.x = e.getX();
                        Global.selectionRectangle.y = e.getY();
                        Global.selectionRectangle.width = 0;
                        Global.selectionRectangle.height = 0;

                        Global.rectangleThread.startThread(e.getX(), e.getY());
                    }

                    if ((startNode != null) && (startNode != Global.treeRoot)) {

                        Global.startNodeDrag = true;

                        Global.rectangleThread.startThread(0, 0);

                        // Global.draggedNode holds the cluster tree node matching the pressed
                        // cell.
                        Global.draggedNode = UtilitiesAnimation.findClusterNode(startNode, Global.clusterTreeRoot);
                    }

                }

            }
            if (Global.doubleClusteringTreemapAnimation) {

                if (y > TreemapAnimationThread.topBar1.getY() && y < (TreemapAnimationThread.topBar1.getY() + TreemapAnimationThread.topBar1.getHeight())) {

                    // The frame index is the floor of the x fraction of the width times the frame
                    // count: x = 300 over a width of 600 with 10 frames gives frame 5, which stays
                    // frozen until the button is released.
                    TreemapAnimationThread.currentFrame1 = (int) Math.floor((x / (Global.treemapbounds.getWidth())) * TreemapAnimationThread.numOfFrames1);
                    TreemapAnimationThread.freezeFrame1 = true;
                }
                if (y > TreemapAnimationThread.topBar2.getY() && y < (TreemapAnimationThread.topBar2.getY() + TreemapAnimationThread.topBar2.getHeight())) {

                    TreemapAnimationThread.currentFrame2 = (int) Math.floor((x / (Global.treemapbounds.getWidth())) * TreemapAnimationThread.numOfFrames2);
                    TreemapAnimationThread.freezeFrame2 = true;
                }
            } else {
                Global.topBarMouseOver = -1;

            }
        }
    }

    /**
     * The right button opens a context menu, the middle button lists the leaves under a node, and
     * the left button toggles pop-up detail and unfreezes animation frames.
     */
    void treemapdraw_mouseReleased(MouseEvent e) {
        JViewport viewport = scrollPane.getViewport();
        Global.mouseX = e.getX();
        Global.mouseY = e.getY();
        int x = e.getX(), y = e.getY(), cliX, cliY;

        // x and y are relative to the whole treemapdraw panel
        // cliX cliY are relative to the visible Viewport only
        cliX = e.getX() - viewport.getViewPosition().x;
        cliY = e.getY() - viewport.getViewPosition().y;


        if (e.getButton() == MouseEvent.BUTTON3) {
            // The right-click point is kept because the context menu actions, the
            // corresponding-node search and the pinned pop-ups all run later from it.
            Global.rightClickMouseX = Global.mouseX;
            Global.rightClickMouseY = Global.mouseY;
            // In double clustering mode the menu offers only Locate Corresponding Node; for tree
            // and Newick files it offers zoom, parent and redesign; for microarray data outside
            // that mode no menu appears. It is shown only over a node of a loaded tree.
            if (Global.doubleClusteringTreemapAnimation) {
                rightClickMenu.removeAll();
                rightClickMenu.add(menuItemLocateCorrespondingNode);
                clickedNode = Utilities.mouseEnteredCell(e.getX(), e.getY(), Global.treeRoot);
                if (Global.treeLoaded && (clickedNode != null)) {
                    rightClickMenu.show(Global.treemapdraw, e.getX(), e.getY());
                }
            } else {
                if (Global.fileType.equals("simple") || Global.fileType.equals("newick")) {
                    rightClickMenu.removeAll();
                    rightClickMenu.add(menuItemZoomToRoot);
                    rightClickMenu.add(menuItemGoToParent);
                    rightClickMenu.add(menuItemRedesignToRoot);

                    clickedNode = Utilities.mouseEnteredCell(e.getX(), e.getY(), Global.treeRoot);
                    if (Global.treeLoaded && (clickedNode != null)) {
                        rightClickMenu.show(Global.treemapdraw, e.getX(), e.getY());
                    }
                }

            }
        }

        // Middle mouse button
        if (e.getButton() == MouseEvent.BUTTON2) {
            // Only tree and Newick files get the leaf list; list and panel are cleared first, so a
            // middle click outside any node just hides the panel.
            if (Global.fileType.equals("newick") || Global.fileType.equals("simple")) {
                TreeNode clickedNode = Utilities.mouseEnteredCell(e.getX(), e.getY(), Global.treeRoot);
                middleButtonClickedNode = clickedNode;

                // We empty the vectors and list
                leafList.clear();
                distanceList.clear();
                Vector labels = new Vector();
                leafSummaryPanel.setVisible(false);
                leavesJList.setListData(labels);

                if (clickedNode == null) {
                    return;
                }

                // Fills leafList and distanceList in depth-first order, starting at distance 0 on
                // the clicked node.
                Utilities.findLeavesFromSubtreeAndPutIntoLeafListDFS(clickedNode, 0, leafList, distanceList);

                String tempOrder = "";
                // If we do have the species order file then show them too
                String longestLabel = "";
                for (int i = 0; i < leafList.size(); i++) {


                    String labelText;
                    // With an order file labels read name:order:distance, otherwise name:distance.
                    // tempOrder is not reset per node, so a node that is not a leaf or not in the
                    // species list shows the last order found.
                    if (ReadPhylogeneticFile.speciesOrdersFileLoaded) {
                        if (((TreeNode) leafList.get(i)).isLeaf == true) {
                            int speciesIndex = ReadPhylogeneticFile.speciesLeafVector.indexOf(((TreeNode) leafList.get(i)).name);
                            if (speciesIndex != -1) {
                                tempOrder = (String) ReadPhylogeneticFile.speciesLeafOrdersVector.get(speciesIndex);
                            }
                        }
                        labelText = ((TreeNode) leafList.get(i)).name + ":" + tempOrder + ":" + ((Double) distanceList.get(i)).doubleValue();

                    } else {
                        labelText = ((TreeNode) leafList.get(i)).name + ":" + ((Double) distanceList.get(i)).doubleValue();

                    }
                    labels.add(labelText);
                    // Keep track of the widest label to size the list
                    if (labelText.length() > longestLabel.length()) {
                        longestLabel = labelText;
                    }
                }


                // The count is read from the list model's size; 1 gives "1 leaf", any other count
                // "leaves".
                int n = leavesJList.getModel().getSize();
                labels.add(0, "" + n + (n == 1 ? " leaf" : " leaves"));
                if (((String) labels.get(0)).length() > longestLabel.length()) {
                    longestLabel = (String) labels.get(0);
                }

                // Measured as the list draws its lines: in its own font, with its renderer's border
                int rectangleWidth = leavesJList.getCellRenderer().getListCellRendererComponent(leavesJList, longestLabel, 0, false, false).getPreferredSize().width;
                // Height is the label count times the height of the list's first cell.
                int rectangleHeight = labels.size() * leavesJList.getCellBounds(0, 0).height;

                leavesJList.setPreferredSize(new Dimension(rectangleWidth, rectangleHeight));

                // The new label vector is handed to the list after its preferred size is set, and
                // revalidate lays it out again.
                leavesJList.setListData(labels);
                leavesJList.revalidate();

                leafSummaryPanel.setVisible(true);
            }
        }
        if (e.getButton() == MouseEvent.BUTTON1) {
            // popup
            if (Global.treeLoaded) {
                // Each left release flips Global.popUpFull and replaces the static right-click
                // menu with an empty one, which the next right-click refills.
                if (Global.popUpFull == true) {
                    Global.popUpFull = false;
                } else if (Global.popUpFull == false) {
                    Global.popUpFull = true;
                }
                rightClickMenu = new JPopupMenu();
            }

            // Releasing the button ends any frame freeze set by a press on an animation top bar.
            if (TreemapAnimationThread.freezeFrame1) {
                TreemapAnimationThread.freezeFrame1 = false;
            }
            if (TreemapAnimationThread.freezeFrame2) {
                TreemapAnimationThread.freezeFrame2 = false;
            }
        }
    }

    /**
     * Toggles the corresponding-node display. Turning it on first sets the speed slider to 0,
     * which the delay listeners on the slider map to max + min, the slowest speed; then the node
     * under the stored right-click is found in the tree of the half it lies in and placed in
     * Utilities.source for Utilities.locateCorrespondingNode.
     */
    synchronized void menuItemLocateCorrespondingNode_actionPerformed(ActionEvent e) {
        if (PerformClusterings2.correspondingNodeLocated) {
            PerformClusterings2.correspondingNodeLocated = false;
        } else {
            animationSpeed.setValue(0);
            if (Global.rightClickMouseY < TreemapAnimationThread.topBar2.y) {
                Utilities.source = Utilities.mouseEnteredCell(Global.rightClickMouseX, Global.rightClickMouseY, TreemapAnimationThread.treeRoot1);
            } else {
                Utilities.source = Utilities.mouseEnteredCell(Global.rightClickMouseX, Global.rightClickMouseY, TreemapAnimationThread.treeRoot2);
            }

            Utilities.locateCorrespondingNode();
        }
    }

    /**
     * Makes the right-clicked node the displayed root. Because a zoomed root's parent is cut to
     * null, the current root first gets its saved parent back from Global.rootParent, then the
     * clicked node's parent is saved and cut. Orientation follows depth parity, so a node at depth
     * 3 starts vertical and one at depth 2 horizontal.
     */
    void menuItemZoomToRoot_actionPerformed(ActionEvent e) {
        try {

            if (Global.treeRoot.depth != 0) {
                Global.treeRoot.parent = Global.rootParent;
            }

            Global.rootParent = clickedNode.parent;

            Global.treeRoot = clickedNode;

            Global.treeRoot.parent = null;

            resetTreeMapDrawPanel();
            resetCells();
            if (Global.treeRoot.depth % 2 == 0) {
                Global.orientation = "h";
            } else {
                Global.orientation = "v";
            }

            preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves the view one level up by restoring the current root's saved parent, making that parent
     * the root and saving its own parent in turn; nothing happens at depth 0. The context menu
     * then reopens at the stored right-click point with its second item, Go up one Level,
     * selected.
     */
    void menuItemGoToParent_actionPerformed(ActionEvent e) {
        try {
            if (Global.treeRoot.depth != 0) {
                Global.treeRoot.parent = Global.rootParent;
                Global.treeRoot = Global.treeRoot.parent;
                Global.rootParent = Global.treeRoot.parent;
                resetTreeMapDrawPanel();
                resetCells();
                if (Global.treeRoot.depth % 2 == 0) {
                    Global.orientation = "h";
                } else {
                    Global.orientation = "v";
                }
                rightClickMenu.show(Global.treemapdraw, Global.rightClickMouseX, Global.rightClickMouseY);
                rightClickMenu.setSelected(rightClickMenu.getComponent(1));
                preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Re-roots the tree at the right-clicked node through Utilities.redesignToRoot, then resets
     * panel and cells and lays out Global.treeRoot; orientation and tree-view levels stay as they
     * were.
     */
    void menuItemRedesignToRoot_actionPerformed(ActionEvent e) {
        Utilities.redesignToRoot(clickedNode);

        resetTreeMapDrawPanel();

        resetCells();

        preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
    }

    /**
     * Refreshes the title with the current status text, then dispatches on Global.algo. Slice &
     * Dice receives the root's size as the total area for level 0 and the current orientation; any
     * algorithm name other than these two leaves the rectangles unchanged.
     */
    void runAlgorithm(TreeNode root, Rectangle2D.Double treemapbounds) {
        this.setTitle("Gene Expression using Treemaps : " + Global.statusText);


        double totalRootAreaForLevelZero = root.size;

        if (Global.algo.equals("SlicenDice")) {
            TreeMapAlgorithms.sliceNdice(root, treemapbounds, Global.orientation, totalRootAreaForLevelZero, 0);
        }
        if (Global.algo.equals("Squarified")) {

            TreeMapAlgorithms.squarified(root, treemapbounds);
        }
    }

    /**
     * Resets global state, then parses into Global.treeRoot with the reader chosen by
     * Global.fileType. On success each branch records the file path as status text, sizes leaves
     * and then internal nodes, colours nodes from the weight range and enables that type's menus;
     * fileReadOk_Proceed then performs the first layout.
     */
    void readFromFile() {

        boolean fileReadSuccessful = false;
        Utilities.resetEverything();

        if (Global.fileType.equals("mic")) {
            fileReadSuccessful = ReadMicroarray.read(file.getAbsolutePath(), Global.treeRoot, Global.treemapbounds);
            if (fileReadSuccessful) {

                // Both the people-first and genes-first arrangements are built from the freshly
                // read tree, which lets Transpose switch between them later.
                ReadMicroarray.create_GlobalTreeRoot_Level1People_Level2Genes_And_GlobalTreeRoot_Level1Genes_Level2People(Global.treeRoot);

                Global.filename = file.getAbsolutePath();
                Global.statusText = Global.filename;
                Utilities.assignSizeOneToLeaves(Global.treeRoot);
                Utilities.assignInternalNodeSizes(Global.treeRoot);
                double max_weight = Utilities.findMaxWeight(Global.treeRoot);
                double min_weight = Utilities.findMinWeight(Global.treeRoot);


                Utilities.setColorsMicroarray(Global.treeRoot, max_weight, min_weight);
                Global.orientation = "v";
                enableMenusForMicroarray();
            } else {
                if (ReadMicroarray.continueWithBestFile) {
                    PavlidisDialog.continueWithBestFile();
                }
            }
        }
        if (Global.fileType.equals("simple")) {
            fileReadSuccessful = ReadFile.parseFile(file, Global.treeRoot, Global.treemapbounds);
            if (fileReadSuccessful) {
                Global.filename = file.getAbsolutePath();
                Global.statusText = Global.filename;
                Utilities.assignSizeOneToLeaves(Global.treeRoot);
                Utilities.assignInternalNodeSizes(Global.treeRoot);
                double max_weight = Utilities.findMaxWeight(Global.treeRoot);
                double min_weight = Utilities.findMinWeight(Global.treeRoot);
                Utilities.setColorsMicroarray(Global.treeRoot, max_weight, min_weight);
                enableMenusForTreemap();
            }
        }
        if (Global.fileType.equals("newick")) {
            System.out.println("Ready to read a newick file  Jorin");
            fileReadSuccessful = ReadPhylogeneticFile.parseFile(file, Global.treemapbounds);

            if (fileReadSuccessful) {
                int dialogResult = JOptionPane.showConfirmDialog(
                        Global.frame,
                        "Would you like to load a file containing the orders of the previously loaded species",
                        "Load an order file",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                boolean orderFileOK = false;
                if (dialogResult == JOptionPane.YES_OPTION) {

                    // The order file chooser starts from the Newick file's path.
                    JFileChooser chooser = new JFileChooser(file);
                    String[] extensions = {""};
                    chooser.setFileFilter(new ExampleFileFilter(extensions, "Order file"));
                    chooser.setDialogTitle("Open order file");
                    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                        File orderFile = chooser.getSelectedFile();

                        orderFileOK = ReadPhylogeneticFile.parseOrderFile(orderFile);
                        // A rejected order file clears the loaded flag and fails the whole read,
                        // after naming the species missing from it.
                        if (!orderFileOK) {
                            ReadPhylogeneticFile.speciesOrdersFileLoaded = false;
                            fileReadSuccessful = false;
                            JOptionPane.showMessageDialog(
                                    Global.frame,
                                    "Order file is not correct.\nSpecies " + ReadPhylogeneticFile.speciesNotPresentInOrderFile + " was not found in the order file.",
                                    "Error in order file",
                                    JOptionPane.ERROR_MESSAGE);
                        } else {
                            ReadPhylogeneticFile.speciesOrdersFileLoaded = true;
                        }
                    }
                }

                // Setup runs whenever the read still counts as successful: answering No or
                // cancelling the chooser keeps it true, while a rejected order file has already
                // set it false.
                if ((dialogResult == JOptionPane.YES_OPTION && orderFileOK) || fileReadSuccessful) {
                    Global.filename = file.getAbsolutePath();
                    Global.statusText = Global.filename;
                    Utilities.assignSizeOneToLeaves(Global.treeRoot);
                    Utilities.assignInternalNodeSizes(Global.treeRoot);
                    double max_weight = Utilities.findMaxWeight(Global.treeRoot);
                    double min_weight = Utilities.findMinWeight(Global.treeRoot);
                    Utilities.setColorsMicroarray(Global.treeRoot, max_weight, min_weight);
                    enableMenusForTreemap();
                }


            }
        }

        if (fileReadSuccessful) {
            fileReadOk_Proceed();
        }
    }

    /**
     * Marks the tree as loaded, stores its max depth and sets the cutoff to it so every level
     * shows. For microarray data both cluster trees are built from the two arrangements, each with
     * the size of the other dimension, before the first layout.
     */
    void fileReadOk_Proceed() {

        Global.maxDepth = Utilities.findMaxDepth(Global.treeRoot);

        Global.treeLoaded = true;
        Global.cutoff = Global.maxDepth;


        if (Global.fileType.equals("mic")) {

            PerformClusterings2.initializeClusterNodeTreeFromReadyTreeNodeTree(PerformClusterings2.clusterParametersPeople.clusterTreeRoot, Global.treeRoot_Level1People_Level2Genes, Global.clusteringLeafList_Level1People_Level2Genes, Global.numOfGenes);
            PerformClusterings2.initializeClusterNodeTreeFromReadyTreeNodeTree(PerformClusterings2.clusterParametersGenes.clusterTreeRoot, Global.treeRoot_Level1Genes_Level2People, Global.clusteringLeafList_Level1Genes_Level2People, Global.numOfPeople);

        }
        preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);


    }

    /**
     * Lays out root in one of three modes. Double clustering runs the treemap and, when tree
     * levels are enabled, adds a tree strip. Tree and Newick files with tree view on are drawn
     * through showAsTree. Otherwise bounds are rebuilt from the visible viewport, shrunk for
     * animation top bars or sized to the microarray grid, and the treemap is run and copied for
     * drawing. The info panel is refreshed in all three modes.
     */
    void preprocessAndCallAlgorithm(TreeNode root, Rectangle2D.Double treemapbounds) {
        // Doubleclusterings -> do a treemap for the current treeRoot
        if (Global.doubleClustering) {
            runAlgorithm(root, treemapbounds);
            if (Global.numOfLevelsToBeShownAsTree > 0) {


                // The root becomes a strip one level thick across the top of the bounds;
                // showAsTree places each child relative to this rectangle.
                root.rect = new Rectangle2D.Double(treemapbounds.getX(), treemapbounds.getY(), treemapbounds.getWidth(), ShowAsTreeGlobals.thicknessOfEachLevel);
                Global.maxDepth = Utilities.findMaxDepth(root);
                for (int i = 0; i < root.child.size(); i++) {
                    showAsTree((TreeNode) root.child.get(i), root, treemapbounds);
                }

            }
        } else {
            //Normal treemap or microarray
            if ((Global.fileType.equals("newick") || Global.fileType.equals("simple")) && Global.numOfLevelsToBeShownAsTree != -1) {

                // Here the root strip starts at 0, 0 instead of the bounds origin, and the global
                // bounds are used instead of the parameter.
                root.rect = new Rectangle2D.Double(0, 0, Global.treemapbounds.getWidth(), ShowAsTreeGlobals.thicknessOfEachLevel);
                Global.maxDepth = Utilities.findMaxDepth(root);
                for (int i = 0; i < root.child.size(); i++) {
                    showAsTree((TreeNode) root.child.get(i), root, Global.treemapbounds);
                }

                Global.treemapdraw.copyDataFromTreeNodesToArrays(root, "Tree");

                Global.treemapdraw.repaint();

            } else {
                // The passed bounds are replaced in this mode by the panel's current area, offset
                // by the viewport's scroll position.
                JViewport viewport = scrollPane.getViewport();
                Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                        Global.treemapdraw.getY() + viewport.getViewPosition().getY(),
                        Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight());
                treemapbounds = Global.treemapbounds;

                // Leave room for the animation top bars
                if (Global.treemapAnimation) {
                    // With a panel height of 700 and top bars of 20 and 30, the layout starts 50
                    // pixels lower and is 650 tall.
                    Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                            Global.treemapdraw.getY() + viewport.getViewPosition().getY() + Constants.animationTopBarHeight + Constants.clusterAniTopBarHeight,
                            Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight() - Constants.animationTopBarHeight - Constants.clusterAniTopBarHeight);

                    treemapbounds = Global.treemapbounds;

                }

                if (Global.fileType.equals("mic")) {
                    if(ReadMicroarray.isFileClassified){
                        // The preferred size fits the gene names plus one cell per person across,
                        // and one cell per gene plus the people names row down, plus the
                        // classification bar for a classified file; 10 people and 100 genes with 8
                        // by 4 cells give an 80 by 400 grid.
                        Global.treemapdraw.setPreferredSize(new Dimension(Constants.geneNamesWidth + Constants.microarrayCellWidth * Global.numOfPeople,
                            Constants.microarrayCellHeight * Global.numOfGenes + Constants.peopleNamesHeight + Constants.classificationTopBarHeight));
                        // The grid starts below the classification bar, which gets its own bounds
                        // at the top with the grid's width.
                        Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                            Global.treemapdraw.getY() + viewport.getViewPosition().getY() + Constants.classificationTopBarHeight,
                            Global.numOfPeople * Constants.microarrayCellWidth, Global.numOfGenes * Constants.microarrayCellHeight);
                        ReadMicroarray.classificationBounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                            Global.treemapdraw.getY() + viewport.getViewPosition().getY(),
                            Global.numOfPeople * Constants.microarrayCellWidth, Constants.classificationTopBarHeight);
                    }
                    else{
                        Global.treemapdraw.setPreferredSize(new Dimension(Constants.geneNamesWidth + Constants.microarrayCellWidth * Global.numOfPeople,
                            Constants.microarrayCellHeight * Global.numOfGenes + Constants.peopleNamesHeight));
                        Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + viewport.getViewPosition().getX(),
                            Global.treemapdraw.getY() + viewport.getViewPosition().getY(),
                            Global.numOfPeople * Constants.microarrayCellWidth, Global.numOfGenes * Constants.microarrayCellHeight);
                    }


                    treemapbounds = Global.treemapbounds;
                    scrollPane.invalidate();


                }

                runAlgorithm(root, treemapbounds);

                if (Global.fileType.equals("mic")) {
                    // Both microarray arrangements are rebuilt from root after every microarray
                    // layout.
                    ReadMicroarray.create_GlobalTreeRoot_Level1People_Level2Genes_And_GlobalTreeRoot_Level1Genes_Level2People(root);
                }

                Global.treemapdraw.copyDataFromTreeNodesToArrays(root, "TreeMap");

                Global.treemapdraw.repaint();



            }
        }

        Utilities.updateInfoPanel(infoPanel);

    }

    /**
     * Places node in the tree strip under its parent and recurses until a node is deeper than
     * Global.numOfLevelsToBeShownAsTree, where that subtree is drawn as a treemap. Working values
     * live in static ShowAsTreeGlobals fields, so the method synchronises on this frame; Java
     * monitors are reentrant, so the recursive calls do not block. parentNode is passed down
     * unchanged, and placement uses each node's own parent link.
     */
    synchronized void showAsTree(TreeNode node, TreeNode parentNode, Rectangle2D.Double treemapbounds) {
        TreeNode tempNode = node;

        // A node below the tree levels takes its slot under the parent stretched down to the
        // bottom of the bounds and is laid out as an ordinary treemap inside it; recursion stops
        // here.
        if (node.depth > Global.numOfLevelsToBeShownAsTree) {
            ShowAsTreeGlobals.index = tempNode.parent.child.indexOf(node);


            ShowAsTreeGlobals.previousSiblingSizes = 0;
            for (int i = 0; i < ShowAsTreeGlobals.index; i++) {
                ShowAsTreeGlobals.previousSiblingSizes += ((TreeNode) tempNode.parent.child.get(i)).size;
            }
            // Horizontal placement is proportional to size: for a parent at x 0, width 600 and
            // size 10, a node of size 3 after siblings totalling 4 gets offset 0.4 * 600 = 240 and
            // width 0.3 * 600 = 180.
            ShowAsTreeGlobals.relativeSizePrevious = ShowAsTreeGlobals.previousSiblingSizes / tempNode.parent.size;
            ShowAsTreeGlobals.relativeSize = node.size / tempNode.parent.size;
            ShowAsTreeGlobals.offset = tempNode.parent.rect.getX() + tempNode.parent.rect.getWidth() * ShowAsTreeGlobals.relativeSizePrevious;

            ShowAsTreeGlobals.newX = ShowAsTreeGlobals.offset;
            ShowAsTreeGlobals.newY = tempNode.parent.rect.y + tempNode.parent.rect.height;
            // relative size
            ShowAsTreeGlobals.newWidth = ShowAsTreeGlobals.relativeSize * tempNode.parent.rect.getWidth();
            ShowAsTreeGlobals.newHeight = treemapbounds.getY() + treemapbounds.getHeight() - ShowAsTreeGlobals.newY;

            // Wide enough rectangles keep a one-pixel gap on each side, giving x 241 and width 178
            // in that example; narrower ones keep their width, and any width below 1 is raised to
            // 1.
            if (ShowAsTreeGlobals.newWidth - 2.0 > 1) {

                ShowAsTreeGlobals.newX += 1.0;

                ShowAsTreeGlobals.newWidth -= 2.0;
            }
            if (ShowAsTreeGlobals.newWidth < 1) {

                ShowAsTreeGlobals.newWidth = 1;
            }

            node.rect = new Rectangle2D.Double(ShowAsTreeGlobals.newX, ShowAsTreeGlobals.newY, ShowAsTreeGlobals.newWidth, ShowAsTreeGlobals.newHeight);


            // The treemap inside starts 2 pixels below the rectangle's top, leaving a gap under
            // the strip.
            Rectangle2D.Double newBounds = new Rectangle2D.Double(ShowAsTreeGlobals.newX, ShowAsTreeGlobals.newY + 2, ShowAsTreeGlobals.newWidth, ShowAsTreeGlobals.newHeight - 2);
            runAlgorithm(node, newBounds);

            Global.treemapdraw.copyDataFromTreeNodesToArrays(node, "TreeMap");
            Global.treemapdraw.repaint();

            return;


        }

        ShowAsTreeGlobals.index = tempNode.parent.child.indexOf(node);

        ShowAsTreeGlobals.previousSiblingSizes = 0;
        for (int i = 0; i < ShowAsTreeGlobals.index; i++) {
            ShowAsTreeGlobals.previousSiblingSizes += ((TreeNode) tempNode.parent.child.get(i)).size;
        }
        ShowAsTreeGlobals.relativeSizePrevious = ShowAsTreeGlobals.previousSiblingSizes / tempNode.parent.size;
        ShowAsTreeGlobals.relativeSize = node.size / tempNode.parent.size;
        ShowAsTreeGlobals.offset = tempNode.parent.rect.getX() + tempNode.parent.rect.getWidth() * ShowAsTreeGlobals.relativeSizePrevious;

        ShowAsTreeGlobals.newX = ShowAsTreeGlobals.offset;
        // Tree-level nodes sit distanceToNextLevel below their parent's top with a fixed
        // thickness.
        ShowAsTreeGlobals.newY = tempNode.parent.rect.y + ShowAsTreeGlobals.distanceToNextLevel;
        // relative size
        ShowAsTreeGlobals.newWidth = ShowAsTreeGlobals.relativeSize * tempNode.parent.rect.getWidth();
        ShowAsTreeGlobals.newHeight = ShowAsTreeGlobals.thicknessOfEachLevel;

        if (ShowAsTreeGlobals.newWidth - 2.0 > 1) {

            ShowAsTreeGlobals.newX += 1.0;

            ShowAsTreeGlobals.newWidth -= 2.0;
        }
        if (ShowAsTreeGlobals.newWidth < 1) {

            ShowAsTreeGlobals.newWidth = 1;
        }

        node.rect = new Rectangle2D.Double(ShowAsTreeGlobals.newX, ShowAsTreeGlobals.newY, ShowAsTreeGlobals.newWidth, ShowAsTreeGlobals.newHeight);

        // Children are placed only after this node's rectangle is set, since each child reads its
        // parent's rect.
        for (int i = 0; i < node.child.size(); i++) {
            showAsTree((TreeNode) node.child.get(i), parentNode, treemapbounds);
        }

    }

    /**
     * Recomputes sizes from weights and lays the tree out again. The scale is the larger absolute
     * weight, so weights from -5 to 3 give a scale of 5. For relation 0 leaf sizes go back to 1
     * after that computation, and internal node sizes are then reassigned before the layout.
     */
    synchronized void sizeWeightProcessing(TreeNode root, Rectangle2D.Double treemapbounds) {

        double max_weight = Utilities.findMaxWeight(root);
        double min_weight = Math.abs(Utilities.findMinWeight(root));
        max_weight = Math.max(max_weight, min_weight);
        Utilities.computeSizeWeightRelation(root, max_weight);

        // size equals weight
        if (Global.sizeweightrelation == 0) {
            Utilities.assignSizeOneToLeaves(root);
        }

        Utilities.assignInternalNodeSizes(root);
        max_weight = Utilities.findMaxWeight(root);
        min_weight = Utilities.findMinWeight(root);


        preprocessAndCallAlgorithm(root, treemapbounds);
    }

    /**
     * Recolours the tree from its weight range for the current colour coding, clears the cell
     * array and refills both the tree and treemap drawing data without a new layout, then repaints
     * and refreshes the info panel.
     */
    synchronized void colorCodingProcessing(TreeNode root) {
        double max_weight = Utilities.findMaxWeight(root);
        double min_weight = Utilities.findMinWeight(root);
        Utilities.setColorsMicroarray(root, max_weight, min_weight);
        Utilities.reColorTree(root, max_weight, min_weight);


        resetCells();

        Global.treemapdraw.copyDataFromTreeNodesToArrays(root, "Tree");
        Global.treemapdraw.copyDataFromTreeNodesToArrays(root, "TreeMap");
        Global.treemapdraw.repaint();
        Utilities.updateInfoPanel(infoPanel);

    }

    /**
     * Each enableMenus method sets the same fifteen items for one program state; items not listed,
     * such as the load items and Exit, keep their state.
     */
    void enableMenusAtStart() {
        menuItemSlicenDice.setEnabled(false);
        menuItemSquarified.setEnabled(false);
        menuItemPerformClusterings.setEnabled(false);
        menuItemDisplayClusteringsAsTreemap.setEnabled(false);
        menuItemSizeWeight.setEnabled(false);
        menuItemColorCoding.setEnabled(false);
        menuItemBorderSize.setEnabled(false);
        menuItemThinNodes.setEnabled(false);
        menuItemCushions.setEnabled(false);
        menuItemShowClassification.setEnabled(false);
        menuItemShowOrders.setEnabled(false);
        menuItemRedesignToTreeCenter.setEnabled(false);
        menuItemCutLeaves.setEnabled(false);
        menuItemShowAsTree.setEnabled(false);
        menuItemExportNewickFile.setEnabled(false);
    }

    /**
     * After a microarray read only clustering, colour, border and cushion options apply; the
     * treemap algorithms wait until clusterings are displayed as treemaps.
     */
    void enableMenusForMicroarray() {
        menuItemSlicenDice.setEnabled(false);
        menuItemSquarified.setEnabled(false);
        menuItemPerformClusterings.setEnabled(true);
        menuItemDisplayClusteringsAsTreemap.setEnabled(false);
        menuItemSizeWeight.setEnabled(false);
        menuItemColorCoding.setEnabled(true);
        menuItemBorderSize.setEnabled(true);
        menuItemThinNodes.setEnabled(false);
        menuItemCushions.setEnabled(true);
        menuItemShowClassification.setEnabled(false);
        menuItemShowOrders.setEnabled(false);
        menuItemRedesignToTreeCenter.setEnabled(false);
        menuItemCutLeaves.setEnabled(false);
        menuItemShowAsTree.setEnabled(false);
        menuItemExportNewickFile.setEnabled(false);

    }

    /**
     * After clustering, the display-as-treemaps item takes over from the clustering item.
     */
    void enableMenusForClusteredMicroarray() {
        menuItemSlicenDice.setEnabled(false);
        menuItemSquarified.setEnabled(false);
        menuItemPerformClusterings.setEnabled(false);
        menuItemDisplayClusteringsAsTreemap.setEnabled(true);
        menuItemSizeWeight.setEnabled(false);
        menuItemColorCoding.setEnabled(true);
        menuItemBorderSize.setEnabled(true);
        menuItemThinNodes.setEnabled(false);
        menuItemCushions.setEnabled(true);
        menuItemShowClassification.setEnabled(false);
        menuItemShowOrders.setEnabled(false);
        menuItemRedesignToTreeCenter.setEnabled(false);
        menuItemCutLeaves.setEnabled(false);
        menuItemShowAsTree.setEnabled(false);
        menuItemExportNewickFile.setEnabled(false);
    }

    /**
     * Once clusterings animate as treemaps most treemap options open up, classification only for a
     * classified file, while orders and tree centre stay off.
     */
    void enableMenusForAnimatingTreemapMicroarray() {
        menuItemSlicenDice.setEnabled(true);
        menuItemSquarified.setEnabled(true);
        menuItemPerformClusterings.setEnabled(false);
        menuItemDisplayClusteringsAsTreemap.setEnabled(false);
        menuItemSizeWeight.setEnabled(true);
        menuItemColorCoding.setEnabled(true);
        menuItemBorderSize.setEnabled(true);
        menuItemThinNodes.setEnabled(true);
        menuItemCushions.setEnabled(true);
        if(ReadMicroarray.isFileClassified){
            menuItemShowClassification.setEnabled(true);
        } else {
            menuItemShowClassification.setEnabled(false);
        }

        menuItemShowOrders.setEnabled(false);
        menuItemRedesignToTreeCenter.setEnabled(false);
        menuItemCutLeaves.setEnabled(true);
        menuItemShowAsTree.setEnabled(true);
        menuItemExportNewickFile.setEnabled(true);
    }

    /**
     * Tree and Newick files get every treemap option; Show Orders is enabled only when an order
     * file was loaded and is otherwise left as it was rather than disabled.
     */
    void enableMenusForTreemap() {
        menuItemSlicenDice.setEnabled(true);
        menuItemSquarified.setEnabled(true);
        menuItemPerformClusterings.setEnabled(false);
        menuItemDisplayClusteringsAsTreemap.setEnabled(false);
        menuItemSizeWeight.setEnabled(true);
        menuItemColorCoding.setEnabled(true);
        menuItemBorderSize.setEnabled(true);
        menuItemThinNodes.setEnabled(true);
        menuItemCushions.setEnabled(true);
        menuItemShowClassification.setEnabled(false);
        if (ReadPhylogeneticFile.speciesOrdersFileLoaded) {
            menuItemShowOrders.setEnabled(true);
        }
        menuItemRedesignToTreeCenter.setEnabled(true);
        menuItemCutLeaves.setEnabled(true);
        menuItemShowAsTree.setEnabled(true);
        menuItemExportNewickFile.setEnabled(true);

    }
    /**
     * Last file chosen in a Load dialog; readFromFile parses it again for Revert to Full Tree and
     * when leaving the tree centre.
     */
    File file;
}
