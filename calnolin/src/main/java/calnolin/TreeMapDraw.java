package calnolin;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

/**
 * The drawing panel: paints the nodes recorded in Global.cellNode, the names
 * and class bar of a microarray, the dendrograms of a clustered microarray,
 * the frame bars of the clustering animation and the orders of a Newick tree.
 */
public class TreeMapDraw extends JPanel {

	/**
	 * Copied once when the panel is built, so later changes to TreemapAnimationThread.delay are
	 * not seen here.
	 */
	int delay = TreemapAnimationThread.delay; // milliseconds

	/**
	 * Records the nodes under root to be drawn: with "Tree" those of the
	 * levels shown as a tree, with "TreeMap" the others down to the cutoff.
	 */
	void copyDataFromTreeNodesToArrays(TreeNode root, String what) {
		// Only the exact string "Tree" selects tree mode; any other string, "TreeMap" included,
		// records the nodes below the tree levels.
		recordNodes(root, what.equals("Tree"));
	}

	/**
	 * A cutoff of -1 means no cutoff. Nodes deeper than the cutoff, and their subtrees, are never
	 * recorded. Appends at Global.counter without resetting it, so cellNode needs room for every
	 * node recorded between resets.
	 */
	private void recordNodes(TreeNode node, boolean tree) {
		if (Global.cutoff != -1 && node.depth > Global.cutoff)
			return;
		boolean shownAsTree = node.depth <= Global.numOfLevelsToBeShownAsTree;
		// In tree mode the walk stops at the first level below the tree levels, since every
		// descendant is deeper still.
		if (tree && !shownAsTree)
			return;
		// In treemap mode the tree levels are walked but not recorded, so that the deeper nodes
		// are reached.
		if (tree == shownAsTree)
			Global.cellNode[Global.counter++] = node;
		for (int i = 0; i < node.child.size(); i++)
			recordNodes((TreeNode) node.child.get(i), tree);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The count is read once, so nodes the animation thread appends during this paint wait for
		// the next one.
		int count = Global.counter;
		for (int i = 0; i < count; i++) {
			TreeNode node = Global.cellNode[i];
			if (node != null && node.rect != null)
				drawNode((Graphics2D) g, node);
		}
		// The overlays are drawn after the nodes so they lie on top of them. Nothing is overlaid
		// before a tree is loaded.
		if (!Global.treeLoaded || Global.fileType == null)
			return;
		if (Global.doubleClusteringTreemapAnimation) {
			drawFrameBar(g, TreemapAnimationThread.topBar1, TreemapAnimationThread.currentFrame1, TreemapAnimationThread.numOfFrames1, false);
			// The lower bar is coloured by class only while the classification is shown.
			drawFrameBar(g, TreemapAnimationThread.topBar2, TreemapAnimationThread.currentFrame2, TreemapAnimationThread.numOfFrames2, ReadMicroarray.showClassification);
		} else if (Global.fileType.equals("mic")) {
			drawMicroarrayNames(g);
			if (ReadMicroarray.isFileClassified)
				drawClassificationBar(g);
			if (Global.doubleClustering)
				drawDendrograms(g);
		}
	}

	private void drawNode(Graphics2D g, TreeNode node) {
		Rectangle2D.Double r = node.rect;
		// A node without a colour is painted black.
		Color fill = node.color == null ? Color.black : node.color;
		// Display mode 0 shows no orders, 1 an inset in the order's colour and 2 fills the whole
		// node with it.
		Color order = ReadPhylogeneticFile.speciesOrdersDisplaySelected == 0 ? null : orderColor(node);
		if (order != null && ReadPhylogeneticFile.speciesOrdersDisplaySelected == 2)
			fill = order;

		// RadialGradientPaint rejects empty bounds, so only leaves with a positive width and
		// height get a cushion.
		if (Global.drawCushions && node.isLeaf.booleanValue() && r.width > 0 && r.height > 0) {
			// Halfway to white: a fill of (0, 128, 0) gives a centre of (127, 191, 127) and an
			// edge of fill.darker().
			Color light = new Color((fill.getRed() + 255) / 2, (fill.getGreen() + 255) / 2, (fill.getBlue() + 255) / 2);
			g.setPaint(new RadialGradientPaint(r, new float[] {0f, 1f}, new Color[] {light, fill.darker()},
					MultipleGradientPaint.CycleMethod.NO_CYCLE));
		} else {
			g.setColor(fill);
		}
		g.fill(r);

		// distances and orders: the order in the middle of the node
		if (order != null && ReadPhylogeneticFile.speciesOrdersDisplaySelected == 1) {
			g.setColor(order);
			// The inset is half the node's width and height, centred, so it covers a quarter of
			// the area.
			g.fill(new Rectangle2D.Double(r.x + r.width / 4, r.y + r.height / 4, r.width / 2, r.height / 2));
		}

		// An explicit border colour wins over the depth shade.
		g.setColor(node.borderColor != null ? node.borderColor : depthColor(node));
		g.drawRect((int) r.x, (int) r.y, (int) r.width, (int) r.height);
	}

	/** The colour PopUp.computeColouredBorder gives a node off the highlighted path. */
	private Color depthColor(TreeNode node) {
		// Depth 2 of maxDepth 4 gives 50 + 0.5 * 200 = 150. Depths beyond maxDepth are clamped to
		// 255. Leaves are purple, inner nodes red.
		int shade = Math.min(255, (int) (50 + ((float) node.depth / Global.maxDepth) * 200));
		return node.isLeaf.booleanValue() ? new Color(shade, 0, shade) : new Color(shade, 0, 0);
	}

	/** The colour of the node's order, by its name, or null when it has none. */
	private Color orderColor(TreeNode node) {
		// Leaf names are looked up before inner names, so a name found in both lists takes the
		// leaf colour. Each name vector runs in step with its colour vector.
		if (!ReadPhylogeneticFile.speciesOrdersFileLoaded || !Global.fileType.equals("newick"))
			return null;
		int leaf = ReadPhylogeneticFile.speciesLeafVector.indexOf(node.name);
		if (leaf != -1)
			return (Color) ReadPhylogeneticFile.speciesLeafColorsVector.get(leaf);
		int internal = ReadPhylogeneticFile.speciesInternalVector.indexOf(node.name);
		if (internal != -1)
			return (Color) ReadPhylogeneticFile.speciesInternalColorsVector.get(internal);
		return null;
	}

	/** The gene names right of the rows, the person names under the columns. */
	private void drawMicroarrayNames(Graphics g) {
		// Rows are the root's children and columns are each row's children. Every row needs at
		// least one cell, because its last cell places the gene name.
		TreeNode root = Global.treeRoot;
		if (root == null || root.child.isEmpty())
			return;
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(Color.black);
		double bottom = 0;
		for (int i = 0; i < root.child.size(); i++) {
			TreeNode gene = (TreeNode) root.child.get(i);
			TreeNode last = (TreeNode) gene.child.get(gene.child.size() - 1);
			// Baseline at the row's middle plus half the ascent, so the text is centred
			// vertically.
			g.drawString(gene.name, (int) (last.rect.x + last.rect.width) + Constants.distanceFromMicroarrayBorderToText,
					(int) (gene.rect.y + (gene.rect.height + metrics.getAscent()) / 2));
			// The lowest row edge, where the column names start.
			bottom = Math.max(bottom, gene.rect.y + gene.rect.height);
		}
		// Rotates a copy, so the panel's own graphics keep their transform.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.rotate(Math.PI / 2);
		// Column names come from the first row only.
		TreeNode firstGene = (TreeNode) root.child.get(0);
		for (int j = 0; j < firstGene.child.size(); j++) {
			TreeNode cell = (TreeNode) firstGene.child.get(j);
			// rotated a quarter turn clockwise: x runs down, y runs left
			g2.drawString(cell.name, (int) bottom + Constants.distanceFromMicroarrayBorderToText,
					-(int) (cell.rect.x + (cell.rect.width - metrics.getAscent()) / 2));
		}
		g2.dispose();
	}

	private Color classColor(int person) {
		Object symbol = ReadMicroarray.classification.get(person);
		// A person whose class equals symbol1 is blue; any other symbol is orange.
		return symbol.equals(ReadMicroarray.symbol1) ? Color.blue : Color.orange;
	}

	/** A cell per person above the grid, coloured by the person's class. */
	private void drawClassificationBar(Graphics g) {
		Rectangle2D.Double bar = ReadMicroarray.classificationBounds;
		// One cell width per person from bar.x; the bar's own width is not used.
		for (int j = 0; j < ReadMicroarray.classification.size(); j++) {
			g.setColor(classColor(j));
			g.fillRect((int) bar.x + j * Constants.microarrayCellWidth, (int) bar.y,
					Constants.microarrayCellWidth, (int) bar.height);
		}
	}

	/** A frame bar: its frames (coloured by class if asked), the current one marked. */
	private void drawFrameBar(Graphics g, Rectangle2D.Double bar, int currentFrame, int numOfFrames, boolean byClass) {
		// A missing bar or zero frames draws nothing, which also keeps the division below from
		// running.
		if (bar == null || numOfFrames == 0)
			return;
		// A bar 300 pixels wide with 60 frames gives 5 pixels per frame.
		double frameWidth = bar.width / numOfFrames;
		g.setColor(Color.lightGray);
		g.fillRect((int) bar.x, (int) bar.y, (int) bar.width, (int) bar.height);
		// Class colours go only to frames that have a person in the classification.
		for (int i = 0; byClass && i < numOfFrames && i < ReadMicroarray.classification.size(); i++) {
			g.setColor(classColor(i));
			// Rounded up so that fractional frame widths leave no gaps between cells.
			g.fillRect((int) (bar.x + i * frameWidth), (int) bar.y, (int) Math.ceil(frameWidth), (int) bar.height);
		}
		g.setColor(Color.red);
		// At least 2 pixels wide, so the current frame stays visible when frames are narrower.
		g.fillRect((int) (bar.x + currentFrame * frameWidth), (int) bar.y, Math.max(2, (int) frameWidth), (int) bar.height);
		g.setColor(Color.black);
		// One pixel less, so the outline falls inside the bar.
		g.drawRect((int) bar.x, (int) bar.y, (int) bar.width - 1, (int) bar.height - 1);
	}

	/** The gene clustering left of the grid and the person clustering above it. */
	private void drawDendrograms(Graphics g) {
		Rectangle2D.Double grid = Global.treeRoot.rect;
		// The person dendrogram sits above the class bar when there is one.
		int top = (int) grid.y - (ReadMicroarray.isFileClassified ? Constants.classificationTopBarHeight : 0);
		ClusterNode genes = PerformClusterings2.clusterParametersGenes.clusterTreeRoot;
		ClusterNode people = PerformClusterings2.clusterParametersPeople.clusterTreeRoot;
		g.setColor(Color.black);
		// Starts (max depth + 1) levels left of the grid so the deepest branches end at its edge.
		// Max depth 3 with level distance 10 starts 40 pixels left.
		drawCluster(g, genes, (int) grid.x - (UtilitiesAnimation.findNumOfArrayListsAndMaxDepth(genes)[1] + 1) * Constants.clusterLevelDistance, (int) grid.x, true);
		drawCluster(g, people, top - (UtilitiesAnimation.findNumOfArrayListsAndMaxDepth(people)[1] + 1) * Constants.clusterLevelDistance, top, false);
	}

	/**
	 * Draws a cluster at the given level: its join and its children, or, for
	 * a cluster of tree nodes, a line to the grid's edge. For the genes the
	 * levels run right from the left, for the people down. Returns the
	 * cluster's place across the levels.
	 */
	private int drawCluster(Graphics g, ClusterNode node, int level, int edge, boolean genes) {
		int[] extremes = genes ? UtilitiesAnimation.findExtremeYsOfNodesInCluster(node) : UtilitiesAnimation.findExtremeXsOfNodesInCluster(node);
		int half = extremes[2] / 2;
		// The place is the midpoint of the first two extremes plus half the third. Extremes 100,
		// 200 and 20 give 150 + 10 = 160.
		int place = (int) ((float) extremes[0] + extremes[1]) / 2 + half;
		// A cluster of tree nodes ends its branch with a line to the grid edge.
		if (!node.childTreeNodes.isEmpty()) {
			line(g, level, place, edge, genes);
			return place;
		}
		join(g, level, extremes[0] + half, extremes[1] + half, genes);
		for (int j = 0; j < node.childClusterNodes.size(); j++) {
			ClusterNode child = (ClusterNode) node.childClusterNodes.get(j);
			// Null children and children with no content are skipped. Each other child is drawn
			// one level further in, then joined back to this level.
			if (child != null && (!child.childClusterNodes.isEmpty() || !child.childTreeNodes.isEmpty()))
				line(g, level, drawCluster(g, child, level + Constants.clusterLevelDistance, edge, genes), level + Constants.clusterLevelDistance, genes);
		}
		return place;
	}

	/** A line along the levels from one level to another, at the given place. */
	private void line(Graphics g, int fromLevel, int at, int toLevel, boolean genes) {
		if (genes)
			g.drawLine(fromLevel, at, toLevel, at);
		else
			g.drawLine(at, fromLevel, at, toLevel);
	}

	/** A join across the places from one to another, at the given level. */
	private void join(Graphics g, int level, int from, int to, boolean genes) {
		if (genes)
			g.drawLine(level, from, level, to);
		else
			g.drawLine(from, level, to, level);
	}
}
