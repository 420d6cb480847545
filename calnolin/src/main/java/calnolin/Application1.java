/*
 * Starts the program: it sets the system look and feel, builds the main frame into shared Global
 * state, maximizes and shows it, and then records the size of the treemap drawing area and a view
 * rectangle taken from it. It also works out where the running class was loaded from, using either
 * a plain file URL or a jar URL. The result is URL-decoded into the static classDirectory.
 */
package calnolin;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

import javax.swing.UIManager;

public class Application1 {
	boolean packFrame = false;
	/**
	 * Set once by the constructor. For "file:/home/u/calnolin/Application1.class" it becomes
	 * "/home/u/calnolin/", keeping both slashes. For
	 * "jar:file:/home/u/app.jar!/calnolin/Application1.class" it becomes "/home/u/app.jar".
	 */
	static String classDirectory;

	public Application1() {
	
		Global.runtime = Runtime.getRuntime();
	
		Global.frame = new Frame1();

		if (packFrame)
			Global.frame.pack();
		else
			Global.frame.validate();

		Toolkit.getDefaultToolkit().getScreenSize();
		Global.frame.getSize();

		// Always use maximum size for our application
		Global.frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		Global.frame.setVisible(true);
		Global.frame.validate();
		// These sizes are read only after the frame has been maximized, shown and validated, so
		// they reflect the laid-out maximized drawing area.
		Global.normalPreferredSize = Global.treemapdraw.getSize();
		Global.normalSize = Global.treemapdraw.getSize();
		Constants.maximizedViewRect= new Rectangle2D.Double(0, 0, Global.treemapdraw.getWidth(), Global.treemapdraw.getHeight());
		classDirectory = this.getClass().getResource("Application1.class").toString();
		// Both branches cut relative to this length of the raw URL, so the trailing class or
		// jar-entry suffix is removed exactly.
		int size = classDirectory.length();
		// chop off the jar file info for directory
		if (classDirectory.startsWith("file:/")) {
			classDirectory = classDirectory.substring("file:".length(),
					size - "Application1.class".length());
		}
		if (classDirectory.startsWith("jar:file:/")) {
			classDirectory = classDirectory.substring(
					"jar:file:".length(), size
							- "!/calnolin/Application1.class"
									.length());
		}
		// file path can have spaces and other escaped characters
		classDirectory = java.net.URLDecoder.decode(classDirectory.replaceAll("\\+", "%2B"), java.nio.charset.StandardCharsets.UTF_8);
	}

	//Main method
	public static void main(String[] args) {
		try {
			// A failure here is only printed, and the application still starts with the default
			// look and feel.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Application1();
	}
}
