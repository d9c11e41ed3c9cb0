/*
 * Holds a single Color as an attribute, and is the only attribute here marked @Serializable.
 */
package fenrador.renderer.material

import fenrador.math.color.Color
import kotlinx.serialization.Serializable

@Serializable
data class MaterialColor(val color: Color) : MaterialAttribute
