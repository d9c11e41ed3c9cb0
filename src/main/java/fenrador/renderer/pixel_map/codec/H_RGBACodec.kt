/*
 * Converts between a Color4h with four 16-bit components and eight bytes, storing each component
 * high byte first, in red, green, blue, alpha order.
 */
package fenrador.renderer.pixel_map.codec

import fenrador.math.color.uint16.Color4h

object H_RGBACodec : PixelCodec<Color4h> {
    override val componentsPerPixel = 4
    override val bytesPerComponent = 2

    /**
     * Each component is the high byte times 256 plus the low byte, so 0x12 followed by 0x34 gives
     * 4660.
     */
    override fun decode(bytes: UByteArray): Color4h {
        return Color4h(
            (bytes[0].toUInt() * 256u + bytes[1].toUInt()).toUShort(),
            (bytes[2].toUInt() * 256u + bytes[3].toUInt()).toUShort(),
            (bytes[4].toUInt() * 256u + bytes[5].toUInt()).toUShort(),
            (bytes[6].toUInt() * 256u + bytes[7].toUInt()).toUShort(),
        )
    }

    override fun encode(custom: Color4h): UByteArray {
        val bs = UByteArray(bytesPerPixel)
        // Dividing by 256 keeps the high byte, and toUByte keeps the low 8 bits, so 4660 splits
        // into 18 and 52.
        bs[0] = (custom.red / 256u).toUByte()
        bs[1] = (custom.red).toUByte()

        bs[2] = (custom.green / 256u).toUByte()
        bs[3] = (custom.green).toUByte()

        bs[4] = (custom.blue / 256u).toUByte()
        bs[5] = (custom.blue).toUByte()

        bs[6] = (custom.alpha / 256u).toUByte()
        bs[7] = (custom.alpha).toUByte()
        return bs
    }
}
