package io.gallero.pdf.model

/** Size of the PDF's pages; CUSTOM takes each page's size from its image (the default). */
enum class PageSize { CUSTOM, A4, LETTER }
