/*
 * Builds a tree of TreeNode objects under Global.treeRoot from a parenthesised name:weight text
 * file, writes trees back in that notation, and reads a comma-separated species-to-order file that
 * colours leaves and builds a colour legend. parseFile loads the text into the shared fileContent,
 * validates it with checkFormat and checkParentheses, then read walks it character by character
 * while getData parses each label and returns where the walk resumes. parseOrderFile expects
 * parseFile to have run first, because it uses the ColorMatrix palette that parseFile fills and
 * walks Global.treeRoot. Every member is static, so the text, counters, palette and species
 * vectors are shared between calls.
 */
package calnolin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Holds only static members, so one parse or export at a time works on the single shared copy of
 * this state.
 */
public class ReadPhylogeneticFile extends Object {

static Double totalsize;
static Double totalweight=0.;
static double max;
/**
 * Reset to zero by parseFile before each read; read increments them once per '(' and once per leaf
 * label.
 */
static int internalNodeCount, leafCount;
/**
 * Holds the trimmed tree text for parseFile and read; parseOrderFile overwrites it with the order
 * file's text.
 */
static String      fileContent;


static JFrame colorsFrame = new JFrame("Colors");
static JPanel mPanel = new JPanel();
/**
 * Nineteen-entry palette filled by parseFile; parseOrderFile takes entry i % 19 for the i-th
 * distinct order.
 */
static Color[] ColorMatrix = new Color[19];
static JScrollPane jsPane = null;
public static JPanel colorPanel = null;

/**
 * Returns whatever mPanel holds now; parseOrderFile replaces mPanel with a new legend on each run,
 * so a reference fetched earlier keeps the old panel.
 */
public static JPanel getColorPanel(){
	return mPanel;
}


/**
 * Returns true only when the character and parenthesis checks pass and read finishes; an exception
 * while reading shows an error dialog and returns false.
 */
static boolean parseFile(File f, Rectangle2D.Double rect)
{
	    // create color matrix

	    ColorMatrix[0] = new Color(0xFF,0x00,0x00); // red
	    ColorMatrix[6] = new Color(0,255,0); // green
	    ColorMatrix[14] = new Color(255,255,0); // yellow
	    ColorMatrix[2] = new Color(0,0,0xFF); // blue
	    ColorMatrix[4] = new Color(255,0,255); // pink
	    ColorMatrix[5] = new Color(0,255,255); // cyan
	    ColorMatrix[1] = new Color(128,64,0); // brown
	    ColorMatrix[7] = new Color(128,128,64); // kaki 
	    ColorMatrix[8] = new Color(0x00,128,64); // greener
	    ColorMatrix[9] = new Color(64,128,128); // bluer
	    ColorMatrix[10] = new Color(255,128,192); // salmon
	    ColorMatrix[11] = new Color(255,0,192); // pinker
	    ColorMatrix[12] = new Color(255,192,192); // pale pink
	    ColorMatrix[13] = new Color(128,128,128);  // grey
	    ColorMatrix[3] = new Color(64,0,128); // purple 
	    ColorMatrix[15] = new Color(128,255,128); // light green 
	    ColorMatrix[16] = new Color(0,128,192); // sky blue 
	    ColorMatrix[17] = new Color(255,128,0); // orange
	    ColorMatrix[18] = new Color(192,64,0); // oxide

	    
	    
	    // initialize
	    int                 offset = 0;
	    boolean             b;

	    try
	    {
	      // read file
	      BufferedReader in = new BufferedReader(new FileReader(f));
	      char[]         buf = new char[1000000];
	      // A single read call fills at most 1,000,000 characters; on an empty file read returns
	      // -1 and the String constructor throws, which lands in the catch.
	      int            num = in.read(buf, 0, buf.length);
	      in.close();
	      fileContent = new String(buf, 0, num);

	      // Trimming makes the first character the tree's opening and leaves the final ';' as the
	      // last character.
	      fileContent = fileContent.trim();

	      // check file format	  
	      if (! checkFormat(fileContent).booleanValue()) {
	        return false;
	      }

	      // read data
	      internalNodeCount  = 0;
	      leafCount          = 0;
	      b = read(offset, rect);
	    }
	    catch (Exception exc)
	    {
	      JOptionPane.showMessageDialog(Global.frame,
	          "Error in reading file",
	          "Error",
	          JOptionPane.ERROR_MESSAGE);
	      return false;
	    }

	    // process data
	    if (b)
	    {	      
	      return true;
	    }
	    else
	    {
	      return false;
	    }
}

/**
 * Keeps tn as the node whose children are being read: '(' descends into a new child, ')' labels
 * the closed node and climbs to its parent, and any other character begins a leaf label. For
 * "(A:1.5,B:2):0.3;" it makes the root, adds leaves A and B, then gives the root weight 0.3 and
 * the name "Internal:0:0.3".
 */
static boolean read(int offset, Rectangle2D.Double rect)
{
  TreeNode      tn      = new TreeNode();
  boolean       gotRoot = false;

  try{

	  // The walk stops at the first ';'; if none is reached, charAt runs past the end and throws,
	  // which the catch turns into a dialog and false.
	  while (fileContent.charAt(offset) != ';')
	    {
	      // test for whitespace
	      if (fileContent.charAt(offset) == '\n' || fileContent.charAt(offset) == '\r') {
	        offset++;
	        continue;
	      }

	      // start of node
	      // compute level
	      if (fileContent.charAt(offset) == '(')
	      {
	        // The first '(' claims Global.treeRoot and gives it rect; each later '(' adds a child
	        // one level deeper and makes it current.
	        if (gotRoot)
	        {
	          int numberOfChildren = tn.child.size();
	          tn.child.add(new TreeNode());
	          ((TreeNode)tn.child.get(numberOfChildren)).parent = tn;
	          ((TreeNode)tn.child.get(numberOfChildren)).depth  = tn.depth + 1;
	          tn = (TreeNode)tn.child.get(numberOfChildren);
	        }
	        else
	        {
	          Global.treeRoot.depth = 0;
	          Global.treeRoot.rect = rect;
	          tn            = Global.treeRoot;
	          tn.parent         = null;
	          gotRoot       = true;
	        }
	        internalNodeCount++;
	        offset += 1;
	      }	    
	      else if (fileContent.charAt(offset) == ')')
	      {
	        // look forward to see if it's followed by a ';'
	        if (fileContent.charAt(offset + 1) == ';')
	        {
	          // This is root
	          Global.treeRoot.name   = "Internal:0:0.0";
	          Global.treeRoot.weight = new Double(0);
	          System.out.println("Internal: " + internalNodeCount);
	          System.out.println("Leaves: " + leafCount);
	          return true;
	        }
	        // getData starts at the character after ')' and returns the index of the next ',', ')'
	        // or ';', so the loop resumes on that delimiter.
	        offset = getData("internal", fileContent, offset + 1,
	                         tn.parent, tn, gotRoot);
	        // Climbing from the root leaves tn null, but by then getData has left the offset on
	        // ';', so the loop ends.
	        tn = tn.parent;
	      }

	      // else skip comma
	      else if (fileContent.charAt(offset) == ',')
	      {
	        offset += 1;
	      }

	      else
	      {
	        // leaf
	        if (gotRoot)
	        {
	          int numberOfChildren = tn.child.size();		    	 
	          tn.child.add(new TreeNode());	
	          offset = getData("leaf", fileContent, offset,
	                           tn, ((TreeNode)tn.child.get(numberOfChildren)), gotRoot);
	        }
	        // is there a parent for this leaf???
	        else
	        {
	          // Input with no parentheses is a single leaf stored in the root itself.
	          offset = getData("leaf", fileContent, offset, null, Global.treeRoot, gotRoot);
	        }
	        leafCount++;
	      }	  
	    }
	  
	  System.out.println("Internal: " + internalNodeCount);
	  System.out.println("Leaves: " + leafCount);
	  return true;
  }
  catch(Exception ex){
	  JOptionPane.showMessageDialog(Global.frame,
	          "Error in reading file",
	          "Error",
	           JOptionPane.ERROR_MESSAGE);
	  return false;
  }
}

/**
 * Reads one label starting at offset into theC and returns the index of the delimiter that ends
 * it, or -1 if any step throws.
 */
static int getData(String nodeType, String s, int offset,
		TreeNode parent, TreeNode theC, boolean gotRoot)
{
	try{
		if (nodeType.equals("leaf"))
		{
			// The name runs from offset to the next ':'; with no ':' indexOf gives -1, substring
			// throws and the method returns -1.
			int i = s.indexOf(':', offset);
			String name = s.substring(offset, i).trim();
			theC.name    = name;	
			int semic           = s.indexOf(';', i);
			String number = null;


			if(gotRoot){// a leaf inside a subtree ends at ',' or ')'

				// The weight ends at whichever of ')' or ',' comes first after the colon; for
				// "A:1.5,B:2)" the weight is "1.5" and the offset moves to the ','.
				int parenthesis  = s.indexOf(')', i);
				int comm         = s.indexOf(',', i);

				//if there is parenthesis and comma
				if(parenthesis!=-1&&comm!=-1){ 
					if (parenthesis < comm)  { //the parenthesis is closer

						// Called on the ':' itself, ignoreWhitespace returns the same index, so
						// the weight starts just after the colon and trim removes any spaces.
						i=ignoreWhitespace(s,i);
						number = s.substring(i+1, parenthesis).trim();
						offset=parenthesis;
					}        
					if (comm < parenthesis)  { //the comma is closer

						i=ignoreWhitespace(s,i);
						number = s.substring(i+1, comm).trim();
						offset=comm;

					}        
				}

				//only comma
				if(parenthesis==-1 && comm!=-1){
					i=ignoreWhitespace(s,i);
					number = s.substring(i+1, comm).trim();
					offset=comm;
				}

				//only parenthesis
				else if(parenthesis!=-1 && comm==-1){
					i=ignoreWhitespace(s,i);
					number = s.substring(i+1, parenthesis).trim();
					offset=parenthesis;
				}      
				//neither comma nor there are parenthesis
				else if(parenthesis==-1 && comm==-1){

					// With no ',' or ')' left, the weight runs up to the ';'; if there is no ';'
					// either, semic is -1 and substring throws.
					number = s.substring(ignoreWhitespace(s,i)+1, semic).trim();
					offset=semic;
				}

				// A weight that is not a valid number makes the Double constructor throw, and the
				// method returns -1.
				theC.weight = new Double(number);
				theC.parent = parent;
				theC.isLeaf= new Boolean(true);
				theC.depth = parent.depth + 1;
			}//if gotroot
			else{
				// a lone leaf: the weight runs up to the ';'
				number = s.substring(ignoreWhitespace(s, i) + 1,
						semic).trim();

				offset = semic;

				theC.weight = new Double(number);
				theC.parent = null;
				theC.isLeaf= new Boolean(true);
				theC.depth = 0;

			}  
			return offset;

		}

		if(nodeType.equals("internal")){

			// Here offset is just past the ')', normally on the ':' that begins the internal
			// node's weight.
			int comma=s.indexOf(',', offset);
			int parenthesis=s.indexOf(')', offset);
			int semic           = s.indexOf(';', offset);

			// get weight
			String Weightstring=null;

			//if there are comma and parenthesis
			if(comma!=-1 && parenthesis!=-1){
				if (parenthesis < comma)  { //the parenthesis is closer
					// The same nearest-delimiter rule as for leaves; for "):0.3,C:1)" the weight
					// is "0.3" and the offset moves to the ','.
					Weightstring = s.substring(ignoreWhitespace(s,offset)+1, parenthesis).trim();
					offset=parenthesis;
				}        
				if (comma < parenthesis)  { //the comma is closer

					Weightstring = s.substring(ignoreWhitespace(s,offset)+1, comma).trim();
					offset=comma;

				}        
			}

			//only comma
			if(parenthesis==-1 && comma!=-1){
				Weightstring = s.substring(ignoreWhitespace(s,offset)+1, comma).trim();
				offset=comma;
			}

			//only parenthesis
			else if(parenthesis!=-1 && comma==-1){
				Weightstring = s.substring(ignoreWhitespace(s,offset)+1, parenthesis).trim();
				offset=parenthesis;
			}

			//neither comma nor there are parenthesis
			else if(parenthesis==-1 && comma==-1){
				Weightstring = s.substring(ignoreWhitespace(s,offset)+1, semic).trim();
				offset=semic;


			}
			theC.weight = new Double(Weightstring);

			theC.parent = parent;
			if(parent!=null){
				theC.depth =parent.depth + 1;
			}
			else{
				theC.depth=0;
			}
			// The name encodes depth and weight, so a node at depth 1 with weight 0.3 is named
			// "Internal:1:0.3".
			theC.name=("Internal:"+theC.depth +":"+theC.weight);

			return offset;	        
		}

		// Any other nodeType leaves theC untouched and returns the offset unchanged.
		return offset;
	}         
	catch(Exception ex){

		// -1 is the failure signal; read relies on the next charAt(-1) throwing.
		return -1;
	}
}



static Boolean checkFormat(String filecontent) {
  // Any character outside this set rejects the file, including a tab.
  String okChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+-_<() :.,0123456789;\n\r";
  for (int i = 0; i < filecontent.length(); i++)
  {
    if (okChars.indexOf(filecontent.charAt(i)) == -1)
    {
      JOptionPane.showMessageDialog(Global.frame,
          "Illegal file format. Check your file.",
          "Warning",
          JOptionPane.WARNING_MESSAGE);
      System.err.println("Illegal file format. Check your file.");
      return new Boolean(false);
    }
  }

  return checkParentheses(filecontent);
}

/**
 * Compares only the total counts of '(' and ')', so ")(" gives zero and passes.
 */
static Boolean checkParentheses(String s)
{
  int count = 0;
  for (int i = 0; i < s.length(); i++)
  {
    if (s.charAt(i) == '(')
    {
      count++;
    }
    if (s.charAt(i) == ')')
    {
      count--;
    }
  }

  if (count == 0)
  {
    return new Boolean(true);
  }
  else if (count > 0)
  {
    System.err.println("Error. There are " + count + " more opening parentheses.");
  }
  else if (count < 0)
  {
    System.err.println("Error. There are " + count + " more closing parentheses.");
  }
  return new Boolean(false);
}


/**
 * Returns the index of the first character at or after offset that is not a space, tab, LF or CR;
 * if only whitespace follows, charAt throws.
 */
static int ignoreWhitespace(String WeightTreeString, int offset)
{
	while(true){
		if(WeightTreeString.charAt(offset)==' ' || WeightTreeString.charAt(offset)=='\t' || 
			WeightTreeString.charAt(offset)=='\n'|| WeightTreeString.charAt(offset)=='\r'	)
			offset++;
		else
			return offset;
		}
}

/**
 * Writes either the given subtree to one file or, in the two-level clustering mode, one file per
 * animation frame; any failure prints the stack trace and shows an error dialog.
 */
static  void exportNewickFile(TreeNode subTreeToBeExported) {
	try {
	JFileChooser chooser = new JFileChooser(); 
	
	int returnVal = chooser.showSaveDialog(null);
	
        if (returnVal == JFileChooser.APPROVE_OPTION) {
	      File selectedFile = chooser.getSelectedFile();
	      String newickFilename = selectedFile.getAbsolutePath();
	    
	    //MULTICLUSTERING OPTION
	      if (Global.doubleClusteringTreemapAnimation==true){
	    //Level1Genes_Level2People
			 for (int frame=0; frame<TreemapAnimationThread.numOfFrames1; frame++){
				 // text is cleared before each frame because createNewickText inserts into it; the
				 // file name is the chosen path plus the name of child frame of
				 // Global.treeRoot_Level1Genes_Level2People plus ".nw", e.g. "tree" + "g1" gives
				 // "treeg1.nw".
				 text = new String();
				 newickFilename=selectedFile.getAbsolutePath();
				 newickFilename=newickFilename+((TreeNode)Global.treeRoot_Level1Genes_Level2People.child.get(frame)).name+".nw";
				 File newickFile = new File(newickFilename);
				 newickFile.createNewFile();
				 BufferedWriter newickBWriter = new BufferedWriter(new
						   FileWriter(newickFile));
				 // Index frame is used for both the file-name child and the frameList1 entry, so
				 // those two sequences are paired by position.
				 createNewickText(((ClusterParameters)TreemapAnimationThread.frameList1.get(frame)).treeRoot,0);
				 newickBWriter.write(text+';');
			     newickBWriter.close();
			}//numoffram1
	    //Level1People_Level2Genes
			 for (int frame=0; frame<TreemapAnimationThread.numOfFrames2; frame++){
				 // Same per-frame export for the second frame list, named from
				 // Global.treeRoot_Level1People_Level2Genes.
				 text = new String();
				 newickFilename=selectedFile.getAbsolutePath();
				 newickFilename=newickFilename+((TreeNode)Global.treeRoot_Level1People_Level2Genes.child.get(frame)).name+".nw";
				 File newickFile = new File(newickFilename);
				 newickFile.createNewFile();
				 BufferedWriter newickBWriter = new BufferedWriter(new
						   FileWriter(newickFile));
				 createNewickText(((ClusterParameters)TreemapAnimationThread.frameList2.get(frame)).treeRoot,0);
				 newickBWriter.write(text+';');
			     newickBWriter.close();
			}//numoffram2
			 
	      }else{//normal one tree case
	       // The suffix tests have no dot, so a name such as "mytxt" also counts as already having
	       // an extension.
	       text = new String();
	       	// add the .nw extension unless the name already ends with a known one
	        		if(!(newickFilename.	endsWith("txt")		 ||  newickFilename.endsWith("newick")
	        		||newickFilename.endsWith("nw")))
	       	{
	       	 String newickFile=newickFilename+".nw"; 
	       	 selectedFile = new File(newickFile);
	       	}
	     selectedFile.createNewFile();
	     BufferedWriter newickBWriter = new BufferedWriter
	                   (new FileWriter(selectedFile));
	     createNewickText(subTreeToBeExported,0);
	     // createNewickText leaves no terminator, so the ';' is added here.
	     newickBWriter.write(text+';');
	     newickBWriter.close();	      
	      }//one tree case
        }
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(Global.frame,
          "Error in writing file",
          "Error",
          JOptionPane.ERROR_MESSAGE);
    }
}

/**
 * Buffer that createNewickText inserts into; it must be reset to empty before each tree is built.
 */
static String text=new String();
static boolean  speciesOrdersFileLoaded;
static int speciesOrdersDisplaySelected;
static HashSet speciesOrdersWithoutDuplicatesSet;
static Object[] speciesOrdersWithoutDuplicatesArray;
static Vector speciesOrdersWithoutDuplicatesVector;
static Vector speciesOrdersWithoutDuplicatesVectorOfVectors;
/**
 * speciesLeafVector, speciesLeafOrdersVector and speciesLeafColorsVector are parallel: index k
 * describes row k of the order file.
 */
static Vector speciesLeafVector, speciesLeafOrdersVector, speciesLeafColorsVector, speciesInternalVector;
/**
 * Parallel to speciesInternalVector: each internal node whose leaves all share one order gets that
 * order and its colour at the same index.
 */
static Vector speciesInternalOrdersVector, speciesInternalColorsVector;
static String speciesNotPresentInOrderFile;


/**
 * Inserts the subtree's text into text at offset and returns the index just after the last child
 * written. For a node of weight 0.5 with leaves A (1.0) and B (2.0), it first inserts "(,): 0.5",
 * puts A after the '(' to give "(A: 1.0,): 0.5", then puts B after the ',' at 7, giving "(A:
 * 1.0,B: 2.0): 0.5" and returning 14.
 */
static int createNewickText( TreeNode subTreeToBeExported, int offset){
	// A leaf is written as name, colon, space, weight; the weight is a Double, so 1 prints as
	// "1.0".
	if(subTreeToBeExported.isLeaf==true){
		String name=subTreeToBeExported.name+": "+subTreeToBeExported.weight;
		text=text.substring(0, offset)+name+text.substring(offset, text.length()) ;
		offset=offset+name.length();
		return offset;
	}
	else{
		int numOfChildren=subTreeToBeExported.child.size();
		// The skeleton has one comma per gap between children, so children can later be inserted
		// after the '(' and after each ','.
		String parenthesisText = "(";
		for(int i=0; i<numOfChildren-1; i++){
			parenthesisText=parenthesisText+",";
		}

		parenthesisText = parenthesisText+ "): "+subTreeToBeExported.weight;

		text=text.substring(0, offset)+parenthesisText+text.substring(offset, text.length()) ;
		
		//need to pass the child offsets;	                 
		for(int i=0; i<subTreeToBeExported.child.size(); i++){
			//each child goes right after the first ',' or '(' from the current offset
			int compOffset=text.indexOf(',', offset);
			// The earlier of the next ',' or '(' after offset is the slot for this child; for the
			// first child that is the node's own '('.
			if(compOffset==-1)
				compOffset=text.indexOf('(', offset);
			else if(text.indexOf('(', offset)!=-1){
				compOffset=Math.min(compOffset, text.indexOf('(', offset) );
			}
			// The returned offset is the end of the child's text, so the next search finds the ','
			// that follows it.
			offset=createNewickText((TreeNode)subTreeToBeExported.child.get(i), compOffset+1);
		}
		
		return offset;
	}
}

/**
 * Reads lines of "name,order", groups names by order, assigns one colour per distinct order,
 * builds the legend in mPanel, then checks the tree's leaves against the file and colours uniform
 * internal nodes. Returns false if any leaf is missing from the file or if any step throws.
 */
static boolean parseOrderFile(File f){
	
	
    try{
      // create the vector
		  speciesOrdersWithoutDuplicatesVectorOfVectors=new Vector();
		  speciesOrdersWithoutDuplicatesVector=new Vector();
		  //to get the distict set of species Order s
		  speciesOrdersWithoutDuplicatesSet=new HashSet();
		  
		  speciesLeafVector = new Vector();
		  speciesLeafOrdersVector = new Vector();
		  speciesLeafColorsVector = new Vector();
		  speciesInternalVector = new Vector();
		  speciesInternalOrdersVector = new Vector();
		  speciesInternalColorsVector = new Vector();
//      read file
	      BufferedReader in = new BufferedReader(new FileReader(f));
	      char[]         buf = new char[1000000];
	      int            num = in.read(buf, 0, buf.length);
	      in.close();
				fileContent = new String(buf, 0, num);
	      fileContent = fileContent.trim();
		  //second and not duplicate columns are the species order information
		  //first is name second is the Order
	      StringTokenizer tokenizer=new StringTokenizer(fileContent, ",\n\r");
		  //try to extract the distict set of the species Order s
		  int counter=0;
			// StringTokenizer merges adjacent delimiters, so blank lines are skipped and tokens
			// alternate name, order; the odd-numbered ones are orders.
			while (tokenizer.hasMoreTokens()){
				String orderString = tokenizer.nextToken();
				if(counter%2==1){
					speciesOrdersWithoutDuplicatesSet.add(orderString);					
				}
			counter++;	    	  
			}
	    
	    //now get the array of the distinct orders
	    speciesOrdersWithoutDuplicatesArray= speciesOrdersWithoutDuplicatesSet.toArray();
	    //copy to a vector also
	    for(int i=0; i<speciesOrdersWithoutDuplicatesArray.length; i++){
	    	speciesOrdersWithoutDuplicatesVector.add(speciesOrdersWithoutDuplicatesArray[i]);	    	
	    }	    
		  
	    // try to create them
  	StringTokenizer tokenizer2=new StringTokenizer(fileContent, ",\n\r");
	    // Bucket i matches distinct order i in the set's iteration order, which need not follow
	    // the file's order; that order also fixes legend rows and palette indices.
	    for(int i=0; i<speciesOrdersWithoutDuplicatesVector.size(); i++)
	    	speciesOrdersWithoutDuplicatesVectorOfVectors.add(new Vector());
	    int counter2=0;
			while (tokenizer2.hasMoreTokens()){
			    			String nametoken = tokenizer2.nextToken();
			    			// An odd number of tokens makes this second nextToken throw, and the
			    			// method returns false.
			    			String ordertoken = tokenizer2.nextToken();
		    				//record it to the appropriate vector
			    			int index=speciesOrdersWithoutDuplicatesVector.indexOf(ordertoken);
			    			((Vector)speciesOrdersWithoutDuplicatesVectorOfVectors.get(index)).add(nametoken);
			    			
			    			speciesLeafVector.add(nametoken);
			    			// The test amounts to: an earlier row has this order and a non-null
			    			// colour. That row's colour is reused, otherwise a random colour is
			    			// stored; both are overwritten per order in the legend loop.
			    			int alreadyHasVal = speciesLeafOrdersVector.indexOf(ordertoken);
						    speciesLeafOrdersVector.add(ordertoken);
						    
						    if (alreadyHasVal != -1 && (alreadyHasVal == -1 || speciesLeafColorsVector.get(alreadyHasVal) != null)) {
						      speciesLeafColorsVector.add(speciesLeafColorsVector.get(alreadyHasVal));
						    }
						    else {
						      speciesLeafColorsVector.add(new Color((float)Math.random(), (float)Math.random(), (float)Math.random()));
						    }
						    
			    			
						    counter2++;
			    }
			colorPanel=new JPanel();	
			GridBagLayout gridbagH=new GridBagLayout();
			mPanel=new JPanel();
			mPanel.setLayout(gridbagH);
			GridBagConstraints gbcH=new GridBagConstraints();
		  gbcH.weighty=1;
		  Dimension preferredSize = null;
		  
		  for (int i = 0; i < speciesOrdersWithoutDuplicatesSet.size(); i++) {
			  if (i == 9){
		    	preferredSize = mPanel.getPreferredSize();
		    }
		    // Past the nineteenth order the palette repeats and each channel is divided by 2 × (i
		    // / 19); i = 19 turns (255,0,0) into (127,0,0), and i = 38 divides by 4.
		    Color newColor = ColorMatrix[i % ColorMatrix.length];
		    if (i >= ColorMatrix.length) {
		      int bRatio = i / ColorMatrix.length;
		      int newRed = (newColor.getRed() / (2 * bRatio)) % 256;
		      int newGreen = (newColor.getGreen() / (2 * bRatio)) % 256;
		      int newBlue = (newColor.getBlue() / (2 * bRatio)) % 256;
		      newColor = new Color(newRed, newGreen, newBlue);
		    }
		    
		    // An order literally named "invalid" is shown and coloured white.
		    if (speciesOrdersWithoutDuplicatesArray[i].toString().equals("invalid"))
		    	newColor=Color.white;
		    
			final JPanel tempColorPanel=new JPanel();
			tempColorPanel.setPreferredSize(new JLabel("abc").getPreferredSize());
			tempColorPanel.setMinimumSize(tempColorPanel.getPreferredSize());
			tempColorPanel.setMaximumSize(tempColorPanel.getPreferredSize());
			tempColorPanel.setBackground(newColor);
			tempColorPanel.setForeground(newColor);
			gridbagH.setConstraints(tempColorPanel, gbcH);
			mPanel.add(tempColorPanel);
			JLabel tempLabel=new JLabel("abcde");
		    Dimension dim =tempLabel.getPreferredSize();
		    tempLabel.setText("");
		    tempLabel.setPreferredSize(dim);
		    tempLabel.setMinimumSize(dim);
		    tempLabel.setMaximumSize(dim);
		    
			gridbagH.setConstraints(tempLabel, gbcH);
			
			JLabel jLabelSquare = new JLabel();
		    jLabelSquare.setPreferredSize(tempColorPanel.getPreferredSize());
		    jLabelSquare.setMinimumSize(tempColorPanel.getPreferredSize());
		    jLabelSquare.setMaximumSize(tempColorPanel.getPreferredSize());
			JLabel tempJLabel=new  JLabel(speciesOrdersWithoutDuplicatesArray[i].toString());
			gridbagH.setConstraints(tempJLabel, gbcH);
	 		mPanel.add(tempJLabel);
			
			// REMAINDER makes the trailing blank label end the legend row; gridwidth goes back to
			// 1 for the next row's swatch.
			gbcH.gridwidth=GridBagConstraints.REMAINDER;
			gridbagH.setConstraints(jLabelSquare, gbcH);
	 		mPanel.add(jLabelSquare);
	 		gbcH.gridwidth=1;
            
	 		//now check for each label... and record the color
	 		for(int k=0; k<speciesLeafOrdersVector.size(); k++){
	 			if(speciesOrdersWithoutDuplicatesArray[i].equals(speciesLeafOrdersVector.get(k))){
	 				speciesLeafColorsVector.set(k, newColor);
	 						
	 			}

	 		}
	 		
		  }//for
		  // The legend is fixed at its natural width and 1.5 times its natural height.
		  Dimension preferredSize1 = mPanel.getPreferredSize();
		  mPanel.setMinimumSize(new Dimension((int)preferredSize1.getWidth(), (int)(3*preferredSize1.getHeight()/2)));
		  mPanel.setMaximumSize(new Dimension((int)preferredSize1.getWidth(), (int)(3*preferredSize1.getHeight()/2)));
		  mPanel.setPreferredSize(new Dimension((int)preferredSize1.getWidth(), (int)(3*preferredSize1.getHeight()/2)));
		  
		  if (preferredSize != null)
		    System.out.println("Size...: " + preferredSize.getWidth() + " - " + preferredSize.getHeight());
		  jsPane=new JScrollPane(mPanel);
		  jsPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		  
		 
			//it should contain all of the names avilable at the tree file!
			speciesNotPresentInOrderFile="";
			// Uses Global.treeRoot, so the tree file must already be loaded.
			checkSpeciesOrders(Global.treeRoot, speciesLeafVector);
			
            // True only if no tree leaf was missing from the order file.
            boolean Present= (speciesNotPresentInOrderFile.equals(""))?true: false;
			assignOrdersToInternalNodes(Global.treeRoot);
			
			  //add dummy objects for internal name vector
			 for(int i=0; i<speciesInternalVector.size(); i++)
			  speciesInternalColorsVector.add(new Object());
			  
			//put the corresponding leaf colors for the internal nodes
			 for(int i=0; i<speciesInternalVector.size(); i++){
				 // Each internal order came from a leaf row, so indexOf finds it, and the internal
				 // node takes the colour of the first leaf row with that order.
				 int index =speciesLeafOrdersVector.indexOf(speciesInternalOrdersVector.get(i));
				 speciesInternalColorsVector.set(i, speciesLeafColorsVector.get(index));				 
			 }
			 
			 return Present;
      }
      catch (Exception exc)
				    {
				      JOptionPane.showMessageDialog(Global.frame,
				          "Error in reading file",
				          "Error",
				          JOptionPane.ERROR_MESSAGE);
				      return false;
				    }
	
		}
/**
 * Walks the whole tree; a leaf whose name is not in the vector is written to
 * speciesNotPresentInOrderFile, so after the walk it holds the last missing leaf in depth-first
 * order, or stays empty.
 */
static void checkSpeciesOrders(TreeNode tree, Vector speciesNamesVector){
	boolean present=true;
	
	if(tree.isLeaf)
		//look for it into the vector
		if(speciesNamesVector.indexOf(tree.name)==-1)
			present=false;
	
	if(present==false){
		ReadPhylogeneticFile.speciesNotPresentInOrderFile=tree.name;
		return;
	}
	
	for(int i=0; i<tree.child.size(); i++)
		checkSpeciesOrders((TreeNode)tree.child.get(i), speciesNamesVector);
	
	
}

/**
 * Returns the order shared by every leaf under tree, or "" if they differ or any leaf is unlisted;
 * each internal node with a shared order is recorded in the internal vectors.
 */
static String assignOrdersToInternalNodes(TreeNode tree){
	
	Vector orderNames=new Vector();
	if(tree.isLeaf){
		int index=speciesLeafVector.indexOf(tree.name);
		String order; 
		if(index!=-1){
			order=(String)speciesLeafOrdersVector.get(index);
		    return order;			
		}
	   else
		   return "";
	}
		
	//not leave
	for(int i=0; i<tree.child.size(); i++){
		// All children are visited before the decision, so every uniform subtree is recorded even
		// when this node is not.
		orderNames.add(assignOrdersToInternalNodes((TreeNode)tree.child.get(i)));
	}
	//from child orders.. decide for the current ONE!
	boolean same=true;
	String order;
	// A node that is not a leaf but has no children makes get(0) throw, which parseOrderFile
	// catches.
	String temp=(String)(orderNames.get(0));
	if(temp.equals(""))
		return "";
	for(int i=0; i<orderNames.size(); i++){
		if( ((String)orderNames.get(i)).equals(temp)==false){
			same =false;
			break;
		}
	}
	
	// Children returning "X","X" make this node "X"; "X","Y" gives "".
	if(same==true){
		order=temp;
		//add it to the vectors...name
		speciesInternalVector.add(tree.name);
		speciesInternalOrdersVector.add(order);
		return order;
	}
	else
		return "";
	

}

/**
 * Maps index within size entries to a colour: intensity 64 + (index/8 / ceil(size/8)) × 128,
 * shared by all three channels, stays in 64..192 when 0 <= index < size. For index 10 and size 16
 * that is 64 + 0.625 × 128 = 144, and index % 8 = 2 gives (0, 72, 144).
 */
static Color calculateSpeciesColor(int index, int size){
	int colorlimit=8;
	//number of groups of colorlimit entries
	int portion=(int)Math.ceil((double)size/colorlimit);
	//given index/portion ratio concept
	double ratio=(double)index/colorlimit;
	//for the creation of the color, 0,1,2,3,...,7
	int switchDivide=index%colorlimit;
	int minColor=64, maxColor=192;
	int r=(int)(minColor+(ratio/portion)*(maxColor-minColor));
	int g=(int)(minColor+(ratio/portion)*(maxColor-minColor));
	int b=(int)(minColor+(ratio/portion)*(maxColor-minColor));
	
	Color color;
	// index % 8 chooses which channels are zeroed or halved, so neighbouring indices differ in hue
	// and not only in brightness.
	switch (switchDivide){
	case 0:
		g=0; 
		b=0;
		break;		
	case 1:
		b=0;
		break;
	case 2:
		r=0;g=g/2;
		break;
	case 3:
		r=0; b=b/2;
		break;
	case 4:
		g=0; b=b/2;
		break;
	case 5:
		r=r/2;g=0;
		break;
	case 6:
		r=r/2; b=0;
		break;
	case 7:
		g=g/2; b=0;
		break;
	}
	color=new Color(r, g, b);
	return color;
	
	
	
}
}
