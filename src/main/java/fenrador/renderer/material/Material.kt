/*
 * Sealed marker for material kinds, so every implementation must live in this package and module.
 */
package fenrador.renderer.material

sealed interface Material
