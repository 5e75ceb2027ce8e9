/*
 * Static byte helpers for the progress packets. prefixBytes opens every code request built by
 * DigitInputTouchListener, writeInt appends an int in big-endian order, and parseHeader decodes a
 * variable-length header into a PacketHeader.
 */
package app.sendprogress;

import java.io.ByteArrayOutputStream;

public abstract class PacketCodec {
    public static final int[] keyTable = {79, 58, 56, 35, 70};
    public static final int[] prefixBytes = {96, 18, 89, 7, 49};

    public static void writeInt(int value, ByteArrayOutputStream byteArrayOutputStream) {
        // Writes the most significant byte first. For example, 0x0A0B0C0D is written as 10, 11,
        // 12, 13.
        byteArrayOutputStream.write((value >>> 24) & 255);
        byteArrayOutputStream.write((value >>> 16) & 255);
        byteArrayOutputStream.write((value >>> 8) & 255);
        byteArrayOutputStream.write(value & 255);
    }

    // Reads a header starting at offset and returns the offset just past it
    public static int parseHeader(PacketHeader packetHeader, int width, byte[] data, int offset) {
        long bits;
        int pos = offset + 1;
        byte first = data[offset];
        // If bit 6 of the first byte is set, the header is one byte long and bits becomes a mask
        // of width ones (width 12 gives 4095). Otherwise bits is 21 bits taken from the low 5 bits
        // of the first byte and the next two bytes, with the first byte highest.
        if ((first & 64) != 0) {
            bits = (1L << width) - 1;
        } else {
            bits = (data[pos] & 255) | ((data[offset + 2] & 255) << 8) | ((first & 31) << 16);
            pos = offset + 3;
        }
        long value = 0;
        // Seven little-endian bytes follow, forming bits 0–55 of value. The whole header is
        // therefore 10 bytes in the short form and 12 in the long form.
        for (int i = 0; i < 7; i++) {
            value |= (data[pos] & 255L) << (i * 8);
            pos++;
        }
        int next = pos + 1;
        long low = data[pos] & 255;
        int end = next + 1;
        byte last = data[next];
        packetHeader.bits = bits;
        // The final byte is split in two. Its high nibble becomes bits 56–59 of value, and its low
        // nibble sits above the byte before it to form a 12-bit index. For example, bytes 0x45
        // then 0xA3 give index 0x345 (837) and add 0xA to the top of value.
        packetHeader.value = value | ((((last & 255L) >>> 4) & 15) << 56);
        packetHeader.index = ((last & 15) << 8) | low;
        return end;
    }
}
