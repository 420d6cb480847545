/*
 * A node of a binary cluster tree. Internal nodes hold two child clusters, and leaf clusters hold
 * their data items in childTreeNodes. Each node carries a mean value, a correlation coefficient
 * and the distance at which it was merged.
 */
package calnolin;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class ClusterNode {

    ArrayList childClusterNodes = new ArrayList();
    ArrayList childTreeNodes = new ArrayList();
    ClusterNode parent;
    boolean isLeaf = false;
	Rectangle2D.Double rect = new Rectangle2D.Double();
	
	double meanValue;
	double correlationCoefficient;
	double distanceToParent;
	
    /**
     * Copies by reference. The lists and rect become shared with the source, so later changes to
     * either node's lists show up in both.
     */
    void cloneDataFrom(ClusterNode clusterNode)
    {
   		this.childClusterNodes = clusterNode.childClusterNodes;
   		this.childTreeNodes = clusterNode.childTreeNodes;
        this.parent = clusterNode.parent;
        this.isLeaf = clusterNode.isLeaf;
        this.rect = clusterNode.rect;
        this.meanValue = clusterNode.meanValue;
        this.correlationCoefficient = clusterNode.correlationCoefficient;    	
        this.distanceToParent = clusterNode.distanceToParent;
    }
}
