package testsupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import app.carstatus.CarStatusParser;

import com.cxx.a3300kt.blesecret;
import com.dalberix.smartcar.App;
import com.dalberix.smartcar.ble.BluetoothLeService;

import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/**
 * The in-car box, played through Robolectric's Bluetooth shadows: it reads what the service writes to its
 * characteristic and answers with notifications on it. The service looks its system service, GATT service and
 * characteristic up under names whose text is hidden in this code, so the box hands it the adapter and the
 * characteristic that those look-ups return.
 */
public final class BleBox {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public final BluetoothLeService service;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;

    public BleBox(BluetoothLeService service) {
        this.service = service;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        service.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(service.bluetoothAdapter).setEnabled(true);
    }

    public void connectAndAuthenticate(String boxKey) {
        // On authentication the service reads the paired box from the app's record store, whose database name is
        // hidden (empty), which the host cannot open: no box is on record.
        App.getInstance().sessionHelper = null;
        assertTrue(service.connect(ADDRESS, 0));
        authenticate(service.gatt, boxKey);
    }

    /** The box's side of the link set-up and of the challenge-response. */
    public void authenticate(BluetoothGatt newGatt, String boxKey) {
        gatt = newGatt;
        BluetoothGattService gattService = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(characteristic);
        shadowOf(gatt).notifyConnection(ADDRESS);
        // what onServicesDiscovered does once the characteristic (hidden UUIDs) is found: ask to authenticate
        service.writeCharacteristic = characteristic;
        service.sendCommand(1, null);
        assertArrayEquals(new byte[]{1, 1}, Arrays.copyOf(written(), 2));

        byte[] challenge = {3, 1, 4, 1, 5, 9, 2, 6};
        notifyFromBox(0x81, 1, 0, 0, 3, 1, 4, 1, 5, 9, 2, 6);
        shadowOf(service.looper).idleFor(Duration.ofMillis(1100));
        byte[] answer = written();
        assertEquals(1, answer[0]);
        assertEquals(2, answer[1]);

        blesecret.encryptinit(challenge, CarStatusParser.hexToBytes(boxKey));
        byte[] expected = blesecret.encrypt(challenge, new byte[40], 8);
        boolean ok = Arrays.equals(expected, Arrays.copyOfRange(answer, 4, answer.length));
        notifyFromBox(0x81, 2, 0, 0, ok ? 0 : 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last frame the service wrote to the box. */
    public byte[] written() {
        byte[] bytes = shadowOf(gatt).getLatestWrittenBytes();
        assertNotNull(bytes);
        return bytes;
    }

    public void notifyFromBox(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        characteristic.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
    }
}
