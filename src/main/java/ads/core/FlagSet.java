/*
 * Wraps an int bit mask and decodes its low fourteen bits once, at construction, into final
 * booleans, where bitN is true when bit N of flags is set.
 */
package ads.core;

public class FlagSet {
    /**
     * 0x1000 sets only bit 12, so LARGE.bit12 is true and every other bit field false; SMALL is
     * 64, which is 0x40, so only bit6 is true.
     */
    public final static FlagSet LARGE = of(0x1000);
    public final static FlagSet SMALL = of(64);

    public final int flags;
    /**
     * Bits above 13 stay in flags but get no boolean field.
     */
    public final boolean bit0, bit1, bit2, bit3, bit4, bit5, bit6, bit7, bit8, bit9, bit10, bit11, bit12, bit13;

    public FlagSet(int flags) {
        this.flags = flags;

        bit0 = ((flags & 0x0001) == 0x0001);
        bit1 = ((flags & 0x0002) == 0x0002);
        bit2 = ((flags & 0x0004) == 0x0004);
        bit3 = ((flags & 0x0008) == 0x0008);
        bit4 = ((flags & 0x0010) == 0x0010);
        bit5 = ((flags & 0x0020) == 0x0020);
        bit6 = ((flags & 0x0040) == 0x0040);
        bit7 = ((flags & 0x0080) == 0x0080);
        bit8 = ((flags & 0x0100) == 0x0100);
        bit9 = ((flags & 0x0200) == 0x0200);
        bit10 = ((flags & 0x0400) == 0x0400);
        bit11 = ((flags & 0x0800) == 0x0800);
        bit12 = ((flags & 0x1000) == 0x1000);
        bit13 = ((flags & 0x2000) == 0x2000);
    }

    public static FlagSet of(int flags) {
        return new FlagSet(flags);
    }

    public int getFlags() {
        return flags;
    }
}
