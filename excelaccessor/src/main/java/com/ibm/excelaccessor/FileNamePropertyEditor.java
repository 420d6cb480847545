/*
 * An AWT panel that serves both as the JavaBeans property editor for a file path string and as its
 * own custom editor component. The value lives in filename; the user types into a text field or
 * picks a file through a Browse button that opens a load FileDialog, and the Apply button commits
 * the text through setValue, which updates the field and notifies the PropertyChangeListeners. The
 * Apply button is enabled only while the field holds text. Button labels and the dialog title come
 * from a resource bundle read in the constructor, so a missing key makes construction fail with
 * the exception that getString throws.
 */
package com.ibm.excelaccessor;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.ResourceBundle;

//
// FileName JavaBean property editor dialog
//
public class FileNamePropertyEditor extends Panel 
implements PropertyEditor, 
                                     ActionListener, 
                                     TextListener {


  
		/**
		 * Starts as the empty string, and setValue always stores a string, so later reads such as
		 * length() and drawString never see null.
		 */
		private String filename = "";
	private PropertyChangeSupport support = new PropertyChangeSupport(this);

	// Input from Properties dialog

    private TextField	pathnameTF = new TextField(filename, 25);
	private static final String BROWSE_BUTTON_KEY="Browse";
	private static final String APPLY_BUTTON_KEY="Apply";
	private static final String DIALOG_HEADER_KEY="DialogHeader";

	private String		 browseLabel;
	private String		 applyLabel;
	private String		 dialogHeader;

	// User pushbuttons


  private Button ApplyButton;
  private Button BrowseButton;


  /**
   * Has to run before the buttons are built, since their labels are read from the fields it fills.
   */
  private void		loadResources() {

	/*---------------------------------------------*/
	/* Localized labels for the editor             */
	/*---------------------------------------------*/
 
    ResourceBundle b = ResourceBundle.getBundle("com.ibm.excelaccessor.FileNamePropertyEditorNLS" );
    
	// required resource KEYS 

    browseLabel		= b.getString(BROWSE_BUTTON_KEY);
	applyLabel        = b.getString(APPLY_BUTTON_KEY);
	dialogHeader      = b.getString(DIALOG_HEADER_KEY);
	  }

  public FileNamePropertyEditor() {
	loadResources();

		BrowseButton = new Button(browseLabel);
		ApplyButton = new Button(applyLabel);

			// With no layout manager, each component is placed by the absolute bounds set below,
			// inside the 422 by 113 panel.
			setLayout(null);
	setBackground(Color.lightGray);
 	setSize(422,113);

		BrowseButton.setFont(new Font("dialog", Font.PLAIN, 11));

			BrowseButton.setBounds  ( 278, 20, 127,  27);
			BrowseButton.addActionListener(this);

		ApplyButton.setFont(new Font("dialog", Font.PLAIN, 11));
			ApplyButton.setBounds  ( 278, 60, 127,  27);
			ApplyButton.addActionListener(this);

		 // A new field is built here; this is the instance that gets the text listener and is
		 // added to the panel.
		 pathnameTF = new TextField(filename, 25);

		pathnameTF.setBackground(Color.white);
		pathnameTF.setBounds  ( 12, 20, 239,  27);

			pathnameTF.addTextListener(this);

	
		// filename can only change through setValue, which cannot have run yet, so it is still
		// empty here and Apply starts disabled.
		if ((filename != null) && (filename.length() > 0))
		    pathnameTF.setText(filename);
		else
		   	ApplyButton.setEnabled(false);
			
            add (pathnameTF);
			add (BrowseButton);

			add (ApplyButton);
  }
  public void actionPerformed(ActionEvent e) {

	  // __________Browse button_____________________________
	  if (e.getSource() == BrowseButton) { 
	
		// A hidden frame with a peer gives the FileDialog an owner; because the dialog is modal,
		// show returns only after the user closes it, and the frame is disposed then.
		Frame dummyFrame = new Frame();
		dummyFrame.addNotify();
		
		FileDialog fd = new FileDialog(dummyFrame, dialogHeader, FileDialog.LOAD );

		fd.show();
		dummyFrame.dispose();
		String directory = fd.getDirectory();
		
		// Directory and file name are joined into one path; if either is null the dialog was
		// cancelled and the text field is left unchanged.
		if (directory != null) {
		  directory += fd.getFile();
		}

		if (directory == null || fd.getFile() == null) { return; }  // Cancelled
		
		pathnameTF.setText(directory);
	}

	// __________Apply button____________________________________
	if (e.getSource() == ApplyButton) {

		// Apply is disabled before the value is committed and is enabled again by textValueChanged
		// once the field holds text.
		ApplyButton.setEnabled(false);
		setValue(pathnameTF.getText()); 
	}
  }
  public synchronized void addPropertyChangeListener
		    (PropertyChangeListener listener) {
	support.addPropertyChangeListener(listener);
    }



	// This method notifies the listeners that the property has changed.
  public void firePropertyChange() {
	// The event carries no property name and a null old value, so PropertyChangeSupport always
	// fires it with filename as the new value.
	support.firePropertyChange(null, null, filename); 
    }



  public String getAsText() {
	return filename;
  }



  public Component getCustomEditor() {
	  // We only have one component, so return ourselves
	return this;
  }



  public String getJavaInitializationString() {

	// A backslash is placed before each quote and after each backslash, so a path C:\a"b becomes
	// the source text new java.lang.String("C:\\a\"b").
	String filenameText = "";
	
	//Substitute any embedded '\' characters with '\\' and '"' with '\"'
	for (int i = 0; i < filename.length(); i++){
	    if (filename.charAt(i) == '"') {
			filenameText = filenameText + '\\';
	    }
	    filenameText = filenameText + filename.charAt(i);
	    if (filename.charAt(i) == '\\') {
			filenameText = filenameText + '\\';
	    }
	}
	
         String strVal;

		//THE RETURN VALUE MUST BE AN EXPRESSION RESOLVING TO A STRING
 		strVal = "new java.lang.String(\"" + filenameText + "\")";
	
		return strVal;

  }
  
  public Dimension getPreferredSize() {
	return new Dimension( 300, 300 );
  }



  /**
   * Returning null means the value is not limited to a fixed list of tags.
   */
  public String []  getTags() {
	return null;
  }



  public Object getValue() {
	return filename;
  }




  public boolean isPaintable() {
	return true;
  }



  public void paintValue(Graphics g, Rectangle r) {
	g.setFont(new Font("dialog", Font.PLAIN, 11));
	g.setColor(Color.black);
       g.setClip(r);
	// The text baseline sits 5 pixels below the vertical middle of the box, for a box at y 0 with
	// height 20 it is drawn at y 15.
	g.drawString(filename, r.x+2, r.y + r.getSize().height/2+5);
  }



  public synchronized void removePropertyChangeListener
		    (PropertyChangeListener listener) {
	support.removePropertyChangeListener(listener);
    }




  public void setAsText(String text) {
	setValue(text);
  }



  public void setValue(Object f) {
	String oldValue = filename;
	// Concatenation stores the object's toString result; a null argument becomes the text "null".
	filename = "" + f;

   	pathnameTF.setText(filename);
	// PropertyChangeSupport sends nothing when the old and new strings are equal, so setting the
	// same path again notifies no listener.
	support.firePropertyChange(null, oldValue, filename);
  
  }



  public boolean supportsCustomEditor() {
	// Have custom editor
	return true;
  }



  public void textValueChanged(TextEvent e) {

	// Enable Apply only when a path has been entered.
	if (e.getSource() == pathnameTF) {
		// Any non-empty text, including only spaces, enables Apply; clearing the field disables
		// it.
		if ((pathnameTF.getText() != null) &&
			(pathnameTF.getText().length() > 0))
			   ApplyButton.setEnabled(true);
			else
				ApplyButton.setEnabled(false);
	}

  }


}
