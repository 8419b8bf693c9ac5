package repository

/** The cropper's name for the holder of the image the scanner view captured. */
typealias ImageRepository = common.ImageHolder
