/*
 * Tree node holding a name, size, weight, layout rectangle, depth, colors, leaf flag, children and
 * parent link.
 */
package calnolin;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

public class TreeNode {
	//attributes
	protected String 				name = null;
	protected double				size ;
	protected double				weight ;
	protected Rectangle2D.Double 	rect	= new Rectangle2D.Double();
	protected int 					depth;
	protected Color         		color = null;
	protected Color         		borderColor = null;
	protected Boolean				isLeaf = new Boolean(false);
	protected ArrayList 			child = new ArrayList();
	protected TreeNode 				parent = null; 

	public void copyStatsFrom(TreeNode original){

		name = original.name;
		size = original.size;
		weight = original.weight;
		// The rectangle and child list are assigned, not copied, so later changes to either node's
		// rect or children show in both.
		rect = original.rect;
		depth = original.depth;
		color = original.color;
		borderColor = original.borderColor;
		isLeaf = original.isLeaf;
		child = original.child;
		parent = original.parent;
	}
}
