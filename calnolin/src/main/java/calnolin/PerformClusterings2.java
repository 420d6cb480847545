/*
 * Lets the user pick a clustering algorithm, cluster method and distance function, then clusters
 * the microarray tree twice and prepares the treemap for showing both results. One cluster tree
 * groups people first and is drawn on top; the other groups genes first and is drawn on the left.
 * Control runs from displayClusteringsDialog through buildUI and the combo-box handlers, which
 * fill the two shared ClusterParameters objects. okButton_actionPerformed then runs both
 * clusterings and calls doBeginningOfClusteringStuff, which reorders the trees to match the
 * cluster order and shifts the layout. displayClusterAsTreemap separately builds per-frame
 * treemaps and starts the animation thread; all state is static.
 */
package calnolin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.EtchedBorder;

/**
 * Only static members, so all dialog widgets and clustering state live for the whole program and
 * are shared by every opening of the dialog.
 */
public class PerformClusterings2
{
    /**
     * Parameters for the people-first (top) clustering. Both objects receive the same algo, method
     * and distance choices, and displayClusteringsDialog replaces both on every opening.
     */
    static ClusterParameters clusterParametersPeople = new ClusterParameters();
    static ClusterParameters clusterParametersGenes = new ClusterParameters();

    static int numOfFrames;
    static int currentFrame;

    static Window correspondingNodePopUp;
    static boolean correspondingNodeLocated = false;
    static int correspondingNodeX = 0;
    static int correspondingNodeY = 0;
    /**
     * A new JDialog is created on each opening. The OK and Cancel handlers dispose it.
     */
    static JDialog dialog;
    /**
     * Each combo box's selected index is stored as-is in the ClusterParameters fields, so array
     * order defines the numeric codes. Index 0 here is the only algorithm value the OK handler
     * acts on.
     */
    static String [] clusteringAlgos = {"Hierarchical"};
    /**
     * Choosing "UPGMA", for example, stores method = 2 in both parameter objects.
     */
    static String [] hierarchicalClusterMethods = {"Single Linkage", "Complete Linkage", "UPGMA", "UPGMC", "WPGMA", "WPGMC"};
    static String [] hierarchicalDistanceFunctions = {"Euclidean", "Correlation Coefficient", "50-50"};
    /**
     * Reused across openings. The algorithm handler empties it and rebuilds its rows each time it
     * fires.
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
     * Content pane of the current dialog. It is set in displayClusteringsDialog before buildUI
     * reads it.
     */
    static Container cp;

    /**
     * Opens the dialog with fresh parameters and no frame selected. It first shows the empty
     * dialog, then lets buildUI fill, pack and show it again, and finally attaches one handler to
     * each control.
     */
    static
    void displayClusteringsDialog()
    {

        dialog = new JDialog(Global.frame, "Perform Clusterings");

        cp = dialog.getContentPane();

        // Fresh objects, so tree roots and choices from an earlier run are not carried into this
        // one.
        clusterParametersPeople = new ClusterParameters();
        clusterParametersGenes = new ClusterParameters();

        currentFrame = -1;

        // Container.add moves a component that already has a parent, so repeated openings do not
        // duplicate these buttons. buildUI adds them again in the same way.
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        buttonsPanel.setLayout(new FlowLayout());

        dialog.pack();
        dialog.setResizable(false);
        dialog.setVisible(true);

        buildUI();


        // The controls are static and keep their listeners after a dialog is disposed. When
        // exactly one old listener is present it is removed, so the control ends up with a single
        // handler rather than one per opening.
        if(clusteringAlgoBox.getActionListeners().length==1)
            clusteringAlgoBox.removeActionListener(clusteringAlgoBox.getActionListeners()[0]);
        clusteringAlgoBox.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                clusteringAlgoBox_actionPerformed(e);
            }
        });

        if(hierarchicalClusterMethod.getActionListeners().length==1)
            hierarchicalClusterMethod.removeActionListener(hierarchicalClusterMethod.getActionListeners()[0]);
        hierarchicalClusterMethod.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                hierarchicalClusterMethod_actionPerformed(e);
            }
        });

        if(hierarchicalDistanceFunction.getActionListeners().length==1)
            hierarchicalDistanceFunction.removeActionListener(hierarchicalDistanceFunction.getActionListeners()[0]);
        hierarchicalDistanceFunction.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                hierarchicalDistanceFunction_actionPerformed(e);
            }
        });

        if(okButton.getActionListeners().length==1)
            okButton.removeActionListener(okButton.getActionListeners()[0]);
        okButton.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                okButton_actionPerformed(e);
            }
        });

        // Cancel only clears the animation freeze and closes the dialog. The parameter objects
        // keep whatever was chosen until the next opening replaces them.
        if(cancelButton.getActionListeners().length==1)
            cancelButton.removeActionListener(cancelButton.getActionListeners()[0]);
        cancelButton.addActionListener( new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {

                Global.freezeAllAnimation = false;
                dialog.dispose();
            }
        });
    }

    /**
     * Rebuilds the parameter panel from scratch with only the algorithm row. If nothing is
     * selected (index -1, as set by buildUI) it stops there. Otherwise it stores the choice,
     * rebuilds the two regrouped trees from Global.treeRoot, points each parameter object at its
     * tree, and for index 0 adds the method and distance rows.
     */
    static
    void clusteringAlgoBox_actionPerformed(ActionEvent e)
    {
        parameterPanel.removeAll();
        parameterPanel.add(clusteringAlgoBoxPanel);
        clusteringAlgoBoxPanel.add(clusteringAlgoBoxDescription);
        clusteringAlgoBoxPanel.add(clusteringAlgoBox);
        clusteringAlgoBoxPanel.setLayout(new FlowLayout());
        int selectedValue = clusteringAlgoBox.getSelectedIndex();
        if(selectedValue==-1)
            return;

        clusterParametersPeople.algo = selectedValue;
        clusterParametersGenes.algo = selectedValue;
        // Rebuilds both Global regrouped trees from the current Global.treeRoot. The next two
        // lines read the rebuilt roots, so this call must come first.
        ReadMicroarray.create_GlobalTreeRoot_Level1People_Level2Genes_And_GlobalTreeRoot_Level1Genes_Level2People(Global.treeRoot);
        clusterParametersPeople.treeRoot = Global.treeRoot_Level1People_Level2Genes;
        clusterParametersGenes.treeRoot = Global.treeRoot_Level1Genes_Level2People;

        // index 0 is the hierarchical algorithm
        if(selectedValue==0)
        {
            parameterPanel.add(hierarchicalClusterMethodPanel);
            hierarchicalClusterMethodPanel.add(hierarchicalClusterMethodDescription);
            hierarchicalClusterMethodPanel.add(hierarchicalClusterMethod);
            hierarchicalClusterMethodPanel.setLayout(new FlowLayout());
            // Clearing the selection makes the user choose a method again after every algorithm
            // change. The method handler ignores the -1 this produces.
            hierarchicalClusterMethod.setSelectedIndex(-1);

            parameterPanel.add(hierarchicalDistanceFunctionPanel);
            hierarchicalDistanceFunctionPanel.add(hierarchicalDistanceFunctionDescription);
            hierarchicalDistanceFunctionPanel.add(hierarchicalDistanceFunction);
            hierarchicalDistanceFunctionPanel.setLayout(new FlowLayout());
            hierarchicalDistanceFunction.setSelectedIndex(-1);
        }

        // Repack so the dialog grows to fit the rows added above.
        dialog.pack();
    }

    /**
     * Stores the chosen method in both parameter objects. OK is enabled only once a distance is
     * also set (not -1). This handler never disables OK again.
     */
    static
    void hierarchicalClusterMethod_actionPerformed(ActionEvent e)
    {

        int selectedValue = hierarchicalClusterMethod.getSelectedIndex();
        if(selectedValue==-1)
            return;

        clusterParametersPeople.method = selectedValue;
        clusterParametersGenes.method = selectedValue;

        if(clusterParametersPeople.distance!=-1 && clusterParametersGenes.distance!=-1)
        {
            okButton.setEnabled(true);
        }
    }


    /**
     * Mirror of the method handler. For example, picking "Correlation Coefficient" stores distance
     * = 1 in both objects and enables OK if a method is already set.
     */
    static
    void hierarchicalDistanceFunction_actionPerformed(ActionEvent e)
    {
        int selectedValue = hierarchicalDistanceFunction.getSelectedIndex();
        if(selectedValue==-1)
            return;

        clusterParametersPeople.distance = selectedValue;
        clusterParametersGenes.distance = selectedValue;

        if(clusterParametersPeople.method!=-1 && clusterParametersGenes.method!=-1)
        {
            okButton.setEnabled(true);
        }
    }


    /**
     * Runs the top (people) clustering and then the left (genes) clustering. Each one gets a new
     * root ClusterNode, fills it from its regrouped tree, and clusters with its own visualization
     * window. Afterwards it closes the windows and the dialog, measures both cluster trees and
     * hands their depths to doBeginningOfClusteringStuff.
     */
    static
    void okButton_actionPerformed(ActionEvent e)
    {

        System.out.println("Starting top clustering");

        // when the user clicks ok , then do the clustering

        clusterParametersPeople.clusterTreeRoot = new ClusterNode();
        // Passing numOfGenes makes the initializer create one child per person. For example, with
        // 3 people and 5 genes, 5 != 3, so the else branch adds 3 children.
        initializeClusterNodeTreeFromReadyTreeNodeTree(clusterParametersPeople.clusterTreeRoot, clusterParametersPeople.treeRoot,
                    Global.clusteringLeafList_Level1People_Level2Genes, Global.numOfGenes);

        int clusterMethod = clusterParametersPeople.method;
        int distanceFunction = clusterParametersPeople.distance;
        ClusterNode clusterTreeRoot = clusterParametersPeople.clusterTreeRoot;

        ClusteringVisualization clusteringVisualization_top = new ClusteringVisualization(
                "Top clustering visualization", 0,0);

        // Clustering runs only for algorithm 0. Any other value leaves the one-level tree built by
        // the initializer.
        if(clusterParametersPeople.algo==0)
            ClusteringAlgorithms.clusterAlgo(clusterMethod, distanceFunction, clusterTreeRoot, 0,
                    Global.clusteringLeafList_Level1People_Level2Genes, clusteringVisualization_top );

        System.out.println("Top clustering completed");

        // the left tree

        System.out.println("Starting left clustering");

        clusterParametersGenes.clusterTreeRoot = new ClusterNode();
        initializeClusterNodeTreeFromReadyTreeNodeTree(clusterParametersGenes.clusterTreeRoot, clusterParametersGenes.treeRoot,
                    Global.clusteringLeafList_Level1Genes_Level2People, Global.numOfPeople);

        clusterMethod = clusterParametersGenes.method;
        distanceFunction = clusterParametersGenes.distance;
        clusterTreeRoot = clusterParametersGenes.clusterTreeRoot;

        // The left window is placed clusteringVisualizationWidth to the right, so it sits beside
        // the top window rather than over it.
        ClusteringVisualization clusteringVisualization_left = new ClusteringVisualization(
                "Left clustering visualization", Constants.clusteringVisualizationWidth ,0);

        if(clusterParametersGenes.algo==0)
            ClusteringAlgorithms.clusterAlgo(clusterMethod, distanceFunction, clusterTreeRoot, 0,
                    Global.clusteringLeafList_Level1Genes_Level2People, clusteringVisualization_left);

        System.out.println("Left clustering completed");

        Global.doubleClustering = true;

        clusteringVisualization_top.dispose();
        clusteringVisualization_left.dispose();

        dialog.dispose();

        ClusterNode _clusterTreeRootGenes = clusterParametersGenes.clusterTreeRoot;
        ClusterNode _clusterTreeRootPeople = clusterParametersPeople.clusterTreeRoot;

        // The genes tree is drawn on the left, so its depth (test[1]) sets the horizontal room the
        // layout needs.
        int[] test = UtilitiesAnimation.findNumOfArrayListsAndMaxDepth(_clusterTreeRootGenes);

//        test[0] is for the number of genes
//        test[1] is for the depth of the genes

        int numOfListsGenes = test[0];
        int maxDepthX = test[1];

        test = UtilitiesAnimation.findNumOfArrayListsAndMaxDepth(_clusterTreeRootPeople);

        int maxDepthTemp = test[0];

        // The left (genes) tree depth becomes the x shift and the top (people) tree depth, read
        // from the second call, becomes the y shift.
        doBeginningOfClusteringStuff(maxDepthX, test[1]);

    }




    /**
     * Clears the content pane and stacks the parameter panel above the buttons. OK starts
     * disabled, and the algorithm box starts with no selection, so only the algorithm row shows
     * until the user picks one.
     */
    static
    void buildUI()
    {
        cp.removeAll();
        cp.add(parameterPanel);
        cp.add(buttonsPanel);
        cp.setLayout(new VerticalFlowLayout());

        okButton.setEnabled(false);

        // first add the upper buttons and lists
        parameterPanel.add(clusteringAlgoBoxPanel);
        clusteringAlgoBoxPanel.add(clusteringAlgoBoxDescription);
        clusteringAlgoBoxPanel.add(clusteringAlgoBox);
        // With index -1 the algorithm handler would build no method or distance rows. Those rows
        // appear only after the user makes a real choice.
        clusteringAlgoBox.setSelectedIndex(-1);
        clusteringAlgoBoxPanel.setLayout(new FlowLayout());

        parameterPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        parameterPanel.setLayout(new VerticalFlowLayout());

        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        buttonsPanel.setLayout(new FlowLayout());

        dialog.pack();
        dialog.setResizable(false);
        dialog.setVisible(true);
    }


    /**
     * Gives the root one empty child per item: numOfGenes children when numOfItems equals
     * numOfPeople, otherwise numOfPeople. It then copies the tree's child lists in, links parents,
     * collects the leaves into leafList and computes node values. Any exception is printed to
     * standard error and the remaining steps are skipped.
     */
    static
    void initializeClusterNodeTreeFromReadyTreeNodeTree(ClusterNode clusterNode_parent, TreeNode treeNode_parent, Vector leafList , int numOfItems)
    {
        try
        {
            if(numOfItems == Global.numOfPeople)
            {
                for (int i = 0; i < Global.numOfGenes; i++)
                    clusterNode_parent.childClusterNodes.add(new ClusterNode());
            }
            else
            {
                for (int i = 0; i < Global.numOfPeople; i++)
                    clusterNode_parent.childClusterNodes.add(new ClusterNode());
            }

            Global.topBarObjects.clear();

            // Pairs the i-th tree child with the i-th cluster child. The root must therefore
            // already have at least as many cluster children as the tree node has children.
            createInitialClusterTree(treeNode_parent, clusterNode_parent);
            // Parent links are set after the children are filled, covering every child created
            // above.
            for(int i=0; i<clusterNode_parent.childClusterNodes.size(); i++)
            {
                ClusterNode child = (ClusterNode) clusterNode_parent.childClusterNodes.get(i);
                child.parent = clusterNode_parent;
            }

            UtilitiesAnimation.findClusteringLeafList(clusterNode_parent, leafList);

            ClusteringAlgorithms.computeValues(clusterNode_parent);
        }
        catch(Exception ex)
        {
            System.err.println(ex.getLocalizedMessage());
        }
    }


    /**
     * For each index i, gives the i-th cluster child the i-th tree child's own child list. The
     * list is shared by reference, not copied, so reordering childTreeNodes later reorders that
     * tree node's children too. An index past the cluster children's end throws inside the try and
     * is printed.
     */
    static
    void createInitialClusterTree(TreeNode n, ClusterNode clusternode_cur) // n goes in, clusternode_cur changes
    {
        try
        {
            for(int i = 0; i < n.child.size(); i ++)
            {
                TreeNode temp = (TreeNode) n.child.get(i);
                ClusterNode temp2 = (ClusterNode) clusternode_cur.childClusterNodes.get(i);
                temp2.childTreeNodes = temp.child;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Brings the treemap into cluster order, re-lays it out, and moves it right and down to leave
     * room for the dendrograms. The first loop orders Global.treeRoot's children by the
     * genes-first leaf list. The second loop orders each child's children by the people-first leaf
     * list. Then the trees are re-laid out and rebuilt, the cluster leaves are realigned, and
     * every position, the panel size and the bounds are shifted by (depth + 3) *
     * clusterLevelDistance.
     */
    static
    void doBeginningOfClusteringStuff(int maxDepthX, int maxDepthY)
    {

        // find the corresponding items in the top and left trees for each node

        for(int i=0; i<Global.clusteringLeafList_Level1Genes_Level2People.size(); i++)
        {

            // Each leaf's first tree node's parent names the top-level node that should stand at
            // position i. The loop bound assumes the leaf list is no longer than Global.treeRoot's
            // child list.
            ClusterNode cN = (ClusterNode) Global.clusteringLeafList_Level1Genes_Level2People.get(i);
            TreeNode tN = (TreeNode) cN.childTreeNodes.get(0);
            TreeNode tNRoot = tN.parent;
            int tempIndex = -1;


            // No break, so if several children share the name, the last match wins. If none
            // matches, tempIndex stays -1 and the get below throws.
            for(int j=0; j<Global.treeRoot.child.size(); j++)
            {
                if((tNRoot.name).equals(((TreeNode)Global.treeRoot.child.get(j)).name))
                {
                    tempIndex = j;
                }
            }

            TreeNode tNTemp1 = (TreeNode) Global.treeRoot.child.get(i);
            TreeNode tNTemp2 = (TreeNode) Global.treeRoot.child.get(tempIndex);

            // These four add/remove steps swap positions i and tempIndex. For [A,B,C] with i=0 and
            // tempIndex=2: add gives [C,A,B,C], remove gives [C,B,C], add gives [C,B,A,C], remove
            // gives [C,B,A]. When i equals tempIndex the list is unchanged.
            Global.treeRoot.child.add(i, tNTemp2);
            Global.treeRoot.child.remove(i + 1);
            Global.treeRoot.child.add(tempIndex, tNTemp1);
            Global.treeRoot.child.remove(tempIndex + 1);

        }


        // Same swap scheme one level down. Within each top-level node, position j gets the child
        // named like the parent of the j-th people-first leaf's first tree node.
        for(int i=0; i<Global.clusteringLeafList_Level1Genes_Level2People.size(); i++)
        {

            TreeNode tNRoot_tree = (TreeNode) Global.treeRoot.child.get(i);


            for(int j=0; j<Global.clusteringLeafList_Level1People_Level2Genes.size(); j++)
            {
                ClusterNode cN = (ClusterNode) Global.clusteringLeafList_Level1People_Level2Genes.get(j);
                TreeNode tN = (TreeNode) cN.childTreeNodes.get(0);
                TreeNode tNRoot_cluster = tN.parent;

                int tempIndex = -1;

                for(int k=0; k<tNRoot_tree.child.size(); k++)
                {
                    if((tNRoot_cluster.name).equals(((TreeNode)tNRoot_tree.child.get(k)).name))
                    {
                        tempIndex = k;
                    }
                }

                TreeNode tNTemp1 = (TreeNode) tNRoot_tree.child.get(j);
                TreeNode tNTemp2 = (TreeNode) tNRoot_tree.child.get(tempIndex);

                tNRoot_tree.child.add(j, tNTemp2);
                tNRoot_tree.child.remove(j + 1);
                tNRoot_tree.child.add(tempIndex, tNTemp1);
                tNRoot_tree.child.remove(tempIndex + 1);
            }
        }

        TreeNode temp = null;

        // Re-lays out the reordered tree before the regrouped trees are rebuilt. The rect lookups
        // in the rearrange calls then read trees built after the new layout.
        Global.frame.preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);

        ReadMicroarray.create_GlobalTreeRoot_Level1People_Level2Genes_And_GlobalTreeRoot_Level1Genes_Level2People(Global.treeRoot);

        clusterParametersGenes.treeRoot = Global.treeRoot_Level1Genes_Level2People;
        clusterParametersPeople.treeRoot = Global.treeRoot_Level1People_Level2Genes;

        // Both calls walk the cluster trees down to their leaves. Each leaf's shared child list is
        // put back into leaf order and its rects are taken from the rebuilt regrouped trees.
        rearrangeClusterRootGenes(clusterParametersGenes.clusterTreeRoot);
        rearrangeClusterRootPeople(clusterParametersPeople.clusterTreeRoot);

        // Shift for the dendrograms. For example, maxDepthX = 4 and clusterLevelDistance = 10 move
        // x by (4 + 3) * 10 = 70. The root and the next two levels are moved; deeper nodes are not
        // touched by these loops.
        Global.treeRoot.rect.x = Global.treeRoot.rect.x + (maxDepthX + 3) * Constants.clusterLevelDistance;
        Global.treeRoot.rect.y = Global.treeRoot.rect.y + (maxDepthY + 3) * Constants.clusterLevelDistance;

        for(int i=0; i<Global.treeRoot.child.size(); i++)
        {
            temp = (TreeNode) Global.treeRoot.child.get(i);
            temp.rect.x = temp.rect.x + (maxDepthX + 3) * Constants.clusterLevelDistance;
            temp.rect.y = temp.rect.y + (maxDepthY + 3) * Constants.clusterLevelDistance;
            for(int j=0; j<((TreeNode)Global.treeRoot.child.get(i)).child.size(); j++)
            {
                TreeNode tempChild = (TreeNode) temp.child.get(j);
                tempChild.rect.x = tempChild.rect.x + (maxDepthX + 3) * Constants.clusterLevelDistance;
                tempChild.rect.y = tempChild.rect.y + (maxDepthY + 3) * Constants.clusterLevelDistance;
            }
        }

        // The drawing panel grows by the same two offsets so the shifted treemap still fits inside
        // it.
        Global.treemapdraw.setPreferredSize((new Dimension(Global.treemapdraw.getWidth()
                                                                        + (maxDepthX + 3) * Constants.clusterLevelDistance,
                                                                          Global.treemapdraw.getHeight()
                                                                        + (maxDepthY + 3) * Constants.clusterLevelDistance)));
        Global.treemapdraw.revalidate();

        JViewport vp = Global.frame.scrollPane.getViewport();


        // The new bounds start at the panel origin plus the current scroll position plus the
        // offsets. Width and height are the panel's current size, not the enlarged preferred size.
        Global.treemapbounds = new Rectangle2D.Double(Global.treemapdraw.getX() + vp.getViewPosition().getX()
                                                                        + (maxDepthX + 3) * Constants.clusterLevelDistance,
                                                Global.treemapdraw.getY() + vp.getViewPosition().getY()
                                                                        + (maxDepthY + 3) * Constants.clusterLevelDistance,
                                                Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight());


        // The classification bar starts at the treemap's corner, is one cell wide per person and
        // has a fixed height.
        ReadMicroarray.classificationBounds = new Rectangle2D.Double(Global.treemapbounds.x, Global.treemapbounds.y,
                Global.numOfPeople * Constants.microarrayCellWidth, Constants.classificationTopBarHeight);
    }


    /**
     * Walks the genes cluster tree recursively. A leaf (tree children, no cluster children)
     * reorders its childTreeNodes to follow the people-first leaf list. Each moved node then takes
     * its rect from the matching node in the rebuilt genes-first tree. A node with cluster
     * children and no tree children recurses. A node with both kinds or neither is left alone.
     */
    static
    void rearrangeClusterRootGenes(ClusterNode clusterNode_toBeRearranged)
    {

            if(clusterNode_toBeRearranged.childClusterNodes.isEmpty() && !clusterNode_toBeRearranged.childTreeNodes.isEmpty())
            {

                // The loop bound is the people-first leaf count, so childTreeNodes must hold at
                // least that many entries.
                for(int i=0; i<Global.clusteringLeafList_Level1People_Level2Genes.size(); i++)
                {

                    ClusterNode cN = (ClusterNode) Global.clusteringLeafList_Level1People_Level2Genes.get(i);
                    TreeNode tN = (TreeNode) cN.childTreeNodes.get(0);
                    TreeNode tNRoot = tN.parent;
                    int tempIndex = -1;

                    // No break, so the last name match wins. A name that is not found leaves -1,
                    // and the get below throws without being caught.
                    for(int j=0; j<clusterNode_toBeRearranged.childTreeNodes.size(); j++)
                    {
                        if((tNRoot.name).equals(((TreeNode)clusterNode_toBeRearranged.childTreeNodes.get(j)).name))
                        {
                            tempIndex = j;
                        }
                    }

                    TreeNode tNTemp1 = (TreeNode) clusterNode_toBeRearranged.childTreeNodes.get(i);
                    TreeNode tNTemp2 = (TreeNode) clusterNode_toBeRearranged.childTreeNodes.get(tempIndex);

                    clusterNode_toBeRearranged.childTreeNodes.add(i, tNTemp2);
                    clusterNode_toBeRearranged.childTreeNodes.remove(i + 1);
                    clusterNode_toBeRearranged.childTreeNodes.add(tempIndex, tNTemp1);
                    clusterNode_toBeRearranged.childTreeNodes.remove(tempIndex + 1);

                    // the classes follow the people once, not once per gene
                    if(ReadMicroarray.isFileClassified && clusterNode_toBeRearranged == Global.clusteringLeafList_Level1Genes_Level2People.firstElement())
                    {

                        // The classification list holds one entry per person, so it gets the same
                        // i/tempIndex swap as the people it labels.
                        String classificationTemp1 = (String) ReadMicroarray.classification.get(i);
                        String classificationTemp2 = (String) ReadMicroarray.classification.get(tempIndex);

                        ReadMicroarray.classification.add(i, classificationTemp2);
                        ReadMicroarray.classification.remove(i + 1);
                        ReadMicroarray.classification.add(tempIndex, classificationTemp1);
                        ReadMicroarray.classification.remove(tempIndex + 1);

                    }

                    // Finds, in the rebuilt genes-first tree, the top-level node named like
                    // tNTemp2's parent. That node is the one whose child holds tNTemp2's new
                    // layout.
                    int tempIndex_treeRootLevel_Level1Genes_Level2People = -1;

                    for(int k=0; k<Global.treeRoot_Level1Genes_Level2People.child.size(); k++)
                    {
                        if(((TreeNode)Global.treeRoot_Level1Genes_Level2People.child.get(k)).name.equals(tNTemp2.parent.name))
                        {
                            tempIndex_treeRootLevel_Level1Genes_Level2People = k;
                            break;
                        }
                    }

                    TreeNode treeNode_rootLevel = (TreeNode) Global.treeRoot_Level1Genes_Level2People.child.get(tempIndex_treeRootLevel_Level1Genes_Level2People);
                    int tempIndex_intermediateLevel_Level1Genes_Level2People = -1;

                    for(int k=0; k<treeNode_rootLevel.child.size(); k++)
                    {
                        if(((TreeNode)treeNode_rootLevel.child.get(k)).name.equals(tNTemp2.name))
                        {
                            tempIndex_intermediateLevel_Level1Genes_Level2People = k;
                            break;
                        }
                    }

                    // Assigns the rect object itself, not a copy, so tNTemp2 and the regrouped
                    // tree node share one rectangle. A name not found in either search leaves -1
                    // and throws here.
                    tNTemp2.rect = ((TreeNode) treeNode_rootLevel.child.get(tempIndex_intermediateLevel_Level1Genes_Level2People)).rect;

                }


            }

            if( !clusterNode_toBeRearranged.childClusterNodes.isEmpty() && clusterNode_toBeRearranged.childTreeNodes.isEmpty())
            {
                for(int i=0; i<clusterNode_toBeRearranged.childClusterNodes.size(); i++)
                {
                    ClusterNode clusterNode_child = (ClusterNode) clusterNode_toBeRearranged.childClusterNodes.get(i);
                    rearrangeClusterRootGenes(clusterNode_child);
                }
            }

    }

    /**
     * People-tree counterpart of rearrangeClusterRootGenes. It follows the genes-first leaf order,
     * reads rects from the rebuilt people-first tree, and never touches the classification list.
     */
    static 
    void rearrangeClusterRootPeople(ClusterNode clusterNode_toBeRearranged)
    {

            if(clusterNode_toBeRearranged.childClusterNodes.isEmpty() && !clusterNode_toBeRearranged.childTreeNodes.isEmpty())
            {

                for(int i=0; i<Global.clusteringLeafList_Level1Genes_Level2People.size(); i++)
                {

                    ClusterNode cN = (ClusterNode) Global.clusteringLeafList_Level1Genes_Level2People.get(i);
                    TreeNode tN = (TreeNode) cN.childTreeNodes.get(0);
                    TreeNode tNRoot = tN.parent;
                    int tempIndex = -1;

                    for(int j=0; j<clusterNode_toBeRearranged.childTreeNodes.size(); j++)
                    {
                        if((tNRoot.name).equals(((TreeNode)clusterNode_toBeRearranged.childTreeNodes.get(j)).name))
                        {
                            // Unlike the genes version, this breaks on the first name match.
                            tempIndex = j;
                            break;

                        }
                    }

                    TreeNode tNTemp1 = (TreeNode) clusterNode_toBeRearranged.childTreeNodes.get(i);
                    TreeNode tNTemp2 = (TreeNode) clusterNode_toBeRearranged.childTreeNodes.get(tempIndex);

                    clusterNode_toBeRearranged.childTreeNodes.add(i, tNTemp2);
                    clusterNode_toBeRearranged.childTreeNodes.remove(i + 1);
                    clusterNode_toBeRearranged.childTreeNodes.add(tempIndex, tNTemp1);
                    clusterNode_toBeRearranged.childTreeNodes.remove(tempIndex + 1);

                    int tempIndex_treeRootLevel_Level1People_Level2Genes = -1;

                    for(int k=0; k<Global.treeRoot_Level1People_Level2Genes.child.size(); k++)
                    {
                        if(((TreeNode)Global.treeRoot_Level1People_Level2Genes.child.get(k)).name.equals(tNTemp2.parent.name))
                        {
                            tempIndex_treeRootLevel_Level1People_Level2Genes = k;
                            break;
                        }
                    }

                    TreeNode treeNode_rootLevel = (TreeNode) Global.treeRoot_Level1People_Level2Genes.child.get(tempIndex_treeRootLevel_Level1People_Level2Genes);
                    int tempIndex_intermediateLevel_Level1People_Level2Genes = -1;

                    for(int k=0; k<treeNode_rootLevel.child.size(); k++)
                    {
                        if(((TreeNode)treeNode_rootLevel.child.get(k)).name.equals(tNTemp2.name))
                        {
                            tempIndex_intermediateLevel_Level1People_Level2Genes = k;
                            break;
                        }
                    }

                    tNTemp2.rect = ((TreeNode) treeNode_rootLevel.child.get(tempIndex_intermediateLevel_Level1People_Level2Genes)).rect;

                }


            }

            if( !clusterNode_toBeRearranged.childClusterNodes.isEmpty() && clusterNode_toBeRearranged.childTreeNodes.isEmpty())
            {
                for(int i=0; i<clusterNode_toBeRearranged.childClusterNodes.size(); i++)
                {
                    ClusterNode clusterNode_child = (ClusterNode) clusterNode_toBeRearranged.childClusterNodes.get(i);
                    rearrangeClusterRootPeople(clusterNode_child);
                }
            }

    }

    /**
     * Builds one animation frame per gene from the top (people) cluster tree and one per person
     * from the left (genes) cluster tree. The frames go into the thread's two frame lists and are
     * laid out in the upper and lower halves of the maximized view. It then sizes the panel, sets
     * the depth cutoff and frame counters, and starts the animation thread.
     */
    static
    void displayClusterAsTreemap()
    {

        // make TREENODES out of the CLUSTERNODEs
        // create a list of TREENODES and then draw at the same time

        Global.doubleClusteringTreemapAnimation = true;

        // The maximized view is read once, and every frame of both loops is sized from it.
        Rectangle2D.Double temp_maximizedViewRect = Constants.maximizedViewRect;

        for(int i=0; i<Global.numOfGenes; i++)
        {

            // Every frame shares the same clusterTreeRoot. Only its treeRoot, built for index i,
            // differs from frame to frame.
            ClusterParameters cluster_parameters_people = new ClusterParameters();
            TreemapAnimationThread.frameList1.add(cluster_parameters_people);
            cluster_parameters_people.clusterTreeRoot = clusterParametersPeople.clusterTreeRoot;
            cluster_parameters_people.treeRoot = new TreeNode();
            ClusteringAlgorithms.makeTreeNodesFromClusterNodes(cluster_parameters_people.clusterTreeRoot, cluster_parameters_people.treeRoot, i);

            // Upper half below its top bar. For example, with a view height of 800 and a bar
            // height of 20, this gives y = 20 and height 800/2 - 20 = 380.
            Global.treemapbounds = new Rectangle2D.Double(0, Constants.clusterAniTopBarHeight *1 ,
                                                          temp_maximizedViewRect.getWidth(),
                                                          temp_maximizedViewRect.getHeight()/2 - Constants.clusterAniTopBarHeight);


            TreemapAnimationThread.treemapbounds1 = Global.treemapbounds;
            TreemapAnimationThread.topBar1 = new Rectangle2D.Double(0, 0, temp_maximizedViewRect.getWidth(), Constants.clusterAniTopBarHeight);

            // Sizes, leaf flags, depths and weight range must all be set before the colours and
            // the layout below, which use them.
            Utilities.assignSizeOneToLeaves(cluster_parameters_people.treeRoot);
            Utilities.assignInternalNodeSizes(cluster_parameters_people.treeRoot);
            Utilities.assignIsLeafs(cluster_parameters_people.treeRoot);
            Utilities.assignDepths(cluster_parameters_people.treeRoot, 0);
            cluster_parameters_people.maxDepth = Utilities.findMaxDepth(cluster_parameters_people.treeRoot);
            cluster_parameters_people.maxWeight = Utilities.findMaxWeight(cluster_parameters_people.treeRoot);
            cluster_parameters_people.minWeight = Utilities.findMinWeight(cluster_parameters_people.treeRoot);
            Utilities.setColorsMicroarray(cluster_parameters_people.treeRoot, cluster_parameters_people.maxWeight, cluster_parameters_people.minWeight);

            // this is for the clustering animation

            Global.frame.resetCells();

            Global.frame.preprocessAndCallAlgorithm(cluster_parameters_people.treeRoot, Global.treemapbounds);

        }

        // Same frame build for the genes tree, placed in the lower half.
        for(int i=0; i<Global.numOfPeople; i++)
        {

            ClusterParameters cluster_parameters_gene = new ClusterParameters();
            TreemapAnimationThread.frameList2.add(cluster_parameters_gene);
            cluster_parameters_gene.clusterTreeRoot = clusterParametersGenes.clusterTreeRoot;
            cluster_parameters_gene.treeRoot = new TreeNode();
            ClusteringAlgorithms.makeTreeNodesFromClusterNodes(cluster_parameters_gene.clusterTreeRoot, cluster_parameters_gene.treeRoot, i);

            // Lower half below the second top bar. With the same numbers, the bar is at y = 400
            // and the treemap at y = 420 with height 380. After this loop, Global.treemapbounds
            // keeps these lower-half bounds.
            Global.treemapbounds = new Rectangle2D.Double(0, temp_maximizedViewRect.getHeight()/2 + Constants.clusterAniTopBarHeight,
                                                          temp_maximizedViewRect.getWidth(),
                                                          temp_maximizedViewRect.getHeight()/2 - Constants.clusterAniTopBarHeight);
            TreemapAnimationThread.treemapbounds2 = Global.treemapbounds;
            TreemapAnimationThread.topBar2 = new Rectangle2D.Double(0, temp_maximizedViewRect.getHeight()/2,
                                                                    temp_maximizedViewRect.getWidth(), Constants.clusterAniTopBarHeight);

            Utilities.assignSizeOneToLeaves(cluster_parameters_gene.treeRoot);
            Utilities.assignInternalNodeSizes(cluster_parameters_gene.treeRoot);
            Utilities.assignIsLeafs(cluster_parameters_gene.treeRoot);
            Utilities.assignDepths(cluster_parameters_gene.treeRoot, 0);
            cluster_parameters_gene.maxDepth = Utilities.findMaxDepth(cluster_parameters_gene.treeRoot);
            cluster_parameters_gene.maxWeight = Utilities.findMaxWeight(cluster_parameters_gene.treeRoot);
            cluster_parameters_gene.minWeight = Utilities.findMinWeight(cluster_parameters_gene.treeRoot);
            Utilities.setColorsMicroarray(cluster_parameters_gene.treeRoot, cluster_parameters_gene.maxWeight, cluster_parameters_gene.minWeight);

            // this is for the clustering animation

            Global.frame.resetCells();

            Global.frame.preprocessAndCallAlgorithm(cluster_parameters_gene.treeRoot, Global.treemapbounds);


        }

        // Floors the view size to whole pixels for the panel's preferred size.
        Dimension d = new Dimension((int) (Math.floor(temp_maximizedViewRect.getWidth())), (int)(Math.floor(temp_maximizedViewRect.getHeight())));

        Global.treemapdraw.setPreferredSize(d);
        Global.treemapdraw.revalidate();

        // Clears the freeze flag that the OK path leaves set. Cancel is the only other place here
        // that clears it.
        Global.freezeAllAnimation = false;

        // Reads the first entry of each frame list, so both lists must be non-empty, meaning at
        // least one gene and one person.
        int maxDepthTop = ((ClusterParameters) TreemapAnimationThread.frameList1.get(0)).maxDepth;
        int maxDepthLeft = ((ClusterParameters) TreemapAnimationThread.frameList2.get(0)).maxDepth;

        // The deeper of the two first frames wins. For example, depths of 7 on top and 5 on the
        // left give Global.maxDepth = 7.
        if(maxDepthTop > maxDepthLeft)
            Global.maxDepth = maxDepthTop;
        else
            Global.maxDepth = maxDepthLeft;



            // The cutoff starts at the full depth, so every level is shown when the panel is
            // reset.
            Global.treeLoaded = true;
            Global.cutoff = Global.maxDepth;
            Global.frame.resetTreeMapDrawPanel();



        // Frame counts equal the loop counts above, one per gene and one per person. Both counters
        // start at the first frame.
        TreemapAnimationThread.numOfFrames1 = Global.numOfGenes;
        TreemapAnimationThread.numOfFrames2 = Global.numOfPeople;

        TreemapAnimationThread.currentFrame1 = 0;
        TreemapAnimationThread.currentFrame2 = 0;

        // Started only after all frames, bounds and counters are set, since the thread's static
        // fields are what it reads.
        TreemapAnimationThread.doubleClusteringTreemapAnimator = new Thread(new TreemapAnimationThread());
        TreemapAnimationThread.doubleClusteringTreemapAnimator.start();

    }



}
