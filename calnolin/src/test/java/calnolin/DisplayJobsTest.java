/*
 * Loads the shared TREE as a simple tree before every test, runs one job from the Treemap
 * Algorithms, Display or Tools menu or one mouse action, and checks the rectangles, colours,
 * counters or panels it leaves in Global. Menu jobs that ask a question go through answer, which
 * starts a User.play thread to pick the choice and joins it afterwards. Fields v3 and v7 point
 * into the freshly loaded tree. A test that loads another file has to look its nodes up again,
 * because v3 and v7 then belong to the old tree.
 */
package calnolin;

import static calnolin.User.child;
import static calnolin.User.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JList;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** The Treemap Algorithms, Display and Tools menus and the mouse on the drawing. */
public class DisplayJobsTest {

    /**
     * Caps each test at 60 seconds so a dialog left open fails the test instead of stalling the
     * run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /**
     * v3 is the root's second child and v7 is v3's second child, with weights 6 and 4 in TREE.
     */
    TreeNode v3, v7;

    @Before
    public void loadTree() throws Exception {
        User.load(User.write("tree.txt", FileJobsTest.TREE), "simple");
        v3 = child(Global.treeRoot, 1);
        v7 = child(v3, 1);
    }

    private void answer(Object choice, Runnable menuItem) throws Exception {
        // Starts the answering thread before the handler so the choice can be made while the
        // handler's dialog is up. The join then ensures the answer went in before the test
        // continues.
        Thread user = User.play(choose(choice));
        menuItem.run();
        user.join();
        User.idle();
    }

    @Test
    public void squarifiedLaysTheLeavesOutCloserToSquares() throws Exception {
        // A root of weight 6 with six leaves of weight 1. Slicing puts them side by side as thin
        // strips, so the worst aspect is large, and squarified has to bring it down.
        User.load(User.write("flat.txt", "v1 6 v2 1 v3 1 v4 1 v5 1 v6 1 v7 1\n"), "simple");
        double sliced = worstAspect();
        Global.frame.menuItemSquarified_actionPerformed(null);
        assertEquals("Squarified", Global.algo);
        assertTrue(worstAspect() < sliced);
        // the leaves share the root's area equally
        for (Object leaf : Global.treeRoot.child)
            assertEquals(area(Global.treeRoot) / 6, area((TreeNode) leaf), 1e-3);

        Global.frame.menuItemSlicenDice_actionPerformed(null);
        // Switching back must give exactly the first layout again, to within 1e-9.
        assertEquals(sliced, worstAspect(), 1e-9);
    }

    private static double worstAspect() {
        // The largest aspect ratio among the root's children.
        double worst = 0;
        for (Object leaf : Global.treeRoot.child)
            worst = Math.max(worst, aspect((TreeNode) leaf));
        return worst;
    }

    private static double aspect(TreeNode node) {
        // At least 1, and 1 only for a square; a 10 by 60 rectangle gives 6.
        return Math.max(node.rect.width / node.rect.height, node.rect.height / node.rect.width);
    }

    private static double area(TreeNode node) {
        return node.rect.width * node.rect.height;
    }

    @Test
    public void colourCodingFollowsTheChosenCurve() throws Exception {
        // The dialog is answered with the logarithmic curve, which is colour coding 1.
        answer("Logarithmic progression", () -> Global.frame.menuItemColorCoding_actionPerformed(null));
        assertEquals(1, Global.colorCoding);
        assertTrue(Global.frame.colorRegulatorPanel.isVisible());
        // 0.4 matches v7's weight 4 over the root's 10. With 999 the expected green is
        // 255·ln(400.6)/ln(1000), about 221, within 1.
        assertEquals(Math.round(255 * Math.log(0.4 * 999 + 1) / Math.log(1000)), v7.color.getGreen(), 1);

        SwingUtilities.invokeAndWait(() -> Global.frame.colorRegulator.setValue(9));
        // At regulator 9 the curve becomes 255·ln(4.6)/ln(10), about 169. The painted centre must
        // hold v7's colour unchanged, since flat nodes are filled with one colour.
        assertEquals(Math.round(255 * Math.log(0.4 * 9 + 1) / Math.log(10)), v7.color.getGreen(), 1);
        assertEquals(v7.color.getRGB(), User.centre(User.paint(), v7));
    }

    @Test
    public void sizeByWeightFollowsTheDeviationSlider() throws Exception {
        answer("Node size: weight, Node color: weight", () -> Global.frame.menuItemSizeWeight_actionPerformed(null));
        assertEquals(1, Global.sizeweightrelation);
        assertTrue(Global.frame.sizeweightDeviationPanel.isVisible());
        SwingUtilities.invokeAndWait(() -> Global.frame.sizeweightDeviation.setValue(100));
        // At deviation 100 a leaf's size is its weight (v7: 4), and v3's size is the sum of its
        // children's weights: v6 2, v7 4 and v8 1, which makes 7.
        assertEquals(4, v7.size, 1e-9);
        assertEquals(2 + 4 + 1, v3.size, 1e-9);
    }

    @Test
    public void theBorderInsetsTheChildren() throws Exception {
        answer(Integer.valueOf(2), () -> Global.frame.menuItemBorderSize_actionPerformed(null));
        assertEquals(2, Global.border);
        TreeNode v2 = child(Global.treeRoot, 0);
        // A border of 2 insets each level by 2 from its parent: v2 from the root, and v4 from v2.
        assertEquals(Global.treeRoot.rect.x + 2, v2.rect.x, 1e-9);
        assertEquals(v2.rect.x + 2, child(v2, 0).rect.x, 1e-9);
    }

    @Test
    public void thinNodesAreWidened() throws Exception {
        StringBuilder many = new StringBuilder("v3 1");
        for (int i = 10; i < 1010; i++)
            many.append(" v").append(i).append(" 1");
        // v3 gets a thousand and one leaves while v2 has none, so v2 comes out narrower than
        // thinnessThreshold, as the first assert checks. The answer 3 must then widen it by
        // exactly 3.
        User.load(User.write("thin.txt", "v1 1 v2 1 v3 1\n" + many + "\n"), "simple");
        TreeNode thin = child(Global.treeRoot, 0);
        double width = thin.rect.width;
        assertTrue(width < Constants.thinnessThreshold);
        answer(Integer.valueOf(3), () -> Global.frame.menuItemThinNodes_actionPerformed(null));
        assertEquals(width + 3, child(Global.treeRoot, 0).rect.width, 1e-9);
    }

    @Test
    public void cushionsShadeTheLeaves() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The drawing is marked clean first, so a dirty region afterwards can only come from
            // the cushions handler. All of this runs inside invokeAndWait, so it happens on the
            // event thread before a repaint can clear it.
            RepaintManager repaints = RepaintManager.currentManager(Global.treemapdraw);
            repaints.markCompletelyClean(Global.treemapdraw);
            Global.frame.menuItemCushions_actionPerformed(null);
            // the drawing is asked to repaint at once
            assertEquals(new Rectangle(Global.treemapdraw.getSize()), repaints.getDirtyRegion(Global.treemapdraw));
        });
        assertTrue(Global.drawCushions);
        // The menu item toggles, so once cushions are on it offers the flat view.
        assertEquals("Flat Treemaps", Global.frame.menuItemCushions.getText());
        BufferedImage image = User.paint();
        // TreeMapDraw fills a leaf's cushion with a radial gradient from a colour halfway to white
        // at the centre to a darker colour at the edge. So the centre has to be greener than a
        // point 3 px inside the left edge.
        Color centre = new Color(User.centre(image, v7));
        Color edge = new Color(image.getRGB((int) v7.rect.x + 3, (int) (v7.rect.y + v7.rect.height / 2)));
        assertTrue(centre.getGreen() > edge.getGreen());
    }

    @Test
    public void cutLeavesDrawsDownToTheCutoff() throws Exception {
        answer("1", () -> Global.frame.menuItemCutLeaves_actionPerformed(null));
        assertEquals(1, Global.cutoff);
        // With cutoff 1 only depths 0 and 1 are recorded: v1, v2 and v3.
        assertEquals(3, Global.counter);
        for (int i = 0; i < Global.counter; i++)
            assertTrue(Global.cellNode[i].depth <= 1);

        // zoomed into v2, whose leaves lie above the deepest ones, the cutoff is offered again
        User.load(User.write("deep.txt", FileJobsTest.TREE + "v8 1 v9 1\n"), "simple");
        // The extra line gives v8 a child v9, so the deepest leaf is at depth 3. Zooming into v4
        // and going up to its parent makes v2, with leaves v4 and v5 one level below it, the root,
        // and the cutoff 1 has to be accepted there too.
        TreeNode v4 = child(Global.treeRoot, 0, 0);
        User.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, (int) v4.rect.x + 1, (int) v4.rect.y + 1);
        SwingUtilities.invokeAndWait(() -> Global.frame.menuItemZoomToRoot.doClick());
        SwingUtilities.invokeAndWait(() -> Global.frame.menuItemGoToParent.doClick());
        assertEquals("v2", Global.treeRoot.name);
        answer("1", () -> Global.frame.menuItemCutLeaves_actionPerformed(null));
        assertEquals(1, Global.cutoff);
    }

    @Test
    public void showAsTreeDrawsTheUpperLevelsAsATree() throws Exception {
        answer("1", () -> Global.frame.menuItemShowAsTree_actionPerformed(null));
        assertEquals(1, Global.numOfLevelsToBeShownAsTree);
        // Tree levels are laid out as bands of thicknessOfEachLevel, and the treemaps of the
        // deeper nodes start below v2's band.
        assertEquals(ShowAsTreeGlobals.thicknessOfEachLevel, Global.treeRoot.rect.height, 1e-9);
        TreeNode v2 = child(Global.treeRoot, 0), v4 = child(v2, 0);
        assertEquals(ShowAsTreeGlobals.thicknessOfEachLevel, v2.rect.height, 1e-9);
        assertTrue(v4.rect.y >= v2.rect.y + v2.rect.height);
        // every node is drawn once: the tree levels and the treemaps below them
        assertEquals(8, Global.counter);
    }

    @Test
    public void redesignToTreeCenterAndBack() throws Exception {
        // A path of five nodes, v1 to v5. Its centre is v3, two edges from each end.
        User.load(User.write("path.txt", "v1 1 v2 1\nv2 1 v3 1\nv3 1 v4 1\nv4 1 v5 1\n"), "simple");
        Global.frame.menuItemRedesignToTreeCenter_actionPerformed(null);
        assertEquals("v3", Global.treeRoot.name);
        assertEquals("Redesign to Original Root", Global.frame.menuItemRedesignToTreeCenter.getText());
        // A second call, through the renamed item, has to bring back the original root v1.
        Global.frame.menuItemRedesignToTreeCenter_actionPerformed(null);
        assertEquals("v1", Global.treeRoot.name);
    }

    @Test
    public void hoverShowsTheNodeAndHighlightsItsPath() throws Exception {
        int x = (int) (v7.rect.x + v7.rect.width / 2), y = (int) (v7.rect.y + v7.rect.height / 2);
        User.mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, x, y);
        assertSame(v7, PopUp.leaf);
        // The popup text gives v7's name, size and depth. v3 is v7's parent on the highlighted
        // path and gets a border colour, which TreeMapDraw uses in place of the depth shade.
        assertTrue(Global.popUp.isShowing());
        assertTrue(User.labels(Global.popUp).contains("Vertex: v7. Size: 1.0. Depth: 2"));
        assertNotNull(v3.borderColor);
    }

    @Test
    public void rightClickZoomsAndRedesigns() throws Exception {
        int x = (int) (v7.rect.x + v7.rect.width / 2), y = (int) (v7.rect.y + v7.rect.height / 2);
        User.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, x, y);
        assertTrue(Frame1.rightClickMenu.isShowing());
        SwingUtilities.invokeAndWait(() -> Global.frame.menuItemZoomToRoot.doClick());
        assertSame(v7, Global.treeRoot);
        SwingUtilities.invokeAndWait(() -> Global.frame.menuItemGoToParent.doClick());
        assertSame(v3, Global.treeRoot);

        // Loads the same file again to undo the zoom. Right-clicking just inside v4's corner makes
        // v4 the node that Redesign to Root acts on.
        User.load(Global.frame.file, "simple");
        TreeNode v2 = child(Global.treeRoot, 0);
        TreeNode v4 = child(v2, 0);
        User.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, (int) v4.rect.x + 1, (int) v4.rect.y + 1);
        SwingUtilities.invokeAndWait(() -> Global.frame.menuItemRedesignToRoot.doClick());
        assertSame(v4, Global.treeRoot);
        // Redesigning turns the tree at v4: v2, its old parent, becomes its child, and the old
        // root v1 hangs under v2 as its second child.
        assertSame(v2, child(v4, 0));
        assertEquals("v1", child(v2, 1).name);
    }

    @Test
    public void middleClickListsTheLeavesWithTheirDistances() throws Exception {
        answer("1", () -> Global.frame.menuItemCutLeaves_actionPerformed(null));
        // The cut keeps v3's three leaves visible as one cell, and the middle click lists them
        // with a count line first.
        User.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON2, (int) v3.rect.x + 1, (int) v3.rect.y + 1);
        assertTrue(Global.frame.leafSummaryPanel.isVisible());
        assertEquals("3 leaves", Global.frame.leavesJList.getModel().getElementAt(0));
        // a leaf's distance adds the weights above it
        assertEquals("v7:10.0", Global.frame.leavesJList.getModel().getElementAt(2));
        // every line is shown whole
        JList list = Global.frame.leavesJList;
        // Each rendered line must fit the list's preferred width, and the cells together must fill
        // exactly its preferred height, so no line is cut off.
        for (int i = 0; i < list.getModel().getSize(); i++)
            assertTrue(list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false)
                    .getPreferredSize().width <= list.getPreferredSize().width);
        assertEquals(list.getCellBounds(0, list.getModel().getSize() - 1).height, list.getPreferredSize().height);
    }
}
