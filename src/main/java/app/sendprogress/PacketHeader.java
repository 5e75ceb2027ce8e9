/*
 * Mutable holder for one decoded packet header, filled in place by PacketCodec.parseHeader.
 */
package app.sendprogress;

public final class PacketHeader {
    public long bits;
    public byte flags;
    public long index;
    public long value;
}
