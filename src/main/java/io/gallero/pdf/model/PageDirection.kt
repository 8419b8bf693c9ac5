package io.gallero.pdf.model

/** Orientation of the PDF's pages; AUTO follows each image (the default). */
enum class PageDirection { AUTO, PORTRAIT, LANDSCAPE }
