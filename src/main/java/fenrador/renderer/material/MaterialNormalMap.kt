/*
 * Holds a PixelMap as a material's normal-map attribute, compared by value as a data class.
 */
package fenrador.renderer.material

import fenrador.renderer.pixel_map.PixelMap

data class MaterialNormalMap(val map: PixelMap): MaterialAttribute
