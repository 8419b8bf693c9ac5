package document;

/**
 * A stored document: its file is name within the document directory of id.
 */
public final class Document {
    public String id;
    public String name;
    public long _rev;
    public long size;
    public String fileName;
    public DocumentStatus state;
    public int pageCount;
}
