// Part of the phone stand-in: its Bluetooth. The app's RFCOMM connection to a device reaches the
// stand-in laser gun at that gun's address; at any other address nobody answers.
package phone;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowGunDevice extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        BluetoothSocket socket = LaserGun.connect(device.getAddress());
        if (socket == null) throw new IOException("no device answers at " + device.getAddress());
        return socket;
    }
}
