package app2;

/**
 * Description of the database table a QueryResult was read from.
 */
public class MetaDataTable {
}
