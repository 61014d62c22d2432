package storage;

/** Thrown when a statement names a table the database does not hold. */
public class NoSuchTableException extends Exception {
    public NoSuchTableException(String table) {
        super(table);
    }
}
