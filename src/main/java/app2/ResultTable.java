package app2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.util.Date;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 
 *  This class represents a table of objects with build in model (class DataTableModel)
 */
public class ResultTable extends JTable implements ActionListener, KeyListener, Cloneable
{
  //
  // Model of the table
  //
  public DataTableModel model = null;
  
  //
  // List of all listeners for cell changes
  //
  public ObjectStack cellListeners = new ObjectStack();
  
  AppUtils app;
  
  //
  // Renderers
  //
  private ObjectRenderer objectRenderer;
  private NumberCellRenderer numberRenderer;
  private DateCellRenderer dateRenderer;
  private DateCellRenderer sqlDateRenderer;
  private StyledTableCellRenderer booleanRenderer;
  public StyledTableCellRenderer headerRenderer;
  private StringRenderer stringRenderer;
  
  //
  // Editors
  //
  private EditSession editSession = null;
  private GenericCellEditor objectEditor;
  private NumberCellEditor numberEditor;
  private DateCellEditor dateEditor;
  private DateCellEditor sqlDateEditor;
  private BooleanEditor booleanEditor;
  
  //
  // Row filter
  //
  public RowFilter rowFilter;

  //
  // Rows have alternating backgrounds for easy editing.
  //
  private Color savedBackground;
  
  //
  // Mark rows, that doesn't match the main criteria.
  //
  public Color nonMatchColor = new Color(238, 238, 238);

  /**
   * When false, applyRowColor uses the table background captured on first use.
   */
  private boolean stripedRows = true;
  
  // Change the color depending on the row number
  private Color oddRowColor = new Color(255, 255, 255);   // White
  private Color evenRowColor = new Color(247, 251, 255);

  //
  // A table has a title
  //
  public String title;

  //
  // This flag indicates whether to color non-maching rows also.
  //
  boolean colorNonMatching = true;
  
  //
  // Index of the summed column, -1 if there is none.
  //
  public int summedColumn = -1;

  //
  // Classes per row, used for rendering and editing the summed column.
  //
  public ObjectStack columnClasses = new ObjectStack();
  
  //
  // The query of this table
  //
  public Query query = null;

  //
  // To prevent change notifications, even the value isn't changed.
  //
  private Object editStartValue = null;

  // 
  // Edit on 'Tab'
  //
  private boolean tabEditEnabled = true;  
  /**
   * Set by a Tab key press so that the selection change Tab causes opens the editor. startEditCell
   * clears it.
   */
  private boolean editOnTab = false;

  //
  // If this flag is set, there is a check for value change.
  //
  private boolean checkChanges = true;

  //
  // Current lock phase. It starts with 1 and is set to 2 by lockSelection and disableTabEdit.
  //
  int clickCountToStart = 1;

  /**
   * -1 means no row has been reported yet, so the next selection always notifies rowSelected.
   */
  private int lastSelectedRow = -1;

  private boolean showBuildSqlMenu = true;

  //
  // Set by setSortEnabled: a header click sorts the rows.
  //
  boolean sortEnabled = false;

  //
  // Cleared by setCellsEditable(false): no cell is edited in place.
  //
  private boolean cellsEditable = true;

  //
  //
  //
  public Object clone()
  {
    try 
    {
      // Object.clone makes a shallow copy, so the copy shares model, listener list, renderers,
      // editors and filter with this table until a field is replaced.
      return super.clone();
    } catch (CloneNotSupportedException e)
    {
      // Object.clone throws this only for classes that don't implement Cloneable, and this class
      // does.
      throw new Error("Cloning not allowed.");
    }
  }

  //
  // Copies the table together with a copy of its result.
  //
  private ResultTable copyTable(boolean withRowData, boolean withTitle)
  {
    ResultTable t = (ResultTable) clone();  // Very basic copy.
    // The copy gets its own model clone holding the result returned by copy, and its own listener
    // list. Every other field stays shared with this table.
    t.model = (DataTableModel) model.clone();
    QueryResult r = model.result.copy(false, false);
    t.model.result = r;
    t.cellListeners = new ObjectStack();
    return t;
  }
  
  //
  // Releases the references on finalization
  //
  public void finalize() throws Throwable
  {
    if (cellListeners != null)
    {
      for (int i = 0; i < cellListeners.size(); i++)
      {
        CellListener l = (CellListener) cellListeners.getAt(i);
        cellListeners.remove(l);
      }
    }
    if (model != null)
    {
      model.finalize();
    }
    cellListeners = null;
    objectRenderer = null;
    numberRenderer = null;
    dateRenderer = null;
    sqlDateRenderer = null;
    booleanRenderer = null;
    headerRenderer = null;
    stringRenderer = null;
    objectEditor = null;
    numberEditor = null;
    dateEditor = null;
    sqlDateEditor = null;
    booleanEditor = null;
    rowFilter = null;
    query = null;

    super.finalize();
  }

  //
  // Constructors
  //
  public ResultTable()
  {
    // This chain ends in a table with no model, without the special renderers and with editors
    // created. isValid() returns false until model and model.result are set.
    this((DataTableModel)null);
  }
  private ResultTable(DataTableModel model)
  {
    this(null, false, true);
  }
  public ResultTable(DataTableModel model, boolean addRenderers, boolean addEditors)
  {
    this(model, addRenderers, addEditors, 1, true);
  }
  private ResultTable(DataTableModel model, boolean addRenderers, boolean addEditors, int arrangement, boolean addHeader)
  {
    super(model);

    // The header is built on the column model created by super(model), so it tracks the same
    // columns. getTableHeader() below returns this instance.
    setTableHeader(new TableHeader(getColumnModel()));
    
    this.model = model;
    app = AppUtils.FontSizer;

    //
    // The result lock phase
    //
    clickCountToStart = 1;

    tabEditEnabled = true;

    boolean addEditors2 = addEditors;
    boolean addRenderers2 = addRenderers;

    ResultTable t = this;

    //
    // The next is needed, that so much columns are visible on the screen, that is needed.
    //
    t.setAutoResizeMode(AUTO_RESIZE_OFF);

    t.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    t.setColumnSelectionAllowed(false);
    // With row and column selection both disallowed, JTable reports no cell as selected. Renderers
    // therefore get isSelected false and applyRowColor colors every cell. The selection models
    // still track the anchor, which all actions here use.
    t.setRowSelectionAllowed(false);

    //
    // Disable column reorder
    //
    t.getTableHeader().setReorderingAllowed(false);

    if (addRenderers2)
    {    
      // Set special renderers for all major data holder classes.
      //
      t.objectRenderer = new ObjectRenderer(t);
      t.numberRenderer  = new NumberCellRenderer(t);
      t.dateRenderer = new DateCellRenderer(t, true);
      t.sqlDateRenderer = new DateCellRenderer(t, false);
      t.booleanRenderer = new StyledTableCellRenderer(t);
      t.headerRenderer = new StyledTableCellRenderer(t);
      t.stringRenderer = new StringRenderer(t);

      //Set the default renderers to use.
      t.setDefaultRenderer(Number.class, t.numberRenderer);
      // JTable registers its own Double and Float renderers, and lookup takes the closest
      // registered class. These two must therefore be set explicitly, or the Number renderer would
      // not reach them. Integer, Long and BigDecimal reach Number through their superclass.
      t.setDefaultRenderer(Double.class, t.numberRenderer);
      t.setDefaultRenderer(Float.class, t.numberRenderer);
      t.setDefaultRenderer(Date.class, t.dateRenderer);
      // java.sql.Date and Timestamp both extend java.util.Date. Registering them directly makes
      // them use these entries instead of the inherited one. java.sql.Date gets its own instance,
      // built with false.
      t.setDefaultRenderer(java.sql.Date.class, t.sqlDateRenderer);
      t.setDefaultRenderer(Timestamp.class, t.dateRenderer);
      t.setDefaultRenderer(Boolean.class, t.booleanRenderer);
      t.setDefaultRenderer(String.class, t.stringRenderer);
      // Object is the fallback for every class without a closer entry.
      t.setDefaultRenderer(Object.class, t.objectRenderer);               // Generic renderer at the end.
    }

    if (addEditors2)
    {
      t.createEditors(true);
    }
    else
    {
      // Callers set rowFilter as the Boolean editor of their check box columns, so it is made
      // even when the other editors are not.
      t.rowFilter = new RowFilter(t);
    }

    // The table listens to its own keys. keyPressed relies on key listeners running before the key
    // bindings.
    t.addKeyListener(t);

    //
    // Add the mouse handler of the table.
    //
    t.addMouseListener(new MouseHandler(t));
  }

  //
  // Returns, if the object is in valid state
  //
  public boolean isValid()
  {
    // This overrides Component.isValid, so AWT layout code that calls isValid also gets false
    // while the model or its result is missing.
    if (model == null)
    {
      return false;
    }
    if (model.result == null)
    {
      return false;
    }
    return true;
  }
  
  //
  // The key events to copy a table cell.
  //
  public void keyTyped(KeyEvent e)
  {
    //
    // Nothing to do here.
    //
  }
  /**
   * Key listeners see a key before JComponent processes key bindings, so consuming an event here
   * keeps JTable's own binding for that key, such as its Ctrl+C copy, from running. Modifiers are
   * compared with ==, so Ctrl+Shift+C, for example, is not treated as copy.
   */
  public void keyPressed(KeyEvent e)
  {
    int extModMask = -123456;
    if (AppUtils.isMac())
    {
      extModMask = InputEvent.META_MASK;
    }

    //
    // Disable some edit keys
    //
    if ((e.getKeyCode() == KeyEvent.VK_Z) && ((e.getModifiers() == InputEvent.CTRL_MASK) || (e.getModifiers() == extModMask)))
    {
      // Edit-Undo
      e.consume();
      return;
    }
    if ((e.getKeyCode() == KeyEvent.VK_Z) && ((e.getModifiers() == (InputEvent.SHIFT_MASK + InputEvent.CTRL_MASK))))
    {
      // Edit-Redo
      e.consume();
      return;
    }

    //
    // Find
    //
    if ((e.getKeyCode() == KeyEvent.VK_F) && ((e.getModifiers() == InputEvent.CTRL_MASK)))
    {
      e.consume();
      AppUtils.FontSizer.find(this);
      return;
    }
    if ((e.getKeyCode() == KeyEvent.VK_F3) && ((e.getModifiers() == 0)))
    {
      e.consume();
      AppUtils.FontSizer.findNext(this);
      return;
    }
    if ((e.getKeyCode() == KeyEvent.VK_F3) && ((e.getModifiers() == InputEvent.SHIFT_MASK)))
    {
      e.consume();
      AppUtils.FontSizer.findPrevious(this);
      return;
    }
    
    //
    // Find & Replace
    //
    if ((e.getKeyCode() == KeyEvent.VK_H) && ((e.getModifiers() == InputEvent.CTRL_MASK)))
    {
      // Ctrl+H is consumed only for editable models. Otherwise it passes unconsumed through the
      // copy checks and on to the key bindings.
      if (model.editable)
      { 
        e.consume();
        AppUtils.FontSizer.findReplace(this);
        return;
      }
    }
    else
    {
      //
      // Pause key
      //
      if (e.getKeyCode() == KeyEvent.VK_PAUSE)
      {
        e.consume();
        return;
      }
    }
    
    //
    // Key handler for copy
    //
    if ((e.getKeyCode() == KeyEvent.VK_C) && ((e.getModifiers() == InputEvent.CTRL_MASK) || (e.getModifiers() == extModMask)))
    {
      e.consume();
      String c;
      if ((c = getCellText()) != null)
      {
        AppUtils.copyToClipboard(c);
      }
      return;
    }
    // Ctrl+Insert copies the same cell text as Ctrl+C.
    if ((e.getKeyCode() == KeyEvent.VK_INSERT) && ((e.getModifiers() == InputEvent.CTRL_MASK)))
    {
      e.consume();
      String c;
      if ((c = getCellText()) != null)
      {
        AppUtils.copyToClipboard(c);
      }
      return;
    }
  }
  public void keyReleased(KeyEvent e)
  {
    //
    // Nothing to do here.
    //
  }

  //
  // This method creates all editors.
  //
  public void createEditors(boolean useCheckbox)
  {
    //
    // Create all the editors
    //
    objectEditor      = new GenericCellEditor(this);
    numberEditor      = new NumberCellEditor(this);
    dateEditor        = new DateCellEditor(this, true);
    sqlDateEditor     = new DateCellEditor(this, false);
    booleanEditor     = new BooleanEditor(this, useCheckbox);

    rowFilter = new RowFilter(this);

    //
    // Set all the editors.
    //
    setDefaultEditor(Number.class, numberEditor);
    setDefaultEditor(Double.class, numberEditor);
    setDefaultEditor(Float.class, numberEditor);
    setDefaultEditor(Date.class, dateEditor);
    setDefaultEditor(java.sql.Date.class, sqlDateEditor);
    setDefaultEditor(Timestamp.class, dateEditor);
    setDefaultEditor(Boolean.class, booleanEditor);
    setDefaultEditor(Object.class, objectEditor);
  }

  //
  // Return the renderer to use for the specified cell.
  //
  public TableCellRenderer getCellRenderer(int row, int column)
  {
    // If the model is set
    if ((model != null))
    {
      //
      // The summed column uses the renderer of the class stored for the row.
      //
      if (summedColumn == column)
      {
        TableCellRenderer tcr;
        // The summed column takes its class from columnClasses at the row index. columnClasses
        // therefore needs an entry for every row while summedColumn is 0 or more; the value -1
        // never equals a column index.
        Class c = (Class)columnClasses.getAt(row);
        tcr = getDefaultRenderer(c);
        return tcr;
      } 
    }

    return super.getCellRenderer(row, column);
  }  

  //
  // Return the editor to use for the specified cell.
  //
  public TableCellEditor getCellEditor(int row, int column)
  {
    //
    // The summed column uses the editor of the class stored for the row.
    //
    if (summedColumn == column)
    {
      TableCellEditor tcr;
      Class c = (Class)columnClasses.getAt(row);
      tcr = getDefaultEditor(c);
      return tcr;
    }
    return super.getCellEditor(row, column);
  }  

  
  //
  // Return the text of the selected cell, as plain text.
  //
  private String getCellText()
  {
    int i = getAnchorRow();
    int j = getAnchorColumn();
    if ((i != -1) && (j != -1))
    {
      //
      // Get value of any type by using generic model
      //
      String s = "";
      Object o;
      // A null cell is copied as the text "null", which keeps it apart from an empty string. With
      // no anchor cell the result is "".
      if ((o = getValueAt(i, j)) != null)
      {
        s = o.toString();
      }
      else
      {
        s = "null";
      }
      return s;
    }
    return "";
  }

  //
  // Return a row a s plain text.
  //
  private String getRowText()
  {
    int i = getAnchorRow();
    String s = "";
    String columnSeparator = "\t";

    //
    // Get column separator, default is TAB
    //
    String columnSepString = AppUtils.FontSizer.actions.getSettings().getString("COPYROW_COLUMNSEPARATOR", "");
    // An unset or unknown COPYROW_COLUMNSEPARATOR keeps TAB. For example, cells 1, null and "x"
    // with COMMA give "1,null,x".
    if (columnSepString.equals("TAB"))
    {
      columnSeparator = "\t";
    }
    else
    if (columnSepString.equals("COMMA"))
    {
      columnSeparator = ",";
    }
    else
    if (columnSepString.equals("SEMICOLON"))
    {
      columnSeparator = ";";
    }
    else
    if (columnSepString.equals("EOL"))
    {
      columnSeparator = AppUtils.FontSizer.lineSeparator();
    }
    else
    if (columnSepString.equals("NOTHING"))
    {
      columnSeparator = "";
    }
    
    for (int j = 0; j < getColumnCount(); j++)
    {

      //
      // Add column separator, in front
      //
      if (j != 0)
      {
        s += columnSeparator;
      }

      //
      // Get value of any type by using generic model
      //
      Object o;
      if ((o = getValueAt(i, j)) != null)
      {
        s += o.toString();
      }
      else
      {
        s += "null";
      }
    }
    return s;
  }

  //
  // Return a column a s plain text.
  //
  private String getColumnText()
  {
    int j = getAnchorColumn();
    String s = "";
    String rowSeparator = "\t";

    //
    // Get row separator, default is TAB
    //
    String setting = AppUtils.FontSizer.actions.getSettings().getString("COPYCOLUMN_ROWSEPARATOR", "");
    // This setting knows only EOL, TAB and NOTHING. Any other value, COMMA included, keeps TAB.
    if (setting.equals("EOL"))
    {
      rowSeparator = AppUtils.FontSizer.lineSeparator();
    }
    else
    if (setting.equals("TAB"))
    {
      rowSeparator = "\t";
    }
    else
    if (setting.equals("NOTHING"))
    {
      rowSeparator = "";
    }
      
    
    for (int i = 0; i < getRowCount(); i++)
    {

      //
      // Add row separator, in front
      //
      if (i != 0)
      {
        s += rowSeparator;
      }

      //
      // Get value of any type by using generic model
      //
      Object o;
      if ((o = getValueAt(i, j)) != null)
      {
        s += o.toString();
      }
      else
      {
        s += "null";
      }
    }
    return s;
  }

  //
  // Edit the current cell
  //
  private void startEditCell(boolean showDialogWhenNotEditable)
  {
    //
    // Find the current cell
    //
    int i = getAnchorRow();
    int j = getAnchorColumn();
    if ((i != -1) && (j != -1))
    {
      // Reset editOnTab
      editOnTab = false;

      // editOnTab is already cleared here, so a Tab that lands on a read-only cell also ends tab
      // editing until the next Tab.
      if (!isCurrentCellEditable())
      {
        if (showDialogWhenNotEditable)
        {
          // An empty table name gives only a message. A non-empty or null table name leads to the
          // offer to define unique fields in the grid properties.
          if ("".equals(model.result.getTableName()))
          {
            if (!model.editable)
            {
              app.showError("", app.translate("This table is not editable."));
            }
            else
            {
              app.showError("", app.translate("This column is not editable."));
            }
          }
          else
          {
            int choice = app.confirm("", app.translate("This table is not editable, because of the missing identifiers") + ".\n" + app.translate("Do you want to define the unique fields") + "?");
            if (choice == JOptionPane.OK_OPTION)
            {
              GridPropertiesDialog g = new GridPropertiesDialog(app.actions, this);
              g.showDialog();
            }
          }
        }
      }
      else
      {
        //
        // Edit the cell
        //
        editCellAt(i, j);

        //
        // Finally set focus for the cell editor
        //
        requestFocus();
        // Focus goes to the table first and then to the editor component, so typed keys reach the
        // editor.
        Component c = getEditorComponent();
        if (c != null)
        {
          c.requestFocus();
        }
      }
    }
  }

  //
  // Add rows at the current row.
  //
  public final void addRecords(ObjectStack columns, boolean onlyModified, InsertCallback callback)
  {
    //
    // Add only, if all columns are valid
    //
    for (int i = 0; i < columns.size(); i++)
    {
      // Every column index is checked before anything changes, so one invalid index cancels the
      // whole insert. columns must not be empty, because its first entry picks the column to
      // select.
      if (!isValidColumn((Integer)columns.getAt(i)))
      {
        return;
      }
    }

    //
    // Add a new record after the current position.
    //
    int row = model.result.insertRecords(columns, getAnchorRow(), true, callback);

    // A full data change makes JTable clear its selection, so the new row is selected only after
    // this event.
    model.fireTableDataChanged();

    //
    // Select the inserted row
    //
    if (row >= 0)
    {
      selectCell(row, ((Integer)columns.getAt(0)));
    }
  }

  //
  // Fire the cell listeners
  //
  private void fireListeners()
  {
  }

  //
  // This method opens the filter dialog.
  //
  private void openFilterDialog()
  {
    try
    {
      ExpressionDialog filterDialog = new ExpressionDialog(app.actions, this, ExpressionDialog.FILTER_MODE);
      filterDialog.showDialog();
      fireListeners();
    } catch (Throwable t)
    {
      app.handleException(t);
    }
  }

  //
  // Return true, if filter is applied.
  //
  public final boolean isFiltered()
  {
    QueryResult q = model.result;
    // Without filter state the result counts as unfiltered, and getFilterText returns "".
    if (q.filterState != null)
    {
      FilterState fs = q.filterState;
      return fs.filter.active;
    }
    return false;
  }

  //
  // Return the filter text.
  //
  public final String getFilterText()
  {
    QueryResult q = model.result;
    if (q.filterState != null)
    {
      FilterState fs = q.filterState;
      return fs.filter.text;
    }
    return "";
  }

  //
  // This method clears the filter.
  //
  private void clearFilter()
  {
    QueryResult q = model.result;
    if (q.filterState != null)
    {
      q.filterState.reset();
    }
    model.fireTableDataChanged();

    //
    // Fire listeners
    //
    fireListeners();
  }

  //
  // Shows and returns the sum of the selected column.
  //
  private double sumColumn(boolean returnError, String errorSuffix, boolean placeOnClipboardIfSuccess)
  {
    int i = getAnchorRow();
    int j = getAnchorColumn();
    // A missing or out-of-range anchor returns 0 without a message, the same value a real zero sum
    // gives.
    if ((i < 0) || (i > getRowCount() - 1) ||
        !isValidColumn(j))
    {
      return 0;
    }
    Class c = model.result.getColumnClass(j);
    // Only Double, Integer and BigDecimal columns are summed. Long, Float and every other type get
    // the wrong-type message and 0.
    if ((c == Double.class) ||
        (c == Integer.class) ||
        (c == Integer.class) ||
        (c == BigDecimal.class))
    {
    }
    else
    {
      //
      // Issue an error
      //
      app.showMessage(app.translate("Wrong column type") + ":" + c.toString());
      return 0;
    }
    int rows = model.result.getRowCount();
    double sum = 0;
    Double d;
    for (int k = 0; k < rows; k++)
    {
      // Null cells are skipped. Values are added as double, so BigDecimal values count only with
      // double precision.
      if ((d = model.result.getDoubleValue(k, j)) != null)
      {
        sum += d.doubleValue();
      }
    }

    // NumberFormat.getInstance uses the default locale, so 1234.5 becomes "1,234.5" with an
    // English locale.
    NumberFormat f = NumberFormat.getInstance();
    Double v = new Double(sum);
    String value = f.format(v);

    //
    // Issue a message
    //
    app.showMessage(app.translate("Sum of column") + ": " + model.result.getColumnHeader(j) + "\n" + value + "\n" + errorSuffix + "\n");

    //
    // Return the sum
    //
    return sum;
  }

  //
  // Returns, if the current cell is editable.
  //
  public final boolean isCurrentCellEditable()
  {
    int i = getAnchorRow();
    int j = getAnchorColumn();
    return model.isCellEditable(i, j);
  }

  //
  // Add a listener to cell changes
  //
  public final void addListener(CellListener l)
  {
    cellListeners.add(l);
  }

  //
  // Allow sorting the rows by a click on a column header (see TableHeader).
  //
  public final void setSortEnabled(boolean enabled)
  {
    sortEnabled = enabled;
  }
  public final void setSortable(boolean enabled)
  {
    setSortEnabled(enabled);
  }

  //
  // Set the model editable or read-only.
  //
  public final void setEditable(boolean editable)
  {
    if (model != null)
    {
      model.editable = editable;
    }
  }

  //
  // Allow or forbid editing the cells in place; with false, values change only through code.
  //
  public final void setCellsEditable(boolean editable)
  {
    cellsEditable = editable;
  }
  public boolean isCellEditable(int row, int column)
  {
    return cellsEditable && super.isCellEditable(row, column);
  }

  //
  // Size the columns once the model's columns are in place.
  //
  public final void initColumns()
  {
    autoSizeColumns();
  }

  //
  // Method to set the new selected cell.
  //
  public final void selectCell(int row, int col)
  {
    //
    // Only if rows are avaliable
    //
    if (getRowCount() > 0)
    {
      // On an empty table the call is ignored.
      changeSelection(row, col, false, false);
    }
  }

  //
  // Return the selected row.
  //
  public final int getAnchorRow()
  {
    return getSelectionModel().getAnchorSelectionIndex();
  }

  //
  // Return the selected column.
  //
  public final int getAnchorColumn()
  {
    return getColumnModel().getSelectionModel().getAnchorSelectionIndex();
  }

  //
  // Disable the tab edit.
  //
  public final void disableTabEdit(boolean enabled)
  {
    tabEditEnabled = false;
    clickCountToStart = 2;
  }

  //
  // Lock the selection phase
  //
  public final void lockSelection(int newstate)
  {
    //
    // Switch to phase 2 directly, whatever phase is asked.
    //
    clickCountToStart = 2;
  }

  //
  // Override the editCellAt to fire the events before editing and after editing the cell.
  //
  public boolean editCellAt(int row, int column, EventObject e)
  {
    //
    // Get the value before editing.
    //
    Object oldValue = getValueAt(row, column);

    // A running edit must stop first. If its editor rejects the current input, the new edit is not
    // started and the old one stays open.
    if (cellEditor != null && !cellEditor.stopCellEditing())
    {
      return false;
    }

    if ( !isCellEditable(row, column) )
    {
      return false; 
    }

    // editStartValue and editingNull are updated only when the superclass actually started an
    // editor. A refused edit leaves the previous start value in place.
    boolean edited = super.editCellAt(row, column, e);
    if (edited)
    {
      model.editingNull = false;

      //
      // Save the existing editing start value
      //
      editStartValue = oldValue;

      model.result.getFilterPrefix(column);

      //
      // Save the state, if the value is null
      //
      if (oldValue==null)
      {
        model.editingNull = true;
      }

      //
      // Select the content of the field.
      //
      Component c = getEditorComponent();
      if (c instanceof LimitedTextField)
      {
        ((LimitedTextField)c).selectContent();
      }

      //
      // Refresh the actions
      //
      app.actions.refresh();
    }

    return edited;
  }

  //
  // Stop editing the current cell, if it is started.
  //
  public final boolean stopEditing()
  {
    boolean editCanceled = true;
    if (isEditing())
    {
      TableCellEditor editor = getCellEditor();
      editCanceled = editor.stopCellEditing();
      // Notify editor that editing was stopped, if the editor did not already do so
      if (editCanceled && isEditing())
      {
        editingStopped(null);
      }
    }
    // Returns true when nothing was being edited. Otherwise it returns the editor's
    // stopCellEditing result.
    return editCanceled;
  }

  //
  // Process key bindings more closely. This is needed especially, if cell editing is active.
  //
  protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
  {
    //
    // Handle the tab edit. Note: That no handler must consume this event keycode, so that it arrives here.
    //
    if ((e.getID() == KeyEvent.KEY_PRESSED) && (e.getKeyCode() == KeyEvent.VK_TAB)
        && ((e.getModifiers() == 0) || (e.getModifiers() == KeyEvent.SHIFT_MASK)))
    {
      // Only Tab with no modifier or with Shift alone is recognized. The event is not consumed, so
      // the normal Tab navigation still runs in super.processKeyBinding.
      if (tabEditEnabled) 
      {
        editOnTab = true;
      }
    }
    //
    // Pass all the other key events to the normal event handler.
    //
    return super.processKeyBinding(ks, e, condition, pressed);
  }

  //
  // This method overrides the selection change to notify the listeners about a new selected row.
  //
  public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
  {
    // While an edit is running, any selection change is redirected to the editing cell, so
    // getAnchorRow and getAnchorColumn keep pointing at it.
    if (!isEditing())
    {
      super.changeSelection(rowIndex, columnIndex, toggle, extend);
      // processKeyBinding sets editOnTab before the Tab action runs. That action moves the
      // selection through this method, so the editor of the next cell opens here, and
      // startEditCell clears the flag.
      if (editOnTab)
      {
        startEditCell(false);
      }
    }
    else
    {
      //
      // Override the selection during edit process by the current edit cell.
      //
      rowIndex = editingRow;
      super.changeSelection(editingRow, editingColumn, toggle, extend);
    }

    //
    // Notify the listeners, if the row has changed
    //
    if (rowIndex != -1)
    {
      // rowSelected fires only when the row differs from the last reported one, so moving between
      // columns of the same row does not notify. A rowIndex of -1 neither notifies nor changes
      // lastSelectedRow.
      if (lastSelectedRow != rowIndex)
      {
        for (int i = 0; i < cellListeners.size(); i++)
        {
          CellListener l = (CellListener) cellListeners.getAt(i);
          l.rowSelected(this, rowIndex);
        }
      }
      lastSelectedRow = rowIndex;
    }
  } 
 
  //
  // Override, stop editing, to notify the listeners about a changed value
  //
  public void editingStopped(ChangeEvent e)
  {
    //
    // The value of the editor
    //
    Object oldValue = null;

    TableCellEditor editor = getCellEditor();
    if (editor != null)
    {
      // oldValue holds the value the editor is about to commit. It is read before
      // super.editingStopped removes the editor, and it is compared with editStartValue, which
      // editCellAt saved when the edit began.
      oldValue = editor.getCellEditorValue();
    }

    //
    // Get the table entry position also before editingStopped changes it.
    //
    int row = editingRow;
    int column = editingColumn;

    //
    // Skip the notification, if the value has not changed.
    //
    boolean commit = true;

    //
    // Only, if edit value checks are allowed
    //
    if (checkChanges)
    {
      //
      // Check for the Object equality, by using ==
      //
      if (oldValue == editStartValue)
      {
        // The checks below only ever clear commit and never set it again, so a match in any one of
        // them marks the edit as unchanged.
        commit = false;
      }

      //
      // And then check for equality using the equals method.
      //
      if (oldValue != null && oldValue.equals(editStartValue))   
      {
        commit = false;
      }

      //
      // Use BigDecimals compare for compare with correct scale.
      //
      if ((oldValue != null) && (oldValue instanceof BigDecimal) && (editStartValue instanceof BigDecimal))   
      {
        // equals on BigDecimal also compares scale, so 1.0 and 1.00 differ there. compareTo
        // returns 0 for them, so changing only the scale does not count as a change.
        if (((BigDecimal)oldValue).compareTo((BigDecimal)editStartValue) == 0)
        {
          commit = false;
        }
      }

      //
      // Use BigInteger compare
      //
      if ((oldValue != null) && (oldValue instanceof BigInteger) && (editStartValue instanceof BigInteger))   
      {
        if (((BigInteger)oldValue).compareTo((BigInteger)editStartValue) == 0)
        {
          commit = false;
        }
      }

    }

    // When commit stays false, super.editingStopped below still calls setValueAt. setCellValue
    // then repeats the same comparison against editStartValue, so the model is not written either.
    // Mark the cell as stopped editing
    super.editingStopped(e);

    if (commit)
    {
      // Notify about the changed value and the position
      for (int i = 0; i < cellListeners.size(); i++)
      {
        // These listeners run after super.editingStopped, so the model already holds the new
        // value. The position comes from the copies taken above, because the editing fields are -1
        // by now.
        CellListener l = (CellListener) cellListeners.getAt(i);
        l.cellChanged(this, row, column);
      }
    }

    //
    // Refresh actions
    //
    app.actions.refresh();
  }

  //
  // Called, when editing the current cell is canceled.
  //
  public void editingCanceled(ChangeEvent e)
  {
    //
    // Get the table entry position also before editingCanceled changes it.
    //
    int row = editingRow;
    int column = editingColumn;

    //
    // Mark as stopped editing, will set the editingRow editingColumn to -1!
    //
    super.editingCanceled(e);

    //
    // Refresh actions
    //
    app.actions.refresh();
  }

  //
  // This method deletes a selected row.
  //
  public final void deleteRow(int rowIndex)
  {
    //
    // Is it a grid?
    // 
    if (getRowCount() == 0)
    {
      return;
    }

    // 
    // Row to delete
    //
    int row = rowIndex;

    //
    // Invalid 
    //
    if (row < 0)
    {
      return;
    }

    //
    // Invalid
    //
    if (row >= getRowCount())
    {
      return;
    }

    int selectedRow = row;

    //
    // Set the prior position if at end!
    //
    if (row >= (getRowCount() - 1))
    {
      // Deleting the last row moves the selection to the row before it. With 5 rows, deleting row
      // 4 selects row 3. With 1 row the target is -1 and nothing is selected.
      selectedRow = getRowCount() - 2;
    }

    //
    // If there is a valid row selected
    //
    if (selectedRow != -1)
    {
      selectCell(selectedRow, 0);
    }

    //
    // There is no former selected row for that table now!
    //
    lastSelectedRow = -1;

    // 
    // Do the main work of deleting the row.
    //
    model.result.removeRow(row);
    model.fireTableDataChanged();

    //
    // Notify about the new selected row
    //
    for (int i = 0; i < cellListeners.size(); i++)
    {
      // rowSelected is sent even when selectedRow equals the deleted index, because after removal
      // that index holds the following row. Deleting row 2 of 5 reports row 2, which was formerly
      // row 3. selectedRow is -1 here when the only row was deleted.
      CellListener l = (CellListener) cellListeners.getAt(i);
      l.rowSelected(this, selectedRow);
    }

    //
    // Set last selected row
    //
    lastSelectedRow = selectedRow;    
  }

  //
  // This method is to give the table a title.
  //
  public final void setTitle(String title)
  {
    this.title = title;
  }

  //
  // Rows have alternating backgrounds for easy editing.
  //
  public final void applyRowColor(boolean isSelected, int row, int column, Component component)
  {
    if (isSelected)
    {
      // Selected cells keep the colors the renderer set.
      return;
    }

    if (savedBackground == null)
    {
      // The background is captured on first use. Later setBackground calls on the table do not
      // change the unstriped row color.
      savedBackground = getBackground();
    }
    Color bc = savedBackground;
    if (stripedRows)
    {
      // Row indices start at 0, so the first row uses evenRowColor and the second uses
      // oddRowColor.
      if (row % 2 != 0)
      {
        bc = oddRowColor;
      }
      else
      {
        bc = evenRowColor;
      }
    }

    //
    // Color all non matching values.
    //
    if (!model.isHighlighted(row, column))
    {
      // A cell that model.isHighlighted rejects gets nonMatchColor instead of its stripe color. A
      // null nonMatchColor or colorNonMatching false keeps the stripe.
      if(colorNonMatching)
      {
        if (nonMatchColor != null)
        {
          bc = nonMatchColor;
        }
      }
    }
    
    //
    // Apply the color
    //
    component.setBackground(bc);
  }

  //
  // This support method darkens a color by a fixed amount per component.
  //
  public static Color darken(Color c, int fadePermill, int minDarkB, int fadeIndex)
  {
    Color fc = c;
    int r = c.getRed();
    int g = c.getGreen();
    int b = c.getBlue();

    // 
    // Fade the color
    //
    int fadeR = -100;
    int fadeG = -50;
    int fadeB = -50;
    // For example, (247, 251, 255) becomes (147, 201, 205). A component that drops below 0 is
    // clamped, so (60, 40, 30) becomes (0, 0, 0).
    r += fadeR;
    g += fadeG;
    b += fadeB;
    if (r > 255) r = 255;
    if (g > 255) g = 255;
    if (b > 255) b = 255;
    if (r < 0) r = 0;
    if (g < 0) g = 0;
    if (b < 0) b = 0;
    fc = new Color(r, g, b);
    return fc;
  }

  
  //
  // This method returns the renderer component unchanged.
  //
  public final Component decorateRenderer(Component component, JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    return component;
  }

  //
  // This method shows a tool tip text for texts, that don't fit into the cell.
  //
  public String getToolTipText(MouseEvent e)
  {
    String tip = null;
    Point p = e.getPoint();
    int rowIndex = rowAtPoint(p);
    int colIndex = columnAtPoint(p);
    if ( colIndex != -1 && rowIndex != -1)
    {
      TableCellRenderer r = getCellRenderer(rowIndex, colIndex);
      // prepareRenderer yields the label text exactly as it is painted in the cell.
      Component c = prepareRenderer(r, rowIndex, colIndex);
      if ( c instanceof JLabel )
      {
        Rectangle cr = getCellRect(rowIndex, colIndex, false);
        JLabel label = (JLabel)c;
        int w = AppUtils.textWidth(label.getText(), label.getFont(), this) + 2;
        // The tooltip appears only when the text plus 2 pixels is wider than the cell without
        // spacing. Newlines become <br>, so multi-line values show on several lines.
        if ( w > cr.getWidth() )
        {
          tip = "<html><body>" + AppUtils.replaceText(label.getText(), "\n", "<br>") + "</body></html>";
        }
      }
    }
    if ( tip == null )
    {
      tip = super.getToolTipText(e);
    }
    return tip;
  }

  //
  // This method does a check for a valid column.
  //
  private boolean isValidColumn(int nColumn)
  {
    if (nColumn < 0)
    {
      return false;
    }
    if (nColumn > (getColumnCount() - 1))
    {
      return false;
    }
    return true;
  }
  
  //
  // This method returns the build SELECT statement for the currently selected cell.
  //
  private String buildSelectStatement(boolean empty)
  {
    String statements = null;
    
    int row = getAnchorRow();
    int col = getAnchorColumn();

    //
    // Build a new statement for the current row
    //
    String baseTableName = model.result.getTableName();
    String schemaName = model.result.getSchemaName();
    statements = model.result.buildSelect(null, schemaName, baseTableName, row, col, empty);
    
    return statements;
  }

  //
  // This method returns the build UPDATE statement for the currently selected cell.
  //
  private String buildUpdateStatement(boolean empty)
  {
    String statements = null;
    
    int row = getAnchorRow();
    int col = getAnchorColumn();

    //
    // Find base table name and schema
    //
    String baseTableName = model.result.getTableName();
    String schemaName = model.result.getSchemaName();

    //
    // Build a new statement for the current row
    //
    Object oldValue = getValueAt(row, col);
    statements = model.result.buildUpdate(null, schemaName, baseTableName, oldValue, row, col, empty);
    
    return statements;
  }

  //
  // This method returns the build INSERT INTO statement for the currently selected row.
  //
  private String buildInsertStatement()
  {
    String statements = null;
    
    int col;
    int row = getAnchorRow();
    
    // 
    // Do a check for a valid selection before building.
    //
    if (row != 0)
    {
      // For any row except 0, an invalid row gives a warning and null, and the caller then copies
      // nothing.
      if (!TableUtils.isValidRow(model.result, row))
      {
        AppUtils.FontSizer.showWarning(AppUtils.FontSizer.translate("Row") + ":" + row);
        return null;
      }
    }

    //
    // An invalid first row gives a statement without values.
    //
    boolean isValid = true;
    if (row == 0)
    {
      if (!TableUtils.isValidRow(model.result, row))
      {
        isValid = false;
      }
    }
    
    //
    // Compute the names
    //
    String baseTableName = model.result.getTableName();
    String schemaName = model.result.getSchemaName();
    String catalogName = null;

    //
    // Unknown table!
    //
    if ((baseTableName == null) || "".equals(baseTableName))
    {
      // The placeholder keeps the statement complete, so it can be finished by hand.
      baseTableName = "<<tableName>>";
    }

    MetaDataTable table = model.result.metadata.getTableInfo();

    //
    // Fields
    //
    StringBuilder fields = new StringBuilder(100);

    //
    // Values
    //
    StringBuilder values = new StringBuilder(100);
    int columnCount = model.result.getColumnCount();
    for (col = 0; col < columnCount; col++)
    {
      //
      // Columns without name do not appear in the field list
      //
      boolean isActive = true;

      //
      // Invalid column name
      //
      String columnName;
      // A column is left out of both lists when its column name or its SQL name is null or empty.
      // This keeps fields and values the same length.
      if ((columnName = model.result.getColumnName(col)) == null)
      {
        isActive = false;
      }
      else
      {
        if ("".equals(columnName))
        {
          isActive = false;
        }
      }

      //
      // Invalid SQL column name
      //
      String sqlColumnName;
      if ((sqlColumnName = model.result.getSqlName(col)) == null)
      {
        isActive = false;
      }
      else
      {
        if ("".equals(sqlColumnName))
        {
          isActive = false;
        }
      }

      if (isActive && !columnName.equals(""))
      {
        //
        // Add a new field
        //
        if (fields.length() != 0)
        {
          fields.append(", ");
        }
        fields.append(columnName);

        int columnType = model.result.getColumnType(col);

        //
        // Nullable or required
        //
        boolean isNullable  = model.result.isColumnNullable(col);
        boolean usePrefix   = false;

        //
        // Prefix value
        //
        String prefix = "";

        Object data = null;
        if (isValid)
        {
          // When row 0 is invalid, data stays null for every column.
          data = model.result.getValue(row, col);
        }

        //
        // Add a new value
        //
        String statement = QueryResult.toSqlLiteral(model.result.metadata, table, sqlColumnName, 
            columnType, isNullable, prefix, usePrefix, data);
        if (values.length() != 0)
        {
          values.append(", ");
        }
        values.append(statement);
      }
    }

    //
    // tableName
    //
    statements = model.result.metadata.getQualifiedName(catalogName, schemaName, baseTableName);

    //
    // Build the INSERT statement
    //
    statements = "INSERT INTO " + statements + " ( " + fields.toString() + " )" +
                 AppUtils.FontSizer.lineSeparator() + 
                 "  VALUES ( " + values.toString() + " )";
    
    // The result has the shape "INSERT INTO <name> ( A, B )", a line separator, then "  VALUES (
    // a, b )". catalogName is always null here.
    return statements;
  }

  //
  // Auto-resize columns
  //
  final public void autoSizeColumns()
  {
    resizeColumns(true, false, true, 10, 25);
  }
  
  //
  // Resize the columns by their default width, their header and the font.
  //
  final public void resizeColumns(boolean useRows, boolean force, boolean includeHeaders, int minWidth, int maxWidth)
  {
    //
    // Work on table
    //
    ResultTable t = this;
    
    //
    // Get the font;
    //
    Font f      = t.getFont();

    int cols = t.getColumnCount();
    t.model.result.getRowCount();
    for (int j = 0; j < cols; j++)
    {
      //
      // Width in pixel, at least 25
      //
      int len = 25;

      //
      // Default width
      //
      int format = t.model.result.getColumnWidth(j);  
      // getColumnHeader must not return null, since its length is used below.
      String head = t.model.result.getColumnHeader(j);

      if (t.model.result.getProperties() != null)
      {
        t.model.result.getColumnType(j);
      }

      //
      // Approximate width of a character in pixel
      //
      int lengthP = AppUtils.textWidth("ABCabc", f, t);
      // This approximates one character's width. If "ABCabc" measures 42 px, charWidth is 42 / 6 +
      // 1 = 8. A sample narrower than 24 px still gives 5.
      int charWidth = Math.round(lengthP) / 6 + 1;
      if (charWidth < 5)
      {
        charWidth = 5;
      }

      //
      // Width from the larger of default width and header length
      //
      int widthP = Math.max(format, head.length()) * charWidth;
      // For example, a default width of 10 and the header "NAME" give max(10, 4) * 8 = 80 px. A
      // result of 25 px or less keeps 25.
      if (25 < widthP)
      {
        len = widthP;
      }

      //
      // Use the preferred width of the header label, if it is larger
      //
      TableColumn tc = t.getColumnModel().getColumn(j);
      TableCellRenderer hr = tc.getHeaderRenderer();
      if (hr != null)
      {
      }
      else
      {
        hr = t.getTableHeader().getDefaultRenderer();
      }
      int lenTotC = -1;
      Component comp = hr.getTableCellRendererComponent(t, tc.getHeaderValue(), false, false, -1, j);
      if (comp instanceof JLabel)
      {
        JLabel jl = (JLabel)comp;
        // 6 px are added to the header label's preferred width, and the larger of this and the
        // computed width wins.
        lenTotC = (jl.getPreferredSize().width + 6);
        if (len < lenTotC)
        {
          len = lenTotC;
        }
      }

      // Set width on the actual TableColumn 
      tc.setWidth(len);
      // setWidth applies at once. With AUTO_RESIZE_OFF, the preferred width is what later layout
      // keeps.
      tc.setPreferredWidth(len);
    }
  }

  //
  // Calculate the preferred table size from the current column widths and the passed
  // visible row count.
  //
  final public void setVisibleRowCount(int numberofRowsDisplayed)
  {
    int elementWidthSum = 0;

    //  Calculate the sum of the column widths
    int colCount = getColumnCount();
    for (int i = 0; i < colCount; i++)
    {
      TableColumn tc = getColumnModel().getColumn(i);
      elementWidthSum += tc.getPreferredWidth();
    }

    //
    // Use 20, if there is no width
    //
    if (elementWidthSum == 0)
    {
      elementWidthSum = 20;
    }

    //
    // Set it
    //
    Dimension d = new Dimension(elementWidthSum, 50);

    //
    // Set table height by the row count
    //
    d.height = ((numberofRowsDisplayed) * getRowHeight()) + 3;
    // For example, 10 rows with a row height of 16 give 10 * 16 + 3 = 163 px. Columns without
    // width sum to 20 px instead of 0.
    setPreferredScrollableViewportSize(d);
  }

  //
  // This method adds a menu separator
  //
  final public static void addMenuSeparator(JPopupMenu menu)
  {
    menu.addSeparator();
  }
  
  //
  // Create the popup menu for the table
  //
  public JPopupMenu createPopupMenu()
  {
    getAnchorColumn();

    //
    // The popup menu.
    //
    JPopupMenu pop = new JPopupMenu();
    Component c = pop;

    JMenuItem item;
    JMenu menu;

    ResultTable t = this;

    //
    // Copy the cell to the clipboard
    //
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Copy cell"));
    item.setActionCommand("COPYCELL");
    if (t instanceof ResultTable)
    {
      // Ctrl+C, Ctrl+F, F3, Shift+F3 and Ctrl+H are also handled in keyPressed.
      item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));  
    }
    item.addActionListener(t);
    if (c instanceof JMenu)
    {
      ((JMenu)c).add(item);  
    }
    else
    {
      ((JPopupMenu)c).add(item);
    }

    menu = new JMenu();
    menu.setText(app.translate("Copy to clipboard"));
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Header"));
    item.setActionCommand("COPYCELLHEADER");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("SQL value"));
    item.setActionCommand("COPYCELLFORSQL");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Header=SQL value"));
    item.setActionCommand("COPYCELLFORWHERE");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Row"));
    item.setActionCommand("COPYROW");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Column"));
    item.setActionCommand("COPYCOLUMN");
    item.addActionListener(t);
    menu.add(item);
    //
    // Only if it is a table the build actions are active
    //
    if (!"".equals(model.result.getTableName()))
    {
      menu.addSeparator();
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("SELECT statement"));
      item.setActionCommand("CLPXSELECT");
      item.addActionListener(t);
      menu.add(item);
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Detailed SELECT statement"));
      item.setActionCommand("CLPSELECTDETAILED");
      item.addActionListener(t);
      menu.add(item);
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("UPDATE statement"));
      item.setActionCommand("CLPUPDATE");
      item.addActionListener(t);
      menu.add(item);
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Detailed UPDATE statement"));
      item.setActionCommand("CLPUPDATEDETAILED");
      item.addActionListener(t);
      menu.add(item);
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("INSERT statement"));
      item.setActionCommand("CLPINSERT");
      item.addActionListener(t);
      menu.add(item);
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("DELETE statement"));
      item.setActionCommand("CLPDELETE");
      item.addActionListener(t);
      menu.add(item);
    }
    menu.addSeparator();
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Sum column"));
    item.setActionCommand("CLPSUMCOLUMN");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Sum expression") + "...");
    item.setActionCommand("CLPSUMEXPRESSION");
    item.addActionListener(t);
    menu.add(item);
    pop.add(menu);

    //
    // This menu allows the compare of result sets.
    //
    menu = new JMenu();
    menu.setText(app.translate("Copy to comparison buffer"));
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Comparison buffer") + " 1.");
    item.setActionCommand("COMPAREBUFFER1");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Comparison buffer") + " 2.");
    item.setActionCommand("COMPAREBUFFER2");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Copy current row to comparison buffer") + " 1.");
    item.setActionCommand("ROWTOCOMPAREBUFFER1");
    item.addActionListener(t);
    menu.add(item);
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Copy current row to comparison buffer") + " 2.");
    item.setActionCommand("ROWTOCOMPAREBUFFER2");
    item.addActionListener(t);
    menu.add(item);
    pop.add(menu);

    addMenuSeparator(pop);

    // Edit cell also appears for a named table whose cell is not editable, so startEditCell can
    // offer to define unique fields.
    if (isCurrentCellEditable() || !"".equals(model.result.getTableName()))
    {
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Edit cell"));
      item.setActionCommand("EDITCELL");
      item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));  
      item.addActionListener(t);
      if (c instanceof JMenu)
      {
        ((JMenu)c).add(item);  
      }
      else
      {
        ((JPopupMenu)c).add(item);
      }
      addMenuSeparator(pop);
    }

    if (isCurrentCellEditable()) 
    {
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Set to NULL"));
      item.setActionCommand("SETDBCELLTONULL");
      item.addActionListener(t);
      if (c instanceof JMenu)
      {
        ((JMenu)c).add(item);
      }
      else
      {
        ((JPopupMenu)c).add(item);
      }
      addMenuSeparator(pop);
    }

    //
    // Only if it is a table the record can be deleted
    //
    if (isCurrentCellEditable() && !"".equals(model.result.getTableName()))
    {
      // Delete record needs both an editable cell and a non-empty table name.
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Delete record"));
      item.setActionCommand("DELETEROWINDB");
      item.addActionListener(t);
      if (c instanceof JMenu)
      {
        ((JMenu)c).add(item);
      }
      else
      {
        ((JPopupMenu)c).add(item);
      }
      addMenuSeparator(pop);
    }

    //
    // Set grid properties.
    //
    if (model.result.getProperties() != null)
    {
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Properties"));
      item.setActionCommand("GRIDPROP");
      item.addActionListener(t);
      if (c instanceof JMenu)
      {
        ((JMenu)c).add(item);  
      }
      else
      {
        ((JPopupMenu)c).add(item);
      }
      addMenuSeparator(pop);
    }

    //
    // Build SQL statement
    //
    if (showBuildSqlMenu)
    if (app.actions != null)
    if (model.result.getTableName() != null)
    if (!"".equals(model.result.getTableName()))
    {
      menu = new JMenu();
      menu.setText(app.translate("Build SQL statement from result"));

      ActionHandler ref = app.actions;
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Update this row") + "...");
      item.setActionCommand("MAKETABLEUPDATE");
      // These commands go to app.actions, not to this table's actionPerformed.
      item.addActionListener(ref);
      menu.add(item);

      ref = app.actions;
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Insert this row") + "...");
      item.setActionCommand("MAKETABLEINSERT");
      item.addActionListener(ref);
      menu.add(item);

      ref = app.actions;
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Delete this row") + "...");
      item.setActionCommand("MAKETABLEDELETE");
      item.addActionListener(ref);
      menu.add(item);

      pop.add(menu);
      addMenuSeparator(pop);
    }

    // 
    // Search
    //
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Find") + "...");
    item.setActionCommand("FIND");
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));  
    item.addActionListener(t);
    if (c instanceof JMenu)
    {
      ((JMenu)c).add(item);  
    }
    else
    {
      ((JPopupMenu)c).add(item);
    }
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Find next"));
    item.setActionCommand("FINDNEXT");
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));  
    item.addActionListener(t);
    if (c instanceof JMenu)
    {
      ((JMenu)c).add(item);  
    }
    else
    {
      ((JPopupMenu)c).add(item);
    }
    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Find previous"));
    item.setActionCommand("FINDPREVIOUS");
    item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, InputEvent.SHIFT_MASK));  
    item.addActionListener(t);
    if (c instanceof JMenu)
    {
      ((JMenu)c).add(item);  
    }
    else
    {
      ((JPopupMenu)c).add(item);
    }
    if (model.editable)
    {
      item = new JMenuItem();
      item.setText(AppUtils.FontSizer.translate("Replace") + "...");
      item.setActionCommand("FINDREPLACE");
      item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));  
      item.addActionListener(t);
      if (c instanceof JMenu)
      {
        ((JMenu)c).add(item);  
      }
      else
      {
        ((JPopupMenu)c).add(item);
      }
    }

    addMenuSeparator(pop);

    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Export result as table") + "...");
    item.setActionCommand("SAVERESULTASTABLE");
    item.addActionListener(t);
    if (c instanceof JMenu)
    {
      ((JMenu)c).add(item);  
    }
    else
    {
      ((JPopupMenu)c).add(item);
    }

    item = new JMenuItem();
    item.setText(AppUtils.FontSizer.translate("Export result as text") + "...");
    item.setActionCommand("SAVERESULTASTEXT");
    item.addActionListener(t);
    if (c instanceof JMenu)
    {
      ((JMenu)c).add(item);  
    }
    else
    {
      ((JPopupMenu)c).add(item);
    }
    
    return pop;
  } 

  
  //
  // Move all menu items from source to target for popup menu
  //
  final public static void moveMenuItems(JComponent target, JPopupMenu source)
  {
    ObjectStack menuItems = new ObjectStack();
    
    //
    // Put the items onto the stack and then into the target
    //
    for (int i = 0; i < source.getComponentCount(); i++)
    {
      Component c = source.getComponent(i);
      // The components are listed first because adding a component to target removes it from
      // source, which would shift the indices during a direct loop.
      menuItems.push(c);
    }

    //
    // Now put all of them into target
    //
    for (int i = 0; i < menuItems.size(); i++)
    {
      Component c = (Component) menuItems.getAt(i);
      // target must be a JMenu or a JPopupMenu. Components of any other type stay in source.
      if (c instanceof JMenu)
      {
        if (target instanceof JMenu)
        {
          ((JMenu)target).add((JMenu)c);
        }
        else
        {
          ((JPopupMenu)target).add((JMenu)c);
        }
      }
      else
      if (c instanceof JMenuItem)
      {
        if (target instanceof JMenu)
        {
          ((JMenu)target).add((JMenuItem)c);
        }
        else
        {
          ((JPopupMenu)target).add((JMenuItem)c);
        }
      }
      else
      if (c instanceof JSeparator)
      {
        if (target instanceof JMenu)
        {
          ((JMenu)target).add((JSeparator)c);
        }
        else
        {
          ((JPopupMenu)target).add((JSeparator)c);
        }
      }
      else
      if (c instanceof JPopupMenu)
      {
        if (target instanceof JMenu)
        {
          ((JMenu)target).add((JPopupMenu)c);
        }
        else
        {
          ((JPopupMenu)target).add((JPopupMenu)c);
        }
      }
    }
  }
  
    
  //
  // This method gets the value of a data cell. Object gets return value.
  //
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    // The indices go straight to the model without view-to-model conversion. Column reordering is
    // disabled in the constructor, which keeps view and model column indices equal.
    return model.getValueAt(rowIndex, columnIndex);
  }

  //
  // This method returns the formatted value of a data cell as text.
  //
  public final String getFormattedValue(int rowIndex, String columnName)
  {
    return (model.formatValue(rowIndex, columnName));
  }

  //
  // This method returns the formatted value of a data cell as text.
  //
  public final String getFormattedCell(int rowIndex, int columnIndex)
  {
    return (model.getFormattedCell(rowIndex, columnIndex));
  }

  //
  // This method sets the value of a data cell by the column name.
  //
  public final void setValueByName(Object aValue, int rowIndex, String columnName)
  {
    //
    // Table data are in the model only!
    //
    int columnIndex;
    columnIndex = model.result.getColumnIndex(columnName);
    setCellValue(aValue, rowIndex, columnIndex, false);
  }

  //
  // This method sets the value of a data cell. Object gets the new value.
  //
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    setCellValue(aValue, rowIndex, columnIndex, false);
  }
  private void setCellValue(Object aValue, int rowIndex, int columnIndex, boolean forceSetting)
  {
    //
    // Default integer string support.
    //
    if (getValueAt(rowIndex, columnIndex) instanceof Integer && (!(aValue instanceof Integer) && (aValue != null)))
    {
      // When the cell currently holds an Integer, a non-Integer new value is parsed from its text,
      // so the string "42" becomes Integer 42. Parsing does not trim, so " 42" fails. On failure
      // only a log entry and a beep follow, and aValue stays as given.
      try
      {
        //
        // Convert to integer
        //
        String s = aValue.toString();
        aValue = new Integer(s);
      }
      catch (NumberFormatException nfe)
      {
        AppUtils.logError("setValueAt:NumberFormatException");
        AppUtils.beep();
      }
    }

    //
    // Only update the model, if the value has really changed
    //
    boolean commit = true;
    // forceSetting skips the comparison, so an explicit write always reaches the model.
    // SETDBCELLTONULL needs this: a null value equals a null editStartValue, left behind for
    // example by editing a cell that started as null, and would otherwise be dropped.
    if ((!forceSetting) && checkChanges)
    {
      //
      // Check for the Object equality, by using ==
      //
      if (aValue == editStartValue)
      {
        commit = false;
      }

      //
      // And then check for equality using the equals method.
      //
      if (aValue != null && aValue.equals(editStartValue))   
      {
        commit = false;
      }

      //
      // Use BigDecimals compare for compare with correct scale.
      //
      if ((aValue != null) && (aValue instanceof BigDecimal) && (editStartValue instanceof BigDecimal))   
      {
        if (((BigDecimal)aValue).compareTo((BigDecimal)editStartValue) == 0)
        {
          commit = false;
        }
      }

      //
      // Use BigInteger compare
      //
      if ((aValue != null) && (aValue instanceof BigInteger) && (editStartValue instanceof BigInteger))   
      {
        if (((BigInteger)aValue).compareTo((BigInteger)editStartValue) == 0)
        {
          commit = false;
        }
      }
    }

    if (commit)
    {
      // Only a committed value reaches the model. Focus then goes back from the editor component
      // to the table.
      model.setValueAt(aValue, rowIndex, columnIndex);

      //
      // Give back the focus to this component
      //
      requestFocus();
    }
  }

  // 
  // This method returns the index of a column by name.
  //
  public final int getColumnIndex(String columnName)
  {
    return model.result.getColumnIndex(columnName);
  }

  // 
  // Check for the existence of a column by name.
  //
  public final boolean hasColumn(String columnName)
  {
    return model.result.hasColumn(columnName);
  }


  //
  // This method implements the actionListener interface.
  //
  public void actionPerformed(ActionEvent event)
  {
    // Any exception from a command ends here and goes to handleException.
    try // Catch always exceptions here for all operations locally
    {
      //
      // Edit a cell in the DB.
      //
      if (event.getActionCommand().equals("EDITCELL"))
      {
        ResultTable t = this;
        t.startEditCell(true);
      }
      else
      //
      // Handler, click set to Null
      //
      if (event.getActionCommand().equals("SETDBCELLTONULL"))
      {
        ResultTable t = this;
        int col = t.getAnchorColumn();
        
        //
        // If cell is editable
        //
        if (t.isCurrentCellEditable())
        {
          // NULL is set when the metadata is read-only or the column is nullable. Otherwise the
          // not-nullable error is shown.
          if (model.result.metadata.isReadOnly() || 
              ((model.result.metadata.isReadOnly() || model.result.isColumnNullable(col))))
          {
            boolean ok = true;
            //
            // Ask, if column should be set to Null
            //
            // Only for Tables
            //
            if (model.result.getTableName() != null)
            if (!"".equals(model.result.getTableName()))
            {
              String t1 = t.app.translate("Column name") + ":" + t.getColumnName(col);
              String t2 =  t.app.translate("Are you sure you want to set this field to NULL") + "?"; 
              int choice = t.app.confirm(t1, t2);
              if (choice != JOptionPane.OK_OPTION)
              {
                ok = false;
              }
            }
            if (ok)
            {
              // forceSetting true writes the null even when it compares equal to editStartValue.
              t.setCellValue(null, t.getAnchorRow(), t.getAnchorColumn(), true);
            }
          }
          else
          {
            // 
            // Messsage that column is not set to null.
            //
            String t1 = t.app.translate("Column name") + ":" + t.getColumnName(col);
            String t2 =  t.app.translate("This column is not nullable."); 
            t.app.showError(t1, t2);
          }
        }
      }else

      //
      // Handler, click delete row
      //
      if (event.getActionCommand().equals("DELETEROWINDB"))
      {
        ResultTable t = this;
        int row = t.getAnchorRow();

        //
        // If cell is editable
        //
        if (t.isCurrentCellEditable())
        {
          boolean ok = true;
          //
          // Ask, if the record should be deleted
          //
          // Only for Tables
          //
          if (model.result.getTableName() != null)
          if (!"".equals(model.result.getTableName()))
          {
            String t2 =  t.app.translate("Are you sure you want to delete this record") + "?"; 
            int choice = t.app.confirm("", t2);
            if (choice != JOptionPane.OK_OPTION)
            {
              ok = false;
            }
          }
          if (ok)
          {
            // canDeleteRow is asked only after the confirmation.
            if (model.canDeleteRow(row))
            {
              t.deleteRow(row);
              model.fireTableDataChanged();
            }
          }
        }
      }else

      //
      // Clip, copy to clipboard
      //
      if (event.getActionCommand().equals("COPY"))
      {
        String s;
        AppUtils.copyToClipboard(s = getCellText()); 
      }
      else
      if (event.getActionCommand().equals("COPYCELL"))
      {
        String s;
        AppUtils.copyToClipboard(s = getCellText());
      }
      else
      if (event.getActionCommand().equals("COPYCELLHEADER"))
      {
        ResultTable t = this;
        int i = t.getAnchorColumn();

        //
        // Copy the header of the selected column
        //
        String s = t.model.result.getColumnHeader(i);
        AppUtils.copyToClipboard(s);
      }
      else
      if (event.getActionCommand().equals("COPYCELLFORSQL"))
      {
        ResultTable t = this;
        int row  = t.getAnchorRow();
        int i = t.getAnchorColumn();

        //
        // Copy the SQL value of the selected cell
        //
        String s = t.model.result.getSqlValue(row, i);
        AppUtils.copyToClipboard(s);
      }
      else
      if (event.getActionCommand().equals("COPYCELLFORWHERE"))
      {
        ResultTable t = this;
        int row  = t.getAnchorRow();
        int col = t.getAnchorColumn();

        String s;
        QueryResult qr = t.model.result;

        //
        // Copy the selected cell as condition
        //
        String colname = qr.getColumnName(col);
        Object oldValue = qr.getValue(row, col);
        s = colname + " " + qr.buildCondition("=", true, col, oldValue);
        AppUtils.copyToClipboard(s);
      }
      else
      if (event.getActionCommand().equals("COPYROW"))
      {
        String s;
        AppUtils.copyToClipboard(s = getRowText());
      }
      else
      if (event.getActionCommand().equals("COPYCOLUMN"))
      {
        String s;
        AppUtils.copyToClipboard(s = getColumnText());
      }
      else
      if (event.getActionCommand().equals("CLPXSELECT"))
      {
        //
        // Build a statement for the current row
        //
        String s;
        if ((s = buildSelectStatement(false)) != null)
        {
          AppUtils.copyToClipboard(s);
        }
      }
      else
      if (event.getActionCommand().equals("CLPSELECTDETAILED"))
      {    
        //
        // Build a statement for the current row
        //
        String s;
        if ((s = buildSelectStatement(true)) != null)
        {
          AppUtils.copyToClipboard(s);
        }
      }
      else
      if (event.getActionCommand().equals("CLPUPDATE"))
      {
        //
        // Build a statement for the current row
        //
        String s;
        if ((s = buildUpdateStatement(false)) != null)
        {
          AppUtils.copyToClipboard(s);
        }
      }
      else
      if (event.getActionCommand().equals("CLPUPDATEDETAILED"))
      {
        //
        // Build a statement for the current row
        //
        String s;
        if ((s = buildUpdateStatement(true)) != null)
        {
          AppUtils.copyToClipboard(s);
        }
      }
      else
      if (event.getActionCommand().equals("CLPINSERT"))
      {
        //
        // Build a statement for the current row
        //
        String s;
        if ((s = buildInsertStatement()) != null)
        {
          AppUtils.copyToClipboard(s);
        }
      }
      else
      if (event.getActionCommand().equals("CLPDELETE"))
      {
        ResultTable t = this;
        int i = t.getAnchorRow();
        
        //
        // Build a new statement for the current row
        //
        String baseTableName = t.model.result.getTableName();
        String schemaName = t.model.result.getSchemaName();
        String s;
        if ((s = t.model.result.buildDelete(null, schemaName, baseTableName, i)) != null)
        {
          AppUtils.copyToClipboard(s);
        }        
      }
      else
      //
      // Handler, order table
      //
      if (event.getActionCommand().equals("TABLESORT"))
      {
        ResultTable t = this;
        try
        {
          SortDialog sortDialog = new SortDialog(t.app.actions, t);
          sortDialog.showDialog();
        } catch (Throwable t1)
        {
          t.app.handleException(t1);
        }
      } else

      //
      // Handler, filter by the value of the current cell
      //
      if (event.getActionCommand().equals("FILTERVALUE"))
      {
        // The event source must be a CommandMenuItem. Its operator joins the column's filter
        // prefix and the literal.
        CommandMenuItem com = (CommandMenuItem) event.getSource();
        ResultTable t = this;
        try
        {
          Object o = t.model.result.getValue(t.getAnchorRow(), t.getAnchorColumn());
          if (o == null)
          {
            o = "null";
          }
          else
          {
            //
            // Put dates and strings into the filter text format.
            //
            if (o instanceof java.sql.Date)
            {
              // Dates and timestamps are wrapped in TODATE(...) and TODATETIME(...) around their
              // toString text.
              o = "TODATE('" + o.toString() + "')";
            }
            else
            if (o instanceof java.sql.Timestamp)
            {
              o = "TODATETIME('" + o.toString() + "')";
            }
            else
            if (o instanceof Number)
            {
              o = o.toString();
            }
            else
            if (o instanceof String)
            {
              String s = (String)o;
              s = AppUtils.replaceText(s, "'", "''");
              // Single quotes are doubled, so it's becomes 'it''s'. A null value becomes the bare
              // word null.
              o = "'" + s.toString() + "'";
            }
            else
            {
              o = o.toString();
            }
          }
          String newFilter = t.model.result.getFilterPrefix(t.getAnchorColumn());
          newFilter += com.operator.toString() + o;
          
          //
          // Change the filter
          //
          t.model.result.applyFilter(t.model.result.metadata, newFilter, true);
          
          //
          // Refresh received data
          //
          t.model.fireTableDataChanged();

          //
          // Fire listeners
          //
          t.fireListeners();
          t.fireListeners();
        } catch (Throwable t2)
        {
          t.app.handleException(t2);
        }
      } else

      //
      // Set filter
      //
      if (event.getActionCommand().equals("SETFILTER"))
      {
        openFilterDialog();
      } else
  
      //
      // Erase filter
      //
      if (event.getActionCommand().equals("ERASEFILTER"))
      {
        clearFilter();
      } else
  
      //
      // Sum column into clipboard
      //
      if (event.getActionCommand().equals("CLPSUMCOLUMN"))
      {
        //
        // Compute formated value
        //
        double d = sumColumn(true, app.translate("Use ctrl-v to paste the statement"), true);
        // sumColumn also returns 0 after an error message, and that 0 is copied as well.
        AppUtils.copyToClipboard(AppUtils.formatNumber(d));
      }
      else
      
      //
      // Evaluate an expression.
      //
      if (event.getActionCommand().equals("CLPSUMEXPRESSION"))
      {
        ResultTable t = this;
        try
        {
          ExpressionDialog d = new ExpressionDialog(t.app.actions, t, ExpressionDialog.SUM_MODE);
          d.showDialog();
          if (d.isAccepted())
          {
            // Format the object into result Text
            String prefix = "";
            String result;
            String expression = d.getExpression();
            NumberFormat nf = NumberFormat.getInstance();
            // The sum prefix needs a Number result and "sum" anywhere in the expression, in any
            // case, such as SUM(a). Otherwise the result text is shown as it is, and a null result
            // as "".
            if ((d.result instanceof Number) && (expression.toLowerCase().indexOf("sum") != -1))
            {
              Number n = (Number) d.result;
              double sum = n.doubleValue();
              prefix = t.app.translate("Sum of expression") + ": ";
              result = nf.format(sum);
            }
            else
            {
              if (d.result == null)
              {
                result = "";
              }
              else
              {
                result = d.result.toString();
              }
            }
            t.app.showMessage(t.app.translate("Expression") + ": " + expression + "\n" + "\n" +
                              prefix + result + "\n" +
                              "\n");
            AppUtils.copyToClipboard(result);
          }
        } catch (Throwable t5)
        {
          t.app.handleException(t5);
        }
      } else

      //
      // Handler, click on grid properties.
      //
      if (event.getActionCommand().equals("GRIDPROP"))
      {
        GridPropertiesDialog g = new GridPropertiesDialog(app.actions, this);
        g.showDialog();
      } else

      //
      // Method to activate the compare buffer.
      //
      if (event.getActionCommand().equals("COMPAREBUFFER1"))
      {
        model.result.markedForCompare = true;
        app.buffer1 = this;
      }
      else
      if (event.getActionCommand().equals("COMPAREBUFFER2"))
      {
        model.result.markedForCompare = true;
        app.buffer2 = this;
      }
      else
      //
      // Copy the current row into a compare buffer.
      //
      if (event.getActionCommand().equals("ROWTOCOMPAREBUFFER1"))
      {
        ResultTable t = this;
        model.result.markedForCompare = true;
        
        //
        // Copy only the value data of the current row
        //
        ResultTable target = t.copyTable(false, false);
        // target has its own model clone holding the result returned by copy, so setRowValues
        // changes that result and not this table's.
        ObjectStack row = t.model.result.getRowValues(t.getAnchorRow());
        row = (ObjectStack)row.clone();
        target.model.result.setRowValues(row);
        t.app.buffer1 = target;
      }
      else
      if (event.getActionCommand().equals("ROWTOCOMPAREBUFFER2"))
      {
        ResultTable t = this;
        model.result.markedForCompare = true;
        
        //
        // Copy only the value data of the current row
        //
        ResultTable target = t.copyTable(false, false);
        ObjectStack row = t.model.result.getRowValues(t.getAnchorRow());
        row = (ObjectStack)row.clone();
        target.model.result.setRowValues(row);
        t.app.buffer2 = target;
      }
      else
      //
      // Search
      //
      if (event.getActionCommand().equals("FIND"))
      { 
        AppUtils.FontSizer.find(this);
      }
      else if (event.getActionCommand().equals("FINDNEXT"))
      { 
        AppUtils.FontSizer.findNext(this);
      }
      else if (event.getActionCommand().equals("FINDPREVIOUS"))
      { 
        AppUtils.FontSizer.findPrevious(this);
      }
      else if (event.getActionCommand().equals("FINDREPLACE"))
      { 
        AppUtils.FontSizer.findReplace(this);
      }
      else if (event.getActionCommand().equals("SAVERESULTASTABLE"))
      {
        ResultTable t = this;
        try
        {
          ActionHandler.exportAsTable();
        } catch (Throwable t3)
        {
          t.app.handleException(t3);
        }
      }
      else if (event.getActionCommand().equals("SAVERESULTASTEXT"))
      {
        ResultTable t = this;
        try
        {
          TextExportDialog dialog = new TextExportDialog(t.app.actions, t);
          if (dialog.isConfirmed)
          {
            dialog.showDialog();
          }
        } catch (Throwable t4)
        {
          t.app.handleException(t4);
        }
      }
    } catch (Throwable t)
    {
      app.handleException(t);
    }
  } 
}
