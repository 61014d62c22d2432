/*
 * Plain data holder of four public record fields, with no behavior.
 */
package upload2;

public class StoredRecord {

  public long offset;

  public int kind;

  public long timestamp;

  public byte[] payload;

}
