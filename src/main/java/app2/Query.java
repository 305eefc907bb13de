package app2;

/**
 * The query a ResultTable shows.
 */
public class Query {
}
