/*
 * Starts the program and runs the File menu's jobs on each input format the program reads: a text
 * tree of weighted nodes, a tab-separated microarray with an optional class line, an Excel
 * microarray, and a Newick tree with an order file. Each test writes its input, loads it with
 * User.load, and checks the static state in Global, ReadMicroarray or ReadPhylogeneticFile
 * together with pixels of a painted image. Dialogs are answered by User.play threads started
 * before the blocking call and joined before the asserts. TREE, MICROARRAY and inked are also used
 * by the other test classes.
 */
package calnolin;

import static calnolin.User.child;
import static calnolin.User.choose;
import static calnolin.User.chooseFile;
import static calnolin.User.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Starting the program and the File menu's jobs, with the file formats' rules. */
public class FileJobsTest {

    /**
     * Caps each test at 60 seconds so an unanswered dialog ends the test rather than hanging it.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(60);

    /**
     * Each line is a parent and its weight followed by its children and their weights. v1 (10) has
     * v2 (4) and v3 (6), v2 has v4 and v5, and v3 has v6, v7 and v8, eight nodes in all.
     */
    static final String TREE = "v1 10 v2 4 v3 6\nv2 4 v4 1 v5 3\nv3 6 v6 2 v7 4 v8 1\n";
    /**
     * Five lines of four tab-separated values with no class line, read as five genes by four
     * people.
     */
    static final String MICROARRAY = "1.5\t-2\t3\t0.2\n0.5\t4\t-1\t-0.3\n2\t-3.5\t1\t1.1\n-1\t-2\t0.5\t2.5\n3\t1\t-2.2\t0.7\n";

    @Test
    public void startShowsTheMenusAndStacksTheRightPanel() throws Exception {
        Frame1 frame = User.start();
        JMenuBar bar = frame.getJMenuBar();
        List<String> menus = new ArrayList<>();
        for (int i = 0; i < bar.getMenuCount(); i++)
            menus.add(bar.getMenu(i).getText());
        assertEquals(Arrays.asList("File", "Treemap Algorithms", "Clustering Algorithms", "Display", "Tools"), menus);
        // the file choosers start in the program's own folder
        assertTrue(new File(Application1.classDirectory).isDirectory());

        // The two optional panels are shown and laid out on the event thread. The loop then checks
        // that each panel lies wholly below the one before it, down to the info panel.
        SwingUtilities.invokeAndWait(() -> {
            frame.colorRegulatorPanel.setVisible(true);
            frame.animationSpeedPanel.setVisible(true);
            frame.rightPanel.validate();
        });
        Component previous = null;
        for (Component part : new Component[] {frame.colorRegulatorPanel, frame.animationSpeedPanel, frame.infoPanel}) {
            if (previous != null)
                assertTrue(part.getY() >= previous.getY() + previous.getHeight());
            previous = part;
        }
        // Hidden again afterwards, as they were before the test.
        SwingUtilities.invokeAndWait(() -> {
            frame.colorRegulatorPanel.setVisible(false);
            frame.animationSpeedPanel.setVisible(false);
        });
    }

    /** Starts the program and chooses File > Exit: run in a process of its own. */
    public static class StartAndExit {
        /**
         * The frame is built on the event thread first. The Exit click is queued behind that work,
         * so it runs on a finished frame.
         */
        public static void main(String[] args) throws Exception {
            SwingUtilities.invokeAndWait(Application1::new);
            SwingUtilities.invokeLater(() -> Global.frame.menuItemExit.doClick());
        }
    }

    @Test
    public void exitEndsTheProgram() throws Exception {
        // Starts the same Java with this test's class path, so it runs StartAndExit in a separate
        // process.
        Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), StartAndExit.class.getName()).inheritIO().start();
        boolean ended = program.waitFor(30, TimeUnit.SECONDS);
        // Kills the process in any case, so a program that did not end does not outlive the test.
        // ended is asserted before exitValue is read, because exitValue only has a value once the
        // process has ended.
        program.destroyForcibly();
        assertTrue(ended);
        assertEquals(0, program.exitValue());
    }

    @Test
    public void aTreeFileIsDrawnAsATreemap() throws Exception {
        User.load(User.write("tree.txt", TREE), "simple");
        // the file is opened again for each node, and closed again
        int open = new File("/proc/self/fd").list().length;
        // /proc/self/fd lists this process's open file descriptors on Linux. Loading the same file
        // a second time must not leave more of them open than after the first load.
        User.load(User.write("tree.txt", TREE), "simple");
        assertTrue(new File("/proc/self/fd").list().length <= open);

        assertTrue(Global.treeLoaded);
        TreeNode v2 = child(Global.treeRoot, 0), v3 = child(Global.treeRoot, 1);
        assertEquals("v2", v2.name);
        // slice and dice: v2 has two leaves, v3 three
        assertEquals(2.0 / 3.0, v2.rect.width / v3.rect.width, 1e-9);
        // All eight nodes of TREE are recorded for drawing, which is Global.counter.
        assertEquals(8, Global.counter);
        TreeNode v7 = child(v3, 1);
        assertEquals(v7.color.getRGB(), User.centre(User.paint(), v7));
        assertTrue(User.labels(Global.frame.infoPanel).contains("Data type: Standard Tree"));

        // an empty line between the nodes' lines is skipped
        User.load(User.write("blank.txt", TREE.replace("\nv2", "\n\nv2")), "simple");
        assertEquals(8, Global.counter);
    }

    @Test
    public void aMicroarrayIsDrawnAsAGridWithNames() throws Exception {
        // Each cell becomes a child of its gene row and takes the value as its weight, so Gene 3's
        // second cell holds -3.5 from the row "2\t-3.5\t1\t1.1".
        User.load(User.write("array.txt", MICROARRAY), "mic");

        assertEquals(5, Global.numOfGenes);
        assertEquals(4, Global.numOfPeople);
        TreeNode gene3 = child(Global.treeRoot, 2), cell = child(gene3, 1);
        assertEquals("Gene 3", gene3.name);
        assertEquals("Person 2", cell.name);
        assertEquals(-3.5, cell.weight, 0);
        assertEquals(Constants.microarrayCellWidth, cell.rect.width, 0);
        assertEquals(Constants.microarrayCellHeight, cell.rect.height, 0);

        BufferedImage image = User.paint();
        assertEquals(cell.color.getRGB(), User.centre(image, cell));
        // The gene name is drawn right of the row's fourth cell, past the text gap, so black has
        // to appear in a 40 px strip there. The person names appear below the grid, in a 40 px
        // band under the cell's column.
        assertTrue(inked(image, (int) (gene3.rect.x + 4 * Constants.microarrayCellWidth + Constants.distanceFromMicroarrayBorderToText),
                (int) gene3.rect.y, 40, Constants.microarrayCellHeight));
        assertTrue(inked(image, (int) cell.rect.x, (int) (Global.treemapbounds.y + Global.treemapbounds.height + Constants.distanceFromMicroarrayBorderToText),
                Constants.microarrayCellWidth, 40));
        assertTrue(User.labels(Global.frame.infoPanel).contains("Data type: Microarray"));
    }

    /** Whether the area holds black, as text does. */
    static boolean inked(BufferedImage image, int x, int y, int width, int height) {
        // Only pure black counts, since the top byte (alpha) is masked off. The whole area must
        // lie inside the image, or getRGB throws.
        for (int i = x; i < x + width; i++)
            for (int j = y; j < y + height; j++)
                if ((image.getRGB(i, j) & 0xffffff) == 0)
                    return true;
        return false;
    }

    @Test
    public void filesWithOtherCharactersAreRefusedWithAMessage() throws Exception {
        // Each refusal shows a message, so each load gets a thread that clicks "OK". An x in the
        // microarray and a # in a Newick name leave nothing loaded.
        Thread user = User.play(click("OK"));
        User.load(User.write("letters.txt", "1\t2\nx\t3\n"), "mic");
        user.join();
        assertFalse(Global.treeLoaded);

        user = User.play(click("OK"));
        User.load(User.write("bad.nw", "((A:1,B#:2),C:1);"), "newick");
        user.join();
        assertFalse(Global.treeLoaded);

        // a tree file's bad line holds no children: v2 stays a leaf
        user = User.play(click("OK"));
        // "four" is no number, so the line that would give v2 its children is refused and v2 stays
        // a leaf under v1.
        User.load(User.write("bad.txt", "v1 10 v2 4\nv2 four\n"), "simple");
        user.join();
        assertTrue(child(Global.treeRoot, 0).child.isEmpty());

        // a root without its weight
        User.load(User.write("root.txt", "v1\n"), "simple");
        assertFalse(Global.treeLoaded);
    }

    @Test
    public void aClassifiedMicroarrayIsFilteredAndTheBestGenesOpened() throws Exception {
        File input = User.write("classified.txt", "0\t0\t1\t1\n" + MICROARRAY);
        File best = new File(User.folder, "best.txt");
        // "Yes" opens the filter dialog, and the step matched to its para2 field fills both
        // thresholds. The best genes are then saved to best.txt and opened. Opening that file asks
        // the classified-file question again, and "No" stops a second round of filtering.
        Thread user = User.play(click("Yes"),
                new User.Step(c -> c == PavlidisDialog.para2, c -> {
                    PavlidisDialog.para1.setText("0.4");
                    PavlidisDialog.para2.setText("0.3");
                }),
                click("Save As..."), chooseFile(best), click("Open file"),
                // the best genes file is classified too: no second filtering
                click("No"));
        User.load(input, "mic");
        user.join();

        List<String> lines = Files.readAllLines(best.toPath());
        // The class line is written back with a tab after each class.
        assertEquals("0\t0\t1\t1\t", lines.get(0));
        assertEquals(best.getAbsolutePath(), Global.filename);
        assertTrue(ReadMicroarray.isFileClassified);
        // Every line of the saved file but the class line is a gene.
        assertEquals(lines.size() - 1, Global.numOfGenes);

        // the class bar: a cell per person coloured by its class
        BufferedImage image = User.paint();
        int y = (int) (ReadMicroarray.classificationBounds.y + 2);
        int x = (int) ReadMicroarray.classificationBounds.x + Constants.microarrayCellWidth / 2;
        // x is the middle of the first class cell. Persons 1 and 2 are both class 0 and share a
        // colour; Person 3 is class 1 and gets the other one.
        assertEquals(image.getRGB(x, y), image.getRGB(x + Constants.microarrayCellWidth, y));
        assertNotEquals(image.getRGB(x, y), image.getRGB(x + 2 * Constants.microarrayCellWidth, y));
    }

    @Test
    public void aFilterParameterThatIsNoNumberIsRefused() throws Exception {
        Thread user = User.play(click("Yes"),
                new User.Step(c -> c == PavlidisDialog.para1, c -> {
                    PavlidisDialog.para1.setText("much");
                    // A parameter that is no number brings a message answered with "OK", and the
                    // field is set back to "0". "Cancel" then closes the filter dialog without
                    // filtering.
                    PavlidisDialog.para1.postActionEvent();
                }),
                click("OK"), click("Cancel"));
        User.load(User.write("classified.txt", "0\t1\n1\t2\n3\t4\n"), "mic");
        user.join();
        assertEquals("0", PavlidisDialog.para1.getText());
        // cancelled: the file itself is shown
        assertEquals(2, Global.numOfGenes);
    }

    @Test
    public void anExcelMicroarrayIsReadThroughTheAccessor() throws Exception {
        // The first row holds the person names after an empty corner. Each further row holds a
        // gene name and its values, and null leaves a cell empty.
        User.load(User.excel("array.xls", new Object[] {null, "Anna", "Ben"},
                new Object[] {"GeneA", 0.5, 0}, new Object[] {"GeneB", 1.5, null}, new Object[] {"GeneC", 2.5, -2}), "mic");

        assertEquals(3, Global.numOfGenes);
        assertEquals(2, Global.numOfPeople);
        TreeNode geneB = child(Global.treeRoot, 1);
        assertEquals("GeneB", geneB.name);
        assertEquals("Anna", child(geneB, 0).name);
        assertEquals(1.5, child(geneB, 0).weight, 0);
        // the empty cell is a missing value
        assertEquals(Constants.symbolForNAGeneExp, child(geneB, 1).weight, 0);
        assertEquals(Color.lightGray, child(geneB, 1).color);

        // a value that is no number: the sheet is refused
        User.load(User.excel("text.xls", new Object[] {null, "Anna"}, new Object[] {"GeneA", "high"}), "mic");
        assertFalse(Global.treeLoaded);
    }

    /**
     * A and B form one subtree, C and D another, and E hangs straight from the root.
     */
    static final String NEWICK = "((A:1,B:2):0.5,(C:1.5,D:1):0.7,E:2);";

    @Test
    public void aNewickFileWithOrdersShowsTheOrders() throws Exception {
        File orders = User.write("orders.txt", "A,o1\nB,o1\nC,o2\nD,o2\nE,o3\n");
        // "Yes" asks for an order file, which is then chosen; each of its lines pairs a species
        // with its order.
        Thread user = User.play(click("Yes"), chooseFile(orders));
        User.load(User.write("tree.nw", NEWICK), "newick");
        user.join();
        assertTrue(ReadPhylogeneticFile.speciesOrdersFileLoaded);
        assertTrue(Arrays.asList(Global.frame.infoPanel.getComponents()).contains(ReadPhylogeneticFile.getColorPanel()));

        TreeNode a = child(Global.treeRoot, 0, 0), b = child(Global.treeRoot, 0, 1), c = child(Global.treeRoot, 1, 0);
        // With orders not yet shown, a leaf is still painted in its own colour.
        assertEquals(a.color.getRGB(), User.centre(User.paint(), a));

        user = User.play(choose("Show Orders"));
        Global.frame.menuItemShowOrders_actionPerformed(null);
        user.join();
        // Mode 2 fills each node with its order's colour. A and B share o1, C has o2, and A's own
        // colour is covered.
        assertEquals(2, ReadPhylogeneticFile.speciesOrdersDisplaySelected);
        BufferedImage image = User.paint();
        assertEquals(User.centre(image, a), User.centre(image, b));
        assertNotEquals(User.centre(image, a), User.centre(image, c));
        assertNotEquals(a.color.getRGB(), User.centre(image, a));

        // cut to the first level, the hover popup of the (C,D) node gives their order
        user = User.play(choose("1"));
        Global.frame.menuItemCutLeaves_actionPerformed(null);
        user.join();
        TreeNode cd = child(Global.treeRoot, 1);
        int x = (int) (cd.rect.x + cd.rect.width / 2), y = (int) (cd.rect.y + cd.rect.height / 2);
        // Two moves, 1 px apart, over the middle of the (C,D) node. After them the popup has to
        // name order o2.
        User.mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, x, y);
        User.mouse(MouseEvent.MOUSE_MOVED, MouseEvent.NOBUTTON, x + 1, y);
        assertTrue(User.labels(Global.popUp).contains("Order: o2"));
    }

    @Test
    public void anOrderFileMissingASpeciesIsRefused() throws Exception {
        // C, D and E have no order here, so the file is refused with a message and the tree is not
        // loaded either.
        File orders = User.write("few.txt", "A,o1\nB,o1\n");
        Thread user = User.play(click("Yes"), chooseFile(orders), click("OK"));
        User.load(User.write("tree.nw", NEWICK), "newick");
        user.join();
        assertFalse(ReadPhylogeneticFile.speciesOrdersFileLoaded);
        assertFalse(Global.treeLoaded);
        // the last species missing is named
        assertEquals("E", ReadPhylogeneticFile.speciesNotPresentInOrderFile);
    }

    @Test
    public void theTreeIsExportedAsNewick() throws Exception {
        User.load(User.write("tree.txt", TREE), "simple");
        // The chosen name has no extension, and the export writes it to exported.nw.
        File out = new File(User.folder, "exported");
        Thread user = User.play(chooseFile(out));
        Global.frame.menuItemExportNewickFile_actionPerformed(null);
        user.join();
        // Each subtree is written in parentheses, with ": " and the weight after each node. The
        // root's weight 10 comes last, before the semicolon.
        assertEquals("((v4: 1.0,v5: 3.0): 4.0,(v6: 2.0,v7: 4.0,v8: 1.0): 6.0): 10.0;",
                Files.readString(new File(User.folder, "exported.nw").toPath()));
    }
}
