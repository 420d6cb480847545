package calnolin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * Static helpers over TreeNode trees. The searches keep their running results in the static fields
 * below, so two searches must not run at once.
 */
public class Utilities
{
	//###### state shared by the recursive tree searches ######
	static int currentDepth;
	static int maxDepth;
	static double maxWeight;
	static double minWeight;
	static double maxClusterDistance;
	static double minClusterDistance;
	static TreeNode leaf;
	static ClusterNode cluster;
	static TreeNode source;

	//###### update the information panel ######
	static void updateInfoPanel(JPanel panel)
	{
		//labels to be added to the panel
		JLabel label1 = new JLabel();
		JLabel label2 = new JLabel();
		JLabel label3 = new JLabel();
		JLabel label4 = new JLabel();
		JLabel label5 = new JLabel();
		JLabel label6 = new JLabel();
		JLabel label7 = new JLabel();
		JLabel label8 = new JLabel();
		JLabel label9 = new JLabel();
		JLabel label10 = new JLabel();
		JLabel label11 = new JLabel();
		
		// Shown only when no branch below replaces it.
		String dataTypeString = new String("-1");

		//hide things until finished
		panel.setVisible(false);
		
		//remove previous data first
		panel.removeAll();
		
		//stack the labels vertically
		panel.setLayout(new VerticalFlowLayout());
		
		//set all the labels with information and add them one by one to panel
				//if tree is loaded, then refresh the information panel
        	if(Global.treeLoaded)
        	{
		        //check which type of file was loaded
		        if(Global.fileType.equals("newick")) //phylogenetic
		        {
		        	String text = "Phylogenetic";

		        	//set the data type label
					label1.setText("Data type: " + text);
					panel.add(label1);
					label1.setHorizontalAlignment(SwingConstants.CENTER);
					
					// Any algorithm other than "SlicenDice" is reported as squarified.
					if(Global.algo.equals("SlicenDice"))
					{ dataTypeString = "Slice & Dice"; }
					else
					{ dataTypeString = "Squarified"; }
					
					//set the treemap labelr
					label7.setText("TreeMaps: " + dataTypeString);
					label7.setHorizontalAlignment(SwingConstants.CENTER);
					panel.add(label7);

					//set the root level label		
							label2.setText("Root level: " + Global.treeRoot.depth);
							panel.add(label2);
							label2.setHorizontalAlignment(SwingConstants.CENTER);
		
					//set the root type label
							if(Global.usingTreeCenter)
    			        	{ dataTypeString = "Tree Center"; }
			        		else
		    			    { dataTypeString = "Root from file"; }
		    			    
							label3.setText("Root type: " + dataTypeString);
							panel.add(label3);
							label3.setHorizontalAlignment(SwingConstants.CENTER);
		
					//set the max depth label
							label4.setText("Max Depth: " + Global.maxDepth);
							panel.add(label4);
							label4.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the max distance label
							double maxDistance = findMaxWeight(Global.treeRoot);
							label5.setText("Max Distance: " + maxDistance);
							panel.add(label5);
							label5.setHorizontalAlignment(SwingConstants.CENTER);

					//set the min distance label
							Global.minWeight = findMinWeight(Global.treeRoot);
							label11.setText("Min Distance: " + Global.minWeight);
							panel.add(label11);
							label11.setHorizontalAlignment(SwingConstants.CENTER);
		
					//set the cutoff label
					label6.setText("Cutoff level: " + Global.cutoff);
					panel.add(label6);
					label6.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the border label
							label8.setText("Border Size: " + Global.border);
							panel.add(label8);
							label8.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the color coding
							switch(Global.colorCoding)
							{
								case 0:
									dataTypeString = "Linear";
									break;
								case 1:
									dataTypeString = "Logarithmic";
									break;
								case 2:
									dataTypeString = "Exponential";
									break;
							}
							
							label9.setText("Color Coding: " + dataTypeString);
							panel.add(label9);
							label9.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the cushions label
					if(Global.drawCushions)
					{ dataTypeString = "Cushions"; }
					else
					{ dataTypeString = "Flat"; }
					
					label10.setText("Using Cushions: " + dataTypeString);
					panel.add(label10);
					label10.setHorizontalAlignment(SwingConstants.CENTER);
					
					//add the label with the color scheme to the panel
					panel.add(ReadPhylogeneticFile.getColorPanel());
					
					//show panel now
					panel.setVisible(true);
			        
		        }
		        else if(Global.fileType.equals("mic")) //Microarray
		        {	
		        	// Without the animation, a microarray shows no treemap, depth or cutoff
		        	// labels.
		        	if(!Global.doubleClusteringTreemapAnimation)
	        		{        	
			        	String text = "Microarray";
						        
						//set the data type type
						label1.setText("Data type: " + text);
						panel.add(label1);
						label1.setHorizontalAlignment(SwingConstants.CENTER);
		
						//the root level label is useless for microarrays
		
						//the root type label is useless for microarrays
		
						//the max depth label is useless for microarrays
		
						//set the max gene exp value label
						double maxGeneExp = findMaxWeight(Global.treeRoot);
						label5.setText("Max Gene Exp: " + maxGeneExp);
						panel.add(label5);
						label5.setHorizontalAlignment(SwingConstants.CENTER);
		
						//set the min gene exp value label
						Global.minWeight = findMinWeight(Global.treeRoot);
						label11.setText("Min Gene Exp: " + Global.minWeight);
						panel.add(label11);
						label11.setHorizontalAlignment(SwingConstants.CENTER);
		
						//the cutoff label is useless for microarrays
						
						//set the border label
						label8.setText("Border Size: " + Global.border);
						panel.add(label8);
						label8.setHorizontalAlignment(SwingConstants.CENTER);
						
						//set the color coding
						switch(Global.colorCoding)
						{
							case 0:
								text = "Linear";
								break;
							case 1:
								text = "Logarithmic";
								break;
							case 2:
								text = "Exponential";
								break;
						}
						
						label9.setText("Color Coding: " + text);
						panel.add(label9);
						label9.setHorizontalAlignment(SwingConstants.CENTER);
						
						//set the cushions label
						if(Global.drawCushions)
						{ text = "Cushions"; }
						else
						{ text = "Flat"; }
						
						label10.setText("Using Cushions: " + text);
						panel.add(label10);
						label10.setHorizontalAlignment(SwingConstants.CENTER);
		
						//show panel now
						panel.setVisible(true);
					}
					else
					{
						dataTypeString = new String("Microarray");
						
						//set the data type label
						label1.setText("Data type: " + dataTypeString);
						panel.add(label1);
						label1.setHorizontalAlignment(SwingConstants.CENTER);
						
						if(Global.algo.equals("SlicenDice"))
						{ dataTypeString = "Slice & Dice"; }
						else
						{ dataTypeString = "Squarified"; }
						
						//set the treemap labelr
						label7.setText("TreeMaps: " + dataTypeString);
						label7.setHorizontalAlignment(SwingConstants.CENTER);
						panel.add(label7);

						//the root level label is useless for microarrays
		
						//the root type label is useless for microarrays
		
						//set the max depth label
								label4.setText("Max Depth: " + Global.maxDepth);
								panel.add(label4);
								label4.setHorizontalAlignment(SwingConstants.CENTER);
						
						//set the max gene exp value label
								double maxGeneExp = findMaxWeight(Global.treeRoot);
								label5.setText("Max Gene Exp: " + maxGeneExp);
								panel.add(label5);
								label5.setHorizontalAlignment(SwingConstants.CENTER);

						//set the min gene exp value label
								Global.minWeight = findMinWeight(Global.treeRoot);
								label11.setText("Min Gene Exp: " + Global.minWeight);
								panel.add(label11);
								label11.setHorizontalAlignment(SwingConstants.CENTER);
		
						//set the cutoff label
						label6.setText("Cutoff level: " + Global.cutoff);
						panel.add(label6);
						label6.setHorizontalAlignment(SwingConstants.CENTER);
						
						//set the border label
								label8.setText("Border Size: " + Global.border);
								panel.add(label8);
								label8.setHorizontalAlignment(SwingConstants.CENTER);
						
						//set the color coding
								switch(Global.colorCoding)
								{
									case 0:
										dataTypeString = "Linear";
										break;
									case 1:
										dataTypeString = "Logarithmic";
										break;
									case 2:
										dataTypeString = "Exponential";
										break;
								}
								
								label9.setText("Color Coding: " + dataTypeString);
								panel.add(label9);
								label9.setHorizontalAlignment(SwingConstants.CENTER);
						
						//set the cushions label
						if(Global.drawCushions)
						{ dataTypeString = "Cushions"; }
						else
						{ dataTypeString = "Flat"; }
						
						label10.setText("Using Cushions: " + dataTypeString);
						panel.add(label10);
						label10.setHorizontalAlignment(SwingConstants.CENTER);
						
						//show panel now
						panel.setVisible(true);						
					}
		        }
		        else if(Global.fileType.equals("simple")) //Standard Tree
		        {
		        	dataTypeString = "Standard Tree";

		        	//set the data type label
					label1.setText("Data type: " + dataTypeString);
					panel.add(label1);
					label1.setHorizontalAlignment(SwingConstants.CENTER);
		        	
					if(Global.algo.equals("SlicenDice"))
					{ dataTypeString = "Slice & Dice"; }
					else
					{ dataTypeString = "Squarified"; }
					
					//set the treemap labelr
					label7.setText("TreeMaps: " + dataTypeString);
					label7.setHorizontalAlignment(SwingConstants.CENTER);
					panel.add(label7);

					//set the root level label		
							label2.setText("Root level: " + Global.treeRoot.depth);
							panel.add(label2);
							label2.setHorizontalAlignment(SwingConstants.CENTER);
		
					//set the root type label
							if(Global.usingTreeCenter)
    			        	{ dataTypeString = "Tree Center"; }
			        		else
		    			    { dataTypeString = "Root from file"; }
		    			    
							label3.setText("Root type: " + dataTypeString);
							panel.add(label3);
							label3.setHorizontalAlignment(SwingConstants.CENTER);
		
					//set the max depth label
							label4.setText("Max Depth: " + Global.maxDepth);
							panel.add(label4);
							label4.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the max weight label
							double maxWeightFound = findMaxWeight(Global.treeRoot);
							label5.setText("Max Weight: " + maxWeightFound);
							panel.add(label5);
							label5.setHorizontalAlignment(SwingConstants.CENTER);

					//set the min weight label
							Global.minWeight = findMinWeight(Global.treeRoot);
							label11.setText("Min Weight: " + Global.minWeight);
							panel.add(label11);
							label11.setHorizontalAlignment(SwingConstants.CENTER);
		
					//set the cutoff label
					label6.setText("Cutoff level: " + Global.cutoff);
					panel.add(label6);
					label6.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the border label
							label8.setText("Border Size: " + Global.border);
							panel.add(label8);
							label8.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the color coding
							switch(Global.colorCoding)
							{
								case 0:
									dataTypeString = "Linear";
									break;
								case 1:
									dataTypeString = "Logarithmic";
									break;
								case 2:
									dataTypeString = "Exponential";
									break;
							}
							
							label9.setText("Color Coding: " + dataTypeString);
							panel.add(label9);
							label9.setHorizontalAlignment(SwingConstants.CENTER);
					
					//set the cushions label
					if(Global.drawCushions)
					{ dataTypeString = "Cushions"; }
					else
					{ dataTypeString = "Flat"; }
					
					label10.setText("Using Cushions: " + dataTypeString);
					panel.add(label10);
					label10.setHorizontalAlignment(SwingConstants.CENTER);
					
					//show panel now
					panel.setVisible(true);			        
		        }
			}
	}

	//######## Get next sibling node ########
	static TreeNode nextSibling(TreeNode node)
	{
		//declarations
		int childIndex = 0;

//		if node is the root, there are no siblings. return null.
		if(node == Global.treeRoot) 
		{ return null; }

//		find the index of this node in its parents child's list
		if((childIndex = node.parent.child.indexOf(node)) != -1)
		{ 
//			If this node is the last child of the parent (index of this node (which is the highest index) 
//			in the parents child list is equal to the parents child list size) stop and return null.
			if(childIndex == (node.parent.child.size() - 1))
			{ return null; }
		}
		else
		{ childIndex = 0; }

//		increase childIndex to find the next node
		childIndex++;

//		if there are more children then return the next one
		return (TreeNode)node.parent.child.get(childIndex);
	}
	
	//######## Find the max depth of the tree ########
	static int findMaxDepth(TreeNode node)
	{
		//declarations (note: currentDepth is static so not needed, is initially set to node.depth)
		currentDepth = node.depth;
		maxDepth = 0;
		
		findMaxDepthDFS(node);
		
		return maxDepth;
	}

	//######## Find the max depth of the tree ########
	static void findMaxDepthDFS(TreeNode node)
	{
		//if at least one child exists, then call this for each one of them
		if(node.child.isEmpty() == false)
		{
			for(int i = 0; i < node.child.size(); i++)
			{
				//up one depth level
				currentDepth++;
				
				//find max depth of child
				findMaxDepthDFS((TreeNode)node.child.get(i));
			}			
		}
		else //leaf
		{
			//maxdepth is the biggest depth found so far
			if(maxDepth < currentDepth)
			{ maxDepth = currentDepth; }
		}
		
		//one level up
		currentDepth--;
	}
	
	//######## Find total size of the tree ########
	static double findTotalSize(TreeNode node, double size)
	{
		// if node has children then call this for each one of them
		size += node.size; //sum up node size

		for(int i = 0; i < node.child.size(); i++)
		{ size = findTotalSize((TreeNode)node.child.get(i), size); }		

		return size;
	}
	
	//######## Find max gene expression value ########
	static double findMaxWeight(TreeNode node)
	{
		//declaration
		maxWeight = -Double.MAX_VALUE;
		
		findMaxWeightDFS(node);
		return maxWeight;
	}
	
	//######## Find max gene expression value ########
	private static void findMaxWeightDFS(TreeNode node)
	{
		//maxWeight = highest weight value
		if(maxWeight < node.weight)
		{ maxWeight = node.weight; }
		
		for(int i = 0; i < node.child.size(); i++)
		{ findMaxWeightDFS((TreeNode)node.child.get(i)); }
	}
	
	//######## Find min gene expression value ########
	static double findMinWeight(TreeNode node)
	{
		//declaration
		minWeight = Double.MAX_VALUE;
		
		findMinWeightDFS(node);
		return minWeight;
	}
	
	//######## Find min gene expression value ########
	private static void findMinWeightDFS(TreeNode node)
	{
		//minWeight = smallest weight value that is not NA
		if(minWeight > node.weight && node.weight != Constants.symbolForNAGeneExp)
		{ minWeight = node.weight; }
		
		for(int i = 0; i < node.child.size(); i++)
		{ findMinWeightDFS((TreeNode)node.child.get(i)); }
	}
	
	//######## Find maximum cluster distance ########
	static double findMaxClusterDistance(TreeNode node)
	{
		//declaration
		maxClusterDistance = -Double.MAX_VALUE;
		
		findMaxClusterDistanceDFS(node);
		return maxClusterDistance;
	}
	
	//######## Find maximum cluster distance ########
	private static void findMaxClusterDistanceDFS(TreeNode node)
	{
		//maxClusterDistance = max cluster weight value
		if(node.isLeaf == false && node.weight > 0 && maxClusterDistance < node.weight)
		{ maxClusterDistance = node.weight; }
		
		for(int i = 0; i < node.child.size(); i++)
		{ findMaxClusterDistanceDFS((TreeNode)node.child.get(i)); }
	}
	
	//######## Find minimum cluster distance ########
	static double findMinClusterDistance(TreeNode node)
	{
		//declaration
		minClusterDistance = Double.MAX_VALUE;
		
		findMinClusterDistanceDFS(node);
		return minClusterDistance;
	}
	
	//######## Find minimum cluster distance ########
	private static void findMinClusterDistanceDFS(TreeNode node)
	{
		//minClusterDistance = smallest cluster distance value that is not NA
		if(node.isLeaf == false && minClusterDistance > node.weight && node.weight > 0 && node.weight != Constants.symbolForNAGeneExp)
		{
			minClusterDistance = node.weight;
		}
		
		for(int i = 0; i < node.child.size(); i++)
		{ findMinClusterDistanceDFS((TreeNode)node.child.get(i)); }
	}
	
	//######## Assign sizes (number of children) to leaves ########
	static void assignSizeOneToLeaves(TreeNode node)
	{
		// Inner nodes keep their old size here; assignInternalNodeSizes sets them afterwards.
		if(node.child.isEmpty() == false) //if node has children
		{
			for(int i = 0; i < node.child.size(); i++)
			{ assignSizeOneToLeaves((TreeNode)node.child.get(i)); }
		}
		else //node is leaf
		{ node.size = 1; } //leaves are given size 1
	}
	
	//######## Assign sizes (number of children) to internal nodes ########
	static void assignInternalNodeSizes(TreeNode node)
	{
		// After assignSizeOneToLeaves, this is the leaf count. A root with a leaf and a child of
		// three leaves gets 4. Leaves keep their size.
		double size = 0; //summed up size of the children
		
		if(node.child.isEmpty() == false) //if node has children
		{
			for(int i = 0; i < node.child.size(); i++)
			{
				//call this for each child
				assignInternalNodeSizes((TreeNode)node.child.get(i));
				
				//add up the size values of all children
				size += ((TreeNode)node.child.get(i)).size;
			}
			
			node.size = size; //set node size to summed up size value
		}
	}
	
	//######## Assign isLeaf bolean values ########
	static void assignIsLeafs(TreeNode node)
	{
		if(node.child.isEmpty()) //node is leaf
		{ node.isLeaf = new Boolean(true); }
		else //node is not leaf
		{ node.isLeaf = new Boolean(false); }
		
		//call this function for each child
		for(int i = 0; i < node.child.size(); i++)
		{ assignIsLeafs((TreeNode)node.child.get(i)); }
	}
	
	//######## Assign depth of noedes ########
	static void assignDepths(TreeNode node, int depth)
	{
		//depth = num. of edges between this node and root
		node.depth = depth;
		
		//call this function for each child (child depth is parent depth + 1)
		for(int i = 0; i < node.child.size(); i++)
		{ assignDepths((TreeNode)node.child.get(i), depth + 1); }
	}
	
	//####### Set the colors of the phylogenetic file #########
	static void setColorsPhylogenetic(TreeNode node, double mx)
	{
		// Color(float, float, float) needs 0..1, so weights must be non-negative and no larger
		// than mx. Weight 3 with mx 12 gives 0.25 green.
		node.color = new Color(0, (float)(node.weight / mx), 0);
		
		for(int i = 0; i < node.child.size(); i++)
		{ setColorsPhylogenetic((TreeNode)node.child.get(i), mx); }
	}
	
	//####### Set the colors of the micro array file #########
	static void setColorsMicroarray(TreeNode node, double mx, double mi)
	{
		// NA cells are light grey whatever the range.
		if(node.weight == Constants.symbolForNAGeneExp)
		{ node.color = (Color.lightGray); }
		else
		{
			// When no weight is negative, every value is green scaled by the maximum.
			if(mi >= 0) //if mi is greater than zero then use only green and not red either
			{
				if(node.weight >= 0)
				{ node.color = new Color(0, (float)(node.weight / mx), 0); }
			}
			else
			{
				// Negative weight over negative minimum is positive: -2 over -8 gives 0.25 green.
				// Positive weights turn red instead.
				if(node.weight < 0) //assign green
				{ node.color = new Color(0, (float)(node.weight / mi), 0); }
				else
				{
					if(node.weight >= 0)
					{ node.color = new Color((float)(node.weight / mx), 0, 0); }
				}
			}
		}
		
		for(int i = 0; i < node.child.size(); i++)
		{ setColorsMicroarray((TreeNode)node.child.get(i), mx, mi); }
	}
	
	//####### Compute size-weight relationship #########
	static void computeSizeWeightRelation(TreeNode node, double totalWeightSum)
	{
		// Mode 0 leaves sizes as they are.
		if(Global.sizeweightrelation == 0)
		{
			if(Global.fileType.equals("newick") && !Global.treemapAnimation)
			{
			}
			
			if((Global.fileType.equals("mic") || Global.treemapAnimation) && node.weight == Constants.symbolForNAGeneExp)
			{
			}
		}
		
		
		if(Global.sizeweightrelation == 1) //linear distribution
		{			
			// Mixes |weight| with 1 by the deviation percentage. With deviation 30 and weight -4:
			// 0.3 * 4 + 0.7 = 1.9. At 0 every size is 1; at 100 the size is |weight|.
			node.size = Global.sizeweightDeviation / 100.0 * Math.abs(node.weight) + (100 - Global.sizeweightDeviation) / 100.0 * 1;
			
			// NA cells get a fixed share of totalWeightSum instead.
			if((Global.fileType.equals("mic") || Global.treemapAnimation) && node.weight == Constants.symbolForNAGeneExp)
			{ node.size = totalWeightSum/50; }
		}
		
		for(int i = 0; i < node.child.size(); i++)
		{ computeSizeWeightRelation((TreeNode)node.child.get(i), totalWeightSum); }
	}
	
	//####### Re-Color the tree with the selected color  #########
	static void reColorTree(TreeNode node, double mx, double mi)
	{
		//declarations
		float val = 0;
		float r = 0;
		float g = 0;
		float b = 0;
		
		// A colour coding outside 0..2 recolours nothing and does not descend.
		switch(Global.colorCoding)
		{
			case 0: //linear color coding
				r = 0; g = 0; b = 0;
				
				// Newick and simple trees are recoloured only outside the treemap animation.
				if(Global.fileType.equals("newick") || Global.fileType.equals("simple"))
				{ 
					if(!Global.treemapAnimation)
					{				
						g = (float)(node.weight / mx);
						node.color = new Color(r, g, b); 
					}
				}
				if(Global.fileType.equals("mic") || Global.treemapAnimation)
				{
					r = 0; g = 0; b = 0;
					
					// Positive values are green over mx, negative ones blue over mi, and both
					// ratios must lie in 0..1.
					if(node.weight > 0) { g = (float)(node.weight / mx); }
					if(node.weight < 0) {b = (float)(node.weight / mi); }
					// Checked last, so an NA value ends up pure red whatever its sign.
					if(node.weight == Constants.symbolForNAGeneExp)
					{ r = 1; g = 0; b = 0; }

					node.color = new Color(r, g, b);
				}
				
				for(int i = 0; i < node.child.size(); i++)
				{ reColorTree((TreeNode)node.child.get(i), mx, mi); }
					
				break;
				
			case 1: //logarithmic color coding
				r = 0; g = 0; b = 0;
				
					//first check if we phylogenetic or microarray
				 	if(Global.fileType.equals("newick") || Global.fileType.equals("simple"))
					{ 
						if(!Global.treemapAnimation)
						{	
							if(node.weight == 0)
							{ val = 0; }
							else
							{
								//Phylogenetic
								val = (float)Math.log((node.weight / mx)*(Global.colorRegulator - 1) + 1) / (float)Math.log(Global.colorRegulator);

							}
							
							node.color = new Color(r, val, b);
						}
					}
					if(Global.fileType.equals("mic") || Global.treemapAnimation)
					{
						r = 0; g = 0; b = 0;
		
						//Microarray
						if(node.weight > 0)
						{ g = (float)Math.log((node.weight / mx)*(Global.colorRegulator - 1) + 1) / (float)Math.log(Global.colorRegulator); }
						if(node.weight < 0)
						{ b = (float)Math.log((node.weight / mi)*(Global.colorRegulator - 1) + 1) / (float)Math.log(Global.colorRegulator); }
						if(node.weight == Constants.symbolForNAGeneExp)
						{ r = 1; g = 0; b = 0; }
						
						node.color = new Color(r, g, b);
					}
					
					for(int i = 0; i < node.child.size(); i++)
					{ reColorTree((TreeNode)node.child.get(i), mx, mi); }
					
				break;
				
			case 2: //exponential color coding
				r = 0; g = 0; b = 0;
				
				if(Global.fileType.equals("newick") || Global.fileType.equals("simple"))
				{
					if(!Global.treemapAnimation)
					{					
						// The same curve with 1 / colorRegulator, bent the other way. With 10 and
						// half of mx: log(0.55) / log(0.1) = 0.26.
						g = (float)Math.log( (node.weight / mx) * ((1.0 / Global.colorRegulator) - 1) + 1) / (float)Math.log(1.0 / Global.colorRegulator);					
						node.color = new Color(r, g, b);
					}
				}
				if(Global.fileType.equals("mic") || Global.treemapAnimation)
				{
					r = 0; g = 0; b = 0;
					
					if(node.weight > 0)
					{ g = (float)Math.log( (node.weight / mx) * ((1.0 / Global.colorRegulator) - 1) + 1) / (float)Math.log(1.0 / Global.colorRegulator); }
					if(node.weight < 0)
					{ b = (float)Math.log( (node.weight / mi) * ((1.0 / Global.colorRegulator) - 1) + 1) / (float)Math.log(1.0 / Global.colorRegulator); }
					if(node.weight == Constants.symbolForNAGeneExp)
					{ r = 1; g = 0; b = 0; }
					
					node.color = new Color(r, g, b);
				}
				
				for(int i = 0; i < node.child.size(); i++)
				{ reColorTree((TreeNode)node.child.get(i), mx, mi); }
					
				break;
		}
	}
	
	//####### Redesign the tree with the selected node as new parent #########
	static void redesignToRoot(TreeNode node)
	{		
		//declarations
		ArrayList ancestors;
		
		// Other file types keep their root.
		if(Global.fileType.equals("newick") || Global.fileType.equals("simple"))
		{
			ancestors = new ArrayList();
		
			//get new parent's ancestors into an ArrayList, starting with the old root
			while(node.parent != null)
			{
				// Inserted at the front, so the list runs from the old root's child down to the
				// selected node; the old root itself is not in it.
				ancestors.add(0, node);		
				node = node.parent;
			}
			
			//swap roots with each node by the other (maintaining weight-label relations since they are included in
			//the same treeNode).
			for(int i = 0; i < ancestors.size(); i++)
			{ swapNodes((TreeNode)ancestors.get(i)); }
			
			int mx = findMaxDepth(Global.treeRoot);
			// The cutoff is reset to the full depth, and the tree levels are clipped to what fits
			// in the bounds.
			Global.cutoff = mx;
	
			int numberOfLevels = ShowAsTreeGlobals.computeMaxNumberOfLevels(Global.treemapbounds, mx);
			
			if(Global.numOfLevelsToBeShownAsTree > numberOfLevels)
			{ Global.numOfLevelsToBeShownAsTree = numberOfLevels; }
		}
	}
	
	//######## Exchange node with its parent ########
	static void swapNodes(TreeNode node)
	{
		//declaration
		TreeNode parent = node.parent;
		
		// Needs a parent that is the current root, since the parent's own parent link is not
		// touched.
		node.parent = null; //node becomes the new root

		//move the old parent below the node
		parent.child.remove(parent.child.indexOf(node));
		node.child.add(parent);
		parent.parent = node;
		
		Global.treeRoot = node;

		//all variables need to be brought to their initial state
		assignDepths(Global.treeRoot, 0);
		assignIsLeafs(Global.treeRoot);
		assignSizeOneToLeaves(Global.treeRoot);
		assignInternalNodeSizes(Global.treeRoot);
		Global.maxDepth = findMaxDepth(Global.treeRoot);
		Global.maxWeight = findMaxWeight(Global.treeRoot);
	}
	
	//######## Mouse has entered a CellNode ########
	static TreeNode mouseEnteredCell(int vx, int vy, TreeNode treeRoot)
	{
		// Returns the deepest node that contains the point, edges included, within the cutoff, or
		// null. Among equal depths the last one in DFS order wins.
		leaf = null;
		mouseEnteredCellRecursionDFS(vx, vy, treeRoot);		
		return leaf;
	}
	
	//######## Mouse has entered a CellNode ########
	static void mouseEnteredCellRecursionDFS(int vx, int vy, TreeNode node)
	{
		//declaration
		int leafDepth;
		
		//previous depth of leaf found
		if(leaf == null) { leafDepth = 0; }
		else { leafDepth = leaf.depth; }

		
		if(node != null)
		{
			//check if mouse is inside that node
			if(vx >= node.rect.x && vx <= node.rect.x + node.rect.width
				&& vy >= node.rect.y && vy <= node.rect.y + node.rect.height
				&& leafDepth <= node.depth //if we have several leafs then we want the deepest leaf (because leaves child-list is empty)
				&& (Global.cutoff == -1 || node.depth <= Global.cutoff)) //cutoff level may not be exceeded
			{
				leaf = node;
			}
		}
		
		//call this function for each child
		for(int i = 0; i < node.child.size(); i++)
		{ mouseEnteredCellRecursionDFS(vx, vy, (TreeNode)node.child.get(i)); }		
	}
	
	//####### Update border size of the tree  #########
	static void updateTreeBorderSize(TreeNode node, int bdist, int ibdist)
	{
		//declaration
		Rectangle2D.Double rect = new Rectangle2D.Double();
		
		//sets the outer bounds of the panel, in which the treemap must fit
		rect.x = Global.treemapbounds.x + ibdist;
		rect.y = Global.treemapbounds.y + ibdist;
		rect.width = Global.treemapbounds.width - 2*ibdist;
		rect.height = Global.treemapbounds.height - 2*ibdist;
		
		//call DFS for every child
		for(int i = 0; i < node.child.size(); i++)
		{ updateTreeBorderSizeDFS((TreeNode)node.child.get(i), bdist, rect, ibdist); }
	}
	
	//####### Update border size of the tree (DFS)  #########
	static void updateTreeBorderSizeDFS(TreeNode node, int bdist, Rectangle2D.Double currentrect, int ibdist)
	{
		//left, top, right and bottom coordinates of the treemap rectangle of child
		double nodex1 = node.rect.x;
		double nodey1 = node.rect.y;
		double nodex2 = node.rect.x + node.rect.width;
		double nodey2 = node.rect.y + node.rect.height;

		//left, top, right and bottom coordinates of the treemap rectangle of parent
		double parentx1 = node.parent.rect.x;
		double parenty1 = node.parent.rect.y;
		double parentx2 = node.parent.rect.x + node.parent.rect.width;
		double parenty2 = node.parent.rect.y + node.parent.rect.height;
		
		//left, top, right and bottom coordinates of current available rectangle (covered by treemaps already)
		double currentx1 = currentrect.x;
		double currenty1 = currentrect.y;
		double currentx2 = currentrect.x + currentrect.width;
		double currenty2 = currentrect.y + currentrect.height;

		//current available rectangle, for children of this node
		Rectangle2D.Double rect = new Rectangle2D.Double();
		
		//if parent is smaller than number of children multiplied by border distance then set this node
		//and all children of this node to an empty rectangle
		if((node.parent.rect.width < (node.child.size() + 1) * bdist)
			|| (node.parent.rect.height < (node.child.size() + 1) * bdist)
			|| node.parent.rect.width == 0 || node.parent.rect.height == 0)
		{
			// The parent is handled before its children, so this reads the parent's already inset
			// bounds.
			node.rect.x = node.parent.rect.x;
			node.rect.y = node.parent.rect.y;			
			node.rect.width = 0;
			node.rect.height = 0;
			
			//call this function for each child
			for(int i = 0; i < node.child.size(); i++)
			{ updateTreeBorderSizeDFS((TreeNode)node.child.get(i), bdist, rect, ibdist); }
		}
		else //otherweise at least one of its children has width and height greater than zero or is a leaf
		{
			double nx1, ny1, nx2, ny2; //left, top, right and bottom coordinates of child filled with border
			
			//check if this is the last child of the row (in which case the whole remaining width and hight shall be used.
			if(Math.round(nodex2) == Math.round(currentx2 - ibdist))
			{ nx2 = parentx2 - bdist; }
			else
			{ nx2 = nodex2 - bdist; }
			
			//check if this is the below all other children of the row (in which case the whole remaining width and hight shall be used.
			if(Math.round(nodey2) == Math.round(currenty2 - ibdist))
			{ ny2 = parenty2 - bdist; }
			else
			{ ny2 = nodey2 - bdist; }
	
			//check if this is first child of the row (in which case no border until bottom and right border) 
			if(Math.round(nodex1) == Math.round(currentx1 + ibdist))
			{ nx1 = parentx1 + bdist; }
			else
			{ nx1 = nodex1 + bdist; }
			
			//check if this is first row (in which case no border on top and right border) 
			if(Math.round(nodey1) == Math.round(currenty1 + ibdist))
			{ ny1 = parenty1 + bdist; }
			else
			{ ny1 = nodey1 + bdist; }
			
			//current rectangular area (sorrounded by ibdist)
			rect.x = node.rect.x;
			rect.y = node.rect.y;
			rect.width = node.rect.width;
			rect.height = node.rect.height;
			
			//set node bounds
			node.rect.x = nx1;
			node.rect.y = ny1;
			node.rect.width = nx2 - nx1;
			node.rect.height = ny2 - ny1;
			
			//call this function for each child
			for(int i = 0; i < node.child.size(); i++)
			{ updateTreeBorderSizeDFS((TreeNode)node.child.get(i), bdist, rect, ibdist); }		
		}
	}
	
	//####### Update border size of the tree (DFS)  #########
	static void updateTreeBorderSizeDFS2(TreeNode node, int bdist, Rectangle2D.Double currentrect, int ibdist)
	{
		//left, top, right and bottom coordinates of the treemap rectangle of child
		double nodex1 = node.rect.x;
		double nodey1 = node.rect.y;
		double nodex2 = node.rect.x + node.rect.width;
		double nodey2 = node.rect.y + node.rect.height;
		
		//current available rectangle for children only
		Rectangle2D.Double rect = new Rectangle2D.Double();
		
		//left, top, right and bottom coordinates of parent
		double parentx1 = node.parent.rect.x;
		double parenty1 = node.parent.rect.y;
		double parentx2 = node.parent.rect.x + node.parent.rect.width;
		double parenty2 = node.parent.rect.y + node.parent.rect.height;
		
		double currentx1, currenty1, currentx2, currenty2; //available rectangle for children
		
		//left, top, right and bottom coordinates of current (parent to child, parent of that chain, ... )
		currentx1 = currentrect.x;
		currenty1 = currentrect.y;
		currentx2 = currentrect.x + currentrect.width;
		currenty2 = currentrect.y + currentrect.height;

		double availWidthNode = 0, availHeightNode = 0;

		try
		{
			for(int i = 0; i < node.child.size(); i++)
			{
				if((((TreeNode)node.child.get(i)).rect.width - bdist) > 0)
				{ availWidthNode += ((TreeNode)node.child.get(i)).rect.width - bdist; }
				else
				{ availWidthNode += 0; }
	
				if((((TreeNode)node.child.get(i)).rect.height - bdist) > 0)
				{ availHeightNode += ((TreeNode)node.child.get(i)).rect.height - bdist; }
				else
				{ availHeightNode += 0; }
			}
			
			//if parent is smaller than number of children multiplied by border distance then set this node
			//and all children of this node to an empty rectangle
			if((node.parent.rect.width < (node.child.size() + 1) * bdist)
					|| (node.parent.rect.height < (node.child.size() + 1) * bdist)
					|| node.parent.rect.width == 0 || node.parent.rect.height == 0)
			{
				node.rect.x = node.parent.rect.x;
				node.rect.y = node.parent.rect.y;			
				node.rect.width = 0;
				node.rect.height = 0;
				
				//call this function for each child
				for(int i = 0; i < node.child.size(); i++)
				{ updateTreeBorderSizeDFS2((TreeNode)node.child.get(i), bdist, rect, ibdist); }
				
				return;
			}
				
			double nx1, ny1, nx2, ny2; //left, top, right and bottom coordinates of child filled with border
			
			//check if this is the last child of the row (in which case the whole remaining width and hight shall be used.
			if(Math.round(nodex2) == Math.round(currentx2 - ibdist))
			{ nx2 = parentx2 - bdist; }
			else
			{ nx2 = nodex2; }
			
			//check if this is the below all other children of the row (in which case the whole remaining width and hight shall be used.
			if(Math.round(nodey2) == Math.round(currenty2 - ibdist))
			{ ny2 = parenty2 - bdist; }
			else
			{ ny2 = nodey2 - bdist; }
	
			//check if this is first child of the row (in which case no border until bottom and right border) 
			if(Math.round(nodex1) == Math.round(currentx1 + ibdist))
			{ nx1 = parentx1 + bdist; }
			else
			{
				int parentChildIndex = node.parent.child.indexOf(node); //increment in x direction by one child
				nx1 = ((TreeNode)node.parent.child.get(parentChildIndex - 1)).rect.x + (((TreeNode)node.parent.child.get(parentChildIndex - 1)).rect.width) + bdist;
			}
				
			
			//check if this is first row (in which case no border on top and right border) 
			if(Math.round(nodey1) == Math.round(currenty1 + ibdist))
			{ ny1 = parenty1 + bdist; }
			else
			{
				int parentChildIndex = node.parent.child.indexOf(node); //increment in y direction by one child
				ny1 = ((TreeNode)(node.parent.child.get(parentChildIndex - 1))).rect.y + (((TreeNode)node.parent.child.get(parentChildIndex - 1)).rect.height) + bdist;
			}
			
			//current rectangular area (sorrounded by ibdist)
			rect.x = node.rect.x;
			rect.y = node.rect.y;
			rect.width = node.rect.width;
			rect.height = node.rect.height;
			
			//set node bounds
			node.rect.x = nx1;
			node.rect.y = ny1;
			
			if((nx2-nx1)>0)
				 { node.rect.width = nx2 - nx1; }
			else { node.rect.width = 1; }
			
			if((ny2-ny1)>0)
			{ node.rect.height = ny2 - ny1; }
			else { node.rect.height = 1; }
			
			//call this function for each child
			for(int i = 0; i < node.child.size(); i++)
			{ 
				updateTreeBorderSizeDFS2((TreeNode)node.child.get(i), bdist, rect, ibdist); 
			}		
		}
		catch(Exception ex)
		{ ex.printStackTrace(); }
	}
	
	//###### Shift rectangles by given distances ######
	static void shiftRectangles(TreeNode node, int shiftx, int shifty)
	{
		//if node is circle do not make any changes
		if(node.rect != null)
		{
			//shift every rectangle by shiftx and shifty
			node.rect.x += shiftx;
			node.rect.y += shifty;
		}
		
		//call this for every child
		for(int i = 0; i < node.child.size(); i++)
		{ shiftRectangles((TreeNode)node.child.get(i), shiftx, shifty); }		
	}
	
	//###### Locate correspoding node in other method and corresponding frame ######
	static void locateCorrespondingNode()
	{		
		// Works from source, which must be set before the call; a non-leaf source returns without
		// changing anything. Among matching names, the last position wins.
		int foundPosition = -1;
		TreeNode nodeFound;
		String nodeName;
		
		// The right-click position picks the animation the source belongs to; the other one is
		// searched.
		if(Global.rightClickMouseY < TreemapAnimationThread.topBar2.y) //people at top
		{
			int i = 0;
			int currentFrame1 = TreemapAnimationThread.currentFrame1;
			
			if(!source.isLeaf)
			{ return; }
			
			//find position of source among people at people level, index can be retrieved from the index list of the previous method, because
			//the method has shown genes at people level in the order given by (not modified) the index list
			for(i = 0; i < Global.treeRoot_Level1People_Level2Genes.child.size(); i++)
			{
				//find position of source at people level
				if(source.name.equals(((TreeNode)((TreeNode)Global.treeRoot_Level1Genes_Level2People.child.get(currentFrame1)).child.get(i)).name))
				{ foundPosition = i; }
			}			
			
			//name of node to be found
			nodeName = ((TreeNode)((TreeNode)Global.treeRoot_Level1People_Level2Genes.child.get(foundPosition)).child.get(currentFrame1)).name;
			
			UtilitiesAnimation.locateNodeByName(((ClusterParameters)TreemapAnimationThread.frameList2.get(foundPosition)).treeRoot, nodeName);
			nodeFound = UtilitiesAnimation.nodeLocatedByName;
			
			// The other animation jumps to the frame at the found position, so the found node is
			// on screen.
			TreemapAnimationThread.currentFrame2 = foundPosition;
		}
		else //genes at top
		{
			int i = 0;
			int currentFrame2 = TreemapAnimationThread.currentFrame2;
			
			if(!source.isLeaf)
			{ return; }
			
			//find position of source among genes at gene level, index can be retrieved from the index list of the previous method, because
			//the method has shown genes at gene level in the order given by (not modified) the index list
			for(i = 0; i < Global.treeRoot_Level1Genes_Level2People.child.size(); i++)
			{
				if(source.name.equals(((TreeNode)((TreeNode)Global.treeRoot_Level1People_Level2Genes.child.get(currentFrame2)).child.get(i)).name))
				{ foundPosition = i; }
			}
			
			//name of node to be found
			nodeName = ((TreeNode)((TreeNode)Global.treeRoot_Level1Genes_Level2People.child.get(foundPosition)).child.get(currentFrame2)).name;
			
			UtilitiesAnimation.locateNodeByName(((ClusterParameters)TreemapAnimationThread.frameList1.get(foundPosition)).treeRoot, nodeName);
			nodeFound = UtilitiesAnimation.nodeLocatedByName;

			TreemapAnimationThread.currentFrame1 = foundPosition;
		}
		
		PerformClusterings2.correspondingNodeLocated = true;
		// The centre of the found node is recorded as the place to mark.
		PerformClusterings2.correspondingNodeX = (int)(nodeFound.rect.x + nodeFound.rect.width / 2);
		PerformClusterings2.correspondingNodeY = (int)(nodeFound.rect.y + nodeFound.rect.height / 2);
	}
	
	//###### Find leaves below a given node and put them into the given leaf list ######
	static void findLeavesFromSubtreeAndPutIntoLeafListDFS(TreeNode node, double distance, Vector leafList, Vector distanceList)
	{
		// Each leaf is stored with its own weight plus the weights of all inner nodes passed on
		// the way. Weights 2 and 3 above a leaf of 1, starting from 0, give 6. The two lists stay
		// in step, in DFS order.
		if(node.isLeaf == false)
		{		
			for(int i = 0; i < node.child.size(); i++)
			{ findLeavesFromSubtreeAndPutIntoLeafListDFS((TreeNode)node.child.get(i), node.weight + distance, leafList, distanceList); }
		}
		else
		{
			leafList.add(node);
			distanceList.add(new Double(node.weight + distance));
		}
	}
	
	//###### Resets everything #######
	static void resetEverything()
	{
		// The running animation is stopped before the state it reads is reset.
		Global.frame.resetTreeMapDrawPanel();

		Global.doubleClustering = false;

		//stop a running double clustering animation and hide its speed panel
		if(TreemapAnimationThread.doubleClusteringTreemapAnimator != null)
		{
			TreemapAnimationThread.stopThread();
			Global.frame.animationSpeedPanel.setVisible(false);
		}
		
		// The recorded cells are cleared and the counter is zeroed below, so the next recording
		// starts at the beginning.
		for(int c = 0; c < Global.cellNode.length; c++)
		{ Global.cellNode[c] = null; }
		
		Global.usingTreeCenter = false;
		Global.treeRoot = new TreeNode();
		Global.statusText = "No File Loaded";
		Global.algo = new String("SlicenDice");
		// -1 means no levels shown as a tree, and a cutoff of -1 means none.
		Global.numOfLevelsToBeShownAsTree = -1;
		Global.orientation = "h";
		Global.cutoff = -1;
		Global.colorCoding = 0;
		Global.border = 0;
		Global.drawCushions = false;
		Global.frame.menuItemCushions.setText("Cushion Treemaps");
		Global.pixelsForEachThinNode = 0;
		Global.sizeweightrelation = 0;
		Global.maxDepth = -1;
		Global.maxWeight = -1;
		Global.minWeight = -1;
		Global.popUpFull = false;
		
		Global.animation = false;
		Global.animationThread = false;
		Global.clusterAnimation = false;
		Global.treemapAnimation = false;
		
		Global.freezeAnimationFrame = false;
		Global.freezeClusterFrame = false;
		Global.freezeTreemapFrame = false;
		Global.freezeAllAnimation = false;

		Global.clusterMethod = 0;
		Global.distanceFunction = 0;
		
		Global.topBarMouseOver = -1;

		Global.rectangleThread = new TargetRectangleThread();
		Global.selectionRectangle = new Rectangle2D.Double();

		Global.clusterSelection = new Vector();
		Global.clusterTreeRoot = new ClusterNode();
		Global.frameList = new Vector();
		Global.animatingCoords = new Vector();
		Global.counter = 0;
		
		Global.treeLoaded = false;
		
		FindTreeCenter.toBeRemoved = new ArrayList();
		PerformClusterings.currentFrame = -1;
		PerformClusterings2.correspondingNodeLocated = false;

		//no last selected leaf because file is new pr restored
		PopUp.previousleaf = null;

		//classified file is not open in this file anymore
		ReadMicroarray.totalsize = new Double(0);
		ReadMicroarray.totalweight = new Double(0);
		ReadMicroarray.isFileClassified = false;
		ReadMicroarray.showClassification = false;
		ReadMicroarray.classification = new Vector();
		
		ReadPhylogeneticFile.totalweight = new Double(0);
		
		ReadPhylogeneticFile.speciesOrdersDisplaySelected = 0;
		ReadPhylogeneticFile.speciesOrdersFileLoaded = false;
		
		//hide color regulator slider
		Global.frame.colorRegulatorPanel.setVisible(false);

		//hide size-weight deviation slider
		Global.frame.sizeweightDeviationPanel.setVisible(false);

		Global.frame.leafSummaryPanel.setVisible(false);
		
		JViewport viewport = Global.frame.scrollPane.getViewport();
		// Taken before the size is restored below, so the bounds reflect the panel's size at the
		// moment of the call.
		Global.treemapbounds = new Rectangle2D.Double(
				Global.treemapdraw.getX() + viewport.getViewPosition().getX(), 
				Global.treemapdraw.getY() + viewport.getViewPosition().getY(), 
				Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight());		

		//size
		Global.treemapdraw.setSize(Global.normalSize);

		//preferredSize
		Global.treemapdraw.setPreferredSize(Global.normalPreferredSize);
	}
}
