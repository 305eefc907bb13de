package app2;

/**
 * A source a DataTableModel can load its rows from.
 */
public interface DataSource {
}
