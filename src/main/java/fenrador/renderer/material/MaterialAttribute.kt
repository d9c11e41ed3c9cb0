/*
 * Sealed root of the material attributes, so implementations must share this module and package.
 */
package fenrador.renderer.material

sealed interface MaterialAttribute
