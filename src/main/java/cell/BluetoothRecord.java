package cell;

/** A BluetoothRecord cell (kind only; the scan side of the SDK adds its members). */
public class BluetoothRecord extends CellBase {
}
