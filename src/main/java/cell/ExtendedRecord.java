package cell;

/** A ExtendedRecord cell (kind only; the scan side of the SDK adds its members). */
public class ExtendedRecord extends CellBase {
}
