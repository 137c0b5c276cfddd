package app.glide

/** The app's Glide entry point under the name most callers use (`ImageLoader.with(..)`). */
typealias ImageLoader = GlideApp
