package calnolin;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Steps the two frame lists of the double-clustering animation on a thread of its own. All state
 * is static, so only one such animation runs at a time.
 */
public class TreemapAnimationThread implements Runnable{
	static Vector frameList1;
	static Vector frameList2;
	
	static ClusterNode clusterRoot1;
	static ClusterNode clusterRoot2;
	static TreeNode treeRoot1;
	static TreeNode treeRoot2;
	
	/**
	 * Volatile so the loop sees the reference cleared from another thread; the loop ends after the
	 * pass in which that happens.
	 */
	static volatile Thread doubleClusteringTreemapAnimator;
	
	static int delay = 500; // milliseconds
		
	static int currentFrame1;
	static int numOfFrames1;

	static int currentFrame2;
	static int numOfFrames2;
	
	static boolean frameChanged1 = false;
	static boolean frameChanged2 = false;
	
	static boolean freezeFrame1 = false;
	static boolean freezeFrame2 = false;
	
	static Rectangle2D.Double treemapbounds1;
	static Rectangle2D.Double treemapbounds2;
	
	static Rectangle2D.Double topBar1;
	static Rectangle2D.Double topBar2;
  
	public void run() {
	    // Times follow a fixed schedule: each pass aims at the previous target plus delay, so
	    // drawing time does not add up. When the loop is late, the sleep is 0.
	    long tm = System.currentTimeMillis();
	    while (Thread.currentThread() == doubleClusteringTreemapAnimator) {
	        try {
	           
	        	if(!Global.freezeAllAnimation){ //for freeze all animation
	        		if(!freezeFrame1){ //for freeze color animation top
	        			currentFrame1++; //updating frame
	        			// Wraps around: with 9 frames, frame 8 steps to 0. Needs a positive frame
	        			// count.
	        			currentFrame1 %= numOfFrames1;
	        			frameChanged1 = true; 
	        		}
	        		if(!freezeFrame2){ //for freeze color animation bottom
	        			currentFrame2++;
	        			currentFrame2 %= numOfFrames2;
	        			frameChanged2 = true;
	        		}	        		 
		        }
	        	
	        	// Frames are read even while frozen, so a frozen animation redraws the same frame.
	        	clusterRoot1 = ((ClusterParameters)frameList1.get(currentFrame1)).clusterTreeRoot;//ste with the current Frame1
	        	treeRoot1 = ((ClusterParameters)frameList1.get(currentFrame1)).treeRoot;
				clusterRoot2 = ((ClusterParameters)frameList2.get(currentFrame2)).clusterTreeRoot;
				treeRoot2 = ((ClusterParameters)frameList2.get(currentFrame2)).treeRoot;
	        	
				// checks if cursor is in TreeMap Top zone or bottom the decide which Treeroot needs to be used
				if(Global.mouseY < topBar2.getY()){
					Global.treeRoot = treeRoot1;
				}
				else{
					Global.treeRoot = treeRoot2;
				}
								
				// Cells are rebuilt first, then each tree's tree levels are recorded before its
				// treemap levels, upper tree before lower. Later entries paint over earlier ones.
				Global.frame.resetCells();//recalculate the cells for microarray			 
				Global.treemapdraw.copyDataFromTreeNodesToArrays(treeRoot1, "Tree");
				Global.treemapdraw.copyDataFromTreeNodesToArrays(treeRoot1, "TreeMap");				
				Global.treemapdraw.copyDataFromTreeNodesToArrays(treeRoot2, "Tree");
				Global.treemapdraw.copyDataFromTreeNodesToArrays(treeRoot2, "TreeMap");
		       
				Global.treemapdraw.repaint();
				
				// After a frame change, a synthetic move at the last mouse position refreshes the
				// hover for the new layout. Each changed frame triggers its own move.
				if( frameChanged1 ){
					// calling MouseMoved event to check if the cursor is in the moving cluster and display the button
					Global.frame.treemapdraw_mouseMoved(new MouseEvent(Global.frame, 0, 0, 0, Global.mouseX, Global.mouseY, 0, false, 0));
					frameChanged1 = false;
					
					if(PerformClusterings2.correspondingNodeLocated)
						Utilities.locateCorrespondingNode();
				}
				if( frameChanged2 ){
					// calling MouseMoved event to check if the cursor is in the moving cluster and display the button
					Global.frame.treemapdraw_mouseMoved(new MouseEvent(Global.frame, 0, 0, 0, Global.mouseX, Global.mouseY, 0, false, 0));
					frameChanged2 = false;
					
					if(PerformClusterings2.correspondingNodeLocated)
						Utilities.locateCorrespondingNode();
				}
				
				
				// If the animation was turned off elsewhere, clearing the reference ends the loop
				// after this pass, and the frame lists are emptied.
				if(!Global.doubleClusteringTreemapAnimation){
					doubleClusteringTreemapAnimator = null;
					
					initLocalData();
				}

				tm += delay;
		        Thread.sleep(Math.max(0, tm - System.currentTimeMillis()));
		        // The maximum delay freezes everything and any shorter delay unfreezes; this takes
		        // effect from the next pass.
		        Global.freezeAllAnimation = (delay == Constants.maxAnimationDelay);
		        

	       } catch (Exception e) {

	    	   // A failed pass is printed and the loop goes on; this also covers an interrupted
	    	   // sleep.
	    	   e.printStackTrace();
	       }
	     }
	 }
 
	public void startThread() {		
	    // Starts only with double clustering on and no animator running. The frame lists are
	    // emptied before the start, so they must be filled after this call.
	    if( Global.doubleClustering && doubleClusteringTreemapAnimator == null){
	    	initLocalData();
	    	doubleClusteringTreemapAnimator = new Thread(this);
	    	doubleClusteringTreemapAnimator.start();
	    	
	    }
	}
	
	// stops the animation loop by clearing the thread reference
	static void stopThread() {
		// The lists and the animation flag are cleared before the reference; the loop leaves after
		// its current pass.
		if(doubleClusteringTreemapAnimator != null){
			initLocalData();
			Global.doubleClusteringTreemapAnimation = false;
			doubleClusteringTreemapAnimator = null;
		}
	}

	static void initLocalData(){
		frameList1 = new Vector();
		frameList2 = new Vector();		
	}
}
