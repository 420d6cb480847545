/*
 * Stand-in for ExampleFileFilter, the file filter of Sun's Swing demos, which
 * no registry serves. It accepts folders and the files with one of the given
 * extensions ("" stands for a file without one) and shows the description.
 */
package calnolin;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class ExampleFileFilter extends FileFilter {

    private final List<String> extensions;
    private final String description;

    public ExampleFileFilter(String[] extensions, String description) {
        this.extensions = Arrays.asList(extensions);
        this.description = description;
    }

    public boolean accept(File f) {
        if (f.isDirectory())
            return true;
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
        return extensions.contains(extension);
    }

    /**
     * Unlike the Swing demo filter, the extension list is not appended.
     */
    public String getDescription() {
        return description;
    }
}
