/*
 * Declares PixelMapAccess, an interface with no members of its own.
 */
package fenrador.renderer.pixel_map

interface PixelMapAccess
