// Small replacement for the maker's fenrador.math library (not available): only the members this project calls.
package fenrador.math.color.uint16

data class Color3h(val red: UShort, val green: UShort, val blue: UShort)

data class Color4h(val red: UShort, val green: UShort, val blue: UShort, val alpha: UShort)
