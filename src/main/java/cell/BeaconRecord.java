package cell;

/** A BeaconRecord cell (kind only; the scan side of the SDK adds its members). */
public class BeaconRecord extends CellBase {
}
