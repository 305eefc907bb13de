package app2;

/**
 * Error raised by the program's own code.
 */
public class AppException extends Exception {
}
