/*
 * Converts between a Color4b and four bytes in red, green, blue, alpha order, one byte per
 * component with no scaling.
 */
package fenrador.renderer.pixel_map.codec

import fenrador.math.color.uint8.Color4b

object RGBACodec : PixelCodec<Color4b> {
    override val componentsPerPixel = 4
    override val bytesPerComponent = 1

    /**
     * Only bytes 0 to 3 are read, so the input needs at least four bytes.
     */
    override fun decode(bytes: UByteArray): Color4b {
        return Color4b(bytes[0], bytes[1], bytes[2], bytes[3])
    }

    override fun encode(custom: Color4b): UByteArray {
        val bs = UByteArray(bytesPerPixel)
        bs[0] = custom.red
        bs[1] = custom.green
        bs[2] = custom.blue
        bs[3] = custom.alpha
        return bs
    }
}
