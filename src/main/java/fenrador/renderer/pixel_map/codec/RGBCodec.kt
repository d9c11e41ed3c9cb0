/*
 * Converts between a Color3b and three bytes in red, green, blue order, one byte per component
 * with no scaling.
 */
package fenrador.renderer.pixel_map.codec

import fenrador.math.color.uint8.Color3b

@ExperimentalUnsignedTypes
object RGBCodec : PixelCodec<Color3b> {
    override val componentsPerPixel = 3
    override val bytesPerComponent = 1

    /**
     * Only bytes 0 to 2 are read, so the input needs at least three bytes.
     */
    override fun decode(bytes: UByteArray): Color3b {
        return Color3b(bytes[0], bytes[1], bytes[2])
    }

    override fun encode(custom: Color3b): UByteArray {
        val bs = UByteArray(bytesPerPixel)
        bs[0] = custom.red
        bs[1] = custom.green
        bs[2] = custom.blue
        return bs
    }
}
