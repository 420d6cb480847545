package calnolin;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * treeList and orientationSquarified are shared static state, so only one layout may run at a
 * time.
 */
public class TreeMapAlgorithms {
	static String              orientationSquarified;
	static ArrayList           treeList = new ArrayList(); 
	
/** Function sliceNdice
 * This is the entry function for the Slice and Dice Treemap algorithms
 * it starts from root and marks done the rectangleds for all the nodes
 * @param rootNode	- the root of the tree
 * @param bounds	- the initial bounrds into which the treeMap is made
 * @param orientation	- orientation at the Level 1
 */    
    static void sliceNdice(TreeNode rootNode, Rectangle2D.Double bounds, String orientation,
			   double parentSize, double siblingSizes)
    {
        int    i;
      
        // This count is taken before the loop so that each wide child can give up
        // pixelsForEachThinNode for every thin child not yet placed.
        int numberOfThinNodes = findThinNodes(rootNode, bounds, orientation, parentSize, siblingSizes);
        Rectangle2D.Double boundary = null;
        
        // The rectangle is set before the empty check so that leaves also get one.
        rootNode.rect = bounds;
        
        if((rootNode.child).isEmpty() ) return;
        
        for ( i = 0; i < rootNode.child.size(); i++) {
	    if( i == 0 ) siblingSizes = 0;
	    /****** treemap horizontal ***********/
	    if (orientation.equals("h")==true) {
		double height = bounds.height - 2 * Global.border ;
		double width;
		// Microarray data outside double clustering uses a fixed cell size, not a share of the
		// parent's size.
		if(Global.fileType.equals("mic") &&
		   !Global.doubleClusteringTreemapAnimation)
		    width = Constants.microarrayCellWidth - 2 * Global.border;
		else
		    width = (((TreeNode)rootNode.child.get(i)).size/parentSize)*bounds.width - 2 * Global.border;
		
		double X2 ;
		double Y2;
		double row_width ;
		double boxHeight ;
		if(boundary == null) {
		    if( width < Constants.thinnessThreshold) {
			row_width = width + Global.pixelsForEachThinNode ;
			// Thin children are widened. The count drops, so wide children placed later give up
			// less.
			numberOfThinNodes--;
		    }
		    else
			row_width = width - Global.pixelsForEachThinNode*numberOfThinNodes ;
		    X2 = bounds.x + Global.border;
		    Y2 = bounds.y + Global.border;
		}
		else {
		    if(width < Constants.thinnessThreshold) {
			row_width = width + Global.pixelsForEachThinNode ;
			numberOfThinNodes--;
		    }
		    else
			row_width = width - Global.pixelsForEachThinNode*numberOfThinNodes  ;

		    // Two borders separate siblings: the previous box's border and this one's.
		    X2 = boundary.x + boundary.width + 2*Global.border;
		    Y2 = bounds.y + Global.border ;
		}
		boxHeight  =  height ; 
		Rectangle2D.Double b = new Rectangle2D.Double(X2, Y2, row_width  , boxHeight );
		boundary = b;
		// Children split the other way, and the child's own size becomes the parent size one level
		// down.
		sliceNdice((TreeNode)rootNode.child.get(i), b, "v", 
			   ((TreeNode)rootNode.child.get(i)).size, siblingSizes);
	    } //end of if */   
		
	    /****** treemap orientation vertical ***********/
	    if(orientation.equals("v")==true) {
		
		double width = bounds.width -  2 * Global.border ;
		
		double height ;
		if(Global.fileType.equals("mic") &&
		   !Global.doubleClusteringTreemapAnimation)
		    height = Constants.microarrayCellHeight - 2 * Global.border ;
		else
		    height = (((TreeNode)rootNode.child.get(i)).size/parentSize)*bounds.height - 2 * Global.border;
		
		
		double X2;
		double Y2;
		double row_height;
		double boxWidth;
		if(boundary == null) {
		    if( height < Constants.thinnessThreshold) {
			row_height = height + Global.pixelsForEachThinNode ;
			numberOfThinNodes--;
		    }
		    else
			row_height = height - Global.pixelsForEachThinNode*numberOfThinNodes ;
		    X2 = bounds.x + Global.border;
		    Y2 = bounds.y + Global.border;
		}
		else {
		    if(height < Constants.thinnessThreshold) {
			row_height = height + Global.pixelsForEachThinNode ;
			numberOfThinNodes--;
		    }
		    else
			row_height = height - Global.pixelsForEachThinNode*numberOfThinNodes  ;


		    X2 = bounds.x +  Global.border ;
		    Y2 = boundary.y + boundary.height + 2* Global.border;
		}
		
		boxWidth = width;
		Rectangle2D.Double b = new Rectangle2D.Double(X2, Y2, boxWidth , row_height );
		boundary   = b;

		sliceNdice((TreeNode)rootNode.child.get(i), b, "h", 
			   ((TreeNode)rootNode.child.get(i)).size, siblingSizes);
	    }//end of if orientation vertical
	    siblingSizes += ((TreeNode)rootNode.child.get(i)).size;
	} //end of for
    }
        
    /**
     * This function finds out the number of "thin" nodes from a the given level.
     * Usefule if the rectangles of thin nodes used to merge in the sliceNdice Algo
     */
    static int findThinNodes(TreeNode rootNode, Rectangle2D.Double bounds, String orientation, 
			     double parentSize, double siblingSizes) 
    {
    	int i;
    	int numberOfThinNodes = 0;
    	
    	for( i = 0; i < rootNode.child.size(); i++) {
    		if( i == 0 ) siblingSizes = 0;
    		/****** treemap horizontal ***********/
    		if (orientation.equals("h")==true) {
   	
    			double X1 = (siblingSizes/parentSize) * bounds.width + bounds.x + Global.border;
    			double Y1 = bounds.y  + Global.border ;
    			double X2 = ((siblingSizes+((TreeNode)rootNode.child.get(i)).size)/parentSize)*bounds.width + bounds.x - 2 * Global.border;
    			double Y2 = bounds.height+ bounds.y - 2 * Global.border;
    			// This equals (size/parentSize)*bounds.width - 3*border, since both ends come from
    			// cumulative sizes.
    			double width = X2 - X1;
    			if( width < Constants.thinnessThreshold)
    				numberOfThinNodes++;
    		}//end of treemap horizontal
   
    		/****** treemap vertical ***********/
    		if(orientation.equals("v")==true) { 

    			double X1 = (bounds.x  + Global.border) ;
    			double Y1 = (siblingSizes/parentSize) * bounds.height + bounds.y + Global.border;
    			double X2 = (bounds.width + bounds.x - 2 *  Global.border) ;
    			double Y2 = ((siblingSizes+ ((TreeNode)rootNode.child.get(i)).size)/parentSize)*bounds.height + bounds.y - 2 *  Global.border;
    			double height =  (Y2 - Y1);
    			if (height   < Constants.thinnessThreshold) 
    				numberOfThinNodes++;
    		}//end of treemap vertical  
    	}//end of for
    	return numberOfThinNodes;
    }
    
    
  
    /** Function squarifiedTreemap
     * This is the entry function for the squarified Treemap algorithms
     * it marks done the rectangleds for all the nodes
     * @param rootNode	- the root of the tree
     * @param rect	- the initial bounrds into which the treeMap is made
     */

    static void squarified(TreeNode rootNode, Rectangle2D.Double rect) {
    	int i;

    	treeList.clear();
    	for(i=0; i < rootNode.child.size(); i++)
    		treeList.add((TreeNode)rootNode.child.get(i));
    	if(treeList.isEmpty()) return;
    	// The rectangle is set before layout because worst and freezeRow derive area per unit size
    	// from it.
    	rootNode.rect = rect;
    	maketreeListAndCallAlgorithmDFS(rootNode, rect);
    }

  
    /** Function maketreeListAndCallAlgorithmDFS
     * This function provides a depth first search of all the nodes 
     * to generate the actual treemap
     * @param rootNode	- a Non leaf node in the tree
     * @param rect	- the initial bounrds into which the treeMap is made
     */
    static void maketreeListAndCallAlgorithmDFS(TreeNode rootNode, Rectangle2D.Double rect)
    {
    	int i;
    	if((rootNode.child).isEmpty()) return;

    	/* prepare each child's rectangled bounds and recurse into the 
    	 * nodes at level 1 from this rootNode
    	 */
    	treeList.clear();
    	for( i = 0; i < rootNode.child.size(); i++) 
    		treeList.add(rootNode.child.get(i));
    	
    	// treeList is reused by every level. That is sound only because this call finishes with it
    	// before the loop below recurses.
    	squarifyLevel(treeList, new ArrayList(), rootNode, rect, width(rect));
    	
    	/*** recurse into each child **/
    	for( i = 0; i < rootNode.child.size(); i++) {

    		// Each child recurses into the rect that freezeRow just wrote, so every child.rect
    		// object must already exist.
    		maketreeListAndCallAlgorithmDFS((TreeNode) rootNode.child.get(i), 
    				((TreeNode)rootNode.child.get(i)).rect);
    	}   
    }
    
    /** Function squarifyLevel(remaining, row, rootNode, rect, w)
     * remaining - the list of all the children of the rootNode yet to be added
     * row		 - the list of nodes to which the area is fixed
     * rootNode	 - the root node from which this function is called
     * rect      - the rectangle available for allocating
     * w		 - the dimension along with the shortest edge is at
     */
    static void squarifyLevel(ArrayList remaining, ArrayList row, TreeNode rootNode, 
			      Rectangle2D.Double rect, double w) 
    {
    	TreeNode child;
    	
    	// The last row is frozen at the current anchor. row is never empty here, because childless
    	// nodes return before this call.
    	if( remaining.isEmpty()) { 
    		freezeRow(row, new Point2D.Double(rect.x, rect.y), rootNode, w);
    		return;
    	}
   	
    	// The largest remaining child is taken first.
    	remaining = sortTreeList(remaining);
    	child = (TreeNode) remaining.get(0);  
    	ArrayList rowWithChild = (ArrayList) row.clone();
    	rowWithChild.add(child); ;
    	rowWithChild = sortTreeList(rowWithChild);   
    
    	// An empty row always takes the child, which also keeps worst from reading an empty list.
    	// Otherwise a child joins while the worst aspect ratio does not rise, and ties join.
    	if(row.isEmpty() || worst(row, rootNode, w) >= worst(rowWithChild, rootNode, w)) {
    		/* add this node to the row and then call the algorithm for remaining ones, 
    		 * recursively
    		 */
    		remaining.remove(0);
    		squarifyLevel(remaining, rowWithChild, rootNode, rect, w);
    	}
    	else {
    		/* freeze this row and rerurn the reduced rectangle and call the algorithm
    		 * for the rest of the nodes, recursively.
    		 */
    		Rectangle2D.Double reducedRect = freezeRow(row, new Point2D.Double(rect.x, rect.y), rootNode, w);
    		// freezeRow and this call both read orientationSquarified set for the current rect.
    		// width(reducedRect) below changes it, so this order must hold.
    		reducedRect = subtractRowRectFromRect(reducedRect, rect);
    		squarifyLevel(remaining, new ArrayList(), rootNode, reducedRect, width(reducedRect));
    	}

    }

    /** Function worst
     * This function computes the worst aspect ratio of the rectangles in the row
     * @param row		- the row of the nodes for which aspect ratio is required
     * @param rootNode 	- is used to compute relative area (pixel density)
     * @param w			- Length of the shortest edge
     * @return			- worst aspect ratio of the rectangles in the row
     */
    static double worst (ArrayList row, TreeNode rootNode, double w) {
    	double relativeArea;
    	double sum = 0;
    	double min;
    	double max;
    	double area;
		int i;
    	
    	// This is the area per unit size. Example: a 100x50 root of size 10 gives 500. A root size
    	// of 0 gives infinity or NaN.
    	relativeArea = (rootNode.rect.width * rootNode.rect.height)/rootNode.size;
    	for(i = 0; i < row.size() ; i++) 
    		sum += ((TreeNode) row.get(i)).size * relativeArea;
    	// row must not be empty.
    	max = min = ((TreeNode) row.get(0)).size * relativeArea;

    	for (i = 0; i < row.size(); i++) {
    		area = ((TreeNode) row.get(i)).size * relativeArea;
    		if(max < area) max = area;
    		if(min > area) min = area;
    	}
    	// Example: w 50 and two areas of 500 give sum 1000. Then w²·max/sum² = 1.25 and
    	// sum²/(w²·min) = 0.8, so 1.25 is returned.
    	if(Math.pow(w,2) * max / Math.pow(sum, 2) 
    			> Math.pow(sum, 2) / (Math.pow(w, 2) * min))
    		return(Math.pow(w,2) * max / Math.pow(sum, 2)); 
    	return(Math.pow(sum, 2) / (Math.pow(w, 2) * min)); 
    }//END OF worst
    
    

    /** Function freezeRow
     * This function is called when we have fixed a row by calling worst over the row
     * Compute the coordinates of all nodes in the row. Use the orientationSquarified to
     * compute the slice dimensions
     * 
     * @param row 		- the row of the nodes for which aspect ratio is required
     * @param rootNode 	- is used to compute relative area (pixel density)
     * @param w			- Length of the shortest edge
     * @return			- the rectangle for the row is returned
     */
    static Rectangle2D.Double freezeRow(ArrayList row, Point2D.Double anchor, TreeNode rootNode, double w) {
    	double relativeArea;
    	double sum = 0;
    	int i;
    	TreeNode prev = null;
    	TreeNode child;
    	
    	// The strip thickness is sum/w. With w 50 and areas 500 and 500 it is 20, and each child
    	// spans 25 along w, less two borders.
    	relativeArea = (rootNode.rect.width * rootNode.rect.height)/rootNode.size;
    	for(i = 0; i < row.size() ; i++)
    		sum += ((TreeNode) row.get(i)).size * relativeArea;
    	
    	for(i = 0; i < row.size(); i++ ) {
    		child = (TreeNode)row.get(i);
    		// "h" means w is the width. Children run left to right along the top, and the leftover
    		// lies below.
    		if( orientationSquarified.equals("h")) {
    			child.rect.height = (sum/w)-2*Global.border;
    			child.rect.width = (child.size * relativeArea / sum) * w - 2 * Global.border;
    			child.rect.y = anchor.y + Global.border;
    			if(i == 0)
    				child.rect.x = anchor.x + Global.border;
    			else
    				child.rect.x = prev.rect.x + prev.rect.width + 2* Global.border;
    		}
    		else {
    			child.rect.width = (sum/w)-2*Global.border;
    			child.rect.height = (child.size * relativeArea / sum) * w -2 * Global.border;
    			child.rect.x = anchor.x + Global.border;
    			if(i == 0)
    				child.rect.y = anchor.y + Global.border;
    			else
    				child.rect.y = prev.rect.y + prev.rect.height + 2 * Global.border;
    		}
    		prev = child;
    	}
    	Rectangle2D.Double returnRect = new Rectangle2D.Double();
    	returnRect.x = anchor.x + Global.border;
    	returnRect.y = anchor.y + Global.border;
    	// The row rect spans from the anchor plus border to the far corner of the last child.
    	returnRect.width = (((TreeNode)row.get(row.size()-1)).rect.x + ((TreeNode)row.get(row.size()-1)).rect.width) - returnRect.x ;
    	returnRect.height = (((TreeNode)row.get(row.size()-1)).rect.y +((TreeNode)row.get(row.size()-1)).rect.height) - returnRect.y ;
    	return(returnRect);
    }//end of freezeRow
    
    static Rectangle2D.Double subtractRowRectFromRect( Rectangle2D.Double rowRect, Rectangle2D.Double rect) {
    	Rectangle2D.Double returnRect = new Rectangle2D.Double();
    	// The row's size and one border are taken off the height for "h" and off the width for
    	// "v".
    	if( orientationSquarified.equals("h")) {
    		returnRect.x = rect.x;
    		returnRect.width = rect.width;
    		returnRect.y = rowRect.y + rowRect.height ;
    		returnRect.height =rect.height - rowRect.height - Global.border;
    		return(returnRect);
    	}
		else {
			returnRect.x = rowRect.x + rowRect.width;
			returnRect.width = rect.width - rowRect.width - Global.border;
    		returnRect.y = rect.y;
    		returnRect.height = rect.height;
    		return(returnRect);
    	}
    }
    /*
     * This function returns the shorter side of the rectangle and sets
     * orientationSquarified accordingly
     */
    static double width(Rectangle2D.Double rect){

    	// A square goes to "v". freezeRow and subtractRowRectFromRect read the orientation set
    	// here.
    	if(rect.width < rect.height) {
    		orientationSquarified = "h";
    		return(rect.width);
    	}
    	else {
    		orientationSquarified = "v";
    		return(rect.height);
    	}
    }
    static ArrayList sortTreeList(ArrayList list){
    	ArrayList   gList = new ArrayList();
    	ArrayList 	lList = new ArrayList();
    	TreeNode    pivot;
    	int i;
    	// Short lists come back as the same object; longer ones come back as a new list.
    	if(list.size() < 2)return(list); 
    	// This is a quicksort on the first element, descending by size. Equal sizes keep their
    	// input order.
    	pivot = (TreeNode) list.get(0);
    	for( i = 1; i < list.size(); i++) { 
    		if(((TreeNode) list.get(i)).size > pivot.size )
    			gList.add(list.get(i));
    		else
    			lList.add(list.get(i));
    	}
    	gList = sortTreeList(gList);
    	lList = sortTreeList(lList);
    	gList.add(pivot);
    	gList.addAll(lList);
    	return(gList);
    }
}
