/*
 * Groups one clustering run's roots, its chosen options and the weight and depth ranges found for
 * display.
 */
package calnolin;

public class ClusterParameters {
	ClusterNode clusterTreeRoot = new ClusterNode();
	TreeNode treeRoot = new TreeNode();
	
	int algo = -1;
	int method = -1;
	int distance = -1;
		
	int maxDepth;
	double maxWeight;
	double minWeight;	
}
