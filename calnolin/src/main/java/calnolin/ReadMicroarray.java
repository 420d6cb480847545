/*
 * Loads microarray expression data into a three-level tree: a root, one node per gene, and one
 * leaf per person whose weight is the measured value. read picks its path from the file name. Text
 * files are checked line by line, may begin with a line of class labels tested by
 * checkClassification, and are then parsed into nodes under Global.treeRoot. Workbooks are read
 * from their first worksheet into datavector and built into a tree by buildTreeFromExcel. Results
 * and counters pass through static fields here and in Global rather than through return values, so
 * read must finish before they are used. transposeGlobalTreeRoot and getSumRect rebuild the tree
 * with people at the first level, sharing the leaves' rectangle objects.
 */
package calnolin;

import com.ibm.excelaccessor.ExcelRange;
import com.ibm.excelaccessor.ExcelWorkbook;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class is responsible of reading the Microarray Data Files.
 */
public class ReadMicroarray
{
    /**
     * Set by read from checkClassification on the first line; when true, that line holds class
     * labels and is skipped when the tree is built.
     */
    static boolean isFileClassified = false;
    /**
     * The first and second distinct labels seen by checkClassification, reset to null on each
     * call; symbol2 stays null when only one label occurs.
     */
    static String symbol1, symbol2;
    /**
     * Holds the tokens of the tested first line; checkClassification appends to it and does not
     * create it, so it must already exist when read runs on a text file.
     */
    static Vector classification;
    static Rectangle2D.Double classificationBounds = new Rectangle2D.Double();
    static boolean showClassification = false;
    /**
     * The Excel range as a Vector of row Vectors: row 0 holds person names from column 1 on,
     * column 0 holds gene names, and the other cells hold values or empty strings.
     */
    static Vector datavector;
    /**
     * Set by buildTreeFromExcel to genes times people, which is the leaf count, and used as the
     * root size.
     */
    static Double totalsize = new Double(0);
    /**
     * Sum of the absolute values of all non-empty cells, computed by buildTreeFromExcel.
     */
    static Double totalweight = new Double(0);
    /**
     * Reset to false just before the dialog; if it is true afterwards, read returns false without
     * building the tree.
     */
    static boolean continueWithBestFile;
   
   /**
    * This function opens and processes a Microarray input file.
    * 
    * @param filename  The name of the Microarray Data file.
    * @param root   The root of the tree that will represent the Microarray data. 
    * @param r    The rectangle that will enclose the treemap.
    * @return     true if the file was read, false otherwise.
    */
   static boolean read(String filename, TreeNode root, Rectangle2D.Double r)
   {
      // A plain suffix test, so "data.xls" takes the workbook path while "data.xlsx" takes the
      // text path.
      if (!filename.endsWith("xls")) //Not a microsoft excel file.
      {
         try
         {                                
            String linenull;
            linenull = new String();

            String line; 
            int i = 1;
            int j = 0;
            int k = 0;      

            // The first pass only validates: every line must pass checkFormat, and k ends as the
            // total line count used in the progress messages.
            BufferedReader input = new BufferedReader(new FileReader(filename));
            while ( (line = input.readLine()) != null)
            {
               k++;
               if (!checkFormat(line))
               {
                  input.close();
                  return false;
               }
            }

            input.close();
            // The reader is reopened because a BufferedReader cannot rewind; the file is read
            // three times in all.
            input = new BufferedReader(new FileReader(filename));    
            
            
            StringTokenizer st;               
               
            line = input.readLine();
            
            isFileClassified = false;
            continueWithBestFile = false;            
            // An empty file leaves line null, which makes the tokenizer in checkClassification
            // throw; the catch below prints the error and read returns false.
            isFileClassified = checkClassification(line);
            
             //There is classification for this file.    
            if (isFileClassified)
            {            
               // When labels are present, the second line is the first data row, so a file holding
               // only the label line is rejected.
               line = input.readLine();       
               if (line == null)
               {
                  input.close();
                  return false;
               }
               
               //Get number of rows and columns.
               st = new StringTokenizer(line);                        
               while (line != null)
               {           
                  Global.numOfGenes++;   
                     
                  while (st.hasMoreTokens())
                  {                  
                     st.nextToken();
                     Global.numOfPeople++;
                  }                 
                  
                  line = input.readLine();
               }
            } 

              
            input.close();
            Global.filename = filename;      
            
            // Cleared again so that only the dialog can set it for this load.
            continueWithBestFile = false;
            
            if (isFileClassified)
               PavlidisDialog.showPavlidisDialog();
               
            if (continueWithBestFile == true)
               return false;

            // The third pass builds the tree; the label line is skipped so that only numeric rows
            // become genes.
            input = new BufferedReader(new FileReader(filename));
            
            line = input.readLine();
            if (isFileClassified)
               line = input.readLine();
               
            while (line != null)
            {
               // Blank lines are skipped without using up a gene number, so gene names stay
               // consecutive.
               if (line.equals(linenull))
               {
                  line = input.readLine();
                  continue;
               }

               j++;

               // j counts non-empty lines only; garbage collection is requested every 1000 of
               // them, and progress is printed every 100 against the raw total k.
               if (j % 1000 == 0) //release some memory
                  System.gc();
                                  
               if (j % 100 == 0)
                  System.out.println(j+"/"+k+" lines processed. Free Memory: "+Global.runtime.freeMemory());

               TreeNode node1 = new TreeNode();
               node1.name = "Gene " + i;
               i++;
               // Overwrites the counts from the second pass, so after the loop numOfGenes is the
               // number of non-empty lines and numOfPeople is the token count of the last one.
               Global.numOfGenes = i-1;
               // Genes hang from Global.treeRoot, not from the root argument.
               node1.parent = Global.treeRoot;
               node1.depth = 1;
               node1.weight = 0;
               Global.treeRoot.child.add(node1);
               StringTokenizer st1 = new StringTokenizer(line);

               int k1 = 1;
               while (st1.hasMoreTokens())
               {
                  String s = st1.nextToken();
                  TreeNode node = new TreeNode();
                  
                  node.name = "Person " + k1;
                  k1++;
                  Global.numOfPeople = k1-1;
                  node.parent = node1;
                  // A token that Double cannot parse throws here. The catch then leads read to
                  // return false, and any gene nodes added before that stay attached to
                  // Global.treeRoot.
                  node.weight = new Double(s);
                  node.depth = 2;
                  node.isLeaf = new Boolean(true);
                  node1.child.add(node);                  
               }

               line = input.readLine();
            }

            Global.treeRoot.name = "Root";
            Global.treeRoot.depth = 0;
            Global.treeRoot.weight = 0;
            input.close();
            
           return true;
         }
                  
         catch (Exception io)
         {
            // After a caught failure, control falls through; the xls test is false on this path,
            // so read returns false.
            io.printStackTrace();
         }
      }
     
      if (filename.endsWith("xls")) //Microsoft excel file.
      {
         String[] sheetname = new String[10];
         ExcelWorkbook workbook = new ExcelWorkbook();
         workbook.setWorkbookName(filename);
         System.out.println("Workbook Name: "+workbook.getWorkbookName());
         workbook.openWorkbook();
         // The array returned by getWorksheets replaces the preallocated one, and only the first
         // sheet is read.
         sheetname = workbook.getWorksheets();
         System.out.println("Worksheet1 Name: "+sheetname[0]);
         try
         {
            ExcelRange excelRange = new ExcelRange();
            excelRange.setXlWorkbook(workbook); excelRange.setWorksheetName(sheetname[0]); excelRange.setAutoGetUsedRange(true); excelRange.initRange();
            datavector = excelRange.getValue();
            // The finally block closes the workbook whether the build returns or throws; a failure
            // in openWorkbook happens before the try.
            return buildTreeFromExcel(root, r);
         }
         finally
         {
            workbook.closeWorkbook();
         }
      }
      return false;
   }
     
     
   /**
    * This function checks for format mistakes in the input file.
    * 
    * @param text  A line of the input file.
    * @return true or false.
    */
   static boolean checkFormat(String text)
   {
      // The allowed characters are digits, minus, decimal point, tab and '#'. Spaces and letters
      // are rejected, so values must be separated by tabs.
      String chSort = "-0123456789.\t#";
      int i;
      for (i=0; i < text.length(); i++)
         if (chSort.indexOf(text.charAt(i)) == -1)
         {
            // The dialog appears at the first bad character, and the line is rejected at once.
            JOptionPane.showMessageDialog(Global.frame, 
                  "Illegal file format. Check your file.",
                  "Warning", JOptionPane.WARNING_MESSAGE);
            System.err.println("Illegal file format. Check your file.");
            return false;               
         }
      return true;         
   }
   

   /**
    * Returns true when every element of classification is "-1", "0" or "1" and at most two
    * distinct values occur, recording them as symbol1 and symbol2. For example, "1 -1 1 -1" gives
    * symbol1 "1", symbol2 "-1" and true, while "1 0 -1" fails at "-1" because it matches neither
    * symbol.
    */
   static boolean checkClassification(String text)
   {
      symbol1 = symbol2 = null;
      StringTokenizer st = new StringTokenizer(text);
      while (st.hasMoreTokens())
      {
         String myString = st.nextToken();
         // Tokens are appended, and the loop below checks every element of the Vector, not only
         // this line's.
         classification.add(myString);
      }
      
      for (int i=0; i < classification.size(); i++)
      {
         String myString = (String)classification.get(i);
         
         if (myString.equals("-1") || myString.equals("0") || myString.equals("1"))
         {
            // The third branch is reached only with symbol2 set or with the value equal to
            // symbol1, so short-circuiting keeps symbol2.equals from running on null.
            if (symbol1 == null)
               symbol1 = myString;         
            else if (symbol2 == null && myString.equals(symbol1) == false)
               symbol2 = myString;
            else if (symbol1.equals(myString) == false && symbol2.equals(myString) == false)
               return false;
         }
         else
            return false;
      }
      return true;
   }
   
   
/**
   * Builds the internal data structure. 
    * 
    * @param treeptr  A pointer to the root of the tree that will represent the Microarray data.
    * @return true if the tree was built, false otherwise.
    */
   static boolean buildTreeFromExcel(TreeNode treeptr, Rectangle2D.Double r)
   {
      //Create the Tree.
      try
      {
         int i;
         // Row 0 and column 0 are headers, hence the minus one; a range of 3 rows and 4 columns
         // gives 2 genes, 3 people and a totalsize of 6.
         Global.numOfGenes = datavector.size()-1;         //Number of rows(measurements) of Excel Sheet 
         Global.numOfPeople = ((Vector)datavector.elementAt(0)).size()-1;     //Number of people of Excel Sheet

         String Gene[] = new String[Global.numOfGenes];
         String People[] = new String[Global.numOfPeople];

         double gesamtabsgewicht = 0.0;
         double geneabsgewicht;
         
         totalsize= new Double(Global.numOfGenes*Global.numOfPeople);
         // The first pass totals absolute values and skips empty cells, so the values 2 and -3
         // plus one empty cell add 5.
         for (i=1; i<=Global.numOfGenes; i++)  //Calculate the absolute gesamtgewicht.
         {
            for (int j=1; j<=Global.numOfPeople; j++)
            {
               double datavalue;               
               if (((Vector)datavector.elementAt(i)).elementAt(j).toString().equals(""))
                  continue;
                  
               datavalue = new Double(((Vector)datavector.elementAt(i)).elementAt(j).toString()).doubleValue();    
               if (datavalue > 0)
                  gesamtabsgewicht += datavalue;                  
               if (datavalue < 0)
                  gesamtabsgewicht -= datavalue;               
            }
         }
         
         totalweight = new Double(gesamtabsgewicht);
         treeptr.name = new String("Root");
         treeptr.weight = 0;
         treeptr.size = totalsize;
         treeptr.color = new Color(0,0,0); //black;
         treeptr.depth = 0;
         treeptr.rect = r;
         
         for (i=1; i<=Global.numOfGenes; i++) 
         { 
            // Gene names are cast to String, so a non-text name cell throws ClassCastException,
            // and the catch returns false.
            Gene[i-1] = (String)(((Vector)(datavector.elementAt(i))).elementAt(0));
          
            TreeNode node1 = new TreeNode();
            node1.name = Gene[i-1];
            node1.parent = treeptr;
            
            geneabsgewicht = 0.0;
            for (int j=1; j<=Global.numOfPeople; j++)
            {
               double datavalue;               
               if (((Vector)datavector.elementAt(i)).elementAt(j).toString().equals(""))
                  continue;
                  
               datavalue = new Double(((Vector)datavector.elementAt(i)).elementAt(j).toString()).doubleValue();    
               if (datavalue > 0)
                  geneabsgewicht += datavalue;                  
               if (datavalue < 0)
                  geneabsgewicht -= datavalue;               
            }
            
            // A gene's size is its person count whatever its empty cells, which matches one leaf
            // of size 1 per column.
            node1.size = Global.numOfPeople;
            node1.weight = 0;
            node1.color = new Color(0,0,0); //black;
            node1.depth = 1;
            treeptr.child.add(node1);  
            
            for (int j=1; j<=Global.numOfPeople; j++)
            {             
               People[j-1] = (String)(((Vector)(datavector.elementAt(0))).elementAt(j));
               TreeNode node2 = new TreeNode();
               node2.name = People[j-1];
               // child.get(i-1) is node1 only if treeptr had no children on entry; otherwise the
               // leaves attach to another node.
               node2.parent = (TreeNode)treeptr.child.get(i-1);
               node2.depth = 2;
               node2.isLeaf = new Boolean(true);
               
               // An empty cell becomes a leaf weighted Constants.symbolForNAGeneExp, so every gene
               // keeps numOfPeople leaves.
               if (((Vector)datavector.elementAt(i)).elementAt(j).toString().equals("")) //missing value, no gesamtgewicht.
               {
                  node2.size = 1;
                  node2.weight = Constants.symbolForNAGeneExp;
               }
               else
               {
                  double geneexpvalue = new Double(((Vector)datavector.elementAt(i)).elementAt(j).toString()).doubleValue();    
                  node2.size = 1;
                  node2.weight = geneexpvalue;
               }   
               ((TreeNode)treeptr.child.get(i-1)).child.add(node2);
            }                
         }
         return true;
      }
      catch (Exception io)
      {
         // Any exception, such as a non-numeric cell or a short row, is printed and reported as
         // false; nodes added before it stay on treeptr.
         io.printStackTrace();
         return false;
      }
   }   
   

   
   
   /**
     * It will create Global.treeRoot_Level1People_Level2Genes by transposing the given tree. Then create Global.treeRoot_Level1Genes_Level2People
     * by transposing Global.treeRoot_Level1People_Level2Genes.
    *
    */
   static void create_GlobalTreeRoot_Level1People_Level2Genes_And_GlobalTreeRoot_Level1Genes_Level2People(TreeNode globalTreeRoot)
   {
      // The second transpose yields a gene-first tree rebuilt from the people-first one rather
      // than the input itself; all three trees share the same leaf rectangle objects.
      Global.treeRoot_Level1People_Level2Genes = transposeGlobalTreeRoot(globalTreeRoot);
      Global.treeRoot_Level1Genes_Level2People = transposeGlobalTreeRoot(Global.treeRoot_Level1People_Level2Genes);
   }
   
   
   /**
    * Example: Create Global.treeRoot_Level1People_Level2Genes by transposing Global.treeRoot_Level1Genes_Level2People.
    */
   static TreeNode transposeGlobalTreeRoot(TreeNode globalTreeRoot)
   {
      int rows = globalTreeRoot.child.size();  //=genes.
      // Assumes at least one row and that every row has at least as many children as the first;
      // otherwise get throws.
      int columns = ((TreeNode)globalTreeRoot.child.get(0)).child.size(); //=people.

      TreeNode transposed_TreeRoot = new TreeNode();
         
      transposed_TreeRoot.name = globalTreeRoot.name;
      transposed_TreeRoot.weight = globalTreeRoot.weight;
      // Root and leaf rectangles are shared references with the source tree, not copies, so
      // changing their fields affects both trees.
      transposed_TreeRoot.rect = globalTreeRoot.rect;         
         
      for (int j = 0; j < columns; ++j) //people
      {
         TreeNode node_j = new TreeNode();
         transposed_TreeRoot.child.add(node_j);
         node_j.parent = transposed_TreeRoot;    
         // Column node j takes its name from leaf j of the first row, which is the person name.
         node_j.name = ((TreeNode)((TreeNode)globalTreeRoot.child.get(0)).child.get(j)).name;

         for (int i = 0; i < rows; ++i) //genes
         {
            TreeNode node_i = new TreeNode();
            node_j.child.add(node_i);
            node_i.parent = node_j;

            // Source leaf [i][j] becomes child i of column node j, named after source row i; 2
            // genes and 3 people give 3 nodes of 2 leaves each.
            node_i.weight = ((TreeNode)((TreeNode)globalTreeRoot.child.get(i)).child.get(j)).weight;
            node_i.name = ((TreeNode)globalTreeRoot.child.get(i)).name;
            // After this loop, the column node's rect comes from getSumRect over these leaves;
            // with a single gene, that is the leaf's own rect object.
            node_i.rect = ((TreeNode)((TreeNode)globalTreeRoot.child.get(i)).child.get(j)).rect;
            
         }  
            
         ((TreeNode)transposed_TreeRoot.child.get(j)).rect = getSumRect(((TreeNode)transposed_TreeRoot.child.get(j)).child);

      }   
         
      // Depth, size and leaf flags are not set in the loop; these calls fill them over the whole
      // new tree, called with depth 0 for the root.
      Utilities.assignDepths(transposed_TreeRoot, 0);
      Utilities.assignSizeOneToLeaves(transposed_TreeRoot);
      Utilities.assignInternalNodeSizes(transposed_TreeRoot);         
      Utilities.assignIsLeafs(transposed_TreeRoot);      
      
      return transposed_TreeRoot;
   }
 

   
   /**
    * Computes the rectangle covering the children's rects, assuming they
    * form a single strip: equal widths are stacked vertically, equal
    * heights lie side by side.
    *
    * @param   children
    * @return  The sum rect, or null if there are no children.
    */
   static Rectangle2D.Double getSumRect(ArrayList children)
   {
      // Only the first two children decide the layout, and the result takes its origin from the
      // first child, which is assumed to be the top or left one.
      Rectangle2D.Double r = new Rectangle2D.Double();
      
      if (children.size() == 0)
         return null;

      // A single child's rect is returned as the same object, not a copy.
      if (children.size() == 1)
      {
         return (((TreeNode)children.get(0)).rect);
      }
   
      TreeNode rect1 = (TreeNode)children.get(0);
      TreeNode rect2 = (TreeNode)children.get(1);

      //Same widths: the rects are stacked vertically, sum their heights.
      if (rect1.rect.width == rect2.rect.width) 
      {
         double totalHeight = 0;
         for (int i=0; i < children.size(); i++)
         {
            totalHeight += ((TreeNode)children.get(i)).rect.height;
         }
         
         r.x = ((TreeNode)children.get(0)).rect.x;
         r.y = ((TreeNode)children.get(0)).rect.y;
         r.width = ((TreeNode)children.get(0)).rect.width;
         r.height = totalHeight;         
      }
      
      //Same heights: the rects lie side by side, sum their widths.
      if (rect1.rect.height == rect2.rect.height) 
      {
         double totalWidth = 0;
         for (int i=0; i < children.size(); i++)
         {
            rect1 = (TreeNode)children.get(i);
            totalWidth += rect1.rect.width;
         }         
         r.x = ((TreeNode)children.get(0)).rect.x;
         r.y = ((TreeNode)children.get(0)).rect.y;
         r.height = ((TreeNode)children.get(0)).rect.height;
         r.width = totalWidth;
         return r;
      }      
      
      // Reached when the width test matched but the height test did not; when neither matches, r
      // is still the zero rectangle.
      return r;
   }      
   
   
   static void synchronizeRectanglesFrom_TreeRootLevel1Genes_Level2People_To_TreeRootLevel1People_Level2Genes(TreeNode treeRootLevel1Genes_Level2People, TreeNode treeRootLevel1People_Level2Genes)
   {
      
      
   }
 
}
