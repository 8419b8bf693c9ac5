package repository

/** The cropper view has no image: none at the given path and none captured by the scanner view. */
class ImageNotFoundException : Exception("No image found")
