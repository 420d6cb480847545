package calnolin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Test helper: starts the program once, loads files as its menus do after
 * the file chooser, and plays a user's answers to its dialogs from another
 * thread while the program waits for them.
 */
final class User {

    /** Where the tests write their files, made before any test writes one. */
    static final File folder;

    static {
        // A static initializer cannot throw IOException, so a failure to make the folder surfaces
        // as ExceptionInInitializerError.
        try {
            folder = Files.createTempDirectory("calnolin").toFile();
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Starts the program as Application1.main does, once for all tests. */
    static synchronized Frame1 start() throws Exception {
        // Synchronized with the null check, so the program is built only once, on the event
        // thread, however many tests call this.
        if (Global.frame == null)
            SwingUtilities.invokeAndWait(Application1::new);
        return Global.frame;
    }

    static File write(String name, String content) throws IOException {
        // Files.writeString replaces an existing file, so tests may reuse a name such as tree.txt.
        File file = new File(folder, name);
        Files.writeString(file.toPath(), content);
        return file;
    }

    /** Writes a workbook of one sheet: an array a row, a String or a Number a cell, null an empty cell. */
    static File excel(String name, Object[]... rows) throws IOException {
        File file = new File(folder, name);
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            HSSFSheet sheet = workbook.createSheet("Expression");
            for (int i = 0; i < rows.length; i++) {
                HSSFRow row = sheet.createRow(i);
                for (int j = 0; j < rows[i].length; j++)
                    if (rows[i][j] instanceof Number)
                        row.createCell(j).setCellValue(((Number) rows[i][j]).doubleValue());
                    else if (rows[i][j] != null)
                        row.createCell(j).setCellValue((String) rows[i][j]);
            }
            workbook.write(out);
        }
        return file;
    }

    /** What a Load ... File menu item does once the file is chosen. */
    static void load(File file, String fileType) throws Exception {
        // Sets what the menu item would, then reads on the calling thread. idle then lets whatever
        // the read queued on the event thread run before the checks.
        start();
        Global.frame.file = file;
        Global.fileType = fileType;
        Global.frame.fileLoaded = true;
        Global.frame.readFromFile();
        idle();
    }

    /** Waits until the event thread has handled what is queued. */
    static void idle() throws Exception {
        // invokeAndWait returns only after everything queued before this empty task has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The drawing panel painted into an image. */
    static BufferedImage paint() throws Exception {
        // TYPE_INT_RGB has no alpha, so unpainted pixels read as black.
        BufferedImage image = new BufferedImage(Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> Global.treemapdraw.paint(image.getGraphics()));
        return image;
    }

    static int centre(BufferedImage image, TreeNode node) {
        // Coordinates are truncated to whole pixels.
        return image.getRGB((int) (node.rect.x + node.rect.width / 2), (int) (node.rect.y + node.rect.height / 2));
    }

    static TreeNode child(TreeNode node, int... path) {
        // An empty path returns the node itself. An index out of range throws.
        for (int i : path)
            node = (TreeNode) node.child.get(i);
        return node;
    }

    static void mouse(int id, int button, int x, int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> Global.treemapdraw.dispatchEvent(
                new MouseEvent(Global.treemapdraw, id, System.currentTimeMillis(), 0, x, y, 1, false, button)));
    }

    static List<String> labels(Container container) {
        List<String> texts = new ArrayList<>();
        for (Component component : all(container))
            if (component instanceof JLabel)
                texts.add(((JLabel) component).getText());
        return texts;
    }

    /**
     * Depth first: each component comes before its descendants.
     */
    private static List<Component> all(Container container) {
        List<Component> components = new ArrayList<>();
        for (Component component : container.getComponents()) {
            components.add(component);
            if (component instanceof Container)
                components.addAll(all((Container) component));
        }
        return components;
    }

    /** One answer: what to wait for on screen and what to do with it. */
    static final class Step {
        final Predicate<Component> which;
        final Consumer<Component> action;

        Step(Predicate<Component> which, Consumer<Component> action) {
            this.which = which;
            this.action = action;
        }
    }

    static Step click(String text) {
        return new Step(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()),
                c -> ((AbstractButton) c).doClick());
    }

    /** Picks an item of the combo box of an input dialog and presses OK. */
    static Step choose(Object item) {
        return new Step(c -> c instanceof JComboBox, c -> {
            ((JComboBox) c).setSelectedItem(item);
            // OK is searched for in the whole dialog, since the combo box does not hold it.
            for (Component ok : all(SwingUtilities.getWindowAncestor(c)))
                if (ok instanceof AbstractButton && "OK".equals(((AbstractButton) ok).getText()))
                    ((AbstractButton) ok).doClick();
        });
    }

    static Step chooseFile(File file) {
        return new Step(c -> c instanceof JFileChooser, c -> {
            ((JFileChooser) c).setSelectedFile(file);
            ((JFileChooser) c).approveSelection();
        });
    }

    /** Plays the steps in turn, each on the event thread once its component shows. */
    static Thread play(Step... steps) {
        Thread player = new Thread(() -> {
            for (Step step : steps) {
                Component found = null;
                // Up to 400 tries 25 ms apart, about ten seconds per step.
                for (int tries = 0; found == null && tries < 400; tries++) {
                    found = find(step.which);
                    if (found == null)
                        sleep(25);
                }
                if (found == null)
                    throw new AssertionError("nothing on screen to answer");
                // let a modal dialog settle into its loop before answering it
                sleep(250);
                Component target = found;
                // Queued without waiting, so the player is not held while the action opens a modal
                // dialog.
                SwingUtilities.invokeLater(() -> step.action.accept(target));
            }
        });
        player.start();
        return player;
    }

    private static Component find(Predicate<Component> which) {
        // Only showing windows and components count, so a hidden dialog's button is never matched.
        for (Window window : Window.getWindows())
            if (window.isShowing())
                for (Component component : all(window))
                    if (component.isShowing() && which.test(component))
                        return component;
        return null;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
