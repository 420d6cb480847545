/*
 * Loads a microarray whose first line gives each person's class, clusters its genes and people
 * before every test, and checks what the clustering leaves behind. It checks the reordered grid,
 * the dendrograms beside it, the join distances, and the classes that move with the columns. It
 * also checks the animation of both clusterings as treemaps: its frame bars, mouse picks, the
 * Locate Corresponding Node menu item and the Newick export of every frame. All of this state sits
 * in static fields of Global, PerformClusterings2, ReadMicroarray and TreemapAnimationThread. So
 * the setup has to rebuild it for each test, and the teardown stops the animator thread a test may
 * have started.
 */
package calnolin;

import static calnolin.User.child;
import static calnolin.User.chooseFile;
import static calnolin.User.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Clustering a classified microarray and animating the clusterings as treemaps. */
public class ClusteringJobsTest {

    /**
     * Caps each test at 60 seconds, so a dialog that no step answers fails the test instead of
     * hanging the whole run.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    // classes of Person 1 to Person 4
    static final String[] CLASSES = {"0", "0", "1", "1"};

    @Before
    public void loadAndCluster() throws Exception {
        // Cuts MICROARRAY at its last row, "3\t1\t-2.2\t0.7", which is the only place "3\t1"
        // occurs. That keeps four genes, each row ending in its newline, so the grid is four genes
        // by four people and matches the four classes.
        String genes = FileJobsTest.MICROARRAY.substring(0, FileJobsTest.MICROARRAY.lastIndexOf("3\t1"));
        // A classified file asks a yes/no question while it loads; in FileJobsTest "Yes" leads to
        // the filter dialog. The answering thread is started before the load so it can click "No"
        // and keep every gene.
        Thread user = User.play(click("No"));
        User.load(User.write("classified.txt", String.join("\t", CLASSES) + "\n" + genes), "mic");
        // Joined so the question has surely been answered before the clustering starts.
        user.join();
        performClusterings();
    }

    /** Clustering Algorithms > Perform Clusterings...: hierarchical, single linkage, Mean Value (Euclidean) distance. */
    private static void performClusterings() throws Exception {
        // Opens the dialog through its menu handler, then sets its boxes and presses OK on the
        // event thread. Index 0 of each box gives the choices named above, and invokeAndWait
        // returns only after the click has run.
        Global.frame.menuItemPerformClusterings_actionPerformed(null);
        SwingUtilities.invokeAndWait(() -> {
            PerformClusterings2.clusteringAlgoBox.setSelectedIndex(0);
            PerformClusterings2.hierarchicalClusterMethod.setSelectedIndex(0);
            PerformClusterings2.hierarchicalDistanceFunction.setSelectedIndex(0);
            PerformClusterings2.okButton.doClick();
        });
        User.idle();
    }

    @After
    public void stopAnimation() {
        // Stops the animator after every test; theClusteringsAnimateAsTreemaps shows it stays
        // alive while the animation is displayed. Without this it would keep changing the static
        // frame fields that the next test reads.
        TreemapAnimationThread.stopThread();
    }

    private static String nameOf(ClusterNode leaf) {
        // The name of the parent of the cluster's first tree node. The tests compare it with gene
        // names for the gene clustering and with "Person n" for the people clustering, so it only
        // works on clusters that hold tree nodes.
        return ((TreeNode) leaf.childTreeNodes.get(0)).parent.name;
    }

    private static ClusterNode sibling(ClusterNode cluster) {
        // Expects the parent to have at least two child clusters and returns the first one that is
        // not the given cluster. Any child past the second is never looked at.
        ClusterNode sibling = (ClusterNode) cluster.parent.childClusterNodes.get(0);
        return sibling != cluster ? sibling : (ClusterNode) cluster.parent.childClusterNodes.get(1);
    }

    @Test
    public void clusteringReordersTheGridAndDrawsTheDendrograms() throws Exception {
        // The leaf order of the gene clustering has to equal the row order of the grid, which
        // shows that the rows were rearranged to follow the clustering.
        assertTrue(Global.doubleClustering);
        List<String> clustered = new ArrayList<>(), rows = new ArrayList<>();
        for (Object leaf : Global.clusteringLeafList_Level1Genes_Level2People)
            clustered.add(nameOf((ClusterNode) leaf));
        for (Object gene : Global.treeRoot.child)
            rows.add(((TreeNode) gene).name);
        assertEquals(clustered, rows);

        BufferedImage image = User.paint();
        TreeNode first = child(Global.treeRoot, 0, 0);
        // the gene dendrogram left of the rows, the person dendrogram above the class bar
        assertTrue(FileJobsTest.inked(image, 0, (int) first.rect.y, (int) first.rect.x - 1, 4 * Constants.microarrayCellHeight));
        assertTrue(FileJobsTest.inked(image, (int) first.rect.x, 0, 4 * Constants.microarrayCellWidth,
                (int) ReadMicroarray.classificationBounds.y - 1));
    }

    @Test
    public void theClosestPeopleAreJoinedAtTheirDistance() throws Exception {
        // people's means 0, 1, 1.1 and 5: Person 2 and Person 3 are the closest pair; the last two are joined then
        User.load(User.write("near.txt", "0\t1\t1.1\t5\n0\t1\t1.1\t5\n"), "mic");
        performClusterings();
        for (Object leaf : Global.clusteringLeafList_Level1People_Level2Genes) {
            ClusterNode cluster = (ClusterNode) leaf;
            if (nameOf(cluster).equals("Person 2")) {
                assertEquals("Person 3", nameOf(sibling(cluster)));
                // Both gene rows repeat the same values, so each person's mean is its value.
                // Person 2 at 1 and Person 3 at 1.1 are 0.1 apart, the smallest gap between any
                // two people, and that gap is expected on their parent cluster. The asserts only
                // run for the two named persons and pass over the other leaves.
                assertEquals(0.1, cluster.parent.distanceToParent, 1e-9);
            }
            if (nameOf(cluster).equals("Person 1")) {
                assertEquals("Person 4", nameOf(sibling(cluster)));
                assertEquals(5, cluster.parent.distanceToParent, 1e-9);
            }
        }
    }

    @Test
    public void peopleFurtherApartThanAMillionAreJoined() throws Exception {
        // Neighbouring people are 20,000,000 apart, far above a million. Person 1 at 0 and Person
        // 2 at 20,000,000 must still be joined, and the join must record that exact gap.
        User.load(User.write("far.txt", "0\t20000000\t40000000\t60000000\n0\t20000000\t40000000\t60000000\n"), "mic");
        performClusterings();
        for (Object leaf : Global.clusteringLeafList_Level1People_Level2Genes) {
            ClusterNode cluster = (ClusterNode) leaf;
            if (nameOf(cluster).equals("Person 1")) {
                assertEquals("Person 2", nameOf(sibling(cluster)));
                assertEquals(20000000, cluster.parent.distanceToParent, 1e-9);
            }
        }
    }

    @Test
    public void missingValuesAreLeftOutOfTheMeansAndCorrelations() throws Exception {
        // GeneA: 1, missing, 1; GeneB: all missing
        User.load(User.excel("gaps.xls", new Object[] {null, "P1", "P2", "P3"},
                new Object[] {"GeneA", 1, null, 1}, new Object[] {"GeneB"}), "mic");
        for (Object leaf : Global.clusteringLeafList_Level1Genes_Level2People) {
            ClusterNode gene = (ClusterNode) leaf;
            assertEquals(nameOf(gene).equals("GeneA") ? 1 : 0, gene.meanValue, 1e-9);
            assertEquals(0, gene.correlationCoefficient, 1e-9);
        }
    }

    @Test
    public void theClassesFollowTheReorderedPeople() {
        TreeNode row = child(Global.treeRoot, 0);
        for (int j = 0; j < row.child.size(); j++) {
            // Reads the person's number from a name such as "Person 3" and looks up CLASSES[2].
            // Column j of the class list must then hold the class of whichever person the
            // clustering moved into that column.
            int person = Integer.parseInt(child(row, j).name.substring("Person ".length()));
            assertEquals(CLASSES[person - 1], ReadMicroarray.classification.get(j));
        }
    }

    @Test
    public void theClusteringsAnimateAsTreemaps() throws Exception {
        Global.frame.menuItemDisplayClusteringsAsTreemap_actionPerformed(null);
        assertTrue(Global.doubleClusteringTreemapAnimation);
        // One frame per gene in the first list and one per person in the second.
        assertEquals(Global.numOfGenes, TreemapAnimationThread.frameList1.size());
        assertEquals(Global.numOfPeople, TreemapAnimationThread.frameList2.size());
        assertTrue(TreemapAnimationThread.doubleClusteringTreemapAnimator.isAlive());

        SwingUtilities.invokeAndWait(() -> Global.frame.animationSpeed.setValue(Constants.maxAnimationDelay));
        // The speed slider runs opposite to the delay: setting it to maxAnimationDelay leaves the
        // thread's delay at minAnimationDelay.
        assertEquals(Constants.minAnimationDelay, TreemapAnimationThread.delay);

        // a click on the upper bar picks and holds its frame
        double frameWidth = TreemapAnimationThread.topBar1.width / TreemapAnimationThread.numOfFrames1;
        // Pressing at 2.5 frame widths lands in the middle of frame 2 of the upper bar, and 2 px
        // down keeps the press inside that bar.
        User.mouse(MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, (int) (2.5 * frameWidth), 2);
        assertTrue(TreemapAnimationThread.freezeFrame1);
        // Gives the animator thread time to move to the picked frame before currentFrame1 is read.
        Thread.sleep(100);
        assertEquals(2, TreemapAnimationThread.currentFrame1);
        BufferedImage image = User.paint();
        // TreeMapDraw.drawFrameBar fills the current frame red and leaves the rest light grey, so
        // frame 2 must differ from frame 0.
        assertNotEquals(image.getRGB((int) (2.5 * frameWidth), 3), image.getRGB((int) (0.5 * frameWidth), 3));

        // the lower bar's person frames in their classes' colours
        Global.frame.menuItemShowClassification_actionPerformed(null);
        assertTrue(ReadMicroarray.showClassification);
        // Frame 2 is held at 0, where the red marker is drawn, so the samples below only use
        // frames 1 to 3. Each of those is blue or orange by class, so two frames share a colour
        // exactly when their people share a class.
        TreemapAnimationThread.freezeFrame2 = true;
        TreemapAnimationThread.currentFrame2 = 0;
        image = User.paint();
        double personWidth = TreemapAnimationThread.topBar2.width / TreemapAnimationThread.numOfFrames2;
        int y = (int) TreemapAnimationThread.topBar2.y + 3;
        int[] colours = new int[4];
        for (int j = 1; j < 4; j++)
            colours[j] = image.getRGB((int) ((j + 0.5) * personWidth), y);
        for (int j = 1; j < 4; j++)
            for (int k = 1; k < 4; k++)
                assertEquals(ReadMicroarray.classification.get(j).equals(ReadMicroarray.classification.get(k)), colours[j] == colours[k]);
    }

    @Test
    public void aLeafLocatesItsCorrespondingNode() throws Exception {
        Global.frame.menuItemDisplayClusteringsAsTreemap_actionPerformed(null);
        TreemapAnimationThread.freezeFrame1 = true;
        TreemapAnimationThread.freezeFrame2 = true;
        // Both bars are frozen, then the test waits one delay plus 200 ms so the frames shown are
        // laid out before the leaf's rectangle is read.
        Thread.sleep(TreemapAnimationThread.delay + 200);
        TreeNode leaf = child(TreemapAnimationThread.treeRoot1, 0);
        while (!leaf.child.isEmpty())
            leaf = child(leaf, 0);
        // Descends through first children to a leaf of the first tree, then moves the pointer onto
        // its centre before releasing the right button there, as a real click would.
        int x = (int) (leaf.rect.x + leaf.rect.width / 2), y = (int) (leaf.rect.y + leaf.rect.height / 2);
        User.mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, x, y);
        User.mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, x, y);
        assertTrue(Frame1.rightClickMenu.isShowing());
        SwingUtilities.invokeAndWait(() -> Global.frame.menuItemLocateCorrespondingNode.doClick());
        assertTrue(PerformClusterings2.correspondingNodeLocated);
        // the person leaf is found among the genes' treemaps below
        assertTrue(PerformClusterings2.correspondingNodeY > TreemapAnimationThread.topBar2.y);
    }

    @Test
    public void eachFrameIsExportedAsNewick() throws Exception {
        Global.frame.menuItemDisplayClusteringsAsTreemap_actionPerformed(null);
        File prefix = new File(User.folder, "frame-");
        // The chosen file "frame-" acts as a prefix: one file named prefix + node name + ".nw" is
        // expected for every gene and every person, which makes one per animation frame.
        Thread user = User.play(chooseFile(prefix));
        Global.frame.menuItemExportNewickFile_actionPerformed(null);
        user.join();
        for (Object gene : Global.treeRoot_Level1Genes_Level2People.child)
            assertTrue(new File(User.folder, "frame-" + ((TreeNode) gene).name + ".nw").exists());
        for (Object person : Global.treeRoot_Level1People_Level2Genes.child)
            assertTrue(new File(User.folder, "frame-" + ((TreeNode) person).name + ".nw").exists());
    }
}
