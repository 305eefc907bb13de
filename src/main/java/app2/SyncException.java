package app2;

/**
 * Error of the synchronisation with the server.
 */
public class SyncException extends Exception {
}
