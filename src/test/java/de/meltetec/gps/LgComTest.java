/*
 * Checks LgCom's byte frames for the gun: the checksum, the escaping of marker bytes inside a
 * frame, and the length and layout of the current-parameter payload, each also with null input
 * where the method takes one.
 */
package de.meltetec.gps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.meltetec.gps.GunData.LgCom;
import de.meltetec.gps.GunData.LgCurrentParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The gun's byte frames, with the examples of LgCom's comments. */
@RunWith(RobolectricTestRunner.class)
public class LgComTest {

    /**
     * Cuts each int to its low eight bits, so values such as 0xC8 can be written without casts.
     */
    private static List<Byte> bytes(int... values) {
        Byte[] result = new Byte[values.length];
        for (int i = 0; i < values.length; i++) result[i] = (byte) values[i];
        return Arrays.asList(result);
    }

    @Test
    public void checksumFoldsTheSumAboveTheStartByte() {
        assertEquals((byte) 0xFC, LgCom.calcCheckSum(bytes(0xC8, 0x01, 0x02)));
        // The expected values match summing the bytes after the first, adding any carry above
        // eight bits back in until the sum fits a byte, and subtracting it from 255: 0xFF+0x91 is
        // 400, folding to 145, and 255-145 is 110.
        assertEquals((byte) 110, LgCom.calcCheckSum(bytes(0xC8, 0xFF, 0x91))); // sum 600
        assertEquals((byte) 254, LgCom.calcCheckSum(bytes(0xC8, 0xFF, 0xFF, 0x01))); // folds to 256
    }

    @Test
    public void framesEscapeTheMarkerBytes() {
        assertArrayEquals(new byte[]{(byte) 0xC8, (byte) 0xFF, (byte) 0xC9}, LgCom.formatSendData(bytes()));
        // C8, C9 and CA inside the frame each become CA followed by the byte plus 10, and the
        // checksum is taken over the escaped frame.
        byte[] frame = LgCom.formatSendData(bytes(0xFF, 0xC8, 0xC9, 0xCA));
        assertArrayEquals(new byte[]{(byte) 0xC8, (byte) 0xFF, (byte) 0xCA, (byte) 0xD2, (byte) 0xCA, (byte) 0xD3,
                (byte) 0xCA, (byte) 0xD4, LgCom.calcCheckSum(bytes(0xC8, 0xFF, 0xCA, 0xD2, 0xCA, 0xD3, 0xCA, 0xD4)),
                (byte) 0xC9}, frame);
        assertNull(LgCom.formatSendData(null));
    }

    @Test
    public void currentParametersAre84BytesWithHealthAfterTheGuns() {
        LgCurrentParameter parameter = new LgCurrentParameter();
        parameter.health = 7;
        List<Byte> payload = LgCom.setCurrentParameters(parameter);
        assertEquals(84, payload.size());
        assertEquals(bytes(0xFF, 0xCE), payload.subList(0, 2));
        assertEquals((byte) 7, (byte) payload.get(66));
        assertNull(LgCom.setCurrentParameters(null));
    }
}
