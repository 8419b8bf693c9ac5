/*
 * Names the keys allowed in a barcode item's metadata map. Keys are parceled by name.
 */
package barcode;

public enum MetadataKey {
    UpcEanExtension;
}
