/*
 * Repeats the pointer-tracking drawing loop: a thread wakes about every 10 ms and, depending on
 * which global flag is set, draws the selection box or the target rectangles at x, y. startThread
 * starts it, updateLocation feeds positions, and stopThread clears the selection flag and requests
 * shutdown.
 */
package calnolin;

import java.awt.Graphics;

public class TargetRectangleThread implements Runnable {
	
	Thread 			rectangle = null;
	volatile boolean	stopThread;
	volatile int	x, y;

	public void startThread(int x, int y) {  
		stopThread = false;
    	this.x = x;
    	this.y = y;
    	rectangle = new Thread(this);
    	rectangle.start(); 
	} 
	
	
	public void stopThread() { 
		Global.startSelectionRectangle = false;
		stopThread = true;	
	}
	
	public void updateLocation(int x, int y){
		this.x = x;
		this.y = y;
	}

	public void run() {
	    long tm = System.currentTimeMillis();
	    int sleepTime = 10;
	    // Starting a new thread replaces rectangle, so an older loop stops at its next check.
	    while (Thread.currentThread() == rectangle) {
	    	if( Global.startSelectionRectangle && !Global.startNodeDrag){
	    		UtilitiesAnimation.drawSelectionBox(x, y);
	    	}
	    	
	    	if( Global.startNodeDrag && !Global.startSelectionRectangle){	    		
	    		Graphics g = Global.treemapdraw.getGraphics();
	    		UtilitiesAnimation.showTargetRectangles(x, y, g, Global.clusterTreeRoot);
	    	}
	    	
	        try { 
	          /* delay */
	          tm += sleepTime;
	          // Sleeping until an absolute deadline keeps the 10 ms period; a late loop skips the
	          // sleep instead of waiting.
	          Thread.sleep(Math.max(0, tm - System.currentTimeMillis()));
	          
	          if (stopThread){
	        	  // Clearing the reference is what ends the while loop; stopThread alone only sets
	        	  // the flag.
	        	  rectangle = null;
	          }
	       	  
	       } catch (Exception e) {
	    	   e.printStackTrace(); 
	       }
	    }
	  }
}//end TargetRectangleThread
