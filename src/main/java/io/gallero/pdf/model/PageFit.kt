package io.gallero.pdf.model

/** How an image is placed on its page: FIT_IN whole inside it (the default), FILL_IN covering it. */
enum class PageFit { FIT_IN, FILL_IN }
