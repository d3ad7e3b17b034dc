// Stand-in for the Bluetooth laser gun (a device): it reads the app's frames from the RFCOMM socket
// that ShadowGunDevice hands out for its address, answers each request in the layout that BtThread's
// parsers read, and keeps the current parameters that the app writes back.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothSocket;

import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LaserGun {
    static LaserGun current;

    public final String address;
    public String mission = "HS_SHRT1N_DEMO";
    public int team = 1;
    public String player = "Tester";
    public int softwareVariant = 0x80;
    public int gameState = 1;
    /** How many of the next mission table requests the gun leaves unanswered. */
    public int unansweredMissionRequests;
    /** What the gun's user notices: connections and the sounds it plays. */
    public final List<String> events = new ArrayList<>();

    private static final int GUN_ID = 7, HEALTH = 10, RUN_HIDE_SEC = 20, GAME_SEC = 600;
    private static final int CLIP = 30, START_AMMO = 100;
    /** guns 0-7 with 8 bytes each, then 16 general bytes: health is at 64, game minutes and seconds at 69, 70 */
    private final byte[] parameters = new byte[80];
    private long firstConnection;
    private boolean pttPressed;

    public LaserGun(String address) {
        this.address = address;
        for (int gun = 0; gun < 8; gun++) {
            parameters[gun * 8 + 1] = START_AMMO;
            parameters[gun * 8 + 2] = CLIP;
            parameters[gun * 8 + 3] = CLIP;
        }
        parameters[64] = HEALTH;
        parameters[66] = 4;
        parameters[67] = (byte) 0xff;
        current = this;
    }

    public synchronized int health() {
        return parameters[64];
    }

    public synchronized void pressPtt() {
        pttPressed = true;
    }

    /** The socket that the app gets when it connects to this gun; null for any other address. */
    static BluetoothSocket connect(String address) {
        LaserGun gun = current;
        if (gun == null || !gun.address.equals(address)) return null;
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        final InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        final OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        synchronized (gun) {
            if (gun.firstConnection == 0) gun.firstConnection = System.currentTimeMillis();
            gun.events.add("connected");
        }
        Thread thread = new Thread(() -> gun.serve(socket, fromApp, toApp), "LaserGun");
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    private void serve(BluetoothSocket socket, InputStream fromApp, OutputStream toApp) {
        List<Byte> frame = new ArrayList<>();
        try {
            while (!socket.isConnected()) Thread.sleep(2);
            // polled, as the app reads too: a pipe wakes a blocked reader only about once a second
            while (socket.isConnected() || fromApp.available() > 0) {
                if (fromApp.available() == 0) {
                    Thread.sleep(2);
                    continue;
                }
                int b = fromApp.read();
                if (frame.isEmpty() && b != 0xC8) continue;
                frame.add((byte) b);
                // a 0xC9 ends the frame unless it is the (unescaped) checksum itself
                if (b == 0xC9 && frame.size() > 2 && frame.get(0) == (byte) 0xC8
                        && checksum(frame.subList(0, frame.size() - 2)) == frame.get(frame.size() - 2)) {
                    byte[] answer = answer(unescape(frame.subList(1, frame.size() - 2)));
                    frame.clear();
                    if (answer != null) {
                        toApp.write(answer);
                        toApp.flush();
                    }
                }
            }
        } catch (IOException | InterruptedException closed) {
            // the app closed the connection
        }
        synchronized (this) {
            events.add("disconnected");
        }
    }

    private static List<Byte> unescape(List<Byte> body) {
        List<Byte> result = new ArrayList<>();
        for (int i = 0; i < body.size(); i++) {
            if (body.get(i) == (byte) 0xCA) result.add((byte) (body.get(++i) - 10));
            else result.add(body.get(i));
        }
        return result;
    }

    private static byte checksum(List<Byte> bytes) {
        int sum = -200;
        for (byte b : bytes) sum += b & 0xff;
        while (sum > 255) sum -= 255;
        return (byte) (255 - sum);
    }

    private synchronized byte[] answer(List<Byte> request) {
        if (request.size() < 2 || request.get(0) != (byte) 0xff) return null;
        List<Byte> data = new ArrayList<>();
        add(data, GUN_ID, 0); // gun id and error code 0 head every answer
        switch (request.get(1) & 0xff) {
            case 0xCD: // start parameters, then the push-to-talk state
                add(data, HEALTH, 4, 0xff, 0, GAME_SEC / 60, GAME_SEC % 60, 0, 10, 3, RUN_HIDE_SEC / 60,
                        RUN_HIDE_SEC % 60, 0, 0, 5, 5, 0);
                break;
            case 0xD9: // gun info: 37 bytes, the last of them taken as its checksum
                byte[] info = new byte[37];
                info[4] = 0x12;
                info[5] = 0x34;
                info[6] = 5;
                info[7] = (byte) softwareVariant;
                for (byte b : info) data.add(b);
                break;
            case 0xD2: // player table: one row with this gun's id, team and name, then 0xff and one byte
                add(data, GUN_ID, 0, 0, 0, 0, 0x08 | (team & 0x7));
                byte[] name = String.format("%-8.8s", player).getBytes(StandardCharsets.ISO_8859_1);
                for (byte b : name) data.add(b);
                add(data, 0xff);
                break;
            case 0xD5: // gun type table: 8 guns of 25 bytes, then two bytes that are not read
                for (int gun = 0; gun < 8; gun++) {
                    for (byte b : String.format("GUN%-5d", gun).getBytes(StandardCharsets.ISO_8859_1)) data.add(b);
                    add(data, 1, 1, 2, 3, 4, 5, 20, 6, 7, 1, 50, 1, 1, 0, START_AMMO, CLIP, CLIP);
                }
                add(data, 0xff);
                break;
            case 0xD7: // mission table text up to 0xff, padded so that it fills the app's buffer
                if (unansweredMissionRequests > 0) {
                    unansweredMissionRequests--;
                    return null;
                }
                for (byte b : mission.getBytes(StandardCharsets.UTF_8)) data.add(b);
                add(data, 0xff, 0);
                break;
            case 0xCF: // current parameters, then run&hide left, game state and push-to-talk state
                long elapsed = (System.currentTimeMillis() - firstConnection) / 1000;
                long runHideLeft = Math.max(0, RUN_HIDE_SEC - elapsed);
                long gameLeft = runHideLeft > 0 ? GAME_SEC : Math.max(0, GAME_SEC + RUN_HIDE_SEC - elapsed);
                parameters[69] = (byte) (gameLeft / 60);
                parameters[70] = (byte) (gameLeft % 60);
                for (byte b : parameters) data.add(b);
                add(data, (int) (runHideLeft / 60), (int) (runHideLeft % 60), gameState, pttPressed ? 1 : 0);
                pttPressed = false;
                break;
            case 0xD3: // hit table: nobody hit (0xff), one row for the one player
                add(data, 0xff, 0, 0, 0, 0);
                break;
            case 0xCE: // new current parameters: kept, only the game time runs on by the clock
                for (int i = 0; i < parameters.length && i + 2 < request.size(); i++) parameters[i] = request.get(i + 2);
                break;
            case 0xDD: // play a sound
                events.add(String.format("sound 0x%02x 0x%02x", request.get(2), request.get(3)));
                break;
            default:
                return null;
        }
        List<Byte> frame = new ArrayList<>();
        frame.add((byte) 0xC8);
        escape(frame, data);
        // the checksum is escaped too, so that it stands where the app's parsers look for it
        escape(frame, List.of(checksum(frame)));
        frame.add((byte) 0xC9);
        byte[] answer = new byte[frame.size()];
        for (int i = 0; i < answer.length; i++) answer[i] = frame.get(i);
        return answer;
    }

    private static void escape(List<Byte> frame, List<Byte> bytes) {
        for (byte b : bytes) {
            if (b == (byte) 0xC8 || b == (byte) 0xC9 || b == (byte) 0xCA) {
                frame.add((byte) 0xCA);
                frame.add((byte) (b + 10));
            } else {
                frame.add(b);
            }
        }
    }

    private static void add(List<Byte> list, int... values) {
        for (int value : values) list.add((byte) value);
    }
}
