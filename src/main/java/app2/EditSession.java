package app2;

/**
 * An edit of a ResultTable in progress.
 */
public class EditSession {
}
