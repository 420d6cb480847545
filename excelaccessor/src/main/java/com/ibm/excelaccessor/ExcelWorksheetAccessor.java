package com.ibm.excelaccessor;

import java.awt.Rectangle;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * <p>Singleton wrapper around the native Excel accessor library. Most calls
 * first point the native side at a workbook, worksheet and range.</p>
 */
class ExcelWorksheetAccessor {

    static {
        new Date();
        // Loaded once when the class is initialized. If the library cannot be found, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("ExcelAccessor");
    }

    /**
     * Set only after the constructor returns. If opening the Excel application fails, it stays
     * false and the next newInstance call tries again.
     */
    static   boolean instance = false;
    static   ExcelWorksheetAccessor oneInstance;
    /**
     * Reloaded on every getMessageString call.
     */
    private transient ResourceBundle myBundle;

    /**
     * Private, so instances come only from newInstance. Constructing one opens the Excel
     * application.
     */
    private ExcelWorksheetAccessor() throws ExcelAccessorException {
        _openXLApplication();
    }

    private    native boolean _changeFileAccess(String password )
        throws ExcelAccessorException;

    private    native void _clear() throws ExcelAccessorException;

    private    native void _clearCell() throws ExcelAccessorException;

    private    native void _clearCellContents() throws ExcelAccessorException;

    private    native void _clearCellFormats() throws ExcelAccessorException;
    
    private    native void _clearCellNotes() throws ExcelAccessorException;
 
    private    native void _clearContents() throws ExcelAccessorException;

    private    native void _clearFormats() throws ExcelAccessorException;

    private    native void _clearNotes() throws ExcelAccessorException;
 
    private    native void _closeWorkbook(boolean saveChanges)
        throws ExcelAccessorException;

    private  synchronized  native void _closeXLApplication()
        throws ExcelAccessorException;

    private    native void _createNamedCell(String rangeName)
        throws ExcelAccessorException;
 
    private    native void _createNamedRange(String rangeName)
        throws ExcelAccessorException;
        
    private    native void _fillExcelFormatModel( ExcelFormatModel eFModel) 
        throws ExcelAccessorException;
                
    private    native String _getCellFormat() throws ExcelAccessorException;


    private    native String _getCellFormula() throws ExcelAccessorException;


    private    native String _getCellNote() throws ExcelAccessorException;


    private    native String _getCellText() throws ExcelAccessorException;


    private    native java.util.Vector _getCellValue()
        throws ExcelAccessorException;


    private    native String _getRangeDefaultText()
        throws ExcelAccessorException;


    private    native String _getRangeFormat() throws ExcelAccessorException;


    private    native java.util.Vector _getRangeFormula()
        throws ExcelAccessorException;


    private    native Rectangle _getRangeIndex() throws ExcelAccessorException;

    private    native String _getRangeNote() throws ExcelAccessorException;


    private    native java.util.Vector _getRangeText()
        throws ExcelAccessorException;


    private    native java.util.Vector _getRangeValue()
        throws ExcelAccessorException;


    private    native Rectangle _getUsedRangeIndex()
        throws ExcelAccessorException;


    private    native String[] _getWorksheets() throws ExcelAccessorException;


    private    native Boolean _hasArray() throws ExcelAccessorException;


    private    native Boolean _hasArray_Cell() throws ExcelAccessorException;


    private    native Boolean _hasFormula() throws ExcelAccessorException;


    private    native Boolean _hasFormula_Cell() throws ExcelAccessorException;

    private    native void _insertWorksheet(String worksheetName)
        throws ExcelAccessorException;


    private    native boolean _isFileAlreadyLocked(String fileName);


    private    native boolean _isWorkbookProtected()
        throws ExcelAccessorException;


    private    native boolean _isWorkbookSaved() throws ExcelAccessorException;


    private    native boolean _isWorksheetProtected()
        throws ExcelAccessorException;


    private    native Object _newWorkbook(String fileName, String password)
        throws ExcelAccessorException;


    private    native Object _openWorkbook(String fileName, String password)
        throws ExcelAccessorException;


    private    native void _openXLApplication()
        throws ExcelAccessorException;


    private    native void _removeWorksheet() throws ExcelAccessorException;

    private    native void _saveExcelFormatModel(ExcelFormatModel eFModel) 
        throws ExcelAccessorException;
        
    private    native void _setCellFormat(String format)
        throws ExcelAccessorException;


    private    native void _setCellFormula(String formula)
        throws ExcelAccessorException;


    private    native void _setCellNote(String note)
        throws ExcelAccessorException;


    private    native void _setCellValue(Object value)
        throws ExcelAccessorException;


    private    native void _setRangeFormat(String format)
        throws ExcelAccessorException;


    private    native void _setRangeFormula(Object formula)
        throws ExcelAccessorException;


    private    native void _setRangeNote(String note)
        throws ExcelAccessorException;


    private    native void _setRangePtr() throws ExcelAccessorException;

    private    native void _setRangePtr(int row, int column)
        throws ExcelAccessorException;

    private    native void _setRangePtr(int startRow,
        			int startColumn, int endRow, int endColumn)
        throws ExcelAccessorException;
        

    private    native void _setRangePtr(String rangeName)
        throws ExcelAccessorException;

    private    native void _setRangeValue(Object value)
        throws ExcelAccessorException;


    private    native void _setXLWorkbook(String workbookName)
        throws ExcelAccessorException;


    private    native void _setXLWorksheet(String worksheetName)
        throws ExcelAccessorException;


    private    native void _unProtectWorkbook(String password)
        throws ExcelAccessorException;


    private    native void _unProtectWorksheet(String password)
        throws ExcelAccessorException;

    private    native String _isExcelFile(String rangeName)
        throws ExcelAccessorException;

    synchronized String isExcelFile( String worksheetName)
			throws ExcelAccessorException {
			// Passes its argument unchanged to the native check. No workbook or worksheet is
			// selected first.
			return _isExcelFile(worksheetName); 
	}

    /**
     * Change the file access of the named workbook.
     */

    synchronized boolean changeFileAccess( String workbookName,
         String password )
	throws ExcelAccessorException 
    {	
          // Native calls act on the currently selected workbook, so the selection comes first.
          // Both steps run under this object's lock, so no other thread can move the selection in
          // between.
          _setXLWorkbook(workbookName);
	  return _changeFileAccess(password);
    }
   
    /**
     * Clear the specified range.
     */

    synchronized  void clear(Range rInfo) 
        throws ExcelAccessorException 
    {	
        // setRangePtr selects the workbook, worksheet and range of rInfo. The native call then
        // acts on that selection. Every range method below follows this order.
        setRangePtr(rInfo);
        _clear();      

    }


    /**
     * Clear the cell of the specified range.
     */

    synchronized void clearCell(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearCell();      

    }

    /**
     * Clear cell contents but not formats.
     */

    synchronized  void clearCellContents(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearCellContents();      

    }

    /**
     * Clear cell format but not the contents.
     */

    synchronized  void clearCellFormats(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearCellFormats();      

    }

    /**
     * Clear cell note but not format or contents.
     */

    synchronized  void clearCellNotes(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearCellNotes();      

    }
    /**
     * Clear the contents of the specified range.
     */

    synchronized  void clearContents(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearContents();      

    }

    /**
     * Clear the formats of the specified range.
     */

    synchronized  void clearFormats(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearFormats();      

    }


    /**
     * Clear the notes of the specified range.
     */

    synchronized  void clearNotes(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        _clearNotes();      

    }

    
    /**
     * Closes the named workbook.
     *
     * @param saveChanges whether changes are saved before closing
     * @param workbookName workbook to close
     * 
     * @exception ExcelAccessorException
     */
    synchronized  void closeWorkbook(boolean saveChanges, String workbookName)
        throws ExcelAccessorException 
    {	
        // Selects the workbook first, because the native close acts on the selected workbook.
        _setXLWorkbook(workbookName);
        _closeWorkbook(saveChanges);

    }
    /**
     * Close Excel application. 
     *
     * @exception ExcelAccessorException
     */

    synchronized  void closeXLApplication()
        throws ExcelAccessorException 
    {	
        _closeXLApplication();

    }

    /**
     * Creates a name for the single cell of the range. 
     *
     * @param zName the name to create
     *
     * @exception ExcelAccessorException
     */



    synchronized  void createNamedCell(Range rInfo, 
          String zName)
        throws ExcelAccessorException
        {
		// The name is given to whatever cell rInfo selects.
		setRangePtr(rInfo);
            _createNamedCell(zName);
    }
    /**
     * Creates a name for the cells of the range. 
     *
     * @param zName the name to create
     *
     * @exception ExcelAccessorException
     */

    synchronized  void createNamedRange(Range rInfo, 
          String zName)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            _createNamedRange(zName);
    }

    public synchronized void fillExcelFormatModel(Range rInfo, 
         ExcelFormatModel eFModel) throws ExcelAccessorException 
    {
		setRangePtr(rInfo);
            _fillExcelFormatModel( eFModel );
    }
    
    /**
     * Closes the Excel application when the accessor is collected.
     */
    protected void finalize()
        throws ExcelAccessorException 
    {	
        // Ends the Excel application that the constructor opened.
        _closeXLApplication();
    }

    
    /**
     * Return the format of the specified cell.
     */

    synchronized  String getCellFormat(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _getCellFormat();
     
    }

    /**
     * Get cell formula.
     */

    synchronized  String getCellFormula(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _getCellFormula();    

    }

    /**
     * Get cell note.
     */

    synchronized  String getCellNote(Range rInfo)
       throws ExcelAccessorException
       {
		setRangePtr(rInfo);
          return _getCellNote();    

    }

    /**
     * Get cell text. 
     */

    synchronized  String getCellText(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _getCellText();    

    }

    /**
     * Get cell value.  Return value is 
     * a Java object.
     */

    synchronized  Object getCellValue(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _getCellValue();
    }



    /**
     * Returns the default text of the range that rInfo selects.
     */
    synchronized  String getDefaultText(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _getRangeDefaultText();	 
    }
      
    public String getMessageString(String tKey)
    {
        // The bundle is loaded again on each call. A key that is missing throws
        // MissingResourceException.
        myBundle =
            ResourceBundle.getBundle("com.ibm.excelaccessor.ExcelWANLS");
        return myBundle.getString(tKey);
    }


    /**
     * Get the format of specified range.
     */

    synchronized  String getRangeFormat(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _getRangeFormat();     
    }

    /**
     * Vector of range cell formulas.
     */

    synchronized  Vector  
       getRangeFormula(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _getRangeFormula();    

    }
    /**
     * Rectangle formed by the range.
     */

    synchronized Rectangle  getRangeIndex(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _getRangeIndex();    

    }

    /**
     * Get note of the specified range.
     */
    synchronized  String getRangeNote(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _getRangeNote();    

    }


    /**
     * Vector of range cell texts.
     */

    synchronized  Vector  getRangeText(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _getRangeText(); 
    }


    /**
     * Vector of range cell values.
     */

    synchronized  Vector getRangeValue(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _getRangeValue();

    }


    /**
     * Get index of the used range.
     */

    synchronized  Rectangle getUsedRangeIndex()
      throws ExcelAccessorException
      {
            // There is no selection step here. The result describes whichever worksheet an earlier
            // call left selected.
            return _getUsedRangeIndex();     

    }


    /**
     * Names of the worksheets of the named workbook, as a string array.
     */    
    
    synchronized  Object getWorksheets(String workbookName)
        throws ExcelAccessorException 
        {
             // Only the workbook is selected, since the native call lists all of its worksheets.
             _setXLWorkbook(workbookName);
                 return _getWorksheets();    
    }

    /**
     * Determine if there are array formulas in the range.
     */
  
    synchronized  Boolean hasArray(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _hasArray(); 

    }
    /**
     * Determine if there is an array formula in the cell.
     */

    synchronized  Boolean hasArray_Cell(Range rInfo)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            return _hasArray_Cell(); 

    }

    /**
     * Returns whether there are formulas in the range.
     */

    synchronized  Boolean hasFormula(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _hasFormula();    

    }

    /* Determine if there is a formula on the single cell.
     * @throws ExcelAccessorException
     */

    synchronized  Boolean hasFormula_Cell(Range rInfo) 
        throws ExcelAccessorException 
    {	
        setRangePtr(rInfo);
        return _hasFormula_Cell();       

    }
    /**
     * Insert a new worksheet in the Excel workbook. 
     * @param rInfo range naming the workbook and the new worksheet
     * @throws ExcelAccessorException
     */

    synchronized   void insertWorksheet(Range rInfo) 
        throws ExcelAccessorException 
    {	
        // Only the workbook is selected. The new worksheet name goes to the native call instead of
        // being selected.
        _setXLWorkbook(rInfo.getWorkbookName());
        _insertWorksheet(rInfo.getWorksheetName()); 
    }    
    

    /**
     * Returns whether the named file is already locked.
     */


    synchronized  boolean isFileAlreadyLocked(String fileName)
    {
 	// There is no selection step. The result depends only on fileName.
 	return _isFileAlreadyLocked(fileName);
    }



    /* 
     * Return true if workbook is protected.
     * @exception ExcelAccessorException
     */

    synchronized  boolean isWorkbookProtected(String workbookName) 
       throws ExcelAccessorException
       {
           // Selects the workbook, then asks whether it is protected.
           _setXLWorkbook(workbookName);
	       return _isWorkbookProtected();
    }


    /**
     * Return whether the workbook is saved.
     */
    
    synchronized   boolean isWorkbookSaved( String workbookName) 
                  throws ExcelAccessorException{
            // Set the current selected workbook
            //
           _setXLWorkbook(workbookName);
		return _isWorkbookSaved();	 
    }

    /*
     * Return true if worksheet is protected.
     */

    synchronized   boolean isWorksheetProtected( String workbookName, 
              String worksheetName) 
           throws ExcelAccessorException {
		// setXLWorksheet rejects null names before any native call is made.
		setXLWorksheet(workbookName, worksheetName);
            return _isWorksheetProtected();    
    }

    
    /**
     * Static synchronized locks the class, so concurrent first calls still create only one
     * accessor.
     */
    static synchronized   ExcelWorksheetAccessor newInstance()
           throws ExcelAccessorException
    {
    	  if (!instance) {
             oneInstance = new ExcelWorksheetAccessor();
             instance = true;
       }
	  return oneInstance;
    }
    /**
     * Create a new workbook.
     * @param fileName  the name that will identify the workbook.
     * @param pwd  the password of the workbook.
     * @exception ExcelAccessorException
     */

    synchronized   String newWorkbook( String fileName, String pwd) 
       throws ExcelAccessorException {
            // The cast assumes the native side returns a String or null. Anything else throws
            // ClassCastException.
            return (String)_newWorkbook(fileName, pwd);
    }
    

    /**
     * Open an existing Excel workbook.
     *
     * @param fileName name of workbook
     * @param pwd  the password of the workbook.
     * 
     * @exception ExcelAccessorException
     * 
     */

    synchronized   String openWorkbook(String fileName, String pwd) 
            throws ExcelAccessorException 
    {	
            // No workbook is selected beforehand. The file name alone identifies the workbook to
            // open.
            return (String) _openWorkbook(fileName, pwd);
    }

    /**
     * Delete the worksheet named by the range.
     * @exception ExcelAccessorException
     */

    synchronized   void removeWorksheet(Range rInfo)
      throws ExcelAccessorException 
    {	
        // The native call removes the worksheet selected here. It takes no name of its own.
        setXLWorksheet(rInfo.getWorkbookName(), rInfo.getWorksheetName());
        _removeWorksheet();
    }

    /**
     * Apply the format model to the range.
     */
    
    public synchronized void saveExcelFormatModel(Range rInfo, 
         ExcelFormatModel eFModel) throws  ExcelAccessorException 
    {
		setRangePtr(rInfo);
            _saveExcelFormatModel( eFModel );
    }


    /**
     * Set cell format.
     */

    synchronized  void setCellFormat(Range rInfo, 
           String format)
        throws ExcelAccessorException 
    {
        setRangePtr(rInfo);
        _setCellFormat(format); 
    }
 
    /**
     * Set cell formula.
     */
  
    synchronized  void setCellFormula(Range rInfo, String formula)
      throws ExcelAccessorException
      {
		setRangePtr(rInfo);
             _setCellFormula(formula);    
		
    }
    
    /**
     * Set cell note.
     */

    synchronized  void setCellNote(Range rInfo, String cellNote)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            _setCellNote(cellNote); 
    }


    /**
     * Set cell value.
     */


    synchronized  void setCellValue(Range rInfo, Object cellValue)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
           
            _setCellValue(cellValue);	
    }

	// Set format of the specified range
	synchronized  void setRangeFormat( Range rInfo,
       String format)

      throws ExcelAccessorException
      {
            setRangePtr(rInfo);
            _setRangeFormat(format);	 
    }

    /**
     * Set range formula
     * @param rangeFormula - formulas for the range
     */

    synchronized  void setRangeFormula(Range rInfo, Object rangeFormula)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
        _setRangeFormula(rangeFormula);	 

    }
    
    /**
     * Set range note.
     */

    synchronized  void setRangeNote(Range rInfo, String rangeNote)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            _setRangeNote(rangeNote); 
    }


    /**
     * Points the native side at the workbook, worksheet and range
     * described by rInfo.
     */

    synchronized   void setRangePtr(Range rInfo) 
      throws ExcelAccessorException 

    {	
        // Both names are checked before any native call, so a null never reaches the native side
        // and the previous selection stays unchanged.
        if ((rInfo.getWorkbookName() == null) ||
          (rInfo.getWorksheetName() == null))
          throw new IllegalArgumentException();
        _setXLWorkbook(rInfo.getWorkbookName());
        _setXLWorksheet(rInfo.getWorksheetName());
        // RANGE_INVALID is rejected only after the workbook and worksheet have been selected, so
        // that selection stays in effect.
        switch (rInfo.getRangeFlag()) {
            case Range.RANGE_INVALID:
               throw new IllegalArgumentException();
            case Range.RANGE_NAME:
                _setRangePtr(rInfo.getRangeName()); break;
            case Range.RANGE_INDEX:    
                // Rectangular range given by start and end cells
                _setRangePtr(rInfo.startRow, rInfo.startCol, 
	      rInfo.endRow, rInfo.endCol);
                break;
            case Range.CELL_INDEX:
                // A single cell. endRow and endCol are not used.
                _setRangePtr(rInfo.startRow,rInfo.startCol);
                    break;
            // An unknown flag moves the workbook and worksheet but leaves the range pointer from
            // an earlier call.
            default:
                break;
            }
    }



    
    /**
     * Set range value.
     */

    synchronized  void setRangeValue(Range rInfo, Object rangeValue)
        throws ExcelAccessorException
        {
		setRangePtr(rInfo);
            _setRangeValue(rangeValue);	 
    }


    /**
     * Sets pointer to named Excel worksheet. Both names must be non-null.
     */


    synchronized  void setXLWorksheet(String workbookName,
         String worksheetName) 
         throws ExcelAccessorException {
             // Checked before any native call, so a failed argument check leaves the current
             // selection as it was.
             if ((workbookName == null) || (worksheetName == null))
                  throw new IllegalArgumentException();
		_setXLWorkbook(workbookName);
		_setXLWorksheet(worksheetName);	 
    }


    /**
     * Unprotect the named workbook.
     * @param password the workbook password
     * @exception ExcelAccessorException
     */

    synchronized  void unProtectWorkbook(String workbookName,
	 String password) 

       throws ExcelAccessorException {
           // Selects the workbook, because the native unprotect acts on the selected one.
           _setXLWorkbook(workbookName);
          _unProtectWorkbook(password);

    }

    

    /**
     * Unprotect the worksheet named by the range.
     * @param password the worksheet password
     * @exception ExcelAccessorException
     */

    synchronized   void unProtectWorksheet(Range rInfo,
	 String password) 
       throws ExcelAccessorException {

          // Selects both the workbook and the worksheet of rInfo. Its range part is not used.
          setXLWorksheet(rInfo.getWorkbookName(), rInfo.getWorksheetName());
          _unProtectWorksheet(password);

    }


    
}
