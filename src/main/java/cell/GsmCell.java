package cell;

/** A GsmCell cell (kind only; the scan side of the SDK adds its members). */
public class GsmCell extends CellBase {
}
