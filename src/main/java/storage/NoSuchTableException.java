package storage;

/** Thrown when a statement names a table the database does not hold. */
public class NoSuchTableException extends RuntimeException {
    public NoSuchTableException(String table) {
        super(table);
    }
}
