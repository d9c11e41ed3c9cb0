/*
 * Converts between a Color3h with three 16-bit components and six bytes, each component high byte
 * first, in red, green, blue order.
 */
package fenrador.renderer.pixel_map.codec

import fenrador.math.color.uint16.Color3h

object H_RGBCodec : PixelCodec<Color3h> {
    override val componentsPerPixel = 3
    override val bytesPerComponent = 2

    /**
     * Only the first six bytes are read, and 0xFF followed by 0x00 decodes to 65280.
     */
    override fun decode(bytes: UByteArray): Color3h {
        return Color3h(
            (bytes[0].toUInt() * 256u + bytes[1].toUInt()).toUShort(),
            (bytes[2].toUInt() * 256u + bytes[3].toUInt()).toUShort(),
            (bytes[4].toUInt() * 256u + bytes[5].toUInt()).toUShort(),
        )
    }

    override fun encode(custom: Color3h): UByteArray {
        val bs = UByteArray(bytesPerPixel)
        // For 65280, dividing by 256 gives 255 and toUByte gives 0.
        bs[0] = (custom.red / 256u).toUByte()
        bs[1] = (custom.red).toUByte()

        bs[2] = (custom.green / 256u).toUByte()
        bs[3] = (custom.green).toUByte()

        bs[4] = (custom.blue / 256u).toUByte()
        bs[5] = (custom.blue).toUByte()
        return bs
    }
}
