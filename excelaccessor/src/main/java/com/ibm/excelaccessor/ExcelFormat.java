package com.ibm.excelaccessor;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ExcelFormat  implements Serializable{
  private int size = 10;
  private int underline = NONE;
  private String name =  new String("Arial");
  /**
   * The literal is octal zero, so the default is black.
   */
  private Color color = new Color(000000);
  private int fontstyle = Font.PLAIN;
  private String numberFormat = "";

  public static final int NONE = -4142;
  public static final int SINGLE = 2;
  public static final int DOUBLE = -4119;
  public static final int SINGLE_ACCOUNTING = 4;
  public static final int DOUBLE_ACCOUNTING = 5;


  /**
   * Not serialized. getPropertyChange recreates it on demand, so listeners are not carried across
   * serialization.
   */
  protected transient PropertyChangeSupport propertyChange;
      //
      //This method registers a PropertyChangeListener with the bean.
      //
      public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
         getPropertyChange().addPropertyChangeListener(listener);
      }
      //
      //This method registers a PropertyChangeListener for the named property.
      //
      public synchronized void addPropertyChangeListener(String propName, PropertyChangeListener listener) {
         getPropertyChange().addPropertyChangeListener(propName,listener);
      }
      //
      //This method is used to fire a PropertyChangeEvent to its registered listeners.
      //
      public void firePropertyChange(PropertyChangeEvent evt) {
         getPropertyChange().firePropertyChange(evt);
      }
      //
      //This method is used to fire a property change to its registered listeners.
      //
      public void firePropertyChange(String propName, int oldValue, int newValue) {
         getPropertyChange().firePropertyChange(propName,oldValue,newValue);
      }
      //
      //This method is used to fire a property change to its registered listeners.
      //
      public void firePropertyChange(String propName, Object oldValue, Object newValue) {
         getPropertyChange().firePropertyChange(propName,oldValue,newValue);
      }
      //
      //This method is used to fire a property change to its registered listeners.
      //
      public void firePropertyChange(String propName, boolean oldValue, boolean newValue) {
         getPropertyChange().firePropertyChange(propName,oldValue,newValue);
      }


  /*
   * This method returns a identifier-string of the bean.
   */
    public String getAboutThisBean() {
      // The class name is followed by fields separated by '^'.
      return new StringBuffer(String.valueOf(getClass().getName())).append("^ExcelFormat^2.1^ExcelFormat_About_Bean.gif^ExcelFormat_Other_Features.gif^ExcelFormat_Expert_Features.gif^ExcelFormat_Wiring_Example.gif^/excelaccessor/docs/index.html").toString();
    }

    /*
     *This method gets the color of the text.
     */
    public Color getColor() {
      return color;
    }

    /*
     *This method returns the color as red + 256*green + 65536*blue.
     */
    public double getColorAsDouble() {
      // Inverse of setColor(double): red 10, green 20, blue 30 gives 1971210. A null color returns
      // 0, the same value as black.
      double pColor=0;
      if (color==null) return 0;
      pColor = color.getRed();
      pColor = pColor + 256*color.getGreen();
      pColor = pColor + 256*256 * color.getBlue();
      return pColor;
    }
    /*
     *This method gets the style of the font.
     */
    public int getFontStyle() {
      return fontstyle;
    }

    /*
     *This method gets the font name of the text.
     */
    public String getName() {
      // Null or blank names read back as "Arial", but the field keeps the raw value, and the event
      // from setName reports that raw value.
      if (name == null) return "Arial";
      if (name.trim().length() == 0){
      	 return "Arial";
      }else{
         return name;
      }
    }

  /*
   * This method gets the NumberFormat-String
   */
    public String getNumberFormat() {
      if (numberFormat == null)	return "";
      return numberFormat;
    }

  /*
   * Access method for the propertyChange property.
   *
   * @return  the current value of the propertyChange property
   */
    protected PropertyChangeSupport getPropertyChange() {
      // Lazy creation lets every listener and fire method work on a fresh or deserialized
      // instance.
      if (propertyChange == null) {
         propertyChange = new PropertyChangeSupport(this);
      };
      return propertyChange;
    }


    /*
     *This gets the size of the text.
     */
    public int getSize() {
      return size;
    }


    /*
     *This method gets the format of the Underline.
     */
    public int getUnderline() {
      return underline;
    }

          /*
          //This method checks if there are listeners for the specified property.
          //
          */
          public synchronized boolean hasListeners(String propertyName) {
             return getPropertyChange().hasListeners(propertyName) ;
          }
    /*
     *This method checks if the text is Bold.
     */
    public boolean isBold() {
      // Tests the single BOLD bit, so it is also true when ITALIC is set.
      if((fontstyle & Font.BOLD)!=0) {
        return true;
      } else {
        return false;
      }
    }
        /*
         *This method checks if the text is Italic.
         */
        public boolean isItalic() {
          if((fontstyle & Font.ITALIC)!=0) {
            return true;
          } else {
            return false;
          }
        }
    /*
     * This method removes a registered PropertyChangeListener.
     */
    public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
       getPropertyChange().removePropertyChangeListener(listener);
    }

    /*
     * This method removes a registered PropertyChangeListener.
     */
    public synchronized void removePropertyChangeListener(String propName, PropertyChangeListener listener) {
       getPropertyChange().removePropertyChangeListener(propName, listener);
    }

 /*
  * This method sets the text of the AboutThisBean()-information.
  * @parameter String
  * @return none
  */
  public void setAboutThisBean(String aboutThisBean) {
    fieldAboutThisBean = aboutThisBean;
  }

    private String fieldAboutThisBean = new String();
    /*
     * This method is used to set/reset Bold.
     */
    public void setBold(boolean pBold) {
      // Changes only the BOLD bit and keeps ITALIC. Unlike setFontStyle, it fires no fontStyle
      // event.
      if (pBold) {
        fontstyle= fontstyle | Font.BOLD;
      } else {
        fontstyle= fontstyle & ~Font.BOLD;
      }
    }

    /*
     *This method sets the color of the text.
     * @parameter double
     * @return none
     */
    public void setColor(double pColor) {
      // Splits red + 256*green + 65536*blue back into components: 1971210 gives red 10, green 20,
      // blue 30. The cast drops any fraction. Color rejects components outside 0..255, so inputs
      // below 0 or above 16777215 throw IllegalArgumentException before the field changes.
      Color tempColor = color;
      int red=(int)pColor % 256 ;
      int green=((int)pColor-red) % 65536/256 ;
      int blue=((int)pColor-red-256*green)/65536 ;
      color = new Color(red,green,blue) ;
      getPropertyChange().firePropertyChange("color", tempColor, color);
    }

  /*
   * This method sets the color of the text.
   */
    public void setColor(Color pColor) {
      Color tempColor = color;
      color = pColor;
      getPropertyChange().firePropertyChange("color", tempColor, color);
    }
		/*
		 *This method sets the style of the bean
		 * @parameter int
		 * @return none
		 */
		 public void setFontStyle(int pStyle) {
		   int tempFontStyle = fontstyle;
		   // The value is stored as given, with no check against the Font style bits.
		   fontstyle = pStyle;
		   getPropertyChange().firePropertyChange("fontStyle", tempFontStyle, fontstyle);
		 }

  /*
   * This method is used to set/reset Italic.
   */
    public void setItalic(boolean pItalic) {
    // Changes only the ITALIC bit and keeps BOLD. No event is fired.
    if (pItalic) {
      fontstyle= fontstyle | Font.ITALIC;
    } else {
      fontstyle= fontstyle & ~Font.ITALIC;
    }
}
  /*
   *This method sets the name of the text.
   * @parameter String
   * @return none
   */
    public void setName(String pName) {
      String tempName = name;
      name = pName;
      getPropertyChange().firePropertyChange("name", tempName, name);
    }

  /*
   * This method sets the numberFormat-String
   */
    public void setNumberFormat(String pNumberFormat) {
      String tempNumberFormat = numberFormat;
      // Null is stored as "", so getNumberFormat never sees null from this path.
      if (pNumberFormat == null) {
      	numberFormat = "";
      } else {
      numberFormat = pNumberFormat;
      }
      getPropertyChange().firePropertyChange("numberFormat", tempNumberFormat, numberFormat);
    }

  /*
   *This method set the size of the bean.
   *@parameter int
   * @return none
   */
    public void setSize(int pSize) {
      int tempSize = size;
      size = pSize;
      getPropertyChange().firePropertyChange("size", tempSize, size);
    }

  /*
   * This method sets the Underline of the bean.
   * @parameter int
   * @return none
   */
    public void setUnderline(int pUnderline) {
      int tempUnderline = underline;
 			boolean correct = false;
			// Only the five constants are kept; any other value is stored as NONE.
			switch (pUnderline) {
				case ExcelFormat.NONE :
					underline = pUnderline;
					correct = true;
					break;
				case ExcelFormat.SINGLE :
					underline = pUnderline;
					correct = true;
					break;
				case ExcelFormat.DOUBLE :
					underline = pUnderline;
					correct = true;
					break;

				case ExcelFormat.SINGLE_ACCOUNTING :
					underline = pUnderline;
					correct = true;
					break;
				case ExcelFormat.DOUBLE_ACCOUNTING :
					underline = pUnderline;
					correct = true;
					break;
				default :
			}
			if (!correct) {
				underline = ExcelFormat.NONE;
			}
			;
			// PropertyChangeSupport sends no event when old and new values are equal, so
			// re-setting the same underline notifies no one.
			getPropertyChange().firePropertyChange("underline", tempUnderline, underline);
			}
}
