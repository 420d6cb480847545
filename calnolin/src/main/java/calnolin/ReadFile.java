package calnolin;

import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Builds a tree from a text file of whitespace-separated name and weight pairs. Names may only use
 * the characters checkFormat allows, and they are compared after lowercasing.
 */
public class ReadFile {
	/**
	 * Parses the input file and builds the tree from it. The first line
	 * holds the root's name and weight; the children of a node are listed
	 * as name/weight pairs on the line that starts with that node's name
	 * and weight.
	 */
 
	static boolean parseFile(File inputFile, TreeNode root, Rectangle2D.Double rect) {
		String rootName = new String();
		String s; 
			
		// a flag for the existence of the root
		int rootExists = 0; 

		try (BufferedReader in = new BufferedReader(new FileReader(inputFile))) {
			
			// read the first line from the input file
			if ((s = in.readLine())!= null) {

				// remove spaces from the end and beginning
				s = s.trim();

				// Lowercasing runs before the character check, so an upper-case 'V' is accepted as
				// 'v'.
				s = s.toLowerCase();
								
				if (!checkFormat(s)) return false;
				
				StringTokenizer st = new StringTokenizer(s);
				
				// add the root
				if (st.hasMoreTokens()) {
					rootName = st.nextToken();
					if (rootExists == 0) {
						root.name = rootName;
						
						// A root line without a weight throws here, and the catch below returns
						// false.
						s = st.nextToken();
						root.weight = new Double(s);
						root.depth = 0;
						root.rect = rect;
						rootExists = 1;
					}

					// Children are looked up by reopening the file, so every node costs one scan
					// from the top. Only the first line that starts with a node's name is used.
					rootFound_BuildTree(root,inputFile,1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
				
		return true;
	}
	
	/*
	 *  Checks input file for the validity of all characters, and shows a warning
	 *  if some unexpected character is found in the file.
	 */

	static boolean checkFormat(String s) {
		String validChars = "v -0123456789.";
		
		for (int i = 0; i < s.length(); i++) {
			if (validChars.indexOf(s.charAt(i)) == -1) {
				JOptionPane.showMessageDialog(Global.frame, "Illegal file format. Check your file.","Warning", JOptionPane.WARNING_MESSAGE);
				System.err.println("Illegal file format. Check your file.");
				return false;
			}
		}
		
		return true;
	}
	
	static Boolean rootFound_BuildTree(TreeNode root, File inputFile, int depth) {
		try (BufferedReader in = new BufferedReader (new FileReader(inputFile))) {
			StringTokenizer st;
 
			// A node with no line of its own, or whose search hits a line that fails checkFormat,
			// is a leaf.
			if ((st = findChildSubtree (root,in )) == null) return new Boolean(true);
			
			while (st.hasMoreTokens()) { 
				TreeNode temp = new TreeNode();
			
				temp.name = st.nextToken();
				
				String newString = st.nextToken();
				temp.weight = new Double(newString);
				
				// set new current node's depth
				temp.depth = depth;
				
				root.child.add(temp);
				
				int pos = root.child.indexOf(temp);
						
				((TreeNode)root.child.get(pos)).parent = root;
			
				if (rootFound_BuildTree((TreeNode)root.child.get(pos),inputFile,depth+1)) ((TreeNode)root.child.get(pos)).isLeaf = new Boolean(true);
				else ((TreeNode)root.child.get(pos)).isLeaf = new Boolean(false);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		// This is reached after children were added and also after an exception, so both mean "not
		// a leaf" to the caller.
		return new Boolean(false);
	}
	
	/**
	 * Returns a tokenizer already past the matching line's name and weight, or null at end of file
	 * or on a bad line. Blank lines are skipped.
	 */
	static StringTokenizer findChildSubtree (TreeNode tree,BufferedReader in) {
		try {
			String s; 
			StringTokenizer st;
		
			while (true) {
				if ((s = in.readLine()) == null) return null;
			
				s = s.toLowerCase();
				if (!checkFormat(s)) return null;
		
				st = new StringTokenizer(s);
				if (!st.hasMoreTokens()) continue;
		
				if (st.nextToken().equals(tree.name)) {
					String t = st.nextToken(); //skipping the weight
					break;
				}
			}
			return st;
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
