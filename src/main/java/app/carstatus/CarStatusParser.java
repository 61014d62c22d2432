/*
 * Translates between the car's short binary messages and the shared CarStatus model. Outgoing,
 * buildCommand picks a command body of two to five bytes, and buildPacket wraps a payload in a
 * 20-byte packet with a 4-byte header, optionally encrypting it first. Incoming, parseFrames cuts
 * a byte stream into five-byte frames, and applyFrames reads each frame's codes and hands its data
 * to the update methods. The update methods write into the one CarStatus held by the UsualParams
 * singleton, creating it, and any sub-object they fill, when it is null. The remaining static
 * helpers convert between bytes, big-endian integers and hexadecimal text.
 */
package app.carstatus;

import android.bluetooth.BluetoothAdapter;

import app.strings.StringDecoder;

import com.cxx.a3300kt.blesecret;
import com.dalberix.smartcar.network.base.UsualParams;
import com.dalberix.smartcar.network.entry.AirConditionerBean;
import com.dalberix.smartcar.network.entry.CarStatus;
import com.dalberix.smartcar.network.entry.DoorBean;
import com.dalberix.smartcar.network.entry.LockBean;
import com.dalberix.smartcar.network.entry.WindowBean;

import app.util.AppConstants;
import app.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class CarStatusParser {

    /**
     * Converts each byte through its unsigned value (byte & 255), so -1 gives ff. Single-digit
     * results get the decoded prefix, and the joined text is upper-cased and trimmed at the end.
     */
    public static String toHex(byte[] in) {
        StringBuilder output = new StringBuilder("");
        int i;

        for (i = 0; i < in.length; i++) {
            String hex = Integer.toHexString(in[i] & 255);
            if (hex.length() == 1)
                hex = StringDecoder.l("", "") + hex;
            output.append(hex).append("");
        }

        return output.toString().toUpperCase().trim();
    }


    /**
     * Lays out a fixed 20-byte packet: byte 0 is the command type, byte 1 the operation type,
     * bytes 2 and 3 the number num as high and low byte, and the payload seed_1 starts at byte 4.
     * For num = 300, byte 2 is 300 / 256 = 1 and byte 3 is 300 % 256 = 44. Only 16 payload bytes
     * fit after the header, and unfilled bytes stay zero.
     */
    public static byte[] buildPacket(byte commandType, byte operationType, int len_1, byte[] seed_1, int num) {
        byte[] packet = new byte[20];
        packet[0] = commandType;
        packet[1] = operationType;
        packet[2] = (byte) (num / 256);
        packet[3] = (byte) (num % 256);
        LogUtils.debug(StringDecoder.l("", "") + toHex(seed_1));
        // A flag of 1 encrypts the payload before it is placed after the 4-byte header
        if (len_1 == 1) {
            seed_1 = blesecret.encrypt(seed_1, StringDecoder.l("", "").getBytes(), seed_1.length);
        }
        LogUtils.debug(StringDecoder.l("", "") + toHex(seed_1));
        // When the flag was 1, this copies the array returned by encrypt, so that array's length
        // decides how many bytes land in the packet.
        for (int i = 0; i < seed_1.length; i++) {
            packet[i + 4] = seed_1[i];
        }
        return packet;
    }

    /**
     * Treats the input as back-to-back five-byte groups: the first byte of each group becomes the
     * frame's command, and copyRange takes the next four as its data. Ten input bytes give two
     * frames, starting at indexes 0 and 5. A trailing group shorter than five bytes makes
     * copyRange throw an index exception.
     */
    public static List<Frame> parseFrames(byte[] data) {

        LogUtils.info(StringDecoder.l("", "") + toHex(data));
        List<Frame> frames = new ArrayList<>();

        for (int index = 0; index < data.length; index += 5) {
            byte cmd = byteAt(data, index);
            byte[] frameData = copyRange(data, index, 4);
            frames.add(new Frame(cmd, frameData));
        }

        return frames;
    }

    /**
     * Maps a numeric command code to the bytes sent for it. Most codes give a two-byte array: a
     * fixed first byte, then a second byte that is either fixed or taken from param. Codes 14 and
     * 16 replace the array with three and five bytes. Any code without its own branch, including
     * 9, 10 and 15, returns the untouched two-byte array of zeros.
     */
    public static byte[] buildCommand(int cmd, int param, byte[] ext) {
        byte[] result= new byte[2];
        switch (cmd) {
            case 1:
                result[0] = -127;
                result[1] = 0;
                break;
            case 2:
                result[0] = -127;
                result[1] = 1;
                break;
            case 3:
                result[0] = -126;
                result[1] = 0;
                break;
            case 4:
               
                // The second byte is param clamped to the range 5 to 40, so a param of 2 sends 5,
                // 50 sends 40 and 17 sends 17.
                result[0] = -124;
                if (param < 5) {
                    param = 5;
                }
                result[1] = (byte) (param > 40 ? 40 : param);
                break;
            case 5:
                result[0] = -123;
                result[1] = 0;
                break;
            case 6:
                result[0] = -125;
                result[1] = 0;
                break;
            case 7:
                result[0] = -122;
                result[1] = 63;
                break;
            case 8:
                result[0] = -121;
                result[1] = 63;
                break;
            case 9:
            case 10:
            case 15:
            default:
                break;
            case 11:
                result[0] = -104;
                result[1] = 2;
                break;
            case 12:
                result[0] = -104;
                result[1] = 1;
                break;
            case 13:
                result[0] = -117;
                // Only the low eight bits of param are kept, so 300 is sent as 44. Codes 14, 17
                // and 18 cast param the same way.
                result[1] = (byte) param;
                break;
            case 14:
                // Code 14 sends the truncated param twice, in bytes 1 and 2.
                result = new byte[3];
                result[0] = -113;
                result[1] = (byte) param;
                result[2] = (byte) param;
                break;
            case 16:
                result = new byte[5];
                // Code 16 copies exactly the first four bytes of ext after the lead byte, so ext
                // must hold at least four bytes.
                result[0] = -116;
                for (int i = 0; i < 4; i++) {
                    result[i+1] = ext[i];
                }
                break;
            case 17:
                result[0] = -112;
                result[1] = (byte) param;
                break;
            case 18:
                result[0] = -102;
                result[1] = (byte) param;
                break;
        }
        return result;
    }

    /**
     * Decodes each frame into the shared CarStatus, first creating and storing an empty one if
     * none is held. When advance is -1, only frames with command byte -80 or -79 are used, as
     * air-conditioner and seat-and-wheel words, and every other frame is skipped. For any other
     * advance, the payload's first byte selects the branch and its second byte the kind of value;
     * only operation 5 writes to the status.
     */
    public static void applyFrames(List<Frame> frames, int advance) {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status == null) {
            status = new CarStatus();
            UsualParams.getInstance().setCarStatus(status);
        }

        for (int i = 0; i < frames.size(); i++) {
            Frame frame = frames.get(i);
            byte[] data = frame.getData();

            if (advance == -1) {
                if (frame.getCmd() == -80) {
                    int result = 0;
                    for (int j = 0; j < 4; j++) {
                        // Folds the four data bytes big-endian into one int. Bytes 80 00 00 01
                        // overflow into a negative number, which callers still read correctly
                        // because they mask each field after shifting.
                        result = (result * 256) + (data[j] & 255);
                    }
                    updateAirConditioner(result, 1);

                } else if (frame.getCmd() == -79) {
                    int result = 0;
                    for (int j = 0; j < 4; j++) {
                        result = (result * 256) + (data[j] & 255);
                    }
                    updateSeatWheel(result, 1);

                }


                continue;
            }

            byte[] payload = frame.getPayload();
            byte operation = payload[0];

            if (operation == 1) {
                if (payload[1] == -31) {
                    LogUtils.info(StringDecoder.l("", "") + toHex(data) + StringDecoder.l("", "") + advance);
                    if (!(data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 0)) {
                        byte[] tail = new byte[4];
                        System.arraycopy(data, data.length - 4, tail, 0, 4);
                    }
                }

            } else if (operation == 5) {
                // payload[1] picks how the data bytes are read; codes without a case leave the
                // status unchanged.
                switch (payload[1]) {
                    case 4:
                        updateWindow(data);
                        break;
                    case 8:
                        // Reads all data bytes as one unsigned big-endian number in tenths and
                        // stores the whole part as text. Bytes 00 00 04 D2 are 1234, which long
                        // division stores as "123".
                        long total_kilometres = readUnsigned(data, 0, data.length);
                        LogUtils.info(StringDecoder.l("", "") + total_kilometres / 10);
                        status.setMileage(total_kilometres / 10 + "");
                        break;
                    case 9:
                        // Splits the data into two 16-bit unsigned values; FF FF marks either one
                        // as unavailable and becomes -1.
                        byte[] b0 = {data[0], data[1]};
                        long oil_km = readUnsigned(b0, 0, b0.length);
                        if (b0[0] == -1 && b0[1] == -1) {
                            oil_km = -1;
                        }

                        byte[] b1 = {data[2], data[3]};

                        long ep_km = readUnsigned(b1, 0, b1.length);
                        if (b1[0] == -1 && b1[1] == -1) {
                            ep_km = -1;
                        }

                        // Only the first value goes into the status; the second is only logged.
                        status.setEdMile((int) oil_km);
                        LogUtils.info(StringDecoder.l("", "") + oil_km + StringDecoder.l("", "") + ep_km);


                        break;

                    case 10:
                        // The low seven bits of byte 0 give the value, and a raw byte of FF stores
                        // null instead.
                        int value = data[0] & 0x7f;
                        LogUtils.info(StringDecoder.l("", "") + value);
                        status.setOil(data[0] == -1 ? null : value + "");
                        byte[] b2 = {data[1], data[2]};
                        long data1 = readUnsigned(b2, 0, b2.length);

                        // The top two bits select the scale of the remaining 14 bits
                        int unit_2 = (int) ((data1 >> 14) & 0x03);
                        // For example, bytes 43 E8 read as 17384: the top two bits give 1 and the
                        // low 14 bits give 1000, so the stored value is 100.0. Scale codes 0 and 2
                        // leave the 14-bit value undivided.
                        float soc1 = (float) (data1 & 0x3fff);
                        switch (unit_2) {
                            case 1:
                                soc1 = soc1 / 10;
                                break;
                            case 3:
                                soc1 = soc1 / 100;
                                break;
                        }
                        // FF FF overrides any scaled value with -1, which is stored as the text
                        // "-1.0".
                        if (b2[0] == -1 && b2[1] == -1) {
                            soc1 = -1;
                        }
                        status.setSoc(soc1 + "");

                        break;
                    case 14:
                        int result = 0;
                        for (int j = 0; j < 4; j++) {
                            result = (result * 256) + (data[j] & 255);
                        }
                        updateAirConditioner(result, 1);

                        break;
                    case 15:
                        result = 0;
                        for (int j = 0; j < 4; j++) {
                            result = (result * 256) + (data[j] & 255);
                        }
                        updateSeatWheel(result, 1);


                        break;
                    case 16:
                        // Byte 1 is passed as the first argument, which becomes temp_out, and byte
                        // 0 as the second, which becomes temp_in.
                        updateTemperature(data[1], data[0], 1);


                        break;
                    case 17:
                        // Unsigned byte 0 in tenths: 125 stores "12.5", and FF stores null.
                        value = data[0] & 0xff;
                        LogUtils.info(StringDecoder.l("", "") + (double) value / 10);
                        status.setBat(data[0] == -1 ? null : (double) value / 10 + "");
                        break;
                    case 26:
                        result = 0;
                        for (int j = 0; j < 4; j++) {
                            result = (result * 256) + (data[j] & 255);
                        }
                        // Uses the same four-byte fold as above; the result goes to the lock, door
                        // and window bit decoder.
                        updateDoorLockStatus(result);
                        break;
                }
            }
        }
    }

    /**
     * Unpacks one 32-bit word into the air-conditioner bean. Bits 0-3 are win, bits 4-7 win_max,
     * bits 16-22 a temperature in half steps, bits 24, 25 and 26 the three recycle flags, bit 30
     * auto and bit 31 ac. Bits 8-15 and 27-29 are not read.
     */
    public static void updateAirConditioner(int result, int advance) {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status == null) {
            status = new CarStatus();
            status.setAirConditioner(new AirConditionerBean());
            UsualParams.getInstance().setCarStatus(status);
        } else if (status.getAirConditioner() == null) {
            status.setAirConditioner(new AirConditionerBean());

        }
        AirConditionerBean airConditioner = status.getAirConditioner();

        airConditioner.setWin(result & 0x0F);
        airConditioner.setWin_max((result >> 4) & 0x0F);
        // For example, bits 16-22 holding 45 give 22.5. Values at or past
        // AppConstants.thresholdHigh or thresholdLow are replaced by fixed decoded labels instead
        // of the number.
        double temp = ((result >> 16) & 0x7F) / 2.0;
        String temp_s = temp + "";
        if (temp >= AppConstants.thresholdHigh) {
            temp_s = StringDecoder.l("", "");
        } else if (temp <= AppConstants.thresholdLow) {
            temp_s = StringDecoder.l("", "");
        }
        airConditioner.setLeft_temp(temp_s);
        airConditioner.setRecycle_out((result >> 24) & 0x1);
        airConditioner.setRecycle_in((result >> 25) & 0x1);
        airConditioner.setRecycle_auto((result >> 26) & 0x1);
        airConditioner.setAuto((result >> 30) & 0x1);
        airConditioner.setAc((result >> 31) & 0x1);

    }

    /**
     * Splits a 32-bit word into seat and wheel settings. The low byte is wheel_heat, followed by
     * four-bit fields from bit 8 upward: seat_air_right, seat_air_left, seat_heat_right,
     * seat_heat_left, seat_air_max and seat_heat_max. For example, 0x12340501 gives 1, 5, 0, 4, 3,
     * 2 and 1 in that order.
     */
    public static void updateSeatWheel(int result, int advance) {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status == null) {
            status = new CarStatus();
            status.setSeatWheel(new CarStatus.SeatWheelBean());
            UsualParams.getInstance().setCarStatus(status);
        } else if (status.getSeatWheel() == null) {
            status.setSeatWheel(new CarStatus.SeatWheelBean());

        }
        CarStatus.SeatWheelBean seatWheel = status.getSeatWheel();
        seatWheel.setWheel_heat(result & 0xFF);
        seatWheel.setSeat_air_right((result >> 8) & 0x0F);
        seatWheel.setSeat_air_left((result >> 12) & 0x0F);
        seatWheel.setSeat_heat_right((result >> 16) & 0x0F);
        seatWheel.setSeat_heat_left((result >> 20) & 0x0F);
        seatWheel.setSeat_air_max((result >> 24) & 0x0F);
        seatWheel.setSeat_heat_max((result >> 28) & 0x0F);
    }

    /**
     * Turns raw window bytes into 0/1 flags on the WindowBean, with bytes in the order lf, rf, lr,
     * rr, then the optional sr and srs. A byte of 20 sets 1, a byte of 5 sets 0, and a byte of FF
     * leaves that flag as it was. The first four bytes must exist.
     */
    public static void updateWindow(byte[] data) {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status == null) {
            status = new CarStatus();
            status.setWindow(new WindowBean());
            UsualParams.getInstance().setCarStatus(status);
        } else if (status.getWindow() == null) {
            status.setWindow(new WindowBean());
        }
        // 0xFF marks an unknown position; anything above 5 counts as open
        if (data[0] != -1)
            status.getWindow().setLf((data[0] & 0xff) > 5 ? 1 : 0);
        if (data[2] != -1)
            status.getWindow().setLr((data[2] & 0xff) > 5 ? 1 : 0);
        if (data[1] != -1)
            status.getWindow().setRf((data[1] & 0xff) > 5 ? 1 : 0);
        if (data[3] != -1)
            status.getWindow().setRr((data[3] & 0xff) > 5 ? 1 : 0);
        // Bytes 4 and 5 are read only when the array is long enough, so a four-byte frame never
        // changes sr or srs.
        if (data.length > 4 && data[4] != -1)
            status.getWindow().setSr((data[4] & 0xff) > 5 ? 1 : 0);
        if (data.length > 5 && data[5] != -1)
            status.getWindow().setSrs((data[5] & 0xff) > 5 ? 1 : 0);
    }

    /**
     * Reads the enabled state of the device's default Bluetooth adapter.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Decodes a 32-bit status word. Bits 0-3 are the lf, lr, rf and rr locks, bits 4-7 the doors
     * in the same order, bit 8 hood and bit 9 trunk. Bits 10-15 are the window flags lf, lr, rf,
     * rr, sr and srs, bit 19 sets the repair text, bit 29 alarm and bits 30-31 engine. These
     * window flags overwrite whatever updateWindow stored last.
     */
    public static void updateDoorLockStatus(int result) {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        // A newly created status is published only by the setCarStatus call at the end, after all
        // its fields are filled.
        if (status == null) {
            status = new CarStatus();
            status.setWindow(new WindowBean());
            status.setDoor(new DoorBean());
            status.setLock(new LockBean());
        }
        if (status.getWindow() == null)
            status.setWindow(new WindowBean());
        if (status.getDoor() == null)
            status.setDoor(new DoorBean());
        if (status.getLock() == null)
            status.setLock(new LockBean());
        status.getLock().setLf(result & 0x01);
        status.getLock().setLr((result >> 1) & 0x01);
        status.getLock().setRf((result >> 2) & 0x01);
        status.getLock().setRr((result >> 3) & 0x01);
        status.getDoor().setLf((result >> 4) & 0x01);
        status.getDoor().setLr((result >> 5) & 0x01);
        status.getDoor().setRf((result >> 6) & 0x01);
        status.getDoor().setRr((result >> 7) & 0x01);
        status.getDoor().setHood((result >> 8) & 0x01);
        status.getDoor().setTrunk((result >> 9) & 0x01);
        status.getWindow().setLf((result >> 10) & 0x01);
        status.getWindow().setLr((result >> 11) & 0x01);
        status.getWindow().setRf((result >> 12) & 0x01);
        status.getWindow().setRr((result >> 13) & 0x01);
        status.getWindow().setSr((result >> 14) & 0x01);
        status.getWindow().setSrs((result >> 15) & 0x01);
        // Bit 19 chooses between two decoded labels for the repair field.
        String v_locatiuon = ((result >> 19) & 0x01) == 1 ?
                StringDecoder.l("", "") : StringDecoder.l("", "");
        status.setRepair(v_locatiuon);
        status.setAlarm(((result >> 29) & 0x1));
        // Engine takes two bits, so it ranges from 0 to 3; masking after the arithmetic shift
        // keeps a negative word's sign bits out of the value.
        status.setEngine((result >> 30) & 0x03);
        LogUtils.debug(StringDecoder.l("", "") + status.toString());
        UsualParams.getInstance().setCarStatus(status);
    }

    /**
     * Converts two raw temperature bytes into text on the status: temp1 becomes temp_out and temp2
     * becomes temp_in. Both fields are cleared only when both bytes are FF; a single FF is
     * converted like any other byte and gives 87.5.
     */
    public static void updateTemperature(byte temp1, byte temp2, int advance) {
        CarStatus status = UsualParams.getInstance().getCarStatus();
        if (status == null) {
            status = new CarStatus();
            UsualParams.getInstance().setCarStatus(status);
        }
        if (temp1 == -1 && temp2 == -1) {
            status.setTemp_in("");
            status.setTemp_out("");
        } else {
            // Raw values are offset by 80 in half-degree steps
            double tp_out = ((double) (temp1 & 0xff) - 80) / 2;
            // For example, a raw 120 gives (120 - 80) / 2 = 20.0, and a raw 70 gives -5.0.
            double tp_in = ((double) (temp2 & 0xff) - 80) / 2;
            LogUtils.info(StringDecoder.l("", "") + tp_out + StringDecoder.l("", "") + tp_in);
            status.setTemp_in(tp_in + "");
            status.setTemp_out(tp_out + "");
        }

    }

    /**
     * Copies length bytes starting one past from, skipping the byte at from, so copyRange(data, 5,
     * 4) returns bytes 6 to 9.
     */
    public static byte[] copyRange(byte[] original, int from, int length) {
        byte[] range = new byte[length];
        System.arraycopy(original, from + 1, range, 0, length);
        return range;
    }

    public static byte byteAt(byte[] data, int index) {
        return data[index];
    }

    /**
     * Reads length bytes from offset as an unsigned big-endian number, so 01 2C gives 300. Up to
     * seven bytes always stay positive; eight bytes with the top bit set wrap negative.
     */
    public static long readUnsigned(byte[] bytes, int offset, int length) {
        long result = 0;
        for (int i = 0; i < length; i++) {
            result = result * 256 + (bytes[offset + i] & 0xff);
        }
        return result;
    }

    /**
     * Writes the low 32 bits of max big-endian, high byte first: 0x01020304 gives 01 02 03 04, and
     * higher bits are dropped.
     */
    public static byte[] toBytes4(long max) {
        byte[] result = new byte[4];
        for (int i = 0; i < 4; i++) {
            result[i] = (byte) (max >> (24 - i * 8));
        }
        return result;
    }

    /**
     * Decodes each pair of characters into one byte by looking up each character's position in a
     * decoded digit table, with the first position in the upper four bits. The bytes then become a
     * String in the platform default charset. An odd-length input throws when the last character
     * has no partner.
     */
    public static String fromHexString(String encrypted) {
        String digits = StringDecoder.l("", "");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(encrypted.length() / 2);
        for (int i = 0; i < encrypted.length(); i += 2) {
            buffer.write(digits.indexOf(encrypted.charAt(i)) << 4 | digits.indexOf(encrypted.charAt(i + 1)));
        }
        return new String(buffer.toByteArray());
    }

    /**
     * Parses each two-character pair with Integer.decode after a decoded prefix and keeps the low
     * eight bits. An odd final character is ignored because len rounds down.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length()/2;
        byte[] bytes = new byte[len];
        for(int i = 0;i<len;i++){
            bytes[i] = (byte) (Integer.decode(StringDecoder.l("", "") + s.substring(i * 2, i * 2 + 1) + s.substring(i * 2 + 1, i * 2 + 2)) & 0xFF);
        }
        return bytes;
    }
}
