/*
 * Pairs a single PixelMap image with its sampling settings, which default to TextureConfig().
 */
package fenrador.renderer.material

import fenrador.renderer.pixel_map.PixelMap

data class Texture2D(val map: PixelMap, val config: TextureConfig = TextureConfig()) : Texture {

}
