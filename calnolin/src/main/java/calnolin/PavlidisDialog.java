/*
 * Drives one modal dialog through three screens: a confirmation, a parameter form and a saved-file
 * notice. Each screen is built by clearing the same content pane and re-adding panels. The dialog,
 * the two text fields, the parsed parameters and the output name live in static fields, shared by
 * the button and field handlers. Confirming leads to the form; Save As validates both parameters,
 * lets the user pick a path, and filters Global.filename into that path. The notice's buttons only
 * set ReadMicroarray.continueWithBestFile and close the dialog, while continueWithBestFile()
 * reloads the application from the saved file. showPavlidisDialog must run first, since every
 * other method uses the dialog it creates.
 */
package calnolin;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PavlidisDialog {
  static JDialog     pavlidis;
  static double      parameter1, parameter2;
  static JTextField  para1,para2;
  static String      newFilename;
  
  static void showPavlidisDialog() {//display a confirmation dialog
    
    // The dialog is modal and owned by Global.frame, so setVisible(true) below blocks the caller
    // until a handler disposes it, and the flag set on the last screen can be read once this
    // method returns.
    pavlidis         = new JDialog(Global.frame,"Classification detected",true);
    Container container = pavlidis.getContentPane();
    JPanel top       = new JPanel();
    JPanel bottom    = new JPanel();
    
    container.add(top);
    container.add(bottom);
    // VerticalFlowLayout stacks the message panel above the button panel; the layout is set after
    // adding the panels.
    container.setLayout(new VerticalFlowLayout());
    
    JLabel lb1 = new JLabel("A classification has been detected");
    JLabel lb2 = new JLabel("It is recommended to apply a filtering to reduce the number of genes to at most 200");
    JLabel lb3 = new JLabel("In order to filter the genes the classification must consist of the symbols 0 and 1");
    JLabel lb4 = new JLabel("Would you like to apply a filtering?");
    
    lb1.setHorizontalAlignment(SwingConstants.CENTER);
    lb2.setHorizontalAlignment(SwingConstants.CENTER);
    lb3.setHorizontalAlignment(SwingConstants.CENTER);
    lb4.setHorizontalAlignment(SwingConstants.CENTER);
    
    top.add(lb1);
    top.add(lb2);
    top.add(lb3);
    top.add(lb4);
    top.setLayout(new VerticalFlowLayout());
    
    JButton yes = new JButton("Yes");
    JButton no  = new JButton("No");
    
    yes.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        yesButton_actionPerformed(e);
      }});
    
    no.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        pavlidis.dispose();
      }});
    
    bottom.add(yes);
    bottom.add(no);
    bottom.setLayout(new FlowLayout());
    
    pavlidis.pack();
    pavlidis.setResizable(false);
    pavlidis.setVisible(true);
  }
  
  /**
   * Reuses the same window rather than opening a new one: removeAll drops the confirmation
   * widgets, and pack resizes the dialog to fit the form.
   */
  static void yesButton_actionPerformed(ActionEvent e){
    Container container = pavlidis.getContentPane();
    container.removeAll();
    
    JPanel top         = new JPanel();
    JPanel middle      = new JPanel();
    JPanel bottom      = new JPanel();
    JLabel description = new JLabel();
    JLabel lb1         = new JLabel("Parameter 1 (0 - 0.4)");
    // Kept in static fields so the Enter handlers and updateParameters can read them later; both
    // start at "0", which lies inside the allowed ranges.
    para1              = new JTextField("0",4);
    JLabel lb2         = new JLabel("Parameter 2 (0 - 1)");
    para2              = new JTextField("0",4);
    JButton sas       = new JButton("Save As...");
    JButton cancel    = new JButton("Cancel");
    newFilename        = Global.filename;
    
    container.add(top);
    container.add(middle);
    container.add(bottom);
    container.setLayout(new VerticalFlowLayout());
    
    top.add(description);
    top.setLayout(new FlowLayout());
    
    middle.add(lb1);
    middle.add(para1);
    middle.add(lb2);
    middle.add(para2);
    middle.setLayout(new FlowLayout());
    
    bottom.add(sas);
    bottom.add(cancel);
    bottom.setLayout(new FlowLayout());
    
    //Add "BestGenes" before the extension
    int extensionIndex = newFilename.lastIndexOf('.');
    // With no dot, the suffix goes at the end: "data" becomes "dataBestGenes".
    if(extensionIndex == -1)//if there is no extension in the filename
      extensionIndex = newFilename.length();
    
    // The last dot splits the name, so "genes.v2.txt" becomes "genes.v2BestGenes.txt".
    newFilename = newFilename.substring(0,extensionIndex)+"BestGenes"+
                newFilename.substring(extensionIndex, newFilename.length());
    
    description.setText("File to be saved: "+newFilename);

    // JTextField fires its action event when Enter is pressed, so each value is parsed as soon as
    // it is entered.
    para1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        para1_actionPerformed(e);
      }});
    
    para2.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        para2_actionPerformed(e);
      }});
    
    sas.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        saveAsButton_actionPerformed(e);
      }});
    
    cancel.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        pavlidis.dispose();
      }});
    
    pavlidis.pack();
    pavlidis.setResizable(true);
    pavlidis.setVisible(true);
    
  }
  
  /**
   * Parses only; the 0 to 0.4 range is checked in updateParameters. On a non-number, parameter1
   * keeps its previous value, a warning is shown, and the field is reset to "0".
   */
  static void para1_actionPerformed(ActionEvent e) {

    try {
      parameter1= (new Double(para1.getText())).doubleValue();
    }
    // if the input is not a number
    // the field is reset to the default
    catch (NumberFormatException exc) {

      JOptionPane.showMessageDialog(Global.frame, "Only numbers between 0 and 0.4 please", "Warning", JOptionPane.WARNING_MESSAGE);
      System.err.println("Only numbers please");
      para1.setText("0");
    }
  }
  
  /**
   * Same as the handler for the first field, with the warning naming the range 0 to 1.
   */
  static void para2_actionPerformed(ActionEvent e) {
    try {
      parameter2= (new Double(para2.getText())).doubleValue();
    }
    // if the input is not a number
    // the field is reset to the default
    catch (NumberFormatException exc) {
      JOptionPane.showMessageDialog(Global.frame, "Only numbers between 0 and 1 please", "Warning", JOptionPane.WARNING_MESSAGE);
      System.err.println("Only numbers please");
      para2.setText("0");
    }
  }
  
  static void saveAsButton_actionPerformed(ActionEvent e) {
    // On invalid input this returns with both fields reset and no message, so the Save As click
    // does nothing further.
    if(updateParameters()){//make sure the parameter values are valid
      File selectedFile         = new File(newFilename);
      JFileChooser fc           = new JFileChooser(selectedFile);
      fc.setSelectedFile(selectedFile);
      
      // Cancel or an error returns at once and leaves the dialog on the parameter screen.
      int returnValue = fc.showSaveDialog(pavlidis);
      if (returnValue != JFileChooser.APPROVE_OPTION)
        return;
      
      File file = fc.getSelectedFile();
      
      //CREATE A NEW FILE WITH THE BEST GENES
      applyPavlidisAlgo(Global.filename,file.getAbsolutePath());
      // From here on, the chosen absolute path replaces the suggested name, so the notice and
      // continueWithBestFile use the file actually written.
      newFilename = file.getAbsolutePath();
      showFileSavedDialog();
    }
  }
  
  /**
   * Re-reads both fields on each call, so typed values count even if Enter was never pressed.
   * Bounds are inclusive: 0.4 and 1 pass, while 0.5 and 0.3 fail because 0.5 > 0.4. Any failure
   * resets both fields, not just the bad one.
   */
  static boolean updateParameters(){
    try {
      parameter1= (new Double(para1.getText())).doubleValue();
      parameter2= (new Double(para2.getText())).doubleValue();

      /* valid ranges are 0 - 0.4 and 0 - 1 respectively */
      if(!(parameter1>=0 && parameter1<=0.4 && parameter2>=0 && parameter2<=1)) {
        para1.setText("0");
        para2.setText("0");
        return false;
      }

      
    }
    // if the input is not a number
    // the fields are reset to the defaults
    catch (NumberFormatException exc) {
      System.err.println("Only numbers please");
      para1.setText("0");
      para2.setText("0");
      return false;
    }
    
    return true;
  }
  
  /**
   * The three read calls all take the same input path and run before the search, which takes both
   * parameters and writes to the output path.
   */
  static void applyPavlidisAlgo(String input, String output){
    PavlidisTNoM algo = new PavlidisTNoM();
    //Parse Microarray File
    algo.GetGenesDescriptions(input);
    algo.GetDataFromTestSet(input);
    algo.GetDataFromTrainingSet(input);
    
    //Filter Microarray File
    algo.TwoSideSearchAllGenes(parameter1, parameter2,output);
  }
  
  /**
   * Third screen: shows the saved path and lets the user pick whether the caller should continue
   * with the new file.
   */
  static void showFileSavedDialog(){
    Container container = pavlidis.getContentPane();
    container.removeAll();
    
    JPanel top        = new JPanel();
    JPanel bottom     = new JPanel();
    JLabel lb1        = new JLabel("The file has been saved to:");
    JLabel lb2        = new JLabel(newFilename);
    JLabel lb3        = new JLabel("Would you like to open the gene file you just created?");
    JButton yes       = new JButton("Open file");
    JButton no        = new JButton("Continue");
    
    container.add(top);
    container.add(bottom);
    container.setLayout(new VerticalFlowLayout());
    
    top.add(lb1);
    top.add(lb2);
    top.add(lb3);
    lb1.setHorizontalAlignment(SwingConstants.CENTER);
    lb2.setHorizontalAlignment(SwingConstants.CENTER);
    lb3.setHorizontalAlignment(SwingConstants.CENTER);
    top.setLayout(new VerticalFlowLayout());
    
    bottom.add(yes);
    bottom.add(no);
    bottom.setLayout(new FlowLayout());
    
    yes.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // Only records the choice; the dialog closes and the blocked modal call returns to its
        // caller.
        ReadMicroarray.continueWithBestFile = true;
        pavlidis.dispose();
      }});
    
    no.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        ReadMicroarray.continueWithBestFile = false;
        pavlidis.dispose();
      }});
    
    pavlidis.pack();
    pavlidis.setResizable(true);
    pavlidis.setVisible(true);
  }
  
  /**
   * Disposes the dialog and runs Utilities.resetEverything first. Then it sets fileType and the
   * frame's file and fileLoaded fields before calling readFromFile.
   */
  static void continueWithBestFile(){
    pavlidis.dispose();
    Utilities.resetEverything();//reset
    
    //Load the microarray file with the classification
    Global.fileType = "mic";
    Global.frame.file = new File(newFilename);
    Global.frame.fileLoaded = true;
    Global.frame.readFromFile();
  }
}
