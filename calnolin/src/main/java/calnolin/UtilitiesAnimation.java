/*
 * Static helpers for the treemap's animation and selection: they walk a cluster hierarchy, whose
 * clusters hold either child clusters or lists of TreeNode items, and a separate TreeNode tree.
 * The recursive DFS methods return results through the static fields below. Each wrapper therefore
 * resets its field, runs the walk and then reads the field, so overlapping calls would mix their
 * results. Other methods read and write shared Global state: the drag rectangle, the cluster
 * selection, the drawing component, and the animating coordinate list with its counter.
 * findClusteringLeafList must run before assignYs, because it resets the counter that assignYs
 * advances.
 */
package calnolin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Vector;

public class UtilitiesAnimation {
	static ClusterNode returnCluster;
	/**
	 * sum, currentDepth and maxDepth are scratch counters for findNumOfArrayListsAndMaxDepth and
	 * are reset on each call to it.
	 */
	static int sum, currentDepth, maxDepth, height;
	static boolean clusterContainsTreeNodes;
	static TreeNode nodeLocatedByName;
	
	/**
	 * Returns {number of cluster nodes visited, deepest depth at which a cluster holding tree
	 * nodes was reached}.
	 */
	static int[] findNumOfArrayListsAndMaxDepth(ClusterNode node){
		int[] arraySizeAndDepth = new int[2];

		sum = 0;
		currentDepth = 0;
		maxDepth = 0;
		findNumOfArrayListsAndMaxDepthRecursionDFS(node);
		arraySizeAndDepth[0] = sum;
		arraySizeAndDepth[1] = maxDepth;
		return arraySizeAndDepth;
	}

	/**
	 * Clusters that hold tree nodes are counted but not descended into. currentDepth is raised
	 * before each child call and lowered once at the end of every call, so each child's decrement
	 * undoes its parent's increment. Example: a root with two tree-holding children goes 1,
	 * recorded max 1, 0, 1, 0, and ends at -1 after its own decrement.
	 */
	static void findNumOfArrayListsAndMaxDepthRecursionDFS(ClusterNode node){
		try{
			if (node == null) return;	
			sum ++;
			if (node.childTreeNodes.isEmpty()){
				for (int i=0; i<node.childClusterNodes.size(); i++){
					currentDepth ++;
					findNumOfArrayListsAndMaxDepthRecursionDFS((ClusterNode) node.childClusterNodes.get(i));
				}
			} else {
				if (maxDepth < currentDepth) maxDepth = currentDepth;
			}
			currentDepth --;
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Shrinks every rectangle in the subtree by borderSize on each side. For example, (0,0,100,50)
	 * with a border of 2 becomes (2,2,96,46). Calling it again shrinks the rectangles again.
	 */
	static void updateTreeBorderSizeDFS(TreeNode tree, int borderSize) {
		tree.rect.x += borderSize;
		tree.rect.y += borderSize;
		tree.rect.width -= 2 * borderSize;
		tree.rect.height -= 2 * borderSize;
		for (int i=0; i<tree.child.size(); i++)
			updateTreeBorderSizeDFS((TreeNode) tree.child.get(i), borderSize);
	}
	
	/**
	 * Adds each tree-holding cluster whose first tree node's rectangle lies wholly inside rect.
	 * Only that first node is tested, and the selection is never cleared here.
	 */
	static void updateClusterSelection(ClusterNode node, Rectangle2D.Double rect) {
		if (!node.childTreeNodes.isEmpty()) {
			if (rect.contains(((TreeNode) node.childTreeNodes.get(0)).rect)) Global.clusterSelection.add(node);
		} else {
			for (int i=0; i<node.childClusterNodes.size(); i++) {
				updateClusterSelection((ClusterNode) node.childClusterNodes.get(i), rect);
			}
		}	
	}
	
	/**
	 * Returns {min y, max y, height of the first tree node}. A non-empty subcluster contributes
	 * the floored midpoint of its own extremes, for example 10 and 31 give 20. Each tree node
	 * contributes its rect.y. If nothing contributes, min stays at the treemap height and max
	 * stays at 0.
	 */
	static int[] findExtremeYsOfNodesInCluster(ClusterNode node) {
		int max=0;
		int min=(int) Global.treemapbounds.height;
		int[] extCoord= new int[3];
		ArrayList aList= new ArrayList();
		if (!node.childClusterNodes.isEmpty()){
			for (int j=0; j<node.childClusterNodes.size(); j++){
				ClusterNode child = (ClusterNode) node.childClusterNodes.get(j);
				if (child != null && (!child.childClusterNodes.isEmpty() || !child.childTreeNodes.isEmpty())){
					// extCoord is replaced by the child's array, so when this cluster has no tree
					// nodes, slot 2 keeps the last visited child's height.
					extCoord=findExtremeYsOfNodesInCluster(child);
					aList.add(new Integer((int) ((float) extCoord[0] + extCoord[1])/2));
				}
			}
		}
		if (!node.childTreeNodes.isEmpty()){
			for (int i=0; i<node.childTreeNodes.size(); i++){
				aList.add(new Integer((int) ((TreeNode)node.childTreeNodes.get(i)).rect.y));
			}
			extCoord[2] = (int) ((TreeNode)node.childTreeNodes.get(0)).rect.height;
		}
		for (int i=0; i<aList.size(); i++){
			int current = ((Integer) aList.get(i)).intValue();
			if (current<min){
				min=current;
			}
			if (current>max){
				max=current;	
			}
		}
		extCoord[0] = min;
		extCoord[1] = max;
		return extCoord;	
	}

	/**
	 * Mirrors findExtremeYsOfNodesInCluster on x, with slot 2 holding the first tree node's width.
	 */
	static int[] findExtremeXsOfNodesInCluster(ClusterNode node){
		// Find min and max x-coordinate of the nodes within the given cluster.
		
		int max=0;
		int min=(int) Global.treemapbounds.width;
		int[] extCoord= new int[3];
		ArrayList aList= new ArrayList();
		if (!node.childClusterNodes.isEmpty()){
			for (int j=0; j<node.childClusterNodes.size(); j++){
				ClusterNode child = (ClusterNode) node.childClusterNodes.get(j);
				if (child != null && (!child.childClusterNodes.isEmpty() || !child.childTreeNodes.isEmpty())){
					extCoord=findExtremeXsOfNodesInCluster(child);
					aList.add(new Integer((int) ((float) extCoord[0] + extCoord[1])/2));
				}
			}
		}
		if (!node.childTreeNodes.isEmpty()){
			for (int i=0; i<node.childTreeNodes.size(); i++){
				aList.add(new Integer((int) ((TreeNode)node.childTreeNodes.get(i)).rect.x));
			}
			extCoord[2] = (int) ((TreeNode)node.childTreeNodes.get(0)).rect.width;
		}
		for (int i=0; i<aList.size(); i++){
			int current = ((Integer) aList.get(i)).intValue();
			if (current<min){
				min=current;
			}
			if (current>max){
				max=current;	
			}
		}
		extCoord[0] = min;
		extCoord[1] = max;
		return extCoord;	
	}

	/**
	 * selectionRectangle.x/y holds the drag anchor, and (x,y) is the current pointer. Example:
	 * anchor x 100 dragged to 60 gives width -40 and x1 = 60. x2 becomes 20, but Math.abs still
	 * yields a box 40 wide starting at 60.
	 */
	static Rectangle2D.Double drawSelectionBox(int x, int y){
		Global.selectionRectangle.width = x - Global.selectionRectangle.x;
		Global.selectionRectangle.height = y - Global.selectionRectangle.y;
		int x1 = (int) Global.selectionRectangle.x;
		int x2 = (int) (Global.selectionRectangle.x + Global.selectionRectangle.width);
		int y1 = (int) Global.selectionRectangle.y;
		int y2 = (int) (Global.selectionRectangle.y + Global.selectionRectangle.height);
		if (Global.selectionRectangle.width<0){
			x1 = (int) (Global.selectionRectangle.x + Global.selectionRectangle.width);
			x2 = x1 + (int) Global.selectionRectangle.width; 
		}
		if (Global.selectionRectangle.height<0){
			y1 = (int) (Global.selectionRectangle.y + Global.selectionRectangle.height);
			y2 = y1 + (int) Global.selectionRectangle.height; 
		}
		Graphics g = Global.treemapdraw.getGraphics(); 
		g.setColor(Color.black);
		// The repaint is only requested here, and the box is drawn straight onto the component's
		// graphics, so it lasts until the next paint.
		Global.treemapdraw.repaint();
		g.drawRect(x1, y1, Math.abs(x2-x1), Math.abs(y2-y1));
		g.dispose();
		Rectangle2D.Double returnClickedRect = new Rectangle2D.Double();
		returnClickedRect.x = x1;
		returnClickedRect.y = y1;
		returnClickedRect.width = Math.abs(x2-x1);
		returnClickedRect.height = Math.abs(y2-y1);
		return returnClickedRect;		
	}

	/**
	 * Collects tree-holding clusters in depth-first order and resets the counter, so assignYs
	 * consumes animatingCoords in that same order.
	 */
	static void findClusteringLeafList(ClusterNode node, Vector animNodes){
		animNodes.clear();
		Global.animatingCoordsCounter = 0;
		findAnimatingLeavesDFS(node, animNodes);
	}
	
	static void findAnimatingLeavesDFS(ClusterNode node, Vector animNodes){
		if (!node.childTreeNodes.isEmpty()){
			animNodes.add(node);
		} else {
			for (int i=0; i<node.childClusterNodes.size(); i++){
				findAnimatingLeavesDFS((ClusterNode) node.childClusterNodes.get(i), animNodes);
			}
		}
	}
	
	/**
	 * Every tree node in the cluster gets the same rectangle object, and the counter advances once
	 * per cluster, not once per node.
	 */
	static void assignYs(ClusterNode node){
		for (int i=0; i<node.childTreeNodes.size(); i++){
			((TreeNode)node.childTreeNodes.get(i)).rect = (Rectangle2D.Double) Global.animatingCoords.get(Global.animatingCoordsCounter);
		}
		Global.animatingCoordsCounter++;
	}
	
	/**
	 * Returns the cluster whose childTreeNodes contains node, or null if there is none.
	 */
	static ClusterNode findClusterNode(TreeNode node, ClusterNode clusterTreeRoot) {
		returnCluster = null;
		findClusterNodeDFS(node, clusterTreeRoot);
		return returnCluster;
	}

	static void findClusterNodeDFS(TreeNode node, ClusterNode clusterTreeRoot) {
		if (clusterTreeRoot.childTreeNodes.contains(node)) {
			returnCluster = clusterTreeRoot;
			return;
		}
		for (int i=0; i<clusterTreeRoot.childClusterNodes.size(); i++){
			// Descends only from clusters without tree nodes, since only those have cluster
			// children to search.
			if (clusterTreeRoot.childTreeNodes.isEmpty()){
				findClusterNodeDFS(node, (ClusterNode) clusterTreeRoot.childClusterNodes.get(i));
			}
		}
	}
	
	static void showTargetRectangles(int x, int y, Graphics graph, ClusterNode root){
		graph.setColor(Color.black);
		showTargetRectanglesDFS(x, y, graph, root);
	}

	/**
	 * Tree-holding clusters are skipped, so only inner clusters are drawn, and the one under (x,y)
	 * is drawn in yellow. A cluster with no children at all is drawn full width and joined to its
	 * parent's left-edge midpoint, so it needs a parent. Other clusters are drawn at half width.
	 */
	static void showTargetRectanglesDFS(int x, int y, Graphics graph, ClusterNode node){
		if (!node.childTreeNodes.isEmpty()){
			return;
		}
		if (x>=node.rect.x && x <= node.rect.x+node.rect.width && y>=node.rect.y && y<=node.rect.y+node.rect.height){
			graph.setColor(Color.yellow);	
		} else {
			graph.setColor(Color.black);
		}
		if (node.childTreeNodes.isEmpty() && node.childClusterNodes.isEmpty()){
			graph.drawLine((int) node.parent.rect.x, (int) (node.parent.rect.y+node.parent.rect.height/2), (int) node.rect.x, (int) (node.rect.y+node.rect.height/2));
			graph.drawRect((int) node.rect.x, (int) node.rect.y, (int) node.rect.width, (int) node.rect.height);
		} else {
			graph.drawRect((int) node.rect.x, (int) node.rect.y, (int) node.rect.width/2, (int) node.rect.height);
		}
		for (int i=0; i<node.childClusterNodes.size(); i++){
			showTargetRectanglesDFS(x, y, graph, (ClusterNode) node.childClusterNodes.get(i));
		}
	}
	
	static ClusterNode locateTarget(int x, int y){
		returnCluster = null;
		locateTargetDFS(Global.clusterTreeRoot, x, y);
		return (returnCluster);
	}
	
	/**
	 * Every node is visited and each later hit overwrites the previous one, so the result is the
	 * last cluster in preorder that contains the point, or null.
	 */
	static void locateTargetDFS(ClusterNode node, int x, int y){
		if (x>=node.rect.x && x<= node.rect.x+node.rect.width && y>=node.rect.y && y<=node.rect.y+node.rect.height){
			returnCluster = node;
		}
		for (int i=0; i<node.childClusterNodes.size(); i++){
			locateTargetDFS((ClusterNode) node.childClusterNodes.get(i), x, y);
		}
	}

	/**
	 * The upward loop ends only when it finds an ancestor whose subtree holds tree nodes.
	 */
	static ClusterNode checkIfClusterContainsTreeNodes(ClusterNode root){
		// Check if a cluster contains any terminal treeNodes.
		// If it does, null is returned; otherwise the highest ancestor that still contains no treeNodes is returned.
		clusterContainsTreeNodes=false;
		checkIfClusterContainsTreeNodesDFS(root);
		if (clusterContainsTreeNodes){
			return null;
		} else { 
			ClusterNode current = root; 
		    do {
		        clusterContainsTreeNodes=false;
				checkIfClusterContainsTreeNodesDFS(current.parent);
				if (clusterContainsTreeNodes){
					return current;
				} else {
					current = current.parent;
				}
		    } while (true);
		}
	}
	
	static void checkIfClusterContainsTreeNodesDFS(ClusterNode node){
		try{			
			if (!node.childTreeNodes.isEmpty()){
				clusterContainsTreeNodes=true;
				return;
			}
			for (int i=0; i<node.childClusterNodes.size(); i++){
				checkIfClusterContainsTreeNodesDFS((ClusterNode) node.childClusterNodes.get(i));
			}
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the match in nodeLocatedByName, or null if none is found. With duplicate names, the
	 * last node in preorder wins, and every node needs a non-null name.
	 */
	static void locateNodeByName(TreeNode root, String name){
		nodeLocatedByName = null;
		locateNodeByNameDFS(root, name);
	}
	
	static void locateNodeByNameDFS(TreeNode node, String name){
		if (node.name.equals(name)){
			nodeLocatedByName = node;
		}
		for (int i=0; i<node.child.size(); i++){
			locateNodeByNameDFS((TreeNode) node.child.get(i), name);
		}
	}
}
