/*
 * Shows a hover popup for a treemap and highlights the hovered cell's ancestor path. Each call to
 * displayPopUp clears and hides the given window. If the mouse is over one of the two animation
 * bars, it shows statistics for the frame under the cursor. Otherwise it finds the cell under the
 * mouse, recolours borders through computeColouredBorder, and stacks labels for that node,
 * tracking the longest text so wordWrapProcessing can move or split the window to keep it on
 * screen. The static fields leaf and previousleaf carry state between calls, and returnValue holds
 * the result of the common-ancestor search.
 */
package calnolin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class PopUp {
	/**
	 * Node under the mouse on the latest call, set before computeColouredBorder, which reads it.
	 */
	static TreeNode leaf;
	/**
	 * Node highlighted on the previous call; its path is redrawn in normal colours before the new
	 * path is highlighted.
	 */
	static TreeNode previousleaf = null;
	/**
	 * Result slot for findCommonAncestorRecursion, written only when the two climbing nodes meet.
	 */
	static TreeNode returnValue;
	
	
	/**
	 * x and y place the window and are compared with screen bounds; mouseX and mouseY are compared
	 * with the animation bars and used to find the cell.
	 */
	static void displayPopUp(int x, int y, int mouseX, int mouseY, Window w, TreeNode treeRoot) {
		try {			
			// Clearing and hiding first means every early return below leaves no stale popup on
			// screen.
			w.removeAll();
			w.setVisible(false);
			
			if (Global.doubleClusteringTreemapAnimation) {
				// The bar test excludes both edges; a bar hit returns before the cell lookup, so
				// borders stay as they were.
				if (mouseY > TreemapAnimationThread.topBar1.getY() && mouseY < (TreemapAnimationThread.topBar1.getY() + TreemapAnimationThread.topBar1.getHeight())) {
					animationBarTopPopUp(x, y, mouseX, mouseY, w);
					return;
				}
				
				if (mouseY > TreemapAnimationThread.topBar2.getY() && mouseY < (TreemapAnimationThread.topBar2.getY() + TreemapAnimationThread.topBar2.getHeight())) {
					animationBarBottomPopUp(x, y, mouseX, mouseY, w);
					return;
				}
			}
			
			// computeColouredBorder runs even when no cell is found, so moving off all cells
			// restores the previous path before the return below.
			leaf = Utilities.mouseEnteredCell(mouseX, mouseY, treeRoot);
			computeColouredBorder(mouseX, mouseY, treeRoot);
						
			if (leaf == null) return;
			
			// During animation, hovering the root itself shows no popup.
			if (Global.animationThread && leaf.equals(treeRoot)) return;
			
			// Starts to the right of the cursor; wordWrapProcessing may move it left or up later.
			w.setLocation(x + Constants.popUpToTheRight, y);

			w.setBackground(Color.orange);
			w.setLayout(new VerticalFlowLayout());
			
			JLabel l;
			String longestString;
						
			/*
			 * display gene name and value
			 */
			if (Global.animationThread == false) {
				// For "mic" files a depth-2 node is labelled as a person, with its parent's name
				// as gene; the person label is added after the branches.
				if (Global.fileType.equals("mic") && leaf.depth == 2) {
					l = new JLabel("Gene: " + leaf.parent.name);
					longestString = l.getText();
					w.add(l);
					l.setHorizontalAlignment(SwingConstants.CENTER);

					l = new JLabel("Person: " + leaf.name);
					if (l.getText().length() > longestString.length())
						longestString = l.getText();
				}

				else if (Global.fileType.equals("mic") && leaf.depth == 1) {
					l = new JLabel("Person: " + leaf.name);
					l.setHorizontalAlignment(SwingConstants.CENTER);
					longestString = l.getText();
				}

				/*
				 * display the vertex together with its frame (double clustering animation) or its order (phylogenetic file)
				 */
				else {
					if (Global.doubleClusteringTreemapAnimation)  {
						String label1;
						String label2;
						
						// A cursor above the second bar belongs to the upper treemap, whose frame
						// name comes from the genes-then-people tree at currentFrame1.
						if (mouseY < TreemapAnimationThread.topBar2.y) {
							label1 = "Person";
							label2 = "Gene/Frame: " + ((TreeNode)Global.treeRoot_Level1Genes_Level2People.child.get(TreemapAnimationThread.currentFrame1)).name;
						}
						else {
							label1 = "Gene";
							label2 = "Person/Frame: " + ((TreeNode)Global.treeRoot_Level1People_Level2Genes.child.get(TreemapAnimationThread.currentFrame2)).name;
						}
						
						l = new JLabel(label1 + ": " + leaf.name + ". Size: " + leaf.size + ". Depth: " + leaf.depth);
						longestString = l.getText();
						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);

						l = new JLabel(label2);
						if (l.getText().length() > longestString.length())
							longestString = l.getText();
					}
					else {
						l = new JLabel("Vertex: " + leaf.name + ". Size: " + leaf.size + ". Depth: " + leaf.depth);
						longestString = l.getText();
						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);
						
						// The order is looked up among leaf species first, then internal species,
						// and "None" is shown when the name is in neither list.
						if (ReadPhylogeneticFile.speciesOrdersFileLoaded) {
							String order = "";
							int pos1 = ReadPhylogeneticFile.speciesLeafVector.indexOf(leaf.name);
							int pos2 = ReadPhylogeneticFile.speciesInternalVector.indexOf(leaf.name);
							
							if (pos1 != -1)
								order = (String)ReadPhylogeneticFile.speciesLeafOrdersVector.get(pos1);
							else if (pos2 != -1)
								order = (String)ReadPhylogeneticFile.speciesInternalOrdersVector.get(pos2);
							else
								order = "None";
							
							l = new JLabel("Order: " + order);
							longestString = l.getText();
							w.add(l);
							l.setHorizontalAlignment(SwingConstants.CENTER);

						}
					}
				}
			} else {
				// In animation mode a leaf shows its parent's name as gene, and an internal node
				// shows the name of its child at index Global.animationFrame.
				if (leaf.isLeaf) {
					l = new JLabel("Gene: " + leaf.parent.name);
					longestString = l.getText();
				}

				else {
					l = new JLabel("Person: "
							+ ((TreeNode) leaf.child
									.get(Global.animationFrame)).name);
					longestString = l.getText();
					
					if (ReadMicroarray.isFileClassified) {
						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);
						// The classification entry is indexed by this node's position among its
						// siblings.
						int position = leaf.parent.child.indexOf(leaf);
						l = new JLabel("Classification: " + ReadMicroarray.classification.get(position));
						
						if (l.getText().length() > longestString.length()) {
							longestString = l.getText();
						}
					}
				}
			}

			// Adds the last label built; if it was already added above, AWT removes it from its
			// current parent first, so it appears once, at the end.
			w.add(l);
			l.setHorizontalAlignment(SwingConstants.CENTER);
			
			
			/*
			 * display mean value and correlation coefficient of vertex
			 */
			if (Global.animationThread) {
				// Each cluster whose childTreeNodes contain the leaf adds its own mean and
				// correlation lines.
				for (int i = 0; i < Global.clusteringLeafList.size(); i++) {
					ClusterNode clusterNode = (ClusterNode) Global.clusteringLeafList
							.get(i);
					if (clusterNode.childTreeNodes.contains(leaf)) {
						l = new JLabel("Mean value: " + clusterNode.meanValue);

						if (l.getText().length() > longestString.length())
							longestString = l.getText();

						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);
						
						
						l = new JLabel("Correlation Coefficient: " + clusterNode.correlationCoefficient);

						if (l.getText().length() > longestString.length())
							longestString = l.getText();

						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);
					}
				}
			}else{
			
				/*
				 * display expression value of vertex
				 */
				if (leaf.weight == Constants.symbolForNAGeneExp){
					l = new JLabel("Value: N/A");
					if (l.getText().length() > longestString.length())
						longestString = l.getText();
				}
				else{
					l = new JLabel("Value: "+ leaf.weight);
					if (l.getText().length() > longestString.length())
						longestString = l.getText();
				}
				
				w.add(l);
				l.setHorizontalAlignment(SwingConstants.CENTER);
			}
			
			
			/*
			 * display immediate parent node (or multiple ancestor nodes - only in non-animation mode)
			 */
			TreeNode p = leaf;

			// Ancestor lines appear only outside animation and "mic" files; popUpFull lists every
			// ancestor up to the root, otherwise only the immediate parent.
			if (Global.animationThread || Global.fileType.equals("mic")){
			}
			else{
				if (Global.popUpFull) {
					while (p.parent != null) {
						String s = "Parent: " + p.parent.name + ". Size: "
						+ p.parent.size + ". Depth: " + p.parent.depth;
						l = new JLabel(s);
						if (s.length() > longestString.length())
							longestString = s;
						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);
						p = p.parent;
					}
				}
				else {
					if (p.parent != null) {
						String s = "Parent: " + p.parent.name + ". Size: "
						+ p.parent.size + ". Depth: " + p.parent.depth;
						l = new JLabel(s);
						if (s.length() > longestString.length())
							longestString = s;
						w.add(l);
						l.setHorizontalAlignment(SwingConstants.CENTER);
					}
				}
			}
			
			// Runs before pack so that any labels it splits are included in the final window size.
			wordWrapProcessing(w, longestString, x, y);						
			
			w.pack();
			w.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Measures the label's preferred width by packing it in an offscreen window owned by a fresh
	 * Frame; disposing the Frame also disposes that owned window.
	 */
	static int getPopUpWidth(String longestString) {
		Frame f = new Frame();
		Window w = new Window(f);
		JLabel l = new JLabel(longestString);
		w.add(l);

		w.pack();
		int width = w.getWidth();
		f.dispose();

		return width;
	}
		
	/**
	 * Redraws the previous path upward in normal colours, then the new path in highlight colours,
	 * each stopping at their common ancestor. A channel value is 50 + depth/maxDepth*200; with
	 * maxDepth 4, a depth-2 node gets 150.
	 */
	static void computeColouredBorder (int mouseX, int mouseY, TreeNode root) {
		try {
			// Same cell as last time: nothing is redrawn and previousleaf keeps its value.
			if (leaf != null && leaf.equals(previousleaf)) return;
	
			TreeNode commonAncestor = findCommonAncestor (leaf, previousleaf);
			
			TreeNode temp = previousleaf;
			
			if (temp != null) {
				// Stops at a parentless node, which is never outlined, and at nodes shallower than
				// the displayed root.
				while (temp.parent != null && temp.depth >= root.depth) {
					if (!temp.isLeaf) {
						temp.borderColor = new Color ((int)(50 + ((float)temp.depth/Global.maxDepth) * 200), 0, 0);
						drawColouredBorder(temp, new Color ((int)(50 + ((float)temp.depth/Global.maxDepth) * 200), 0, 0));
					}
					
					else {
						temp.borderColor = new Color ((int)(50 + ((float)temp.depth/Global.maxDepth) * 200), 0, (int)(50 + ((float)temp.depth/Global.maxDepth) * 200));
						drawColouredBorder(temp, new Color ((int)(50 + ((float)temp.depth/Global.maxDepth) * 200), 0, (int)(50 + ((float)temp.depth/Global.maxDepth) * 200))); 
					}
					
					// The common ancestor is drawn in its normal colour here, then repainted in
					// the highlight colour by the second loop, so the nodes above it keep their
					// colours.
					if (commonAncestor != null && temp == commonAncestor)
						break;
					
					temp = temp.parent;
				}
			}
			
			temp = leaf;
			
			// With no cell hit, the old path has just been restored, and clearing previousleaf
			// makes the next hit draw its whole path.
			if (temp == null) {
				previousleaf = null;
				return;
			}
			
			while (temp.parent != null && temp.depth >= root.depth) {
				temp.borderColor = new Color ((int)(50 + ((float)temp.depth/Global.maxDepth) * 200), (int)(50 + ((float)temp.depth/Global.maxDepth) * 200), 0);
				drawColouredBorder(temp, new Color ((int)(50 + ((float)temp.depth/Global.maxDepth) * 200), (int)(50 + ((float)temp.depth/Global.maxDepth) * 200), 0)); 
				
				if (commonAncestor != null && temp == commonAncestor)
					break;
			
				temp = temp.parent;
			}
			
			previousleaf = leaf;
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Draws a two-pixel outline, the second rectangle inset by one pixel, straight onto the
	 * treemap's Graphics, so a later repaint of the component replaces it.
	 */
	static void drawColouredBorder(TreeNode t, Color colour) {
		try {
			Graphics g2 = Global.treemapdraw.getGraphics();
			g2.setColor(colour);
			
			int x = (int)t.rect.x;
			int y = (int)t.rect.y;
			int width = (int)t.rect.width;
			int height = (int)t.rect.height;
			
			g2.drawRect(x, y, width, height);
			g2.drawRect(x+1, y+1, width-2, height-2);
			// Graphics obtained from getGraphics is disposed here by the caller.
			g2.dispose();
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps mouseX across the treemap width to a frame index: width 800, 40 frames, mouseX 300
	 * gives 15.0, so index 15 selects both the frame node and its ClusterParameters in frameList1.
	 */
	static void animationBarTopPopUp (int x, int y, int mouseX, int mouseY, Window w) {
		double width = (double)mouseX / (double)Global.treemapdraw.getSize().width * TreemapAnimationThread.numOfFrames1;
		TreeNode frameNode = (TreeNode)Global.treeRoot_Level1Genes_Level2People.child.get((int)width);
		
		double maxVal, minVal;
		maxVal = Utilities.findMaxWeight(frameNode);
		minVal = Utilities.findMinWeight(frameNode);
	
		double maxdistance, mindistance;
		maxdistance = Utilities.findMaxClusterDistance(((ClusterParameters)TreemapAnimationThread.frameList1.get((int)width)).treeRoot);
		mindistance = Utilities.findMinClusterDistance(((ClusterParameters)TreemapAnimationThread.frameList1.get((int)width)).treeRoot);
		
		w.setLocation(x + Constants.popUpToTheRight, y);
		w.setBackground(Color.orange);
		w.setLayout(new VerticalFlowLayout());
		
		JLabel l;
		String longestString;

		l = new JLabel("Gene/Frame: " + frameNode.name);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Maximum gene expression: " + maxVal);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Minimum gene expression: " + minVal);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Maximum cluster distance: " + maxdistance);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Minimum cluster distance: " + mindistance);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		w.pack();
		w.setVisible(true);
	}

	/**
	 * Same mapping as the top bar, but with numOfFrames2, the people-then-genes tree and
	 * frameList2; the frame index also selects the classification entry.
	 */
	static void animationBarBottomPopUp (int x, int y, int mouseX, int mouseY, Window w) {
		double width = (double)mouseX / (double)Global.treemapdraw.getSize().width * TreemapAnimationThread.numOfFrames2;
		TreeNode frameNode = (TreeNode)Global.treeRoot_Level1People_Level2Genes.child.get((int)width);
		
		double maxVal, minVal;
		maxVal = Utilities.findMaxWeight(frameNode);
		minVal = Utilities.findMinWeight(frameNode);
	
		double maxdistance, mindistance;
		maxdistance = Utilities.findMaxClusterDistance(((ClusterParameters)TreemapAnimationThread.frameList2.get((int)width)).treeRoot);
		mindistance = Utilities.findMinClusterDistance(((ClusterParameters)TreemapAnimationThread.frameList2.get((int)width)).treeRoot);
		
		w.setLocation(x + Constants.popUpToTheRight, y);
		w.setBackground(Color.orange);
		w.setLayout(new VerticalFlowLayout());
		
		JLabel l;
		String longestString;

		l = new JLabel("Person/Frame: " + frameNode.name);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Maximum gene expression: " + maxVal);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Minimum gene expression: " + minVal);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Maximum cluster distance: " + maxdistance);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		l = new JLabel("Minimum cluster distance: " + mindistance);
		longestString = l.getText();
		w.add(l);
		l.setHorizontalAlignment(SwingConstants.CENTER);
		
		if (ReadMicroarray.isFileClassified) {
			l = new JLabel("Classification: " + ReadMicroarray.classification.get((int)width));
			if (l.getText().length() > longestString.length())
				longestString = l.getText();
			w.add(l);
			l.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		w.pack();
		w.setVisible(true);
	}
	
	/**
	 * Width comes from getPopUpWidth on the longest text and height from the filled window's
	 * preferred size, both compared with the default screen's bounds.
	 */
	static void wordWrapProcessing (Window w, String longestString, int x, int y) {
		int sizeX = getPopUpWidth (longestString);
		int sizeY = w.getPreferredSize().height;
		
		//check whether the pop up goes out of screen		
		GraphicsDevice defaultScreen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		GraphicsConfiguration gc = defaultScreen.getDefaultConfiguration();
		boolean fitOnLeft = false;
		boolean alwaysFitOnScreen = false;
		
		// Set when the popup placed to the right would cross the screen's right edge.
		if (x + Constants.popUpToTheRight + sizeX > gc.getBounds().getWidth())
			fitOnLeft = true;
		
		// Subtracting the screen width from both sides, this holds whenever x +
		// Constants.popUpToTheRight + sizeX is positive, so with that sum positive, a set
		// fitOnLeft leads to the wrapping branch.
		if (gc.getBounds().getWidth() + x + Constants.popUpToTheRight + sizeX > gc.getBounds().getWidth())
			alwaysFitOnScreen = true;
		
		
		//pop up fits on left
		if (fitOnLeft == true && alwaysFitOnScreen == false) {
			// Moves the window from right of the cell to left of it by removing twice the offset
			// plus the window width.
			w.setLocation((int)w.getLocation().getX() - 2 * Constants.popUpToTheRight - w.getWidth(), (int)w.getLocation().getY());	
		}
		
		//pop up does not fit on right or left
		if (fitOnLeft == true && alwaysFitOnScreen == true) {
			/** 
			 * for right side:
			 * wordWrapFitRatio = (distance of x from right edge of screen - 2 * distance of pop'up from cell) / width of original pop up
			 */
			double wordWrapFitRatioRightSide = (gc.getBounds().getWidth() - x - 2 * Constants.popUpToTheRight) / sizeX;
			
			
			/**
			 * for left side:
			 * wordWrapFitRatio = (distance of x from left edge of screen - 2 * distance of pop'up from cell) / width of original pop up
			 */
			double wordWrapFitRatioLeftSide = (double)(x - 2 * Constants.popUpToTheRight) / sizeX;
			
			// Each ratio is the fraction of the original width free on that side; with screen
			// 1280, x 1000, offset 10 and sizeX 400, right is 0.65 and left is 2.45, so the left
			// side is chosen.
			double wordWrapFitRatio = wordWrapFitRatioRightSide;
			
			if (wordWrapFitRatioRightSide < wordWrapFitRatioLeftSide) {
				wordWrapFitRatio = wordWrapFitRatioLeftSide;
				
				// First mirrors the window to the left as above, then shifts it by x minus the
				// wrapped width and twice the offset.
				w.setLocation((int)w.getLocation().getX() - 2 * Constants.popUpToTheRight - w.getWidth(), (int)w.getLocation().getY());
				w.setLocation((int)(w.getLocation().getX() + x - wordWrapFitRatio * sizeX - 2 * Constants.popUpToTheRight), (int)w.getLocation().getY());
			}
			
			//splitting word and shifting it to the left screen
			int maxLengthofLabel = 0;
			// The longest label length in characters is the unit from which the wrapped line
			// length is derived.
			for (int i = 0; i < w.getComponentCount(); i++) {
				JLabel l = (JLabel) w.getComponent(i);
				String s = l.getText();
				
				if (s.length() > maxLengthofLabel)
					maxLengthofLabel = s.length();
			}
			
			// A label longer than ratio*max characters is replaced by chunks inserted at its index
			// from last to first, keeping their order; with max 50 and ratio 0.6, a 50-character
			// label becomes 30 and 20 characters.
			for (int i = 0; i < w.getComponentCount(); i++) {
					JLabel l = (JLabel) w.getComponent(i);
	
					String s = l.getText();
	
					// Inserted chunks are reached later by this loop but are never longer than the
					// limit, so they are not split again.
					if (s.length() > (int)(wordWrapFitRatio * maxLengthofLabel)) {
						w.remove(i);
						//pieces of string to be placed
						int noOfLines = (int) (s.length() / (wordWrapFitRatio * maxLengthofLabel)) + 1;
	
						for (int k = noOfLines; k > 0; k--) {
							if ((int)(k * (wordWrapFitRatio * maxLengthofLabel)) < s.length())
								w.add(new JLabel(s.substring((int)((k-1) * (wordWrapFitRatio * maxLengthofLabel)), (int)(k * (wordWrapFitRatio * maxLengthofLabel)))), i);
							
							else
								w.add(new JLabel(s.substring((int)((k-1) * (wordWrapFitRatio * maxLengthofLabel)), s.length())), i);
							
						}
					}
			}
		}
		
	
		// if pop up goes out of screen from the bottom
		if (y + sizeY > gc.getBounds().getHeight()) {
			// Moves the window up by the overflow: y 900, sizeY 300 and screen height 1080 lift it
			// by 120; this happens only if the window is shorter than the screen.
			if (sizeY < gc.getBounds().getHeight())
				w.setLocation((int)w.getLocation().getX(), (int)(w.getLocation().getY() - (y + sizeY - gc.getBounds().getHeight())));
			
			if (sizeY > gc.getBounds().getHeight()) {
			}
		}
	}
	
	/**
	 * Returns null if either node is null; otherwise it returns the node where the two parent
	 * chains meet, relying on depth matching each node's distance from the root.
	 */
	static TreeNode findCommonAncestor(TreeNode a, TreeNode b) {
		if (a == null || b == null)
			return null;

		findCommonAncestorRecursion(a, b);
		return returnValue;
	}

	static void findCommonAncestorRecursion(TreeNode a, TreeNode b) {
		try {
			if (a == b) {
				returnValue = a;
				return;
			}

			// The deeper node climbs first; with depths 4 and 2, a climbs twice, then both climb
			// together until they are the same object.
			if (a.depth > b.depth) findCommonAncestorRecursion(a.parent, b);

			else if (a.depth < b.depth) findCommonAncestorRecursion(a, b.parent);

			else if (a.depth == b.depth) findCommonAncestorRecursion(a.parent, b.parent);
		}

		catch (Exception e) {
			e.printStackTrace();
			System.err.println(a.name);
		}
	}

}
