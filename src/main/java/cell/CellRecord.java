package cell;

/** A CellRecord cell (kind only; the scan side of the SDK adds its members). */
public class CellRecord extends CellBase {
}
