/*
 * Describes a byte codec whose pixel size is its component count times its bytes per component.
 */
package fenrador.renderer.pixel_map.codec

import fenrador.math.array.uint8.UByteCodec

interface PixelCodec<Custom> : UByteCodec<Custom> {
    val componentsPerPixel:Int
    val bytesPerComponent:Int
    val bytesPerPixel get() = bytesPerComponent * componentsPerPixel
}
