/*
 * Agglomerative clustering. clusterAlgo collects the leaf clusters under a root and repeatedly
 * calls findNextLevelClusters, which pairs the closest clusters round by round until one remains;
 * each merge is drawn on a ClusteringVisualization. The finished root is then copied back into the
 * caller's node. Distances involving merged clusters are computed recursively from their children
 * with a Lance–Williams style update, whose coefficients a_J, a_K, b and c depend on the chosen
 * method. Distances between two leaves use the mean value, the correlation coefficient or an equal
 * mix of both. All working state lives in static fields, so only one run can be in progress at a
 * time; displayClusterAsTreemap turns a finished tree into TreeNodes for the treemap view.
 */
package calnolin;

import java.awt.Color;
import java.util.Vector;

//This is what contains the core of the clustering engine
public class ClusteringAlgorithms{	
    
    /**
     * Initialised when the class loads, so Global.clusteringLeafList must already exist when the
     * class is first used; clusterAlgo replaces this list on every run.
     */
    static Vector leafList = (Vector) Global.clusteringLeafList.clone();
    static Vector joinedClustersList = new Vector();
	static boolean foundClusterRoot;
    
	static Vector distanceMatrix = new Vector(leafList.size()); 
	
	/**
	 * Coefficients of the distance update for the current method. Methods 2 and 4 set some of them
	 * during each distance call rather than in clusterAlgo.
	 */
	static double a_J;
	static double a_K;
	static double b;
	static double c;
	
	/**
	 * Running count shared by sizeOfCluster and sizeOfClusterDFS; it is reset only at the start of
	 * sizeOfCluster.
	 */
	static int clusterSize;
	
	//User-definable parameters
	static int clusterMethod;
	static int distanceFunction;
	static ClusterNode clusterTreeRoot;
	/**
	 * These act as divisors in the 50-50 leaf distance, so a value of zero makes that distance
	 * infinite or NaN.
	 */
	static double maxAbsMeanValue;
	static double maxAbsCorrelationCoefficient;
	    
	/**
	 * counter is only printed. clusterList is passed to findClusteringLeafList before clustering,
	 * and its contents then become the starting clusters; it is passed again with the new root
	 * once clustering ends.
	 */
	static void clusterAlgo(int _clusterMethod, int _distanceFunction, ClusterNode _clusterTreeRoot, int counter, Vector clusterList, ClusteringVisualization clusteringVisualization)
	{
		System.out.println("ClusterAlgo counter: " + counter);
		String distanceFunctionString = "";
		clusterMethod = _clusterMethod;
		distanceFunction = _distanceFunction;
		clusterTreeRoot = _clusterTreeRoot;
		
		// For method 0, the values a_J = a_K = 0.5, b = 0 and c = -0.5 give 0.5*(dJK+dJL) -
		// 0.5*|dJK-dJL|, which is the smaller child distance: with dJK = 2 and dJL = 6 this is 4 -
		// 2 = 2. Method 1, with c = +0.5, gives the larger distance, 6. Any other value keeps
		// whatever coefficients the statics already hold.
		switch (clusterMethod)
		{
			case 0:
				a_J = 0.5;
				a_K = 0.5;
				b = 0.0;
				c = -0.5;
				break;
			case 1:
				a_J = 0.5;
				a_K = 0.5;
				b = 0.0;
				c = 0.5;
				break;				
			case 2:
				b = 0.0;
				c = 0.0;				
				break;				
			case 3:
				a_J = 0.5;
				a_K = 0.5;
				b = 0.0;
				c = 0.0;
				break;
			case 4:
				c = 0.0;
				break;
			case 5:
				a_J = 0.5;
				a_K = 0.5;
				b = -0.25;
				c = 0.0;
				break;				
			default:
				break;
		}
		
		// distanceBetweenClusters treats every value other than 0 or 1 as the 50-50 mix.
		if(distanceFunction == 0)
		{
			distanceFunctionString = ", Distance: Mean Value";
		}
		
		if(distanceFunction == 1)
		{
			distanceFunctionString = ", Distance: Correlation Coefficient";
		}
		
		if(distanceFunction == 2)
		{
			distanceFunctionString = ", Distance: 50-50";
		}		
			
        UtilitiesAnimation.findClusteringLeafList(clusterTreeRoot, clusterList);
        leafList = (Vector) clusterList.clone();
        // Reset here because the field is static and is still true after an earlier run.
        foundClusterRoot = false;

        // Each starting leaf is its own cluster. findNextLevelClusters empties this list and
        // refills it with the next round's clusters.
        joinedClustersList = (Vector) leafList.clone();

        // Sets the visualization's axis scales before any point or line is drawn, since both kinds
        // of drawing divide by them.
        clusteringVisualization.find_MaxMin_MeanCorrelation(leafList);
        
        drawClusterNodesOnClusteringVisualization(clusteringVisualization);
        
//      Find the maximum value of mean (absolute) and correlation coefficient to scale the axes of the Clustering Visualization graph
        for (int i = 0; i<leafList.size(); i++)
        {
        	if (maxAbsMeanValue < Math.abs(((ClusterNode)leafList.get(i)).meanValue))
        	{
        		maxAbsMeanValue = Math.abs(((ClusterNode)leafList.get(i)).meanValue);
        	}
            if (maxAbsCorrelationCoefficient < Math.abs(((ClusterNode)leafList.get(i)).correlationCoefficient))
            {
            	maxAbsCorrelationCoefficient = Math.abs(((ClusterNode)leafList.get(i)).correlationCoefficient);
            }
        }
        // The scales used by the 50-50 distance are taken from the visualization's maxima, so
        // distances and plot positions share the same scale.
        maxAbsMeanValue = clusteringVisualization.maxAbsoluteMeanValue;
        maxAbsCorrelationCoefficient = clusteringVisualization.maxAbsoluteCorrelation;
        
        // Each pass roughly halves the number of clusters, rounding up: 5 clusters become 3 (two
        // merged pairs plus one carried over), then 2, then 1. At least one starting cluster is
        // needed for the count to reach one.
        while (foundClusterRoot != true)
        {
        	// The label strip is cleared with the background colour and redrawn every round. The
        	// previous colour is restored afterwards.
        	Color temp1 = clusteringVisualization.g.getColor();
        	clusteringVisualization.g.setColor(clusteringVisualization.getBackground());
        	clusteringVisualization.g.fillRect(0,20,180,20);
        	clusteringVisualization.g.setColor(Color.red);
        	clusteringVisualization.g.drawString("No of remaining clusters: " + joinedClustersList.size(),5,37);
        	System.out.println("No of remaining clusters: " + joinedClustersList.size());
        	clusteringVisualization.g.setColor(temp1);
        	findNextLevelClusters(clusteringVisualization);
        }
        
        // The single cluster left after the final round is the root.
        clusterTreeRoot = (ClusterNode)joinedClustersList.get(0);
        UtilitiesAnimation.findClusteringLeafList(clusterTreeRoot,clusterList);    
        
        // Copies the new root's fields into the caller's node, so the caller's existing reference
        // now shows the finished tree.
        _clusterTreeRoot.cloneDataFrom(clusterTreeRoot);
    }
	
	/**
	 * Runs one round. While clusters remain, it finds the closest pair, joins them under a new
	 * parent and moves the parent into joinedClustersList. When one cluster is left over, it is
	 * carried into the next round unchanged. foundClusterRoot is set when the round ends with
	 * exactly one cluster.
	 */
	static void findNextLevelClusters(ClusteringVisualization clusteringVisualization)
    {
    	double distance=-1;
    	double distanceMin=-1;
    	ClusterNode currentClusterNode_J = null;
    	ClusterNode currentClusterNode_K = null;

		// The clone must come before the clear: leafList becomes this round's input while
		// joinedClustersList collects its output.
		leafList = (Vector)joinedClustersList.clone();
		joinedClustersList.clear();
        
		while (!leafList.isEmpty())
		{		
			//Create a new parent for every pair of children clusters
			ClusterNode newClusterParent = new ClusterNode();
			//Create two children for this parent
			newClusterParent.childClusterNodes.add(0, new ClusterNode());
			newClusterParent.childClusterNodes.add(0, new ClusterNode());
			
			//Connect them to the new cluster parent
			((ClusterNode)newClusterParent.childClusterNodes.get(0)).parent = newClusterParent;
			((ClusterNode)newClusterParent.childClusterNodes.get(1)).parent = newClusterParent;
			
			//Take out a cluster in order to compare it to the others
			ClusterNode clusterNode_J = (ClusterNode) leafList.get(0);			
			
			//If more than two clusters exists in the leaf list
			if (leafList.size()>2)
			{								
				//Initialize this with a really big number...it now holds the current minimum distance
				distanceMin = 1000000;
				
				// Reset on every pass so that a pair merged earlier in this round, and already
				// removed, is not chosen again.
				currentClusterNode_J = null;
				currentClusterNode_K = null;
				
				//For every cluster
				for(int j=0;j<leafList.size();j++)
				{
					//Take it out
					clusterNode_J = (ClusterNode)leafList.get(j);					
					
					//Now compare it against every other
					for(int k=0;k<leafList.size();k++)
					{
						//Take it out
						ClusterNode clusterNode_K = (ClusterNode)leafList.get(k);						
						
						//Make sure it's not the same as the one being compared to it
						if(clusterNode_K != clusterNode_J)
						{
							//Retrieve the distance between the two
							distance = distanceBetweenClusters(clusterNode_J,clusterNode_K);
							
							// Every ordered pair is tried. A pair is kept when it is strictly
							// closer, when it is the first pair seen, or when the best so far is
							// NaN, so ties keep the earlier pair. Distances 3, NaN and 2, in that
							// order, end with the pair at 2. A NaN first pair is replaced by the
							// next pair.
							if(distance < distanceMin || currentClusterNode_J == null || Double.isNaN(distanceMin))
							{
								//Store the current minimum distance
								distanceMin = distance;
								currentClusterNode_J = clusterNode_J;
								currentClusterNode_K = clusterNode_K;
							}
						}						
					}
				}
				
				//------------- Display Join Clusters -------------
				
				if(currentClusterNode_J != null && currentClusterNode_K != null)
				{					
					// The line is drawn from the two children's own positions, before their new
					// parent exists.
					clusteringVisualization.drawLine(clusteringVisualization.g, Color.blue, currentClusterNode_J, currentClusterNode_K);
					
					//Since we drawed it...Connect the pair to the new clusterNode parent
					newClusterParent.childClusterNodes.set(0,currentClusterNode_J);
					newClusterParent.childClusterNodes.set(1,currentClusterNode_K);					
					// The parent stores the distance at which its two children merged; the treemap
					// later uses this as the node's weight.
					newClusterParent.distanceToParent = distanceMin;
					
					//calculate mean and correlation coefficient
					newClusterParent.meanValue =(currentClusterNode_J.meanValue + currentClusterNode_K.meanValue)/2;
					newClusterParent.correlationCoefficient =(currentClusterNode_J.correlationCoefficient + currentClusterNode_K.correlationCoefficient)/2;
										
					//Make the two clusters on the visualization belong to this clusterNode as parent
					currentClusterNode_J.parent = newClusterParent;
					currentClusterNode_K.parent = newClusterParent;
				
					//Finally remove the current two clusterNodes
					joinedClustersList.add(newClusterParent);			
					
					// indexOf is looked up again before each removal, so removing J first does not
					// shift K's position incorrectly. ClusterNode does not override equals, so
					// lookup is by identity.
					leafList.remove(leafList.indexOf(currentClusterNode_J));
					leafList.remove(leafList.indexOf(currentClusterNode_K));
				}
				else
				{
					System.err.println("Error in clustering algorithm. No merge performed.");				
				}
			}
			//We only have 1 or 2 clusters removed...
			else
			{
				//1. if there is only one, dont do anything but add it to the joinedClustersList
				if(leafList.size() == 1)
				{
					// When the count is odd, the single leftover cluster moves to the next round
					// unchanged.
					joinedClustersList.add(clusterNode_J);
					leafList.remove(leafList.indexOf(clusterNode_J));
				}
				//2. if there are 2, connect them and attach them to a new parent and then add that to the joinedClustersList
				else if(leafList.size() == 2)
				{
					// With exactly two clusters left no search is needed: they merge whatever
					// their distance.
					currentClusterNode_J = (ClusterNode)leafList.get(0);
					currentClusterNode_K = (ClusterNode)leafList.get(1);
					
					clusteringVisualization.drawLine(clusteringVisualization.g, Color.blue, currentClusterNode_J, currentClusterNode_K);
					
					//Since we drawed it...Connect the pair to the new clusterNode parent
					newClusterParent.childClusterNodes.set(0,currentClusterNode_J);
					newClusterParent.childClusterNodes.set(1,currentClusterNode_K);				
					// The distance is computed here because no search ran in this branch.
					newClusterParent.distanceToParent = distanceBetweenClusters(currentClusterNode_J,currentClusterNode_K);
				
//					calculate mean and correlation coefficient
					newClusterParent.meanValue =(currentClusterNode_J.meanValue + currentClusterNode_K.meanValue)/2;
					newClusterParent.correlationCoefficient =(currentClusterNode_J.correlationCoefficient + currentClusterNode_K.correlationCoefficient)/2;
					
					//Make the two clusters on the visualization belong to this clusterNode as parent
					currentClusterNode_J.parent = newClusterParent;
					currentClusterNode_K.parent = newClusterParent;
				
					//Finally remove the current two clusterNodes
					joinedClustersList.add(newClusterParent);
					
					leafList.remove(leafList.indexOf(currentClusterNode_J));
					leafList.remove(leafList.indexOf(currentClusterNode_K));
				}
			}		
		}
        
        //if we have 1 cluster remaining, we have found the root
        if(joinedClustersList.size() == 1)
        {
        	// This is also reached when a run starts with a single leaf, which becomes the root
        	// immediately.
        	foundClusterRoot = true;	
        }
    }
	
	/**
	 * Computes distances recursively. If J has children JK and JL, it combines each child's
	 * distance to K with the distance between the two children. Otherwise K is split in the same
	 * way. Only when both are leaves is a direct leaf distance used. Every non-empty
	 * childClusterNodes is expected to hold two entries. For method 3, with J = (A, B), d(A,K) = 2
	 * and d(B,K) = 6, the result is 0.5*2 + 0.5*6 = 4.
	 */
	static double distanceBetweenClusters(ClusterNode clusterJ, ClusterNode clusterK)
	{
		double distanceToReturn = 0;
		
		if(!clusterJ.childClusterNodes.isEmpty())
        {
			ClusterNode clusterJK = (ClusterNode)clusterJ.childClusterNodes.get(0);
			ClusterNode clusterJL = (ClusterNode)clusterJ.childClusterNodes.get(1);
		
			double distanceJK = distanceBetweenClusters(clusterJK,clusterK);
			double distanceJL = distanceBetweenClusters(clusterJL,clusterK);
			
			double distanceKLJ = distanceBetweenClusters(clusterJK,clusterJL);
			
			// The weights are each child's share of J's leaves: with 1 leaf in JK and 3 in JL, a_J
			// = 0.25 and a_K = 0.75. They are written to the shared statics after the recursive
			// calls, because those calls may have overwritten them.
			if (clusterMethod == 2)
			{
				a_J = (double)sizeOfCluster(clusterJK)/sizeOfCluster(clusterJ);
				a_K = (double)sizeOfCluster(clusterJL)/sizeOfCluster(clusterJ);	
			}
			if (clusterMethod == 4)
			{
				a_J = (double)sizeOfCluster(clusterJK)/sizeOfCluster(clusterJ);
				a_K = (double)sizeOfCluster(clusterJL)/sizeOfCluster(clusterJ);
				// Method 4 also sets b = -(nJK*nJL)/nJ²; child sizes 1 and 3 give -3/16.
				b = -(double)sizeOfCluster(clusterJK)*sizeOfCluster(clusterJL)/Math.pow(sizeOfCluster(clusterJ),2);
			}			
			
			distanceToReturn = a_J*distanceJK+a_K*distanceJL+b*distanceKLJ+c*(Math.abs(distanceJK-distanceJL));
        }
	    else if(!clusterK.childClusterNodes.isEmpty())
        {
	    	// Reached only when J is a leaf. K is split instead, and K's children take the role
	    	// that J's children had above.
	    	ClusterNode clusterKJ = (ClusterNode)clusterK.childClusterNodes.get(0);
	    	ClusterNode clusterKL = (ClusterNode)clusterK.childClusterNodes.get(1);
	    
	    	double distanceJK = distanceBetweenClusters(clusterKJ,clusterJ);
			double distanceJL = distanceBetweenClusters(clusterKL,clusterJ);
			
			double distanceKLJ = distanceBetweenClusters(clusterKJ,clusterKL);
			
			if (clusterMethod == 2)
			{
				a_J = (double)sizeOfCluster(clusterKJ)/sizeOfCluster(clusterK);
				a_K = (double)sizeOfCluster(clusterKL)/sizeOfCluster(clusterK);	
			}
            if (clusterMethod == 4)
            {
            	a_J = (double)sizeOfCluster(clusterKJ)/sizeOfCluster(clusterK);
            	a_K = (double)sizeOfCluster(clusterKL)/sizeOfCluster(clusterK);
            	b = -(double)sizeOfCluster(clusterKJ)*sizeOfCluster(clusterKL)/Math.pow(sizeOfCluster(clusterK),2);
            }			
			
	    	distanceToReturn = a_J*distanceJK+a_K*distanceJL+b*distanceKLJ+c*(Math.abs(distanceJK-distanceJL));
	    }
        else
	    {
	    	// Distances between two leaves. In the 50-50 mix, each difference is divided by its
	    	// maximum absolute value before averaging: a mean difference of 2 against a maximum of
	    	// 4, and a correlation difference of 0.5 against a maximum of 1, give (0.5 + 0.5)/2 =
	    	// 0.5.
	    	if(distanceFunction  == 1)
	    	{
	    		//1 -- Correlation coefficient
	    		distanceToReturn = Math.abs(clusterJ.correlationCoefficient - clusterK.correlationCoefficient);		    		
	    	}	    	
	    	else if(distanceFunction == 0)
	    	{
	    		//2 -- Mean value - linear transformation = x
	    		distanceToReturn = Math.abs(clusterJ.meanValue - clusterK.meanValue);
	    	}
	    	else
	    	{
//	    		3 -- 50% - 50%
	    		distanceToReturn = (Math.abs(clusterJ.meanValue - clusterK.meanValue)/maxAbsMeanValue + Math.abs(clusterJ.correlationCoefficient - clusterK.correlationCoefficient)/maxAbsCorrelationCoefficient) / 2;
	    	}
	    }		
		
        return distanceToReturn;
	}
	
	/**
	 * Counts the leaves under J, where a leaf is a cluster with no child clusters and at least one
	 * tree node; J counts itself if it is such a leaf. The count is kept in the static
	 * clusterSize, so calls must not overlap.
	 */
	static int sizeOfCluster(ClusterNode clusterJ)
	{
		clusterSize=0;

		if (clusterJ.childClusterNodes.isEmpty()&&!(clusterJ.childTreeNodes.isEmpty()))
		{
		    clusterSize++;
		}
	    
		for (int i=0; i< clusterJ.childClusterNodes.size(); i++)
		{
		    sizeOfClusterDFS((ClusterNode)clusterJ.childClusterNodes.get(i));
	    }
    	return clusterSize;
	}
	
	/**
	 * Adds each qualifying leaf at or below K to clusterSize without resetting it.
	 */
	static void sizeOfClusterDFS(ClusterNode clusterK)
	{
	    if(clusterK.childClusterNodes.isEmpty()&&!(clusterK.childTreeNodes.isEmpty()))
	    {
	    	clusterSize++;
	    }
	    for(int i=0;i<clusterK.childClusterNodes.size();i++)
	    {
	        sizeOfClusterDFS((ClusterNode)clusterK.childClusterNodes.get(i));
	    }
	}
	
    /**
     * Sets the mean and correlation for every node in the subtree that has tree nodes, skipping
     * values equal to Constants.symbolForNAGeneExp. Nodes without tree nodes get 0 for both. The
     * correlation is Σxy/√(Σx²Σy²), where x is the index minus half the count and y is the value
     * minus the mean. For weights 1, 2, 3 the mean is 2, Σx² = 2.75, Σy² = 2 and Σxy = 2, so the
     * correlation is about 0.853.
     */
    static void computeValues(ClusterNode clusterNode_J)
    {
        double mean_J = 0.0;
        double corre_J = 0.0;

        double i_x = 0.0;
        double i_y = 0.0;
        double i_xy = 0.0;

        clusterNode_J.meanValue = 0.0;
        clusterNode_J.correlationCoefficient = 0.0;

        if(!clusterNode_J.childTreeNodes.isEmpty())
        {  
            // Counts the usable values. If every value is NA, the mean stays 0 instead of being
            // divided by zero.
            int noNAgenes = clusterNode_J.childTreeNodes.size();
        	for(int i=0;i<clusterNode_J.childTreeNodes.size();i++)
        	{
        		if(((TreeNode)clusterNode_J.childTreeNodes.get(i)).weight != Constants.symbolForNAGeneExp)
					mean_J += ((TreeNode)clusterNode_J.childTreeNodes.get(i)).weight;
				else
				{
					noNAgenes--;
				}
        	}
            if (noNAgenes > 0)
                mean_J = mean_J / noNAgenes;

        	for(int i=0;i<clusterNode_J.childTreeNodes.size();i++)
            {
                // NA values are skipped but still occupy their index, so the x positions of the
                // other values do not shift.
                if(((TreeNode)clusterNode_J.childTreeNodes.get(i)).weight == Constants.symbolForNAGeneExp)
                    continue;
                i_x += Math.pow((i-((double)clusterNode_J.childTreeNodes.size())/2),2);
                i_y += Math.pow((((TreeNode)clusterNode_J.childTreeNodes.get(i)).weight - mean_J) , 2);
                i_xy += (i-((double)clusterNode_J.childTreeNodes.size()/2))*(((TreeNode)clusterNode_J.childTreeNodes.get(i)).weight - mean_J);
            }

            // When either sum is 0, for example with a constant series or no usable values, the
            // correlation is 0 instead of NaN.
            if (i_x != 0 && i_y != 0)
                corre_J = i_xy / Math.sqrt(i_x*i_y);
            else
                corre_J = 0;

            //set value of mean and correlation coefficient
            clusterNode_J.meanValue = mean_J;
            clusterNode_J.correlationCoefficient = corre_J;
        }

        // The recursion runs after this node's values are set. A node's own values come only from
        // its own tree nodes, never from its child clusters.
        for(int i=0;i<clusterNode_J.childClusterNodes.size();i++)
        {
            computeValues((ClusterNode)clusterNode_J.childClusterNodes.get(i));
        }
    }
    
	/**
	 * Converts the cluster tree into TreeNodes under treeRoot and publishes the result as
	 * Global.treeRoot. It then computes sizes, the weight range and the depth, colours the tree,
	 * and hands it to the main frame for layout. method picks which of a leaf's tree-node weights
	 * becomes that leaf's weight.
	 */
	static void displayClusterAsTreemap(ClusterParameters clusterParameters, ClusterNode clusterTreeRoot, TreeNode treeRoot, int method)
	{		
		//Build the TreeNode structure from the cluster tree
		makeTreeNodesFromClusterNodes(clusterTreeRoot, treeRoot,method);
		Global.treeRoot = treeRoot;
		Global.fileType = "newick";
		
		//Now look at the TreeNode structure
		Utilities.assignSizeOneToLeaves(treeRoot);
		Utilities.assignInternalNodeSizes(treeRoot);					
		clusterParameters.maxWeight   = Utilities.findMaxWeight(treeRoot);
		clusterParameters.minWeight   = Utilities.findMinWeight(treeRoot);				
		if (clusterParameters.minWeight>=0)
		{			
			clusterParameters.minWeight=clusterParameters.maxWeight;
		}		
		clusterParameters.maxDepth    = Utilities.findMaxDepth(treeRoot);		
		Global.cutoff = clusterParameters.maxDepth;				
		Utilities.setColorsMicroarray(treeRoot, clusterParameters.maxWeight, clusterParameters.minWeight);
		
		//Pre-process and call algorithm on the tree_root tree		
		Global.frame.preprocessAndCallAlgorithm(Global.treeRoot, Global.treemapbounds);
	}
	
	/**
	 * Fills treeNode from the root cluster at depth 0, then builds the rest of the tree
	 * depth-first. A leaf cluster takes its name from the parent of its first tree node. Its
	 * weight is its merge distance when Global.multipleClusterings is 2, and otherwise the weight
	 * of its tree node at index method. Internal clusters use the merge distance as weight and get
	 * a generated name.
	 */
	static void makeTreeNodesFromClusterNodes(ClusterNode clusterNode, TreeNode treeNode, int method)
	{
//		1. check if this clusterNode is a leaf
		if(!clusterNode.childTreeNodes.isEmpty())
		{
			treeNode.name = ((TreeNode)clusterNode.childTreeNodes.get(0)).parent.name;
			treeNode.parent = null;
			if(Global.multipleClusterings == 2)
			{
				treeNode.weight = clusterNode.distanceToParent;
			}
			else
			{
				// method must be a valid index into the leaf's tree nodes.
				treeNode.weight = ((TreeNode)clusterNode.childTreeNodes.get(method)).weight;
			}
			treeNode.isLeaf = new Boolean(true);
			treeNode.depth = 0;
		}//Not a leaf
		else
		{						
			//Assign the cluster value as weight
			treeNode.weight = clusterNode.distanceToParent;
			treeNode.isLeaf = new Boolean(false);
			treeNode.depth = 0;
			treeNode.name = "Root Cluster:" + treeNode.weight + ":" + treeNode.depth;
		}
		
		for(int i=0;i<clusterNode.childClusterNodes.size();i++)
        {
			makeTreeNodesFromClusterNodesDFS((ClusterNode)clusterNode.childClusterNodes.get(i), treeNode, 1, method);
        }
	}
	
	/**
	 * Creates one TreeNode for clusterNode, adds it to treeNode's children and recurses with depth
	 * + 1. The root's direct children are at depth 1.
	 */
	static void makeTreeNodesFromClusterNodesDFS(ClusterNode clusterNode, TreeNode treeNode, int depth, int method)
	{
		TreeNode treeNode_i = new TreeNode();
		
		if(!clusterNode.childTreeNodes.isEmpty())
		{
			treeNode_i.name = ((TreeNode)clusterNode.childTreeNodes.get(0)).parent.name;
			treeNode_i.parent = treeNode;
			treeNode.child.add(treeNode_i);
			
			if(Global.multipleClusterings == 2)
			{
				treeNode_i.weight = clusterNode.distanceToParent;
			}
			else
			{
				treeNode_i.weight = ((TreeNode)clusterNode.childTreeNodes.get(method)).weight;
			}				
			treeNode_i.isLeaf = new Boolean(true);
			treeNode_i.depth = depth;
		}
		else
		{
			treeNode_i.parent = treeNode;
			treeNode.child.add(treeNode_i);
			
			treeNode_i.weight = clusterNode.distanceToParent;
			treeNode_i.isLeaf = new Boolean(false);
			treeNode_i.depth = depth;
			// The generated name embeds weight and depth: a distance of 0.5 at depth 2 gives
			// "Internal Cluster:0.5:2".
			treeNode_i.name = "Internal Cluster:" + treeNode_i.weight + ":" + treeNode_i.depth;
		}
		
		for(int i=0;i<clusterNode.childClusterNodes.size();i++)
        {
			makeTreeNodesFromClusterNodesDFS((ClusterNode)clusterNode.childClusterNodes.get(i), treeNode_i,depth+1,method);
        }
	}
	
	/**
	 * Plots each current cluster as a 2x2 square. y_start is the horizontal coordinate and falls
	 * as |correlation| grows toward the maximum; x_start is the vertical coordinate and falls as
	 * |mean| grows. With a width of 400, a correlation of 0.5 against a maximum of 1 gives 400 -
	 * 200 = 200. The checks only print messages.
	 */
	static void drawClusterNodesOnClusteringVisualization(ClusteringVisualization clusteringVisualization)
	{
		for(int i = 0; i<leafList.size();i++)
        {			
        	int y_start = Constants.clusteringVisualizationWidth - (int)(Math.abs(((ClusterNode)leafList.get(i)).correlationCoefficient/clusteringVisualization.maxAbsoluteCorrelation)*Constants.clusteringVisualizationWidth);
            int x_start = Constants.clusteringVisualizationHeight - (int)(Math.abs(((ClusterNode)leafList.get(i)).meanValue/clusteringVisualization.maxAbsoluteMeanValue)*Constants.clusteringVisualizationHeight);
            clusteringVisualization.g.drawRect(y_start, x_start,2,2);  
            if (((ClusterNode)leafList.get(i)).correlationCoefficient>clusteringVisualization.maxAbsoluteCorrelation)
            {
            	System.err.println("Correlation overflow");
            }
            if (((ClusterNode)leafList.get(i)).meanValue>clusteringVisualization.maxAbsoluteMeanValue)
            {
            	System.err.println("Mean Value overflow");
            }
            if (y_start>Constants.clusteringVisualizationWidth || y_start<0)
            {
            	System.err.println("OUT OF BOUNDS");
            }
            if (x_start>Constants.clusteringVisualizationHeight || x_start<0)
            {
            	System.err.println("OUT OF BOUNDS");
            }                            	
        }
	}
}
