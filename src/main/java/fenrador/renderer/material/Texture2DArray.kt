/*
 * An ordered list of PixelMap layers, all sampled with one shared TextureConfig.
 */
package fenrador.renderer.material

import fenrador.renderer.pixel_map.PixelMap

data class Texture2DArray(val maps: List<PixelMap>, val config: TextureConfig = TextureConfig()) : Texture
