/*
 * Holds a PixelMap as a material's albedo attribute, compared by value as a data class.
 */
package fenrador.renderer.material

import fenrador.renderer.pixel_map.PixelMap

data class MaterialAlbedoMap(val map: PixelMap) : MaterialAttribute
